/*
 * Holds one course discussion post and lets Android pass it between components as a Parcelable. It
 * carries the post's ids, author details, text, creation time, comment and applause counts, and
 * whether the current user has applauded. writeToParcel and the private Parcel constructor must
 * handle the same eleven fields in the same order, and CREATOR links that constructor to the
 * framework. The applause setter and the comment decrement keep counts at zero or above, but
 * setCommentNum and the increment do not.
 */
package cn.quanodex.xinghuo.course.domain.entity.discusss;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscussEntity implements Parcelable {
    // 课程id
    private  String mCourseId;
    // 讨论id
    private String mId;
    // 评论数
    private int mCommentNum;
    // 自定义所需的课节id
    private String mLectureId;
    // 讨论记录创建时间
    private long mTime;
    // 创建该讨论的用户id
    private String mUserId;
    // 创建该讨论的用户名
    private String mUserName;
    // 创建该讨论的用户的头像url
    private String mUserIconUrl;
    // 讨论内容
    private String mDiscussContent;
    // 赞的数量
    private int mApplaudNumber = 0;
    // 当前用户是否已赞
    private boolean mIsApplauded = false;

    public String getCourseId() {
        return mCourseId;
    }

    public void setCourseId(String courseId) {
        mCourseId = courseId;
    }

    public int getApplaudNumber() {
        return mApplaudNumber;
    }

    /**
     * A negative value is stored as 0, so setApplaudNumber(-3) leaves the count at 0. There is no
     * upper bound.
     */
    public void setApplaudNumber(int applaudNumber) {
        if (applaudNumber<0){
            mApplaudNumber= 0;
        } else {
            mApplaudNumber = applaudNumber;
        }
    }


    public String getDiscussContent() {
        return mDiscussContent;
    }

    public void setDiscussContent(String discussContent) {
        mDiscussContent = discussContent;
    }


    public DiscussEntity() {
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    /**
     * Unlike setApplaudNumber, this stores the value as given, including a negative one.
     */
    public void setCommentNum(int commentNum) {
        mCommentNum = commentNum;
    }

    /**
     * Adds one with no upper clamp. It pairs with setCommentNumMinusOne when a comment is added or
     * removed locally.
     */
    public void setCommentNumPlusOne() {
        mCommentNum++;
    }

    /**
     * Decrements first and then clamps, so a count of 0 stays 0 instead of becoming -1.
     */
    public void setCommentNumMinusOne() {
        mCommentNum--;
        if (mCommentNum < 0) {
            mCommentNum = 0;
        }
    }

    public String getLectureId() {
        return mLectureId;
    }

    public void setLectureId(String lectureId) {
        mLectureId = lectureId;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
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

    public String getUserIconUrl() {
        return mUserIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        mUserIconUrl = userIconUrl;
    }

    public boolean isIsApplauded() {
        return mIsApplauded;
    }

    public void setIsApplauded(boolean isApplaued) {
        this.mIsApplauded = isApplaued;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the private Parcel constructor, which must read the same
     * types in the same sequence. mCourseId is written last, after the boolean byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeInt(this.mCommentNum);
        dest.writeString(this.mLectureId);
        dest.writeLong(this.mTime);
        dest.writeString(this.mUserId);
        dest.writeString(this.mUserName);
        dest.writeString(this.mUserIconUrl);
        dest.writeString(this.mDiscussContent);
        dest.writeInt(this.mApplaudNumber);
        // The boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(mIsApplauded ? (byte) 1 : (byte) 0);
        dest.writeString(this.mCourseId);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. If a field is added to only
     * one side, every later value shifts.
     */
    private DiscussEntity(Parcel in) {
        this.mId = in.readString();
        this.mCommentNum = in.readInt();
        this.mLectureId = in.readString();
        this.mTime = in.readLong();
        this.mUserId = in.readString();
        this.mUserName = in.readString();
        this.mUserIconUrl = in.readString();
        this.mDiscussContent = in.readString();
        this.mApplaudNumber = in.readInt();
        // Any non-zero byte is read as true.
        this.mIsApplauded = in.readByte() != 0;
        this.mCourseId = in.readString();
    }

    /**
     * The Parcelable framework finds this creator to rebuild instances. newArray only allocates an
     * array whose slots are null.
     */
    public static final Creator<DiscussEntity> CREATOR = new Creator<DiscussEntity>() {
        public DiscussEntity createFromParcel(Parcel source) {
            return new DiscussEntity(source);
        }

        public DiscussEntity[] newArray(int size) {
            return new DiscussEntity[size];
        }
    };
}
