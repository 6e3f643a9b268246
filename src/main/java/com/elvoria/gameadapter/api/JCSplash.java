/*
 * A splash ad of one area id.
 */
package com.elvoria.gameadapter.api;

public interface JCSplash {
    void showSplash();
}
