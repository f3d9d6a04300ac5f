/*
 * Shows a one-to-many course's student attendance list and, unless opened in check-only mode, lets
 * the user set each student's attendance and return it to the caller. onCreate reads the
 * OtmClassCourse and the mode from the activity intent, and onActivityCreated wires the banner and
 * a tip, then loads the list into populateData. OtmCourseHelper, obtained through getInstance(),
 * holds the chosen statuses. Radio changes feed it, the confirm button checks it is complete and
 * puts its params in the result intent, and onDestroy releases it.
 */
package com.quanodex.xinghuo.manager.frg.course.otm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.OtmStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.OtmCourseHelper;
import com.quanodex.xinghuo.manager.vu.course.otm.OtmCourseAttendanceVu;
import com.quanodex.xinghuo.manager.widget.NoticeDialogDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * @描述:  考勤页面
 */
public class OtmCourseAttendanceFragment extends BaseBannerOnePagePresenterFragment<OtmCourseAttendanceVu> {
    /**
     * Latest student list from the server, passed to the helper and the view.
     */
    private List<OtmStudentAttendent> otmClassStudentAttendents;
    // OTM班级课程数据，传递过来进行赋值显示数据
    public OtmClassCourse course;
    //如果时true  那么只是显示考勤和考口情况
    private boolean isOnlyCheck;
    /**
     * Delegate for the list request, destroyed in onDestroy.
     */
    private ICommonViewDelegate iCommonViewDelegate;
    public static final String MINICLASSCOURSECHECK="miniclasscoursecheck";
    /**
     * Intent extra key for the OtmClassCourse parcelable.
     */
    public static final String MINICLASSCOURSEATTENDANCE="attendance";
    /**
     * Result extra key under which the attendance params go back to the caller.
     */
    public static final String ATTENDANCE_RESULT ="attendance_result";


    @Override
    protected Class<OtmCourseAttendanceVu> getVuClass() {
        return OtmCourseAttendanceVu.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onActivityCreated reads course.getOtmClassCourseId(), so the launching intent must carry
        // the course extra.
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
        // The back action closes the activity when the ripple completes, not on a plain click
        // listener.
        vu.getIBannerOnePageImpl().setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        // Tapping the tip area shows a fixed explanatory toast about how the choices affect the
        // later deduction step.
        vu.punchTipLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                XToast.show(getContext(), "选择“请假”的学生不进入学管扣费环节，其余选项将进入学管扣费环节。");
            }
        });

        vu.getIBannerOnePageImpl().setTitleLable(R.string.otm_attendance);

        // The request adds a fixed "attendance" argument after "0" and "999", and its result goes
        // to populateData.
        iCommonViewDelegate=new ICommonViewDelegate<List<OtmStudentAttendent>>(getActivity(),this,vu.getIProgressListener(), ManagerApi.getIns().getOtmClassStudentAttendentList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                course.getOtmClassCourseId(),
                "0",
                "999","attendance")) {
            @Override
            protected void disposeResults(List<OtmStudentAttendent> data) {
                populateData(data);
            }
        };
        iCommonViewDelegate.loadData(true);
    }
    private void populateData(List<OtmStudentAttendent> data) {
        this.otmClassStudentAttendents=data;
        vu.initsdxsNum();
        vu.initStuAttendance();
        if(course!=null){
            vu.setSdxs(course);
        }
        if(!isOnlyCheck){
            // The status map is built only when absent, so later load results keep statuses
            // already chosen until the helper is released.
            if(OtmCourseHelper.getInstance().getStatusMap()==null){
                OtmCourseHelper.getInstance().initstatusMap(otmClassStudentAttendents);
            }
            vu.setChekChangedListener(checkedChangeListener);
            // A null or empty list makes the confirm button visible but disabled, with grey text
            // and no handler, so nothing can be returned. Any non-empty list gets the confirm
            // handler instead.
            if(data==null||data.size()==0){
                vu.btn_info.setEnabled(false);
                Button btn_info = vu.btn_info;
                btn_info.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(btn_info, View.VISIBLE);
                vu.btn_info.setTextColor(Color.parseColor("#696969"));
            }else {
                vu.setBtn_infoClickListener(ComfrimClickListener);
            }
        }
        // setData still receives the list, even when it is null or empty.
        vu.setData(otmClassStudentAttendents, isOnlyCheck);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            VdsAgent.onCheckedChanged(this, radioGroup, i);
            // Passes the radio group, the checked id and the view to the helper, which records
            // that student's status.
            OtmCourseHelper.getInstance().notifyStasticsChanded(radioGroup,i,vu);
        }
    };

    private View.OnClickListener ComfrimClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The result is returned only once the helper reports attendance is complete;
            // otherwise a notice dialog appears and the screen stays open.
            if(!OtmCourseHelper.getInstance().isAttendanceOK()){
                    new NoticeDialogDelegate(getContext(),"您未完成全部学生考勤!").show();
            }else{
                Intent intent=new Intent();
                // ArrayList.class.cast throws ClassCastException unless getparams returns an
                // ArrayList or null. The Serializable cast lets putExtra store it.
                intent.putExtra(ATTENDANCE_RESULT, (Serializable) ArrayList.class.cast(OtmCourseHelper.getInstance().getparams()));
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
        // statuses are released here after the request delegate.
        OtmCourseHelper.getInstance().relise();
    }
}
