/*
 * The ad network: builds the ad object of each format for an area id.
 */
package com.elvoria.router.service;

import android.content.Context;

import com.elvoria.gameadapter.api.JCBanner;
import com.elvoria.gameadapter.api.JCInter;
import com.elvoria.gameadapter.api.JCNativeAd;
import com.elvoria.gameadapter.api.JCRewardVideo;
import com.elvoria.gameadapter.api.JCSplash;
import com.elvoria.gameadapter.listener.JCNativeListener;

/**
 * Each call builds one ad object for the given area id. Only createNativeAd takes its listener at
 * creation; banner, interstitial and rewarded-video objects get theirs through their own setters,
 * and JCSplash takes none.
 */
public interface ADService {
    JCInter createInterAd(Context context, String areaId);

    JCRewardVideo createRewardVideoAd(Context context, String areaId);

    JCBanner createBannerAd(Context context, String areaId);

    JCSplash createSplashAd(Context context, String areaId);

    JCNativeAd createNativeAd(Context context, String areaId, JCNativeListener listener);
}
