/*
 * An interstitial (or interstitial-video) ad of one area id.
 */
package com.elvoria.gameadapter.api;

import android.app.Activity;

import com.elvoria.gameadapter.listener.JCInterstitialListener;

public interface JCInter {
    boolean isReady();

    void setInterListener(JCInterstitialListener listener);

    void show(Activity activity);
}
