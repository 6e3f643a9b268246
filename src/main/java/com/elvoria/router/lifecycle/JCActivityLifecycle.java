/*
 * Receives the game activity's lifecycle from ELVORIAProxy. onCreate makes the game's activity
 * SDKContext's main activity; every event is then passed on to the registered listeners.
 */
package com.elvoria.router.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvoria.common.framework.SDKContext;

import java.util.ServiceLoader;

/**
 * Each method hands its arguments, the same objects, to every registered listener in turn, in the
 * order ServiceLoader yields them from the META-INF/services files.
 */
public class JCActivityLifecycle implements ActivityLifecycleListener {
    private static final JCActivityLifecycle sInstance = new JCActivityLifecycle();

    /**
     * ServiceLoader creates each provider on first iteration and caches it, so every later event
     * reaches the same listener instances; a provider that cannot be loaded throws
     * ServiceConfigurationError from forEach.
     */
    private final ServiceLoader<ActivityLifecycleListener> mListeners =
            ServiceLoader.load(ActivityLifecycleListener.class, JCActivityLifecycle.class.getClassLoader());

    public static JCActivityLifecycle getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(Activity act, Bundle bundle) {
        // Set before the listeners run, so a listener reading SDKContext's main activity from its
        // own onCreate already finds this one.
        SDKContext.getInstance().setELVORIAMainActivity(act);
        // An exception from one listener skips the listeners after it for this event and
        // propagates to the caller.
        mListeners.forEach(listener -> listener.onCreate(act, bundle));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data may be null when a result arrives without an intent.
        mListeners.forEach(listener -> listener.onActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mListeners.forEach(listener -> listener.onSaveInstanceState(outState));
    }

    @Override
    public void onStart() {
        mListeners.forEach(ActivityLifecycleListener::onStart);
    }

    @Override
    public void onPause() {
        mListeners.forEach(ActivityLifecycleListener::onPause);
    }

    @Override
    public void onResume() {
        mListeners.forEach(ActivityLifecycleListener::onResume);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        mListeners.forEach(listener -> listener.onNewIntent(newIntent));
    }

    @Override
    public void onStop() {
        mListeners.forEach(ActivityLifecycleListener::onStop);
    }

    @Override
    public void onDestroy() {
        mListeners.forEach(ActivityLifecycleListener::onDestroy);
    }

    @Override
    public void onRestart() {
        mListeners.forEach(ActivityLifecycleListener::onRestart);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mListeners.forEach(listener -> listener.onWindowFocusChanged(hasFocus));
    }

    @Override
    public void onBackPressed() {
        mListeners.forEach(ActivityLifecycleListener::onBackPressed);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mListeners.forEach(listener -> listener.onConfigurationChanged(newConfig));
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // The arrays are not copied, so a listener that changes them changes what later listeners
        // see.
        mListeners.forEach(listener -> listener.onRequestPermissionResult(requestCode, permissions, grantResults));
    }
}
