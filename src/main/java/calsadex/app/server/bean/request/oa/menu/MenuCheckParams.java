/*
 * Request body carrying one int app id, set only by the constructor and written under the key
 * appId.
 */
package calsadex.app.server.bean.request.oa.menu;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class MenuCheckParams implements IGsonBean{
    @SerializedName("appId")
    private int appId;

    public MenuCheckParams(int appId){
        this.appId = appId;
    }

}
