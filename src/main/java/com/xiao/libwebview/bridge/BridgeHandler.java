/*
 * Handles a native method the page may call. It receives the request's data object, which can be
 * null, and a CallBackFunction that sends the result back.
 */
package com.xiao.libwebview.bridge;

import com.google.gson.JsonObject;

public interface BridgeHandler {
    void handleMessage(JsonObject data, CallBackFunction callBackFunction); //JsonObject 子类进行json反序列化
}
