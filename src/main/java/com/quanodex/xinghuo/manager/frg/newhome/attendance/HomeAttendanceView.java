/*
 * Renders the home-screen attendance card: a title row plus clock-in and clock-out slots, each
 * showing either a punch button or the recorded time and status. The host fragment attaches
 * through onViewCreate, which resets the card to its empty state. refreshData then fetches today's
 * attendance from the HR service and the H5 attendance URL from the OA service, registers both
 * subscriptions with the fragment, and starts the location helper. Server results are stored in
 * mAttendanceInfo, which drives the two slot updaters and the punch handlers. Punching asks for
 * the camera permission, primes HomeAttendanceTakePhotoHelper and opens AttendanceCameraActivity
 * for a result, while onViewDestroy detaches the fragment so late callbacks stop touching the UI.
 */
package com.quanodex.xinghuo.manager.frg.newhome.attendance;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.constants.CommonPermissionCode;
import com.quanodex.xinghuo.manager.constants.CommonRequestCode;
import com.quanodex.xinghuo.manager.frg.newhome.attendance.camera.AttendanceCameraActivity;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeCardTitleView;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeViewInterface;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.frg.newhome.sp.HomeAttendanceSp;
import com.quanodex.xinghuo.manager.utils.BaiduLocationHelper;
import com.quanodex.xinghuo.manager.utils.PermissionDialogUtil;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.server.bean.response.hr.attendance.AttendanceEntity;
import calsadex.app.server.bean.response.oa.attendance.AttendanceUrl;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;

public class HomeAttendanceView extends FrameLayout implements HomeViewInterface {
    private static final String TAG = "HomeAttendanceView";

    /**
     * Host fragment, set in onViewCreate and cleared in onViewDestroy; isAlive depends on it, and
     * it is used to register network subscriptions, request permissions and start the camera
     * activity.
     */
    private BaseFragment mBaseFragment;

    private HomeCardTitleView mHomeCardTitleView;

    private View mClockInHadFL;
    private TextView mClockInHadTimeTv;
    private TextView mClockInHadStatusTv;
    private TextView mClockInHadUpdateTv;
    private View mClockOutHadFL;
    private TextView mClockOutHadTimeTv;
    private TextView mClockOutHadStatusTv;
    private TextView mClockOutHadUpdateTv;

    private TextView mClockInNullTv;
    private TextView mClockOutNullTv;

    private String mTypeName;
    private String mAndroidWebView;
    /**
     * Latest successful server result, or null before the first response; the slot updaters and
     * the punch handlers read it.
     */
    private AttendanceEntity.AttendanceInfo mAttendanceInfo;
    /**
     * In-memory copy of the H5 attendance URL, filled from the network response or lazily from
     * HomeAttendanceSp by getAttendanceUrl.
     */
    private String mAttendanceUrl;

    /**
     * Every constructor ends in init, so the card is built the same way whether it is created in
     * code or inflated from XML.
     */
    public HomeAttendanceView(Context context) {
        super(context);
        init(context);
    }

    public HomeAttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeAttendanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeAttendanceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates the card layout into this FrameLayout itself, which is why the findViewById
        // calls below can run on this view.
        LayoutInflater.from(context).inflate(R.layout.home_attendance_view, this);

        mHomeCardTitleView = findViewById(R.id.mHomeCardTitleView);

        mClockInHadFL = findViewById(R.id.mClockInHadFL);
        mClockInHadTimeTv = findViewById(R.id.mClockInHadTimeTv);
        mClockInHadStatusTv = findViewById(R.id.mClockInHadStatusTv);
        mClockInHadUpdateTv = findViewById(R.id.mClockInHadUpdateTv);

        mClockOutHadFL = findViewById(R.id.mClockOutHadFL);
        mClockOutHadTimeTv = findViewById(R.id.mClockOutHadTimeTv);
        mClockOutHadStatusTv = findViewById(R.id.mClockOutHadStatusTv);
        mClockOutHadUpdateTv = findViewById(R.id.mClockOutHadUpdateTv);

        mClockInNullTv = findViewById(R.id.mClockInNullTv);
        mClockOutNullTv = findViewById(R.id.mClockOutNullTv);

