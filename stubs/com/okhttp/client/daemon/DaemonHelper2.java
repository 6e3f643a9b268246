/*
 * Stand-in for DaemonHelper2, part of an outside library that no registry serves. Its work is not
 * rebuilt here: m55771 only logs that the application handed itself over.
 */
package com.okhttp.client.daemon;

import android.content.Context;
import android.util.Log;

public class DaemonHelper2 {
    public static void m55771(Context context) {
        Log.i("DaemonHelper2", "m55771 called with " + context.getClass().getName());
    }
}
