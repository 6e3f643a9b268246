/*
 * The game's payment listener.
 */
package com.elvoria.plugin.listener;

public interface JCProxyPayListener {
    void onPayStart();

    void onPayFinish();

    void onPaySuccess();

    void onPayFailure();
}
