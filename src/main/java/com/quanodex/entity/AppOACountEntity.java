/*
 * Holds four unread or pending counters plus a separate total, with plain accessors. The total is
 * stored as given and never computed from the four counters, so a caller that changes one counter
 * must also update the total if they are meant to agree.
 */
package com.quanodex.entity;

public class AppOACountEntity {
    private int unreadCount;
    private int oaNotifyCount;
    private int oaUnhandledCount;
    private int hrmsUnhandledCount;

    private int total;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getOaNotifyCount() {
        return oaNotifyCount;
    }

    public void setOaNotifyCount(int oaNotifyCount) {
        this.oaNotifyCount = oaNotifyCount;
    }

    public int getOaUnhandledCount() {
        return oaUnhandledCount;
    }

    public void setOaUnhandledCount(int oaUnhandledCount) {
        this.oaUnhandledCount = oaUnhandledCount;
    }

    public int getHrmsUnhandledCount() {
        return hrmsUnhandledCount;
    }

    public void setHrmsUnhandledCount(int hrmsUnhandledCount) {
        this.hrmsUnhandledCount = hrmsUnhandledCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
