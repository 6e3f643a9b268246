/*
 * Events of a banner ad.
 */
package com.elvoria.gameadapter.listener;

/**
 * Request, show and refresh each pair a success callback with a failure callback carrying a code
 * and a message as Strings.
 */
public interface JCBannerListener {
    void onRequestBannerSuccess();

    void onRequestBannerFailure(String pCode, String pErrorMsg);

    void onShowBannerSuccess();

    void onShowBannerFailure(String pCode, String pErrorMsg);

    void onRefreshBannerSuccess();

    void onRefreshBannerFailure(String pCode, String pErrorMsg);

    void onClickBanner(String pCode);
}
