/*
 * Turns a finished camera capture into a clock-in or clock-out record. The caller first calls
 * beginTakePhoto, then forwards the activity result to onTakePhotoActivityResult, which checks how
 * long the capture took and uploads the photo through HrmsUtil.commitPunchPic. Only when the
 * upload succeeds does it post the attendance record with the returned object key. Time checks and
 * timestamps read the ticking clock of HomeAttendanceTimerHelper rather than the device clock. One
 * shared instance holds the loading dialog and the capture start values, so only one punch is
 * tracked at a time; closing the success dialog posts AttendanceSuccessEvent on RxBus.
 */
package com.quanodex.xinghuo.manager.frg.newhome.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.bus.RxBus;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.TimeUtil;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.hrms.HrmsUtil;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.constants.CommonRequestCode;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.BaiduLocationHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import calsadex.app.base.widget.dialog.FixedWidthDialog;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.server.bean.response.hr.attendance.AttendanceResult;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;
import calsadex.app.utils.AppPathUtil;
import calsadex.app.utils.os.JoyeEnvironment;

public class HomeAttendanceTakePhotoHelper {

    private final static String TAG = "HomeAttendanceTakePhotoHelper";

    private LoadingDialog mLoadingDialog;
    /**
     * Day start value handed unchanged to the photo upload; it stays null until beginTakePhoto
     * runs.
     */
    private String mTheDayBeginTime;
    /**
     * Ticked server time, in milliseconds, at which beginTakePhoto was called; the capture
     * deadline is measured from this value.
     */
    private long mTakePhotoBeginTime;
    /**
     * 3 * 60 * 1000 = 180000 ms, so a photo returned more than three minutes of ticked server time
     * after beginTakePhoto is rejected.
     */
    private final long MAX_TAKE_PHOTO_INTERVAL = 3 * 60 * 1000L;


    private static class SingletonHolder {
        private static final HomeAttendanceTakePhotoHelper INSTANCE = new HomeAttendanceTakePhotoHelper();
    }

    public static HomeAttendanceTakePhotoHelper getInstance() {
        return HomeAttendanceTakePhotoHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Must run before the camera is launched, because onTakePhotoActivityResult compares against
     * the time stored here and passes the day start on to the upload.
     */
    public void beginTakePhoto(String theDayBeginTime) {
        mTheDayBeginTime = theDayBeginTime;
        mTakePhotoBeginTime = HomeAttendanceTimerHelper.getInstance().getServerTime();
    }

    /**
     * Returns false only for request codes other than the two attendance codes, which leaves those
     * results to the caller; any attendance result, including a cancelled capture, is reported as
     * handled.
     */
    public boolean onTakePhotoActivityResult(final BaseFragment baseFragment, int requestCode, int resultCode, Intent data) {
        if (requestCode != CommonRequestCode.ATTENDANCE_CLOCK_IN && requestCode != CommonRequestCode.ATTENDANCE_CLOCK_OUT) {
            return false;
        }
        // Any result code other than RESULT_OK falls to default and is consumed with no dialog and
        // no upload.
        switch (resultCode) {
            default:
                return true;
            case Activity.RESULT_OK:
                // With beginTakePhoto at 1,000,000 and a result at 1,181,000 the gap is 181,000 >
                // 180,000, so the failure dialog is shown and nothing is uploaded; a gap of
                // exactly 180,000 still passes.
                if (HomeAttendanceTimerHelper.getInstance().getServerTime() - mTakePhotoBeginTime > MAX_TAKE_PHOTO_INTERVAL) {
                    showFailedDialog(baseFragment.getContext(), "打卡失败", "拍照超时");
                    return true;
                }
                // The file name in the attendance directory is fixed, so each capture is read
                // from, and overwrites, the same path.
                final File pic = new File(AppPathUtil.getAttendanceDirPath(baseFragment.getContext()), "attendance_pic.jpg");
                final BDLocation bdLocation = BaiduLocationHelper.getInstance().getBDLocation();
                // Without a location fix the upload gets an empty address instead of failing.
                final String address = bdLocation != null ? bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet() : "";
                final boolean isClockIn = requestCode == CommonRequestCode.ATTENDANCE_CLOCK_IN;
                // The loading dialog stays up across both the upload and the attendance request,
                // and each terminal callback below hides it.
                showLoadingDialog(baseFragment.getContext());
                // The upload callback decides whether the attendance request is sent at all; the
                // uploaded object's key becomes the photo URL value of the record.
                HrmsUtil.commitPunchPic(ManagerApplication.getInstance(), mTheDayBeginTime, address, pic.getAbsolutePath(),
                        UserService.getIns().getAccount(ManagerApplication.getInstance()),
                        UserService.getIns().getEmployeeNum(ManagerApplication.getInstance()),
                        isClockIn ? "CLOCKIN" : "CLOCKOUT",
                        false,
                        null,
                        new UploadFile2OssCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // If the fragment is gone after the upload, only the dialog is cleared; no
                        // attendance record is posted for the uploaded photo.
                        if (!baseFragment.isAlive()) {
                            hideLoadingDialog();
                            return;
                        }
                        if (isClockIn) {
                            clockIn(baseFragment, request.getObjectKey());
                        } else {
                            clockOut(baseFragment, request.getObjectKey());
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        KLog.i(TAG, "punch failed oss");
                        // Hidden before the alive check so the loading dialog never outlives a
                        // failed upload.
                        hideLoadingDialog();
                        if (!baseFragment.isAlive()) {
                            return;
                        }
                        showFailedDialog(baseFragment.getContext(), "打卡失败", "网络异常,请重试");
                    }
                });
                return true;
        }
    }

