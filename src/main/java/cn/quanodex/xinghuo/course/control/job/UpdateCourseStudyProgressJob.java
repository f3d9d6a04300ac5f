/*
 * Recomputes a course's study progress from the lecture DAO on the job queue at mid priority. It
 * posts the result as a CourseStudyProgressChangedEvent on the default EventBus, so subscribers
 * learn of the change without a direct listener.
 */
package cn.quanodex.xinghuo.course.control.job;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.domain.DBHelper;
import cn.quanodex.xinghuo.course.domain.dao.lecture.LectureDao;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

/**
 * 更新保存课程学习进度
 */
public class UpdateCourseStudyProgressJob extends Job {

    private static final long serialVersionUID = 1L;
    private String mCourseId;
    private LectureDao mLectureDao;

    public UpdateCourseStudyProgressJob(String courserId) {
        super(new Params(Priority.MID));
        this.mCourseId = courserId;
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
        // A null course id skips both the calculation and the event, so no subscriber is told.
        if (mCourseId != null) {
            double courseStudyProgress = mLectureDao.calculateCourseStudyProgress(mCourseId);
            EventBus.getDefault().post(new CourseEvent.CourseStudyProgressChangedEvent(courseStudyProgress, mCourseId));
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable arg0) {
        // There is no retry, so if the calculation throws, no event is posted for this run.
        return false;
    }

}
