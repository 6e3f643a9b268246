/*
 * Events of an interstitial or interstitial-video ad.
 */
package com.elvoria.gameadapter.listener;

/**
 * InAppService takes this one type for both setInterListener and setIVideoListener, so the video
 * show results have their own callbacks here.
 */
public interface JCInterstitialListener {
    void onRequestInterSuccess();

    void onRequestInterFailure(String pCode, String pErrorMsg);

    void onShowInterSuccess();

    void onShowInterFailure(String pCode, String pErrorMsg);

    void onShowInterVideoSuccess();

    void onShowInterVideoFailure(String pCode, String pErrorMsg);

    void onClosedInter(boolean isClosed);

    void onClickInter();
}
