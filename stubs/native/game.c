/*
 * Stand-in for the game's native library: implements ELVORIAProxy.nativeReward, which the plug-in
 * calls when a rewarded video pays out with no game listener set, and reports the grant through
 * android.util.Log.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_elvoria_plugin_ELVORIAProxy_nativeReward(JNIEnv *env, jclass proxy) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "GameNative"),
                                (*env)->NewStringUTF(env, "reward granted"));
}
