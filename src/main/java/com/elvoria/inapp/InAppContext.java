/*
 * The in-app module's state: the settings read once from assets/inapp.properties, the two
 * strategies among them, and the flag that says whether the splash may show now.
 */
package com.elvoria.inapp;

import com.elvoria.common.framework.SDKContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class InAppContext {
    private static final String SETTINGS_FILE = "inapp.properties";
    private static InAppContext sInstance;

    private final Properties mSettings = new Properties();
    private boolean mSplashCanShow = true;

    private InAppContext() {
        try (InputStream in = SDKContext.getInstance().getContext().getAssets().open(SETTINGS_FILE)) {
            mSettings.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized InAppContext getInstance() {
        if (sInstance == null) {
            sInstance = new InAppContext();
        }
        return sInstance;
    }

    /**
     * Returns the setting's value, or "" when the settings file does not have it.
     */
    public String getSetting(String key) {
        return mSettings.getProperty(key, "");
    }

    public String getInAppStrategy() {
        return getSetting("inapp_strategy");
    }

    public String getOtherStrategy() {
        return getSetting("other_strategy");
    }

    public void splashCanShowFlag(boolean canShow) {
        mSplashCanShow = canShow;
    }

    public boolean isSplashCanShow() {
        return mSplashCanShow;
    }
}
