/*
 * Helpers for attendance punches and related device checks. commitPunchPic loads a photo, rotates
 * and shrinks it, stamps the user id, employee number and address on it, compresses it to JPEG on
 * an IO thread, then uploads the bytes through OssUtils on the main thread. The object key is
 * either a previous address or a new name built from the punch day, employee number, clock type
 * and a hashed random part. Other methods show a camera permission dialog that leads to the app's
 * settings page and report whether GPS or network location is on.
 */
package com.quanodex.hrms;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;

import cn.quanodex.xinghuo.course.util.MD5Util;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewButton;
import com.xiao.framework.log.KLog;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ImageHelper;
import com.quanodex.xinghuo.manager.utils.ImageWaterUtil;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.utils.UserFaceHelper;
import com.quanodex.xinghuo.manager.widget.OaConfirmDialog;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HrmsUtil {
    private static final String TAG = "HrmsUtil";
    /**
     * Mixed with a fresh UUID before hashing in getMyOSSObjectKey; it is public and not final, so
     * other code can change it.
     */
    public static String RADOM_SEED = "<random-seed>";

    /**
     * callBack receives either the upload result from OssUtils or, if image handling throws,
     * onFailure with three null arguments.
     */
    public static void commitPunchPic( final Context context,
                                       final String beiginTime,
                                       final String address,
                                       String fileAbs,

                                       final String userId,
                                       final String employeeNum,
                                       final String clockType,

                                       final boolean isOldAddress,
                                       final String oldPicAddress,
                                       final UploadFile2OssCallBack callBack){
        KLog.i(TAG,"punch start fileAbs:"+fileAbs+"  clockType:"+clockType);
        Observable
                .just(fileAbs)
                .map(new Func1<String, byte[]>() {
                    @Override
                    public byte[] call(String fileAbs) {


                        // The rotation is read from the file and applied after loading, so a
                        // sideways photo is stored upright.
                        int degree = UserFaceHelper.getImageDegree(fileAbs);
                        //加载
                        Bitmap rawBitmap = ImageHelper.loadResizeBitmap(fileAbs,960,960);
                        //翻转
                        Bitmap bp = CommonUtil.rotateBitmap(degree, rawBitmap);

                        //画
                        bp = ImageWaterUtil.drawTextToLeftBottom(context, bp,userId,
                                7,
                                Color.WHITE,
                                10,
                                40);
                        // Each watermark call takes the previous result; only the last argument
                        // changes, 40, 30 then 20, across the userId, employeeNum and address
                        // lines.
                        bp = ImageWaterUtil.drawTextToLeftBottom(context, bp, employeeNum,
                                7,
                                Color.WHITE,
                                10,
                                30);

                        bp = ImageWaterUtil.drawTextToLeftBottom(context, bp, address,
                                7,
                                Color.WHITE,
                                10,
                                20);

                        //转byte
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // If the bitmap is null or recycled nothing is written, so an empty byte
                        // array still reaches onNext and is uploaded.
                        if (bp != null && !bp.isRecycled()){
                            bp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        }
                        return out.toByteArray();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown in the map step ends up here, and no upload is
                        // attempted.
                        KLog.throwable(TAG,"punch deal error",e,false);

                        if(callBack != null){
                            callBack.onFailure(null, null, null);
                        }
                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        KLog.i(TAG,"punch deal success "+(bytes == null ? "null" : bytes.length));

                        // When isOldAddress is true the earlier key is reused; otherwise a new key
                        // is built, and each build is different because of the UUID.
                        OssUtils.uploadFileToHrmsOss(context,
                                isOldAddress ? oldPicAddress :
                                getMyOSSObjectKey(beiginTime, employeeNum, clockType),
                                bytes,
                                callBack);
                    }

                    @Override
                    public void onStart() {

                    }
                });

    }

    /**
     * For employee number 1001 and clock type 2 the key reads "<punch day as
     * yyyyMMdd>_1001_2_<hash>.jpg".
     */
    private static String getMyOSSObjectKey(String beiginTime, String employeeNum, String clockType) {
        // 打卡图片名称格式：yyyyMMdd_员工工号_打卡类型_MD5(随机种子+UUID).jpg
        return DateUtil.formatDate(beiginTime, "yyyyMMdd")+"_"+employeeNum+"_"+clockType+"_"+MD5Util.encode(RADOM_SEED+ UUID.randomUUID().toString()) +".jpg";
    }


    /**
     * Holds only the most recently created dialog; the button listener dismisses it through this
     * field.
     */
    private static OaConfirmDialog cameraDialog;

    public static void showCameraPerssionDialog(final Context context) {
        // A null context returns quietly, and no dialog is shown.
        if(context == null) return;

        cameraDialog = new OaConfirmDialog(context, "请开启相机权限进行拍照，是否前去开启？",  true, "提示",

                new BorderRippleViewButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewButton rippleView) {
                HrmsUtil.getAppDetailSettingIntent(context);
                cameraDialog.dismiss();

            }
        });
        cameraDialog.show();
        // Reports the shown dialog to VdsAgent right after show.
        VdsAgent.showDialog((Dialog) cameraDialog);
    }

    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD is API 9 and FROYO is API 8, so the two branches together cover every SDK
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    public static final boolean isGPSOpen(final Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Returns true when either provider is enabled, so network location alone counts as open.
        return gps || network;
    }




}
