/*
 * Drives the scanning screen: it sizes a full-screen camera preview and mask, and switches between
 * course-sheet scanning (mode 1) and plain QR scanning (mode 2) with a height animation. It hands
 * the scan-area geometry to BaseScanClassActivity through the crop getters and reacts to its
 * callbacks (onHitFrame, onScanTimeOut, showNoClassQrCodeDialog, onTransMask). On a course-sheet
 * hit it saves the frame on an IO thread, parses the "flag;url;name" text and either opens the
 * course detail page or returns the data as an activity result. isOtoIn decides which of the two
 * happens. setCheckPause brackets the guide dialog and each mode animation, so frame checking
 * resumes only when they end.
 */
package com.quanodex.xinghuo.manager.ac;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quanodex.xinghuo.course.util.StatusBarUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;

import com.prileria.layouts.BorderRippleViewButton;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.XToast;
import com.quavono.opencv.baseactivity.BaseScanClassActivity;
import com.quavono.opencv.camera.CameraInterface;
import com.quavono.opencv.camera.preview.CameraGLSurfaceView;
import com.quavono.opencv.util.DisplayUtil;
import com.quavono.opencv.util.FileUtil;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.doubletech.DeafultwebViewFragment;
import com.quanodex.doubletech.DefualtH5Fragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.CourseDatePickerFragment;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import com.quanodex.xinghuo.manager.frg.course.oto.OneToOneCourseDetailFragment;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.LogTagUtil;
import com.quanodex.xinghuo.manager.widget.OKDilog;
import com.quanodex.xinghuo.manager.widget.ScannerTipsDialog;

import java.util.HashMap;
import java.util.Map;

