/*
 * Shows the details of one mini-class course, fetched by course id, and lets the user photograph
 * attendance, open the attendance or fee-deduction screens, and submit attendance. onCreate takes
 * the course id from the launching intent or saved state, and onActivityCreated wires the view
 * listeners and starts the detail request. That request's result goes to populateData, which picks
 * the action button text and click targets from the USER role extra, the isSSUrl server mode and
 * the course status. Results from the attendance screen fill miniClassStudentAttendanceParam and
 * clear allowBack; a successful submit returns a CHARGED status to the caller and finishes.
 * allowBack decides whether back finishes at once or shows BackWithoutAttenDialog.
 */
package com.quanodex.xinghuo.manager.frg.course.mini;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassStudentAttendanceParam;
import com.quanodex.entity.MiniClassStudentAttendent;
import com.quanodex.hrms.HrmsUtil;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.CurrentRoleId;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.MiniClassCourseHelper;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.vu.course.mini.MiniClassCourseDetailVu;
import com.quanodex.xinghuo.manager.widget.BackWithoutAttenDialog;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.OneToOneMobileDialog;
import com.quanodex.xinghuo.manager.widget.SelectPhotowayDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.base.widget.imageview.PicWatcher;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs inside EmptyActivity, which forwards key presses here through IFragmentOnKeyDownHandler so
 * that the back key can be intercepted.
 */
public class MiniClassCourseDetailFragment extends BaseBannerOnePagePresenterFragment<MiniClassCourseDetailVu> implements EmptyActivity.IFragmentOnKeyDownHandler {
    /**
     * Bundle key under which onSaveInstanceState stores courseId; on recreation, onCreate and
     * onActivityCreated read the id back from this key.
     */
    private static final String COURSE_ID = "courseId_key";


    /**
     * Intent extra that onCreate reads to get the course id whose details are loaded.
     */
    public static String EXTRA_COURSE_ID_KEY = "couse_id";
    public static String MCCEXTRA_COURSE_ID_KEY = "MCcouse_id";
    /**
     * Result-intent key for MCCDResult.UPDATE, set both after a successful attendance submit and
     * after the deduction screen returns RESULT_OK.
     */
    public static final String RESULT_KEY_MCCDRESULT = "resut_Key_mccdresult";
    /**
     * Result-intent key for the updated MiniClassCourse, sent only by populateSubmitResult.
     */
    public static final String RESULT_KEY_MCCDRESULT_DATA = "resut_Key_mccdresult_data";
    /**
     * Result-intent keys for the CHARGED status name and value, sent whenever this screen finishes
     * with RESULT_OK.
     */
    public static String RESULT_KEY_STATUS_NAME = "Extra_Key_Name";
    public static String RESULT_KEY_STATUS_VALUE = "Extra_Key_Value";
    /**
     * Intent extra holding the role value; populateData compares it with CurrentRoleId values to
     * choose between the attendance and the deduction flows.
     */
    public static final String USER = "user";


    /**
     * Course id used by the detail, attendance-list and submit requests; it is set in onCreate and
     * kept across recreation by onSaveInstanceState.
     */
    private String courseId;

    /**
     * Marker value put into result intents so the caller can tell that the course changed.
     */
    public enum MCCDResult {
        UPDATE
    }

    //判断点击后返回的时候是否有提示框
    private boolean allowBack = true;

    /**
     * Non-cancelable progress dialog shown while a photo uploads; it is created in onCreate and
     * dismissed by the upload callbacks.
     */
    private LoadingDialog dialogLoading;

    /**
     * Photo-source chooser, created lazily on the first tap of the attendance photo and then
     * reused.
     */
    private SelectPhotowayDialog dialog;
    /**
     * Created on the first phone-number tap and reused after that.
     */
    private OneToOneMobileDialog phoneNumDialog;
    /**
     * Loads the course detail; the result goes to populateData.
     */
    private ICommonViewDelegate iCommonViewDelegate;
    /**
     * Sends the attendance submit request; doInitViewDelegate rebuilds it so the request carries
     * the current parameter list.
     */
    private ICommonViewDelegate iCommonViewDelegateSubmit;
    /**
     * Per-student attendance entries to submit; filled from the attendance screen result or from
     * the list fetched by reCommitKaoQin, and null until one of those runs.
     */
    private List<MiniClassStudentAttendanceParam> miniClassStudentAttendanceParam;
    /**
     * Detail returned by the server; it is set in populateData and changed in place by attendance
     * results and submit success.
     */
    private MiniClassCourse miniClassCourse;
    /**
     * Attendance summary built after the attendance screen returns; showBigPic uses it as the
     * picture caption for a NEW course.
     */
    private String miniClassDetailsStr;

