package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * The "shareContent" object of the H5 share request: a link share uses url, title, content and
 * icon; a screenshot share carries the picture as base64Image.
 */
public class WebShareDataContent {
    @SerializedName("url")
    private String url;             //分享链接
    @SerializedName("title")
    private String title;           //分享标题
    @SerializedName("content")
    private String content;         //分享描述
    @SerializedName("icon")
    private String icon;            //分享图标地址
    @SerializedName("base64Image")
    private String base64Image;     //截图分享的图片(base64)

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getBase64Image() {
        return base64Image;
    }
}
