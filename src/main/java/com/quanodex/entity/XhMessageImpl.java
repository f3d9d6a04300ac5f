/*
 * Field-backed implementation of XhMessageI: each setter stores its argument unchanged in a
 * package-private field and the matching getter returns it, with no validation or conversion. The
 * fields for message id, status, title, content, time and type are themselves named getMessageId
 * and so on, so setMessageId, for example, writes the field getMessageId.
 */
package com.quanodex.entity;

public class XhMessageImpl implements XhMessageI {

	/**
	 * Package-private, so other classes in this package can read or assign these fields directly
	 * without going through the setters.
	 */
	String getMessageId;
	String getMessageStatus;
	String getMessageTitle;
	String getMessageContent;
	String getMessageTime;
	String getMessageType;
	String sysMsgType;
	String detailId;
	/**
	 * Both flags start false, so a new message is neither in select mode nor checked until its
	 * setters are called.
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
	public void setSysMsgType(String SysMsgType) {
		this.sysMsgType = SysMsgType;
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
