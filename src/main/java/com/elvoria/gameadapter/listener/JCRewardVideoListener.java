/*
 * Events of a rewarded video ad.
 */
package com.elvoria.gameadapter.listener;

/**
 * Its method names overlap none of the interstitial and banner listeners', so one
 * JCProxyADListener can tell every event apart.
 */
public interface JCRewardVideoListener {
    void onShowVideoSuccess();

    void onShowVideoFailure(String pCode, String pErrorMsg);

    void onShowVideoEnd();

    void onRequestVideoSuccess();

    void onRequestVideoFailure(String pCode, String pErrorMsg);

    void onRewarded(boolean reward);

    void onVideoClosed();

    void onVideoClick();
}