    /**
     * Builds the form for a clock-in request. Location keys appear only when a location fix
     * exists, and the remaining keys are always present.
     */
    private Map<String, String> getClockInParams(String object) {
        Map<String, String> params = new HashMap<>();
        // Stamped with the ticked server time when the request is built, not the capture time, in
        // the format yyyy-MM-dd HH:mm:ss.
        params.put("attendanceTime", TimeUtil.formatDate(new Date(HomeAttendanceTimerHelper.getInstance().getServerTime()), "yyyy-MM-dd HH:mm:ss"));
        params.put("attendanceType", "CLOCKIN");
        params.put("userAccount", AppHelper.getIUser().getAccount());
        params.put("clockInUrl", object);
        params.put("clockInAppVersion", JoyeEnvironment.Instance.getVersionName());
        params.put("clockInNetworkName", NetworkHelper.getAirtelName(ManagerApplication.getInstance()));
        params.put("clockInNetwork", String.valueOf(NetworkHelper.getNetWorkState(ManagerApplication.getInstance())));
        params.put("clockInPhoneModel", android.os.Build.MODEL);
        params.put("clockInPhoneVersion", android.os.Build.VERSION.RELEASE);
        final BDLocation bdLocation = BaiduLocationHelper.getInstance().getBDLocation();
        if (bdLocation != null) {
            params.put("clockInLatitude", String.valueOf(bdLocation.getLatitude()));
            params.put("clockInLongitude", String.valueOf(bdLocation.getLongitude()));
            params.put("clockInAddress", bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet());
        }
        // Replaces null values with empty strings in place through Map.Entry.setValue, so every
        // key present is sent with a non-null value; an account getter returning null, for
        // example, is sent as "".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return params;
    }


