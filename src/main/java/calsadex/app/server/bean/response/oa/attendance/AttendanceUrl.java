/*
 * Carries one URL string from a JSON reply. It is null if the url key is absent.
 */
package calsadex.app.server.bean.response.oa.attendance;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class AttendanceUrl implements IGsonBean {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
