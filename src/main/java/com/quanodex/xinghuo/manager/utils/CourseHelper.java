/*
 * Holds one shared, per-user object that turns the signed-in user's role codes into role flags and
 * role arrays for the one-to-one (oto), small-class (mini), one-to-many (otm) and double-teacher
 * (shuangshi) course tabs, and remembers which course tab was last selected. Screens call
 * setOnlyRole to pick the active role, which rewrites slot 0 of the role arrays;
 * getCurrentTabRoleId, getDotDataByRole and getCourseListData then read that slot.
 * getDotDataByRole and getCourseListData pick a ManagerApi query by tab name, and
 * getCourseListData turns each page into adapter rows grouped by start hour. The static methods
 * style course-status labels, turn picture-upload errors into toasts and build a banner view, and
 * commitCoursePic compresses a photo off the main thread and hands it to OssUtils.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.Course;
import com.quanodex.entity.CoursePeriodDateStyle;
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.entity.DoubleTeacherCourses;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassCourses;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.OtmClassCourses;
import com.quanodex.oa.adapter.DoubleTCourseScheduleAdapter;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.BaseCourseListAdapter;
import com.quanodex.xinghuo.manager.adapter.MiniClassCourseScheduleAdapter2;
import com.quanodex.xinghuo.manager.adapter.OneToOneCourseScheduleAdapter2;
import com.quanodex.xinghuo.manager.adapter.OtmClassCourseScheduleAdapter;
import com.quanodex.xinghuo.manager.frg.course.CourseDatePickerFragment;
import com.quanodex.xinghuo.manager.frg.course.CurrentRoleId;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.io.ByteArrayOutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import calsadex.app.base.BaseApplication;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.DateFormatUtils;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps role state for the current user, so release() must be called when the user changes;
 * otherwise the role arrays built for the previous login stay in use.
 */
public class CourseHelper {

    //单例模式
    //真正的单例模式
    private static CourseHelper ourInstance = null;

