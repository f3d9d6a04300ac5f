/*
 * Shows the details of one one-to-many class course and runs either the teacher attendance flow or
 * the class-teacher deduction flow, chosen by the role extra in the host activity's intent.
 * onCreate reads the role, the course id and an optional course object. onActivityCreated builds
 * the matching delegate, wires its click callbacks, and then loads or reuses the OtmClassCourse,
 * whose status and head counts decide the bottom button and item listeners. Attendance edits come
 * back through onActivityResult as a parameter list that submitAttendanceListener sends to the
 * server, and a signature photo is picked through EasyImage and uploaded to OSS. On success either
 * flow writes the new course status into the activity result and finishes.
 */
package com.quanodex.xinghuo.manager.frg.course.otm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prileria.layouts.BorderRippleViewTextView;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.OtmClassStudentAttendanceParam;
import com.quanodex.hrms.HrmsUtil;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.CurrentRoleId;
import com.quanodex.xinghuo.manager.frg.course.mini.MiniClassCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.OtmCourseHelper;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.vu.course.otm.OtmCourseDetailFragmentVu;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.InfoItemViewDelegate;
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

import org.apache.commons.lang.Validate;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * 功能描述:
 * <p>
 * 1.一对多课程详情，
 * 注意事项：
 * <p>
 * 班主任传teacher字段  老师考勤传 attendance字段
 */
public class OtmCourseDetailFragment extends BaseBannerOnePagePresenterFragment<OtmCourseDetailFragmentVu> implements EmptyActivity.IFragmentOnKeyDownHandler {


    /**
     * Intent extra holding the role value; when it is absent, onCreate falls back to the teacher
     * attendance role.
     */
    public static final String EXTRA_KEY_ROLE = "extra_key_ROLE";
    /**
     * Extra carrying a parcelable OtmClassCourse; when present, the screen styles itself at once
     * instead of waiting for a fetch.
     */
    public static final String EXTRA_KEY_OTMCLASSENTITY = "extra_key_OTMCLASSENTITY";
    public static String EXTRA_COURSE_ID_KEY = "couse_id";
    public static final String OCEXTRA_COURSE_ID_KEY = "OtmCcouse_id";
    /**
     * Result extras written before finishing: this key carries OTMResumt.UPDATE, and the two
     * status keys below carry the new course status value and its name.
     */
    public static final String RESULT_KEY_OTMCCDRESULT = "resut_Key_otmccdresult";
    public static String RESULT_KEY_STATUS_VALUE = "Extra_Key_Value";
    public static String RESULT_KEY_STATUS_NAME = "Extra_Key_Name";
    /**
     * Role-specific view controller, created in onActivityCreated; it stays null when the role
     * matches neither branch there, which is why onKeyDown and onDestroy check it.
     */
    private OtmCourseDetailsDelegate delegate;
    private String role;// 传进来的是哪个角色

    /**
     * Progress dialog shown for the length of a signature photo upload.
     */
    private LoadingDialog dialogLoading;

    /**
     * Required course id; it is used for every fetch, for the attendance submit and for the photo
     * upload.
     */
    private String courseId;
    // 这里保存所有的课程信息
    private OtmClassCourse mOtmClassCourse;

    /**
     * True when a signature photo is loaded, either as reported by the delegate through
     * isLoadedImage or after a successful upload; submitting attendance needs this or a completed
     * electronic signature.
     */
    private boolean nowPicStyle;//当前是显示 电子签名图片还是拍照签名的 照片

