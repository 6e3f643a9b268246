/*
 * What the modules share of the host: the application context, set when the application is
 * created, and the game's main activity, set when the game's activity is created.
 */
package com.elvoria.common.framework;

import android.app.Activity;
import android.content.Context;

public class SDKContext {
    private static final SDKContext sInstance = new SDKContext();

    private Context mContext;
    private Activity mELVORIAMainActivity;

    public static SDKContext getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Activity getELVORIAMainActivity() {
        return mELVORIAMainActivity;
    }

    public void setELVORIAMainActivity(Activity activity) {
        mELVORIAMainActivity = activity;
    }
}
