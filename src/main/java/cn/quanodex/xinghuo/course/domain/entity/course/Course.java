/*
 * Holds one course's details as a bean that Android can pass between components through a Parcel.
 * Setters store values as given, with two kinds of exception. The video view count is clamped when
 * it is set. Credit and applaud count are clamped only when they are read, so negative values
 * survive a parcel round trip and are hidden by the getters alone. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, which is not the order the fields are
 * declared in. CREATOR connects that constructor to the framework.
 */
package cn.quanodex.xinghuo.course.domain.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

import cn.quanodex.xinghuo.course.domain.entity.category.Category;

import java.util.List;

/**
 * 课程包
 */

public class Course implements Parcelable {
    /**
     * <p> 课程'必修'
     */
    public static final int TYPE_COURSE_REQUIRED = 2;

    /**
     * <p> 课程'选修'
     */
    public static final int TYPE_COURSE_ELECTIVE = 1;

    /**
     * <p> 课程 &lt; &lt;尚未指定'必修'或'选修'&gt;&gt;
     */
    public static final int TYPE_COURSE_UNKNOWN = 0;

    /**
     * the course id
     */
    private String _id;
    /**
     * the course background image url
     */
    private String bgUrl;
    /**
     * the course type, 1:选修课 2: 必修课
     */
    private int courseType;
    /**
     * if the user has already enrolled this course <br>
     * value [true|false]
     */
    private boolean enrolled;
    /**
     * video view
     */
    private long videoView;
    /**
     * the course icon url
     */
    private String iconUrl;
    /**
     * the course teacher's name
     */
    private String teacherName;
    /**
     * the class title
     */
    private String title;
    /**
     * the class video id of this course
     */
    private String videoId;
    /**
     * the education categories
     */
    private List<Category> categories;
    /**
     * the comment's number
     */
    private int commentNum;
    /**
     * the course goal
     */
    private String goal;
    /**
     * the id of the last lecture
     */
    private String lastLectureId;
    /**
     * the course length
     */
    private int length;
    /**
     * the course audience
     */
    private String listener;
    /**
     * Course gross introduction.
     */
    private String overview;
    /**
     * the course start time.
     */
    private long beginTime;
    /**
     * the course end time.
     */
    private long endTime;
    /**
     * user learn the course progress
     */
    private double progress;
    /**
     * the course preparation
     */
    private String preparation;
    /**
     * the credit of this course
     */
    private int credit;
    /**
     * the sections of the course
     */
    private List<String> sections;
    /**
     * the total class number of the course
     */
    private int totalLectures;
    /**
     * the teacher description
     */
    private String teacherDesc;
    /**
     * the total size of this course
     */
    private long size;
    /**
     * the applaud number of this course
     */
    private int applaudNum;

    /**
     * whether the current user has applauded this course
     */
    private boolean isApplauded;

    public String getId() {
        return _id;
    }

    public void setId(String mId) {
        this._id = mId;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String mBgUrl) {
        this.bgUrl = mBgUrl;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int mCourseType) {
        this.courseType = mCourseType;
    }

    public boolean isEnrolled() {
        return enrolled;
    }

    public void setEnrolled(boolean mIsEnrolled) {
        this.enrolled = mIsEnrolled;
    }

    public long getVideoView() {
        return videoView;
    }

    public void setVideoView(long mVideoView) {
        // Negative counts are stored as 0; for example, setVideoView(-3) stores 0. The parcel
        // therefore never carries a negative view count.
        this.videoView = mVideoView < 0 ? 0 : mVideoView;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String mIconUrl) {
        this.iconUrl = mIconUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String mTeacherName) {
        this.teacherName = mTeacherName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String mVideoId) {
        this.videoId = mVideoId;
    }

    public int getCredit() {
        // setCredit does no check, so the stored credit may be negative, and this getter reports
        // such a value as 0. For example, after setCredit(-2), getCredit() returns 0.
        return credit < 0 ? 0 : credit;
    }

    public void setCredit(int mCredit) {
        this.credit = mCredit;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long mBeginTime) {
        this.beginTime = mBeginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long mEndTime) {
        this.endTime = mEndTime;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> mCategories) {
        // The caller's list is kept by reference, so later changes to that list show through this
        // object.
        this.categories = mCategories;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int mCommentNum) {
        this.commentNum = mCommentNum;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String mGoal) {
        this.goal = mGoal;
    }

    public String getLastLectureId() {
        return lastLectureId;
    }

    public void setLastLectureId(String mLastSectionId) {
        this.lastLectureId = mLastSectionId;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int mLength) {
        this.length = mLength;
    }

