/*
 * Plain holder for one mailbox: its address, its total and unread message counts, and their sizes,
 * all filled through setters. With no constructor logic, the counts read as 0 and the address as
 * null until set.
 */
package com.quanodex.xinghuo.manager.entity;

public class EmailInfo {
    private String mailAddr;//邮件地址
    private int mboxMsgCnt;//邮件总数
    private int mboxMsgSize;//邮件总大小
    private int mboxNewMsgCnt;//未读邮件数量
    private int mboxNewMsgSize;//未读邮件大小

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
