/*
 * Holds mailbox statistics for one address: the total message count and size and the new message
 * count and size. Each is an int with a setter and getter and no checks or derived values.
 */
package com.quanodex.entity;

/** 邮件信息 */

public class EmailInfo {

    /** 邮件地址 */
    private String mailAddr;

    /** 邮箱邮件条数 */
    private int mboxMsgCnt;
    /** 邮箱邮件大小 */
    private int mboxMsgSize;

    /** 邮箱新邮件数 */
    private int mboxNewMsgCnt;
    /** 新邮件大小 */
    private int mboxNewMsgSize;

    /**
     * The setters accept any int, including negatives, and nothing enforces that new-message
     * figures stay within the totals.
     */
    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    public void setMboxMsgCnt(int mboxMsgCnt) {
        this.mboxMsgCnt = mboxMsgCnt;
    }

    public void setMboxMsgSize(int mboxMsgSize) {
        this.mboxMsgSize = mboxMsgSize;
    }

    public void setMboxNewMsgCnt(int mboxNewMsgCnt) {
        this.mboxNewMsgCnt = mboxNewMsgCnt;
    }

    public void setMboxNewMsgSize(int mboxNewMsgSize) {
        this.mboxNewMsgSize = mboxNewMsgSize;
    }

    public String getMailAddr() {
        return mailAddr;
    }

    public int getMboxMsgCnt() {
        return mboxMsgCnt;
    }

    public int getMboxMsgSize() {
        return mboxMsgSize;
    }

    public int getMboxNewMsgCnt() {
        return mboxNewMsgCnt;
    }

    public int getMboxNewMsgSize() {
        return mboxNewMsgSize;
    }

}
