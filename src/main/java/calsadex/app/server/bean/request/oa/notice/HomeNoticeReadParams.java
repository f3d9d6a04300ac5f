/*
 * Request body carrying one boxed id under the key id; being an Integer, it can be null.
 */
package calsadex.app.server.bean.request.oa.notice;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class HomeNoticeReadParams implements IGsonBean{
    @SerializedName("id")
    private Integer id;

    public HomeNoticeReadParams(Integer id){
        this.id = id;
    }
}
