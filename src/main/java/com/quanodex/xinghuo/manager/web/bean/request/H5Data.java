/*
 * Gson request bean for getting data from an H5 page: the JS function name to call, an optional
 * JSON object and an array of key strings, each filled from the JSON key named in its annotation.
 */
package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Description:获取h5数据 的request bean
 */
public class H5Data {
    @SerializedName("method")
    private String method;                    //获取h5数据的JS函数名

    /**
     * If the key is absent, Gson leaves this field null rather than an empty object, so callers
     * should check for null before reading it.
     */
    @SerializedName("h5DataJson")
    private JsonObject h5DataJson;            //以Json数据的形式返回给JS，参数可不传，以空对象形式，即“{}”

    /**
     * Declared with C-style brackets. Gson fills it from a JSON array of strings, and it stays
     * null when the key is missing.
     */
    @SerializedName("h5KeyArray")
    private String h5KeyArray[];               //以json数据的形式，回调给JS，返回字符串列表


    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public JsonObject getH5DataJson() {
        return h5DataJson;
    }

    public void setH5DataJson(JsonObject h5DataJson) {
        this.h5DataJson = h5DataJson;
    }

    public String[] getH5KeyArray() {
        return h5KeyArray;
    }

    public void setH5KeyArray(String[] h5KeyArray) {
        this.h5KeyArray = h5KeyArray;
    }
}
