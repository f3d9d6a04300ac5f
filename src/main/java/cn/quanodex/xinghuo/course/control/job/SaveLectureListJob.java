/*
 * Persists a course's lecture lists through the lecture DAO on the job queue at mid priority, with
 * one insert-or-replace call per section. It extends the queue's Job directly, so it has no
 * listener and reports nothing back.
 */
package cn.quanodex.xinghuo.course.control.job;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.domain.DBHelper;
import cn.quanodex.xinghuo.course.domain.dao.lecture.LectureDao;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Section;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.util.List;

/**
 * 保存lectureList到数据库
 */
public class SaveLectureListJob extends Job {

    private static final long serialVersionUID = 1L;
    private String mCourseId;
    private List<Section> mSectionList;
    private LectureDao mLectureDao;

    public SaveLectureListJob(String courseId, List<Section> sectionList) {
        super(new Params(Priority.MID));
        this.mCourseId = courseId;
        this.mSectionList = sectionList;
        mLectureDao = DBHelper.getInstance(CourseApplicationHelper.getContext()).getDaoSession().getLectureDao();
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onRun() throws Throwable {
        // mSectionList must not be null, and an empty list saves nothing. Each section's lectures
        // are stored under the same course id.
        for (Section section : mSectionList) {
            mLectureDao.insertOrReplaceLectureList(mCourseId, section.getLectureList());
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable arg0) {
        // A failure is not retried, so sections after the one that failed stay unsaved.
        return false;
    }

}
