/*
 * Turns a base message whose content is a JSON object into a new-reply notification. The
 * constructor calls initContent after super, and initContent maps replyContent to digest, content
 * to beReplyContent and username to userName. courseTitle is never read from the JSON and is set
 * only through its setter.
 */
package cn.quanodex.xinghuo.course.domain.entity.message.discuss;

import android.text.TextUtils;

import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgNewReplyEntity extends MsgBaseEntity {
    /**
     * userId alone starts as "". When the content is empty or not valid JSON, getUserId returns ""
     * while the other fields stay null.
     */
    private String userId="";
    private String courseId;
    private String discussionId;
    private String userName;
    private String digest;
    /**
     * Not filled by initContent, so it stays null until setCourseTitle is called.
     */
    private String courseTitle;
    private String beReplyContent;

    public MsgNewReplyEntity(MsgBaseEntity baseEntity) {
        super(baseEntity);
        initContent();
    }

    /**
     * 子类重载此方法，用于初始化消息内容
     */
    @Override
    protected void initContent() {
        // Empty or null content skips parsing, and the fields keep their initial values.
        if (!TextUtils.isEmpty(getContent())) {
            try {
                // Content that is not a JSON object throws here before any field is assigned. The
                // catch only prints the trace.
                JSONObject object = new JSONObject(getContent());
                // Each optString returns "" for a missing key, so a parsed message never leaves
                // these six fields null.
                userId = object.optString("userId");
                userName = object.optString("username");
                courseId = object.optString("courseId");
                // The reply text is stored as digest, while the "content" key is stored as
                // beReplyContent.
                digest = object.optString("replyContent");
                discussionId = object.optString("discussionId");
                beReplyContent = object.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBeReplyContent() {
        return beReplyContent;
    }

    public void setBeReplyContent(String beReplyContent) {
        this.beReplyContent = beReplyContent;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
