/*
 * The game's native-ad listener; unlike JCNativeListener, a render success carries no view.
 */
package com.elvoria.plugin.listener;

public interface JCProxyNativeListener {
    void onShowNativeSuccess();

    void onShowNativeFailure(String pCode, String pErrorMsg);

    void onRequestNativeSuccess();

    void onRequestNativeFailure(String pCode, String pErrorMsg);

    void onRenderSuccess();

    void onRenderFailure(String pCode, String pErrorMsg);

    void onNativeClose();

    void onNativeClicked();
}
