/*
 * A rewarded video ad of one area id.
 */
package com.elvoria.gameadapter.api;

import android.app.Activity;

import com.elvoria.gameadapter.listener.JCRewardVideoListener;

public interface JCRewardVideo {
    boolean isReady();

    void setRewardVideoListener(JCRewardVideoListener listener);

    void show(Activity activity);
}
