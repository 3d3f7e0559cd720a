package com.calvetra.customview.jsbridgewebview;

/**
 * Handles the messages a page sends to one handler name. The screens name the method handle or
 * handler and its callback BridgeCallback or CallBackFunction; the bridge calls all four, so a
 * handler overrides the one it names.
 */
public interface BridgeHandler {
    default void handle(String data, BridgeCallback callback) {
    }

    default void handler(String data, BridgeCallback callback) {
    }

    default void handle(String data, CallBackFunction callback) {
    }

    default void handler(String data, CallBackFunction callback) {
    }
}
