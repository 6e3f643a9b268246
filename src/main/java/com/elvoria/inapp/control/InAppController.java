/*
 * The area id of each in-app ad format, from the settings InAppContext read.
 */
package com.elvoria.inapp.control;

import com.elvoria.inapp.InAppContext;

/**
 * Each getter asks InAppContext for a fixed key, so nothing is cached here; a key absent from
 * inapp.properties, or a file that failed to load, gives an empty string rather than null. The
 * first call creates InAppContext, which opens the asset through SDKContext's context, so that
 * context must be set first.
 */
public class InAppController {
    private static final InAppController sInstance = new InAppController();

    public static InAppController getInstance() {
        return sInstance;
    }

    public String getInAppInterAreaId() {
        return InAppContext.getInstance().getSetting("inter_area_id");
    }

    public String getInAppInterVideoAreaId() {
        return InAppContext.getInstance().getSetting("inter_video_area_id");
    }

    public String getInAppRVideoAreaId() {
        return InAppContext.getInstance().getSetting("reward_video_area_id");
    }

    public String getInAppBannerAreaId() {
        return InAppContext.getInstance().getSetting("banner_area_id");
    }

    public String getInAppSplashAreaId() {
        return InAppContext.getInstance().getSetting("splash_area_id");
    }

    public String getInAppNativeAreaId() {
        return InAppContext.getInstance().getSetting("native_area_id");
    }
}
