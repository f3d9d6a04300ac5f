/*
 * Loads the student attendance list for a one-to-many class course in "charge" mode, lets the user
 * pick students, and submits a fee deduction for the picked ones. onCreate reads the course and a
 * check-only flag from the hosting activity's intent. onActivityCreated subscribes to the event
 * bus, sets up the title bar and starts the list request; the response goes to populateData, which
 * fills the view and, unless check-only, wires the deduction and select-all buttons. Picked
 * students collect in defaultdata from bus events; confirming the deduction dialog turns them into
 * parameters and posts them. onDestroy releases both request delegates, the bus subscription and
 * the shared OtmCourseHelper state.
 */
package com.quanodex.xinghuo.manager.frg.course.otm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.OtmClassStudentAttendanceParam;
import com.quanodex.entity.OtmStudentAttendent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.OtmCourseHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.vu.course.otm.OtmCourseDeductionVu;
import com.quanodex.xinghuo.manager.widget.ComfrimeCancelDialogDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

public class OtmCourseDeductionFragment extends BaseBannerOnePagePresenterFragment<OtmCourseDeductionVu> {
    /**
     * Intent extra key for the course parcelable read in onCreate.
     */
    public static final String OTMCOURSEDEDUCTION = "otmcoursededuction";
    /**
     * Intent extra key for the boolean check-only flag.
     */
    public static final String OTMCOURSECHECK = "otmcoursecheck";
    public static final String DEDUCTION_RESULT = "deduction_result";
    /**
     * Stays null if the intent lacks the extra, yet onActivityCreated reads its id without a
     * check, so callers must always supply it.
     */
    public OtmClassCourse course;
    /**
     * When true, populateData wires no buttons and skips the helper map setup, and the flag is
     * passed on to vu.setData.
     */
    private boolean isOnlyCheck;
    @Override
    protected Class<OtmCourseDeductionVu> getVuClass() {
        return OtmCourseDeductionVu.class;
    }

    /**
     * Built lazily on the first deduction tap and reused for later taps.
     */
    private ComfrimeCancelDialogDelegate comfrimeCancelDialogDelegate;
    /**
     * Runs when the user confirms the dialog: builds the parameters from the current picks and
     * sends them with the "charge" mode.
     */
    private View.OnClickListener doDeductionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed first so the dialog also closes when the empty-pick warning below returns
            // early.
            comfrimeCancelDialogDelegate.dismiss();
            List<OtmClassStudentAttendanceParam> otmClassStudentAttendanceParams = getDeducationParams();
            // No student picked yet gives an empty list, so the user gets a warning toast and no
            // request is sent.
            if (otmClassStudentAttendanceParams.size() == 0) {
                Toast.makeText(getContext(), "您还未进行任何操作", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any earlier submit delegate is destroyed before it is replaced, so repeated confirms
            // do not leave older requests attached.
            if (iCommonViewDelegateSubmit != null) {
                iCommonViewDelegateSubmit.onDestroy();
            }
            iCommonViewDelegateSubmit = new ICommonViewDelegate<EduCommResponse>(getActivity(), OtmCourseDeductionFragment.this, vu.getIProgressListener(),
                    ManagerApi.getIns().modifyOtmClassCourseStudentAttendance(
                            StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                            course.getOtmClassCourseId(),
                            OtmCourseHelper.getJasonString(otmClassStudentAttendanceParams),
                            "charge"
                    ), vu.getSwipeRefreshLayout(), false) {
                @Override
                protected void disposeResults(EduCommResponse eduCommResponse) {
                    // The response can arrive after the activity or fragment has died; returning
                    // here keeps it from touching a finished activity.
                    if (LifeUtils.isDead(OtmCourseDeductionFragment.this.getActivity(), OtmCourseDeductionFragment.this)) {
                        return;
                    }
                    if (eduCommResponse.isSuccess()){
                        XToast.show(getContext(),"扣费成功",Toast.LENGTH_LONG);
                        // RESULT_OK tells the launching screen the deduction went through before
                        // this screen closes.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }else{
                        XToast.show(getContext(),eduCommResponse.getResultMessage(),Toast.LENGTH_LONG);
                    }
                }
            };
            iCommonViewDelegateSubmit.loadData(false, true);
            comfrimeCancelDialogDelegate.dismiss();
        }
    };
    /**
     * Makes one parameter per entry in defaultdata: the student id, that student's attendance
     * status and an empty third field. The order follows HashMap iteration, not the order of
     * picking; e.g. two checked students give a two-item list.
     */
    public List<OtmClassStudentAttendanceParam> getDeducationParams() {
        List<OtmClassStudentAttendanceParam> otmClassStudentAttendanceParams = new ArrayList<>();
        for (String key : defaultdata.keySet()) {
            otmClassStudentAttendanceParams.add(new OtmClassStudentAttendanceParam(key, defaultdata.get(key).getOtmClassAttendanceStatus(), ""));
        }
        return otmClassStudentAttendanceParams;
    }