    public String getListener() {
        return listener;
    }

    public void setListener(String mListener) {
        this.listener = mListener;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String mOverview) {
        this.overview = mOverview;
    }

    public String getPreparation() {
        return preparation;
    }

    public void setPreparation(String mPreparation) {
        this.preparation = mPreparation;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double mStudyPercent) {
        // The value is stored unchanged; no range is enforced here.
        this.progress = mStudyPercent;
    }

    public List<String> getSections() {
        return sections;
    }

    public void setSections(List<String> mSections) {
        this.sections = mSections;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long mSize) {
        this.size = mSize;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public void setTeacherDesc(String mTeacherDesc) {
        this.teacherDesc = mTeacherDesc;
    }

    public int getTotalLectures() {
        return totalLectures;
    }

    public void setTotalLectures(int mTotalLectures) {
        this.totalLectures = mTotalLectures;
    }

    public int getApplaudNum() {
        // Uses the same read-time clamp as getCredit: a negative stored count reads as 0, while
        // writeToParcel still writes the raw value.
        return applaudNum < 0 ? 0 : applaudNum;
    }

    public void setApplaudNum(int mApplaudNum) {
        this.applaudNum = mApplaudNum;
    }

    public boolean isApplauded() {
        return isApplauded;
    }

    public void setIsApplauded(boolean mIsApplauded) {
        this.isApplauded = mIsApplauded;
    }

    /**
     * Leaves strings and lists null, numbers 0 and flags false. A courseType of 0 equals
     * TYPE_COURSE_UNKNOWN.
     */
    public Course() {
    }


    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write needs a matching read at the same position in Course(Parcel). A new field
        // must be added at the same spot in both methods, or every field after it is read from the
        // wrong bytes.
        dest.writeString(this._id);
        dest.writeString(this.bgUrl);
        dest.writeInt(this.courseType);
        // Booleans are written as the bytes 1 and 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(enrolled ? (byte) 1 : (byte) 0);
        dest.writeLong(this.videoView);
        dest.writeString(this.iconUrl);
        dest.writeString(this.teacherName);
        dest.writeString(this.title);
        dest.writeString(this.videoId);
        dest.writeLong(this.beginTime);
        dest.writeLong(this.endTime);
        // credit is written here, after the two times, not where it is declared, and the reader
        // follows this order.
        dest.writeInt(this.credit);
        // A null list comes back as null rather than as an empty list. Each element goes through
        // its own Parcelable writer, so Category.CREATOR must read back exactly what that writer
        // wrote.
        dest.writeTypedList(categories);
        dest.writeInt(this.commentNum);
        dest.writeString(this.goal);
        dest.writeString(this.lastLectureId);
        dest.writeInt(this.length);
        dest.writeString(this.listener);
        dest.writeString(this.overview);
        dest.writeString(this.preparation);
        dest.writeDouble(this.progress);
        // As with the category list, a null sections list comes back null from
        // createStringArrayList.
        dest.writeStringList(this.sections);
        dest.writeLong(this.size);
        dest.writeString(this.teacherDesc);
        dest.writeInt(this.totalLectures);
        dest.writeInt(this.applaudNum);
        dest.writeByte(isApplauded ? (byte) 1 : (byte) 0);
    }

    /**
     * Called by CREATOR. It rebuilds a course by reading the fields in the exact order
     * writeToParcel wrote them.
     */
    protected Course(Parcel in) {
        this._id = in.readString();
        this.bgUrl = in.readString();
        this.courseType = in.readInt();
        this.enrolled = in.readByte() != 0;
        this.videoView = in.readLong();
        this.iconUrl = in.readString();
        this.teacherName = in.readString();
        this.title = in.readString();
        this.videoId = in.readString();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.credit = in.readInt();
        // Category.CREATOR rebuilds each element, and the list comes back as a new ArrayList.
        this.categories = in.createTypedArrayList(Category.CREATOR);
        this.commentNum = in.readInt();
        this.goal = in.readString();
        this.lastLectureId = in.readString();
        this.length = in.readInt();
        this.listener = in.readString();
        this.overview = in.readString();
        this.preparation = in.readString();
        this.progress = in.readDouble();
        this.sections = in.createStringArrayList();
        this.size = in.readLong();
        this.teacherDesc = in.readString();
        this.totalLectures = in.readInt();
        this.applaudNum = in.readInt();
        this.isApplauded = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name when it unparcels a Course, so it must stay
     * public and static and keep the name CREATOR.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        // Returns an array of nulls of the requested length for the framework to fill.
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };


}
