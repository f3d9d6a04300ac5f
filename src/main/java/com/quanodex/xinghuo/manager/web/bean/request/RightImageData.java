package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Description:右侧图片按钮的request bean
 */
public class RightImageData {
    /**
     * Absent keys deserialize to false, so the button shows.
     */
    @SerializedName("isHidden")
    private boolean isHidden;              //是否隐藏

    @SerializedName("imageUrl")
    private String imageUrl;               //图片地址

    /**
     * The JS function that a tap on the button calls.
     */
    @SerializedName("functionName")
    private String functionName;           //js函数名

    public boolean isHidden() {
        return isHidden;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFunctionName() {
        return functionName;
    }
}
