/*
 * Lets the user take mini-class attendance, or only view it, and hands the result back to the
 * caller without submitting anything itself. onCreate reads the course and the view-only flag from
 * the activity's intent. onActivityCreated requests the students' attendance records, and
 * populateData passes them to the view. In edit mode each radio-group change is recorded in the
 * MiniClassCourseHelper singleton. The confirm button returns the helper's collected params under
 * ATTENDANCE_RESULT with RESULT_OK, and onDestroy releases the helper.
 */
package com.quanodex.xinghuo.manager.frg.course.mini;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.MiniClassCourseHelper;
import com.quanodex.xinghuo.manager.vu.course.mini.MiniClassCourseAttendanceVu;
import com.quanodex.xinghuo.manager.widget.NoticeDialogDelegate;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 考勤查看
 */

public class MiniClassCourseAttendanceFragment extends BaseBannerOnePagePresenterFragment<MiniClassCourseAttendanceVu> {
    /**
     * Intent extra key for the parcelable course; when it is absent the course stays null and the
     * request is sent with an empty course id.
     */
    public static final String MINICLASSCOURSEATTENDANCE = "attendance";
    public static final String MINICLASSCOURSECHECK = "miniclasscoursecheck";
    /**
     * Result extra key under which the caller receives the attendance params as an ArrayList.
     */
    public static final String ATTENDANCE_RESULT = "attendance_result";
    public MiniClassCourse course;

    private ICommonViewDelegate iCommonViewDelegate;

    private boolean isOnlyCheck;//是仅仅查看考勤情况

    private List<MiniClassStudentAttendent> miniClassStudentAttendents;


    /**
     * Forwards each status choice to the helper, which updates its status map and the totals in
     * vu.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            MiniClassCourseHelper.getInstance().notifyStasticsChanded(group, checkedId,vu);
        }
    };

    private View.OnClickListener ComfrimClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Confirmation is blocked until the helper reports that attendance is complete;
            // otherwise a notice dialog is shown and the screen stays open.
            if (!MiniClassCourseHelper.getInstance().isNewAttendanceOk()){
                new NoticeDialogDelegate(getContext(),"您未完成全部学生考勤!").show();
                return;
            }
            Intent intent = new Intent();
            // The cast is needed for the Serializable putExtra overload, so the helper's list must
            // be an ArrayList at runtime or this throws ClassCastException.
            intent.putExtra(ATTENDANCE_RESULT, (ArrayList) MiniClassCourseHelper.getInstance().getparams());
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
    };

    private View.OnClickListener checkAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Passes only true, so this button selects all and never clears the selection.
            vu.adapter.setCheckAll(true);
        }
    };

    /*全选按钮提示按钮*/
    private View.OnClickListener checkAllOInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            /*显示*/
            XToast.show(getContext(),getString(R.string.check_all_bt_tip));
        }
    };

    @Override
    protected Class getVuClass() {
        return MiniClassCourseAttendanceVu.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(MINICLASSCOURSEATTENDANCE))
                course = intent.getParcelableExtra(MINICLASSCOURSEATTENDANCE);
            if (intent.hasExtra(MINICLASSCOURSECHECK))
                isOnlyCheck = intent.getBooleanExtra(MINICLASSCOURSECHECK, false);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.getIBannerOnePageImpl().setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        vu.getIBannerOnePageImpl().setTitleLable(R.string.mini_class_attendance);
        // The course id falls back to an empty string when no course was passed.
        iCommonViewDelegate = new ICommonViewDelegate<List<MiniClassStudentAttendent>>
                (getActivity(), this, vu.getIProgressListener()
                , ManagerApi.getIns().miniClassCourseAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                course != null ? course.getMiniClassCourseId() : "", "0", "999")) {
            @Override
            protected void disposeResults(List<MiniClassStudentAttendent> results) {
                populateData(results);
            }
        };
        iCommonViewDelegate.loadData(true);
    }

    private void populateData(List<MiniClassStudentAttendent> results) {
        miniClassStudentAttendents = results;
        vu.initsdxsNum();
        vu.initStuAttendance();

        // Both of these listeners are attached in view-only mode as well as edit mode.
        vu.set_InfoClickListenser(checkAllOInfoClickListener);
        vu.setCheck_allClickListener(checkAllClickListener);

        if (course != null) {
            vu.setSdxs(course);
        }
        if (!isOnlyCheck) {
            // The map is built only when none exists, so results delivered again keep the statuses
            // already chosen.
            if (MiniClassCourseHelper.getInstance().getStatusMap() == null)
                MiniClassCourseHelper.getInstance().initstatusMap(miniClassStudentAttendents);
            vu.setChekChangedListener(checkedChangeListener);
            // With a null or empty list the confirm button is shown but disabled and recoloured,
            // and it gets no click listener, so nothing can be returned.
            if(results == null || results.size() == 0) {
                vu.btn_info.setEnabled(false);
                vu.btn_info.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.btn_info, View.VISIBLE);
                vu.btn_info.setTextColor(Color.parseColor("#696969"));
            }else{
                vu.setBtn_infoClickListener(ComfrimClickListener);
            }
        }
        // Binding runs last so listeners and helper state are in place, and the mode tells the
        // view whether to allow edits.
        vu.setData(miniClassStudentAttendents, isOnlyCheck);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iCommonViewDelegate != null) {
            iCommonViewDelegate.onDestroy();
        }
        // Clears the singleton helper so that a later attendance screen starts without these
        // statuses.
        MiniClassCourseHelper.getInstance().relise();
    }
}
