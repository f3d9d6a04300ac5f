/*
 * Request body sending an int array under appIds; the constructor keeps the caller's array itself,
 * so later edits to it show through.
 */
package calsadex.app.server.bean.request.oa.menu;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class MenuSaveParams implements IGsonBean{
    @SerializedName("appIds")
    private int[] appIds;

    public MenuSaveParams(int[] appIds){
        this.appIds = appIds;
    }

}
