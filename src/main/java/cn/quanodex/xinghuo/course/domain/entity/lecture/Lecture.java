/*
 * Describes one lecture of a course, of type pdf, video or article, and lets Android pass it as a
 * Parcelable. It holds the lecture's file address, size, length, order index, study status,
 * preview settings and PDF courseware address. The static isSupportedLectureType checks a type
 * string against SUPPORTED_LECTURE_TYPE. writeToParcel and the protected Parcel constructor must
 * handle the fields in the same order, and CREATOR links them. Status is a double that is matched
 * against the 0, 0.5 and 1 progress constants.
 */
package cn.quanodex.xinghuo.course.domain.entity.lecture;

import android.os.Parcel;
import android.os.Parcelable;

public class Lecture implements Parcelable {
    private String _id;
    private String courseId;
    private String title;
    private String url;
    private long size;
    private long length;
    /**
     * 视频课程索引
     */
    private int index = 0;
    private String rType;
    /**
     * Expected to hold one of the LECTURE_STUDY_PROGRESS values, so 0.5 means studying.
     */
    private double status;
    private String videoId;
    private String videoMd5;
    private String description;
    private String pdfUrl;
    /**
     * 试听 true  -- 可以试听 false -- 不可试听
     */
    private boolean preview;
    /**
     * 可试听的时间
     */
    private int previewTime;

    public static final double LECTURE_STUDY_PROGRESS_STUDYING = 0.5;
    public static final double LECTURE_STUDY_PROGRESS_COMPLETE = 1;
    public static final double LECTURE_STUDY_PROGRESS_NOT_STARTED = 0;
    public static final String LECTURE_TYPE_PDF = "pdf";
    public static final String LECTURE_TYPE_VIDEO = "video";
    public static final String LECTURE_TYPE_ARTICLE = "article";
    /**
     * isSupportedLectureType scans this array, so a type string placed here is accepted by that
     * check.
     */
    public static String[] SUPPORTED_LECTURE_TYPE = new String[] { LECTURE_TYPE_PDF, LECTURE_TYPE_VIDEO, LECTURE_TYPE_ARTICLE, };

    public static final int MAKR_TYPE_AUTO = 0;
    public static final int MAKR_TYPE_FORCE = 1;

    /**
     * Scans the supported types in turn and stops at the first match using case-sensitive equals.
     * For example, "video" returns true and "Video" returns false. Null returns false because
     * equals(null) is false.
     */
    public static boolean isSupportedLectureType(String lectureType) {
        boolean result = false;
        for (String SUPPORTED_LECTURE_TYPE_STR : SUPPORTED_LECTURE_TYPE) {
            if (SUPPORTED_LECTURE_TYPE_STR.equals(lectureType)) {
                result = true;
                break;
            }

        }

        return result;
    }

    public Lecture() {
    }

    /**
     * Only the id is set; every other field keeps its default of null, 0 or false.
     */
    public Lecture(String lecture_id) {
        this._id = lecture_id;
    }

    /**
     * Every boxed parameter is unboxed with longValue, doubleValue, intValue or booleanValue. A
     * null size, length, status, index, preview or previewTime therefore throws
     * NullPointerException. pdfUrl is not a parameter and stays null.
     */
    public Lecture(String lecture_id, String title, String course_id, String description, String url, Long size,
            Long length, String rType, Double status, Integer index, String videoId, String verifyMd5,
            Boolean preview, Integer previewTime) {
        this._id = lecture_id;
        this.title = title;
        this.courseId = course_id;
        this.description = description;
        this.url = url;
        this.size = size.longValue();
        this.length = length.longValue();
        this.rType = rType;
        this.status = status.doubleValue();
        this.index = index.intValue();
        this.videoId = videoId;
        this.videoMd5 = verifyMd5;
        this.preview = preview.booleanValue();
        this.previewTime = previewTime.intValue();
    }

    /** 课节id */
    public String getId() {
        return _id;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /** 课节标题 */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 课节文件地址 */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 课节文件大小 */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** 视频时长 */
    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** 课节要求完成的类型. */
    public String getrType() {
        return rType;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }

    /**
     * 课节完成状态. LECTURE_STUDY_PROGRESS_NOT_STARTED 未开始 LECTURE_STUDY_PROGRESS_STUDYING 未完成
     * LECTURE_STUDY_PROGRESS_COMPLETE 完成
     */
    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    /**
     * 课节描述
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 课件(pdf格式文件)的下载地址
     */
    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public int getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(int previewTime) {
        this.previewTime = previewTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the protected Parcel constructor field for field. pdfUrl comes
     * before the preview byte, and previewTime is written last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.courseId);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeLong(this.size);
        dest.writeLong(this.length);
        dest.writeInt(this.index);
        dest.writeString(this.rType);
        dest.writeDouble(this.status);
        dest.writeString(this.videoId);
        dest.writeString(this.videoMd5);
        dest.writeString(this.description);
        dest.writeString(this.pdfUrl);
        // preview is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(preview ? (byte) 1 : (byte) 0);
        dest.writeInt(previewTime);
    }

    /**
     * Reads values in the same sequence writeToParcel wrote them. Because it is protected,
     * subclasses can reuse it.
     */
    protected Lecture(Parcel in) {
        this._id = in.readString();
        this.courseId = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.size = in.readLong();
        this.length = in.readLong();
        this.index = in.readInt();
        this.rType = in.readString();
        this.status = in.readDouble();
        this.videoId = in.readString();
        this.videoMd5 = in.readString();
        this.description = in.readString();
        this.pdfUrl = in.readString();
        // Any non-zero byte is read as true.
        preview = in.readByte() != 0;
        previewTime = in.readInt();
    }

    /**
     * The Parcelable framework finds this creator to rebuild instances. newArray returns an array
     * whose slots are null.
     */
    public static final Creator<Lecture> CREATOR = new Creator<Lecture>() {
        public Lecture createFromParcel(Parcel source) {
            return new Lecture(source);
        }

        public Lecture[] newArray(int size) {
            return new Lecture[size];
        }
    };
}
