/*
 * Response wrapper for the official-document list: a server-reported count, the items themselves,
 * and a "more" link. All three are set only by Gson.
 */
package calsadex.app.server.bean.response.oa.officedoc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

/**
 * @description 首页-公文流程的icon列表的数据结构实体类
 */
public class OfficeDocList implements IGsonBean {

    //公文数量
    @SerializedName("total")
    private int total;

    //公文列表
    @SerializedName("docs")
    private ArrayList<OfficeDocItemEntity> docs;

    //公文列表的url
    @SerializedName("moreUrl")
    private String moreUrl;

    /**
     * Taken as sent by the server, not computed from docs; it can differ from getDocs().size().
     */
    public int getTotal() {
        return total;
    }

    public ArrayList<OfficeDocItemEntity> getDocs() {
        // An absent "docs" key becomes a cached empty list, so callers can iterate without a null
        // check.
        if(docs == null) {
            docs = new ArrayList<>();
        }
        return docs;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

}
