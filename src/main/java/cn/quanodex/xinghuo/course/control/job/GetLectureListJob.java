/*
 * Serves a course's section list from the local lecture database. The constructor takes the DAO
 * and sets mid priority, and onRuning loads the sections and throws when none are cached.
 * onComplete or onError then passes the result or the exception to the request listener, together
 * with the caller's tag. A caller can set a prior exception beforehand, so that it is raised
 * instead of a generic one when the cache is empty.
 */
package cn.quanodex.xinghuo.course.control.job;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.domain.DBHelper;
import cn.quanodex.xinghuo.course.domain.dao.lecture.LectureDao;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Section;

import com.path.android.jobqueue.Params;

import java.util.ArrayList;

public class GetLectureListJob extends KJob {

    private static final long serialVersionUID = 1L;
    private String mCourseId;
    private LectureDao mLectureDao;
    private Exception mPreException;
    private ArrayList<Section> mSectionList;
    private Api.RequestListener<ArrayList<Section>> mRequestListener;
    private Object mTag;

    public GetLectureListJob(String courseId,
                             Api.RequestListener<ArrayList<Section>> requestListener,
                             Object tag) {
        super(new Params(Priority.MID));
        this.mCourseId = courseId;
        this.mRequestListener = requestListener;
        this.mTag = tag;
        mLectureDao = DBHelper.getInstance(CourseApplicationHelper.getContext()).getDaoSession().getLectureDao();
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onRuning() throws Exception {
        mSectionList = mLectureDao.getSectionList(mCourseId);
        // Null and empty lists are treated alike. An exception set through setPreException takes
        // precedence over the "no cache data" exception.
        if (mSectionList == null || mSectionList.size() == 0) {
            if (mPreException != null) {
                throw mPreException;
            }
            throw new Exception("no cache data");
        }
    }

    @Override
    public void onComplete() {
        mRequestListener.onSuccess(mSectionList, mTag);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable arg0) {
        // Returning false tells the job queue not to retry, so an empty cache fails once.
        return false;
    }

    /**
     * 前置错误
     *
     * @param e
     */
    public void setPreException(Exception e) {
        this.mPreException = e;
    }

    public Exception getPreException(Exception e) {
        return mPreException;
    }


    @Override
    public void onError(Exception e) {
        mRequestListener.onError(e, mTag);
    }

}
