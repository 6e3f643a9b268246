/*
 * The in-app ad service the game reaches through JCRouter: readiness, listeners and shows for the
 * full-screen formats, the banner, the splash, the native ad, the strategies and the splash flag.
 */
package com.elvoria.router.service;

import android.view.View;

import com.elvoria.gameadapter.listener.JCBannerListener;
import com.elvoria.gameadapter.listener.JCInterstitialListener;
import com.elvoria.gameadapter.listener.JCNativeListener;
import com.elvoria.gameadapter.listener.JCRewardVideoListener;

public interface InAppService {
    boolean isInterReady();

    void setInterListener(JCInterstitialListener listener);

    void showInter();

    void setIVideoListener(JCInterstitialListener listener);

    boolean isIVideoReady();

    void showIVideo();

    boolean isRewardVideoReady();

    void setRewardVideoListener(JCRewardVideoListener listener);

    void showRewardVideo();

    void loadBanner();

    void setBannerListener(JCBannerListener listener);

    View getBannerView();

    void showBanner();

    void visibleBanner();

    void goneBanner();

    void showSplash();

    void loadNativeAd(int width, int height, JCNativeListener listener);

    void renderNative();

    void destroyNative();

    void showNative(int x, int y);

    String getInAppStrategy();

    String getOtherAdStrategy();

    void allowToShowSplash();

    void notAllowToShowSplash();
}
