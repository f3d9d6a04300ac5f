/*
 * Shows the attendance of a double-teacher class course and, unless opened view-only, lets the
 * user mark which students to charge and submit that charge. onCreate reads the course and the
 * view-only flag from the hosting activity's intent. onActivityCreated sets up the banner and
 * requests the attendance list, which populateData hands to the view. Checkbox changes are kept in
 * the DoubleTCourseHelper singleton, whose collected parameters are sent when the user confirms
 * the dialog. A successful submit finishes the activity with RESULT_OK, and onDestroy releases the
 * helper.
 */
package com.quanodex.xinghuo.manager.frg.course.doubleteacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.entity.DoubleTeacherStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DoubleTCourseHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.vu.course.doubleteacher.DoubleTCourseDeductionVu;
import com.quanodex.xinghuo.manager.widget.ComfrimeCancelDialogDelegate;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 考勤查看
 */

public class DoubleTCourseDeductionFragment extends BaseBannerOnePagePresenterFragment<DoubleTCourseDeductionVu> {
    /**
     * Intent extra key for the parcelable course; onActivityCreated calls methods on course
     * without a null check, so the launching intent must carry it.
     */
    public static final String MINICLASSCOURSEDEDUCTION = "miniclasscoursededuction";
    /**
     * Intent extra key for the view-only flag; when the extra is absent the field stays false and
     * the screen is editable.
     */
    public static final String MINICLASSCOURSECHECK = "miniclasscoursecheck";
    public static final String DEDUCTION_RESULT = "deduction_result";
    public DoubleTeacherCourse course;

    /**
     * Delegate for the attendance list request; created once in onActivityCreated and destroyed in
     * onDestroy.
     */
    private ICommonViewDelegate iCommonViewDelegate;
    /**
     * Delegate for the charge request; replaced on every confirmed submit and also destroyed in
     * onDestroy.
     */
    private ICommonViewDelegate iCommonViewDelegateSubmit;

    private boolean isOnlyCheck;//是仅仅查看考勤情况

    /**
     * Created lazily on the first charge click and reused for later clicks.
     */
    private ComfrimeCancelDialogDelegate comfrimeCancelDialogDelegate;

    private List<DoubleTeacherStudentAttendent> miniClassStudentAttendents;


    /**
     * Forwards each checkbox toggle to the helper, which records the student's deduction status
     * and updates the totals shown in vu.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            DoubleTCourseHelper.getInstance().notifyDeductionStasticsChanded(buttonView, isChecked, vu);
        }
    };


    /**
     * Runs when the user confirms the charge dialog.
     */
    private View.OnClickListener doDeductionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            comfrimeCancelDialogDelegate.dismiss();
            // The helper builds these from its status map; an empty list means nothing was marked,
            // so a toast is shown and no request is made.
            List params = DoubleTCourseHelper.getInstance().getDeductionparams();
            if (params.size() == 0) {
                Toast toast = Toast.makeText(getContext(), "您还未进行任何操作", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            // Destroys the previous submit delegate so that repeated confirmations leave at most
            // one live charge request.
            if (iCommonViewDelegateSubmit != null) {
                iCommonViewDelegateSubmit.onDestroy();
            }
            // The request carries the user token, the class id and the course id as strings, the
            // params as a JSON string, and the literal action "charge".
            iCommonViewDelegateSubmit = new ICommonViewDelegate<EduCommResponse>(getActivity(), DoubleTCourseDeductionFragment.this, vu.getIProgressListener()
                    , ManagerApi.getIns().submitShuangshiClassAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken())
                    , course.getTwoTeacherClassTwoId() + "",
                    DoubleTCourseHelper.getJasonString(params), course.getCourseId()+"","charge"),
                    vu.getSwipeRefreshLayout(), false) {
                @Override
                protected void disposeResults(EduCommResponse results) {
                    // On success the activity returns RESULT_OK without result data, so the caller
                    // only learns that a charge happened.
                    XToast.show(getContext(), "扣费成功");
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();

                }
            };
            iCommonViewDelegateSubmit.loadData(false, true);

            comfrimeCancelDialogDelegate.dismiss();
        }
    };


    private View.OnClickListener deductionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The dialog is bound to doDeductionListener, which runs only if the user confirms.
            if (comfrimeCancelDialogDelegate == null) {
                comfrimeCancelDialogDelegate = new ComfrimeCancelDialogDelegate(doDeductionListener, getContext(), "是否确认扣费?");
            }
            comfrimeCancelDialogDelegate.show();

        }
    };


    private View.OnClickListener chooseAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Delegates select-all handling entirely to the view.
            vu.setCheckAllOrNot();
        }
    };

    @Override
    protected Class<DoubleTCourseDeductionVu> getVuClass() {
        return DoubleTCourseDeductionVu.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values come from the activity's intent rather than the fragment's arguments, so this
        // fragment depends on the activity that hosts it.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(MINICLASSCOURSEDEDUCTION))
                course = intent.getParcelableExtra(MINICLASSCOURSEDEDUCTION);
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
        vu.getIBannerOnePageImpl().setTitleLable(R.string.double_class_attendance);
        iCommonViewDelegate = new ICommonViewDelegate<List<DoubleTeacherStudentAttendent>>
                (getActivity(), this, vu.getIProgressListener()
                , ManagerApi.getIns().doubleClassCourseAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), String.valueOf(course.getCourseId()), String.valueOf(course.getTwoTeacherClassTwoId()))
                , vu.getSwipeRefreshLayout()) {
            @Override
            protected void disposeResults(List<DoubleTeacherStudentAttendent> results) {
                populateData(results);
            }
        };
        // Starts the fetch; the list arrives in disposeResults and then goes to populateData.
        iCommonViewDelegate.loadData(true);
    }

    /**
     * Fills the view from a fetched list, and in edit mode wires the charge controls before the
     * data is bound.
     */
    private void populateData(List<DoubleTeacherStudentAttendent> results) {
        miniClassStudentAttendents = results;
        vu.initsdxsNum();
        vu.initStuAttendance();
        if (course != null) {
            vu.setSdxs(course);
        }
        if (!isOnlyCheck) {
            vu.setDeductionBtnClickListener(deductionListener);
            vu.setChooseAllListener(chooseAllListener);
            // The status map is built only when none exists, so if results are delivered again,
            // the user's earlier marks in the singleton are kept.
            if (DoubleTCourseHelper.getInstance().getDeductionStatusMap() == null) {
                DoubleTCourseHelper.getInstance().initDeductionstatusMap(miniClassStudentAttendents);
            }
            // Attached after the status map exists, so toggles always have a map to update.
            vu.setChekChangedListener(checkedChangeListener);
        }
        // Binding runs last, after listeners and helper state are ready, and passes the mode so
        // the view can hide the edit controls.
        vu.setData(miniClassStudentAttendents, isOnlyCheck);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iCommonViewDelegate != null) {
            iCommonViewDelegate.onDestroy();
        }
        if (iCommonViewDelegateSubmit != null) {
            iCommonViewDelegateSubmit.onDestroy();
        }
        // The helper is a process-wide singleton, so its state is cleared here or the next screen
        // would inherit these marks.
        DoubleTCourseHelper.getInstance().relise();
    }
}