    /**
     * Set from the view's image-loaded callback and set to true after a photo uploads.
     */
    private boolean nowPicStyle;

    private static final int REQUEST_CODE_DEDUCTION = 32; // 打开扣费界面
    private static final int REQUEST_CODE_ATTENDANCE = 64; // 打开考勤界面

    /**
     * SimpleDateFormat keeps parse state and is not thread-safe, so each thread gets its own
     * instance through a ThreadLocal.
     */
    private static ThreadLocal<SimpleDateFormat> ymd = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Created on first need and reused by both the back key and the banner back action.
     */
    private BackWithoutAttenDialog backDialog;
    /**
     * The phone number is taken from the tag of the second child of the tapped row, so the row
     * must be a ViewGroup whose child at index 1 holds a String tag.
     */
    private View.OnClickListener phoneNumListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (phoneNumDialog == null) {
                phoneNumDialog = new OneToOneMobileDialog(getActivity());
            }
            phoneNumDialog.showDialog((String) ((ViewGroup.class.cast(v)).getChildAt(1).getTag()));
        }
    };
    /**
     * Callbacks from the view: a tap on the attendance picture opens the large-picture viewer, and
     * the image-loaded state is recorded.
     */
    private MiniClassCourseDetailVu.IVuViewListener iVuViewListener = new MiniClassCourseDetailVu.IVuViewListener() {


        @Override
        public void onPzqmItemClickListener(Object courseDetails) {
            // Builds the server URL of the stored attendance picture from its file name; when no
            // course has loaded yet, the path is empty.
            String picPath = miniClassCourse != null ? AccessServer.picAttend(miniClassCourse.getAttendacePicName()) : "";
            showBigPic(picPath);
        }

        @Override
        public void isLoadedImage(boolean isLoadedImage) {
            nowPicStyle = isLoadedImage;
        }
    };
    /**
     * Tap on the attendance photo slot: the chooser opens only once DateUtil.compagreTo accepts
     * the course date against now; otherwise a toast says class time has not arrived. If the date
     * cannot be parsed, the check is skipped and the chooser still opens.
     */
    private View.OnClickListener pzqmImgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            try {
                if (!DateUtil.compagreTo(convertYYMMDD(miniClassCourse.getCourseDate()), new Date())) {
                    Toast toast = Toast.makeText(getActivity(), "没到上课时间,不能考勤", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
            } catch (ParseException e) {
            }
            if (dialog == null) {
                dialog = new SelectPhotowayDialog(getActivity(), null, selectPhotowayListener1);
            }
            // Guards against showing the same dialog twice while it is already open.
            if (!dialog.isShowing()) {
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }

        }

        // Both choices start EasyImage with type 0; the picked image comes back through
        // onActivityResult.
        private SelectPhotowayDialog.ISelectPhotowayListener1 selectPhotowayListener1 = new SelectPhotowayDialog.ISelectPhotowayListener1() {
            @Override
            public void onSelectUsePhotoClickListener() {
                EasyImage.openChooserWithGallery(MiniClassCourseDetailFragment.this, "选择照片", 0);
            }

            @Override
            public void onSelectUseCameraClickListener() {
                try {
                    // If the camera cannot be opened, a camera-permission dialog is shown instead.
                    EasyImage.openCamera(MiniClassCourseDetailFragment.this, 0);
                } catch (Exception e) {
                    HrmsUtil.showCameraPerssionDialog(getActivity());
                }
            }
        };
    };


    /**
     * Destroys any previous submit delegate before making a new one. The request is built from
     * miniClassStudentAttendanceParam at construction time, so this must run after that list is
     * final and before loadData.
     */
    private void doInitViewDelegate() {
        if (iCommonViewDelegateSubmit != null) {
            iCommonViewDelegateSubmit.onDestroy();
        }
        iCommonViewDelegateSubmit = new ICommonViewDelegate<EduCommResponse>(getActivity(), this, vu.getIprogressListener(), ManagerApi.getIns().submitminiClassAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId, MiniClassCourseHelper.getJasonString(miniClassStudentAttendanceParam), "attendance"), vu.getSwipeRefreshLayout(), false) {
            @Override
            protected void disposeResults(EduCommResponse result) {

                // Ignores the response if the activity or fragment is already gone.
                if (LifeUtils.isDead(getActivity(), MiniClassCourseDetailFragment.this)) return;
                populateSubmitResult(result);
            }
        };
    }

    /**
     * Fetches the course's attendance list with the fixed arguments "0" and "999", turns it into
     * submit parameters through MiniClassCourseHelper, and then submits. It runs when a submit is
     * needed but no local parameter list exists.
     */
    private void reCommitKaoQin() {
        if (!vu.getSwipeRefreshLayout().isRefreshing()) {
            vu.getSwipeRefreshLayout().setRefreshing(true);
        }
        // The request runs on the io scheduler and its callbacks on the main thread; every
        // callback turns off the refresh spinner.
        ManagerApi.getIns().miniClassCourseAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId, "0", "999")
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<List<MiniClassStudentAttendent>>() {
            @Override
            public void onCompleted() {
                if (vu.getSwipeRefreshLayout() != null) {
                    vu.getSwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (vu.getSwipeRefreshLayout() != null) {
                    vu.getSwipeRefreshLayout().setRefreshing(false);
                }
                e.printStackTrace();
            }

            @Override
            public void onNext(List<MiniClassStudentAttendent> miniClassStudentAttendents) {
                if (vu.getSwipeRefreshLayout() != null) {
                    vu.getSwipeRefreshLayout().setRefreshing(false);
                }
                // A null list gives an attendance-error toast and skips the submit.
                if (miniClassStudentAttendents == null) {
                    XToast.show(getActivity(), "考勤出错");
                    return;
                }
                // The helper singleton's status map is filled only when it is still null, so a map
                // left from an earlier fetch is reused.
                if (MiniClassCourseHelper.getInstance().getStatusMap() == null) {
                    MiniClassCourseHelper.getInstance().initstatusMap(miniClassStudentAttendents);
                }
                // The parameter list must be assigned before doInitViewDelegate, which serializes
                // it into the request.
                miniClassStudentAttendanceParam = MiniClassCourseHelper.getInstance().getparams();
                doInitViewDelegate();
                iCommonViewDelegateSubmit.loadData(true, true);
            }
        });
    }

    /**
     * Submit button handler. It refuses while allowBack is still true, meaning no attendance
     * result or photo upload has happened, then picks a path by course status: NEW needs local
     * parameters; TEACHER_ATTENDANCE and CHARGED fall back to reCommitKaoQin when none exist.
     */
    public View.OnClickListener SubmitAttendanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (allowBack && getContext() != null) {
                Toast toast = Toast.makeText(getContext(), "未做任何修改，不能提交!", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            // Built before the status checks so that any loadData below sends the current
            // parameter list.
            doInitViewDelegate();
            if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                if (miniClassStudentAttendanceParam == null) {
                    XToast.show(getActivity(), R.string.did_not_attendance);
                } else {
                    iCommonViewDelegateSubmit.loadData(true, true);
                }
            } else if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())) {
                if (miniClassStudentAttendanceParam == null) {
                    if (miniClassCourse != null) {
                        reCommitKaoQin();
                    } else {
                        XToast.show(getContext(), "请重新考勤!");
                    }
                } else {
                    iCommonViewDelegateSubmit.loadData(true, true);
                }
            } else if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                // In isSSUrl mode, a CHARGED course can be resubmitted without comparing counts.
                if (UserService.getIns().isSSUrl()) {
                    if (miniClassStudentAttendanceParam == null || miniClassStudentAttendanceParam.size() == 0) {
                        reCommitKaoQin();
                    } else {
                        iCommonViewDelegateSubmit.loadData(true, true);
                    }
                } else {
                    // Otherwise resubmission needs more attendees than deductions. Example:
                    // complete 5, leave 1, absent 1, vacate 1, new 0 gives 8, and 8 >
                    // deductionCount 6 goes on; with deductionCount 8 nothing happens.
                    if (miniClassCourse.getCompleteClassPeopleNum() + miniClassCourse.getLeaveClassPeopleNum() + miniClassCourse.getAbsentClassPeopleNum() +
                            miniClassCourse.getVacateClassPeopleNum() + miniClassCourse.getNewClassPeopleNum()
                            > miniClassCourse.getDeductionCount()) {
                        if (miniClassStudentAttendanceParam == null || miniClassStudentAttendanceParam.size() == 0) {
                            reCommitKaoQin();
                        } else {
                            iCommonViewDelegateSubmit.loadData(true, true);
                        }
                    }
                }
            }

        }
    };

    /**
     * On success, sets deductionCount to the number of submitted entries (8 entries give 8),
     * returns the course with CHARGED status and UPDATE to the caller, and finishes; on failure,
     * shows the server message.
     */
    private void populateSubmitResult(EduCommResponse result) {
        if (result.isSuccess()) {
            Toast toast = Toast.makeText(getContext(), "考勤成功", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.CHARGED.getValue());
            intent.putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.CHARGED.getName());
            intent.putExtra(RESULT_KEY_MCCDRESULT, MCCDResult.UPDATE);
            if (miniClassStudentAttendanceParam != null) {
                miniClassCourse.setDeductionCount(miniClassStudentAttendanceParam.size());
            }
            intent.putExtra(RESULT_KEY_MCCDRESULT_DATA, miniClassCourse);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            XToast.show(getContext(), result.getResultMessage(), Toast.LENGTH_LONG);
        }
    }


    /**
     * Parses a yyyy-MM-dd string with this thread's formatter; null input gives null and text that
     * does not match throws ParseException.
     */
    public static Date convertYYMMDD(String dateByte) throws ParseException {
        if (dateByte == null) {
            return null;
        }
        return ymd.get().parse(dateByte);
    }

    /**
     * Stores the loaded course, fills the view sections, and then sets the action button and click
     * targets. The choice depends on the USER role extra, then on isSSUrl mode and course status.
     */
    private void populateData(MiniClassCourse miniClassCourse) {
        String str = null;
        if (getActivity().getIntent().hasExtra(USER)) {
            str = getActivity().getIntent().getStringExtra(USER);
        }
        this.miniClassCourse = miniClassCourse;
        vu.getMiniClassCourseDetailHandlerImpl().onHandlerCourseBasicInfo(miniClassCourse);
        vu.setSdxs(miniClassCourse);
        vu.setSjks(miniClassCourse);
        vu.getMiniClassCourseDetailHandlerImpl().onHandlerPzqzItem(miniClassCourse);
        vu.setOnPhoneNumClickListener(phoneNumListener, miniClassCourse);
        // Attendance role. In isSSUrl mode, NEW, TEACHER_ATTENDANCE and CHARGED courses all keep
        // the photo slot active, and the button submits while noAttendanceCount > 0, otherwise it
        // opens the attendance details.
        if (str.equals(CurrentRoleId.TEACHERATTENDANCE.Value)) {
            if (UserService.getIns().isSSUrl()) {
                if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())
                        || miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())
                        || miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())) {

                    if (miniClassCourse.getNoAttendanceCount() > 0) {
                        vu.setPzqmClickListener(pzqmImgClickListener);
                        vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("提交考勤", SubmitAttendanceListener);
                        vu.setsdxsClickListener(toAttendanceListener);
                    } else {
                        vu.setPzqmClickListener(pzqmImgClickListener);
                        vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("查看考勤详情", toAttendanceListener);
                        vu.setsdxsClickListener(toAttendanceListener);
                    }
                }
            } else {
                // Outside isSSUrl mode, NEW and TEACHER_ATTENDANCE always allow submit. CHARGED
                // allows it only while complete + absent + new exceeds deductionCount, for example
                // 5 + 1 + 0 = 6 > 5. Leave and vacate counts are not added here.
                if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue()) || miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())) {
                    vu.setPzqmClickListener(pzqmImgClickListener);
                    vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("提交考勤", SubmitAttendanceListener);
                    vu.setsdxsClickListener(toAttendanceListener);
                } else if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())
                        && (miniClassCourse.getCompleteClassPeopleNum() + miniClassCourse.getAbsentClassPeopleNum() + miniClassCourse.getNewClassPeopleNum()) > miniClassCourse.getDeductionCount()) {
                    vu.setPzqmClickListener(pzqmImgClickListener);
                    vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("提交考勤", SubmitAttendanceListener);
                    vu.setsdxsClickListener(toAttendanceListener);
                } else {
                    // No action is left, so the summary tap opens the read-only deduction view and
                    // the action button is hidden but keeps its space.
                    try {
                        vu.setsdxsClickListener(checkChargeListener);
                        View view = vu.getView().findViewById(R.id.coursedetails_btn);
                        view.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (str.equals(CurrentRoleId.CLASSTEACHERDEDUCTION.Value)) {
            // Because && binds tighter than ||, this reads as TEACHER_ATTENDANCE, or CHARGED with
            // deductionCount != studentCount; for example, CHARGED with 7 deducted out of 10
            // students shows the 扣费 button.
            if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue()) ||
                    miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue()) && miniClassCourse.getDeductionCount() != miniClassCourse.getStudentCount()) {
                vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("扣费", toDeductionListener);
            }
            // Otherwise a CHARGED course still offers 扣费 while more attendees than deductionCount
            // remain, and the button is hidden when none do. Example: complete 6, leave 1, absent
            // 1, new 0 is 8, and 8 > deductionCount 7 shows 扣费.
            else if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())
                    && (miniClassCourse.getCompleteClassPeopleNum() + miniClassCourse.getLeaveClassPeopleNum() + miniClassCourse.getAbsentClassPeopleNum() + miniClassCourse.getNewClassPeopleNum()) > miniClassCourse.getDeductionCount()) {
                vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("扣费", toDeductionListener);
            } else {
                // Same fallback as the attendance role: the summary tap opens the read-only
                // deduction view and the button is hidden.
                try {
                    vu.setsdxsClickListener(checkChargeListener);
                    View view = vu.getView().findViewById(R.id.coursedetails_btn);
                    view.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Opens the deduction screen in EmptyActivity with the check flag true. It uses startActivity,
     * so no result comes back here.
     */
    public View.OnClickListener checkChargeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent2 = new Intent(getActivity(), EmptyActivity.class);
            intent2.putExtra("cls", MiniClassCourseDeductionFragment.class.getName());
            intent2.putExtra("miniclasscoursededuction", miniClassCourse);
            intent2.putExtra("miniclasscoursecheck", true);
            getActivity().startActivity(intent2);
        }
    };
    /**
     * Opens the attendance screen for a result. The check flag is added only when
     * DateUtil.compagreTo rejects the course date against now, and a parse failure leaves the flag
     * off.
     */
    public View.OnClickListener toAttendanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            try {
                if (!DateUtil.compagreTo(convertYYMMDD(miniClassCourse.getCourseDate()), new Date())) {
                    intent.putExtra("miniclasscoursecheck", true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            intent.putExtra("cls", MiniClassCourseAttendanceFragment.class.getName());
            intent.putExtra("attendance", miniClassCourse);
            startActivityForResult(intent, REQUEST_CODE_ATTENDANCE);

        }
    };
    /**
     * Opens the deduction screen for a result. For a CHARGED course the check flag starts true and
     * becomes false when attendees still exceed deductions: 6 + 1 + 1 + 0 = 8 > 7 sends false,
     * while 8 > 8 keeps it true.
     */
    public View.OnClickListener toDeductionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent1 = new Intent(getActivity(), EmptyActivity.class);
            intent1.putExtra("cls", MiniClassCourseDeductionFragment.class.getName());
            intent1.putExtra("miniclasscoursededuction", miniClassCourse);
            if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                intent1.putExtra("miniclasscoursecheck", true);
                if (miniClassCourse.getCompleteClassPeopleNum() + miniClassCourse.getLeaveClassPeopleNum() + miniClassCourse.getAbsentClassPeopleNum() + miniClassCourse.getNewClassPeopleNum()
                        > miniClassCourse.getDeductionCount()) {
                    intent1.putExtra("miniclasscoursecheck", false);
                }
            }
            startActivityForResult(intent1, REQUEST_CODE_DEDUCTION);
        }
    };

    /**
     * Every result first goes to EasyImage for photo picks; attendance and deduction results are
     * then handled by their own request codes, 64 and 32.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        EasyImage.handleActivityResult(requestCode, resultCode, intent, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                XToast.show(getContext(), "onImagePickerError");
            }

            @Override
            public void onImagesPicked(final List<File> imageFiles, EasyImage.ImageSource source, int type) {
                UploadFile2OssCallBack callBack = new UploadFile2OssCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Returns early once the screen is gone, so the dialog and views are not
                        // touched.
                        if (LifeUtils.isDead(getActivity(), MiniClassCourseDetailFragment.this)) return;
                        dialogLoading.dismiss();
                        // A successful upload counts as a change: submit is now allowed, and back
                        // asks for confirmation.
                        nowPicStyle = true;
                        allowBack = false;
                        XToast.show(getContext(), "上传图片成功");
                        DisplayImageOptions options1 = new DisplayImageOptions().setImageResOnFail(R.color.image_background);
                        // Shows the local file at once rather than reloading it from the server;
                        // only the first picked file is used.
                        GlideLoader.get(MiniClassCourseDetailFragment.this).displayImageFile(vu.getPzqmItem().getView(), imageFiles.get(0), options1);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vu.getPzqmItem().getView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        showBigPic("file://" + imageFiles.get(0).getAbsolutePath());
                                    }
                                });
                            }
                        });
                        vu.getSwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                        if (LifeUtils.isDead(getActivity(), MiniClassCourseDetailFragment.this)) return;

                        dialogLoading.dismiss();

                        CourseHelper.handleCommitPicError(clientExcepion, serviceException);
                    }
                };
                // The loading dialog stays up until onSuccess or onFailure dismisses it; its
                // cancelable flag is off, so it cannot be dismissed in the meantime.
                dialogLoading.show();
                VdsAgent.showDialog((Dialog) dialogLoading);
                // Uploads the first picked file for this course under the MINICLASS upload type
                // and reports back to the callback above.
                CourseHelper.getInstance().commitCoursePic(getActivity(), imageFiles.get(0).getAbsolutePath(), courseId, vu.getSwipeRefreshLayout(), OssUtils.BossUploadType.MINICLASS, callBack);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                //Cancel handling, you might wanna remove taken photo if it was canceled
                try {
                    // Deletes the photo left behind by a cancelled camera capture; if that fails
                    // with the activity, it retries with the application context.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                        if (photoFile != null) photoFile.delete();
                    }
                } catch (Exception e) {
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ManagerApplication.getInstance());
                        if (photoFile != null) photoFile.delete();
                    }
                }
            }
        });
        // Attendance screen returned OK: back now asks for confirmation, and the view's
        // updateRealStuNum provides the parameter list to submit.
        if (requestCode == REQUEST_CODE_ATTENDANCE) {
            if (resultCode == Activity.RESULT_OK) {
                allowBack = false;
                miniClassStudentAttendanceParam = vu.updateRealStuNum(miniClassCourse, intent);
                StringBuffer sb = new StringBuffer();
                // Without a result intent, the summary is built from the course's current counts;
                // in isSSUrl mode it also includes the vacate count.
                if (intent == null) {
                    if (UserService.getIns().isSSUrl()) {
                        sb.append("应到 ").append(miniClassCourse.getStudentCount()).append(" 准时 ").append(miniClassCourse.getCompleteClassPeopleNum())
                                .append(" 迟到 ").append(miniClassCourse.getLeaveClassPeopleNum()).append(" 请假 ").append(miniClassCourse.getVacateClassPeopleNum())
                                .append(" 缺勤 ").append(miniClassCourse.getAbsentClassPeopleNum()).append(" 扣费 ").append(miniClassCourse.getDeductionCount());
                    } else {
                        sb.append("应到 ").append(miniClassCourse.getStudentCount()).append(" 准时 ").append(miniClassCourse.getCompleteClassPeopleNum())
                                .append(" 迟到 ").append(miniClassCourse.getLeaveClassPeopleNum())
                                .append(" 缺勤 ").append(miniClassCourse.getAbsentClassPeopleNum()).append(" 扣费 ").append(miniClassCourse.getDeductionCount());
                    }
                } else {
                    // Counts each returned entry by attendance type; types that match none of the
                    // four keys are not counted.
                    if (intent.hasExtra("attendance_result")) {
                        ArrayList<MiniClassStudentAttendanceParam> attendanceResult = intent.getParcelableArrayListExtra("attendance_result");
                        int comp = 0;
                        int late = 0;
                        int vacate = 0;
                        int absent = 0;
                        for (MiniClassStudentAttendanceParam param : attendanceResult) {
                            if (param.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.COMPLETE.getKey())) {
                                comp++;
                            } else if (param.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.LEAVE.getKey())) {
                                late++;
                            } else if (param.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.VACATE.getKey())) {
                                vacate++;
                            } else if (param.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.ABSENT.getKey())) {
                                absent++;
                            }
                        }
                        sb.append("应到 ").append(miniClassCourse.getStudentCount()).append(" 准时 ").append(comp).
                                append(" 迟到 ").append(String.valueOf(late)).append(" 请假 ").
                                append(String.valueOf(vacate)).append(" 缺勤 ").append(String.valueOf(absent));
                        // Example: entries COMPLETE, COMPLETE, LEAVE, VACATE, ABSENT give comp 2,
                        // late 1, vacate 1, absent 1. They are stored as complete 3 (comp + late),
                        // late 1, leave 1 (the vacate count) and absent 1.
                        miniClassCourse.setCompleteClassPeopleNum(comp + late);
                        miniClassCourse.setLateClassPeopleNum(late);
                        miniClassCourse.setLeaveClassPeopleNum(vacate);
                        miniClassCourse.setAbsentClassPeopleNum(absent);
                        // In isSSUrl mode the button is switched to submit even if populateData
                        // had set it to view details.
                        if (UserService.getIns().isSSUrl()) {
                            vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("提交考勤", SubmitAttendanceListener);
                        }
                    }
                }
                // An empty string results when an intent came back without attendance_result.
                miniClassDetailsStr = sb.toString();
            }
        } else if (requestCode == REQUEST_CODE_DEDUCTION) {
            if (resultCode == Activity.RESULT_OK) {
                // Deduction screen returned OK: the incoming intent is replaced by a new one
                // reporting UPDATE and CHARGED, and this screen finishes.
                intent = new Intent().putExtra(RESULT_KEY_MCCDRESULT, MCCDResult.UPDATE);
                intent.putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.CHARGED.getValue());
                intent.putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.CHARGED.getName());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Back key: finishes at once when nothing has changed, otherwise shows the unsaved-attendance
     * dialog. It returns false in every branch.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (allowBack) {
                getActivity().finish();
            } else {
                if (backDialog == null) {
                    backDialog = new BackWithoutAttenDialog(getActivity());
                }
                backDialog.show();
                VdsAgent.showDialog((Dialog) backDialog);
            }
        }
        return false;
    }

    /**
     * The saved course id overrides the intent extra, so a recreated fragment keeps the id it had.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra(EXTRA_COURSE_ID_KEY)) {
            courseId = intent.getStringExtra(EXTRA_COURSE_ID_KEY);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(COURSE_ID)) {
            courseId = savedInstanceState.getString(COURSE_ID);
        }

        // The upload callbacks call this dialog without a null check, so it must exist before any
        // photo is picked.
        dialogLoading = new LoadingDialog(getActivity());
        dialogLoading.setCancelable(false);
        // Checks the phone permission early, since rows let the user open phone numbers.
        CommonUtil.checkTelPermission(MiniClassCourseDetailFragment.this.getActivity());
    }

    /**
     * Wires the banner back action to the same allowBack rule as the back key, sets up the view
     * sections, and then starts the detail load. courseId must already be set because it is
     * captured in the request built here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(COURSE_ID)) {
            courseId = savedInstanceState.getString(COURSE_ID);
        }

        vu.getBannerOnePageImpl().setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                if (allowBack) {
                    getActivity().finish();
                } else {
                    if (backDialog == null) {
                        backDialog = new BackWithoutAttenDialog(getActivity());
                    }
                    backDialog.show();
                    VdsAgent.showDialog((Dialog) backDialog);
                }
            }
        });
        vu.setVuViewListener(iVuViewListener);
        vu.getBannerOnePageImpl().setTitleLable(R.string.courseDetails);
        vu.getMiniClassCourseDetailHandlerImpl().initCourseBasicInfo();
        vu.getMiniClassCourseDetailHandlerImpl().initPzqzItem();
        iCommonViewDelegate = new ICommonViewDelegate<MiniClassCourse>(getActivity(), this, vu.getIprogressListener(),
                ManagerApi.getIns().miniClassCourseDetail(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId), vu.getSwipeRefreshLayout()) {
            @Override
            protected void disposeResults(MiniClassCourse contractDetails) {
                populateData(contractDetails);
            }
        };
        iCommonViewDelegate.loadData(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(COURSE_ID, this.courseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog reference is cleared only when it was showing at destroy time.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
            dialogLoading = null;
        }

        // Destroys both request delegates so that their callbacks stop after the fragment is gone.
        if (iCommonViewDelegate != null) {
            iCommonViewDelegate.onDestroy();
        }

        if (iCommonViewDelegateSubmit != null) {
            iCommonViewDelegateSubmit.onDestroy();
        }

    }


    @Override
    protected Class getVuClass() {
        return MiniClassCourseDetailVu.class;
    }

    /**
     * Opens the attendance picture full-size with a caption. For NEW courses the caption is the
     * attendance summary if one exists, else the class name; other statuses show the course's
     * stored counts.
     */
    public void showBigPic(String currentItem) {
        // In isSSUrl mode the caption is the class name, a newline, then the counts including late
        // and vacate; the other mode shows only the counts, without those two.
        if (UserService.getIns().isSSUrl()) {
            String tip1 = "";
            if (miniClassCourse != null) {
                if (miniClassCourse.getMiniClassName() != null) {
                    tip1 = miniClassCourse.getMiniClassName();
                }
                if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(miniClassDetailsStr)) {
                        tip1 = miniClassDetailsStr;
                    }
                } else {
                    tip1 = new StringBuffer().append("应到 ").append(miniClassCourse.getStudentCount()).append(" 上课 ").append(miniClassCourse.getCompleteClassPeopleNum())
                            .append(" 迟到 ").append(miniClassCourse.getLeaveClassPeopleNum()).append(" 请假 ").append(miniClassCourse.getVacateClassPeopleNum())
                            .append(" 缺席 ").append(miniClassCourse.getAbsentClassPeopleNum()).append(" 扣费 ").append(miniClassCourse.getDeductionCount()).toString();
                }
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(miniClassCourse != null ? miniClassCourse.getMiniClassName() : "").append("\n").append(tip1);

            PicWatcher.showSingleImage(getActivity(), vu.getPzqmItem().getView(), currentItem,
                    CourseHelper.getBigPicTopTipView(getActivity(), stringBuffer.toString()), false);
        } else {
            String tip1 = "";
            if (miniClassCourse != null) {
                if (miniClassCourse.getMiniClassName() != null) {
                    tip1 = miniClassCourse.getMiniClassName();
                }
                if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(miniClassDetailsStr)) {
                        tip1 = miniClassDetailsStr;
                    }
                } else {
                    tip1 = new StringBuffer().append("应到 ").append(miniClassCourse.getStudentCount()).append(" 上课 ").append(miniClassCourse.getCompleteClassPeopleNum())
                            .append(" 请假 ").append(miniClassCourse.getLeaveClassPeopleNum())
                            .append(" 缺席 ").append(miniClassCourse.getAbsentClassPeopleNum()).append(" 扣费 ").append(miniClassCourse.getDeductionCount()).toString();
                }
            }
            PicWatcher.showSingleImage(getActivity(), vu.getPzqmItem().getView(), currentItem,
                    CourseHelper.getBigPicTopTipView(getActivity(), tip1), false);
        }
    }


}