    /**
     * One SimpleDateFormat per thread, because that class is not thread-safe; convertYYMMDD parses
     * course dates with it.
     */
    private static ThreadLocal<SimpleDateFormat> ymd = new ThreadLocal<SimpleDateFormat>() {
        protected synchronized SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A missing role defaults to teacher attendance, so the attendance branch in
            // onActivityCreated is taken.
            if (intent.hasExtra(EXTRA_KEY_ROLE)) {
                role = intent.getStringExtra(EXTRA_KEY_ROLE);
            } else {
                role = CurrentRoleId.TEACHERATTENDANCE.Value;
            }
            // The course id is mandatory: without it, Validate.isTrue(false, ...) throws
            // IllegalArgumentException and creation stops.
            if (intent.hasExtra(MiniClassCourseDetailFragment.EXTRA_COURSE_ID_KEY)) {
                courseId = intent.getStringExtra(MiniClassCourseDetailFragment.EXTRA_COURSE_ID_KEY);
            } else {
                Validate.isTrue(false, "courseId is null");
            }
            // Optional preloaded course; if it is still null, onActivityCreated fetches the course
            // before styling.
            if (intent.hasExtra(EXTRA_KEY_OTMCLASSENTITY)) {
                mOtmClassCourse = intent.getParcelableExtra(EXTRA_KEY_OTMCLASSENTITY);
            }
        }
        // Built once and reused by every upload; setCancelable(false) keeps the user from
        // dismissing it while an upload runs.
        dialogLoading = new LoadingDialog(getActivity());
        dialogLoading.setCancelable(false);
    }

    /**
     * Loader for the course fetch, kept so onDestroy can release it.
     */
    private ICommonViewDelegate iCommonViewDelegate;
    /**
     * Loader for the attendance submit; each new submit destroys the previous one and replaces it.
     */
    private ICommonViewDelegate iCommonViewDelegateSubmit;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner's ripple completion calls delegate.onFinish, so it relies on one of the role
        // branches below having created the delegate.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                delegate.onFinish();
            }
        });
        // Teacher attendance branch: the photo, image-loaded and electronic signature callbacks
        // are registered before the course is known, so each callback reads mOtmClassCourse at
        // click time.
        if (role.equals(CurrentRoleId.TEACHERATTENDANCE.Value)) {
            vu.BannerOnePageImpl.setTitleLable("一对多课程详情");
            delegate = new OtmCourseDetailstTeacherAttendanceDelegate(vu.getView(), getActivity());
            delegate.setAllowBack(true);
            delegate.setIvuViewListener(new OtmCourseDetailsDelegate.IVuViewListener() {
                @Override
                public void onPzqmItemClickListener(Object courseDetails) {
                    // 点击查看图片
                    showBigPic((mOtmClassCourse != null && !TextUtils.isEmpty(mOtmClassCourse.getAttendacePicName()))
                            ? AccessServer.picAttend(mOtmClassCourse.getAttendacePicName()) : "");
                }

                // The delegate reports whether the photo item holds an image, and this flag feeds
                // the check in submitAttendanceListener.
                @Override
                public void isLoadedImage(boolean flag) {
                    nowPicStyle = flag;
                }

                @Override
                public void onDZQMClick() {
                    // Covers both a course not yet loaded and an empty signature URL; the user
                    // gets a toast instead of an empty page.
                    if (mOtmClassCourse == null || TextUtils.isEmpty(mOtmClassCourse.getElectronicSignUrl())) {
                        KLog.i("OtmCourseDetailFragment", "考勤 click dzqm null");
                        XToast.show(getContext(), "电子签名url为空");
                        return;
                    }
                    MenuActionHelper.toDefaultH5(getContext(), null,
                            mOtmClassCourse.getElectronicSignUrl());
                }
            });
            // Prepares the basic info and photo items before any data arrives; populateData fills
            // them later.
            delegate.handlerImpl.initCourseBasicInfo();
            delegate.handlerImpl.initPzqzItem();
            // No preloaded course: fetch it by id and role, then style the screen from the
            // response in disposeResults.
            if (mOtmClassCourse == null) {
                iCommonViewDelegate = new ICommonViewDelegate<OtmClassCourse>(getActivity(), this, delegate.getIProgressListener(),
                        ManagerApi.getIns().findOtmClassCourseById(courseId, role), delegate.commonSwipeRefresh) {

                    @Override
                    protected void disposeResults(OtmClassCourse courseData) {
                        mOtmClassCourse = courseData;
                        // 初始化老师考勤样式
                        initTeacherStyle();
                    }
                };
                iCommonViewDelegate.loadData(true);
            } else {
                // Preloaded course: style right away from the intent data.
                initTeacherStyle();
            }
        } else if (role.equals(CurrentRoleId.CLASSTEACHERDEDUCTION.Value)) {
            // Class-teacher deduction branch: the same fetch-or-reuse pattern as above, but
            // styling goes through initDeductionStyle, which also installs the IVuViewListener.
            vu.BannerOnePageImpl.setTitleLable("一对多课程详情");
            delegate = new OtmCourseDetailstTeacherDeductionDelegate(vu.getView(), getActivity());
            delegate.setAllowBack(true);
            delegate.handlerImpl.initCourseBasicInfo();
            delegate.handlerImpl.initPzqzItem();
            if (mOtmClassCourse == null) {
                iCommonViewDelegate = new ICommonViewDelegate<OtmClassCourse>(getActivity(), this, delegate.getIProgressListener(),
                        ManagerApi.getIns().findOtmClassCourseById(courseId, role), delegate.commonSwipeRefresh) {

                    @Override
                    protected void disposeResults(OtmClassCourse courseData) {
                        mOtmClassCourse = courseData;
                        initDeductionStyle();
                    }
                };
                iCommonViewDelegate.loadData(true);
            } else {
                initDeductionStyle();
            }
        }
        // When a course object is present at this point, a second fetch runs using the tab
        // selected in CourseHelper instead of the role. Its result only refreshes the displayed
        // fields through populateData and does not re-run the button styling.
        if (mOtmClassCourse != null && delegate != null) {
            iCommonViewDelegate = new ICommonViewDelegate<OtmClassCourse>(getActivity(), this, delegate.getIProgressListener(),
                    ManagerApi.getIns().findOtmClassCourseById(courseId, CourseHelper.getInstance().getOneTomanyCurrentCourseSelectTab()), delegate.commonSwipeRefresh) {
                @Override
                protected void disposeResults(OtmClassCourse courseData) {
                    mOtmClassCourse = courseData;
                    populateData();
                }
            };
            iCommonViewDelegate.loadData(true);
        }
    }

    /**
     * Styles the deduction screen. The first check offers the deduction button for a course whose
     * attendance is taken, or for a charged course whose deduction count differs from its student
     * count; the second check can set the same button again. mOtmClassCourse must be non-null,
     * because its status and counts are read without checks.
     */
    private void initDeductionStyle() {
        populateData();
        // The listener is installed here, not in onActivityCreated, so for this role its callbacks
        // exist only after the course has been styled.
        delegate.setIvuViewListener(new OtmCourseDetailsDelegate.IVuViewListener() {
            @Override
            public void onPzqmItemClickListener(Object courseDetails) {
                // 点击查看图片
                showBigPic((mOtmClassCourse != null && !TextUtils.isEmpty(mOtmClassCourse.getAttendacePicName()))
                        ? AccessServer.picAttend(mOtmClassCourse.getAttendacePicName()) : "");
            }

            @Override
            public void isLoadedImage(boolean flag) {
                nowPicStyle = flag;
            }

            @Override
            public void onDZQMClick() {
                if (mOtmClassCourse == null || TextUtils.isEmpty(mOtmClassCourse.getElectronicSignUrl())) {
                    KLog.i("OtmCourseDetailFragment", "扣费 click dzqm null");
                    XToast.show(getContext(), "电子签名url为空");
                    return;
                }
                MenuActionHelper.toDefaultH5(getContext(), null,
                        mOtmClassCourse.getElectronicSignUrl());
            }
        });
        // 已考勤，或者已经扣费完成 判断条件
        // 防止重复扣费
        if (mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())
                || (mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue()) &&
                mOtmClassCourse.getDeductionCount().intValue() != mOtmClassCourse.getStudentCount().intValue())) {
            // 已考勤
            delegate.handlerImpl.setBtnTextAndClick("扣费", toDeductionListener);
        }
        // 考勤已扣费且完善学生请假状态后 才允许 再次扣费
        if (mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())
                && (mOtmClassCourse.getCompleteClassPeopleNum().add(mOtmClassCourse.getAbsentClassPeopleNum())
                .add(mOtmClassCourse.getNewClassPeopleNum())).compareTo(mOtmClassCourse.getDeductionCount()) > 0) {
            // Reached when the course is charged and complete plus absent plus new head counts
            // exceed the deduction count, e.g. 3 + 1 + 0 = 4 > 3; leave is not counted here. The
            // else branch binds checkChargeListener whatever the first check decided.
            delegate.handlerImpl.setBtnTextAndClick("扣费", toDeductionListener);
        } else {
            // 扣费鱼扣费成功状态下，只有查看扣费状态
            delegate.setsdxsClickListener(checkChargeListener);
        }
    }

    /**
     * Styles the attendance screen. A new course, a course with attendance taken, or a charged
     * course with uncovered attendees gets the photo picker, the submit button and the link to the
     * attendance page; any other course only opens the charge records.
     */
    private void initTeacherStyle() {
        populateData();
        if (mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())
                || mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())) {
            delegate.setPzqmClickListener(pzqmImgClickListener);
            delegate.handlerImpl.setBtnTextAndClick("提交考勤", submitAttendanceListener);
            delegate.setsdxsClickListener(toAttendanceListener);
        } else if (mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())
                && (mOtmClassCourse.getCompleteClassPeopleNum().add(mOtmClassCourse.getLeaveClassPeopleNum())
                .add(mOtmClassCourse.getAbsentClassPeopleNum()).add(mOtmClassCourse.getNewClassPeopleNum())).compareTo(mOtmClassCourse.getDeductionCount()) > 0) {
            // A charged course where complete + leave + absent + new exceeds the deduction count,
            // e.g. 2 + 1 + 0 + 1 = 4 > 3, so attendance can be edited and submitted again.
            delegate.setPzqmClickListener(pzqmImgClickListener);
            delegate.handlerImpl.setBtnTextAndClick("提交考勤", submitAttendanceListener);
            delegate.setsdxsClickListener(toAttendanceListener);
        } else {
            delegate.setsdxsClickListener(checkChargeListener);
        }
    }

    /**
     * Opens a full-screen viewer for a remote URL or a local file path. An empty value does
     * nothing, so callers pass an empty string when there is no photo.
     */
    public void showBigPic(String bigurl) {
        if (TextUtils.isEmpty(bigurl)) {
            return;
        }
        // Title above the picture: the subject alone for a new course, otherwise the subject plus
        // its hour count, e.g. a 2-hour course shows the subject followed by -2小时.
        String courseTitle = "";
        if (mOtmClassCourse != null) {
            if (mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                courseTitle = mOtmClassCourse.getSubjectName();
            } else {
                courseTitle = mOtmClassCourse.getSubjectName() + "-" + mOtmClassCourse.getCourseNatureHours() + "小时";
            }
        }

        // The photo item's view is passed to the viewer as the source image.
        PicWatcher.showSingleImage(getActivity(), (ImageView) delegate.pzqm.getView(), bigurl,
                CourseHelper.getBigPicTopTipView(getActivity(), courseTitle), false);
    }

    @Override
    protected Class<OtmCourseDetailFragmentVu> getVuClass() {
        return OtmCourseDetailFragmentVu.class;
    }

    /**
     * Pushes the current course into the basic info and photo items; it is called on every styling
     * pass and after the refresh fetch.
     */
    private void populateData() {
        delegate.handlerImpl.onHandlerCourseBasicInfo(mOtmClassCourse);
        delegate.handlerImpl.onHandlerPzqzItem(mOtmClassCourse);
    }

    /**
     * 考勤事件
     */
    public View.OnClickListener submitAttendanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // With no loaded photo (nowPicStyle false) and no completed electronic signature, the
            // submit is refused.
            if (!nowPicStyle && mOtmClassCourse != null && !mOtmClassCourse.isElectronicSignComplete()) {//提交考勤学生的签名图片
                XToast.show(getContext(), R.string.submit_pic_first);
                return;
            }
            // Any pending submit loader is destroyed before a new one is built.
            if (iCommonViewDelegateSubmit != null) {
                iCommonViewDelegateSubmit.onDestroy();
            }
            // The request body is the JSON of the attendance list returned by the attendance page,
            // sent with the attendance type. The loader is only created here; the status branches
            // below start it.
            iCommonViewDelegateSubmit = new ICommonViewDelegate<EduCommResponse>(getActivity(), OtmCourseDetailFragment.this, delegate.getIProgressListener(),
                    ManagerApi.getIns().modifyOtmClassCourseStudentAttendance(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                            courseId, OtmCourseHelper.getJasonString(OtmClassStudentAttendanceParam), "attendance"), delegate.commonSwipeRefresh, false) {
                @Override
                protected void disposeResults(EduCommResponse data) {
                    // Returns early if the activity or fragment died while the request ran.
                    if (LifeUtils.isDead(getActivity(), OtmCourseDetailFragment.this)) {
                        return;
                    }
                    // On success, the caller is told to refresh with the attendance-taken status
                    // before this screen closes.
                    if (data.isSuccess()) {
                        XToast.show(getContext(), "考勤成功", Toast.LENGTH_LONG);
                        // 已考勤，提交考勤列表刷新
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue());
                        intent.putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getName());
                        intent.putExtra(RESULT_KEY_OTMCCDRESULT, OTMResumt.UPDATE);
                        // The extras tell the caller to refresh with TEACHER_ATTENDANCE.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        XToast.show(getContext(), data.getResultMessage(), Toast.LENGTH_LONG);
                    }
                }
            };
            // A new course needs an edited attendance list; without one, the user is told that no
            // student has been marked.
            if (mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                if (OtmClassStudentAttendanceParam == null) {
                    // 如果学生都没有考勤 则返回
                    XToast.show(getActivity(), R.string.did_not_attendance);
                    return;
                } else {
                    iCommonViewDelegateSubmit.loadData(false, true);
                }
            } else if (mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.TEACHER_ATTENDANCE.getValue())) {
                // A course with attendance taken and no edits closes without a request, unless it
                // has a wash remark, which makes the user confirm the attendance again.
                if (OtmClassStudentAttendanceParam == null) {
                    if (!StringUtils.isEmpty(mOtmClassCourse.getWashRemark())) {
                        XToast.show(getContext(), "发生过拒绝的课程，请重新确认学生考勤人数");
                        return;
                    }
                    // 如果没有改变学生考勤状态时，不做提交，直接返回
                    XToast.show(getActivity(), R.string.attendance_success);
                    getActivity().finish();
                } else {
                    iCommonViewDelegateSubmit.loadData(false, true);
                }
            } else if (mOtmClassCourse.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())
                    && ((mOtmClassCourse.getCompleteClassPeopleNum().add(mOtmClassCourse.getLeaveClassPeopleNum())
                    .add(mOtmClassCourse.getAbsentClassPeopleNum()).add(mOtmClassCourse.getNewClassPeopleNum())).compareTo(mOtmClassCourse.getDeductionCount()) > 0)) {

                // Charged course with uncovered attendees, the same rule as in initTeacherStyle:
                // unchanged attendance just closes, and edits are submitted. Any other status
                // falls through without action.
                if (OtmClassStudentAttendanceParam == null) {
                    // 如果没有改变学生考勤状态时，不做提交，直接返回
                    XToast.show(getActivity(), R.string.attendance_success);
                    getActivity().finish();
                } else {
                    iCommonViewDelegateSubmit.loadData(false, true);
                }
            }
        }
    };
    /**
     * Edited attendance returned by the attendance page through delegate.updateRealStuNum. It is
     * null until a RESULT_OK arrives, and the submit logic reads null as nothing changed. The
     * field shares its name with its element class, so wherever the name is used as a value it
     * means this field.
     */
    private ArrayList<OtmClassStudentAttendanceParam> OtmClassStudentAttendanceParam;


    /**
     * 跳转到考勤页面
     */
    private View.OnClickListener toAttendanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens OtmCourseAttendanceFragment inside EmptyActivity, named by the cls extra, and
            // passes the course as the attendance extra.
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            try {
                // When DateUtil.compagreTo returns false for the course date against now, the page
                // gets the miniclasscoursecheck flag; if the date cannot be parsed, the flag is
                // skipped and the page still opens.
                if (!DateUtil.compagreTo(convertYYMMDD(mOtmClassCourse.getCourseDate()), new Date())) {
                    intent.putExtra("miniclasscoursecheck", true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            intent.putExtra("cls", OtmCourseAttendanceFragment.class.getName());
            intent.putExtra("attendance", mOtmClassCourse);
            // Started for a result, so the edited list returns to onActivityResult under
            // REQUEST_CODE_ATTENDANCE.
            startActivityForResult(intent, REQUEST_CODE_ATTENDANCE);
        }
    };
    /**
     * 查看扣费记录
     */
    public View.OnClickListener checkChargeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the deduction page with otmcoursecheck false and expects no result, so nothing
            // on this screen changes afterwards.
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", OtmCourseDeductionFragment.class.getName());
            intent.putExtra("otmcoursededuction", mOtmClassCourse);
            intent.putExtra("otmcoursecheck", false);
            getActivity().startActivity(intent);
        }
    };

    /**
     * 跳转到扣费页面
     */
    public View.OnClickListener toDeductionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", OtmCourseDeductionFragment.class.getName());
            intent.putExtra("otmcoursededuction", mOtmClassCourse);
            // When the attendance and deduction counts are equal, e.g. 4 and 4, the deduction page
            // gets otmcoursecheck true; otherwise the extra is absent.
            if (mOtmClassCourse.getAttendanceCount().compareTo(mOtmClassCourse.getDeductionCount()) == 0) {
                intent.putExtra("otmcoursecheck", true);
            }
            // A RESULT_OK from the deduction page makes onActivityResult close this screen with
            // the charged status.
            startActivityForResult(intent, REQUEST_CODE_DEDUCTION);
        }
    };

    /**
     * Created on the first photo item click and reused afterwards.
     */
    private SelectPhotowayDialog dialog;
    private View.OnClickListener pzqmImgClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The same date check as in toAttendanceListener, but here a false result blocks
                // picking a photo before class time; a parse error is ignored and the dialog
                // opens.
                if (!DateUtil.compagreTo(convertYYMMDD(mOtmClassCourse.getCourseDate()), new Date())) {
                    Toast.makeText(getActivity(), "没到上课时间,不能考勤", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
            }
            if (dialog == null)
                dialog = new SelectPhotowayDialog(getActivity(), selectPhotowayListener);
            // The isShowing check keeps a repeated tap from showing the dialog twice.
            if (!dialog.isShowing())
                dialog.show();
        }
    };

    private SelectPhotowayDialog.ISelectPhotowayListener selectPhotowayListener = new SelectPhotowayDialog.ISelectPhotowayListener() {

        @Override
        public void onSelectUsePhotoClickListener() {
            // Both pickers pass type 0 and deliver their result to onActivityResult through
            // EasyImage.
            EasyImage.openChooserWithGallery(OtmCourseDetailFragment.this, "选择照片", 0);
        }

        @Override
        public void onSelectUseCameraClickListener() {
            try {
                // Any exception while opening the camera is treated as a permission problem and
                // shows the camera permission dialog.
                EasyImage.openCamera(OtmCourseDetailFragment.this, 0);
            } catch (Exception e) {
                HrmsUtil.showCameraPerssionDialog(getActivity());
            }
        }
    };


    /**
     * Request codes that tell the two child pages apart in onActivityResult; 0x00000800 is 2048.
     */
    private static final int REQUEST_CODE_ATTENDANCE = 0x00000800;
    private static final int REQUEST_CODE_DEDUCTION = 32;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // EasyImage receives every result first; the request code checks after it handle the
        // attendance and deduction pages.
        super.onActivityResult(requestCode, resultCode, data);

        //data 需要处理图片 的回调
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                if (LifeUtils.isDead(getActivity(), OtmCourseDetailFragment.this)) {
                    return;
                }
                XToast.show(getContext(), "onImagePickerError");
            }

            @Override
            public void onImagesPicked(final List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Skips the upload if the activity or fragment is already gone when the picker
                // returns.
                if (LifeUtils.isDead(getActivity(), OtmCourseDetailFragment.this)) {
                    return;
                }
                // The upload callbacks check liveness again, because they return after the upload
                // and the screen may be gone by then.
                UploadFile2OssCallBack uploadCallback = new UploadFile2OssCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if (LifeUtils.isDead(getActivity(), OtmCourseDetailFragment.this)) {
                            return;
                        }
                        dialogLoading.dismiss();
                        // A successful upload counts as a loaded photo for the submit check.
                        // setAllowBack(false) stays in place until a RESULT_OK from the attendance
                        // page sets it back to true.
                        nowPicStyle = true;
                        delegate.setAllowBack(false);
                        delegate.commonSwipeRefresh.setRefreshing(false);
                        Toast.makeText(getContext(), "上传图片成功", Toast.LENGTH_LONG).show();
                        InfoItemViewDelegate pzqm = delegate.getPzqm();
                        // Disk and memory caching are off, so the new local file is shown instead
                        // of a cached earlier image.
                        DisplayImageOptions options = new DisplayImageOptions()
                                .setDiskCacheStrategy(DiskCacheStrategy.NONE)
                                .setDisableMemoryCache(true);
                        GlideLoader.get(getContext()).displayImageFile((ImageView) pzqm.valueView(), imageFiles.get(0), options);
                        // The click listener is swapped on the UI thread, so tapping the photo now
                        // shows the local file instead of the server URL.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                delegate.pzqm.getView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showBigPic(imageFiles.get(0).getAbsolutePath());
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (LifeUtils.isDead(getActivity(), OtmCourseDetailFragment.this)) {
                            return;
                        }
                        // Stops the spinner and the dialog, then lets CourseHelper report the
                        // client or service error.
                        if (delegate.commonSwipeRefresh != null)
                            delegate.commonSwipeRefresh.setRefreshing(false);
                        dialogLoading.dismiss();
                        CourseHelper.handleCommitPicError(clientExcepion, serviceException);
                    }
                };
                // The dialog is shown before the upload starts and dismissed in either callback.
                // Only the first picked file is uploaded, tagged with the course id and the OTM
                // upload type.
                dialogLoading.show();
                CourseHelper.getInstance().commitCoursePic(getActivity(), imageFiles.get(0).getAbsolutePath(), courseId, delegate.commonSwipeRefresh, OssUtils.BossUploadType.OTM, uploadCallback);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // 取消拍照时删除已拍的照片
                try {
                    // Only a cancelled camera shot leaves a file behind, so only that case deletes
                    // one; if the activity-based lookup throws, a second try uses the application
                    // context.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                        if (photoFile != null)
                            photoFile.delete();
                    }
                } catch (Exception e) {
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ManagerApplication.getInstance());
                        if (photoFile != null)
                            photoFile.delete();
                    }
                }
            }
        });
        // Attendance page result: back is allowed again and the edited list is stored for the next
        // submit. A cancelled result keeps the earlier list.
        if (requestCode == REQUEST_CODE_ATTENDANCE) {
            if (resultCode == Activity.RESULT_OK) {
                delegate.setAllowBack(true);
                OtmClassStudentAttendanceParam = delegate.updateRealStuNum(mOtmClassCourse, data);
            }
        } else if (requestCode == REQUEST_CODE_DEDUCTION) {
            // Deduction page result: the caller is told to refresh with the charged status, and
            // this screen closes.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent().putExtra(RESULT_KEY_OTMCCDRESULT, OTMResumt.UPDATE);
                intent.putExtra(RESULT_KEY_STATUS_VALUE, CourseStatusHelp.CourseStatus.CHARGED.getValue());
                intent.putExtra(RESULT_KEY_STATUS_NAME, CourseStatusHelp.CourseStatus.CHARGED.getName());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases both loaders and the delegate before the base class tears down.
        if (iCommonViewDelegate != null) {
            iCommonViewDelegate.onDestroy();
            iCommonViewDelegate = null;
        }
        if (iCommonViewDelegateSubmit != null) {
            iCommonViewDelegateSubmit.onDestroy();
            iCommonViewDelegateSubmit = null;
        }
        if (delegate != null) {
            delegate.onDestory();
        }
        super.onDestroy();
    }

    /**
     * Single-value marker put under RESULT_KEY_OTMCCDRESULT to tell the caller to refresh.
     */
    public static enum OTMResumt {
        UPDATE;//刷新

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are forwarded to the delegate, but false is always returned, so the event is
        // reported as not consumed.
        if (delegate != null) {
            delegate.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Parses a year-month-day course date with the per-thread format, giving midnight in the
     * default time zone. A null input returns null instead of throwing, while malformed text
     * throws ParseException to the caller.
     */
    public static Date convertYYMMDD(String date) throws ParseException {
        if (date == null) {
            return null;
        }
        return ymd.get().parse(date);
    }
}
