/*
 * Holds one downloaded course row (id, icon URL, title, lecture count, byte size, add time) and
 * lets it pass between Android components as a Parcelable. Once the DAO attaches it through
 * __setDaoSession, the entity can delete, update or refresh its own row. It can also lazily load
 * its lectures by course id through the session's lecture DAO. The lecture list is cached until it
 * is reset. Neither the list nor the session goes into a Parcel, so a rebuilt copy starts
 * detached.
 */
package cn.quanodex.xinghuo.course.control.download.course.database;

import android.os.Parcel;
import android.os.Parcelable;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * 课程数据库记录，一个course对应多个lecture
 *
 *
 */
public class CourseDownloadEntity implements Parcelable {

    /** Not-null value. */
    private String CourseId;
    private String iconUrl;
    private String courseTitle;
    private Integer totalDownload;
    private Long totalSize;
    private Long addTime;

    /**
     * Cached result of the lecture query; null means not loaded yet, which both the lazy getter
     * and toString rely on.
     */
    private List<LectureDownloadEntity> lectureDownloadEntityList;

    /** Used to resolve relations */
    private transient DownloadCourseDaoSession daoSession;

    /** Used for active entity operations. */
    private transient CourseDownloadEntityDao myDao;

    public CourseDownloadEntity() {
    }

    public CourseDownloadEntity(String CourseId) {
        this.CourseId = CourseId;
    }

    public CourseDownloadEntity(String CourseId, String iconUrl, String courseTitle, Integer totalDownload,
            Long totalSize, Long addTime) {
        this.CourseId = CourseId;
        this.iconUrl = iconUrl;
        this.courseTitle = courseTitle;
        this.totalDownload = totalDownload;
        this.totalSize = totalSize;
        this.addTime = addTime;
    }

    /**
     * Leaves totalSize null; the DAO's bindValues skips null fields, so a row built this way is
     * stored with a NULL TOTAL_SIZE column.
     */
    public CourseDownloadEntity(String CourseId, String iconUrl, String courseTitle, Integer totalDownload,
            Long addTime) {
        this.CourseId = CourseId;
        this.iconUrl = iconUrl;
        this.courseTitle = courseTitle;
        this.totalDownload = totalDownload;
        this.addTime = addTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DownloadCourseDaoSession daoSession) {
        this.daoSession = daoSession;
        // Called from the DAO's attachEntity; a null session also clears myDao, after which
        // delete, update and refresh throw DaoException.
        myDao = daoSession != null ? daoSession.getCourseDownloadEntityDao() : null;
    }

    /** Not-null value. */
    public String getCourseId() {
        return CourseId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    /**
     * Returns the totalDownload field, which the SQL helper raises by one per inserted lecture and
     * lowers by one per deleted lecture.
     */
    public Integer getTotalDownloadLecture() {
        return totalDownload;
    }

    public void setTotalDownload(Integer totalDownload) {
        this.totalDownload = totalDownload;
    }

    public Long getTotalSizeByte() {
        return totalSize;
    }

    public void setTotalSize(Long totalSizeByte) {
        this.totalSize = totalSizeByte;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LectureDownloadEntity> getLectureDownloadEntityList() {
        if (lectureDownloadEntityList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LectureDownloadEntityDao targetDao = daoSession.getLectureDownloadEntityDao();
            // The query matches lectures by this entity's CourseId and runs outside the lock.
            // Inside the lock the result is stored only if no other thread filled the field first,
            // so concurrent first callers all get the same list instance.
            List<LectureDownloadEntity> lectureDownloadEntityListNew = targetDao
                    ._queryCourseDownloadEntity_LectureDownloadEntityList(CourseId);
            synchronized (this) {
                if (lectureDownloadEntityList == null) {
                    lectureDownloadEntityList = lectureDownloadEntityListNew;
                }
            }
        }
        return lectureDownloadEntityList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLectureDownloadEntityList() {
        // After this, the next getter call queries the lecture table again instead of returning
        // the cached list.
        lectureDownloadEntityList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Entities built directly with a constructor, such as those returned by
        // getAllDownloadCourses, were never attached, so this check throws for them.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CourseDownloadEntity [CourseId=");
        builder.append(CourseId);
        builder.append(", iconUrl=");
        builder.append(iconUrl);
        builder.append(", courseTitle=");
        builder.append(courseTitle);
        builder.append(", totalDownload=");
        builder.append(totalDownload);
        builder.append(", totalSize=");
        builder.append(totalSize);
        builder.append(", addTime=");
        builder.append(addTime);
        // Reads the field directly, so an unloaded list prints as null instead of triggering a
        // query.
        builder.append(", lectureDownloadEntityList=");
        builder.append(lectureDownloadEntityList);
        builder.append("]");
        return builder.toString();
    }

    /**** Parcelabel ********************************************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. writeValue is used for
        // the boxed numbers so that null values survive the round trip. The lecture list and DAO
        // session are not written.
        dest.writeString(this.CourseId);
        dest.writeString(this.iconUrl);
        dest.writeString(this.courseTitle);
        dest.writeValue(this.totalDownload);
        dest.writeValue(this.totalSize);
        dest.writeValue(this.addTime);
    }

    /**
     * Reads in the same order writeToParcel wrote. The result has no session, so it stays detached
     * until a DAO attaches it again.
     */
    private CourseDownloadEntity(Parcel in) {
        this.CourseId = in.readString();
        this.iconUrl = in.readString();
        this.courseTitle = in.readString();
        this.totalDownload = (Integer) in.readValue(Integer.class.getClassLoader());
        this.totalSize = (Long) in.readValue(Long.class.getClassLoader());
        this.addTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<CourseDownloadEntity> CREATOR = new Parcelable.Creator<CourseDownloadEntity>() {
        @Override
        public CourseDownloadEntity createFromParcel(Parcel source) {
            return new CourseDownloadEntity(source);
        }

        @Override
        public CourseDownloadEntity[] newArray(int size) {
            return new CourseDownloadEntity[size];
        }
    };
}
