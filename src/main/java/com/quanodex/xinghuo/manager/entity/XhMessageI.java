/*
 * Contract for a message item. It has string fields for id, title, content, status, time, type,
 * system type and detail id, plus two boolean flags, each with a getter and a setter.
 */
package com.quanodex.xinghuo.manager.entity;

public interface XhMessageI {

    public String getMessageId();      //消息id

    public String getMessageTitle();

    public String getMessageContent();

    public String getMessageStatus();

    public String getMessageTime();

    public void setMessageId(String messageId);

    public void setMessageTitle(String messageTitle);

    public void setMessageContent(String messageContent);

    public void setMessageStatus(String messageStatus);

    public void setMessageTime(String messageTime);

    public String getMessageType();

    public void setMessageType(String messageType);

    public String getSysMsgType();

    public void setSysMsgType(String sysMsgType);

    public String getDetailId();

    public void setDetailId(String detailId);

    /**
     * This flag's getter uses the get prefix, while selectType uses is. Implementers must match
     * these exact method names.
     */
    public boolean getCheckedType();

    public void setCheckedType(boolean checkedType);

    public boolean isSelectType();

    public void setSelectType(boolean typeFlag);
}
