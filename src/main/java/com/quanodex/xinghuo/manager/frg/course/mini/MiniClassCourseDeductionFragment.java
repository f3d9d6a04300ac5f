/*
 * Shows a mini class course's student attendance list and, unless opened in check-only mode, lets
 * the user tick students and submit a charge for them. onCreate reads the course and the mode from
 * the host activity's intent. onActivityCreated wires the banner and starts the list request,
 * whose result reaches populateData. The tick state lives in MiniClassCourseHelper, obtained
 * through getInstance(): checkbox changes feed it, the confirm dialog reads its deduction params
 * for the submit request, and onDestroy releases it. A successful submit returns RESULT_OK to the
 * caller and closes the activity.
 */
package com.quanodex.xinghuo.manager.frg.course.mini;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassStudentAttendanceParam;
import com.quanodex.entity.MiniClassStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.MiniClassCourseHelper;
import com.quanodex.xinghuo.manager.vu.course.mini.MiniClassCourseDeductionVu;
import com.quanodex.xinghuo.manager.widget.ComfrimeCancelDialogDelegate;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 考勤页面 和 考口扣费 页面 二合一
 */
public class MiniClassCourseDeductionFragment extends BaseBannerOnePagePresenterFragment<MiniClassCourseDeductionVu> {
    /**
     * Latest attendance list from the server, replaced on each load result and passed to the
     * helper and the view.
     */
    private List<MiniClassStudentAttendent> miniClassStudentAttendents;
    // 班级课程数据，传递过来进行赋值显示数据
    public MiniClassCourse course;
    //如果时true  那么只是显示考勤和考口情况
    private boolean isOnlyCheck;
    /**
     * Delegate for the attendance list request, kept so onDestroy can tear it down.
     */
    private ICommonViewDelegate iCommonViewDelegate;
    /**
     * Delegate for the charge submission. It is replaced on each confirmed submit and destroyed in
     * onDestroy.
     */
    private ICommonViewDelegate iCommonViewDelegateSubmit;
    /**
     * Intent extra key for the check-only flag; when the extra is absent the flag stays false and
     * the screen is editable.
     */
    public static final String MINICLASSCOURSECHECK="miniclasscoursecheck";
    /**
     * Intent extra key under which the caller passes the MiniClassCourse parcelable.
     */
    public static final String MINICLASSCOURSEDEDUCTION="miniclasscoursededuction";
    public static final String DEDUCTION_RESULT="deduction_result";
    /**
     * Confirm dialog, created on the first deduction tap and reused for later taps.
     */
    private ComfrimeCancelDialogDelegate comfrimeCancelDialogDelegate;


    @Override
    protected Class<MiniClassCourseDeductionVu> getVuClass() {
        return MiniClassCourseDeductionVu.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional here, but onActivityCreated reads
        // course.getMiniClassCourseId(), so the launching intent must carry the course extra.
        Intent intent = getActivity().getIntent();
        if (intent != null){
            if(intent.hasExtra(MINICLASSCOURSEDEDUCTION)){
                course = intent.getParcelableExtra(MINICLASSCOURSEDEDUCTION);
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
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getActivity().finish();
            }
        });

        vu.getIBannerOnePageImpl().setTitleLable(R.string.mini_class_attendance);