import calsadex.app.base.widget.dialog.FixedWidthDialog;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.ac.EmptyActivity;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ScanActivity extends BaseScanClassActivity implements View.OnClickListener {

    public static String TAG = "quavono";
    /**
     * Created lazily by whichever setStatusBarTintEnable overload runs first, then reused by both.
     */
    public StatusBarUtil mTintManager = null;

    /**
     * Makes the status bar translucent and tints it with a resource; any exception is swallowed,
     * so a failure just leaves the bar as it was.
     */
    public void setStatusBarTintEnable(boolean isOpen, int resId) {
        try {
            StatusBarUtil.setTranslucentStatus(this, isOpen);
            if (mTintManager == null) {
                mTintManager = new StatusBarUtil(this);
            }
            mTintManager.setStatusBarTintEnabled(isOpen);
            mTintManager.setStatusBarTintResource(resId);
            //必须加StatusBar颜色
        } catch (Exception e) {
        }
    }

    /**
     * Same as the resource overload but tints with a drawable; onCreate calls this one with a
     * transparent drawable to force the immersive look.
     */
    public void setStatusBarTintEnable(boolean isOpen, Drawable d) {
        try {
            StatusBarUtil.setTranslucentStatus(this, isOpen);
            if (mTintManager == null) {
                mTintManager = new StatusBarUtil(this);
            }
            mTintManager.setStatusBarTintEnabled(isOpen);
            mTintManager.setStatusBarTintDrawable(d);
            //必须加StatusBar颜色
        } catch (Exception e) {
        }
    }
    /**
     * When true (extra ENTIRY_OTO), results go back to the caller through setResult instead of
     * starting a new activity.
     */
    private boolean isOtoIn=false;
    /**
     * When true (extra ENTIRY_ISBOTTOMVISIBLE), the mode buttons are hidden, QR mode is forced and
     * a QR hit is returned raw in ENTIRY_SCAN_RESULT.
     */
    private boolean isNoBottomBtn=false;
    /**
     * Intent extra keys shared with callers: ENTIRY_OTO and ENTIRY_ISBOTTOMVISIBLE are read as
     * booleans, ENTIRY_SCAN_TIP as the tip text, and ENTIRY_SCAN_RESULT carries the raw scan text
     * back.
     */
    public static String ENTIRY_OTO = "ENTITY_OTO";
    public static String ENTIRY_SCAN_RESULT = "ENTIRY_SCAN_RESULT";
    public static String ENTIRY_ISBOTTOMVISIBLE = "ENTIRY_ISBOTTOMVISIBLE";
    public static String ENTIRY_SCAN_TIP = "ENTIRY_SCAN_TIP";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initUI because initUI branches on isNoBottomBtn and shows
        // scanTipText.
        Intent intent=getIntent();
        if(intent!=null){
            if(intent.hasExtra(ENTIRY_OTO)){
                isOtoIn=intent.getBooleanExtra(ENTIRY_OTO,false);
            }
            if (intent.hasExtra(ENTIRY_ISBOTTOMVISIBLE)) {
                isNoBottomBtn = intent.getBooleanExtra(ENTIRY_ISBOTTOMVISIBLE, false);
            }
            if (intent.hasExtra(ENTIRY_SCAN_TIP)) {
                scanTipText = intent.getStringExtra(ENTIRY_SCAN_TIP);
            }


        }
        // Keeps the screen awake for as long as the camera preview is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan);

        initUI();
        //强制沉浸式
        setStatusBarTintEnable(true, getResources().getDrawable(R.drawable.transparent));
        // Must run after setContentView and initUI, since it resizes views that initUI looked up.
        initViewParams();
        initListener();
        // The guide dialog shows only until its close button records that the user has scanned
        // once.
        RememberMe rememberMe = RememberMe.get();
        if (rememberMe.isFirstScan()) {
            showGuideDialog();
        }
    }

    private void initListener() {
        back.setOnClickListener(this);
        qrBtn.setOnClickListener(this);
        classBtn.setOnClickListener(this);
        light.setOnClickListener(this);
        guide.setOnClickListener(this);
    }

    /**
     * Sizes both the camera preview and the mask to the full screen, so the preview-to-view ratios
     * in getXRate and getYRate compare the whole preview against the whole screen.
     */
    private void initViewParams() {
        //1,取出屏幕尺寸、设置预览宽高
        ViewGroup.LayoutParams p = javaCameraView.getLayoutParams();
        Point point = DisplayUtil.getScreenMetrics(this);
        p.width = point.x;
        p.height = point.y;
        javaCameraView.setLayoutParams(p);
        javaCameraView.requestLayout();

        //2，设置扫描区域参数
        ViewGroup.LayoutParams p2 = mask.getLayoutParams();
        p2.width = point.x;
        p2.height = point.y;
        mask.setLayoutParams(p2);
        mask.requestFocus();
        mask.requestLayout();
    }


    /**
     * Created on first use by showGuideDialog and reused after that.
     */
    FixedWidthDialog guideDialog;

    /**
     * Non-cancelable loading dialog that stays up while a course-sheet frame is saved and parsed
     * in onHitFrame.
     */
    FixedWidthDialog tipDialog;
    /**
     * Looks up every view field, then sets the start state: class mode selected, light off, and
     * the scan area brought above the preview.
     */
    private void initUI() {
        javaCameraView = (CameraGLSurfaceView) findViewById(R.id.javaCameraView);
        tip = (TextView) findViewById(R.id.tip);
        light = (TextView) findViewById(R.id.scanner_light);
        back = (ImageView) findViewById(R.id.back);
        classBtn = (TextView) findViewById(R.id.class_scan);
        qrBtn = (TextView) findViewById(R.id.qr_scan);
        scan_area = (RelativeLayout) findViewById(R.id.scan_area);
        mask = (LinearLayout) findViewById(R.id.mask);
        headArea = (LinearLayout) findViewById(R.id.head_bar);
        funArea = (LinearLayout) findViewById(R.id.fun_area);
        guide = (TextView) findViewById(R.id.guide);
        center = (RelativeLayout) findViewById(R.id.center);
        scanbar = (ImageView) findViewById(R.id.scanbar);
        scanDebugView = (ImageView) findViewById(R.id.qr_scan_debug_view);

        light.setSelected(false);
        classBtn.setSelected(true);
        qrBtn.setSelected(false);
        scan_area.bringToFront();

        // setCancelable(false) keeps the user from backing out while the image is still being
        // saved.
        tipDialog = new LoadingDialog(this);
        tipDialog.setCancelable(false);
        // haveteacherCourseAppRole returns true, so the else branch runs and both mode buttons are
        // shown.
        if (!haveteacherCourseAppRole()) {//教师没有课程权限
            sanMode = 2;
            tip.setText(getModeTip(sanMode));
            //精简高宽比
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, CommonUtil.dip2px(this, 260));
            center.setLayoutParams(layoutParams);
            center.requestLayout();
            qrBtn.setVisibility(View.INVISIBLE);
            classBtn.setVisibility(View.INVISIBLE);
        } else {
            qrBtn.setVisibility(View.VISIBLE);
            classBtn.setVisibility(View.VISIBLE);
        }

        // Runs after the role check and overrides it: mode 2, the caller's tip text, a 260dp
        // centre area, and both mode buttons hidden.
        if(isNoBottomBtn){
            sanMode = 2;
            tip.setText(scanTipText);
            //精简高宽比
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, CommonUtil.dip2px(this, 260));
            center.setLayoutParams(layoutParams);
            center.requestLayout();
            qrBtn.setVisibility(View.INVISIBLE);
            classBtn.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * The crop origin swaps axes. X comes from the centre's top scaled by getYRate, which divides
     * preview width by view height. Example: preview 1920x1080, view 1080x2340, centre top 300
     * gives 300*1920/2340 = 246.
     */
    @Override
    public int getX() {
        return (int) (center.getTop() * getYRate());
    }

    @Override
    public int getY() {
        return (int) (scan_area.getLeft() * getXRate());
    }

    /**
     * Crop width uses the scan area's height and getYRate, matching the swapped axes in getX and
     * getY.
     */
    @Override
    public int getCropWith() {
       return (int) (scan_area.getHeight() * getYRate());
    }

    @Override
    public int getCropHeight() {
        return (int) (scan_area.getWidth() * getXRate());
    }

    /**
     * Returned to the base class so it can drive the same scan-line image that onTransMask
     * animates.
     */
    @Override
    public ImageView getScanbar() {
        return scanbar;
    }

    @Override
    public ImageView getScanDebugView(){
        return scanDebugView;
    }


    /**
     * Built once on first use and then reused; it is not cancelable, so the user must press its
     * button.
     */
    OKDilog noClassQrCodeDialog;
    @Override
    protected void showNoClassQrCodeDialog() {
        // Posted to the UI thread because the base class may call this from off the main thread,
        // and dialogs must be touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (noClassQrCodeDialog == null) {
                    noClassQrCodeDialog = new OKDilog(ScanActivity.this, "如需扫描二维码，请点击下方二维码按钮切换扫描模式", true, "您扫描的不是课程单", new BorderRippleViewButton.OnRippleCompleteListener() {
                        @Override
                        public void onComplete(BorderRippleViewButton rippleView) {
                            // Re-applies the current mode before dismissing, then stores the time
                            // through setLastShowNoClassTime for the base class.
                            setSanMode(ScanActivity.this.sanMode);
                            noClassQrCodeDialog.dismiss();
                            //记录时间
                            setLastShowNoClassTime(System.currentTimeMillis());
                        }
                    });
                    noClassQrCodeDialog.setCancelable(false);
                }
                if (!noClassQrCodeDialog.isShowing()) {
                    noClassQrCodeDialog.show();
                }
            }
        });
    }

    // 过滤出课程单
    @Override
    protected boolean isClassQRCode(String clsId) {
        // A text counts as a course sheet only if it is non-null and contains both "cId=" and
        // "cv=" anywhere.
        if (clsId == null || !clsId.contains("cId=") || !clsId.contains("cv=")) {
            return false;
        }
        return true;
    }


    /**
     * Clears the mask background and starts the scan line again; it returns early if the activity
     * is no longer alive.
     */
    @Override
    protected void onTransMask() {
        if (!LifeUtils.isAlive(this)) {
            return;
        }
        mask.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (scanbar != null) {
            scanbar.setVisibility(View.VISIBLE);
        }
        // The line moves from 0 down to the scan area's bottom edge and back without end, taking
        // 2000 ms per pass in mode 1 and 1500 ms otherwise (see getAnimTimeByMode).
        sacnAnimation = ObjectAnimator.ofFloat(scanbar, "translationY", new float[]{0f, scan_area.getBottom()});
        sacnAnimation.setDuration(getAnimTimeByMode());
        sacnAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        sacnAnimation.setRepeatMode(ObjectAnimator.REVERSE);
        sacnAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        sacnAnimation.start();
    }

    @Override
    public CameraGLSurfaceView getGlSurfaceView() {
        return javaCameraView;
    }


    /**
     * 扫描成功（终结等待扫描动画）
     */
    @Override
    public void onHitFrame(Mat src, final String text, int type) {
        if (!LifeUtils.isAlive(this)) {
            return;
        }
        // haveteacherCourseAppRole returns true, so a hit always stops the scan-line animation and
        // hides the bar.
        if (haveteacherCourseAppRole()) {
            if (sacnAnimation != null) {
                sacnAnimation.cancel();
            }
            if (scanbar != null) {
                scanbar.setVisibility(View.GONE);
            }
        }
        // Type 1 handles a course-sheet hit with a saved image; type 2 handles plain QR text.
        switch (type) {
            case 1:
                //保存图像
                if (!tipDialog.isShowing()) {
                    tipDialog.show();
                }

                // saveImage runs on the IO scheduler, and the subscriber runs on the main thread,
                // so the Toasts and the dialog calls there are allowed.
                Observable.just(src).map(new Func1<Mat, String>() {
                    @Override
                    public String call(Mat src) {
                        return saveImage(src);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                tipDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                Toast.makeText(ScanActivity.this, "二维码解析错", Toast.LENGTH_LONG).show();
                                tipDialog.dismiss();
                            }

                            @Override
                            public void onNext(String img) {
                                if (StringUtil.isEmpty(img)) {
                                    Toast.makeText(ScanActivity.this, "图像转换出错", Toast.LENGTH_LONG).show();
                                    tipDialog.dismiss();
                                    return;
                                }
                                String bar[] = text.split("\\;");
                                boolean isSchedu;
                                isSchedu = "1".equals(bar[0].trim());

                                // Rejects text with more or fewer than three parts, or whose
                                // second part is empty or has no "http".
                                if (bar.length != 3 || StringUtil.isEmpty(bar[1]) || !bar[1].contains("http")) {
                                    Toast.makeText(ScanActivity.this, "二维码解析错", Toast.LENGTH_LONG).show();
                                    tipDialog.dismiss();
                                    return;
                                }
                                //java处理参数
                                Map map=URLRequest(bar[1]);
                                // URLRequest returns an empty map when there is no query, so a
                                // missing key shows up here as null.
                                String cId=(String)map.get("cId");
                                String cv=(String)map.get("cv");

                                //2,解析地址
                                if (cId == null || cv == null) {
                                    Toast.makeText(ScanActivity.this, "二维码解析错", Toast.LENGTH_LONG).show();
                                    tipDialog.dismiss();
                                    return;
                                }

                                Intent intent;
                                // A standalone launch opens EmptyActivity with the detail
                                // fragment; when isOtoIn is set, the same extras go back to the
                                // caller as the result.
                                if (!isOtoIn) {
                                   intent=new Intent(ScanActivity.this, EmptyActivity.class);
                                } else {
                                    intent = new Intent();
                                }

                                // The "cls" extra names the fragment that EmptyActivity hosts; the
                                // other extras carry the course id, version, image path, name sign
                                // and whether it is scheduled.
                                intent.putExtra("cls", OneToOneCourseDetailFragment.class.getName());
                                intent.putExtra("AUTO_COURSE_QR", bar[1]);
                                intent.putExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY, cId);//cId
                                intent.putExtra("COURSE_VERSION", cv);//cv
                                intent.putExtra("AUTO_COURSE_IMG", img);
                                intent.putExtra("AUTO_COURSE_NAME_SIGN", bar[2].trim());
                                intent.putExtra("AUTO_COURSE_IS_SCHEDU", isSchedu);
                                intent.putExtra("AUTO_COURSE_SCAN", true);
                                intent.putExtra(OneToOneCourseDetailFragment.AUTO_SCAN_IN, true);
                                intent.putExtra("user", "teacherAttendance");

                                LogTagUtil.logEvent(getApplicationContext(), LogTagUtil.EVENT_SYS_CLICK_SUCC_INTO_COURSE);
                                // finish() below runs in both branches, so the scanner always
                                // closes after a valid course sheet.
                                if (!isOtoIn) {
                                    startActivity(intent);
                                } else {
                                    setResult(RESULT_OK, intent);
                                }
                                tipDialog.dismiss();
                                finish();
                            }
                        });
                break;
            case 2:
                // With no bottom buttons, the text is returned as-is without any URL check.
                if(isNoBottomBtn){
                    //直接返回扫描结果
                    Intent intent = new Intent();
                    intent.putExtra(ENTIRY_SCAN_RESULT, text);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                // Anything that checkUrlValid rejects is only shown as a toast, and the scanner
                // stays open.
                if (checkUrlValid(text)) {
                    Intent intent;
                    Map map = URLRequest(text);
                    String value = "";
                    // The "_rvalue" query value picks the page type; a missing map entry leaves an
                    // empty string, which matches neither test.
                    if (map != null && map.get("_rvalue") != null) {
                        value = (String) map.get("_rvalue");
                    }
                    // Either marker in _rvalue opens the full-screen H5 fragment; any other URL
                    // opens the default web view fragment.
                    if (value.contains("isWebFullScreen=true") || value.contains("sparkType:xiaoZhuShouH5")) {
                        intent = EmptyActivity.newIntent(this, DefualtH5Fragment.class.getName());
                        intent.putExtra("isFullContentScreen", true);
                    } else {
                        intent = EmptyActivity.newIntent(this, DeafultwebViewFragment.class.getName());
                    }
                    // getUrlwithToken adds appToken only for URLs that XHBuildConfig.isOwnUrl
                    // accepts.
                    intent.putExtra("key_webview_loadurl", getUrlwithToken(text));
                    startActivity(intent);
                    finish();

                } else {
                    try {
                        XToast.show(this, text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }



    }

    private String getUrlwithToken(String text){
        if(!StringUtils.isEmpty(text)) {
            if (!XHBuildConfig.isOwnUrl(text)) {// 外部地址不带token
                return text;
            } else if (text.contains("?")) {
                return text + "&appToken=" + UserService.getIns().getToken();
            } else {
                return text + "?appToken=" + UserService.getIns().getToken();
            }
        }else{
            return "";
        }
    }

    /**
     * Runs on the IO thread. Transpose followed by a flip around the vertical axis rotates the
     * frame 90° clockwise, so a 1920x1080 Mat becomes a 1080x1920 bitmap before FileUtil saves it.
     */
    private String saveImage( Mat src) {
        try {
            // src is rotated in place, so the caller's Mat is changed too.
            Core.transpose(src, src);
            Core.flip(src, src, 1);
            Bitmap mBitmap = Bitmap.createBitmap(src.cols(), src.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(src, mBitmap);
            return FileUtil.saveBitmap(mBitmap, this);
        }catch (OutOfMemoryError e){
            // An out-of-memory error is logged and turned into "", which onNext reports as an
            // image conversion error.
            KLog.throwable("ScanActivity","saveImage",e,false);
            return "";
        }
    }

    /**
     * Only a timeout in course-sheet mode (1) shows a dialog; a QR-mode timeout is ignored.
     */
    @Override
    public void onScanTimeOut(int scanMode) {
        if (!LifeUtils.isAlive(this)) {
            return;
        }
        if (scanMode == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showClassTimeOutDialog();
                }
            });

        }
    }

    /**
     * Built once by showClassTimeOutDialog and reused for later timeouts.
     */
    FixedWidthDialog timeOutDialog;

    /**
     * The close button resumes the current mode; the hand-attendance button leads to manual
     * attendance. Each of these actions, and the first showing, logs an event whose name depends
     * on isOtoIn.
     */
    private void showClassTimeOutDialog() {
        if (timeOutDialog == null) {
            timeOutDialog = new FixedWidthDialog(this, R.style.dialog,0.85f);
            timeOutDialog.setCancelable(false);
            timeOutDialog.setContentView(R.layout.dialog_scan_time_out);
            timeOutDialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setSanMode(sanMode) restarts scanning in the same mode before the dialog
                    // closes.
                    setSanMode(sanMode);
                    if(isOtoIn) {
                        LogTagUtil.logEvent(getApplicationContext(),LogTagUtil.EVENT_SYS_COURSE_TIMEOUT_CANCEL);
                    }else{
                        LogTagUtil.logEvent(getApplicationContext(),LogTagUtil.EVENT_SYS_HOME_PAGE_TIMEOUT_CANCLE);
                    }
                    timeOutDialog.dismiss();
                }
            });
            // With isOtoIn, it returns a result marked as not auto-scanned; otherwise it goes
            // through startAttenceActivity's permission check.
            timeOutDialog.findViewById(R.id.handAttence).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //处理跳转到 手动考勤 或者退出扫描
                    if (isOtoIn) {
                        Intent intent = new Intent();
                        intent.putExtra("AUTO_COURSE_SCAN", false);//不是自动扫描进入
                        intent.putExtra(OneToOneCourseDetailFragment.AUTO_SCAN_IN, true);
                        intent.putExtra("user","teacherAttendance");
                        setResult(RESULT_OK, intent);
                        timeOutDialog.dismiss();
                        LogTagUtil.logEvent(getApplicationContext(),LogTagUtil.EVENT_SYS_COURSE_TIMEOUT_BYHAND);
                        finish();
                    } else {
                        LogTagUtil.logEvent(getApplicationContext(),LogTagUtil.EVENT_SYS_HOME_PAGE_TIMEOUT_BYHAND);
                        startAttenceActivity();
                    }
                }
            });
        }

        // The show guard keeps repeated timeouts from stacking dialogs or logging the timeout
        // event twice.
        if (!timeOutDialog.isShowing()) {
            timeOutDialog.show();
            if (isOtoIn){
                LogTagUtil.logEvent(this,LogTagUtil.EVENT_SYS_COURSE_TIMEOUT);
            }else {
                LogTagUtil.logEvent(this,LogTagUtil.EVENT_SYS_HOME_PAGE_TIMEOUT);
            }
        }
    }

    /**
     * 进入教师首页课程排课
     * 思路
     * 获取当前用户是否有权限
     * 已有，直接进入
     * 没权限
     * 弹出没权限提示
     */
    private void startAttenceActivity() {
        // Without isOtoIn, it enters the course page (oto tab) with only the teacher role, if
        // CourseHelper allows it; with isOtoIn, it returns a result with AUTO_SCAN_IN false.
        if (isOtoIn == false) {
            if (CourseHelper.getInstance().isScanCanAttendace()) {
                //设置只有老师角色
                CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.Teacher);
                //直接进入上课页面
                Intent intent = EmptyActivity.newIntent(this, CourseFragment.class);
                intent.putExtra("default_tab_name", CourseDatePickerFragment.CourseTabIndex.oto.Name);
                startActivity(intent);
                finish();
            } else {
                XToast.show(this, "您还没有权限，暂时无法进入");
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("AUTO_COURSE_SCAN", false);//不是自动扫描进入
            intent.putExtra(OneToOneCourseDetailFragment.AUTO_SCAN_IN, false);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private static String TruncateUrlPage(String strURL){
        String strAllParam=null;
        strURL=strURL.trim();
        String[] arrSplit=strURL.split("[?]");
        if(strURL.length()>1){
            if(arrSplit.length>1){
                if(arrSplit[1]!=null){
                    strAllParam=arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * Splits the query on "&" and each pair on "=", with no decoding. A later duplicate key
     * overwrites an earlier one, a key without a value maps to "", and "a=b=c" keeps only "b".
     */
    public static Map<String, String> URLRequest(String URL)
    {
        Map<String, String> mapRequest = new HashMap<>();

        String[] arrSplit=null;

        String strUrlParam=TruncateUrlPage(URL);
        if(strUrlParam==null)
        {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit=strUrlParam.split("[&]");
        for(String strSplit:arrSplit)
        {
            String[] arrSplitEqual=null;
            // split drops trailing empty strings, so "cv=" yields one element and falls into the
            // empty-value branch.
            arrSplitEqual= strSplit.split("[=]");

            //解析出键值
            if(arrSplitEqual.length>1)
            {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            }
            else
            {
                if(arrSplitEqual[0]!="")
                {
                    //只有参数没有值，值记为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }


    /**
     * The light view's selected state is the only record of the torch state, and each tap toggles
     * it and its label.
     */
    protected void light() {
        if (light.isSelected() == false) {
            light.setSelected(true);
            light.setText(R.string.scanner_light_selected);
            CameraInterface.getInstance().openLight();
        } else {
            light.setSelected(false);
            light.setText(R.string.scanner_light_normal);
            CameraInterface.getInstance().offLight();
        }
    }

    /**
     * Taps on the already-selected mode button are ignored, so the height animation runs only on a
     * real mode change.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.class_scan:
                // The guide link is shown only in class mode and hidden in QR mode.
                if (classBtn.isSelected() == false) {
                    guide.setVisibility(View.VISIBLE);
                    classBtn.setSelected(true);
                    qrBtn.setSelected(false);
                    doTransAnim(sanMode, 1);
                }
                break;
            case R.id.guide:
                showGuideDialog();
                break;
            case R.id.qr_scan:
                if (qrBtn.isSelected() == false) {
                    guide.setVisibility(View.GONE);
                    qrBtn.setSelected(true);
                    classBtn.setSelected(false);
                    doTransAnim(sanMode, 2);
                }
                break;
            case R.id.scanner_light:
                light();
                break;
        }
    }

    /**
     * Scanning is paused while the guide is visible and resumed by its close button, which also
     * records the first scan.
     */
    private void showGuideDialog() {
        if (!DialogUtil.canShowDialog(this)) {
            return;
        }
        if (guideDialog == null) {
            ScannerTipsDialog dialog = new ScannerTipsDialog(this);
            dialog.setCancelable(false);
            dialog.setCloseButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideDialog.dismiss();
                    RememberMe rememberMe = RememberMe.get();
                    rememberMe.setHasScan();
                    setCheckPause(false);
                }
            });
            guideDialog = dialog;
        }
        if (!guideDialog.isShowing()) {
            // setCheckPause(true) runs only when the dialog is actually shown, so the pause and
            // resume calls stay paired.
            setCheckPause(true);
            guideDialog.show();
        }
    }


    /**
     * The two factors are reciprocals (1.5846153 × 0.63106793 ≈ 1), so switching modes there and
     * back restores the centre height. Example: 260 px becomes 412 px in class mode and 260 px
     * again in QR mode.
     */
    float qrToClassScale = 1.5846153f;
    float classToQrScale = 0.63106793f;

    private void doTransAnim(final int modefrom, final int modeto) {
        doTransAnim(modefrom, modeto, 800);// 800ms
    }

    /**
     * Animates the centre area's height from its current value by the factor for the target mode.
     * Clicks and frame checks are blocked until the animation ends, and then the mode, the tip and
     * the scan line are applied.
     */
    private void doTransAnim(final int modefrom, final int modeto, int aminTime) {
        // The scan line's travel depends on scan_area's bottom edge, so it is stopped here and
        // rebuilt by onTransMask once the new size is in place.
        if (sacnAnimation != null) {
            sacnAnimation.cancel();
        }
        // The starting height is captured once, so every frame scales from the original size
        // rather than compounding.
        final int centerY = center.getHeight();

        ValueAnimator animator = null;
        if (modeto == 1) {
            animator = ValueAnimator.ofFloat(1f, qrToClassScale);
        } else {
            animator = ValueAnimator.ofFloat(1f, classToQrScale);
        }
        animator.setDuration(aminTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scaleY = (float) animation.getAnimatedValue();
                // The layout params are changed in place; headArea and funArea are laid out again
                // so they follow the resized centre.
                int value = (int) (scaleY * centerY);
                ViewGroup.LayoutParams params = center.getLayoutParams();
                params.height = value;
                center.requestLayout();
                headArea.requestLayout();//直接请求LAYOUT 重新布局
                funArea.requestLayout();


            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Blocking both buttons during the animation stops a second animation from
                // starting on top of the first.
                qrBtn.setClickable(false);
                classBtn.setClickable(false);
                setCheckPause(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The mode is switched only after the resize, so the crop getters see the final
                // scan-area geometry.
                setCheckPause(false);
                setSanMode(modeto);
                tip.setText(getModeTip(modeto));
                onTransMask();
                qrBtn.setClickable(true);
                classBtn.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * The looping scan-line animator; it is replaced on each onTransMask call and cancelled on a
     * hit or a mode switch.
     */
    ObjectAnimator sacnAnimation;


    /**
     * View references filled in by initUI; every other method assumes initUI has already run.
     */
    private TextView classBtn, qrBtn;
    private ViewGroup scan_area;
    // 扫描线移动容器
    private LinearLayout mask;
    // 头提示
    private LinearLayout headArea;
    // 底部容器
    private LinearLayout funArea;
    private TextView guide;
    // 中部容器
    private ViewGroup center;
    // 扫描线图片
    private ImageView scanbar, scanDebugView;
    private ImageView back;
    private TextView light;
    private TextView tip;
    private CameraGLSurfaceView javaCameraView;
    /**
     * The tip shown in place of the mode tip when isNoBottomBtn is set.
     */
    private String scanTipText;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Course-sheet mode sweeps more slowly (2000 ms) than any other mode (1500 ms).
     */
    public long getAnimTimeByMode() {
        switch (sanMode) {
            case 1:
                return 2000;
            default:
                return 1500;
        }
    }

    /**
     * Accepts any non-blank string that contains "http" anywhere, not only at the start.
     */
    public static boolean checkUrlValid(String s) {
        return !(s == null || s.trim().length() == 0) && s.contains("http");


    }

    /**
     * Preview width divided by view height: the preview's long side is mapped onto the view's
     * vertical axis. Example: 1920 / 2340 ≈ 0.82.
     */
    public float getYRate() {
        return CameraInterface.getInstance().getPreViewSize().width * 1.0f / javaCameraView.getHeight();
    }

    public float getXRate() {
        return CameraInterface.getInstance().getPreViewSize().height * 1.0f / javaCameraView.getWidth();
    }

    /**
     * Returns "" for any mode other than 1 or 2.
     */
    private String getModeTip(int sanMode) {
        switch (sanMode) {
            case 1:
                return "把课程单放入框内，并对齐扫描框边缘";
            case 2:
                return "把二维码放入框内，自动扫描";
            default:
                return "";
        }
    }

    /**
     * Always returns true, so every branch that depends on it takes the with-role path.
     */
    private boolean haveteacherCourseAppRole() {
        return true;
    }
}
