/*
 * Runs tasks on the main thread.
 */
package com.elvoria.common.task;

import android.os.Handler;
import android.os.Looper;

public class SDKTask {
    private static final SDKTask sInstance = new SDKTask();

    public static SDKTask getInstance() {
        return sInstance;
    }

    /**
     * Each call builds a new Handler on the main looper, so any thread may call it; the runnable
     * runs there no sooner than delayMillis.
     */
    public void runOnMainThreadDelay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
