/*
 * Mutable implementation of XhMessageI. Each setter stores its argument in a field and the
 * matching getter returns it unchanged. Several fields are named like getters: for example, the
 * field getMessageId holds the value that getMessageId() returns.
 */
package com.quanodex.xinghuo.manager.entity;

public class XhMessageImpl implements XhMessageI {

    /**
     * Fields are package-private, so classes in this package can read or write them directly,
     * without the setters.
     */
    String getMessageId;      //消息id
    String getMessageTitle;
    String getMessageContent;
    String getMessageStatus;
    String getMessageTime;
    String getMessageType;
    String sysMsgType;
    String detailId;
    /**
     * Both flags start as false, so a new message is neither selected nor checked.
     */
    boolean selectType = false;
    boolean checkedType = false;

    @Override
    public String getMessageId() {
        return getMessageId;
    }

    @Override
    public String getMessageTitle() {
        return getMessageTitle;
    }

    @Override
    public String getMessageContent() {
        return getMessageContent;
    }

    @Override
    public String getMessageStatus() {
        return getMessageStatus;
    }

    @Override
    public String getMessageTime() {
        return getMessageTime;
    }

    @Override
    public String getMessageType() {
        return getMessageType;
    }

    @Override
    public String getSysMsgType() {
        return sysMsgType;
    }

    @Override
    public void setSysMsgType(String sysMsgType) {
        this.sysMsgType = sysMsgType;
    }

    @Override
    public String getDetailId() {
        return detailId;
    }

    @Override
    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    @Override
    public boolean isSelectType() {
        return selectType;
    }

    @Override
    public void setSelectType(boolean typeFlag) {
        // The parameter is named differently, but it writes selectType, which isSelectType reads.
        selectType = typeFlag;
    }

    @Override
    public boolean getCheckedType() {
        return checkedType;
    }

    @Override
    public void setCheckedType(boolean checkedType) {
        this.checkedType = checkedType;
    }

    @Override
    public void setMessageId(String mMessageId) {
        // Writes the field getMessageId. The other message setters follow the same pattern into
        // their get-prefixed fields.
        getMessageId = mMessageId;
    }

    @Override
    public void setMessageTitle(String mMessageTitle) {
        getMessageTitle = mMessageTitle;
    }

    @Override
    public void setMessageContent(String mMessageContent) {
        getMessageContent = mMessageContent;
    }

    @Override
    public void setMessageStatus(String mMessageStatus) {
        getMessageStatus = mMessageStatus;
    }

    @Override
    public void setMessageTime(String mMessageTime) {
        getMessageTime = mMessageTime;
    }


    @Override
    public void setMessageType(String mMessageType) {
        getMessageType = mMessageType;
    }
}
