/*
 * The game's ad listener: the interstitial, rewarded-video and banner events in one.
 */
package com.elvoria.plugin.listener;

import com.elvoria.gameadapter.listener.JCBannerListener;
import com.elvoria.gameadapter.listener.JCInterstitialListener;
import com.elvoria.gameadapter.listener.JCRewardVideoListener;

public interface JCProxyADListener extends JCInterstitialListener, JCRewardVideoListener, JCBannerListener {
}
