/*
 * Shows one double-teacher lesson and runs its attendance workflow. The course is loaded by id,
 * and populateData then uses the role passed in the launching intent and the course status to
 * decide which bottom button (submit attendance, view attendance details or deduct) and which
 * click handlers to wire. A photo picked or taken through EasyImage is uploaded to object storage,
 * and a successful upload sets nowPicStyle and clears allowBack; these two flags gate submission
 * and back navigation. Results from the attendance and deduction screens come back through
 * onActivityResult. The attendance list they produce feeds the submit request built by
 * doInitViewDelegate, and a successful submit reports a CHARGED status to the caller and finishes
 * the activity.
 */
package com.quanodex.xinghuo.manager.frg.course.doubleteacher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.entity.DoubleTeacherStudentAttendanceParam;
import com.quanodex.entity.DoubleTeacherStudentAttendent;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.CurrentRoleId;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.DoubleTCourseHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.vu.course.doubleteacher.DoubleTCourseDetailVu;
import com.quanodex.xinghuo.manager.widget.BackWithoutAttenDialog;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.OneToOneMobileDialog;
import com.quanodex.xinghuo.manager.widget.SelectPhotowayDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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
 * 课程详情
 */

public class DoubleTCourseDetailFragment extends BaseBannerOnePagePresenterFragment<DoubleTCourseDetailVu> implements EmptyActivity.IFragmentOnKeyDownHandler {

    /**
     * Intent and saved-state key whose value is expected to be "courseId_classId". It is split on
     * the underscore and used only when there are exactly two parts: "123_45" gives courseId 123
     * and twoTeacherclassId 45, while "123" alone leaves both fields unchanged.
     */
    public static final String COURSE_ID = "courseId_key";
    /**
     * 教室考勤返回给我的Key Name
     */
    public static String RESULT_KEY_STATUS_NAME = "Extra_Key_Name";
    /**
     * 教室考勤返回给我的Key Value
     */
    public static String RESULT_KEY_STATUS_VALUE = "Extra_Key_Value";
    /**
     * Sent with the detail, attendance and upload requests; populateData replaces it with the id
     * carried by the loaded course.
     */
    private String courseId;
    /**
     * Loads the course detail and passes each result to populateData.
     */
    private ICommonViewDelegate<DoubleTeacherCourse> iCommonViewDelegate = null;
    /**
     * Request code for the attendance screen; its OK result rebuilds the attendance list and the
     * summary text.
     */
    private static final int REQUEST_CODE_ATTENDANCE = 64;
    /**
     * Request code for the deduction screen; its OK result closes this screen with a CHARGED
     * status.
     */
    private static final int REQUEST_CODE_DEDUCTION = 32;
    private String miniClassDetailsStr;// 班级签到考勤的概要信息
    /**
     * Photo source chooser, created on the first photo tap and reused after that.
     */
    private SelectPhotowayDialog dialog;
    /**
     * Confirmation dialog shown instead of finishing while allowBack is false; created on first
     * use.
     */
    private BackWithoutAttenDialog backDialog;
    /**
     * 是否允许返回
     */
    private boolean allowBack = true;
    /**
     * Shown while the photo uploads; onCreate makes it non-cancelable so the user cannot dismiss
     * it mid-upload.
     */
    private LoadingDialog dialogLoading;
    /**
     * Result extra key that carries DTCDResult.UPDATE after a successful submit.
     */
    public static final String RESULT_KEY_DCCDRESULT = "resut_Key_dccdresult";
    /**
     * Submit request for attendance. doInitViewDelegate destroys and rebuilds it before each
     * submit so that it carries the current attendance list.
     */
    private ICommonViewDelegate iCommonViewDelegateSubmit;
    /**
     * Result extra key that carries the updated course after a successful submit.
     */
    public static final String RESULT_KEY_DCCDRESULT_DATA = "resut_Key_dccdresult_data";
    /**
     * Per-student attendance entries to submit. This stays null until the attendance screen
     * returns or reCommitKaoQin fetches them.
     */
    private List<DoubleTeacherStudentAttendanceParam> miniClassStudentAttendanceParam;
    public static String EXTRA_COURSE_ID_KEY = "couse_id";
    public static String DTCEXTRA_COURSE_ID_KEY = "DCcouse_id";
    /**
     * Set to true by a successful upload, and set either way by the view's isLoadedImage callback.
     * SubmitAttendanceListener refuses to run while it is false.
     */
    private boolean nowPicStyle;//是否已有考勤照片
    /**
     * Dialog for a tapped phone number; created once and reused.
     */
    private OneToOneMobileDialog phoneNumDialog;
    /**
     * Course returned by the server. It is null until the first load completes, and most click
     * handlers dereference it without a check.
     */
    private DoubleTeacherCourse miniClassCourse;
    /**
     * Class id taken from the second half of the COURSE_ID value and sent with the detail request.
     */
    private String twoTeacherclassId;
    /**
     * Request code passed when asking for the camera permission.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 112;

    /**
     * Marker placed in result intents to tell the caller to refresh; UPDATE is its only value.
     */
    public enum DTCDResult {
        UPDATE,
    }

