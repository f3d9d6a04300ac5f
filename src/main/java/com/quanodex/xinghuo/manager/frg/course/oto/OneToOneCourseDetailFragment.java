/*
 * Shows the details of a one-to-one course and drives its attendance workflow for the role passed
 * in the launch intent's "user" extra: teacher attendance, study-manager confirmation or
 * class-teacher deduction. onCreate reads the launch extras into scan flags, and onActivityCreated
 * fetches the course through an ICommonViewDelegate whose result goes to populateData.
 * populateData checks the scan state, styles the real-hours and photo rows, then hands off to the
 * role's execute method, where CourseStatusHelp picks the allowed or not-allowed layout. A teacher
 * submits through commitALlData, which may upload a local picture to OSS before doAttence sends
 * the attendance. The screens for hours, confirmation, deduction and scanning report back through
 * onActivityResult, which updates the shared fields (hours type and minutes, imgPath, allowBack,
 * nowPicStyle) or returns a status intent and finishes.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.glide.ImageLoadListener;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.CourseDetails;
import com.quanodex.hrms.HrmsUtil;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.ScanActivity;
import com.quanodex.xinghuo.manager.frg.SafeJsWebViewFragment;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.LogTagUtil;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseDetailVu;
import com.quanodex.xinghuo.manager.widget.BackWithoutAttenDialog;
import com.quanodex.xinghuo.manager.widget.ComfrimeCancelDialogDelegate;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.OKDilog;
import com.quanodex.xinghuo.manager.widget.OaConfirmDialog;
import com.quanodex.xinghuo.manager.widget.OneToOneMobileDialog;
import com.quanodex.xinghuo.manager.widget.SelectPhotowayDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import calsadex.app.analyse.AnalyseManager;
import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.base.widget.imageview.PicWatcher;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.jsonclient.DateUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * 一对一课程详情页面
 */
