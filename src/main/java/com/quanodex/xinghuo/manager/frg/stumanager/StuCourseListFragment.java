/*
 * Shows a student's course schedule in a recycler list whose date range is supplied by
 * SelectDateTipsFragment through onDateChanged. onCreate reads the student id from the hosting
 * activity's intent, and onActivityCreated builds the list delegate. Each date change stores the
 * new range and reloads through that delegate.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.content.Intent;
import android.os.Bundle;

import com.quanodex.entity.StudentCourseScheduleEntity;
import com.quanodex.xinghuo.manager.frg.course.SelectDateTipsFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.stumanager.StuCourseListVu;

import java.util.List;

import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

/**
 * 描述：课程列表
 */

public class StuCourseListFragment extends BasePresenterFragment<StuCourseListVu> implements SelectDateTipsFragment.IDateParamChangeListener {

    private String studentId;
    /**
     * Both bounds stay empty until the first onDateChanged call, so a load before then sends empty
     * range strings to the server.
     */
    private String startDate = "";
    private String endDate = "";

    private IRecyclerViewDelegate<StudentCourseScheduleEntity> recyclerViewDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra(StuCourseFragment.EXTRA_KEY_STUDENT_ID)) {
            studentId = intent.getStringExtra(StuCourseFragment.EXTRA_KEY_STUDENT_ID);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerViewDelegate = new IRecyclerViewDelegate<StudentCourseScheduleEntity>(vu.getAllData(),
                vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(),
                vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<StudentCourseScheduleEntity>> callServer(int pageNo, int pageSize) {
                return ManagerApi.getIns().getStudentCourseScheduleList(startDate, endDate, studentId);
            }
        };
        recyclerViewDelegate.onActivityCreateInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate exists only after onActivityCreated, hence the null check before releasing
        // it.
        if (recyclerViewDelegate != null)
            recyclerViewDelegate.onDestroy();
    }

    @Override
    protected Class<StuCourseListVu> getVuClass() {
        return StuCourseListVu.class;
    }

    @Override
    protected void onVuCreate() {

    }

    @Override
    public void onDateChanged(String stardate, String enddate, int schedule_type_new) {
        startDate = stardate;
        endDate = enddate;
        // Reloading is skipped while the view layer is absent; the stored range is then used by
        // the next load.
        if (vu != null) {
            vu.getProgressListener().showLoading();
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    }
}