    /**
     * Gives each thread its own yyyy-MM-dd formatter, because a SimpleDateFormat instance must not
     * be shared across threads.
     */
    private static ThreadLocal<SimpleDateFormat> ymd = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Parses a yyyy-MM-dd string with the current thread's formatter. Null input returns null, and
     * text that does not begin with that pattern throws ParseException.
     */
    public static Date convertYYMMDD(String strDate) throws ParseException {
        if (strDate == null) return null;
        return ymd.get().parse(strDate);
    }

    @Override
    protected Class getVuClass() {
        // Tells the base fragment which view class to create as vu.
        return DoubleTCourseDetailVu.class;
    }

    /**
     * Intent extra key for the current role id, which populateData compares with the CurrentRoleId
     * values.
     */
    public static final String USER = "user";


    //增加电话弹框
    private View.OnClickListener phoneNumListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(phoneNumDialog == null){
                phoneNumDialog = new OneToOneMobileDialog(getActivity());
            }
            // Takes the number from the tag of the clicked group's second child (index 1). The
            // view wired by setOnPhoneNumClickListener must therefore be a ViewGroup whose child 1
            // carries a String tag; otherwise the cast fails.
            phoneNumDialog.showDialog((String) ViewGroup.class.cast(v).getChildAt(1).getTag());
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result first goes through EasyImage, which reacts only to its own picker requests.
        // The attendance and deduction codes are handled after it.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                XToast.show(getContext(), "onImagePickerError");
            }

            @Override
            public void onImagesPicked(final List<File> imageFiles, EasyImage.ImageSource source, int type) {


                // Each callback checks LifeUtils.isDead before touching the dialog or views,
                // because the upload can finish after the fragment or activity is gone.
                UploadFile2OssCallBack callBack = new UploadFile2OssCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if (LifeUtils.isDead(getActivity(), DoubleTCourseDetailFragment.this)) {
                            return;
                        }
                        // Dismisses the dialog shown just before commitCoursePic; the failure path
                        // dismisses it too, so it never stays on screen.
                        dialogLoading.dismiss();

                        // A successful upload counts as a change. nowPicStyle lets
                        // SubmitAttendanceListener continue, and allowBack = false makes back ask
                        // for confirmation.
                        nowPicStyle = true;
                        allowBack = false;

                        XToast.show(getContext(), "上传图片成功");
                        final DisplayImageOptions options = new DisplayImageOptions().setImageResOnFail(R.color.image_background);
                        // Shows the local file, not the uploaded copy, in the photo slot.
                        GlideLoader.get(DoubleTCourseDetailFragment.this).displayImageFile(DoubleTCourseDetailFragment.this.vu.getPzqmItem().getView(), imageFiles.get(0), options);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DoubleTCourseDetailFragment.this.vu.getPzqmItem().getView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showBigPic("file://" + imageFiles.get(0).getAbsolutePath());
                                    }
                                });
                            }
                        });
                        // Stops the refresh indicator; the same layout is passed to
                        // commitCoursePic.
                        vu.getSwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (LifeUtils.isDead(getActivity(), DoubleTCourseDetailFragment.this)) {
                            return;
                        }
                        dialogLoading.dismiss();
                        // Error reporting for client and service failures is left to CourseHelper;
                        // nothing in this screen changes.
                        CourseHelper.handleCommitPicError(clientExcepion, serviceException);
                    }
                };
                // Shown before the upload starts and dismissed by whichever callback runs.
                dialogLoading.show();
                // Only the first picked file is uploaded. The object name is courseId and
                // twoTeacherClassTwoId joined by "_", so course 123 with class 45 gives "123_45".
                // miniClassCourse must already be loaded.
                CourseHelper.getInstance().commitCoursePic(getActivity(), imageFiles.get(0).getAbsolutePath(), courseId + "_" + miniClassCourse.getTwoTeacherClassTwoId(), vu.getSwipeRefreshLayout(), OssUtils.BossUploadType.TWOTEACHER, callBack);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                //取消拍照时删除已拍下的照片
                try {
                    // Only a cancelled camera capture leaves a file to delete; gallery picks are
                    // not touched.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                        if (photoFile != null) photoFile.delete();
                    }
                } catch (Exception e) {
                    // Repeats the lookup with the application context when the attempt through the
                    // activity throws.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ManagerApplication.getInstance());
                        if (photoFile != null) photoFile.delete();
                    }
                }
            }
        });

        if (requestCode == REQUEST_CODE_ATTENDANCE) {
            if (resultCode == Activity.RESULT_OK) {
                // Any returned attendance counts as an unsaved change. Back now asks for
                // confirmation, and the allowBack check in SubmitAttendanceListener no longer
                // blocks.
                allowBack = false;

                //修改显示的学生考勤人数，生成签到提交选择集合
                miniClassStudentAttendanceParam = vu.updateRealStuNum(miniClassCourse, data);
                //更新考勤概要信息
                StringBuffer buffer = new StringBuffer();
                // With no data, the summary is built from the course's stored counts. The isSSUrl
                // path includes the leave count and the other path leaves it out.
                if (data == null) {
                    if (UserService.getIns().isSSUrl()) {
                        buffer.append("应到 ").append(miniClassCourse.getStudentNums()).
                                append(" 准时上课 ").append(miniClassCourse.getCompleteClassPeopleNum()).
                                append(" 迟到 ").append(miniClassCourse.getLateClassPeopleNum()).
                                append(" 请假 ").append(miniClassCourse.getLeaveClassPeopleNum()).
                                append(" 缺勤 ").append(miniClassCourse.getAbsentClassPeopleNum()).
                                append(" 扣费 ").append(miniClassCourse.getDeductionCount());
                    } else {
                        buffer.append("应到 ").append(miniClassCourse.getStudentNums()).
                                append(" 准时上课 ").append(miniClassCourse.getCompleteClassPeopleNum()).
                                append(" 迟到 ").append(miniClassCourse.getLateClassPeopleNum()).
                                append(" 缺勤 ").append(miniClassCourse.getAbsentClassPeopleNum()).
                                append(" 扣费 ").append(miniClassCourse.getDeductionCount());
                    }
                } else {
                    // Without this extra, the summary stays empty and the course counts are not
                    // touched.
                    if (data.hasExtra("attendance_result")) {
                        int completeCount = 0;
                        int lateCount = 0;
                        int leaveCount = 0;
                        int absentCount = 0;
                        // Counts entries by attendance-type key. StuStatus.LEAVE adds to lateCount
                        // and VACATE adds to leaveCount. Entries matching none of the four keys
                        // are skipped, so keys COMPLETE, COMPLETE, ABSENT plus one unknown key
                        // give complete 2 and absent 1 out of four entries.
                        List<DoubleTeacherStudentAttendanceParam> listParcelable2 = data.getParcelableArrayListExtra("attendance_result");
                        //准时上课 0人  迟到 0人 请假 0  缺勤 0
                        for (DoubleTeacherStudentAttendanceParam TStudentAttendanceParam : listParcelable2) {
                            if (TStudentAttendanceParam.getAttendanceType().equals(DoubleTCourseHelper.StuStatus.COMPLETE.getKey())) {
                                completeCount++;
                            } else if (TStudentAttendanceParam.getAttendanceType().equals(DoubleTCourseHelper.StuStatus.LEAVE.getKey())) {
                                lateCount++;
                            } else if (TStudentAttendanceParam.getAttendanceType().equals(DoubleTCourseHelper.StuStatus.VACATE.getKey())) {
                                leaveCount++;
                            } else if (TStudentAttendanceParam.getAttendanceType().equals(DoubleTCourseHelper.StuStatus.ABSENT.getKey())) {
                                absentCount++;
                            }
                        }
                        // Unlike the data == null branch, this summary has no deduction count.
                        buffer.append("应到 ").append(miniClassCourse.getStudentNums()).
                                append(" 准时上课 ").append(completeCount).
                                append(" 迟到 ").append(String.valueOf(lateCount)).
                                append(" 请假 ").append(String.valueOf(leaveCount)).
                                append(" 缺勤 ").append(String.valueOf(absentCount));

                        // Writes the new counts back into the course, so showBigPic and the
                        // deduction checks see them.
                        miniClassCourse.setCompleteClassPeopleNum(completeCount);

                        miniClassCourse.setLateClassPeopleNum(lateCount);

                        miniClassCourse.setLeaveClassPeopleNum(leaveCount);

                        miniClassCourse.setAbsentClassPeopleNum(absentCount);
                        // On the isSSUrl path, the bottom button becomes a submit button bound to
                        // SubmitAttendanceListener.
                        if (UserService.getIns().isSSUrl()) {
                            //当点击签到的时候按钮要换成提交签到；
                            vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("提交考勤", SubmitAttendanceListener);
                        }
                    }
                }
                miniClassDetailsStr = buffer.toString();
            }
        } else if (requestCode == REQUEST_CODE_DEDUCTION) {
            if (resultCode == Activity.RESULT_OK) {
                //扣费成功
                Intent intent = new Intent().putExtra("resut_Key_mccdresult", DTCDResult.UPDATE);
                intent.putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.CHARGED.getValue());
                intent.putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.CHARGED.getName());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes only while nothing has changed; otherwise the confirmation dialog
            // decides.
            if (allowBack) {
                getActivity().finish();
            } else {

                if (backDialog == null) {
                    backDialog = new BackWithoutAttenDialog(getActivity());
                }
                backDialog.show();

            }
        }
        // Returns false for every key, back included.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent is read after the saved state, so when both hold a valid pair the intent's
        // values win.
        Intent intent = getActivity().getIntent();
        if (savedInstanceState != null && savedInstanceState.containsKey(COURSE_ID)) {
            String savedVal = savedInstanceState.getString(COURSE_ID);
            if (savedVal != null) {
                String[] splitStrs = savedVal.split("_");
                // Both ids are accepted only together, as exactly two underscore-separated parts;
                // any other shape keeps the previous values.
                if (splitStrs.length == 2 && splitStrs != null) {
                    this.courseId = splitStrs[0];
                    this.twoTeacherclassId = splitStrs[1];
                }
            }
        }
        if (intent.hasExtra(COURSE_ID)) {
            String courseIdStr = intent.getStringExtra(COURSE_ID);
            if (courseIdStr != null) {
                String[] splitStrs = courseIdStr.split("_");
                if (splitStrs.length == 2 && splitStrs != null) {
                    this.courseId = splitStrs[0];
                    this.twoTeacherclassId = splitStrs[1];
                }
            }
        }

        dialogLoading = new LoadingDialog(getActivity());
        dialogLoading.setCancelable(false);
        // Phone permission is checked up front for the phone number dialog flow; CommonUtil does
        // the check.
        CommonUtil.checkTelPermission(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats onCreate's saved-state parse, so a valid saved pair is applied again here, after
        // the intent's values.
        if (savedInstanceState != null && savedInstanceState.containsKey(COURSE_ID)) {
            String savedVal = savedInstanceState.getString(COURSE_ID);
            if (savedVal != null) {
                String[] splitStrs = savedVal.split("_");
                if (splitStrs.length == 2 && splitStrs != null) {
                    this.courseId = splitStrs[0];
                    this.twoTeacherclassId = splitStrs[1];
                }
            }
        }
        // The banner's back control follows the same allowBack rule as the hardware back key.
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

                }
            }
        });
        // Routes taps on the photo slot and the image-loaded state back into this fragment.
        vu.setVuViewListener(iVuViewListener);

        vu.getBannerOnePageImpl().setTitleLable(R.string.shuangcourseDetails);

        vu.getMiniClassCourseDetailHandlerImpl().initCourseBasicInfo();  //初始化课程信息框体
        vu.getMiniClassCourseDetailHandlerImpl().initPzqzItem();                  //初始化拍照签到框体
        // Pull-to-refresh is disabled only when a course is already present. On a first creation
        // miniClassCourse is still null here, so refresh stays enabled.
        if (miniClassCourse != null)
            vu.getSwipeRefreshLayout().setEnabled(false);
        // Builds the detail request from the token, courseId and twoTeacherclassId; every result
        // goes to populateData.
        iCommonViewDelegate = new ICommonViewDelegate<DoubleTeacherCourse>(getActivity(), this, vu.getIprogressListener(), ManagerApi.getIns().shuangshiClassDetail(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId, twoTeacherclassId), vu.getSwipeRefreshLayout()) {
            @Override
            protected void disposeResults(DoubleTeacherCourse result) {
                populateData(result);
            }
        };
        iCommonViewDelegate.loadData(true);
    }

    private DoubleTCourseDetailVu.IVuViewListener iVuViewListener = new DoubleTCourseDetailVu.IVuViewListener() {
        @Override
        public void onPzqmItemClickListener(Object object) {//点击图片的显示
            // Opens the server's attendance picture, or an empty URL while no course is loaded.
            showBigPic(miniClassCourse != null ? AccessServer.picAttend(miniClassCourse.getAttendacePicName()) : "");


        }

        @Override
        public void isLoadedImage(boolean flag) {
            // Keeps nowPicStyle in step with whether the view has a photo showing, so a photo
            // already on the server also satisfies the submit check.
            nowPicStyle = flag;
        }
    };

    public void showBigPic(String bigurl) {
        String tipStr = "";
        // Builds the viewer caption. A NEW course shows only the class-two name. Any other status
        // shows the class name, a newline and a count line; for example, expected 10, present 7,
        // late 1, leave 1, absent 1 and deducted 9 appear in that order.
        if (miniClassCourse != null) {
            if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                tipStr = miniClassCourse.getTwoTeacherClassTwoName();
            } else {
                StringBuffer buffer = new StringBuffer();
                buffer = buffer.append("应到 ").append(miniClassCourse.getStudentNums())
                        .append(" 上课 ").append(miniClassCourse.getCompleteClassPeopleNum())
                        .append(" 迟到 ").append(miniClassCourse.getLateClassPeopleNum())
                        .append(" 请假 ").append(miniClassCourse.getLeaveClassPeopleNum())
                        .append(" 缺席 ").append(miniClassCourse.getAbsentClassPeopleNum())
                        .append(" 扣费 ").append(miniClassCourse.getDeductionCount());
                tipStr = miniClassCourse.getTwoTeacherClassName() + "\n" + buffer.toString();
            }
        }
        // The photo slot view is passed as the anchor for the single-image viewer, with the
        // caption view built by CourseHelper on top.
        PicWatcher.showSingleImage(getActivity(), DoubleTCourseDetailFragment.this.vu.getPzqmItem().getView(), bigurl, CourseHelper.getBigPicTopTipView(getActivity(), tipStr), false);
    }

    /**
     * 刷新课程的主视图系列数据
     */
    private void populateData(DoubleTeacherCourse result) {
        String currentRoleId = null;
        if (getActivity().getIntent().hasExtra(USER)) {
            currentRoleId = getActivity().getIntent().getStringExtra(USER);
        }

        this.miniClassCourse = result;
        // Replaces courseId with the server's id, so uploads, attendance fetches and saved state
        // use it.
        courseId = String.valueOf(result.getCourseId());

        vu.getMiniClassCourseDetailHandlerImpl().onHandlerCourseBasicInfo(miniClassCourse);       //初始化基础信息框体
        vu.setSdxs(miniClassCourse); //更新
        vu.setSjks(miniClassCourse); //更新
        vu.getMiniClassCourseDetailHandlerImpl().onHandlerPzqzItem(miniClassCourse);       //初始化拍照签到框体
        vu.setOnPhoneNumClickListener(phoneNumListener, miniClassCourse);


        if (currentRoleId.equals(CurrentRoleId.TEACHERATTENDANCE.Value)) {  //授课老师
            // Only NEW, TEACHER_ATTENDANCE and CHARGED courses get handlers here. Both inner
            // branches wire the photo and student taps; they differ only in the button. If any
            // student is still unrecorded (count > 0), the button submits; otherwise it opens the
            // attendance details.
            if (UserService.getIns().isSSUrl()) {  //双师路径（）已上课   已经授课考勤   已经扣费      签到
                if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())
                        || miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())
                        || miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                    if (miniClassCourse.getNoAttendanceCount() > 0) {
                        vu.setPzqmClickListener(pzqmImgClickListener);        //设置拍照签名的图片按钮监听
                        vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("提交考勤", SubmitAttendanceListener);
                        vu.setsdxsClickListener(toAttendanceListener);  //点击上课学生跳转方法
                    } else if (miniClassCourse.getNoAttendanceCount() <= 0) {
                        vu.setPzqmClickListener(pzqmImgClickListener);        //设置拍照签名的图片按钮监听
                        vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("查看考勤详情", toAttendanceListener);
                        vu.setsdxsClickListener(toAttendanceListener);  //点击上课学生跳转方法
                    }
                }
            } else {  //非双师路径  已上课  已上课考勤 已经扣费      签到
                // On the other path, NEW and TEACHER_ATTENDANCE courses go to the final else and
                // get submit. A CHARGED course with fewer deductions than students (10 students, 8
                // deducted) also gets submit. Every other case becomes read-only.
                if (!miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())
                        && !miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())) {
                    if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue()) && miniClassCourse.getStudentNums() > miniClassCourse.getDeductionCount()) {
                        vu.setPzqmClickListener(pzqmImgClickListener);        //设置拍照签名的图片按钮监听
                        vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("提交考勤", SubmitAttendanceListener);
                        vu.setsdxsClickListener(toAttendanceListener);  //点击上课学生跳转方法
                    } else {
                        try {
                            // Student taps open the deduction screen in check mode, and the bottom
                            // button is made INVISIBLE, so it keeps its layout space.
                            vu.setsdxsClickListener(checkChargeListener);  //点击上课学生跳转方法查看自己课程的扣费详情；
                            View viewById = vu.getView().findViewById(R.id.coursedetails_btn);  //隐藏底部按钮
                            viewById.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    vu.setPzqmClickListener(pzqmImgClickListener);        //设置拍照签名的图片按钮监听
                    vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("提交考勤", SubmitAttendanceListener);
                    vu.setsdxsClickListener(toAttendanceListener);  //点击上课学生跳转方法
                }
            }
        } else if (currentRoleId.equals(CurrentRoleId.CLASSTEACHERDEDUCTION.Value)) { //班主任
            // The class teacher gets the deduct button for TEACHER_ATTENDANCE, or for CHARGED when
            // deductions differ from students (10 vs 8). The branch below is therefore reached
            // only for CHARGED courses where those two counts are equal.
            if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue()) || (miniClassCourse
                    .getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue()) && miniClassCourse.getDeductionCount() != miniClassCourse
                    .getStudentNums())) {
                vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("扣费", toDeductionListener);
            }


            // Otherwise a deduction is offered when the attended sum exceeds the deducted count,
            // for example 5+1+1+1=8 against 6, else the button is hidden and tapping the students
            // opens the read-only view.
            else if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue()) && miniClassCourse.getCompleteClassPeopleNum() +
                    miniClassCourse.getLateClassPeopleNum() +
                    miniClassCourse.getAbsentClassPeopleNum() +
                    miniClassCourse.getNoAttendanceCount() >
                    miniClassCourse.getDeductionCount()) {
                vu.getMiniClassCourseDetailHandlerImpl().setBtnTextAndClick("扣费", toDeductionListener);
            } else {
                try {
                    // Read-only case: student taps open the deduction view in check mode, and the
                    // bottom button is hidden.
                    vu.setsdxsClickListener(checkChargeListener);  //点击上课学生跳转方法查看别的老师的课程扣费详情；
                    View viewById = vu.getView().findViewById(R.id.coursedetails_btn);  //隐藏底部按钮
                    viewById.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private View.OnClickListener pzqmImgClickListener = new View.OnClickListener() {
        private SelectPhotowayDialog.ISelectPhotowayListener1 selectPhotowayListener1 = new SelectPhotowayDialog.ISelectPhotowayListener1() {

            @Override
            public void onSelectUsePhotoClickListener() {
                // The 0 passed here is the request type, which comes back as the type argument of
                // the picker callbacks in onActivityResult.
                EasyImage.openChooserWithGallery(DoubleTCourseDetailFragment.this, "选择照片", 0);
            }

            @Override
            public void onSelectUseCameraClickListener() {
                EasyImage.openCamera(DoubleTCourseDetailFragment.this, 0);
            }
        };

        @Override
        public void onClick(View v) {
            try {
                // When DateUtil.compagreTo returns false for the course date against now, the tap
                // only shows a toast and stops.
                if (!DateUtil.compagreTo(convertYYMMDD(miniClassCourse.getCourseDate()), new Date())) {
                    Toast.makeText(getActivity(), "没到上课时间,不能考勤", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {

            }

            boolean isTure = AppHelper.selfPermissionGranted(Manifest.permission.CAMERA, getActivity());
            // Without the camera permission this tap only requests it; the chooser is not opened
            // on this tap.
            if (!isTure) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
            } else {
                // The dialog is built once and not shown a second time while it is already
                // visible.
                if (dialog == null) {
                    dialog = new SelectPhotowayDialog(getActivity(), null, selectPhotowayListener1);
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    };

    /**
     * Checks run in order: a photo is required, the submit request is rebuilt, an unchanged screen
     * (allowBack true) is refused, and then the course status decides. Statuses other than NEW,
     * TEACHER_ATTENDANCE and CHARGED fall through without a request.
     */
    public View.OnClickListener SubmitAttendanceListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!nowPicStyle) {
                XToast.show(getActivity(), R.string.submit_pic_first);
                return;
            }
            //创建提交考勤的请求
            doInitViewDelegate();
            if (allowBack) {
                XToast.show(getContext(), "未做任何修改，不能提交!");
                return;
            } else if (miniClassCourse.getCourseStatus()
                    .equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                // NEW requires a list from the attendance screen; an empty, non-null list is still
                // submitted.
                if (miniClassStudentAttendanceParam == null) {
                    XToast.show(getActivity(), R.string.did_not_attendance);
                    return;
                }
                iCommonViewDelegateSubmit.loadData(false, true);
            } else if (miniClassCourse.getCourseStatus().
                    equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())) {
                // For TEACHER_ATTENDANCE, an empty or missing list is fetched from the server.
                // reCommitKaoQin then submits on its own, so this tap returns.
                if (miniClassStudentAttendanceParam == null || miniClassStudentAttendanceParam.size() == 0) {
                    //如果为null的时候再一次请求服务器，将miniClassStudentAttendanceParam的值赋值；
                    if (miniClassCourse != null) {
                        reCommitKaoQin();
                    } else {
                        XToast.show(getContext(), "请重新考勤!");
                    }
                    return;
                }
                iCommonViewDelegateSubmit.loadData(false, true);
            } else if (miniClassCourse.getCourseStatus()
                    .equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                // CHARGED submits only while deductions do not exceed the student count; 10
                // students with 12 deductions does nothing.
                if (miniClassCourse.getStudentNums() >= miniClassCourse.getDeductionCount()) {
                    if (miniClassStudentAttendanceParam == null || miniClassStudentAttendanceParam.size() == 0) {
                        //如果为null的时候再一次请求服务器，将miniClassStudentAttendanceParam的值赋值
                        reCommitKaoQin();
                        return;
                    }
                    iCommonViewDelegateSubmit.loadData(false, true);
                }
            }
        }


    };

    /**
     * Fetches the student attendance for this course and class-two id, builds the submit list from
     * it, rebuilds the submit request and sends it. The refresh spinner covers the fetch and is
     * stopped in every callback.
     */
    private void reCommitKaoQin() {
        if (!vu.getSwipeRefreshLayout().isRefreshing()) {
            vu.getSwipeRefreshLayout().setRefreshing(true);
        }
        ManagerApi.getIns().doubleClassCourseAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId, String.valueOf(miniClassCourse.getTwoTeacherClassTwoId()))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<DoubleTeacherStudentAttendent>>() {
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
                    public void onNext(List<DoubleTeacherStudentAttendent> minuClassStudentAttendents) {
                        if (vu.getSwipeRefreshLayout() != null) {
                            vu.getSwipeRefreshLayout().setRefreshing(false);
                        }
                        // A null list aborts with a toast and nothing is submitted.
                        if (minuClassStudentAttendents == null) {
                            XToast.show(getActivity(), "考勤出错");
                            return;
                        }
                        // The helper's status map is filled only when empty, so entries already
                        // held there take precedence over the fetched list.
                        if (DoubleTCourseHelper.getInstance().getStatusMap() == null || DoubleTCourseHelper.getInstance().getStatusMap().size() == 0) {
                            DoubleTCourseHelper.getInstance().initstatusMap(minuClassStudentAttendents);
                        }
                        miniClassStudentAttendanceParam = DoubleTCourseHelper.getInstance().getparams();
                        //创建提交考勤的请求
                        doInitViewDelegate();
                        iCommonViewDelegateSubmit.loadData(false, true);
                    }
                });
    }

    /**
     * Destroys any previous submit request before building a new one. The arguments are the token,
     * class-two id, the JSON of the current list, the course id and the fixed type "charge". The
     * list is serialized when this runs, so later list changes need another call.
     */
    private void doInitViewDelegate() {
        if (iCommonViewDelegateSubmit != null) {
            iCommonViewDelegateSubmit.onDestroy();
        }
        iCommonViewDelegateSubmit = new ICommonViewDelegate<EduCommResponse>(getActivity(), this, vu.getIprogressListener(),
                ManagerApi.getIns().submitShuangshiClassAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                        String.valueOf(miniClassCourse.getTwoTeacherClassTwoId()),
                        DoubleTCourseHelper.getJasonString(miniClassStudentAttendanceParam),
                        miniClassCourse.getCourseId() + "",
                        "charge"), vu.getSwipeRefreshLayout(),
                false) {
            @Override
            protected void disposeResults(EduCommResponse result) {
                // Skips handling when the screen died while the submit was in flight.
                if (LifeUtils.isDead(getActivity(), DoubleTCourseDetailFragment.this)) {
                    return;
                }
                populateSubmitResult(result);
            }
        };
    }

    public View.OnClickListener checkChargeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens the deduction screen inside EmptyActivity in check mode with plain
            // startActivity, so no result returns here.
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", DoubleTCourseDeductionFragment.class.getName());
            intent.putExtra("miniclasscoursededuction", miniClassCourse);
            intent.putExtra("miniclasscoursecheck", true);
            getActivity().startActivity(intent);

        }
    };


    public View.OnClickListener toAttendanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            try {
                // Before the course date (per compagreTo), the attendance screen opens in check
                // mode. If the date does not parse, it opens editable.
                if (!DateUtil.compagreTo(convertYYMMDD(miniClassCourse.getCourseDate()), new Date())) {
                    intent.putExtra("miniclasscoursecheck", true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            intent.putExtra("cls", DoubleTCourseAttendanceFragment.class.getName());
            intent.putExtra("attendance", miniClassCourse);
            // Started for result so that onActivityResult can rebuild the attendance list and
            // summary.
            startActivityForResult(intent, REQUEST_CODE_ATTENDANCE);
        }
    };

    public View.OnClickListener toDeductionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", DoubleTCourseDeductionFragment.class.getName());
            intent.putExtra("miniclasscoursededuction", miniClassCourse);
            // CHARGED courses open in check mode unless the attended sum exceeds deductions. For
            // example, 4+0+0+0 = 4 against 4 stays read-only. Other statuses never get the flag.
            if (miniClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())) {
                intent.putExtra("miniclasscoursecheck", true);
                if (miniClassCourse.getCompleteClassPeopleNum() + miniClassCourse.getLateClassPeopleNum() + miniClassCourse.getAbsentClassPeopleNum() +
                        miniClassCourse.getNoAttendanceCount() >
                        miniClassCourse.getDeductionCount()) {
                    intent.putExtra("miniclasscoursecheck", false);
                }
            }


            startActivityForResult(intent, REQUEST_CODE_DEDUCTION);
        }

    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores courseId under COURSE_ID. On restore, the value is used only if it splits into
        // exactly two underscore-separated parts.
        outState.putString(COURSE_ID, courseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the submit request if one was built; the detail delegate is left to its own
        // handling.
        if (iCommonViewDelegateSubmit != null) {
            iCommonViewDelegateSubmit.onDestroy();
        }
    }

    /**
     * 判断上课考勤提交结果
     */
    private void populateSubmitResult(EduCommResponse result) {
        if (result.isSuccess()) {
            Toast.makeText(getContext(), "考勤成功", Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.CHARGED.getValue());
            intent.putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.CHARGED.getName());
            intent.putExtra(RESULT_KEY_DCCDRESULT, DTCDResult.UPDATE);
            if (miniClassStudentAttendanceParam != null) {
                miniClassCourse.setDeductionCount(miniClassStudentAttendanceParam.size());
            }
            intent.putExtra(RESULT_KEY_DCCDRESULT_DATA, miniClassCourse);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            XToast.show(getContext(), result.getResultMessage(), Toast.LENGTH_LONG);
        }
    }

}
