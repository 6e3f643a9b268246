/*
 * A banner ad of one area id.
 */
package com.elvoria.gameadapter.api;

import android.view.View;

import com.elvoria.gameadapter.listener.JCBannerListener;

public interface JCBanner {
    void loadBanner();

    void setBannerListener(JCBannerListener listener);

    View getBannerView();

    void showBanner();

    void visible();

    void gone();
}