        // The request is built with the user's token, the course id and the fixed arguments "0"
        // and "999". Its result arrives in disposeResults, which hands it to populateData.
        iCommonViewDelegate=new ICommonViewDelegate<List<MiniClassStudentAttendent>>(getActivity(),this,vu.getIProgressListener(), ManagerApi.getIns().miniClassCourseAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                course.getMiniClassCourseId(),
                "0",
                "999"),vu.getSwipeRefreshLayout()) {
            @Override
            protected void disposeResults(List<MiniClassStudentAttendent> data) {
                populateData(data);
            }
        };
        iCommonViewDelegate.loadData(true);
    }
    private void populateData(List<MiniClassStudentAttendent> data) {


        miniClassStudentAttendents= data;
        // The view's counters are reset before any data is shown, so each load result starts from
        // fresh counts.
        vu.initsdxsNum();
        vu.initStuAttendance();

        if(course!=null){
            vu.setSdxs(course);
        }
        // Listeners and helper state are wired only in edit mode. In check-only mode the deduction
        // and select-all buttons get no handlers.
        if(!isOnlyCheck){
            vu.setDeductionBtnClickListener(deductionListener);
            vu.setChooseAllListener(chooseAllListener);
            // The deduction map is built only when absent, so a later load result keeps the
            // choices already made until onDestroy releases the helper.
            if(MiniClassCourseHelper.getInstance().getDeductionStatusMap()==null){
                MiniClassCourseHelper.getInstance().initDeductionstatusMap(miniClassStudentAttendents);
            }
            vu.setChekChangedListener(checkedChangeListener);
        }


        vu.setData(miniClassStudentAttendents, isOnlyCheck);
    }


    /**
     * Passes each toggled checkbox, its new state and the view to the helper, which keeps the
     * deduction choices.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            VdsAgent.onCheckedChanged(this, compoundButton, b);
            MiniClassCourseHelper.getInstance().notifyDeductionStasticsChanded(compoundButton,b,vu);
        }
    };
    /**
     * Runs when the user confirms the dialog. The dialog is dismissed first, then the helper's
     * params decide whether anything is sent.
     */
    private View.OnClickListener doDeductionListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            comfrimeCancelDialogDelegate.dismiss();
            List<MiniClassStudentAttendanceParam> deductionparams = MiniClassCourseHelper.getInstance().getDeductionparams();
            // With no params, only a toast is shown and no request is made.
            if(deductionparams.size()==0){
                Toast toast = Toast.makeText(getContext(), "您还未进行任何操作", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            // Any earlier submit delegate is destroyed first, so only the newest request stays
            // bound to this fragment.
            if (iCommonViewDelegateSubmit!=null){
                iCommonViewDelegateSubmit.onDestroy();
            }
            iCommonViewDelegateSubmit=new ICommonViewDelegate<EduCommResponse>(getActivity(),MiniClassCourseDeductionFragment.this,vu.getIProgressListener(), ManagerApi.getIns().submitminiClassAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                    course.getMiniClassCourseId(),
                    MiniClassCourseHelper.getJasonString(deductionparams),"charge"),vu.getSwipeRefreshLayout(),false) {

                @Override
                protected void disposeResults(EduCommResponse data) {
                    // On success the caller gets RESULT_OK with no data, and the activity closes.
                    XToast.show(getContext(),"扣费成功");
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();

                }
            };
            iCommonViewDelegateSubmit.loadData(false,true);

            comfrimeCancelDialogDelegate.dismiss();
        }
    };
    /**
     * The deduction button only opens the confirm dialog; the request itself is sent from
     * doDeductionListener.
     */
    private View.OnClickListener deductionListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if(comfrimeCancelDialogDelegate==null){
                comfrimeCancelDialogDelegate=new ComfrimeCancelDialogDelegate(doDeductionListener,getContext(),"是否确认扣费?");
            }
            comfrimeCancelDialogDelegate.show();



        }
    };
    //全选按钮监听
    private View.OnClickListener chooseAllListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The view toggles every row between all selected and none selected.
            vu.setCheckAllOrNot();
        }
    };
    /**
     * Both request delegates are torn down before the helper is released. The helper comes from
     * getInstance() rather than belonging to this fragment, so relise is where this screen gives
     * up its deduction state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(iCommonViewDelegate!=null){
            iCommonViewDelegate.onDestroy();
        }
        if(iCommonViewDelegateSubmit!=null){
            iCommonViewDelegateSubmit.onDestroy();
        }
        MiniClassCourseHelper.getInstance().relise();
    }
}
