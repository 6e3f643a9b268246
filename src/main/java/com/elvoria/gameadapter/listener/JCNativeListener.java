/*
 * Events of a native ad; a successful render hands over the rendered view.
 */
package com.elvoria.gameadapter.listener;

import android.view.View;

public interface JCNativeListener {
    void onShowNativeSuccess();

    void onShowNativeFailure(String pCode, String pErrorMsg);

    void onRequestNativeSuccess();

    void onRequestNativeFailure(String pCode, String pErrorMsg);

    void onRenderSuccess(View pNativeAdRenderView);

    void onRenderFailure(String pCode, String pErrorMsg);

    void onNativeClose();

    void onNativeClicked();
}
