package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Description:打开新H5页面的request bean: the page, how to load it (method, e.g. GET or POST) and
 * the headers and body to load it with.
 */
public class NavigateToData {
    @SerializedName("url")
    private String url;

    @SerializedName("method")
    private String method;

    @SerializedName("headers")
    private JsonObject headers;

    @SerializedName("body")
    private JsonObject body;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public JsonObject getHeaders() {
        return headers;
    }

    public JsonObject getBody() {
        return body;
    }
}
