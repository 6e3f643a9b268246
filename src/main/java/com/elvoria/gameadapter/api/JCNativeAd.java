/*
 * A native ad of one area id; its size is given in dp and its position in pixels.
 */
package com.elvoria.gameadapter.api;

public interface JCNativeAd {
    void loadNativeAd(int width, int height);

    void render();

    void show(int x, int y);

    void destroyNative();
}
