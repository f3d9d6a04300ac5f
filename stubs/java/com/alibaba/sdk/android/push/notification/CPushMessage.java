// Stand-in for the Aliyun push SDK's message (com.alibaba.sdk.android.push.notification.CPushMessage),
// a vendor SDK that no registry serves: a pass-through message as the push channel hands it over.
package com.alibaba.sdk.android.push.notification;

/**
 * There are no getters here, unlike the SDK's class, which has getTitle, getContent and
 * getMessageId.
 */
public class CPushMessage {

    private final String messageId;
    private final String appId;
    private final String title;
    private final String content;

    public CPushMessage(String messageId, String appId, String title, String content) {
        this.messageId = messageId;
        this.appId = appId;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "CPushMessage{messageId=" + messageId + ", appId=" + appId + ", title=" + title
                + ", content=" + content + "}";
    }
}
