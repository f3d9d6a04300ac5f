/*
 * Adds the mailbox url to the error answer; getUrl is null when the answer lacks url.
 */
package calsadex.app.server.bean.response.hr.email;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.response.common.BaseErrorEntity;

/**
 * Where the user's mailbox opens: {"errorCode": 0, "msg": "", "url": "..."}.
 */
public class EmailUrlEntity extends BaseErrorEntity {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
