/*
 * Turns a base message whose content is a JSON object into a discussion applause notification. The
 * constructor calls initContent after super, and initContent reads the user, course, discussion
 * and text fields from that JSON.
 */
package cn.quanodex.xinghuo.course.domain.entity.message.discuss;

import android.text.TextUtils;

import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDiscussionApplaudEntity extends MsgBaseEntity {
    private String userId;
    private String courseId;
    private String discussionId;
    private String userName;
    private String discussionContent;

    public MsgDiscussionApplaudEntity(MsgBaseEntity baseEntity) {
        super(baseEntity);
        initContent();
    }

    /**
     * 子类重载此方法，用于初始化消息内容
     */
    @Override
    protected void initContent() {
        // If the content is null or empty, all five fields stay null.
        if (!TextUtils.isEmpty(getContent())) {
            try {
                // Content that is not a JSON object throws here before any field is assigned. The
                // catch below prints the trace, so every field stays null.
                JSONObject object = new JSONObject(getContent());
                // optString returns an empty string for a missing key, so absent keys give ""
                // rather than null. The name is read from the lowercase key "username".
                userId = object.optString("userId");
                userName = object.optString("username");
                courseId = object.optString("courseId");
                discussionId = object.optString("discussionId");
                // Prefers discussionContent and falls back to commentContent when that key is
                // absent. For example, {"commentContent":"hi"} yields "hi".
                if (object.has("discussionContent")) {
                    discussionContent = object.optString("discussionContent");
                } else {
                    discussionContent = object.optString("commentContent");
                }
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

    public String getDiscussionContent() {
        return discussionContent;
    }

    public void setDiscussionContent(String discussionContent) {
        this.discussionContent = discussionContent;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
