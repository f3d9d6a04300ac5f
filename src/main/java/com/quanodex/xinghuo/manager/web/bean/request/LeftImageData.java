/*
 * Gson request bean for the left back button: whether it is hidden, whether the H5 page controls
 * it, and the JS function name to call.
 */
package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Description:左侧返回按钮的request bean
 */
public class LeftImageData {
    /**
     * Gson writes the JSON key isHidden straight into the field without using isHidden or
     * setHidden. A missing key leaves the default false.
     */
    @SerializedName("isHidden")
    private boolean isHidden;              //是否隐藏

    @SerializedName("isControlled")
    private boolean isControlled;           //是否由H5控制

    @SerializedName("functionName")
    private String functionName;             //js函数名


    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isControlled() {
        return isControlled;
    }

    public void setControlled(boolean controlled) {
        isControlled = controlled;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