public class OneToOneCourseDetailFragment
        extends BaseBannerOnePagePresenterFragment<OneToOneCourseDetailVu>
        implements EmptyActivity.IFragmentOnKeyDownHandler {
    /**
     * Created on the first back press made while allowBack is false, then reused by both the
     * hardware back key and the banner back button.
     */
    private BackWithoutAttenDialog backDialog;
    /**
     * True means the page can close without a confirm dialog. It turns false once hours are
     * chosen, a picture is picked or an auto scan is loaded, and true again after a successful
     * submit. commitALlData also refuses to submit while it is still true, so it doubles as an
     * "unchanged" flag.
     */
    private boolean allowBack = true;
    /**
     * Bundle key for courseId in saved state; both onCreate and onActivityCreated restore from it,
     * so a recreated page reloads the same course.
     */
    private static final String COURSE_ID = "courseId_key";
    private static final String TAG = "OneToOneCourseDetailFragment";
    private String courseId;
    /**
     * Read from the launch intent and from the scan result by getMyIntent, sent to the confirm and
     * deduction child pages, and put into the submit result intent.
     */
    public static String EXTRA_COURSE_ID_KEY = "couse_id";
    private ComfrimeCancelDialogDelegate comfrimeCancelDialogDelegate;
    public static final String EXTRA_COURSE_REALHOURS = "real_hours";
    // 签名扫描处理回调
    private String mScanNameSignResult = "100";
    /**
     * Recomputed by setCourseDetailType just before each submit and sent as the first argument of
     * oneToOneSubmitAttendance.
     */
    private String attendanceDetail = CourseHelper.OTO_COMMIT_TYPE.ADT_NONE.getValue();//考勤提交类型
    /**
     * Set by the "手动考勤" button; it selects the manual branch in refreshAttenceView,
     * setRealClassHourStyle and setPhotoAreaStyle when isScanIn is false.
     */
    private boolean isClickByhand = false;//手动处理处理标志
    /**
     * Set to true when ScanActivity returns OK; setCourseDetailType uses it to choose ADT_FOUR
     * over ADT_FIVE for a scan-in that is not an auto scan.
     */
    private boolean isStartActivityForResultBack = false;//重新扫描界面返回标志
    /**
     * A non-empty path without "http" marks a local picture that commitALlData uploads before
     * submitting. It can come from the AUTO_COURSE_IMG extra or the image picker, and it is set to
     * null for statuses past teacher attendance and before reading a new scan result.
     */
    private String imgPath = "";
    /**
     * From the AUTO_COURSE_SCAN extra; when true, checkScanState validates version, teacher and
     * signatures, and the page blocks back navigation.
     */
    private boolean isAutoScan;//相机扫描
    private boolean isScanIn;//进入页面处理处理标志
    /**
     * From the AUTO_COURSE_IS_SCHEDU extra; when true, an auto scan pre-fills the planned minutes
     * and can count as automatic recognition on submit.
     */
    private boolean isAutoSchedule;// 是否可以自动识别实际小时
    /**
     * Computed in doAttence; when true the normal-attendance submit sends AUTO_RECOG instead of
     * MANUALLY_FILL_IN as the hours source.
     */
    private boolean isClassAutoScan;//进入识别处理处理标志
    /**
     * Loaded into a SafeJsWebViewFragment page when the scanning user is not the course's teacher.
     */
    private String courseQrUrl; // 二维码链接
    /**
     * Compared with the server's course version in checkScanState; a mismatch shows the expired
     * dialog and stops population.
     */
    private String courseVersion; // 课程单版本
    private int mShiJiResultType = 0; // 0：正常上课，1：老师请假，2：学生请假
    /**
     * Null means no hours entered yet, and it is also null for both leave types; commitALlData
     * refuses a normal-attendance submit while it is null.
     */
    private Integer mShiJiMinutes = null;
    /**
     * The request codes have distinct values, so onActivityResult can tell which child page
     * answered.
     */
    private static final int REQUEST_CODE_DEDUCTION = 64;
    private static final int REQUEST_CODE_SCAN_BACK = 32;
    private static final int REQUEST_CODE_CAMERA = 128;
    private static final int REQUEST_CODE_PICTURE = 256;
    private static final int REQUEST_CODE_ATTENDACE = 512;
    private static final int REQUEST_CODE_COMFRIME = 1024;
    // intent 对象参数定义
    public static final String AUTO_COURSE_SCAN = "AUTO_COURSE_SCAN"; // 自动扫描
    // 启动本页面时传入的角色，取值 classTeacherDeduction、studyManegerVerify、teacherAttendance
    public static final String USER = "user";
    /**
     * Used by the scan button's permission request; onRequestPermissionsResult starts the scanner
     * when CAMERA is granted under this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1000;
    private CourseDetails courseDetails; // 当前对象
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own "yyyy-MM-dd" instance for
     * convertYYMMDD.
     */
    private static ThreadLocal<SimpleDateFormat> ymd = new ThreadLocal<SimpleDateFormat>() {

        protected synchronized SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    /**
     * confirmDialog is the expired-course dialog and confirmTeacherDialog the wrong-teacher
     * dialog; each is built on first need and reused.
     */
    private OKDilog confirmDialog, confirmTeacherDialog;
    /**
     * Rebuilt every time checkScanState finds a signature missing, then made non-cancelable so the
     * user must choose manual attendance or a rescan.
     */
    private OaConfirmDialog confirmSignName;
    /**
     * Built in onCreate as non-cancelable and shown only while a local picture uploads in
     * commitALlData.
     */
    private LoadingDialog dialogLoading;
    private OneToOneMobileDialog phoneNumDialog;
    /**
     * Photo-source chooser built on first use by pzqmImgClickListener.
     */
    private SelectPhotowayDialog dialog;

    /**
     * True when a signature picture counts as present: after an auto scan, after a successful load
     * reported through isLoadedImage, or after a pick. For normal attendance commitALlData
     * requires it unless the electronic signature is complete.
     */
    private boolean nowPicStyle;
    /**
     * The three delegates are kept as fields so onDestroy can release whichever requests were
     * started.
     */
    private ICommonViewDelegate iCommonViewDelegateData;
    private ICommonViewDelegate iCommonViewDelegateSubmit;
    private ICommonViewDelegate iCommonViewDelegateCancel;

    /**
     * The AUTO_COURSE_* keys are launch or scan-result extras that getMyIntent copies into fields
     * only when present.
     */
    public static final String AUTO_COURSE_QR = "AUTO_COURSE_QR";
    public static final String AUTO_COURSE_VERSION = "COURSE_VERSION";
    public static final String AUTO_COURSE_IMG = "AUTO_COURSE_IMG";
    public static final String AUTO_COURSE_IS_SCHEDU = "AUTO_COURSE_IS_SCHEDU";
    public static final String AUTO_COURSE_NAME_SIGN = "AUTO_COURSE_NAME_SIGN";
    // 返回结果参数
    public static final String RESULT_KEY_OTOCDRESULT = "resut_Key_Otocdresult";

    public static enum OTOCDResult {UPDATE}

    /**
     * AUTO_SCAN_IN is an extra key; AUTO_RECOG and MANUALLY_FILL_IN are the hours-source values
     * sent with a submit.
     */
    public static String AUTO_SCAN_IN = "AUTO_SCAN_IN";
    public static String AUTO_RECOG = "AUTO_RECOG";
    public static String MANUALLY_FILL_IN = "MANUALLY_FILL_IN";
    /**
     * Result-intent keys carrying the new course status value and display name back to the caller.
     */
    public static String RESULT_KEY_STATUS_VALUE = "Extra_Key_Value";
    public static String RESULT_KEY_STATUS_NAME = "Extra_Key_Name";

    /**
     * 拍照签名与电子签名的点击回调
     */
    private OneToOneCourseDetailVu.IVuViewListener iVuViewListener = new OneToOneCourseDetailVu.IVuViewListener() {
        @Override
        public void onPzqmItemClickListener(Object value) {
                // An empty or remote imgPath means no local picture, so the server's attendance
                // picture is shown with the course tip. A local path such as a freshly picked file
                // is shown without the tip.
                if (StringUtils.isBlank(imgPath) || imgPath.contains("http")) {
                    if (courseDetails == null || TextUtils.isEmpty(courseDetails.getAttendacePicName()))
                        return;
                    showBigPic(AccessServer.picAttend(courseDetails.getAttendacePicName()), true);
                } else {
                    showBigPic(imgPath, false);

                }
        }

        @Override
        public void isLoadedImage(boolean flag) {
            // Called from afterLoadImage after every load that listens, so a failed server picture
            // load clears nowPicStyle and can later block submit.
            nowPicStyle = flag;
        }

        @Override
        public void onDZQMClick() {
            // Opens the electronic-signature page only when its url is present; otherwise it logs
            // and shows a toast.
            if (null != courseDetails && !TextUtils.isEmpty(courseDetails.getElectronicSignUrl())) {
                MenuActionHelper.toDefaultH5(getContext(), null, courseDetails.getElectronicSignUrl());
            } else {
                KLog.i(TAG, "OneToOneCourseDetailFragment click dzqm null");
                XToast.show(getContext(), "电子签名url为空");
            }

        }
    };
    //点击选择的图片
    private View.OnClickListener pzqmImgClickListener = new View.OnClickListener() {
        // Both choices open EasyImage with type 0; the picked file comes back through
        // onActivityResult, where EasyImage handles it first.
        private SelectPhotowayDialog.ISelectPhotowayListener1 iSelectPhotowayListener1 = new SelectPhotowayDialog.ISelectPhotowayListener1() {
            @Override
            public void onSelectUsePhotoClickListener() {
                EasyImage.openChooserWithGallery(OneToOneCourseDetailFragment.this, "选择照片", 0);


            }

            @Override
            public void onSelectUseCameraClickListener() {



                // If opening the camera throws, the camera-permission dialog is shown instead.
                try {
                    EasyImage.openCamera(OneToOneCourseDetailFragment.this, 0);
                } catch (Exception e) {
                    HrmsUtil.showCameraPerssionDialog(getActivity());
                }

            }
        };

        @Override
        public void onClick(View v) {
            try {
                // When DateUtil.compagreTo of the course date against now returns false, a toast
                // is shown and the chooser does not open. A date that fails to parse skips this
                // check.
                boolean result = DateUtil.compagreTo(convertYYMMDD(courseDetails.getCourseDate()), new Date());
                if (result == false) {
                    Toast.makeText(getActivity(), "没到上课时间,不能考勤", Toast.LENGTH_SHORT).show();
                    return;
                }

            } catch (ParseException e) {

            }
            // Built on first click and reused; the isShowing check stops a second show while it is
            // open.
            if (dialog == null) {
                dialog = new SelectPhotowayDialog(getActivity(), null, iSelectPhotowayListener1);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }
    };
    /**
     * No-op listener that disables the real-hours row in read-only states.
     */
    private View.OnClickListener emptyListtener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    //选择实际课时item点击
    private View.OnClickListener sjksClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                boolean result = DateUtil.compagreTo(new Date(), DateUtils.convertYYMMDD(courseDetails.getCourseDate()));
                if (result) {
                    Toast.makeText(getActivity(), "上课之前不可考勤", Toast.LENGTH_SHORT).show();
                    return;
                }

            } catch (ParseException e) {

            }
            LogTagUtil.logEvent(getContext(),LogTagUtil.EVENT_SYS_COURSE_INTO_CHOOSE_HOUR_CLICK);

            Intent intent = new Intent();
            intent.setClass(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", OneToOneCourseDetailAttendanceFragment.class.getName());
            startActivityForResult(intent, REQUEST_CODE_ATTENDACE);
        }
    };

    //启动扫描界面
    private void startScanActivity() {
        // ENTIRY_OTO marks a one-to-one scan; on RESULT_OK, onActivityResult reads the returned
        // extras and reloads the course.
        Intent in = new Intent(getContext(), ScanActivity.class);
        in.putExtra(ScanActivity.ENTIRY_OTO,true);
        startActivityForResult(in, REQUEST_CODE_SCAN_BACK);

    }

    //点击扫描
    private View.OnClickListener btnScanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops clicks that CommomUtil treats as too rapid.
            if (CommomUtil.isInvalidClick()){
                return;
            }
            // 检查相机权限
            boolean granted = AppHelper.selfPermissionGranted(Manifest.permission.CAMERA, getActivity());
            // Without camera permission the click only requests it and returns; the scanner then
            // starts from onRequestPermissionsResult once it is granted.
            if (!granted) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
                return;
            }
            LogTagUtil.logEvent(getContext(),LogTagUtil.EVENT_SYS_COURSE_CLICK_SYS);

            startScanActivity();

        }
    };
    //提交考勤
    private OnSingleClickListener btnAttendanceClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // OnSingleClickListener wraps the submit entry point commitALlData.
            commitALlData();
        }
    };
    //考勤重置提交按钮
    View.OnClickListener comfrimCancelDeductionListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Builds a reset request for this course. On success the caller gets the NEW status
            // and the page finishes; on failure the page stays.
            iCommonViewDelegateCancel = new ICommonViewDelegate<EduCommResponse>(
                    getActivity(),
                    OneToOneCourseDetailFragment.this,
                    vu.getIProgressListener(),
                    ManagerApi.getIns().oneToOneReset(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId),
                    vu.getSwipeRefreshLayout(),false) {

                @Override
                protected void disposeResults(EduCommResponse response) {
                    if (response.isSuccess()) {
                        Toast.makeText(getContext(), "取消考勤成功", Toast.LENGTH_LONG).show();
                        getActivity().setResult(Activity.RESULT_OK, new Intent().
                                putExtra(RESULT_KEY_OTOCDRESULT, OTOCDResult.UPDATE)
                                .putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.NEW.getValue())
                                .putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.NEW.getName())
                        );
                        getActivity().finish();
                    }

                }

            };
            iCommonViewDelegateCancel.loadData(false,true);
            // The confirm dialog closes right after the request starts, whatever the outcome.
            comfrimeCancelDialogDelegate.dismiss();
        }
    };
    //考勤重置
    private View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(comfrimeCancelDialogDelegate==null){
                // Built once with the reset listener and message, then reused for later clicks.
                comfrimeCancelDialogDelegate= new ComfrimeCancelDialogDelegate(comfrimCancelDeductionListener,getContext(),"确认考勤重置吗?");
            }
            comfrimeCancelDialogDelegate.show();
        }
    };
    //提交确认
    private View.OnClickListener btnComfrimeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the confirmation page for this course; RESULT_OK there leads to
            // STUDY_MANAGER_AUDITED in onActivityResult.
            Intent intent = new Intent();
            intent.setClass(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", OneToOneCourseDetailComfrimeFragment.class.getName());
            intent.putExtra(EXTRA_COURSE_ID_KEY, courseId);
            startActivityForResult(intent, REQUEST_CODE_COMFRIME);
        }
    };

    /**
     * Layout for the classTeacherDeduction role: CourseStatusHelp calls one of the two callbacks
     * based on the status, and both make the real-hours and photo rows read-only. Only a
     * STUDY_MANAGER_AUDITED course in the not-allowed branch gets the reset and "提交扣费" buttons.
     */
    public void executeDeduction() {

        CourseStatusHelp help = new CourseStatusHelp(new CourseStatusHelp.CourseStatucImpl() {
            @Override
            public void onAttendanceNotAllow() {
                // A NEW course has no recorded hours, so the real-hours value is cleared.
                if (courseDetails.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    vu.coursedetails_sjks.value("");
                }
                vu.setsjksListener(emptyListtener);
                vu.coursedetails_sjks.arrowView().setVisibility(View.INVISIBLE);


                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);

                if (courseDetails.getCourseStatus().equals(CourseStatusHelp.CourseStatus.STUDY_MANAGER_AUDITED.getValue())) {
                    vu.setResetBtnClick(resetClickListener);
                    vu.setScanBtnClick(btnDeductionClickListener,true);
                    vu.setScanBtn("提交扣费",true);
                    vu.setKaoqinBtnVisibility(View.GONE);
                } else {
                    vu.setScanBtn("",false);
                    vu.setKaoqinBtnVisibility(View.GONE);

                }
            }

            @Override
            public void onAttendanceAllow() {
                if (courseDetails.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    vu.coursedetails_sjks.value("");
                }
                vu.coursedetails_sjks.arrowView().setVisibility(View.INVISIBLE);

                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);
                vu.setsjksListener(emptyListtener);
                vu.setScanBtn("",false);
                vu.setKaoqinBtnVisibility(View.GONE);
            }

        }, courseDetails.getCourseStatus());
        help.executor();
    }

    /**
     * Layout for the studyManegerVerify role: every row is read-only, and only a
     * TEACHER_ATTENDANCE course in the allowed branch gets the "提交确认" button.
     */
    public void executeComfrim() {

        CourseStatusHelp help = new CourseStatusHelp(new CourseStatusHelp.CourseStatucImpl() {
            @Override
            public void onAttendanceNotAllow() {
                if (courseDetails.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    vu.coursedetails_sjks.value("");
                }
                vu.coursedetails_sjks.arrowView().setVisibility(View.INVISIBLE);

                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);


                vu.coursedetails_sjks.arrowView().setVisibility(View.INVISIBLE);


                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);

                vu.setsjksListener(emptyListtener);
                vu.setScanBtn("",false);
                vu.setKaoqinBtnVisibility(View.GONE);

            }

            @Override
            public void onAttendanceAllow() {
                vu.setsjksListener(emptyListtener);
                if (courseDetails.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    vu.coursedetails_sjks.value("");
                }
                vu.coursedetails_sjks.arrowView().setVisibility(View.INVISIBLE);


                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);

                if (courseDetails.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())) {
                    vu.setScanBtnClick(btnComfrimeClickListener,true);
                    vu.setScanBtn("提交确认",true);
                    vu.setKaoqinBtnVisibility(View.GONE);
                }else {
                    vu.setScanBtn("",false);
                    vu.setKaoqinBtnVisibility(View.GONE);
                }
            }
        }, courseDetails.getCourseStatus());
        help.executor();
    }

    /**
     * Layout for the teacherAttendance role: when attendance is allowed, the editable layout comes
     * from refreshAttenceView; otherwise the rows are read-only and both buttons are hidden.
     */
    public void executeAttendance() {

        CourseStatusHelp help = new CourseStatusHelp(new CourseStatusHelp.CourseStatucImpl() {
            @Override
            public void onAttendanceNotAllow() {
                vu.coursedetails_sjks.arrowView().setVisibility(View.INVISIBLE);

                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);
                vu.setKaoqinBtnVisibility(View.GONE);
                vu.setScanBtn("",false);
            }

            @Override
            public void onAttendanceAllow() {
                refreshAttenceView();
            }

        }, courseDetails.getCourseStatus());

        help.executor();
    }

    /**
     * Chooses among three teacher layouts using the flags: scan-in (auto scan or not), manual
     * entry, or neither. In the last case the main button scans, and a "手动考勤" button switches the
     * page to manual mode.
     */
    private void refreshAttenceView() {
        if (isScanIn) {
            vu.setsjksListener(sjksClickListener);
            if (isAutoScan) {
                vu.setScanBtn("提交考勤",true);
                vu.setScanBtnClick(btnAttendanceClickListener,true);
                // After an auto scan the secondary button rescans, and the photo row ignores
                // clicks because the scanned picture stands in for it.
                vu.getOnetoOneCourseDetailHandlerImpl().setBtnTextAndClick("重新扫描", btnScanClickListener);
                vu.getPzqmItem().title(R.string.class_bill);
                vu.getPzqmItem().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                vu.setScanBtn("提交考勤",true);
                vu.setScanBtnClick(btnAttendanceClickListener,true);
                vu.getPzqmItem().title(R.string.class_bill);
                // Shows the add-photo placeholder only when the row has no drawable yet, so an
                // already loaded picture is kept.
                if (null == (ImageView.class.cast(vu.getPzqmItem().getView())).getDrawable()) {
                    ImageView.class.cast(vu.getPzqmItem().getView()).setImageResource(R.drawable.tianjiaxiangpian);
                }
                vu.getPzqmItem().setOnClickListener(pzqmImgClickListener);
                vu.setKaoqinBtnVisibility(View.GONE);
            }
        } else if (isClickByhand) {
            vu.setsjksListener(sjksClickListener);
            vu.setScanBtn("提交考勤",true);
            vu.setScanBtnClick(btnAttendanceClickListener,true);
            vu.getPzqmItem().title(R.string.class_bill);
            if (null == ImageView.class.cast(vu.getPzqmItem().getView()).getDrawable()) {
                (ImageView.class.cast(vu.getPzqmItem().getView())).setImageResource(R.drawable.tianjiaxiangpian);
            }
            vu.getPzqmItem().setOnClickListener(pzqmImgClickListener);
            vu.setKaoqinBtnVisibility(View.GONE);

        } else {
            // Neither scanned nor manual: the hours row is inert and the scan path is the main
            // action.
            vu.setsjksListener(emptyListtener);
            vu.setScanBtn("扫一扫考勤",true);
            vu.setScanBtnClick(btnScanClickListener,true);
            vu.setKaoqinBtnVisibility(View.VISIBLE);
            vu.getPzqmItem().title(R.string.class_bill);
            vu.getPzqmItem().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            vu.getOnetoOneCourseDetailHandlerImpl().setBtnTextAndClick("手动考勤", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to manual mode and reruns populateData on the current course; with
                    // isAutoScan false, checkScanState returns true at once.
                    isScanIn = false;
                    isClickByhand = true;
                    isAutoScan = false;
                    LogTagUtil.logEvent(getContext(),LogTagUtil.EVENT_SYS_COURSE_CLICK_BYHAND);

                    try {
                        populateData(courseDetails);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    //扣费提交
    private View.OnClickListener btnDeductionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the deduction page for this course; RESULT_OK there leads to the CHARGED
            // status in onActivityResult.
            Intent intent = new Intent();
            intent.setClass(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", OneToOneCourseDetailDeductionFragment.class.getName());
            intent.putExtra(EXTRA_COURSE_ID_KEY, courseId);
            startActivityForResult(intent, REQUEST_CODE_DEDUCTION);
        }
    };

    //处理考勤提交结果
    public void populateSubmitResult(EduCommResponse result, Intent intent) {

        if (result.isSuccess()) {
            allowBack = true;
            Toast.makeText(getContext(), "考勤成功", Toast.LENGTH_LONG).show();


            if (courseId != null && courseId.length() > 0) {
                intent.putExtra(EXTRA_COURSE_ID_KEY, courseId);
            }
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

        } else {
            XToast.show(getContext(), result.getResultMessage());
        }

    }

    //绑定数据
    @SuppressWarnings("Duplicates")
    private void populateData(CourseDetails courseDetails) {
        this.courseDetails = courseDetails;
        String user = getActivity().getIntent().getStringExtra(USER);
        if (!checkScanState(courseDetails)) {
            return;
        }
        // Copies the current auto-scan flag onto the course entity before the views read it.
        this.courseDetails.setAutoScan(isAutoScan);
        setRealClassHourStyle(this.courseDetails);
        setPhotoAreaStyle(this.courseDetails);
        // An auto scan counts as having a picture and blocks back navigation; otherwise a picture
        // counts as present if there is a local path or a server picture name.
        if (isAutoScan) {
            allowBack = false;
            nowPicStyle = true;
        } else if (StringUtil.isEmpty(imgPath) && StringUtil.isEmpty(this.courseDetails.getAttendacePicName())) {
            nowPicStyle = false;
        } else {
            nowPicStyle = true;
        }
        vu.setOnPhoneNumClickListener(phoneNumListener, this.courseDetails);
        vu.getOnetoOneCourseDetailHandlerImpl().onHandlerCourseBasicInfo(this.courseDetails);
        switch (user) {
            case "classTeacherDeduction":
                executeDeduction();
                break;
            case "teacherAttendance":
                executeAttendance();
                break;
            case "studyManegerVerify":
                executeComfrim();

        }
    }

    /**
     * 根据当前课程单状态，设置实际课时视图风格
     */
    public void setRealClassHourStyle(CourseDetails details) {
        String Status;
        Status = courseDetails.getCourseStatus();
        if (!Status.equalsIgnoreCase(CourseStatusHelp.CourseStatus.TEACHER_LEAVE.getValue())
                && !Status.equalsIgnoreCase(CourseStatusHelp.CourseStatus.STUDENT_LEAVE.getValue())
                && !Status.equalsIgnoreCase(CourseStatusHelp.CourseStatus.NEW.getValue())
                && !Status.equalsIgnoreCase(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())) {
            // Past teacher attendance there is nothing to upload, so the local path is dropped and
            // picture clicks use the server image.
            imgPath = null;
            if (Status.equalsIgnoreCase(CourseStatusHelp.CourseStatus.STUDENT_LEAVE.getValue())) {
                // 学生请假
                mShiJiResultType = 2;
                mShiJiMinutes = null;
            } else if (Status.equalsIgnoreCase(CourseStatusHelp.CourseStatus.TEACHER_LEAVE.getValue())) {
                // 老师请假
                mShiJiResultType = 1;
                mShiJiMinutes = null;
            } else {
                // 正常上课
                mShiJiResultType = 0;
                mShiJiMinutes = courseDetails.getRealNatureMinutes();
            }
            vu.initsjks(OneToOneCourseDetailVu.SjksViewStyle.READ);
            vu.setsjksListener(emptyListtener);
            vu.setsjks(mShiJiResultType, mShiJiMinutes, "");
            vu.scanTip.setVisibility(View.GONE);
            vu.scanTip.setText("  ");
        } else {
            // Only an auto scan with both signatures ("11") gets the tipped input. With
            // isAutoSchedule the planned minutes are pre-filled under a green tip; otherwise the
            // row is empty under a yellow tip, and commitALlData will ask for hours.
            if (isAutoScan && mScanNameSignResult.equals("11")) {
                vu.initsjks(OneToOneCourseDetailVu.SjksViewStyle.INPUT);
                vu.scanTip.setVisibility(View.VISIBLE);
                if (isAutoSchedule) {
                    vu.scanTip.setText("实际小时为系统识别，您也可以手动修改");
                    vu.scanTip.setTextColor(getResources().getColor(R.color.grean_tip));
                    mShiJiResultType = 0;
                    mShiJiMinutes = courseDetails.getPlanNatureMinutes();
                    vu.setsjks(mShiJiResultType, mShiJiMinutes, "请输入实际小时");
                } else {
                    vu.scanTip.setText("系统未识别实际小时，请手动修改");
                    vu.scanTip.setTextColor(getResources().getColor(R.color.yellow_tip));
                    mShiJiResultType = 0;
                    mShiJiMinutes = null;
                    vu.setSjksJustText("请输入实际小时");
                }

                vu.setsjksListener(sjksClickListener);
            } else {

                // Maps the status to the hours type; for example STUDENT_LEAVE gives type 2 with
                // null minutes, and any other status gives type 0 with the real minutes.
                if (Status.equalsIgnoreCase(CourseStatusHelp.CourseStatus.STUDENT_LEAVE.getValue())) {
                    // 学生请假
                    mShiJiResultType = 2;
                    mShiJiMinutes = null;
                } else if (Status.equalsIgnoreCase(CourseStatusHelp.CourseStatus.TEACHER_LEAVE.getValue())) {
                    // 老师请假
                    mShiJiResultType = 1;
                    mShiJiMinutes = null;
                } else {
                    // 正常上课
                    mShiJiResultType = 0;
                    mShiJiMinutes = courseDetails.getRealNatureMinutes();
                }


                // Scan-in and manual modes are editable with the hours picker; every other case is
                // read-only.
                if (isScanIn == true) {
                    vu.initsjks(OneToOneCourseDetailVu.SjksViewStyle.INPUT);
                    vu.setsjksListener(sjksClickListener);
                    vu.setsjks(mShiJiResultType, mShiJiMinutes, "请输入实际小时");

                } else if (isClickByhand) {
                    vu.initsjks(OneToOneCourseDetailVu.SjksViewStyle.INPUT);
                    vu.setsjksListener(sjksClickListener);
                    vu.setsjks(mShiJiResultType, mShiJiMinutes, "请输入实际小时");

                } else {
                    vu.initsjks(OneToOneCourseDetailVu.SjksViewStyle.READ);
                    vu.setsjksListener(emptyListtener);
                    vu.setsjks(mShiJiResultType, mShiJiMinutes, "");
                }
                vu.scanTip.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 根据当前课程单设置拍照签名视图风格
     */
    @SuppressWarnings("Duplicates")
    public void setPhotoAreaStyle(CourseDetails details) {
        vu.setPzqzImageViewListener(iVuViewListener);
        String url = AccessServer.PICASURL + courseDetails.getAttendacePicName() + OssUtils.Resize(OssUtils.Resize.mfit, 150, 150);
        vu.getPzqmItem().title(R.string.class_bill);
        // For the teacher role the arrow shows only when a server picture exists; for other roles
        // the arrow is hidden and the value image is cleared.
        if ("teacherAttendance".equals(getActivity().getIntent().
                getStringExtra(USER))) {
            if (StringUtil.isEmpty(courseDetails.getAttendacePicName())) {
                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);

            } else {
                vu.getPzqmItem().arrowView().setVisibility(View.VISIBLE);

            }
        } else {
            vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);
            ImageView.class.cast(vu.getPzqmItem().valueView()).setImageResource(0);
        }
        // Scan-in without an auto scan repeats the role check and loads the server thumbnail.
        if (isScanIn == true) {
            if (isAutoScan == false) {
                if ("teacherAttendance".equals(getActivity().getIntent().
                        getStringExtra(USER))) {
                    if (StringUtil.isEmpty(courseDetails.getAttendacePicName())) {
                        vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);

                    } else {
                        vu.getPzqmItem().arrowView().setVisibility(View.VISIBLE);

                    }
                } else {
                    vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);
                    ImageView.class.cast(vu.getPzqmItem().valueView()).setImageResource(0);
                }
                loadPic(url, true, false);


            } else {
                // After an auto scan the scanned local image comes first, with the add-photo image
                // on failure; without one the server thumbnail is tried.
                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);
                if (!StringUtil.isEmpty(imgPath)) {
                    loadPic(imgPath, true, true);

                } else {
                    ImageView.class.cast(vu.getPzqmItem().valueView()).setImageResource(0);

                    loadPic(url, true, false);

                }
            }

        } else if (isClickByhand) {
            // Manual mode with no server picture shows the add-photo placeholder; the url then
            // ends in a null name, so the load falls back to that image.
            if (StringUtil.isEmpty(courseDetails.getAttendacePicName())) {
                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);
                ImageView.class.cast(vu.getPzqmItem().valueView()).setImageResource(R.drawable.tianjiaxiangpian);

                loadPic(url, true, true);


            } else {
                vu.getPzqmItem().arrowView().setVisibility(View.VISIBLE);
                ImageView.class.cast(vu.getPzqmItem().valueView()).setImageResource(0);

                loadPic(url, true, false);


            }
        } else {
            // Neither mode: the arrow hides when the user has scanning enabled and shows
            // otherwise, then the server thumbnail is loaded.
            if (AppHelper.getIUser().isOpenScan()) {
                vu.getPzqmItem().arrowView().setVisibility(View.INVISIBLE);
                if (StringUtil.isEmpty(courseDetails.getAttendacePicName())) {
                    ImageView.class.cast(vu.getPzqmItem().valueView()).setImageResource(0);

                } else {
                    ImageView.class.cast(vu.getPzqmItem().valueView()).setImageResource(0);

                }
            } else {
                vu.getPzqmItem().arrowView().setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(courseDetails.getAttendacePicName())) {
                    ImageView.class.cast(vu.getPzqmItem().valueView()).setImageResource(0);
                }
            }

            // 加载图片
            loadPic(url, true, false);
        }

    }

    /**
     * Set by each loadPic call so that only the first success or failure callback after it is
     * handled.
     */
    private boolean mIsLoadingPic = false;

    /**
     * Disk and memory caches are turned off, so every call fetches what the url or file holds at
     * that moment. listen=false is used for a freshly picked file, whose click handler is set by
     * the caller.
     */
    private void loadPic(String url, final boolean listen, final boolean showAdd) {
        mIsLoadingPic = true;
        DisplayImageOptions options = new DisplayImageOptions()
                .setImageResOnFail(showAdd ? R.drawable.tianjiakehuxiangqing : R.drawable.transparent)
                .setDiskCacheStrategy(DiskCacheStrategy.NONE).setDisableMemoryCache(true);

        // The picture is loaded into the photo row's main ImageView, not its valueView.
        GlideLoader.get(getContext()).displayImage(ImageView.class.cast(vu.getPzqmItem().getView()), url, options, new ImageLoadListener() {

            @Override
            public boolean onException(Exception e, String imageUri) {
                if (mIsLoadingPic) {
                    mIsLoadingPic = false;
                    if (listen) {
                        afterLoadImage(false);
                    }
                }

                return false;
            }

            @Override
            public boolean onComplete(Drawable drawable, String imageUri) {
                if (mIsLoadingPic) {
                    mIsLoadingPic = false;
                    if (listen) {
                        afterLoadImage(true);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Null checks cover callbacks that arrive after the view is gone. Only a successful load makes
     * the picture clickable, but both outcomes are reported to isLoadedImage, which sets
     * nowPicStyle.
     */
    private void afterLoadImage(boolean suc) {
        if (null != vu
                && vu.getPzqmItem() != null
                && vu.getPzqmItem().getView() != null) {
            if (suc) {
                ImageView.class.cast(vu.getPzqmItem().getView()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != iVuViewListener) {
                            iVuViewListener.onPzqmItemClickListener(courseDetails);
                        }
                    }
                });
            }

            if (null != iVuViewListener) {
                iVuViewListener.isLoadedImage(suc);
            }
        }
    }

    // 查看电话号码view

    private View.OnClickListener phoneNumListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is built on first use; the number shown is read from the tag of the
            // clicked group's second child.
            if (phoneNumDialog == null) {
                phoneNumDialog = new OneToOneMobileDialog(getActivity());
            }
            ViewGroup vg = (ViewGroup) v;
            phoneNumDialog.showDialog((String) vg.getChildAt(1).getTag());
        }
    };

    /**
     * Returns true at once when there was no auto scan. For an auto scan a version mismatch shows
     * the expired dialog and returns false, and a different teacher shows a dialog that opens the
     * QR page and returns false. Missing signatures show a choice dialog but still return true, so
     * the page keeps rendering.
     */
    private boolean checkScanState(CourseDetails courseDetails) {
        if (!isAutoScan) {
            return true;
        } else if (courseDetails.getCourseVersion() != null
                && courseDetails.getCourseVersion().equals(courseVersion)) {


            // Compares the logged-in user's id with the course's teacher id; any other user cannot
            // take attendance from this scan.
            if (!AppHelper.getIUser().getUserId().
                    equals(courseDetails.getTeacherId())) {
                if (confirmTeacherDialog == null) {
                    confirmTeacherDialog = new OKDilog(getContext(),
                            "您不是该课程老师，无法进行考勤", new BorderRippleViewButton.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(BorderRippleViewButton rippleView) {
                            Intent intent = EmptyActivity.newIntent(getContext(), SafeJsWebViewFragment.class.getName());
                            intent.putExtra("key_bannerTitle", "课程单详情");
                            intent.putExtra("key_webview_loadurl", courseQrUrl);

                            startActivity(intent);
                            getActivity().finish();
                        }
                    });
                }
                if (!confirmTeacherDialog.isShowing()) {
                    confirmTeacherDialog.show();
                }
                return false;
            } else if (!mScanNameSignResult.equals("11")) {

                // The tip defaults to the teacher-signature text; "1" switches it to the
                // student-signature text.
                String tipStr = "系统未检测到老师签名";

                if (mScanNameSignResult.equals("1")) {
                    // 学生未签名
                    tipStr = "系统未检测到学生签名";
                } else if (mScanNameSignResult.equals("10")) {
                    tipStr = "系统未检测到老师签名";
                }
                confirmSignName = new OaConfirmDialog(getContext(), tipStr,
                        "手动考勤", false, null,
                        new BorderRippleViewButton.OnRippleCompleteListener() {
                            @Override
                            public void onComplete(BorderRippleViewButton rippleView) {
                                // 手动考勤
                                isAutoScan = false;

                                try {
                                    // Reuses the delegate built in onActivityCreated when there is
                                    // one, so the same details request is sent again.
                                    if (null == iCommonViewDelegateData) {
                                        iCommonViewDelegateData = new ICommonViewDelegate<CourseDetails>(
                                                getActivity(),
                                                OneToOneCourseDetailFragment.this,
                                                vu.getIProgressListener(),
                                                ManagerApi.getIns().getCourseDetails(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId),
                                                vu.getSwipeRefreshLayout()
                                        ) {

                                            @Override
                                            protected void disposeResults(CourseDetails response) {
                                                populateData(response);
                                            }

                                        };
                                    }
                                    iCommonViewDelegateData.loadData(true);
                                    confirmSignName.dismiss();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new BorderRippleViewButton.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(BorderRippleViewButton rippleView) {

                        // 重新扫描
                        startScanActivity();
                        confirmSignName.dismiss();
                    }
                });
                confirmSignName.setCancelable(false);
                if (!confirmSignName.isShowing()) {
                    confirmSignName.show();
                }
                return true;
            }
            return true;
        } else {
            // Expired course: the dialog's button finishes the page.
            if (confirmDialog == null) {
                confirmDialog = new OKDilog(getContext(),
                        "课程单已过期，请重新打印", new BorderRippleViewButton.OnRippleCompleteListener() {

                    @Override
                    public void onComplete(BorderRippleViewButton rippleView) {
                        getActivity().finish();
                    }
                });
            }
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
            return false;
        }
    }


    @Override
    protected Class<OneToOneCourseDetailVu> getVuClass() {
        return OneToOneCourseDetailVu.class;
    }

    /**
     * fragment 页面back操作事件回调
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
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage looks at every result first and handles picker and camera results; the
        // request-code routing below then runs as well.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                KLog.throwable(TAG, "onImagePickerError", e, false);
                XToast.show(getContext(), "onImagePickerError");
            }

            @Override
            public void onImagesPicked(List<File> imagesFiles, EasyImage.ImageSource source, int type) {
                // Uses the first picked file, marks the page as changed, and loads it without
                // listening, so the click handler is set here instead.
                nowPicStyle = true;
                allowBack = false;
                imgPath = imagesFiles.get(0).getAbsolutePath();
                vu.getPzqmItem().arrowView().setVisibility(View.VISIBLE);

                loadPic(imgPath, false, false);
                ImageView.class.cast(vu.getPzqmItem().getView()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != iVuViewListener) {
                            iVuViewListener.onPzqmItemClickListener(courseDetails);
                        }
                    }
                });
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A cancelled camera capture can leave a file behind, so it is deleted.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
        if (requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_PICTURE) {
            // 相机与相册请求不在此处理
        } else if (requestCode == REQUEST_CODE_ATTENDACE) {
            if (resultCode == Activity.RESULT_OK) {
                // The type defaults to 0, and minutes are read only for normal class; for example
                // type 0 with 90 minutes shows 90, while type 1 or 2 shows no minutes.
                mShiJiResultType = data.getIntExtra("ATTENDANCE_RESULT_TYPE", 0);
                if (mShiJiResultType == 0) {
                    //正常上课
                    mShiJiMinutes = data.getIntExtra("ATTENDANCE_MINUTES", 0);
                } else {
                    mShiJiMinutes = null;

                }
                vu.setsjks(mShiJiResultType, mShiJiMinutes, "请输入实际小时");

                // New hours count as a change, so leaving now asks for confirmation and the submit
                // is no longer blocked as a repeat.
                allowBack = false;


            }
        } else if (requestCode == REQUEST_CODE_COMFRIME) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getContext(), "确认成功", Toast.LENGTH_LONG).show();
                // After a confirmed course the status label and buttons are updated, then the
                // caller gets STUDY_MANAGER_AUDITED and the page finishes.
                vu.setKczt(CourseStatusHelp.CourseStatus.STUDY_MANAGER_AUDITED.getName());

                vu.setBtnVisibility(View.GONE);
                getActivity().setResult(Activity.RESULT_OK, new Intent().
                        putExtra(RESULT_KEY_OTOCDRESULT, OTOCDResult.UPDATE)
                        .putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.STUDY_MANAGER_AUDITED.getValue())
                        .putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.STUDY_MANAGER_AUDITED.getName())
                );
                getActivity().finish();
            }
        } else if (requestCode == REQUEST_CODE_DEDUCTION) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getContext(), "扣费成功", Toast.LENGTH_LONG).show();
                // After a deduction the caller gets the CHARGED status and the page finishes.
                vu.setKczt(CourseStatusHelp.CourseStatus.CHARGED.getName());

                vu.setBtnVisibility(View.GONE);
                getActivity().setResult(Activity.RESULT_OK, new Intent().
                        putExtra(RESULT_KEY_OTOCDRESULT, OTOCDResult.UPDATE)
                        .putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.CHARGED.getValue())
                        .putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.CHARGED.getName())
                );
                getActivity().finish();
            }
        } else if (requestCode == REQUEST_CODE_SCAN_BACK) {
            if (resultCode == Activity.RESULT_OK) {
                // The old scan flags are reset first, so extras missing from this scan result do
                // not keep earlier values; then the new result is read.
                clearIntentData();
                getMyIntent(data);
                isStartActivityForResultBack = true;
                try {
                    // A new delegate is built so the request uses the course id and token as they
                    // are now, then the details are reloaded.
                    iCommonViewDelegateData = null;
                    iCommonViewDelegateData = new ICommonViewDelegate<CourseDetails>(
                            getActivity(),
                            OneToOneCourseDetailFragment.this,
                            vu.getIProgressListener(),
                            ManagerApi.getIns().getCourseDetails(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId),
                            vu.getSwipeRefreshLayout()
                    ) {

                        @Override
                        protected void disposeResults(CourseDetails response) {
                            populateData(response);
                        }

                    };
                    iCommonViewDelegateData.loadData(true);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets the scan-related fields before a new scan result is read; isAutoSchedule,
     * mScanNameSignResult and isClickByhand keep their values.
     */
    private void clearIntentData() {
        isAutoScan = false;
        isScanIn = false;

        isClassAutoScan = false;
        isClassAutoScan = false;
        imgPath = null;
        courseQrUrl = null;
        courseVersion = null;
    }

    /**
     * Checks run in order: the course date, hours present for normal class, a picture or completed
     * electronic signature for normal class, and a change since load. It then uploads a local
     * picture if there is one, or submits directly.
     */
    public void commitALlData() {

        try {
            boolean result = DateUtil.compagreTo(new Date(), DateUtils.convertYYMMDD(courseDetails.getCourseDate()));
            if (result) {
                XToast.show(getContext(), "上课之前不可考勤");
                return;
            }

        } catch (ParseException e) {

        }

        // For example type 0 with null minutes stops with "请输入实际小时"; type 0 with 60 minutes, no
        // picture and an incomplete electronic signature stops with "请先拍照签名". The leave types skip
        // both checks.
        if (mShiJiResultType == 0 && mShiJiMinutes == null) {
            XToast.show(getContext(), "请输入实际小时");
            return;
        } else if ((mShiJiResultType == 0 && !nowPicStyle) && (courseDetails != null && (!courseDetails.isElectronicSignComplete()))) {
            XToast.show(getContext(), "请先拍照签名");
            return;
        }

        // allowBack still true means nothing was changed since loading, so a repeat submit is
        // refused.
        if (allowBack) {
            XToast.show(getContext(), "重复考勤必须修改小时或者图片才能提交考勤");
            return;
        }

        // With no local path the attendance is submitted at once; otherwise the picture is
        // uploaded to OSS under this course first, and the submit runs only if the upload
        // succeeds.
        if (TextUtils.isEmpty(imgPath)) {
            doAttence();
        } else {
            dialogLoading.show();
            CourseHelper.getInstance().commitCoursePic(getContext(), imgPath, courseId, vu.getSwipeRefreshLayout(), OssUtils.BossUploadType.ONEONONE, new UploadFile2OssCallBack() {

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // Callbacks that arrive after the activity or fragment is gone do nothing.
                    if (LifeUtils.isDead(getActivity(), OneToOneCourseDetailFragment.this)) {
                        return;
                    }


                    dialogLoading.dismiss();
                    doAttence();

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    if (LifeUtils.isDead(getActivity(), OneToOneCourseDetailFragment.this)) {
                        return;
                    }

                    dialogLoading.dismiss();
                    // On upload failure the loading dialog closes, CourseHelper handles the error,
                    // and no attendance is sent.
                    CourseHelper.handleCommitPicError(clientExcepion, serviceException);
                }
            });
        }
    }

    @SuppressWarnings("Duplicates")
    private void doAttence() {
        // The token stays empty when there is no current user.
        String token;
        token = "";
        try {
            token = StringUtils.retIsNotBlank(AppHelper.getIUser().getToken());
        } catch (NullPointerException e) {

        }
        // Counts as automatic recognition only for an auto scan with isAutoSchedule where
        // normal-class minutes equal the planned minutes; every non-auto submit clears it.
        if (isAutoScan) {
            if (mShiJiResultType == 0 && mShiJiMinutes != null
                    && mShiJiMinutes.intValue() == courseDetails.getPlanNatureMinutes().intValue()) {
                if (isAutoSchedule) {
                    isClassAutoScan = true;
                }
            }

        } else {
            isClassAutoScan = false;
        }

        setCourseDetailType();
        // Student leave sends "-1" as the hours value and teacher leave "-2", both as manual
        // entries; normal class sends the minutes as a string. Each success returns the matching
        // new status to the caller.
        if (2 == mShiJiResultType) {

            iCommonViewDelegateSubmit = new ICommonViewDelegate<EduCommResponse>(
                    getActivity(),
                    OneToOneCourseDetailFragment.this,
                    vu.getIProgressListener(),
                    ManagerApi.getIns().oneToOneSubmitAttendance(attendanceDetail, token, courseId, "-1", MANUALLY_FILL_IN, courseDetails.getCourseVersion() != null ? courseDetails.getCourseVersion() : ""),
                    vu.getSwipeRefreshLayout(),false) {

                @Override
                protected void disposeResults(EduCommResponse response) {
                    populateSubmitResult(response, new Intent().putExtra(RESULT_KEY_OTOCDRESULT, OTOCDResult.UPDATE)
                            .putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.STUDENT_LEAVE.getValue())
                            .putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.STUDENT_LEAVE.getName()));
                }

            };
            iCommonViewDelegateSubmit.loadData(false,true);
        } else if (1 == mShiJiResultType) {
            // 老师请假
            iCommonViewDelegateSubmit = new ICommonViewDelegate<EduCommResponse>(
                    getActivity(),
                    OneToOneCourseDetailFragment.this,
                    vu.getIProgressListener(),
                    ManagerApi.getIns().oneToOneSubmitAttendance(attendanceDetail, token, courseId, "-2", MANUALLY_FILL_IN, courseDetails.getCourseVersion() != null ? courseDetails.getCourseVersion() : ""),
                    vu.getSwipeRefreshLayout(),false) {

                @Override
                protected void disposeResults(EduCommResponse response) {
                    populateSubmitResult(response, new Intent().putExtra(RESULT_KEY_OTOCDRESULT, OTOCDResult.UPDATE)
                            .putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.TEACHER_LEAVE.getValue())
                            .putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.TEACHER_LEAVE.getName()));
                }
            };
            iCommonViewDelegateSubmit.loadData(false,true);
        } else {

            iCommonViewDelegateSubmit = new ICommonViewDelegate<EduCommResponse>(
                    getActivity(),
                    OneToOneCourseDetailFragment.this,
                    vu.getIProgressListener(),
                    ManagerApi.getIns().oneToOneSubmitAttendance(attendanceDetail, token, courseId, mShiJiMinutes == null ? "" : String.valueOf(mShiJiMinutes), isClassAutoScan ? AUTO_RECOG : MANUALLY_FILL_IN, courseDetails.getCourseVersion() != null ? courseDetails.getCourseVersion() : ""),
                    vu.getSwipeRefreshLayout(),false) {

                @Override
                protected void disposeResults(EduCommResponse response) {
                    populateSubmitResult(response, new Intent().putExtra(RESULT_KEY_OTOCDRESULT, OTOCDResult.UPDATE)
                            .putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())
                            .putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getName()));

                }

            };
            iCommonViewDelegateSubmit.loadData(true, false);
        }
    }

    /**
     * Decision table for the commit type. For example, with scan-in, auto scan and isAutoSchedule,
     * type 0 and 90 minutes against 90 planned gives ADT_ONE, while 60 minutes gives ADT_TWO. When
     * the user has scanning disabled the result is always ADT_SIX.
     */
    @SuppressWarnings("Duplicates")
    private void setCourseDetailType() {
        if (isScanIn == true) {
            if (isAutoScan == true) {
                if (isAutoSchedule == true) {
                    if (mShiJiResultType == 0 && mShiJiMinutes != null && mShiJiMinutes.intValue() == courseDetails.getPlanNatureMinutes().intValue()) {
                        attendanceDetail = CourseHelper.OTO_COMMIT_TYPE.ADT_ONE.getValue();
                    } else {
                        attendanceDetail = CourseHelper.OTO_COMMIT_TYPE.ADT_TWO.getValue();
                    }
                } else {
                    attendanceDetail = CourseHelper.OTO_COMMIT_TYPE.ADT_THREE.getValue();
                }
            } else {
                if (isStartActivityForResultBack == true) {
                    attendanceDetail = CourseHelper.OTO_COMMIT_TYPE.ADT_FOUR.getValue();
                } else {
                    attendanceDetail = CourseHelper.OTO_COMMIT_TYPE.ADT_FIVE.getValue();
                }

            }
        } else {
            attendanceDetail = CourseHelper.OTO_COMMIT_TYPE.ADT_SIX.getValue();
        }

        if (!AppHelper.getIUser().isOpenScan()) {
            attendanceDetail = CourseHelper.OTO_COMMIT_TYPE.ADT_SIX.getValue();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch extras fill the course id and scan flags; a saved course id then takes
        // precedence.
        getMyIntent(getActivity().getIntent());
        if (savedInstanceState != null && savedInstanceState.containsKey(COURSE_ID)) {
            courseId = savedInstanceState.getString(COURSE_ID);
        }
        AnalyseManager.getIns().logEvent(getActivity(), "ClickCourseDetail_CourseList");
        dialogLoading = new LoadingDialog(getActivity());
        dialogLoading.setCancelable(false);
        // The loading dialog must exist before commitALlData can show it during an upload.
        CommonUtil.checkTelPermission(getActivity());
    }

    /**
     * Copies only the extras that are present, so a key missing from the intent keeps the field's
     * current value.
     */
    private void getMyIntent(Intent intent) {
        if (intent == null) {
            return;
        } else {
            if (intent.hasExtra(EXTRA_COURSE_ID_KEY)) {
                courseId = intent.getStringExtra(EXTRA_COURSE_ID_KEY);
            }
            if (intent.hasExtra(AUTO_COURSE_VERSION)) {
                courseVersion = intent.getStringExtra(AUTO_COURSE_VERSION);
            }
            if (intent.hasExtra(AUTO_COURSE_QR)) {
                courseQrUrl = intent.getStringExtra(AUTO_COURSE_QR);
            }
            if (intent.hasExtra(AUTO_COURSE_IMG)) {
                imgPath = intent.getStringExtra(AUTO_COURSE_IMG);
            }
            if (intent.hasExtra(AUTO_COURSE_IS_SCHEDU)) {
                isAutoSchedule = intent.getBooleanExtra(AUTO_COURSE_IS_SCHEDU, false);
            }
            if (intent.hasExtra(AUTO_COURSE_SCAN)) {
                isAutoScan = intent.getBooleanExtra(AUTO_COURSE_SCAN, false);
            }
            if (intent.hasExtra(AUTO_SCAN_IN)) {
                isScanIn = intent.getBooleanExtra(AUTO_SCAN_IN, false);
            }
            if (intent.hasExtra(AUTO_COURSE_NAME_SIGN)) {
                mScanNameSignResult = intent.getStringExtra(AUTO_COURSE_NAME_SIGN);
            }
        }
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(COURSE_ID)) {
            courseId = savedInstanceState.getString(COURSE_ID);
        }
        // The banner back button uses the same allowBack rule as the hardware back key.
        vu.getBannerOnePageImpl().setOnRippleCompleteListener(
                new BorderRippleViewTextView.OnRippleCompleteListener() {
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
        vu.getBannerOnePageImpl().setTitleLable(R.string.courseDetails);
        vu.getOnetoOneCourseDetailHandlerImpl().initCourseBasicInfo();
        vu.getOnetoOneCourseDetailHandlerImpl().initPzqzItem();

        // Loads the course details, and populateData builds the whole page from the response. A
        // NullPointerException while building the request is swallowed, which leaves the page
        // without data.
        try {
            iCommonViewDelegateData = new ICommonViewDelegate<CourseDetails>(
                    getActivity(),
                    OneToOneCourseDetailFragment.this,
                    vu.getIProgressListener(),
                    ManagerApi.getIns().getCourseDetails(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId),
                    vu.getSwipeRefreshLayout()
            ) {

                @Override
                protected void disposeResults(CourseDetails response) {
                    populateData(response);
                }
            };
            iCommonViewDelegateData.loadData(true);
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving courseId lets onCreate and onActivityCreated load the same course after the page
        // is recreated.
        outState.putString(COURSE_ID, courseId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases each request delegate that was created.
        if (iCommonViewDelegateData != null) {
            iCommonViewDelegateData.onDestroy();
        }
        if (iCommonViewDelegateSubmit != null) {
            iCommonViewDelegateSubmit.onDestroy();
        }
        if (iCommonViewDelegateCancel != null) {
            iCommonViewDelegateCancel.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //执行相机打开动作
            case REQUEST_CODE_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openCamera(this, 0);
                } else {
                    XToast.show(getContext(), "麻烦开启下权限");
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // For the scanner request only the CAMERA entry is checked: granted starts the
                // scanner, anything else shows the same toast.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    switch (permission) {
                        case Manifest.permission.CAMERA:

                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                startScanActivity();
                            } else {
                                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                    XToast.show(getContext(), "应用没有拍照权限，请授权！");

                                } else {
                                    XToast.show(getContext(), "应用没有拍照权限，请授权！");

                                }
                            }
                            break;
                    }
                }
                break;

            }
            default:
                break;
        }
    }

    /**
     * 将 yyyy-MM-dd 格式的字符串解析为日期
     */
    public static Date convertYYMMDD(String str) throws ParseException {
        if (str == null)
            return null;
        return ymd.get().parse(str);
    }

    /**
     * Does nothing for an empty path. When showTips is set and a course is loaded, the viewer's
     * top tip reads grade-subject plus the real minutes, with null minutes shown as 0.
     */
    public void showBigPic(String imgPath, boolean showTips) {
        if (TextUtils.isEmpty(imgPath))
            return;
        String tip = showTips && courseDetails != null
                ? courseDetails.getGrade() + "-" + courseDetails.getSubject() + " "
                + OneToOneCourseDetailVu.getMinutesString(courseDetails.getRealNatureMinutes() == null
                ? 0 : courseDetails.getRealNatureMinutes()) : "";
        PicWatcher.showSingleImage(getActivity(), vu.getPzqmItem().getView(),
                imgPath, CourseHelper.getBigPicTopTipView(getActivity(), tip), false);
    }

}