        // mOnSingleClickListener is declared further down but is already non-null here, because
        // Java runs field initializers before the constructor body that calls init.
        mHomeCardTitleView.getCardTitleAllTv().setOnClickListener(mOnSingleClickListener);
        mClockInNullTv.setOnClickListener(mOnSingleClickListener);
        mClockInHadUpdateTv.setOnClickListener(mOnSingleClickListener);
        mClockOutNullTv.setOnClickListener(mOnSingleClickListener);
        mClockOutHadUpdateTv.setOnClickListener(mOnSingleClickListener);

    }

    @Override
    public void onViewCreate(BaseFragment fragment) {
        // The fragment must be stored before the reset, since setDataAndUpdateUI returns early
        // while isAlive is false; the null argument hides the title's date text and shows both
        // punch buttons disabled.
        mBaseFragment = fragment;
        setDataAndUpdateUI(null);
    }

    @Override
    public void onViewDestroy() {
        // Clearing the fragment makes isAlive false, so network and permission callbacks that
        // arrive later return without touching views or the fragment.
        mBaseFragment = null;

        HomeAttendanceTimerHelper.getInstance().stopExecutor();
    }

    @Override
    public boolean isAlive() {
        // True only while a fragment is attached and that fragment reports itself alive.
        return mBaseFragment != null && mBaseFragment.isAlive();
    }

    public void refreshData(String type, String androidWebView) {
        // Returning here also protects the mBaseFragment calls below, which would fail on a null
        // fragment.
        if (!isAlive())
            return;

        mAndroidWebView = androidWebView;

        setTypeName(type);
        BaseSubscriber subscription = KRetrofit.subscriber(KRetrofit.getInstance().getHrHttpServer().getHrApi().getHomeAttendance(),
                new BaseSubscriber<AttendanceEntity>() {
                    @Override
                    public void onSuccess(AttendanceEntity attendanceEntity) {
                        // A response that is not marked successful, and any failure in onFailed,
                        // leaves the card showing whatever it showed before.
                        if (attendanceEntity.isSuccess()) {
                            setDataAndUpdateUI(attendanceEntity.getResult());

                            // Server time is multiplied by 1000L so the math is done in long; a
                            // value of 1700000000 seconds becomes 1700000000000 milliseconds
                            // without overflowing int.
                            HomeAttendanceTimerHelper.getInstance().startExecutor(attendanceEntity.getResult().getBase().getServerTime() * 1000L);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, String errTipsMsg, boolean isParseError) {

                    }
                });
        // The subscription is handed to the fragment rather than kept here, so its lifetime
        // follows the fragment.
        mBaseFragment.addRetrofitSubscriber(subscription);

        BaiduLocationHelper.getInstance().start();

        // The H5 URL is fetched on every refresh so a later tap on the title can use the newest
        // value.
        refreshAttendanceUrl();
    }

    private void setTypeName(String typeName) {
        mTypeName = typeName;
        mHomeCardTitleView.setName(typeName);
    }

    public String getTypeName() {
        return mTypeName;
    }

    public String getAndroidWebView() {
        return mAndroidWebView;
    }

    /**
     * Stores the result and rebuilds the title and both slots from it; with null the title hides
     * its date and both slots fall back to a disabled punch button.
     */
    private void setDataAndUpdateUI(AttendanceEntity.AttendanceInfo attendanceInfo) {
        if (!isAlive())
            return;

        mAttendanceInfo = attendanceInfo;

        if (attendanceInfo == null) {
            mHomeCardTitleView.setShowAll(false);
        } else {
            mHomeCardTitleView.setShowAll(true);
            // The title text joins the day and weekday from the base info with one space between
            // them.
            mHomeCardTitleView.setAllText(mAttendanceInfo.getBase().getDay() + " " + mAttendanceInfo.getBase().getWeekday());
        }

        updateClockIn();

        updateClockOut();

    }

    /**
     * 上班
     */
    private void updateClockIn() {
        // There are four outcomes: no data gives a disabled button; a recorded punch shows the
        // time frame; no punch with a status other than 4 gives an enabled clock-in button; no
        // punch with status 4 still shows the frame, so the missed state is visible.
        AttendanceEntity.AttendanceRecordListInfo clockInData = mAttendanceInfo == null ? null : mAttendanceInfo.getClockInData();
        if (clockInData == null) {
            // INVISIBLE keeps the frame's space in the layout while the button shows, whereas the
            // button uses GONE when the frame is shown.
            mClockInHadFL.setVisibility(View.INVISIBLE);
            mClockInNullTv.setVisibility(View.VISIBLE);

            mClockInNullTv.setBackgroundResource(R.drawable.home_attendance_btn_disable);
            mClockInNullTv.setEnabled(false);
        } else {
            if (clockInData.isHaveAttendance()) {
                mClockInNullTv.setVisibility(View.GONE);
                mClockInHadFL.setVisibility(View.VISIBLE);

                setClockInTimeAndStatus(clockInData);
            } else {
                if (clockInData.getStatus() != 4) {//4:缺卡
                    mClockInHadFL.setVisibility(View.INVISIBLE);
                    mClockInNullTv.setVisibility(View.VISIBLE);

                    mClockInNullTv.setBackgroundResource(R.drawable.home_attendance_btn_clock_in);
                    mClockInNullTv.setEnabled(true);
                } else {
                    mClockInNullTv.setVisibility(View.GONE);
                    mClockInHadFL.setVisibility(View.VISIBLE);

                    setClockInTimeAndStatus(clockInData);
                }
            }
        }
    }

    private void setClockInTimeAndStatus(AttendanceEntity.AttendanceRecordListInfo clockInData) {
        // An empty create time is shown as "--:--", which is what the status-4 case usually
        // displays.
        mClockInHadTimeTv.setText(TextUtils.isEmpty(clockInData.getCreateTime()) ? "--:--" : clockInData.getCreateTime());

        int status = clockInData.getStatus();
        // Statuses 2, 3 and 4 share the red background and text colour and differ only in label;
        // any other value, 0 and unknown codes included, gets the green normal style.
        switch (status) {
            case 2:
                mClockInHadStatusTv.setBackgroundResource(R.drawable.red_bg_shape);
                mClockInHadStatusTv.setText("迟到");
                mClockInHadStatusTv.setTextColor(Color.parseColor("#FF7875"));
                break;
            case 3:
                mClockInHadStatusTv.setBackgroundResource(R.drawable.red_bg_shape);
                mClockInHadStatusTv.setText("早退");
                mClockInHadStatusTv.setTextColor(Color.parseColor("#FF7875"));
                break;
            case 4:
                mClockInHadStatusTv.setBackgroundResource(R.drawable.red_bg_shape);
                mClockInHadStatusTv.setText("缺卡");
                mClockInHadStatusTv.setTextColor(Color.parseColor("#FF7875"));
                break;
            default:
                mClockInHadStatusTv.setBackgroundResource(R.drawable.green_bg_shape);
                mClockInHadStatusTv.setText("正常");
                mClockInHadStatusTv.setTextColor(Color.parseColor("#69E6AD"));
                break;
        }

        // The update link follows the server's canUpdate flag; INVISIBLE rather than GONE keeps
        // the slot's layout steady when the link is hidden.
        mClockInHadUpdateTv.setVisibility(clockInData.getOperation().isCanUpdate() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 下班
     */
    private void updateClockOut() {
        // Uses the same four-way choice as updateClockIn, applied to the clock-out record and the
        // clock-out button drawable.
        AttendanceEntity.AttendanceRecordListInfo clockOutData = mAttendanceInfo == null ? null : mAttendanceInfo.getClockOutData();
        if (clockOutData == null) {
            mClockOutHadFL.setVisibility(View.INVISIBLE);
            mClockOutNullTv.setVisibility(View.VISIBLE);

            mClockOutNullTv.setBackgroundResource(R.drawable.home_attendance_btn_disable);
            mClockOutNullTv.setEnabled(false);
        } else {
            if (clockOutData.isHaveAttendance()) {
                mClockOutNullTv.setVisibility(View.GONE);
                mClockOutHadFL.setVisibility(View.VISIBLE);

                setClockOutTimeAndStatus(clockOutData);
            } else {
                if (clockOutData.getStatus() != 4) {//4:缺卡
                    mClockOutHadFL.setVisibility(View.INVISIBLE);
                    mClockOutNullTv.setVisibility(View.VISIBLE);

                    mClockOutNullTv.setBackgroundResource(R.drawable.home_attendance_btn_clock_out);
                    mClockOutNullTv.setEnabled(true);
                } else {
                    mClockOutNullTv.setVisibility(View.GONE);
                    mClockOutHadFL.setVisibility(View.VISIBLE);

                    setClockOutTimeAndStatus(clockOutData);
                }
            }
        }
    }

    private void setClockOutTimeAndStatus(AttendanceEntity.AttendanceRecordListInfo clockOutData) {
        // Mirrors setClockInTimeAndStatus for the clock-out widgets, with the same status-to-style
        // mapping.
        mClockOutHadTimeTv.setText(TextUtils.isEmpty(clockOutData.getCreateTime()) ? "--:--" : clockOutData.getCreateTime());

        int status = clockOutData.getStatus();
        switch (status) {
            case 2:
                mClockOutHadStatusTv.setBackgroundResource(R.drawable.red_bg_shape);
                mClockOutHadStatusTv.setText("迟到");
                mClockOutHadStatusTv.setTextColor(Color.parseColor("#FF7875"));
                break;
            case 3:
                mClockOutHadStatusTv.setBackgroundResource(R.drawable.red_bg_shape);
                mClockOutHadStatusTv.setText("早退");
                mClockOutHadStatusTv.setTextColor(Color.parseColor("#FF7875"));
                break;
            case 4:
                mClockOutHadStatusTv.setBackgroundResource(R.drawable.red_bg_shape);
                mClockOutHadStatusTv.setText("缺卡");
                mClockOutHadStatusTv.setTextColor(Color.parseColor("#FF7875"));
                break;
            default:
                mClockOutHadStatusTv.setBackgroundResource(R.drawable.green_bg_shape);
                mClockOutHadStatusTv.setText("正常");
                mClockOutHadStatusTv.setTextColor(Color.parseColor("#69E6AD"));
                break;
        }

        // Controls whether handleClockOutUpdateClick can be reached, since this link is its only
        // trigger.
        mClockOutHadUpdateTv.setVisibility(clockOutData.getOperation().isCanUpdate() ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * The field is checked first; only when it is empty is the stored value read, and that value,
     * possibly empty, is cached in the field.
     */
    private String getAttendanceUrl() {
        if (!TextUtils.isEmpty(mAttendanceUrl)) {
            return mAttendanceUrl;
        }
        mAttendanceUrl = HomeAttendanceSp.getAttendanceH5Url();
        return mAttendanceUrl;
    }

    /**
     * Expects mBaseFragment to be non-null, because the subscription is registered with it; a
     * non-empty URL updates both the field and HomeAttendanceSp, while an empty or failed response
     * keeps the old values.
     */
    private void refreshAttendanceUrl() {
        BaseSubscriber subscription = KRetrofit.subscriber(KRetrofit.getInstance().getOaHttpServer().getOaApi().getAttendanceUrl(),
                new BaseSubscriber<AttendanceUrl>() {

                    @Override
                    public void onSuccess(AttendanceUrl attendanceUrl) {
                        if (attendanceUrl != null && !TextUtils.isEmpty(attendanceUrl.getUrl())) {
                            mAttendanceUrl = attendanceUrl.getUrl();
                            HomeAttendanceSp.setAttendanceH5Url(mAttendanceUrl);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e, String errTipsMsg, boolean isParseError) {

                    }
                });
        mBaseFragment.addRetrofitSubscriber(subscription);
    }

    /**
     * One listener serves all five clickable views and dispatches by comparing identity, so a new
     * clickable view needs both a setOnClickListener call in init and a branch here.
     */
    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mHomeCardTitleView.getCardTitleAllTv()) {
                handleAttendanceDateClick();
            } else if (v == mClockInNullTv) {
                handleClockInClick();
            } else if (v == mClockInHadUpdateTv) {
                handleClockInUpdateClick();
            } else if (v == mClockOutNullTv) {
                handleClockOutClick();
            } else if (v == mClockOutHadUpdateTv) {
                handleClockOutUpdateClick();
            }
        }
    };

    private void handleAttendanceDateClick() {
        // With no URL available, the user sees a toast and a new fetch starts, so a later tap can
        // succeed once the response stores the URL.
        if (TextUtils.isEmpty(getAttendanceUrl())) {
            XToast.show(getContext(), "网络异常，请稍后重试");

            refreshAttendanceUrl();
        } else {
            // The second getAttendanceUrl call returns the field cached by the first, so the same
            // URL is checked and opened.
            MenuActionHelper.jumpH5(getContext(), getAttendanceUrl(), mAndroidWebView, null);
        }
    }

    private void handleClockInClick() {
        clockIn();
    }

    private void handleClockInUpdateClick() {
        // Only the negative button labelled to confirm runs the punch; the positive button's
        // listener is empty, so it does nothing beyond what the dialog itself does on a tap.
        new AlertDialog(getContext()).builder()
                .setTitle("确认更新此次打卡？")
                .setPositiveButton("点错了", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setNegativeButton("确认", "#666666", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clockIn();
                    }
                })
                .show();
    }

    /**
     * Clock-in needs only the camera permission, requested under its own permission code so the
     * fragment can send the result back to this listener.
     */
    private void clockIn() {
        if (!isAlive()) return;

        List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.CAMERA);

        mBaseFragment.getPermissions(permissions, CommonPermissionCode.ATTENDANCE_CLOCK_IN_CAMERA, new BaseFragment.PermissionResultListener() {
            @Override
            public void onSuccess(List<String> permissions) {
                // The permission result can arrive after the card has been destroyed, so liveness
                // is checked again before using the fragment.
                if (!isAlive()) return;

                // The helper is given the day-begin value before the camera opens, so it is ready
                // when the activity returns; this reads mAttendanceInfo, which is set once a
                // server result has arrived.
                HomeAttendanceTakePhotoHelper.getInstance().beginTakePhoto(mAttendanceInfo.getBase().getDayBegin());

                // The result comes back to the fragment under ATTENDANCE_CLOCK_IN, which tells it
                // apart from a clock-out photo.
                AttendanceCameraActivity.startForResult(mBaseFragment, CommonRequestCode.ATTENDANCE_CLOCK_IN);
            }

            @Override
            public void onFailed(List<String> permissionsGranted, List<String> permissionsDenied) {
                if (!isAlive()) return;

                // Denying any requested permission ends here, and no camera is opened.
                PermissionDialogUtil.showPermissionDeniedDialog(getContext(), "提示", "没有拍照权限，请在权限管理中开启");

            }
        });
    }

    private void handleClockOutClick() {
        // Clock-out goes straight through when there is no clock-in record or the clock-in is
        // already recorded; only a clock-in record without a punch leads to the reminder dialog
        // first.
        AttendanceEntity.AttendanceRecordListInfo clockInData = mAttendanceInfo == null ? null : mAttendanceInfo.getClockInData();
        if (clockInData == null || clockInData.isHaveAttendance()) {
            clockOut();
        } else {
            new AlertDialog(getContext()).builder()
                    .setTitle("温馨提醒")
                    .setMsg("上班卡仍未打，是否继续打下班卡")
                    .setTitlePic(R.drawable.pop_tips)
                    .setPositiveButton("点错了", "#037BFF", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setNegativeButton("继续打卡", "#666666", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Continuing from the reminder goes through the same clockOut path as
                            // a direct tap.
                            clockOut();
                        }
                    })
                    .show();
        }
    }

    private void handleClockOutUpdateClick() {
        // Same confirmation flow as the clock-in update, but the confirm button calls clockOut.
        new AlertDialog(getContext()).builder()
                .setTitle("确认更新此次打卡？")
                .setPositiveButton("点错了", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setNegativeButton("确认", "#666666", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clockOut();
                    }
                })
                .show();
    }

    /**
     * Mirrors clockIn but uses the clock-out permission code and request code, so the fragment can
     * tell which punch the returned photo is for.
     */
    private void clockOut() {
        if (!isAlive()) return;

        List<String> permissions = new ArrayList<>();

        permissions.add(Manifest.permission.CAMERA);

        mBaseFragment.getPermissions(permissions, CommonPermissionCode.ATTENDANCE_CLOCK_OUT_CAMERA, new BaseFragment.PermissionResultListener() {
            @Override
            public void onSuccess(List<String> permissions) {
                // Rechecked because the permission callback can come after onViewDestroy has
                // cleared the fragment.
                if (!isAlive()) return;

                HomeAttendanceTakePhotoHelper.getInstance().beginTakePhoto(mAttendanceInfo.getBase().getDayBegin());

                AttendanceCameraActivity.startForResult(mBaseFragment, CommonRequestCode.ATTENDANCE_CLOCK_OUT);
            }

            @Override
            public void onFailed(List<String> permissionsGranted, List<String> permissionsDenied) {
                if (!isAlive()) return;

                PermissionDialogUtil.showPermissionDeniedDialog(getContext(), "提示", "没有拍照权限，请在权限管理中开启");
            }
        });
    }

}
