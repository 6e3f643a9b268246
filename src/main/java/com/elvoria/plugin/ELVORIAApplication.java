/*
 * Forwards the process-level lifecycle to ELVORIAProxy, keeps a weak static handle to itself, and
 * tracks the activity most recently created, started or resumed. attachBaseContext runs
 * DaemonHelper2.m55771 and then the proxy hook. onCreate publishes the instance before handing
 * control to the proxy and registering the activity callbacks, so getInstance works only once
 * onCreate has begun.
 */
package com.elvoria.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.okhttp.client.daemon.DaemonHelper2;

import java.lang.ref.WeakReference;

public class ELVORIAApplication extends Application {

    /**
     * Assigned only in onCreate. getInstance dereferences it with no check, so calling getInstance
     * before onCreate throws NullPointerException.
     */
    private static WeakReference<ELVORIAApplication> mInstance;
    public static String flag = "waetpoaiwdsgoiuawsetlk";

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached first, because the two helpers below receive this
        // Application and the base context.
        super.attachBaseContext(base);
        DaemonHelper2.m55771(this);
        ELVORIAProxy.onProxyAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = new WeakReference<ELVORIAApplication>(this);
        ELVORIAProxy.onProxyCreate(this);
        this.initGlobeActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ELVORIAProxy.onProxyConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ELVORIAProxy.onProxyTerminate();
    }

    /**
     * Written only by the callbacks below and never cleared on pause or destroy. It stays null
     * until the first activity is created, and afterwards it can still point at an activity that
     * has been destroyed.
     */
    private Activity currActivity = null;

    private void initGlobeActivity() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static ELVORIAApplication getInstance() {
        return mInstance.get();
    }

    public Activity getCurrentActivity() {
        return currActivity;
    }
}
