// Stand-in for the Yuntongxun IM SDK's message (com.yuntongxun.ecsdk.ECMessage), a vendor SDK that no
// registry serves. The app builds local messages with it; nothing is sent.
package com.yuntongxun.ecsdk;

public class ECMessage {

    public enum Type {
        NONE, TXT, VOICE, IMAGE, FILE, LOCATION, VIDEO
    }

    public enum MessageStatus {
        SENDING, SUCCESS, FAILED, RECEIVE, READ
    }

    private final Type type;
    private MessageStatus msgStatus;
    private String sessionId;
    private final long msgTime;

    private ECMessage(Type type) {
        this.type = type;
        this.msgTime = System.currentTimeMillis();
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() {
        return type;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgStatus(MessageStatus status) {
        this.msgStatus = status;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