    /**
     * Same form as getClockInParams, with clockOut-prefixed keys and attendanceType CLOCKOUT;
     * attendanceTime and userAccount are shared key names.
     */
    private Map<String, String> getClockOutParams(String object) {
        Map<String, String> params = new HashMap<>();
        params.put("attendanceTime", TimeUtil.formatDate(new Date(HomeAttendanceTimerHelper.getInstance().getServerTime()), "yyyy-MM-dd HH:mm:ss"));
        params.put("attendanceType", "CLOCKOUT");
        params.put("userAccount", AppHelper.getIUser().getAccount());
        params.put("clockOutUrl", object);
        params.put("clockOutAppVersion", JoyeEnvironment.Instance.getVersionName());
        params.put("clockOutNetworkName", NetworkHelper.getAirtelName(ManagerApplication.getInstance()));
        params.put("clockOutNetwork", String.valueOf(NetworkHelper.getNetWorkState(ManagerApplication.getInstance())));
        params.put("clockOutPhoneModel", android.os.Build.MODEL);
        params.put("clockOutPhoneVersion", android.os.Build.VERSION.RELEASE);
        final BDLocation bdLocation = BaiduLocationHelper.getInstance().getBDLocation();
        if (bdLocation != null) {
            params.put("clockOutLatitude", String.valueOf(bdLocation.getLatitude()));
            params.put("clockOutLongitude", String.valueOf(bdLocation.getLongitude()));
            params.put("clockOutAddress", bdLocation.getCity() + bdLocation.getDistrict() + bdLocation.getStreet());
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return params;
    }

    /**
     * Sends the clock-in record through a subscriber registered with the fragment; every outcome
     * hides the loading dialog before anything else.
     */
    private void clockIn(final BaseFragment baseFragment, String object) {
        KLog.i(TAG, "clockIn api " + object);
        Map<String, String> params = getClockInParams(object);
        // Clock-in and clock-out go to the same addAttendance call; only the parameter map tells
        // them apart.
        baseFragment.addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getHrHttpServer().getHrApi().addAttendance(params), new BaseSubscriber<AttendanceResult>() {
            @Override
            public void onFailed(Throwable e, String errorMsg, boolean isDropError) {
                KLog.i(TAG, "clockIn failed api onError");
                hideLoadingDialog();
                showFailedDialog(baseFragment.getContext(), "打卡失败", "网络异常,请重试");
            }

            @Override
            public void onSuccess(AttendanceResult result) {
                hideLoadingDialog();
                // A response can arrive without a transport error yet report isSuccess false; that
                // path shows the server's message instead of the network message.
                if (result.isSuccess()) {
                    KLog.d(TAG, "clockIn success");
                    try {
                        // Parses the server's clock-in stamp as yyyy-MM-dd HH:mm:ss and keeps only
                        // HH:mm:ss, so a stamp whose time part is 08:59:30 is shown as 08:59:30.
                        showSuccessDialog(baseFragment.getContext(), DateUtil.convertDateToString("HH:mm:ss", DateUtil.convertStringToDate("yyyy-MM-dd HH:mm:ss", result.getUserAttendance().getAttendanceClockInTime())), "打卡成功", "上班");
                    } catch (Exception e) {
                        KLog.throwable(TAG, "clockIn failed parse result", e, false);
                    }
                    return;
                }
                KLog.i(TAG, "clockIn failed api onNext");
                showFailedDialog(baseFragment.getContext(), "更新失败", result.getMsg());
            }
        }));
    }

    /**
     * Mirror of clockIn that reads the clock-out time from the response and passes the clock-out
     * label to the success dialog.
     */
    private void clockOut(final BaseFragment baseFragment, String object) {
        KLog.i(TAG, "clockOut api " + object);
        Map<String, String> params = getClockOutParams(object);
        baseFragment.addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getHrHttpServer().getHrApi().addAttendance(params), new BaseSubscriber<AttendanceResult>() {
            @Override
            public void onFailed(Throwable e, String errorMsg, boolean isDropError) {
                KLog.i(TAG, "clockOut failed api onError");
                hideLoadingDialog();
                showFailedDialog(baseFragment.getContext(), "打卡失败", "网络异常,请重试");
            }

            @Override
            public void onSuccess(AttendanceResult result) {
                hideLoadingDialog();
                if (result.isSuccess()) {
                    KLog.d(TAG, "clockOut success");
                    try {
                        showSuccessDialog(baseFragment.getContext(), DateUtil.convertDateToString("HH:mm:ss", DateUtil.convertStringToDate("yyyy-MM-dd HH:mm:ss", result.getUserAttendance().getAttendanceClockOutTime())), "打卡成功", "下班");
                    } catch (Exception e) {
                        KLog.throwable(TAG, "clockOut failed parse result", e, false);
                    }
                    return;
                }
                KLog.i(TAG, "clockOut failed api onNext");
                showFailedDialog(baseFragment.getContext(), "更新失败", result.getMsg());
            }
        }));
    }


    /**
     * Dismisses any dialog left from an earlier punch before creating a new one, so the single
     * field never loses track of a visible dialog.
     */
    private void showLoadingDialog(Context context) {
        DialogUtil.dismissDialog(mLoadingDialog);
        mLoadingDialog = null;
        // When the context cannot show a dialog, the field stays null and later hide calls have
        // nothing to dismiss.
        if (DialogUtil.canShowDialog(context)) {
            mLoadingDialog = new LoadingDialog(context, true);
            mLoadingDialog.show();
            VdsAgent.showDialog(mLoadingDialog);
        }
    }

    private void hideLoadingDialog() {
        DialogUtil.dismissDialog(mLoadingDialog);
        mLoadingDialog = null;
    }

    /**
     * Shows the punch time in a dialog that closes when the view with id succDialog is tapped.
     */
    private void showSuccessDialog(Context context, String time, String content, String typeStr) {
        if (!DialogUtil.canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new FixedWidthDialog(context, R.style.dialog2, 0.75f);
        dialog.setContentView(R.layout.dialog_att_succ);
        ((TextView) dialog.findViewById(R.id.content)).setText(content);
        ((TextView) dialog.findViewById(R.id.state)).setText(typeStr);
        ((TextView) dialog.findViewById(R.id.time)).setText(time);
        dialog.findViewById(R.id.succDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogUtil.dismissDialog(dialog);
            }
        });
        // The event is posted from the dismiss listener, so subscribers learn of the success only
        // after the dialog closes.
        dialog.setOnDismissListener(DialogUtil.DetachDialogDismissListener.wrap(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RxBus.getInstance().post(new AttendanceEvents.AttendanceSuccessEvent());
            }
        }));
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Failure dialog with a caller-supplied title and message that closes when the view with id
     * failedFialog is tapped; unlike the success dialog, it posts no event.
     */
    private void showFailedDialog(Context context, String title, String msg) {
        if (!DialogUtil.canShowDialog(context)) {
            return;
        }
        final Dialog dialog = new FixedWidthDialog(context, R.style.dialog2, 0.7f);
        dialog.setContentView(R.layout.dialog_att_faied);
        ((TextView) dialog.findViewById(R.id.failed_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.error_msg)).setText(msg);
        dialog.findViewById(R.id.failedFialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DialogUtil.dismissDialog(dialog);
            }
        });
        dialog.show();
        VdsAgent.showDialog(dialog);
    }


}
