/*
 * Contract for a message list item: getters and setters for its id, title, content, status, time,
 * type, system type and detail id, all strings, plus two booleans, selectType and checkedType,
 * that callers can read and toggle.
 */
package com.quanodex.entity;

public interface XhMessageI {

	public String getMessageId();

	public String getMessageTitle();

	public String getMessageContent();

	public String getMessageStatus();

	public String getMessageTime();

	public String getMessageType();

	public String getSysMsgType();

	public void setSysMsgType(String SysMsgType);

	public String getDetailId();

	public void setDetailId(String detailId);

	public boolean isSelectType();

	public void setSelectType(boolean typeFlag);
	
	public boolean getCheckedType();
	
	public void setCheckedType(boolean checkedType);
	

	public void setMessageId(String mMessageId);

	public void setMessageTitle(String messagetitle);

	public void setMessageContent(String messageContent);

	public void setMessageStatus(String messageStatus);

	public void setMessageTime(String messageTime);

	public void setMessageType(String messageType);

}
