/*
 * Stand-in for the red-package server behind RedPackageService: logs the game info it is sent and
 * keeps the game's listener; no red-package event comes from it.
 */
package com.elvoria.stub;

import android.util.Log;

import com.elvoria.gameadapter.listener.JCRpEventListener;
import com.elvoria.router.service.RedPackageService;

public class StubRedPackageService implements RedPackageService {
    private JCRpEventListener mEventListener;

    @Override
    public void syncRPGameInfo(String jsonCurrGameinfo) {
        Log.i("StubRedPackage", "game info " + jsonCurrGameinfo);
    }

    @Override
    public void setJCRPEventListener(JCRpEventListener eventListener) {
        mEventListener = eventListener;
        Log.i("StubRedPackage", "listener kept: " + eventListener);
    }
}