    /**
     * Double-checked creation: the first call runs the private constructor, which reads the
     * current user's role codes through AppHelper, so a user must be signed in before the first
     * call.
     */
    public static CourseHelper getInstance() {
        if (ourInstance == null) {
            synchronized (CourseHelper.class) {
                if (ourInstance == null) {
                    ourInstance = new CourseHelper();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Drops the shared instance so that the next getInstance() builds a new one from the role
     * codes of whoever is signed in at that time.
     */
    public static void release() {
        if (ourInstance != null) {
            ourInstance = null;
        }
    }

    //定义一下标识只有老师或者只有学管师或者只有教务
    private boolean onlyTeacher = false;
    /**
     * Set only by setOnlyRole; each isOto…/isMini…/isOneToMany… check ANDs its own role flag with
     * one of these, so those checks are false until setOnlyRole has run.
     */
    private boolean onlyStudyManager = false;
    /**
     * True only after setOnlyRole is called with a role other than Teacher or StudyManager;
     * getDotDataByRole reads it to force the one-to-one query whatever tab is open.
     */
    private boolean onlyEducatSpec = false;
    //老师学管师教务一对一的角色标记
    private String[] otoRoles;
    //老师学管师教务小班的角色标记
    private String[] miniRoles;
    //老师学管师1对多的角色标记
    private String[] otmRoles;
    //老师学管师双师的角色标记
    private String[] shuangShiRoles;

    /**
     * Role flags filled once by the constructor from the user's role codes and not changed
     * afterwards; the has… methods read them directly, without the only… flags.
     */
    private boolean otoTeacherRole = false;
    private boolean otoStudyManagerRole = false;
    private boolean otoEducatSpec = false;

    /**
     * Set by the teacher role code, together with otoTeacherRole and oneToManyTeacherRole.
     */
    private boolean miniTeacherRole = false;
    private boolean miniStudyManagerRole = false;

    /**
     * The one-to-many flags follow the same two role codes as the mini flags; no role code sets
     * only one of them.
     */
    private boolean oneToManyTeacherRole = false;
    private boolean oneToManyStudyManagerRole = false;

    /**
     * 一对一的课程记录标签类，保留该值在调用页面返回到COURSE List的时候进行回显
     */
    private String currentOneToManyCourseSelectTab = CourseStatusHelp.CourseTabEnum.TEACHERATTENDANCE.getValue();
    /**
     * 小班的课程记录标签类，保留该值在调用页面返回到COURSE List的时候进行回显
     */
    private String currentCourseSelectTab = CourseStatusHelp.CourseTabEnum.TEACHERATTENDANCE.getValue();// "未考勤"
    /**
     * 小班课程的当前tab
     */
    private String currentMiniClassCourseSelectTab = CourseStatusHelp.CourseTabEnum.TEACHERATTENDANCE.getValue();

    /**
     * Passed to setOnlyRole to choose the active role; any value other than Teacher or
     * StudyManager takes the switch's default branch.
     */
    public static enum Role {
        Teacher, StudyManager, EducatSpec
    }

    /**
     * Builds the role arrays in a fixed order because slot 0 counts as the default active role.
     * For example, a user with the teacher and study-manager codes gets otoRoles =
     * [TEACHERATTENDANCE.Value, STUDYMANEGERVERIFY.Value], miniRoles = [TEACHERATTENDANCE.Value,
     * CLASSTEACHERDEDUCTION.Value] and otmRoles = [TEACHERATTENDANCE.Value,
     * STUDYMANEGERVERIFY.Value]. A user with only the class-teacher-deduction code gets otoRoles =
     * [CLASSTEACHERDEDUCTION.Value] and empty mini and otm arrays.
     */
    private CourseHelper() {
        String[] roles = AppHelper.getIUser().getUserRoleCode(false);
        List<String> otoTmps = new ArrayList<>();
        List<String> otmTmps = new ArrayList<>();
        List<String> miniTmps = new ArrayList<>();
        // Blank codes are skipped and unknown codes match no branch, so they leave every flag
        // false; a code repeated in the array just sets the same flags again.
        for (int i = 0; i < roles.length; i++) {
            String roleId = roles[i];
            if (StringUtils.isBlank(roleId)) {
                continue;
            }
            if (roleId.equals(CurrentRoleId.TEACHERATTENDANCE.RoleCode)) {
                //老师学管师
                otoTeacherRole = true;
                miniTeacherRole = true;
                oneToManyTeacherRole = true;
            } else if (roleId.equals(CurrentRoleId.STUDYMANEGERVERIFY.RoleCode)) {
                otoStudyManagerRole = true;
                miniStudyManagerRole = true;
                oneToManyStudyManagerRole = true;
            } else if (roleId.equals(CurrentRoleId.CLASSTEACHERDEDUCTION.RoleCode)) {
                otoEducatSpec = true;
            }
        }

        //关系对应不好的，需要排查一下角色类型
        if (otoTeacherRole) {
            // The order of these adds decides slot 0 of each array: teacher first, then study
            // manager, then educational specialist.
            otoTmps.add(CurrentRoleId.TEACHERATTENDANCE.Value);
        }
        if (miniTeacherRole) {
            miniTmps.add(CurrentRoleId.TEACHERATTENDANCE.Value);

        }
        if (otoStudyManagerRole) {
            otoTmps.add(CurrentRoleId.STUDYMANEGERVERIFY.Value);
        }
        // For the mini array the study-manager flag adds the CLASSTEACHERDEDUCTION value, not
        // STUDYMANEGERVERIFY.
        if (miniStudyManagerRole) {
            miniTmps.add(CurrentRoleId.CLASSTEACHERDEDUCTION.Value);
        }
        if (otoEducatSpec) {
            otoTmps.add(CurrentRoleId.CLASSTEACHERDEDUCTION.Value);
        }
        if (oneToManyTeacherRole) {
            otmTmps.add(CurrentRoleId.TEACHERATTENDANCE.Value);
        }
        if (oneToManyStudyManagerRole) {
            otmTmps.add(CurrentRoleId.STUDYMANEGERVERIFY.Value);
        }
        // toArray copies the lists into arrays of exact size, so an array is empty (length 0) when
        // its category got no role; later code treats that as "no role".
        otmRoles = new String[otmTmps.size()];
        otmRoles = otmTmps.toArray(otmRoles);
        otoRoles = new String[otoTmps.size()];
        otoRoles = otoTmps.toArray(otoRoles);
        miniRoles = new String[miniTmps.size()];
        miniRoles = miniTmps.toArray(miniRoles);
        // Created with ten null slots; setOnlyRole writes slot 0 only in the Teacher branch, and
        // getSsRoles returns otmRoles instead of this array.
        shuangShiRoles = new String[10];
    }

    /**
     * 查看页面的时候，根据当前的角色是否是这三个之一，来重置角色数组
     *
     * @param role
     */
    public synchronized void setOnlyRole(Role role) {
        // Exactly one only… flag ends up true. Slot 0 of each array is overwritten with the value
        // for the chosen role, so the arrays' other entries stay as built but the first one now
        // names the active role.
        switch (role) {
            case Teacher:
                onlyTeacher = true;
                onlyStudyManager = false;
                onlyEducatSpec = false;
                // Each write has its own try so that an empty array (a category the user has no
                // role in) throws ArrayIndexOutOfBoundsException, which is printed, and the
                // remaining arrays are still updated.
                try {
                    otoRoles[0] = CurrentRoleId.TEACHERATTENDANCE.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    //小班表示老师已上课
                    miniRoles[0] = CurrentRoleId.TEACHERATTENDANCE.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    otmRoles[0] = CurrentRoleId.TEACHERATTENDANCE.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    shuangShiRoles[0] = CurrentRoleId.TEACHERATTENDANCE.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case StudyManager:
                onlyTeacher = false;
                onlyStudyManager = true;
                onlyEducatSpec = false;
                try {
                    otoRoles[0] = CurrentRoleId.STUDYMANEGERVERIFY.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //表示教务已扣课
                try {
                    miniRoles[0] = CurrentRoleId.CLASSTEACHERDEDUCTION.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    otmRoles[0] = CurrentRoleId.CLASSTEACHERDEDUCTION.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Reached for EducatSpec; writes CLASSTEACHERDEDUCTION into slot 0 of the oto, mini
            // and otm arrays.
            default:
                onlyTeacher = false;
                onlyStudyManager = false;
                onlyEducatSpec = true;
                try {
                    otoRoles[0] = CurrentRoleId.CLASSTEACHERDEDUCTION.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    miniRoles[0] = CurrentRoleId.CLASSTEACHERDEDUCTION.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    otmRoles[0] = CurrentRoleId.CLASSTEACHERDEDUCTION.Value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Reads the flag setOnlyRole set; false before any setOnlyRole call.
     */
    public boolean isOnlyTeacher() {
        return onlyTeacher;
    }

    public boolean isOnlyStudyManager() {
        return onlyStudyManager;
    }

    public boolean isOnlyEducatSpec() {
        return onlyEducatSpec;
    }

    /**
     * Returns the live array, so slot-0 writes made later by setOnlyRole are visible to callers
     * that kept the reference.
     */
    public String[] getOtoRoles() {
        return otoRoles;
    }

    public String[] getMiniRoles() {
        return miniRoles;
    }

    public String[] getOtmRoles() {
        return otmRoles;
    }

    /**
     * Double-teacher screens get the one-to-many array, so their active role follows setOnlyRole's
     * writes to otmRoles.
     */
    public String[] getSsRoles() {
        //用一对多来替代吧
        return this.otmRoles;
    }

    /**
     * True only when the user has the teacher code and setOnlyRole(Teacher) was the last role
     * chosen.
     */
    public boolean isOtoTeacherRole() {
        return otoTeacherRole && isOnlyTeacher();
    }

    public boolean isOtoStudyManagerRole() {
        return otoStudyManagerRole && isOnlyStudyManager();
    }

    public boolean isOtoEducatSpec() {
        return otoEducatSpec && isOnlyEducatSpec();
    }

    /**
     * Uses the non-short-circuit &, which gives the same boolean result as && because both sides
     * are plain reads with no side effects.
     */
    public boolean isMiniTeacherRole() {
        return miniTeacherRole & isOnlyTeacher();
    }

    public boolean isMiniStudyManagerRole() {
        return miniStudyManagerRole & isOnlyStudyManager();
    }

    public boolean isOneToManyTeacherRole() {
        return oneToManyTeacherRole & isOnlyTeacher();
    }

    public boolean isOneToManyStudyManagerRole() {
        return oneToManyStudyManagerRole & isOnlyStudyManager();
    }

    /**
     * 是否有小班管理的权限
     *
     * @return
     */
    public boolean hasMiniRole() {
        // Ignores the only… flags, so this reports what the user may manage whatever role is
        // currently active.
        return miniTeacherRole | miniStudyManagerRole;
    }

    /**
     * 是否有1b多班管理的权限
     *
     * @return
     */
    public boolean hasOneToManyRole() {
        return oneToManyTeacherRole | oneToManyStudyManagerRole;
    }

    /**
     * 是否有一对一课程管理的权限
     *
     * @return
     */
    public boolean hasOtORole() {
        return otoTeacherRole | otoStudyManagerRole | otoEducatSpec;
    }

    /**
     * 判断该用户是否可以跳转搜索扫码考勤的界面
     *
     * @return
     */
    public boolean isCanAttendace() {
        // True if the user has any role in the one-to-one, mini or one-to-many categories.
        return (hasOtORole() | hasMiniRole() | hasOneToManyRole());
    }

    /**
     * 是否有一对一或者1b多的权限可以扫码考勤
     *
     * @return
     */
    public boolean isScanCanAttendace() {
        return (hasOtORole() | hasOneToManyRole());
    }

    /**
     * 上传图片
     *
     * @param context
     * @param imagePath
     * @param bossOSSObjectKey
     */
    public void commitCoursePic(final Context context, String imagePath, final String bossOSSObjectKey,
                                final SwipeRefreshLayout swipeRefreshLayout, final OssUtils.BossUploadType bossUploadType, final UploadFile2OssCallBack callback) {
        // The map step runs on an io thread (subscribeOn) and the Subscriber callbacks on the main
        // thread (observeOn), so the SwipeRefreshLayout is touched only on the main thread;
        // swipeRefreshLayout must not be null.
        Observable.just(imagePath).map(new Func1<String, byte[]>() {
            @Override
            public byte[] call(String s) {
                // Decodes the image at the path sized by getProperBitmap with bounds 720 and 1280,
                // then rotates it by the angle UserFaceHelper reports for that file before
                // compressing.
                Bitmap bitmap = CommonUtil.rotateBitmap(UserFaceHelper.getImageDegree(s), CommonUtil.getProperBitmap(s, 720, 1280));
                // 得到输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 进行压缩输出流
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                // If decoding gave null or a recycled bitmap, nothing is written and an empty byte
                // array goes on to onNext and is uploaded as it is.
                return baos.toByteArray();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<byte[]>() {
            @Override
            public void onCompleted() {
                // onCompleted follows onNext, so the refresh spinner stops as soon as the upload
                // has been started; the upload result arrives later through the callback.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // Any exception while decoding or compressing reaches here; the callback gets
                // onFailure with three nulls, so handlers must not expect an exception object.
                if (callback != null) {
                    callback.onFailure(null, null, null);
                }
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(byte[] bytes) {
                // Builds the object key from today's date, the upload type and bossOSSObjectKey,
                // and uses that same key both as the upload target and in the parameter map sent
                // with it.
                OssUtils.uploadFileToBossOss(context, getMyOSSObjectKey(bossUploadType, bossOSSObjectKey), bytes, OssUtils.createOSSParamMap(AppHelper.getIUser().getUserId(), getMyOSSObjectKey(bossUploadType, bossOSSObjectKey), bossUploadType.getValue(), bossOSSObjectKey), callback);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The key takes the form <date>_<type value>_<bossOSSObjectKey>.jpg, where the date is today
     * as formatted by DateFormatUtils.formatYYYYMMDD (despite the variable's name), so uploads of
     * the same key on different days do not collide.
     */
    private String getMyOSSObjectKey(OssUtils.BossUploadType bossUploadType, String bossOSSObjectKey) {
        String userRoleId = DateFormatUtils.formatYYYYMMDD(new Date());
        if (OssUtils.BossUploadType.MINICLASS == bossUploadType) {
            return userRoleId + "_" + OssUtils.BossUploadType.MINICLASS.getValue() + "_" + bossOSSObjectKey + ".jpg";
        } else if (OssUtils.BossUploadType.ONEONONE == bossUploadType) {
            return userRoleId + "_" + OssUtils.BossUploadType.ONEONONE.getValue() + "_" + bossOSSObjectKey + ".jpg";
        } else if (OssUtils.BossUploadType.OTHER == bossUploadType) {
            return userRoleId + "_" + OssUtils.BossUploadType.OTHER.getValue() + "_" + bossOSSObjectKey + ".jpg";
        } else if (OssUtils.BossUploadType.OTM == bossUploadType) {
            return userRoleId + "_" + OssUtils.BossUploadType.OTM.getValue() + "_" + bossOSSObjectKey + ".jpg";
        } else if (OssUtils.BossUploadType.TWOTEACHER == bossUploadType) {
            return userRoleId + "_" + OssUtils.BossUploadType.TWOTEACHER.getValue() + "_" + bossOSSObjectKey + ".jpg";
        } else {
            // An upload type not listed above gives an empty key.
            return "";
        }
    }

    /**
     * The three remembered tabs start at the TEACHERATTENDANCE tab value and are kept here so a
     * list screen can restore its tab when the user comes back; access is synchronized on the
     * instance.
     */
    public synchronized void setCurrentCourseSelectTab(String tabvalue) {
        this.currentCourseSelectTab = tabvalue;
    }

    public synchronized String getCurrentCourseSelectTab() {
        return this.currentCourseSelectTab;
    }

    public synchronized void setCurrentMiniClassCourseSelectTab(String tabValue) {
        this.currentMiniClassCourseSelectTab = tabValue;
    }

    public synchronized String getCurrentMiniClassCourseSelectTab() {
        return this.currentMiniClassCourseSelectTab;
    }

    /**
     * Stores the tab read back by getOneTomanyCurrentCourseSelectTab.
     */
    public synchronized void setCurrentOneTomanyCourseSelectTab(String tabvalue) {
        this.currentOneToManyCourseSelectTab = tabvalue;
    }

    public synchronized String getOneTomanyCurrentCourseSelectTab() {
        return this.currentOneToManyCourseSelectTab;
    }

    /**
     * 根据审核状态，来设置不同的背景色
     *
     * @param courseStatus
     * @param masterText
     */
    public static void setCourseStatusBackground(String courseStatus, TextView masterText, boolean canTextStyleFlag) {
        // VALIDATE shows "通过" with the green pass style; UNVALIDATE shows "拒绝" in red; any other
        // status, including null, shows the grey "待审" pending style.
        if (StringUtils.isEquals(courseStatus, "VALIDATE")) {
            masterText.setText("通过");
            masterText.setBackgroundResource(R.drawable.course_style_pass_bg);
            masterText.setTextColor(Color.parseColor("#61BE3E"));
        } else if (StringUtils.isEquals(courseStatus, "UNVALIDATE")) {
            masterText.setText("拒绝");
            masterText.setBackgroundResource(R.drawable.course_style_refuse_bg);
            masterText.setTextColor(masterText.getResources().getColor(R.color.AnezRed));
            // With canTextStyleFlag set, a rejected status is shown as pending instead; the red
            // settings above are then overwritten.
            if (canTextStyleFlag) {
                masterText.setText("待审");
                masterText.setBackgroundResource(R.drawable.course_style_watting_bg);
                masterText.setTextColor(Color.parseColor("#AAAAAA"));
            }
        } else {
            // Sets text, background and color every time, so a reused TextView carries no style
            // over from an earlier status.
            masterText.setText("待审");
            masterText.setBackgroundResource(R.drawable.course_style_watting_bg);
            masterText.setTextColor(Color.parseColor("#AAAAAA"));
        }
    }

    /**
     * 根据审核状态，来设置不同的背景色
     *
     * @param courseStatus
     * @param masterText
     */
    public static void setCourseStatusBackground(String courseStatus, TextView masterText) {
        // Without the flag, a rejected status always shows as rejected.
        setCourseStatusBackground(courseStatus, masterText, false);
    }


    /**
     * 根据审核状态，来复制审核结果
     *
     * @param courseStatus
     * @param isWashed
     * @param washRemark
     * @param washRemarkTextView
     */
    public static void setWashRemarkTextViewValue(String courseStatus, boolean isWashed, String washRemark, TextView washRemarkTextView) {
        // A rejected status shows the given remark and leaves the view's gravity as it was; the
        // two other branches set gravity to RIGHT.
        if (StringUtils.isEquals(courseStatus, "UNVALIDATE")) {
            washRemarkTextView.setText(washRemark);
        } else if (StringUtils.isEquals(courseStatus, "VALIDATE")) {
            //展示为审批通过
            washRemarkTextView.setText("审批通过");
            // Approved shows "审批通过" and anything else shows "未审批"; washRemark is only shown for
            // UNVALIDATE.
            washRemarkTextView.setGravity(Gravity.RIGHT);
        } else {
            washRemarkTextView.setText("未审批");
            washRemarkTextView.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Maps a tab name to a new adapter of the matching type; curTab must not be null because
     * equals is called on it.
     */
    public BaseCourseListAdapter getListAdaperByTab(String curTab, Context context) {
        if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.mini.Name)) {
            return new MiniClassCourseScheduleAdapter2(context);
        } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name)) {
            return new OneToOneCourseScheduleAdapter2(context);
        }//1b多,有权限的时候
        else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name)) {
            return new OtmClassCourseScheduleAdapter(context);
        } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.shuangshi.Name)) {
            return new DoubleTCourseScheduleAdapter(context);
        }
        // An unknown tab name gives null, so callers must check before setting the adapter.
        return null;
    }

    /**
     * Fetches, for a date range, the days that have courses so the calendar can mark them. An
     * educational-specialist-only role always takes the one-to-one query, whatever the tab; that
     * query sends slot 0 of the oto roles, or "" when the array is empty.
     */
    public Observable<List<CoursePeriodDateStyle>> getDotDataByRole(String startDate, String endDate, String curTab) {
        //查询选中月份每天是否有课
        if (CourseHelper.getInstance().isOnlyEducatSpec() || curTab.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name)) {
            //专指角色为教务老师，这时候，薪火教务是一对一老师1个角色
            return ManagerApi.getIns().checkHasOneOnOneCourseForPeriodDate(StringUtils.retIsNotBlank(
                    AppHelper.getIUser().getToken()), getOtoRoles() != null && getOtoRoles().length >= 1
                    ? getOtoRoles()[0].toString() : "", startDate, endDate);
        } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.mini.Name)) {
            //小班点
            return ManagerApi.getIns().checkHasMiniClassForPeriodDate(StringUtils.retIsNotBlank(AppHelper.getIUser()
                    .getToken()), AppHelper.getIUser().getUserId(), startDate, endDate);
        }
        //1b多
        else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name)) {
            // The mini, one-to-many and double-teacher queries send the user id instead of a role.
            return ManagerApi.getIns().checkHasOtmClassForPeriodDate(StringUtils.retIsNotBlank(AppHelper.getIUser()
                    .getToken()), AppHelper.getIUser().getUserId(), startDate, endDate);
        } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.shuangshi.Name)) {
            return ManagerApi.getIns().checkHasShuangshiClassForPeriodDate(StringUtils.retIsNotBlank(AppHelper.getIUser()
                    .getToken()), AppHelper.getIUser().getUserId(), startDate, endDate);
        } else {
            // An unknown tab gives null, not an empty Observable, so callers must check the result
            // before subscribing.
            return null;
        }
    }

    /**
     * 根据当前的角色获取相应的数据
     * @return
     */
    public Observable getCourseListData(String curTab,
                                                        final int pageSize,
                                                        final int pageNo,
                                                        final String mCourseDate,
                                                        final String mCurrentRoled,
                                                        final String mSearchParams,
                                                        final String mSearchStatus,
                                                        final ICommonListSearchTipsVuDelegate vu, final Fragment frg) {
        // Each branch fetches one page for a single day (the same date is passed as range start
        // and end where the API takes a range), keeps only non-empty pages, and emits a list of
        // the adapter's CompeleteStatus rows; the return type is raw because the row type depends
        // on the tab.
        if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.mini.Name)) {
            // The mini query sends slot 0 of the mini roles, not mCurrentRoled, so it expects at
            // least one mini role.
            return ManagerApi.getIns().getMiniClassCourseList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                    pageSize, pageNo,
                    mCourseDate, mCourseDate, getMiniRoles()[0], mSearchParams, mSearchStatus
            ).filter(new Func1<MiniClassCourses, Boolean>() {
                @Override
                public Boolean call(MiniClassCourses miniClassCourses) {
                    //如果来自二次加载状态，则需要释放一下adapter
                    if (!LifeUtils.isDead(frg.getActivity(), frg) && vu != null && vu.getAdapter() != null && vu.getAdapter() instanceof MiniClassCourseScheduleAdapter2) {
                        ((MiniClassCourseScheduleAdapter2) vu.getAdapter()).release();
                    }
                    // Before dropping empty pages, the adapter is released if the fragment is
                    // still alive and the adapter is the mini type. Because empty pages end here,
                    // the later get(0) always has an element.
                    return !miniClassCourses.getData().isEmpty();
                }
            }).map(new Func1<MiniClassCourses, List<MiniClassCourse>>() {
                @Override
                public List<MiniClassCourse> call(MiniClassCourses miniClassCourses) {
                    // Copies the data into a new list and sorts that copy by course time. The sort
                    // compares the strings, which puts them in time order when hours are
                    // zero-padded: "08:30" comes before "14:00".
                    List<MiniClassCourse> dataSource = new ArrayList<>(miniClassCourses.getData().size());
                    for (int i = 0; i < miniClassCourses.getData().size(); i++) {
                        dataSource.add(miniClassCourses.getData().get(i));
                    }
                    Collections.sort(dataSource, new Comparator<MiniClassCourse>() {
                        @Override
                        public int compare(MiniClassCourse lhs, MiniClassCourse rhs) {
                            return lhs.getCourseTime().compareTo(rhs.getCourseTime());
                        }
                    });
                    return dataSource;
                }
            }).map(new Func1<List<MiniClassCourse>, List<MiniClassCourseScheduleAdapter2.CompeleteStatus>>() {
                @Override
                public List<MiniClassCourseScheduleAdapter2.CompeleteStatus> call(List<MiniClassCourse> miniClassCourses) {
                    List<MiniClassCourseScheduleAdapter2.CompeleteStatus> courseList = new ArrayList<MiniClassCourseScheduleAdapter2.CompeleteStatus>();
                    for (int i = 0; i < miniClassCourses.size(); i++) {
                        // The first two characters of the course time are parsed as the start
                        // hour; a time that does not begin with two digits throws
                        // NumberFormatException.
                        int startTime = Integer.parseInt(miniClassCourses.get(i).getCourseTime().substring(0, 2));
                        MiniClassCourseScheduleAdapter2.CompeleteStatus completeStatus = new MiniClassCourseScheduleAdapter2.CompeleteStatus
                                (startTime, true, miniClassCourses.get(i));
                        //判断当前的课程开始时间是否有相同的，有相同，则根据adapter中的status，相对应的status需要改变相关状态
                        for (int j = 0; j < courseList.size(); j++) {
                            // A row's time flag stays true only for the first course of each hour.
                            // For example, hours 8, 8, 10 give flags true, false, true.
                            if (startTime == courseList.get(j).getCourseStartTime()) {
                                completeStatus.setIsTimeFlag(false);
                            }
                        }
                        courseList.add(completeStatus);
                    }
                    // The first row is always the first of its hour, so this only makes sure that
                    // flag is true.
                    courseList.get(0).setIsTimeFlag(true);
                    return courseList;
                }
            });
        } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name)) {
            //1b多
            return ManagerApi.getIns().getOtmClassCourseListNew(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize, pageNo,
                    mCourseDate, mCourseDate, mCurrentRoled, mSearchParams, mSearchStatus).filter(new Func1<OtmClassCourses, Boolean>() {
                @Override
                public Boolean call(OtmClassCourses miniClassCourses) {
                    //如果来自二次加载状态，则需要释放一下adapter
                    if (!LifeUtils.isDead(frg.getActivity(), frg) && vu != null && vu.getAdapter() != null && vu.getAdapter() instanceof OtmClassCourseScheduleAdapter) {
                        ((OtmClassCourseScheduleAdapter) vu.getAdapter()).release();
                    }
                    // Same flow as the mini branch, but it releases a one-to-many adapter and
                    // sends mCurrentRoled as the role.
                    return !miniClassCourses.getData().isEmpty();
                }
            }).map(new Func1<OtmClassCourses, List<OtmClassCourse>>() {
                @Override
                public List<OtmClassCourse> call(OtmClassCourses miniClassCourses) {
                    // Sorted by the same zero-padded time-string comparison as the mini branch
                    // before rows are grouped by hour.
                    List<OtmClassCourse> dataSource = new ArrayList<>(miniClassCourses.getData().size());
                    for (int i = 0; i < miniClassCourses.getData().size(); i++) {
                        dataSource.add(miniClassCourses.getData().get(i));
                    }
                    Collections.sort(dataSource, new Comparator<OtmClassCourse>() {
                        @Override
                        public int compare(OtmClassCourse lhs, OtmClassCourse rhs) {
                            return lhs.getCourseTime().compareTo(rhs.getCourseTime());
                        }
                    });
                    return dataSource;
                }
            }).map(new Func1<List<OtmClassCourse>, List<OtmClassCourseScheduleAdapter.CompeleteStatus>>() {
                @Override
                public List<OtmClassCourseScheduleAdapter.CompeleteStatus> call(List<OtmClassCourse> miniClassCourses) {
                    List<OtmClassCourseScheduleAdapter.CompeleteStatus> courseList = new ArrayList<OtmClassCourseScheduleAdapter.CompeleteStatus>();
                    for (int i = 0; i < miniClassCourses.size(); i++) {
                        // Same grouping as the mini branch: the hour comes from the first two
                        // characters and only the first course of each hour keeps the time flag.
                        int startTime = Integer.parseInt(miniClassCourses.get(i).getCourseTime().substring(0, 2));
                        OtmClassCourseScheduleAdapter.CompeleteStatus completeStatus = new OtmClassCourseScheduleAdapter.CompeleteStatus
                                (startTime, true, miniClassCourses.get(i));
                        //判断当前的课程开始时间是否有相同的，有相同，则根据adapter中的status，相对应的status需要改变相关状态
                        for (int j = 0; j < courseList.size(); j++) {
                            if (startTime == courseList.get(j).getCourseStartTime()) {
                                completeStatus.setIsTimeFlag(false);
                            }
                        }
                        courseList.add(completeStatus);
                    }
                    // Safe only because the filter above passes non-empty pages only.
                    courseList.get(0).setIsTimeFlag(true);
                    return courseList;
                }
            });
        } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name)) {
            //一对一
            return ManagerApi.getIns().getCourseList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize, pageNo,
                    mCourseDate, mCurrentRoled, mSearchParams, mSearchStatus)
                    .filter(new Func1<List<Course>, Boolean>() {
                        // The one-to-one query returns a bare List, so emptiness is checked with
                        // CollectionUtils, which also passes the filter's result for a null list.
                        @Override
                        public Boolean call(List<Course> courses) {
                            //如果来自二次加载状态，则需要释放一下adapter
                            if (!LifeUtils.isDead(frg.getActivity(), frg) && vu != null && vu.getAdapter() != null && vu.getAdapter() instanceof OneToOneCourseScheduleAdapter2) {
                                ((OneToOneCourseScheduleAdapter2) vu.getAdapter()).release();
                            }
                            // Empty or missing pages end the stream here, so the map below always
                            // has a first row.
                            return !CollectionUtils.isEmpty(courses);
                        }
                    })
                    .map(new Func1<List<Course>, List<OneToOneCourseScheduleAdapter2.CompeleteStatus>>() {
                        @Override
                        public List<OneToOneCourseScheduleAdapter2.CompeleteStatus> call(List<Course> courses) {
                            List<OneToOneCourseScheduleAdapter2.CompeleteStatus> courseList = new ArrayList<OneToOneCourseScheduleAdapter2.CompeleteStatus>();
                            for (int i = 0; i < courses.size(); i++) {
                                Course course = courses.get(i);
                                // Whether a course counts as complete depends on both its status
                                // and the currently stored one-to-one tab, so changing the tab
                                // changes how the same page is counted.
                                CourseStatusHelp help = new CourseStatusHelp(course.getCourseStatus(), CourseHelper.getInstance().getCurrentCourseSelectTab());
                                help.coursecompeleteExecutor();
                                // Unlike the other branches, this one does not sort and takes the
                                // hour from getCourseStartTime; rows keep the server's order.
                                int startTime = Integer.parseInt(course.getCourseStartTime().substring(0, 2));
                                OneToOneCourseScheduleAdapter2.CompeleteStatus completeStatus = new OneToOneCourseScheduleAdapter2.CompeleteStatus
                                        (startTime, help.getCompeleteStatus() ? 1 : 0, 1, course);
                                //判断当前的课程开始时间是否有相同的，有相同，则根据adapter中的status，相对应的status需要改变相关状态
                                for (int j = 0; j < courseList.size(); j++) {
                                    // Each earlier row in the same hour and the new row both get
                                    // one total increment per match, plus one completed increment
                                    // when the new course is complete. For example, when a third
                                    // course arrives at hour 9, the two earlier rows each gain one
                                    // and the new row gains two.
                                    if (startTime == courseList.get(j).getCourseStartTime()) {
                                        courseList.get(j).setTotalNumAdd();
                                        completeStatus.setTotalNumAdd();
                                        completeStatus.setIsTimeFlag(false);
                                        if (help.getCompeleteStatus()) {
                                            courseList.get(j).setCompeleteNumAdd();
                                            completeStatus.setCompeleteNumAdd();
                                        }
                                    }
                                }
                                courseList.add(completeStatus);
                            }
                            // The first row in server order is always marked as the first of its
                            // hour.
                            courseList.get(0).setIsTimeFlag(true);
                            return courseList;
                        }
                    });
        } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.shuangshi.Name)) {
            // The double-teacher query sends the user id instead of a role and then follows the
            // mini flow, with the double-teacher adapter released.
            return ManagerApi.getIns().getShuangShiClassCourseList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize, pageNo,
                    mCourseDate, mCourseDate, AppHelper.getIUser().getUserId(), mSearchParams, mSearchStatus).filter(new Func1<DoubleTeacherCourses, Boolean>() {
                @Override
                public Boolean call(DoubleTeacherCourses miniClassCourses) {
                    if (!LifeUtils.isDead(frg.getActivity(), frg) && vu != null && vu.getAdapter() != null && vu.getAdapter() instanceof DoubleTCourseScheduleAdapter) {
                        ((DoubleTCourseScheduleAdapter) vu.getAdapter()).release();
                    }
                    // Empty pages are dropped here, so the grouping step below always gets at
                    // least one course.
                    return !miniClassCourses.getData().isEmpty();
                }
            }).map(new Func1<DoubleTeacherCourses, List<DoubleTeacherCourse>>() {
                @Override
                public List<DoubleTeacherCourse> call(DoubleTeacherCourses miniClassCourses) {
                    List<DoubleTeacherCourse> dataSource = new ArrayList<>(miniClassCourses.getData().size());
                    for (int i = 0; i < miniClassCourses.getData().size(); i++) {
                        dataSource.add(miniClassCourses.getData().get(i));
                    }
                    Collections.sort(dataSource, new Comparator<DoubleTeacherCourse>() {
                        @Override
                        public int compare(DoubleTeacherCourse lhs, DoubleTeacherCourse rhs) {
                            return lhs.getCourseTime().compareTo(rhs.getCourseTime());
                        }
                    });
                    return dataSource;
                }
            }).map(new Func1<List<DoubleTeacherCourse>, List<DoubleTCourseScheduleAdapter.CompeleteStatus>>() {
                @Override
                public List<DoubleTCourseScheduleAdapter.CompeleteStatus> call(List<DoubleTeacherCourse> miniClassCourses) {
                    List<DoubleTCourseScheduleAdapter.CompeleteStatus> courseList = new ArrayList<DoubleTCourseScheduleAdapter.CompeleteStatus>();
                    for (int i = 0; i < miniClassCourses.size(); i++) {
                        // Grouped by hour like the mini branch, after sorting by the course-time
                        // string.
                        int startTime = Integer.parseInt(miniClassCourses.get(i).getCourseTime().substring(0, 2));
                        DoubleTCourseScheduleAdapter.CompeleteStatus completeStatus = new DoubleTCourseScheduleAdapter.CompeleteStatus
                                (startTime, true, miniClassCourses.get(i));
                        //判断当前的课程开始时间是否有相同的，有相同，则根据adapter中的status，相对应的status需要改变相关状态
                        for (int j = 0; j < courseList.size(); j++) {
                            if (startTime == courseList.get(j).getCourseStartTime()) {
                                completeStatus.setIsTimeFlag(false);
                            }
                        }
                        courseList.add(completeStatus);
                    }
                    // The filter guarantees at least one row here.
                    courseList.get(0).setIsTimeFlag(true);
                    return courseList;
                }
            });
        }
        // An unknown tab name gives null, so callers must check the result before subscribing.
        return null;
    }

    /**
     * Returns the active role for a tab: slot 0 of that tab's array, as rewritten by setOnlyRole.
     */
    public String getCurrentTabRoleId(String curTab) {
        if (curTab == null) {
            // A null tab is treated as the one-to-one tab.
            curTab = CourseDatePickerFragment.CourseTabIndex.oto.Name;
        }
        if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.mini.Name)) {
            // When the user has no role in that category, the teacher-attendance value is returned
            // instead of reading an empty array.
            return getMiniRoles().length == 0 ? CurrentRoleId.TEACHERATTENDANCE.Value : getMiniRoles()[0];
        }//1对多
        else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.otm.Name)) {
            return getOtmRoles().length == 0 ? CurrentRoleId.TEACHERATTENDANCE.Value : getOtmRoles()[0];
        } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.oto.Name)) {
            return getOtoRoles().length == 0 ? CurrentRoleId.TEACHERATTENDANCE.Value : getOtoRoles()[0];
        } else if (curTab.equals(CourseDatePickerFragment.CourseTabIndex.shuangshi.Name)) {
            return getSsRoles().length == 0 ? CurrentRoleId.TEACHERATTENDANCE.Value : getSsRoles()[0];
        }
        // A tab name outside the four known ones gives the literal "unknowRole", not null.
        return "unknowRole";
    }

    /**
     * 处理上传失败情况
     *
     * @param clientExcepion
     * @param serviceException
     */
    public static void handleCommitPicError(ClientException clientExcepion, ServiceException serviceException) {
        // A service exception is checked first, so when both are given only the server's error
        // code decides the message.
        if (serviceException != null) {
            // A server error code of "RequestTimeout" shows the poor-network message; any other
            // code is added to the end of the failure text.
            if ("RequestTimeout".equals(serviceException.getErrorCode())) {
                XToast.show(BaseApplication.getApplication(), "当前网络较差请稍后再试");
            } else {
                XToast.show(BaseApplication.getApplication(), "上传图片失败" + serviceException.getErrorCode());
            }
        } else if (clientExcepion != null) {
            // A client-side timeout is recognised either by the message "timeout" or by a
            // SocketTimeoutException cause, and shows the same poor-network message.
            if ("timeout".equals(clientExcepion.getMessage()) || clientExcepion.getCause() instanceof SocketTimeoutException) {
                XToast.show(BaseApplication.getApplication(), "当前网络较差请稍后再试");
            } else {
                XToast.show(BaseApplication.getApplication(), "上传图片失败");
            }
        } else {
            // Both arguments null, as with the onFailure(null, null, null) call from
            // commitCoursePic, gives the plain failure toast.
            XToast.show(BaseApplication.getApplication(), "上传图片失败");
        }
    }

    /**
     * Builds a new centered banner TextView with 16sp white text on the banner background; the
     * caller must add it to a layout.
     */
    public static TextView getBigPicTopTipView(Activity activty, String classStatuMes) {
        TextView bannerBar = new TextView(activty);
        bannerBar.setBackgroundResource(R.drawable.banner_bar_bg);
        bannerBar.setTextColor(activty.getResources().getColor(R.color.wffffff));
        bannerBar.setTextSize(16);
        bannerBar.setGravity(Gravity.CENTER);
        // Top and bottom padding of 30dp and 25dp are converted to pixels for the activity's
        // screen density.
        bannerBar.setPadding(0, CommonUtil.dip2px(activty, 30), 0, CommonUtil
                .dip2px(activty, 25));
        // The message passes through getNotNullString before it is set as the banner text.
        bannerBar.setText(StringUtil.getNotNullString(classStatuMes));
        return bannerBar;
    }

    /**
     * Attendance commit types: each has a code value and a Chinese description of how the
     * one-to-one attendance was recorded, for example whether recognised hours matched the plan or
     * a manual or timed-out submission was made.
     */
    public static enum OTO_COMMIT_TYPE {
        ADT_ONE("ADT_ONE", "识别为实际=计划，未改小时"),
        ADT_TWO("ADT_TWO", "识别为实际=计划，更改小时"), ADT_THREE("ADT_THREE", "识别为实际≠计划，填写小时"),
        ADT_FOUR("ADT_FOUR", "在扫一扫考勤详情页点击“扫一扫考勤”按钮后识别超时，手动考勤"),
        ADT_FIVE("ADT_FIVE", "首页超时考勤提交"),
        ADT_SIX("ADT_SIX", "在手动考勤详情页点击拍照，手动考勤"),
        ADT_NONE("", "无任何标识");

        /**
         * Stores the code returned by getValue and the description returned by getName; both are
         * fixed for each constant.
         */
        OTO_COMMIT_TYPE(String value, String name) {
            this.value = value;
            this.name = name;
        }

        private String value;

        public String getValue() {
            return value;
        }

        private String name;

        public String getName() {
            return name;
        }
    }
}
