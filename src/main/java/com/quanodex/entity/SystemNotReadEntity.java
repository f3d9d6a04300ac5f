/*
 * Holds one system message: ids and number, name and type, send type and content, the recipient,
 * creation and modification data, a validity window, read state, push and system types, and detail
 * fields. Besides these strings it keeps two list flags: choosed, the item's check, and
 * selectType, whether check boxes show. getCheckedType and setCheckedType are a second pair of
 * accessors on choosed.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class SystemNotReadEntity implements Serializable {

    private String id;
    private String msgNo;
    private String msgName;
    private String msgTypeId;
    private String msgTypeName;
    private String sendType;
    private String msgContent;
    /**
     * Times and dates are kept as received text. Nothing parses them, so sorting by them is
     * lexical, e.g. "9:00" sorts after "10:00".
     */
    private String sentTime;
    private String msgRecipientId;
    private String msgRecipientName;
    private String msgRecipientPhone;
    private String createUserId;
    private String createTime;
    private String modifyUserId;
    private String modifyTime;
    /**
     * Nothing checks that startDate comes before endDate.
     */
    private String startDate;
    private String endDate;
    /**
     * Read state is a string, not a boolean, so any test on it is a text comparison, and it is
     * null when absent.
     */
    private String isReading;
    private String pushMsgType;
    private String sysMsgType;
    /**
     * detailId and detailedInfromation are stored separately; neither is filled from the other.
     */
    private String detailId;
    private String detailedInfromation;
    /**
     * Defaults to false, so a new item starts unchecked.
     */
    private boolean choosed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgNo() {
        return msgNo;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public void setMsgTypeId(String msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSentTime() {
        return sentTime;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public String getMsgRecipientId() {
        return msgRecipientId;
    }

    public void setMsgRecipientId(String msgRecipientId) {
        this.msgRecipientId = msgRecipientId;
    }

    public String getMsgRecipientName() {
        return msgRecipientName;
    }

    public void setMsgRecipientName(String msgRecipientName) {
        this.msgRecipientName = msgRecipientName;
    }

    public String getMsgRecipientPhone() {
        return msgRecipientPhone;
    }

    public void setMsgRecipientPhone(String msgRecipientPhone) {
        this.msgRecipientPhone = msgRecipientPhone;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIsReading() {
        return isReading;
    }

    public void setIsReading(String isReading) {
        this.isReading = isReading;
    }

    public String getPushMsgType() {
        return pushMsgType;
    }

    public void setPushMsgType(String pushMsgType) {
        this.pushMsgType = pushMsgType;
    }

    public String getSysMsgType() {
        return sysMsgType;
    }

    public void setSysMsgType(String sysMsgType) {
        this.sysMsgType = sysMsgType;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getDetailedInfromation() {
        return detailedInfromation;
    }

    public void setDetailedInfromation(String detailedInfromation) {
        this.detailedInfromation = detailedInfromation;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        // Also changes what getCheckedType returns, since both pairs share this field.
        this.choosed = choosed;
    }

    /** Whether the list shows the item's check box (selection mode). */
    private boolean selectType;

    /**
     * Independent of choosed: leaving selection mode does not clear the checks, so a list that
     * hides its boxes must reset choosed itself if it needs to.
     */
    public boolean isSelectType() {
        return selectType;
    }

    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }

    /** The check of the list's selection mode is the choosed flag. */
    public boolean getCheckedType() {
        // Reads the same field as isChoosed, e.g. after setChoosed(true) this returns true.
        return choosed;
    }

    /**
     * Writes choosed directly; there is no separate checked field to keep in sync, so isChoosed
     * sees the change at once.
     */
    public void setCheckedType(boolean checkedType) {
        this.choosed = checkedType;
    }
}
