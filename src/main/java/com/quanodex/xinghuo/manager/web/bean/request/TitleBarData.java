/*
 * Gson request bean with a single flag for hiding the title bar; a missing key reads as false.
 */
package com.quanodex.xinghuo.manager.web.bean.request;

import com.google.gson.annotations.SerializedName;

public class TitleBarData {
    @SerializedName("isHidden")
    private boolean isHidden;

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }
}
