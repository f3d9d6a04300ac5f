/*
 * Holds a bridge call's result as a code, a message and raw JSON data. Gson fills it through the
 * annotated field names, while deserialize fills it by hand from a JsonElement and tolerates
 * missing or mistyped fields. getData folds JSON null into Java null, so callers test only one
 * case.
 */
package com.xiao.libwebview.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * The result of a bridge call: {"code": 200, "msg": "成功", "data": {...}}; 200 is success, 300 a
 * bad request, 400 a failure, 404 an unknown action.
 */
public class ResponseData implements JsonObjectNullInterface {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private JsonElement data;

    public ResponseData() {
    }

    public ResponseData(int code, String msg) {
        this(code, msg, null);
    }

    public ResponseData(int code, String msg, JsonElement data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The data, or null when the page sent none (or null). */
    public JsonElement getData() {
        return data == null || data instanceof JsonNull ? null : data;
    }

    @Override
    public void deserialize(JsonElement jsonElement) {
        // Anything but a JSON object leaves every field as it was.
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return;
        }
        JsonObject obj = jsonElement.getAsJsonObject();
        JsonElement c = obj.get("code");
        // A code that is missing or not a primitive keeps its previous value; a non-numeric string
        // such as "ok" becomes 0.
        if (c != null && c.isJsonPrimitive()) {
            try {
                code = c.getAsInt();
            } catch (NumberFormatException e) {
                code = 0;
            }
        }
        JsonElement m = obj.get("msg");
        // Unlike code, msg and data are always overwritten and become null when absent.
        msg = m != null && m.isJsonPrimitive() ? m.getAsString() : null;
        JsonElement d = obj.get("data");
        data = d == null || d.isJsonNull() ? null : d;
    }
}
