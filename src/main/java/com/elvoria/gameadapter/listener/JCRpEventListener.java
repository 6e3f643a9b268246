/*
 * The game's listener for red-package events, handed to the red-package service as is.
 */
package com.elvoria.gameadapter.listener;

public interface JCRpEventListener {
}
