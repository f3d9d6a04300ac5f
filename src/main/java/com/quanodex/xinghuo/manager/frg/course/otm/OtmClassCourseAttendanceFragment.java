/*
 * Shows a class course's student attendance list and, unless opened in check-only mode, lets the
 * user set each student's attendance with radio groups and return the result to the caller.
 * onCreate reads the course and the mode from the activity intent, onActivityCreated starts the
 * list request, and populateData wires the view and MiniClassCourseHelper, which holds the chosen
 * statuses. Nothing is sent to the server from here. The confirm button packs the helper's params
 * into the result intent, and onDestroy releases the helper.
 */
package com.quanodex.xinghuo.manager.frg.course.otm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.MiniClassCourseHelper;
import com.quanodex.xinghuo.manager.vu.course.mini.MiniClassCourseAttendanceVu;
import com.quanodex.xinghuo.manager.widget.NoticeDialogDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 考勤页面
 */
public class OtmClassCourseAttendanceFragment extends BaseBannerOnePagePresenterFragment<MiniClassCourseAttendanceVu> {
    /**
     * Latest attendance list from the server, passed to the helper and the view.
     */
    private List<MiniClassStudentAttendent> miniClassStudentAttendents;
    // 班级课程数据，传递过来进行赋值显示数据
    public MiniClassCourse course;
    //如果时true  那么只是显示考勤和考口情况
    private boolean isOnlyCheck;
    /**
     * Delegate for the list request, destroyed in onDestroy.
     */
    private ICommonViewDelegate iCommonViewDelegate;
    public static final String MINICLASSCOURSECHECK="miniclasscoursecheck";
    /**
     * Intent extra key for the course. Here it carries a MiniClassCourse parcelable.
     */
    public static final String MINICLASSCOURSEATTENDANCE="attendance";
    /**
     * Result extra key under which the attendance params go back to the caller.
     */
    public static final String ATTENDANCE_RESULT ="attendance_result";


    @Override
    protected Class getVuClass() {
        return MiniClassCourseAttendanceVu.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onActivityCreated reads the course id, so the launching intent must carry the course
        // extra.
        Intent intent = getActivity().getIntent();
        if (intent != null){
            if(intent.hasExtra(MINICLASSCOURSEATTENDANCE)){
                course = intent.getParcelableExtra(MINICLASSCOURSEATTENDANCE);
            }
            if(intent.hasExtra(MINICLASSCOURSECHECK)){
                isOnlyCheck=intent.getBooleanExtra(MINICLASSCOURSECHECK,false);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.getIBannerOnePageImpl().setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });

        vu.getIBannerOnePageImpl().setTitleLable(R.string.mini_class_attendance);

        // Fetches the same attendance list as the deduction screen, but no swipe layout is passed
        // to the delegate.
        iCommonViewDelegate=new ICommonViewDelegate<List<MiniClassStudentAttendent>>(getActivity(),this,vu.getIProgressListener(), ManagerApi.getIns().miniClassCourseAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                course.getMiniClassCourseId(),
                "0",
                "999")) {
            @Override
            protected void disposeResults(List<MiniClassStudentAttendent> data) {
                populateData(data);
            }
        };
        iCommonViewDelegate.loadData(true);
    }
    private void populateData(List<MiniClassStudentAttendent> data) {
        this.miniClassStudentAttendents=data;
        vu.initsdxsNum();
        vu.initStuAttendance();
        if(course!=null){
            vu.setSdxs(course);
        }
        if(!isOnlyCheck){
            // The status map is built only when absent, so later load results keep statuses
            // already chosen until the helper is released.
            if(MiniClassCourseHelper.getInstance().getStatusMap()==null){
                MiniClassCourseHelper.getInstance().initstatusMap(miniClassStudentAttendents);
            }
            vu.setChekChangedListener(checkedChangeListener);
            // The confirm button gets a handler only in edit mode.
            vu.setBtn_infoClickListener(ComfrimClickListener);
        }
        vu.setData(miniClassStudentAttendents, isOnlyCheck);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            VdsAgent.onCheckedChanged(this, radioGroup, i);
            // Passes the radio group, the checked id and the view to the helper, which records
            // that student's status.
            MiniClassCourseHelper.getInstance().notifyStasticsChanded(radioGroup,i,vu);

        }
    };

    private View.OnClickListener ComfrimClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The screen closes only once the helper reports attendance is complete; otherwise a
            // notice dialog appears and the screen stays open.
            if(!MiniClassCourseHelper.getInstance().isAttendanceOK()){
                    new NoticeDialogDelegate(getContext(),"您未完成全部学生考勤!").show();
            }else{
                Intent intent=new Intent();
                // ArrayList.class.cast throws ClassCastException unless getparams returns an
                // ArrayList or null. The Serializable cast selects the putExtra overload that
                // stores the list.
                intent.putExtra(ATTENDANCE_RESULT, (Serializable) ArrayList.class.cast(MiniClassCourseHelper.getInstance().getparams()));
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(iCommonViewDelegate!=null){
            iCommonViewDelegate.onDestroy();
        }
        // The helper comes from getInstance() rather than belonging to this fragment, so its
        // statuses are released here along with the request delegate.
        MiniClassCourseHelper.getInstance().relise();
    }
}