    /**
     * The deduction button opens the confirm dialog instead of submitting at once.
     */
    private View.OnClickListener deductionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (comfrimeCancelDialogDelegate == null) {
                comfrimeCancelDialogDelegate =
                        new ComfrimeCancelDialogDelegate(doDeductionListener, getContext(),"是否确认扣费?");
            }
            comfrimeCancelDialogDelegate.show();
        }
    };
    private View.OnClickListener chooseAllListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            vu.setCheckAllOrNot();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads from the hosting activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(OTMCOURSEDEDUCTION)) {
                course = intent.getParcelableExtra(OtmCourseDeductionFragment.OTMCOURSEDEDUCTION);
            }
            if (intent.hasExtra(OTMCOURSECHECK)) {
                isOnlyCheck = intent.getBooleanExtra(OTMCOURSECHECK, false);
            }
        }
    }

    /**
     * Picked students keyed by student id. A repeated check event for the same student overwrites
     * its entry instead of adding a second one.
     */
    HashMap<String, OtmStudentAttendent> defaultdata = new HashMap<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps defaultdata in step with check and uncheck events posted on the THREE bus.
        busSubscription = XhBusProvider.THREE.toObserverable().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof XhEvent.OTMEventChecked) {
                    defaultdata.put(((XhEvent.OTMEventChecked) event).getAttendent().getStudentId(), ((XhEvent.OTMEventChecked) event).getAttendent());
                } else if (event instanceof XhEvent.OTMEventUnChecked) {
                    defaultdata.remove(((XhEvent.OTMEventUnChecked) event).getAttendent().getStudentId());
                }
                // Shows the new pick count after each event. A NullPointerException from the view
                // is swallowed, and the empty error action below also ignores stream errors.
                try {
                    vu.notifyCount(defaultdata.size());
                } catch (NullPointerException e) {
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });

        // The title bar's back ripple closes the whole activity.
        vu.getIBannerOnePageImpl().setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.getIBannerOnePageImpl().setTitleLable(R.string.otm_attendance);
        // The list is requested in "charge" mode for this course, and the result goes to
        // populateData.
        iCommonViewDelegate = new ICommonViewDelegate<List<OtmStudentAttendent>>(getActivity(), this, vu.getIProgressListener(),
                ManagerApi.getIns().getOtmClassStudentAttendentList(
                        StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                        course.getOtmClassCourseId(),
                        "0",
                        "999",
                        "charge"
                ), vu.getSwipeRefreshLayout()) {
            @Override
            protected void disposeResults(List<OtmStudentAttendent> miniClassStudentAttendents) {
                populateData(miniClassStudentAttendents);
            }
        };
        iCommonViewDelegate.loadData(true);
    }

    private List<OtmStudentAttendent> miniClassStudentAttendents;
    /**
     * Keeps the list, resets the view counters and course header, then decides which actions are
     * offered.
     */
    private void populateData(List<OtmStudentAttendent> miniClassStudentAttendents) {
        this.miniClassStudentAttendents = miniClassStudentAttendents;
        vu.initsdxsNum();
        vu.initStuAttendance();
        if (course != null) {
            vu.setSdxs(course);
        }
        if (!isOnlyCheck) {
            boolean hasChaegableStudents = false;
            // The loop stops at the first match, so one unpaid student who can be charged is
            // enough.
            for (OtmStudentAttendent attendentBean : miniClassStudentAttendents) {//有未扣费且可扣费的学生时才设置扣费按钮
                if (attendentBean.CanCharge() && attendentBean.getOtmClassStudentChargeStatus().equals(OtmCourseHelper.ChargeStaus.UNPAY.getKey())) {
                    hasChaegableStudents = true;
                    break;
                }
            }
            if (hasChaegableStudents){
                vu.setDeductionBtnClickListener(deductionListener);
            }
            vu.setChooseAllListener(chooseAllListener);
            // The shared helper's deduction map is built from this list only when it has none yet,
            // so an existing map is kept as is.
            if (OtmCourseHelper.getInstance().getDeductionStatusMap() == null) {
                OtmCourseHelper.getInstance().initDeductionstatusMap(this.miniClassStudentAttendents);
            }
        }
        // The list is handed to the view in both modes; only the button wiring above depends on
        // isOnlyCheck.
        vu.setData(this.miniClassStudentAttendents, isOnlyCheck);
    }

    private ICommonViewDelegate<List<OtmStudentAttendent>> iCommonViewDelegate;
    private ICommonViewDelegate<EduCommResponse> iCommonViewDelegateSubmit;
    private Subscription busSubscription;

    /**
     * Releases the list and submit delegates and the bus subscription so no callback reaches this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iCommonViewDelegate != null) {
            iCommonViewDelegate.onDestroy();
        }
        if (iCommonViewDelegateSubmit!=null){
            iCommonViewDelegateSubmit.onDestroy();
        }
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        // The helper is a shared singleton, so its state is released here when this screen goes
        // away.
        OtmCourseHelper.getInstance().relise();
    }
}
