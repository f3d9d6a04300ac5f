/*
 * Row model for one downloaded lecture: its string key, the owning course id, its position within
 * the course and its size in bytes. Sorting compares only the position, with null positions first.
 */
package cn.quanodex.xinghuo.course.control.download.course.database;

public class LectureDownloadEntity implements Comparable<LectureDownloadEntity> {

    private String LectureId;

    private String CourseId;

    private Integer LectureOrderPosition;

    private Long mLectureSizeBytes;

    public LectureDownloadEntity() {
    }

    public LectureDownloadEntity(String lectureId) {
        LectureId = lectureId;
    }

    /**
     * Full constructor, used by the DAO when it reads a cursor row; any argument may be null.
     */
    public LectureDownloadEntity(String LectureId, String CourseId, Integer LectureOrderPosition, Long sizeBytes) {
        this.LectureId = LectureId;
        this.CourseId = CourseId;
        this.LectureOrderPosition = LectureOrderPosition;
        this.mLectureSizeBytes = sizeBytes;
    }

    /**
     * Leaves the size null, which the DAO stores as a NULL column.
     */
    public LectureDownloadEntity(String LectureId, String CourseId, Integer LectureOrderPosition) {
        this.LectureId = LectureId;
        this.CourseId = CourseId;
        this.LectureOrderPosition = LectureOrderPosition;
    }

    public Long getLectureSizeBytes() {
        return mLectureSizeBytes;
    }

    public void setLectureSizeBytes(Long mLectureSizeBytes) {
        this.mLectureSizeBytes = mLectureSizeBytes;
    }

    public String getLectureId() {
        return LectureId;
    }

    public void setLectureId(String LectureId) {
        this.LectureId = LectureId;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public Integer getLectureOrderPosition() {
        return LectureOrderPosition;
    }

    public void setLectureOrderPosition(Integer LectureOrderPosition) {
        this.LectureOrderPosition = LectureOrderPosition;
    }

    @Override
    public String toString() {
        // The size is left out of this text.
        return "LectureDownloadEntity [LectureId=" + LectureId + ", CourseId=" + CourseId + ", LectureOrderPosition=" + LectureOrderPosition + "]";
    }

    /**
     * Null handling gives a total order: null against 5 returns -1, 5 against null returns 1, and
     * two nulls return 0. So lectures without a position sort before positioned ones, which
     * matches SQLite putting NULL first in an ascending ORDER BY.
     */
    @Override
    public int compareTo(LectureDownloadEntity another) {
        Integer mine = this.LectureOrderPosition;
        Integer theirs = another.getLectureOrderPosition();
        if (mine == null || theirs == null) {
            return mine == null ? (theirs == null ? 0 : -1) : 1;
        }
        // With two positions the sign of the difference decides the order: 3 against 7 gives -4,
        // so position 3 sorts first.
        return mine - theirs;
    }
}
