/*
 * Gson fills it. Callers check hasNotice first, which is false for a null or empty id.
 * getDetailLink gives empty text instead of null, while title and cover are returned as they came,
 * possibly null.
 */
package calsadex.app.server.bean.response.oa.notice;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

/**
 * The notice card of the home page; an answer without an id means there is no notice.
 */
public class HomeNoticeEntity implements IGsonBean {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("detailLink")
    private String detailLink;

    public boolean hasNotice() {
        // TextUtils.isEmpty treats null and zero-length text alike.
        return !TextUtils.isEmpty(id);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    /** Never null. */
    public String getDetailLink() {
        return detailLink == null ? "" : detailLink;
    }
}
