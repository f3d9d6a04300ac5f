/*
 * Unread mail count from Gson; a missing field reads as 0.
 */
package calsadex.app.server.bean.response.hr.email;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

/**
 * The mail card of the home page: how many mails are unread.
 */
public class HomeEmailEntity implements IGsonBean {

    @SerializedName("unreadCount")
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
