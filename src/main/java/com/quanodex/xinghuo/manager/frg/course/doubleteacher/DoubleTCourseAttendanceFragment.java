/*
 * Screen for taking or viewing attendance for one double-teacher course session. onCreate reads
 * the course and an only-check switch from the host activity's intent; onActivityCreated loads the
 * class's student attendance records through ICommonViewDelegate, and populateData shows them.
 * When editing is allowed, the radio changes and the completeness check go through the
 * DoubleTCourseHelper singleton, and the confirm button returns the helper's params to the calling
 * activity as RESULT_OK before finishing. onDestroy stops the delegate and calls relise on the
 * helper.
 */
package com.quanodex.xinghuo.manager.frg.course.doubleteacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.entity.DoubleTeacherStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DoubleTCourseHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.vu.course.doubleteacher.DoubleTCourseAttendanceVu;
import com.quanodex.xinghuo.manager.widget.NoticeDialogDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 点名
 * 查看学生考勤的详情，展示该班级的学生
 */
public class DoubleTCourseAttendanceFragment extends BaseBannerOnePagePresenterFragment<DoubleTCourseAttendanceVu> {

    /**
     * Records from the latest load, kept for the status map and the list view.
     */
    private List<DoubleTeacherStudentAttendent> miniClassStudentAttendents;

    private ICommonViewDelegate iCommonViewDelegate;

    public static final String MINICLASSCOURSEATTENDANCE = "attendance";
    public static final String MINICLASSCOURSECHECK = "miniclasscoursecheck";
    public static final String ATTENDANCE_RESULT = "attendance_result";

    public DoubleTeacherCourse course;//班课上课节点
    /**
     * When true, the list is shown read-only: no status map, no radio listener and no confirm
     * button handling.
     */
    private boolean isOnlyCheck;

    @Override
    protected Class getVuClass() {
        return DoubleTCourseAttendanceVu.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The course must arrive in this extra, because the load in onActivityCreated reads its
        // course id and class id.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(MINICLASSCOURSEATTENDANCE))
                course = intent.getParcelableExtra(MINICLASSCOURSEATTENDANCE);
            if (intent.hasExtra(MINICLASSCOURSECHECK)) {
                isOnlyCheck = intent.getBooleanExtra(MINICLASSCOURSECHECK, false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        vu.getIBannerOnePageImpl().setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getActivity().finish();
            }
        });
        vu.getIBannerOnePageImpl().setTitleLable(R.string.double_class_attendance);


        // The request is built here from the user token, the course id and the class id; results
        // arrive in disposeResults and go straight to populateData.
        iCommonViewDelegate = new ICommonViewDelegate<List<DoubleTeacherStudentAttendent>>(getActivity(), this, vu.getIProgressListener(),
                ManagerApi.getIns().doubleClassCourseAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                        String.valueOf(course.getCourseId()), String.valueOf(course.getTwoTeacherClassTwoId()))) {
            @Override
            protected void disposeResults(List<DoubleTeacherStudentAttendent> response) {
                populateData(response);
            }
        };
        // Starts the load; the true argument's effect depends on ICommonViewDelegate.
        iCommonViewDelegate.loadData(true);

    }

    private void populateData(List<DoubleTeacherStudentAttendent> response) {
        miniClassStudentAttendents = response;
        vu.initsdxsNum();
        vu.initStuAttendance();
        if (course != null)
            vu.setSdxs(course);
        if (!isOnlyCheck) {
            // The status map is built only when the helper has none, so a map already held by the
            // singleton is reused as it is.
            if (DoubleTCourseHelper.getInstance().getStatusMap() == null)
                DoubleTCourseHelper.getInstance().initstatusMap(miniClassStudentAttendents);
            vu.setChekChangedListener(checkedChangeListener);
            // With no students the confirm button is still shown but disabled with dimmed text, so
            // nothing can be submitted.
            if (response == null || response.size() == 0) {
                vu.btn_info.setEnabled(false);
                Button btn_info = vu.btn_info;
                btn_info.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btn_info, View.VISIBLE);
                vu.btn_info.setTextColor(Color.parseColor("#696969"));
            } else
                vu.setBtn_infoClickListener(ComfrimClickListener);
        }
        vu.setData(miniClassStudentAttendents, isOnlyCheck);
    }

    /**
     * Each attendance choice is forwarded to the helper, which updates the statistics shown in the
     * view.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            DoubleTCourseHelper.getInstance()
                    .notifyStasticsChanded(group, checkedId, vu);
        }
    };

    private View.OnClickListener ComfrimClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Submission is blocked with a notice until the helper reports every student's
            // attendance as set.
            if (!DoubleTCourseHelper.getInstance().isNewAttendanceOk()) {
                new NoticeDialogDelegate(getContext(), "您未完成全部学生考勤!").show();
                return;
            }
            Intent intent = new Intent();
            // Class.cast requires getparams to return an ArrayList or null, which lets it travel
            // as a Serializable extra under ATTENDANCE_RESULT.
            intent.putExtra(ATTENDANCE_RESULT, (Serializable) ArrayList.class.cast(DoubleTCourseHelper.getInstance().getparams()));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iCommonViewDelegate != null) iCommonViewDelegate.onDestroy();
        // The helper is a shared singleton, so relise is called whenever this screen is destroyed.
        DoubleTCourseHelper.getInstance().relise();
    }
}
