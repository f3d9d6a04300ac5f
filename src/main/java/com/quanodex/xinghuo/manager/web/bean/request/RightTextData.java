package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Description:右侧文字按钮的request bean
 */
public class RightTextData {
    /**
     * Absent keys deserialize to false, so the button shows.
     */
    @SerializedName("isHidden")
    private boolean isHidden;              //是否隐藏

    @SerializedName("title")
    private String title;                  //按钮文字

    /**
     * The JS function that a tap on the button calls.
     */
    @SerializedName("functionName")
    private String functionName;           //js函数名

    public boolean isHidden() {
        return isHidden;
    }

    public String getTitle() {
        return title;
    }

    public String getFunctionName() {
        return functionName;
    }
}
