/*
 * The red-package service: receives the game's current info as JSON text and the game's listener.
 */
package com.elvoria.router.service;

import com.elvoria.gameadapter.listener.JCRpEventListener;

public interface RedPackageService {
    void syncRPGameInfo(String jsonCurrGameinfo);

    void setJCRPEventListener(JCRpEventListener eventListener);
}
