/*
 * Holds one bridge message from the page: callbackId, handler, action and a data object. Gson
 * fills it through RequestMessageDeserializer, which calls deserialize so that missing or null
 * members become null instead of failing a cast. The bridge also builds instances with the setters
 * when it sends requests to the page.
 */
package com.xiao.libwebview.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 处理H5发送来的消息,因为GSON的原因，不能包含FastJson的JSONObject
 */
public class RequestMessage implements JsonObjectNullInterface {

    /**
     * data中可以修改，json对象可以写成字符串的形式，也可以写成JSONObject格式
     * {
     * "callbackId":"WXShare_123",
     * "handler":"WXShare", 可选项
     * "action":"shareToWeChat",
     * "data":{
     * "shareType":"session",
     * "gameId":"45102",
     * "urlAddress":"url",
     * "description":"description"
     * }
     * }
     */
    @SerializedName("callbackId")
    private String callbackId;
    @SerializedName("handler")
    private String handler;
    @SerializedName("action")
    private String action;
    /**
     * data stays a Gson JsonObject so each handler can deserialize it again into its own type.
     */
    @SerializedName("data")
    private JsonObject data;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    @Override
    public void deserialize(JsonElement jsonElement) {
        if (jsonElement == null)
            return;
        // getAsJsonObject throws when the element is not a JSON object, for example an array or a
        // string.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // Each string field becomes null when its key is missing or holds JSON null.
        this.setCallbackId(jsonObject.has("callbackId") && !jsonObject.get("callbackId").isJsonNull() ? jsonObject.get("callbackId").getAsString() : null);
        this.setHandler(jsonObject.has("handler") && !jsonObject.get("handler").isJsonNull() ? jsonObject.get("handler").getAsString() : null);
        this.setAction(jsonObject.has("action") && !jsonObject.get("action").isJsonNull() ? jsonObject.get("action").getAsString() : null);
        JsonElement jsonData = jsonObject.get("data");
        // When data is missing or null, setData is skipped and the field keeps its current value,
        // which is null on a fresh instance. A data value that is not an object makes
        // getAsJsonObject throw.
        if (jsonData != null && !(jsonData instanceof JsonNull)) { //data缺失或为null时不设置
            this.setData(jsonData.getAsJsonObject());
        }
    }

}
