/*
 * Holds one comment of a discussion as plain fields: the author with name and avatar, the text, a
 * time, an applause count and flag, and the user the comment answers.
 */
package cn.quanodex.xinghuo.course.domain.entity.discusss;

/**
 * One comment under a discussion post, and whom it replies to.
 */
public class DiscussCommentEntity {

    private String mId;
    private String mUserId;
    private String mUserName;
    private String mAvatarUrl;
    private String mContent;
    private long mTime;
    /**
     * Starts at zero and never goes below it, because the setter clamps every value.
     */
    private int mApplaudNumber = 0;
    private boolean mIsApplauded = false;
    private String mReplyToUserId;
    private String mReplyToUserName;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public int getApplaudNumber() {
        return mApplaudNumber;
    }

    /** A count below zero is kept at zero. */
    public void setApplaudNumber(int applaudNumber) {
        // Clamps the count: -3 is stored as 0 and 7 stays 7, so a caller that subtracts one from a
        // count of 0 still stores 0.
        mApplaudNumber = Math.max(0, applaudNumber);
    }

    public boolean isIsApplauded() {
        return mIsApplauded;
    }

    /**
     * Changes only the flag; the count is set separately through setApplaudNumber, so callers that
     * toggle an applause must update both.
     */
    public void setIsApplauded(boolean isApplauded) {
        mIsApplauded = isApplauded;
    }

    public String getReplyToUserId() {
        return mReplyToUserId;
    }

    public void setReplyToUserId(String replyToUserId) {
        mReplyToUserId = replyToUserId;
    }

    public String getReplyToUserName() {
        return mReplyToUserName;
    }

    public void setReplyToUserName(String replyToUserName) {
        mReplyToUserName = replyToUserName;
    }
}
