/*
 * Native side of a web page's JavaScript bridge: each protected handler takes the page's JSON
 * payload and a CallBackFunction and answers with a ResponseData code. The codes are 200 for
 * success, 201 when the user cancels, 300 for bad or missing parameters and 400 for failure.
 * Simple handlers reply at once. The scanner, camera, album, recording and upload flows store the
 * callback in a field, start an activity, permission request or background job, and reply later
 * when results are routed back through onActivityResult, the EasyImage entry points or listener
 * callbacks. A non-null pending callback marks a flow as busy, and each flow's clear method resets
 * it. isDead() guards late results against a page that has gone.
 */
package com.quanodex.xinghuo.manager.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.util.DisplayUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scanlibrary.HomeworkCropActivity;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.Base64Util;
import com.xiao.framework.utils.FileUtil;
import com.xiao.framework.utils.ImageUtil;
import com.xiao.framework.utils.SystemUIUtil;
import com.xiao.framework.utils.UriUtil;
import com.xiao.framework.utils.XPermissionUtil;
import com.xiao.libwebview.bean.ResponseData;
import com.xiao.libwebview.bridge.CallBackFunction;
import com.xiao.libwebview.bridge.XiaoAppNativeBridge;
import com.quavono.xiaoapp.baseservices.net.ResponseCode;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quavono.xiaoapp.baseservices.userCenter.entity.UserResponse;
import com.quavono.xiaoapp.baseservices.userCenter.net.UserAPIImpl;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.doubletech.CommonOssCommiteUtil;
import com.quanodex.entity.OSSSTSConfig;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.ScanActivity;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.web.bean.request.H5Data;
import com.quanodex.xinghuo.manager.web.bean.request.NavigateToData;
import com.quanodex.xinghuo.manager.web.bean.request.RecordEndData;
import com.quanodex.xinghuo.manager.web.bean.request.TakeAlbumData;
import com.quanodex.xinghuo.manager.web.bean.request.TakePhotoCropData;
import com.quanodex.xinghuo.manager.web.bean.request.TakePhotoUploadData;
import com.quanodex.xinghuo.manager.web.bean.request.WebShareData;
import com.quanodex.xinghuo.manager.web.helper.WebImageDownloader;
import com.quanodex.xinghuo.manager.web.helper.WebImageDownloaderKt;
import com.quanodex.xinghuo.manager.web.helper.share.WebShareDialog;
import com.quanodex.xinghuo.manager.web.oss.teaching.OssTeachingHelper;
import com.quanodex.xinghuo.manager.web.oss.teaching.OssUploadListener;
import com.quanodex.xinghuo.manager.web.oss.teaching.OssUploadRequestInfo;
import com.quanodex.xinghuo.manager.web.oss.teaching.OssUploadResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.BaseApplication;
import calsadex.app.imageselector.AlbumActivity;
import calsadex.app.utils.AppPathUtil;
import calsadex.app.utils.CustomSystemUtil;
import calsadex.app.utils.JSONUtils;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.base.BaseFrg;

import kotlin.jvm.functions.Function2;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One instance serves one page. It keeps that page's fragment, log tag and bridge, plus the
 * pending state of each asynchronous flow, so two calls of the same flow from one page cannot
 * overlap where a busy guard exists.
 */
public class BridgeHandlerHelper {

    /**
     * Used only to push upload progress to a named JavaScript function; when it is null the
     * progress callbacks return without sending anything.
     */
    private XiaoAppNativeBridge mXiaoAppNativeBridge;
    /**
     * Page reference checked by isDead() and used by the recording listener and audio upload. It
     * is set to null by clear(), after which every late callback sees a dead page and returns.
     */
    private Fragment mFragment;
    /**
     * Tag for every KLog call here; it is also passed to CustomSystemUtil.toSelfSetting.
     */
    private String mPageTag;

    /**
     * Converts incoming JsonObject payloads into the request beans and turns navigation headers
     * and body back into JSON strings.
     */
    private final Gson mGson = new Gson();

    /**
     * The fragment passed here is the one isDead() watches; the handler methods also take their
     * own fragment argument for launching activities and permission requests.
     */
    public BridgeHandlerHelper(Fragment context, String pageTag, XiaoAppNativeBridge xiaoAppNativeBridge) {
        this.mFragment = context;
        this.mPageTag = pageTag;
        this.mXiaoAppNativeBridge = xiaoAppNativeBridge;
    }

    /**
     * Full teardown for when the page goes away. It stops and deletes any recording, cancels
     * pending crop and album uploads with their callbacks, and then drops the page reference.
     */
    public void clear() {
        clearAudioRecord();
        clearTakePhotoCrop();
        clearTakeAlbum();


        // Nulled after the clears so isDead() returns true from here on, and any recorder, decode
        // or upload callback that still arrives returns without replying or touching the page.
        mFragment = null;
    }
    
    /**
     * 清理录音、拍照裁剪、相册选择的状态，但保留页面引用
     */
    public void clearSomethingSpecial() {
        // Same resets as clear(), but mFragment stays set, so the helper keeps working for later
        // bridge calls on the same page.
        clearAudioRecord();
        clearTakePhotoCrop();
        clearTakeAlbum();
    }


    /**
     * Negation used by the Rx subscribers so they can bail out before touching a pending callback.
     */
    private boolean isAlive() {
        return !isDead();
    }

    /**
     * True once clear() has run or LifeUtils reports the fragment or its activity as finished; the
     * asynchronous flows check it before replying.
     */
    private boolean isDead() {
        return mFragment == null || LifeUtils.isDead(mFragment.getActivity(), mFragment);
    }


    /**
     * Routes an activity result by request code. True means the result was consumed. Each branch
     * returns false when its flow has no pending callback, and unknown codes return false so the
     * caller can handle them itself.
     */
    protected boolean onActivityResult(Fragment context, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case WebRequestCode.REQUEST_CODE_INVOKE_SCANNER: {
                return invokeScannerOnActivityResult(context, resultCode, data);
            }
            case WebRequestCode.REQUEST_CODE_TAKE_PHOTO_CROP: {
                return takePhotoCropOnActivityResult(context, resultCode, data);
            }
            case WebRequestCode.REQUEST_CODE_TAKE_ALBUM: {
                return takeAlbumOnActivityResult(context, resultCode, data);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Camera error from EasyImage. The type is the one given to EasyImage.openCamera, so it
     * selects the flow that opened the camera, and the exception's stack trace becomes the message
     * text appended to the 400 reply.
     */
    protected void onImagePickerError(BaseFrg context, Exception e, EasyImage.ImageSource source, int type) {
        switch (type) {
            case WebRequestCode.EASY_IMAGE_TYPE_TAKE_PHOTO_UPLOAD: {
                takePhotoUploadEasyImageResult(context, false, false, null, Log.getStackTraceString(e));
                break;
            }
            case WebRequestCode.EASY_IMAGE_TYPE_TAKE_PHOTO_CROP: {
                takePhotoCropEasyImageResult(context, false, false, null, Log.getStackTraceString(e));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Only the first picked file is used, so the list must hold at least one file or get(0)
     * throws.
     */
    protected void onImagesPicked(BaseFrg context, List<File> imageFiles, EasyImage.ImageSource source, int type) {
        switch (type) {
            case WebRequestCode.EASY_IMAGE_TYPE_TAKE_PHOTO_UPLOAD: {
                takePhotoUploadEasyImageResult(context, true, false, imageFiles.get(0), null);
                break;
            }
            case WebRequestCode.EASY_IMAGE_TYPE_TAKE_PHOTO_CROP: {
                takePhotoCropEasyImageResult(context, true, false, imageFiles.get(0), null);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * A cancelled camera maps to the 201 reply of whichever flow opened it; other types are
     * ignored.
     */
    protected void onCanceled(BaseFrg context, EasyImage.ImageSource source, int type) {
        switch (type) {
            case WebRequestCode.EASY_IMAGE_TYPE_TAKE_PHOTO_UPLOAD: {
                takePhotoUploadEasyImageResult(context, false, true, null, null);
                break;
            }
            case WebRequestCode.EASY_IMAGE_TYPE_TAKE_PHOTO_CROP: {
                takePhotoCropEasyImageResult(context, false, true, null, null);
                break;
            }
            default: {
                break;
            }
        }
    }

    // 获取平台信息
    protected void getPlatformInfo(Context context, CallBackFunction function) {

        // Values are read fresh on each call. Build.VERSION.SDK_INT is the API level, so a device
        // at API 30 reports "Android 30", not a release version name.
        JsonObject data = new JsonObject();
        data.addProperty("brand", Build.BRAND);
        data.addProperty("model", Build.MODEL);
        data.addProperty("system", "Android " + Build.VERSION.SDK_INT);
        data.addProperty("statusBarHeight", DisplayUtil.getStatusBarHeight(context)); // 状态栏高度
        data.addProperty("naviBarHeight", context.getResources().getDimensionPixelSize(R.dimen.common_web_title_bar_height)); // 导航栏高度

        // Always succeeds; there is no failure path in this handler.
        function.callBack(new ResponseData(200, "成功", data));
    }

    // 获取定位信息
    protected void getLocation(final BaseFrg fragment, final CallBackFunction function) {
        // Fine and coarse location are requested together, so the flow succeeds on the shared
        // success path only.
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        fragment.getPermissions(permissionList, WebRequestCode.PERMISSION_CODE_LOCATION, new BaseFrg.PermissionResultListener() {
            @Override
            public void onSuccess(List<String> grantedReadPhoneStatePermissions) {
                // Reads only cached fixes through getLastKnownLocation and never starts a new
                // location request, so a device with no recent fix gets a 400 even when permission
                // is granted.
                Location location = getLastKnownLocation(fragment.getContext());
                if (location == null) {
                    ResponseData responseData = new ResponseData(400, "获取定位异常", null);
                    function.callBack(responseData);
                } else {
                    JsonObject data = new JsonObject();
                    data.addProperty("latitude", location.getLatitude()); // 纬度
                    data.addProperty("longitude", location.getLongitude()); // 经度
                    data.addProperty("accuracy", location.getAccuracy()); // 以米为单位的精度（米）

                    ResponseData responseData = new ResponseData(200, "成功", data);
                    function.callBack(responseData);
                }
            }

            @Override
            public void onFailed(List<String> grantedReadPhoneStatePermissions, List<String> deniedReadPhoneStatePermissions) {
                // These two flags are only logged; the reply is the same 400 whichever permission
                // was refused.
                boolean fineDenied = deniedReadPhoneStatePermissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION) >= 0;
                boolean coarseDenied = deniedReadPhoneStatePermissions.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION) >= 0;
                KLog.i(mPageTag, "fineDenied:" + fineDenied + "  coarseDenied:" + coarseDenied, false);

                ResponseData responseData = new ResponseData(400, "请开启应用定位权限", null);
                function.callBack(responseData);
            }
        });
    }
    
    /**
     * Takes the cached fix with the smallest accuracy radius across the enabled providers, because
     * getProviders(true) lists only enabled ones. For example, a gps fix at 5 m beats a network
     * fix at 30 m. It returns null when no provider has a cached fix.
     */
    private Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    // 设置状态栏背景色
    protected void setStatusBarBgColor(Activity activity, JsonObject data, CallBackFunction function) {
        // A missing payload is rejected before any field is read, which would otherwise throw
        // outside the try below.
        if (data == null) {
            // 失败（data不能为空）
            function.callBack(new ResponseData(300, "data不能为空", null));
            return;
        }

        boolean result = false;
        // Placeholder only: the status bar is changed just when result is true, and by then argb
        // has been overwritten by the parsed color.
        int argb = 0xFFFFFFFF;
        try {
            // A missing bgColor or opacity key makes data.get(...) return null, so the call throws
            // and the catch below turns it into the 300 reply.
            String bgColor = data.get("bgColor").getAsString();
            float opacity = data.get("opacity").getAsFloat();
            // Maps opacity 0..1 onto alpha 0..255 and clamps the result. For example, 0.5 gives
            // (int)127.5 = 127, 1.2 gives 306 which is clamped to 255, and -0.3 gives -76 which is
            // clamped to 0.
            int alpha = Math.min(0xFF, Math.max(0x00, (int)(opacity * 0xFF)));

            // Color.parseColor accepts #RRGGBB, #AARRGGBB or a color name and throws
            // IllegalArgumentException otherwise. Any alpha in the string is replaced by the
            // opacity-derived alpha on the next line.
            argb = Color.parseColor(bgColor);
            argb = ColorUtils.setAlphaComponent(argb, alpha);

            result = true;
        } catch (Throwable tr) {
            KLog.throwable(mPageTag, "setStatusBarBgColor", tr, false);
            result = false;
        }

        if (result) {
            SystemUIUtil.setStatusBarColor(activity, argb);
            function.callBack(new ResponseData(200, "成功", null));
        } else {
            function.callBack(new ResponseData(300, "参数错误", null));
        }
    }

    // 跳转H5页面
    protected void navigateTo(final Fragment fragment, int nowH5Level, final JsonObject data, final CallBackFunction function) {
        // Checked first because Gson.fromJson returns null for a null element, and
        // navigateToData.getUrl() would then fail.
        if (data == null) {
            // 失败（data不能为空）
            function.callBack(new ResponseData(300, "data不能为空", null));
            return;
        }
        NavigateToData navigateToData = mGson.fromJson(data, NavigateToData.class);
        // The reply is sent before the new page starts, so it only confirms the launch; nothing
        // from the opened page comes back through this callback.
        function.callBack(new ResponseData(200, "成功", null));
        // The opened page gets this page's level plus one. Headers and body are turned back into
        // JSON strings; Gson writes a null object as the text "null".
        CommonWebActivity.startNavigateToForResult(
                fragment,
                navigateToData.getUrl(),
                nowH5Level + 1,
                navigateToData.getMethod(),
                mGson.toJson(navigateToData.getHeaders()),
                mGson.toJson(navigateToData.getBody())
        );
    }

    // 关闭当前页面，返回上一页面或多级页面
    protected void navigateBack(Activity activity, int nowH5Level, JsonObject data, CallBackFunction function) {
        // Default closes one page. An explicit delta of 0 is treated as 1 below, so this call
        // always closes at least the current page when it can.
        int delta = 1;
        if (data != null && data.has("delta")) {
            delta = data.get("delta").getAsInt();
        }
        if (delta == 0) {
            delta = 1;
        }
        function.callBack(new ResponseData(200, "成功", null));
        // Only a CommonWebActivity at a non-negative level actually closes. Any other host gets
        // the 200 reply and stays open. As an example, delta 3 finishes this page and hands 2 to
        // the page below through the result intent.
        if (activity instanceof CommonWebActivity && nowH5Level >= 0) {
            Intent intent = new Intent();
            // 返回给上一级页面的delta为当前delta减1
            intent.putExtra("delta", delta - 1);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    // 设置、获取H5数据
    protected void h5Data(JsonObject data, CallBackFunction function) {
        // Gson.fromJson returns null for a null element, so a missing payload reaches the 300
        // reply below instead of throwing.
        H5Data h5Data = mGson.fromJson(data, H5Data.class);
        if (h5Data == null || h5Data.getMethod() == null) {
            // 失败（参数错误）
            function.callBack(new ResponseData(300, "参数错误", null));
            return;
        }

        // The match is on exact, case-sensitive text: only "get" and "set" are accepted, so "GET"
        // falls to the 300 default.
        switch (h5Data.getMethod()) {
            case "get": {
                // Values come from the H5DataHelper singleton, so data set by one page can be read
                // by another page in the same process.
                JsonObject h5DataJson = H5DataHelper.getInstance().getH5Data(h5Data.getH5KeyArray());
                JsonObject callBackData = new JsonObject();
                callBackData.add("h5DataJson", h5DataJson);
                function.callBack(new ResponseData(200, "成功", callBackData));
                break;
            }
            case "set": {
                // The reply carries whatever object setH5Data returns, wrapped under h5DataJson
                // just as in the get case.
                JsonObject h5DataJson = H5DataHelper.getInstance().setH5Data(h5Data.getH5DataJson());
                JsonObject callBackData = new JsonObject();
                callBackData.add("h5DataJson", h5DataJson);
                function.callBack(new ResponseData(200, "成功", callBackData));
                break;
            }
            default: {
                function.callBack(new ResponseData(300, "参数method错误", null));
                break;
            }
        }
    }

    protected void getToken(final Fragment fragment, final JsonObject data, final CallBackFunction function) {
        // only a page of the app's own servers gets the token
        WebView webView = fragment instanceof BaseWebFragment ? ((BaseWebFragment) fragment).getWebView() : null;
        // A host that is not a BaseWebFragment has no WebView here, so it takes the same 400 path
        // as a foreign URL.
        if (webView == null || !XHBuildConfig.isOwnUrl(webView.getUrl())) {
            callBackToken(function, null);
            return;
        }

        // Without refresh=true the stored token is returned at once without any network call.
        boolean refresh = false;
        if (data != null) {
            if (data.has("refresh")) {
                refresh = data.get("refresh").getAsBoolean();
            }
        }

        if (refresh) {
            // The refresh request runs on the io scheduler and its results are delivered on the
            // main thread, so the callbacks below can touch UserService and the fragment directly.
            UserAPIImpl.getIns().refreshToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed refresh still answers with whatever token is already
                            // stored, so the page gets the old token instead of an error when one
                            // exists.
                            KLog.throwable(mPageTag, "getToken", e, false);

                            // A page that has gone gets no reply at all.
                            if (LifeUtils.isDead(fragment.getActivity(), fragment)) {
                                return;
                            }

                            callBackToken(function, UserService.getIns().getToken());
                        }

                        @Override
                        public void onNext(UserResponse userResponse) {
                            if (LifeUtils.isDead(fragment.getActivity(), fragment)) {
                                return;
                            }

                            // The response is stored only when its result code matches the success
                            // code; otherwise the previously stored token is returned unchanged.
                            if (userResponse != null && userResponse.getResultCode() == Integer.valueOf(ResponseCode.SUCCESS.getCode())) {
                                UserService.getIns().setUserResponse(fragment.getActivity(), userResponse);
                            }

                            callBackToken(function, UserService.getIns().getToken());
                        }
                    });
        } else {
            callBackToken(function, UserService.getIns().getToken());
        }
    }

    /**
     * Shared reply for every getToken path: a null or empty token gives 400, anything else gives
     * 200 with the token under "token".
     */
    private void callBackToken(CallBackFunction function, String token) {
        if (TextUtils.isEmpty(token)) {
            function.callBack(new ResponseData(400, "获取Token失败", null));
        } else {
            JsonObject callBackData = new JsonObject();
            callBackData.addProperty("token", token);
            function.callBack(new ResponseData(200, "成功", callBackData));
        }
    }

    // 下载网络图片到手机相册
    protected void downloadImageToPhotosAlbum(final BaseFrg fragment, JsonObject data, final CallBackFunction function) {
        // A missing payload, a missing url key or an empty url all lead to the 300 reply below.
        String url = null;
        if (data != null) {
            if (data.has("url")) {
                url = data.get("url").getAsString();
            }
        }

        if (TextUtils.isEmpty(url)) {
            function.callBack(new ResponseData(300, "参数错误", null));
            return;
        }

        WebImageDownloader downloader = new WebImageDownloader();
        // The downloader reports back through a Kotlin Function2, which must return a Void, hence
        // the explicit return null.
        downloader.startDownload(fragment, url, new Function2<Integer, String, Void>() {
            @Override
            public Void invoke(Integer resultCode, String message) {
                // A page that has gone gets no reply; the download outcome is then dropped.
                if (LifeUtils.isDead(fragment.getActivity(), fragment)) {
                    return null;
                }

                // Any result code other than the success constant is passed through as a 400 using
                // the downloader's own message.
                if (resultCode == WebImageDownloaderKt.RESULT_MESSAGE_SUCCESS) { // 下载成功
                    ResponseData successResponseData = new ResponseData(200, "保存成功", null);
                    function.callBack(successResponseData);
                } else { // 下载失败
                    ResponseData errorResponseData = new ResponseData(400, message, null);
                    function.callBack(errorResponseData);
                }
                return null;
            }
        });
    }

    // 分享功能
    protected void share(final BaseFrg fragment, JsonObject data, final CallBackFunction function) {
        // Gson.fromJson returns null for a null payload, which gives the 300 reply.
        WebShareData webShareData = mGson.fromJson(data, WebShareData.class);
        if (webShareData == null) {
            function.callBack(new ResponseData(300, "参数错误", null));
            return;
        }

        if (!webShareData.isShareTypeSupport()) {
            function.callBack(new ResponseData(300, "不支持的分享类型", null));
            return;
        }

        // The page is answered only when the dialog is dismissed, carrying whatever channel the
        // dialog recorded as selected. The cast relies on the dismissed dialog being the
        // WebShareDialog shown here.
        WebShareDialog.showDialog(fragment, webShareData, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (LifeUtils.isDead(fragment.getActivity(), fragment)) {
                    return;
                }

                WebShareDialog webShareDialog = (WebShareDialog) dialog;
                JsonObject callBackData = new JsonObject();
                callBackData.addProperty("channel", webShareDialog.getSelectWebShareChannel());
                ResponseData responseData = new ResponseData(200, "成功", callBackData);
                function.callBack(responseData);
            }
        });
    }

    // 调用扫一扫
    protected void invokeScanner(final Fragment fragment, JsonObject data, CallBackFunction function) {
        // The tip text is optional; null is put into the intent when no text key is given.
        String scanTip = null;
        if (data != null) {
            if (data.has("text")) {
                scanTip = data.get("text").getAsString();
            }
        }
        // Only one scanner callback is kept, so a second call before the first result arrives
        // replaces it, and only the later caller is answered.
        mInvokeScannerfunction = function;
        Intent intent = new Intent(fragment.getContext(), ScanActivity.class);
        intent.putExtra(ScanActivity.ENTIRY_ISBOTTOMVISIBLE, true);
        intent.putExtra(ScanActivity.ENTIRY_SCAN_TIP, scanTip);
        // The result comes back through onActivityResult with this code and is handled in
        // invokeScannerOnActivityResult.
        fragment.startActivityForResult(intent, WebRequestCode.REQUEST_CODE_INVOKE_SCANNER);
    }

    private CallBackFunction mInvokeScannerfunction;

    /**
     * Returns false when nothing is pending so the caller can treat the result as unhandled.
     */
    protected boolean invokeScannerOnActivityResult(Fragment context, int resultCode, Intent data) {
        if (mInvokeScannerfunction == null) {
            return false;
        }

        String scanResult = null;
        // A result other than RESULT_OK, a missing intent or an empty scan string are all reported
        // as the 201 cancel.
        if (resultCode == Activity.RESULT_OK && data != null) {
            scanResult = data.getStringExtra(ScanActivity.ENTIRY_SCAN_RESULT);
        }

        if (TextUtils.isEmpty(scanResult)) {
            ResponseData responseData = new ResponseData(201, "取消", null);
            mInvokeScannerfunction.callBack(responseData);
        } else {
            JsonObject data1 = new JsonObject();
            data1.addProperty("content", scanResult);
            ResponseData responseData = new ResponseData(200, "成功", data1);
            mInvokeScannerfunction.callBack(responseData);
        }

        // Cleared after replying so a repeated or stray result with the same code is not answered
        // twice.
        mInvokeScannerfunction = null;
        return true;
    }

    // 拍照并上传指定服务器
    private CallBackFunction mTakePhotoUploadFunction;
    /**
     * Upload target and STS credentials copied from the page's request; they are read when the
     * photo is ready. Its companion callback field doubles as the busy flag for this flow.
     */
    private OSSSTSConfig mTakePhotoUploadConfig;

    protected void takePhotoUpload(final BaseFrg fragment, JsonObject data, final CallBackFunction function) {
        // A null payload makes Gson return null, which gives the 300 reply.
        TakePhotoUploadData params = mGson.fromJson(data, TakePhotoUploadData.class);
        if (params == null) {
            function.callBack(new ResponseData(300, "data不能为空", null));
            return;
        }

        // Only one photo upload may be pending; while the stored callback is set, further calls
        // get 400.
        if (mTakePhotoUploadFunction != null) {
            function.callBack(new ResponseData(400, "不支持同时拍照上传", null));
            return;
        }

        // Every upload setting comes from the page's own request, including credentials, bucket,
        // endpoint, the destination path and name, and the server callback settings.
        mTakePhotoUploadConfig = new OSSSTSConfig();
        mTakePhotoUploadConfig.setAccessKeyId(params.getAccessKeyId());
        mTakePhotoUploadConfig.setAccessKeySecret(params.getAccessKeySecret());
        mTakePhotoUploadConfig.setSecurityToken(params.getSecurityToken());
        mTakePhotoUploadConfig.setBucketName(params.getBucketName());
        mTakePhotoUploadConfig.setEndpoint(params.getEndPoint());
        mTakePhotoUploadConfig.setExpiration(params.getExpiration());
        mTakePhotoUploadConfig.setFile_path(params.getFilePath());
        mTakePhotoUploadConfig.setFile_name(params.getFileName());
        mTakePhotoUploadConfig.setCallback(params.getCallback());
        mTakePhotoUploadConfig.setCallbackBody(params.getCallbackBody());
        mTakePhotoUploadConfig.setCallbackBodyType(params.getCallbackBodyType());
        // Stored last, after the config is complete, so any camera result that sees a non-null
        // callback also finds a filled config.
        mTakePhotoUploadFunction = function;

        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        fragment.getPermissions(permissionList, WebRequestCode.PERMISSION_CODE_CAMERA_TAKE_PHOTO_UPLOAD, new BaseFrg.PermissionResultListener() {
            @Override
            public void onSuccess(List<String> grantedReadPhoneStatePermissions) {
                // Skips the camera if the pending request was dropped while the permission prompt
                // was open.
                if (mTakePhotoUploadFunction == null) {
                    return;
                }
                // The photo comes back through onImagesPicked, onImagePickerError or onCanceled,
                // which route this type to takePhotoUploadEasyImageResult.
                EasyImage.openCamera(fragment, WebRequestCode.EASY_IMAGE_TYPE_TAKE_PHOTO_UPLOAD);
            }

            @Override
            public void onFailed(List<String> grantedReadPhoneStatePermissions, List<String> deniedReadPhoneStatePermissions) {
                if (mTakePhotoUploadFunction == null) {
                    return;
                }
                ResponseData responseData = new ResponseData(400, "请开启应用相机权限", null);
                mTakePhotoUploadFunction.callBack(responseData);
                mTakePhotoUploadFunction = null;
            }
        });
    }

    /**
     * Ends or continues the photo-upload flow. Cancel gives 201, a camera error gives 400 with its
     * message, and a photo starts the upload. It does nothing when no request is pending.
     */
    private void takePhotoUploadEasyImageResult(BaseFrg fragment, boolean success, boolean cancelTakePhoto, File imageFile, String errorMsg) {
        if (mTakePhotoUploadFunction == null) {
            return;
        }
        if (!success) {
            if (cancelTakePhoto) {
                ResponseData responseData = new ResponseData(201, "取消拍照", null);
                mTakePhotoUploadFunction.callBack(responseData);
            } else {
                ResponseData responseData = new ResponseData(400, "拍照失败：" + errorMsg, null);
                mTakePhotoUploadFunction.callBack(responseData);
            }
            mTakePhotoUploadFunction = null;
            return;
        }

        // The local photo is uploaded under the requested path and name with the stored config;
        // the reply waits for the upload callback below.
        CommonOssCommiteUtil.commitPunchPic(fragment.getContext(), imageFile.getAbsolutePath(), mTakePhotoUploadConfig.getFile_path(), mTakePhotoUploadConfig.getFile_name(), mTakePhotoUploadConfig, new UploadFile2OssCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Either condition drops the result without replying; in the dead-page case the
                // pending callback stays set.
                if (mTakePhotoUploadFunction == null || LifeUtils.isDead(fragment.getActivity(), fragment)) {
                    return;
                }

                JsonObject data = new JsonObject();
                // filePath is the OSS object key that was written; url is read from the "filePath"
                // field of the server callback body, or "" when that field is absent.
                data.addProperty("filePath", request.getObjectKey());
                data.addProperty("url", JSONUtils.getString(result.getServerCallbackReturnBody(), "filePath", ""));

                ResponseData responseData = new ResponseData(200, "成功", data);
                mTakePhotoUploadFunction.callBack(responseData);
                mTakePhotoUploadFunction = null;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (mTakePhotoUploadFunction == null || LifeUtils.isDead(fragment.getActivity(), fragment)) {
                    return;
                }

                // Both exception objects are only logged; the page receives a generic 400.
                KLog.i(mPageTag, "takePhotoUpload failed request:" + request + "  clientExcepion:" + clientExcepion + "  serviceException:" + serviceException);

                ResponseData responseData = new ResponseData(400, "上传失败", null);
                mTakePhotoUploadFunction.callBack(responseData);
                mTakePhotoUploadFunction = null;
            }
        });
    }

    // 前往系统设置界面
    protected void goSetting(final Fragment fragment, JsonObject data, final CallBackFunction function) {
        // Replies with whatever toSelfSetting returns; 200 does not mean the user changed anything
        // in settings.
        if(CustomSystemUtil.toSelfSetting(mPageTag, fragment.getContext())) {
            function.callBack(new ResponseData(200, "成功", null));
        } else {
            function.callBack(new ResponseData(400, "失败", null));
        }
    }

    // 检测授权并获取授权
    protected void getPermission(final BaseFrg fragment, JsonObject data, final CallBackFunction function) {
        // The type arrives as a string; unknown or missing types produce no permission list and
        // are rejected below.
        String type = null;
        if (data != null) {
            if (data.has("type")) {
                type = data.get("type").getAsString();
            }
        }

        // Replaced with "" because a switch on a null String throws NullPointerException; "" falls
        // to the default branch instead.
        if (type == null) {
            type = "";
        }

        List<String> permissionList = new ArrayList<>();
        // Each supported type maps to one or two Android permissions, and location and storage
        // request a pair each.
        switch (type) {
            case "location": {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            }
            case "storage": {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            }
            case "record": {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
                break;
            }
            case "camera": {
                permissionList.add(Manifest.permission.CAMERA);
                break;
            }
            default: {
                break;
            }
        }

        // The unknown type is echoed in the 300 message; a missing type shows as an empty string.
        if (permissionList.isEmpty()) {
            function.callBack(new ResponseData(300, "不支持的权限类型："+type, null));
            return;
        }

        // onSuccess answers 200 and onFailed answers 400; the denied list is not reported back to
        // the page.
        fragment.getPermissions(permissionList, WebRequestCode.PERMISSION_CODE_BRIDGE_GET_PERMISSION, new BaseFrg.PermissionResultListener() {
            @Override
            public void onSuccess(List<String> grantedReadPhoneStatePermissions) {
                ResponseData responseData = new ResponseData(200, "成功", null);
                function.callBack(responseData);
            }

            @Override
            public void onFailed(List<String> grantedReadPhoneStatePermissions, List<String> deniedReadPhoneStatePermissions) {
                ResponseData responseData = new ResponseData(400, "失败", null);
                function.callBack(responseData);
            }
        });
    }

    // 开始录音
    private MP3Recorder mRecordStartMP3Recorder;
    /**
     * A non-null recorder marks a recording in progress and blocks a second start. The file is the
     * recording's target and is deleted by clearAudioRecord.
     */
    private File mRecordStartMP3File;
    
    /**
     * Only checks the microphone permission and never asks for it, so a page has to obtain it
     * first, for example through getPermission with type "record". The reply is sent once, after
     * the branch below.
     */
    protected void recordStart(BaseFrg fragment, JsonObject jsonObject, CallBackFunction function) {
        ResponseData responseData;

        if (!XPermissionUtil.hasPermission(fragment.getContext(), Manifest.permission.RECORD_AUDIO)) {
            responseData = new ResponseData(
                    400,
                    "录音或麦克风权限未授权"
            );
        } else if (mRecordStartMP3Recorder != null) {
            responseData = new ResponseData(
                    400,
                    "录音中"
            );
        } else {
            // The file name is the current time in milliseconds with ".mp3"; an existing file of
            // that name is deleted first.
            File mp3File = new File(AppPathUtil.getRecordAudioDirPath(fragment.getContext()), System.currentTimeMillis() + ".mp3");
            if (mp3File.exists()) {
                mp3File.delete();
            }
            // A directory that cannot be created gives 400 before any recorder exists.
            if (!FileUtil.mkDirs(mp3File.getParentFile())) {
                responseData = new ResponseData(
                        400,
                        "录音文件夹创建失败"
                );
            } else {
                try {
                    // Both fields are set before start() so the catch below can stop and drop a
                    // recorder that failed while starting.
                    mRecordStartMP3File = mp3File;
                    mRecordStartMP3Recorder = new MP3Recorder(mRecordStartMP3File);
                    // The end of the recording, whether normal or failed, is reported to
                    // mMP3OnStopListener, not to this call.
                    mRecordStartMP3Recorder.start(mMP3OnStopListener);
                    
                    responseData = new ResponseData(
                            200,
                            "成功"
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the recorder and file fields are reset so a later recordStart is
                    // not blocked by the "recording" check.
                    if (mRecordStartMP3Recorder != null) {
                        mRecordStartMP3Recorder.stop();
                        mRecordStartMP3Recorder = null;
                    }
                    mRecordStartMP3File = null;
                    
                    KLog.throwable(mPageTag, "record start failed", e, false);
                    responseData = new ResponseData(
                            400,
                            "录音异常"
                    );
                }
            }
        }
        
        function.callBack(responseData);
    }

    protected void recordEnd(BaseFrg fragment, JsonObject data, CallBackFunction function) {
        // Only meaningful while a recorder exists; otherwise 400 at once.
        if (mRecordStartMP3Recorder == null) {
            function.callBack(new ResponseData(
                    400,
                    "未开始录音"
            ));
            return;
        }
        
        // A stop is already waiting for the recorder's callback; a second recordEnd would
        // overwrite its callback.
        if (mRecordEndFunction != null) {
            function.callBack(new ResponseData(
                    400,
                    "上一个录音未结束"
            ));
            return;
        }

        // Payload and callback are stored for recordAudioSuccess, which reads them once stop() has
        // made the recorder report through the listener.
        mRecordEndMP3EndData = data;
        mRecordEndFunction = function;
        mRecordStartMP3Recorder.stop();
    }

    /**
     * Raw recordEnd payload, parsed into RecordEndData only after the recorder has stopped.
     */
    private JsonObject mRecordEndMP3EndData;
    private CallBackFunction mRecordEndFunction;
    
    /**
     * The recorder calls these methods. Each one checks isDead() before using
     * mFragment.getActivity(), then checks again on the UI thread because the page may go away
     * between posting and running.
     */
    private MP3Recorder.OnStopListener mMP3OnStopListener = new MP3Recorder.OnStopListener() {
        @Override
        public void onSuccess() {
            if (isDead()) {
                // 页面已销毁
                return;
            }

            mFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDead()) {
                        // 页面已销毁
                        return;
                    }

                    recordAudioSuccess();
                }
            });
        }

        @Override
        public void onException(final Exception e) {
            if (isDead()) {
                // 页面已销毁
                return;
            }

            mFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDead()) {
                        // 页面已销毁
                        return;
                    }
                    recordAudioFailed(e);
                }
            });
        }
    };
    
    /**
     * Finishes recordEnd on the UI thread. Depending on the payload it replies with a plain
     * success or uploads the MP3 and replies with its location, and every path ends in
     * clearAudioRecord().
     */
    private void recordAudioSuccess() {
        KLog.i(mPageTag, "recordEnd recordAudioSuccess mRecordEndMP3EndData:"+(mRecordEndMP3EndData == null)+"  mRecordEndFunction:"+(mRecordEndFunction == null)+"  mRecordStartMP3File:"+(mRecordStartMP3File == null ? "null" : (mRecordStartMP3File.getAbsolutePath()+"  mRecordStartMP3Recorder:"+(mRecordStartMP3Recorder == null)))+"");

        // The recorder stopped without a pending recordEnd, for example during clearAudioRecord();
        // there is nobody to answer, so state is only reset.
        if (mRecordEndFunction == null) {
            clearAudioRecord();
            return;
        }

        if (mRecordStartMP3Recorder == null || mRecordStartMP3File == null) {
            ResponseData error = new ResponseData(
                    400,
                    "未录音"
            );
            mRecordEndFunction.callBack(error);
            clearAudioRecord();
            return;
        }

        // A null payload or shouldUpload without ossConfig gives 300, and the recording is then
        // deleted by clearAudioRecord().
        RecordEndData recordEndData = mGson.fromJson(mRecordEndMP3EndData, RecordEndData.class);
        if (recordEndData == null ||
                (recordEndData.isShouldUpload() && recordEndData.getOssConfig() == null)) {
            ResponseData error = new ResponseData(
                    300,
                    "参数错误"
            );
            mRecordEndFunction.callBack(error);
            clearAudioRecord();
            return;
        }

        // Without upload the page gets 200 with no data, and clearAudioRecord() then deletes the
        // local MP3, so no recording survives this path.
        if (!recordEndData.isShouldUpload()) {
            // 不需要上传
            ResponseData success = new ResponseData(
                    200,
                    "成功"
            );
            mRecordEndFunction.callBack(success);

            clearAudioRecord();
            return;
        }

        // 需要上传的情况
        OSSSTSConfig ossStsConfig = new OSSSTSConfig();
        // The credentials, bucket and callback settings are all taken from the ossConfig that the
        // page sent with recordEnd.
        ossStsConfig.setAccessKeyId(recordEndData.getOssConfig().getAccessKeyId());
        ossStsConfig.setAccessKeySecret(recordEndData.getOssConfig().getAccessKeySecret());
        ossStsConfig.setSecurityToken(recordEndData.getOssConfig().getSecurityToken());
        ossStsConfig.setBucketName(recordEndData.getOssConfig().getBucketName());
        ossStsConfig.setEndpoint(recordEndData.getOssConfig().getEndPoint());
        ossStsConfig.setExpiration(recordEndData.getOssConfig().getExpiration());
        ossStsConfig.setFile_path(recordEndData.getOssConfig().getFilePath());
        ossStsConfig.setFile_name(recordEndData.getOssConfig().getFileName());
        ossStsConfig.setCallback(recordEndData.getOssConfig().getCallback());
        ossStsConfig.setCallbackBody(recordEndData.getOssConfig().getCallbackBody());
        ossStsConfig.setCallbackBodyType(recordEndData.getOssConfig().getCallbackBodyType());

        // The object key is path and name joined by "/". For example, path "records" and name
        // "a.mp3" give "records/a.mp3", and a null path gives "null/a.mp3".
        String objectKey = ossStsConfig.getFile_path() + "/" + ossStsConfig.getFile_name();
        OssUtils.uploadFileToTeachingH5(
                mFragment.getContext(),
                objectKey,
                mRecordStartMP3File.getAbsolutePath(),
                ossStsConfig,
                new UploadFile2OssCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // On a dead page no reply is sent and the state is not reset here; clear() has
                // already reset it.
                if (isDead()) {
                    // 页面已销毁
                    return;
                }

                // The reply shape matches takePhotoUpload: the object key plus the "filePath"
                // field from the server callback body.
                if (mRecordEndFunction != null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("filePath", request.getObjectKey());
                    data.addProperty("url", JSONUtils.getString(result.getServerCallbackReturnBody(), "filePath", ""));

                    ResponseData responseData = new ResponseData(200, "成功", data);
                    mRecordEndFunction.callBack(responseData);
                }

                // The local MP3 is deleted after the upload finishes, whether or not a callback
                // was still waiting.
                clearAudioRecord();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (isDead()) {
                    // 页面已销毁
                    return;
                }

                KLog.i(mPageTag, "recordEnd upload failed request:"+request+"  clientExcepion:"+clientExcepion+"  serviceException:"+serviceException+"  mRecordEndFunction:"+(mRecordEndFunction == null)+"");

                if (mRecordEndFunction != null) {
                    ResponseData responseData = new ResponseData(400, "上传失败");
                    mRecordEndFunction.callBack(responseData);
                }

                clearAudioRecord();
            }
        });
    }

    /**
     * Reached when the recorder reports an exception. A pending recordEnd gets 400, and the
     * recording state is always reset.
     */
    private void recordAudioFailed(Exception e) {
        KLog.throwable(mPageTag, "recordAudioFailed", e, false);

        if (mRecordEndFunction != null) {
            ResponseData exception = new ResponseData(
                    400,
                    "录音异常"
            );
            mRecordEndFunction.callBack(exception);
        }
        
        clearAudioRecord();
    }

    /**
     * Stops any recorder, deletes its file and forgets the pending recordEnd. Stopping may make
     * the listener fire again, and then recordAudioSuccess finds no callback and only resets
     * again.
     */
    private void clearAudioRecord() {
        if (mRecordStartMP3Recorder != null) {
            mRecordStartMP3Recorder.stop();
            mRecordStartMP3Recorder = null;
        }
        if (mRecordStartMP3File != null && mRecordStartMP3File.exists()) {
            mRecordStartMP3File.delete();
        }
        mRecordStartMP3File = null;

        mRecordEndFunction = null;
        mRecordEndMP3EndData = null;
    }

    // 跳轉至子應用
    protected void nativeToSubApp(Fragment context, JsonObject data, CallBackFunction function) {
        // pageType and pageParams are optional; a pageParams value that is not a JSON object makes
        // getAsJsonObject throw IllegalStateException.
        if (data == null) {
            function.callBack(new ResponseData(300, "参数错误", null));
            return;
        }
        String pageType = null;
        if (data.has("pageType")) {
            pageType = data.get("pageType").getAsString();
        }
        JsonObject pageParams = null;
        if (data.has("pageParams")) {
            pageParams = data.get("pageParams").getAsJsonObject();
        }

        // MenuActionHelper decides support; a false return gives 400 with no further detail.
        if (MenuActionHelper.nativeToSubApp(context.getContext(), pageType, pageParams)) {
            function.callBack(new ResponseData(200, "成功", null));
        } else {
            function.callBack(new ResponseData(400, "不支持的子应用类型", null));
        }
    }

    // 监听软键盘弹起
    protected String listenToSoftKeyboard(Fragment context, JsonObject jsonObject, CallBackFunction function) {
        // Always replies 200. It returns the JavaScript function name to use when on is true and
        // null otherwise, and the caller decides what to do with it.
        boolean listenToSoftKeyboardOn = false;
        if (jsonObject != null && jsonObject.has("on")) {
            listenToSoftKeyboardOn = jsonObject.get("on").getAsBoolean();
        }

        String listenFunctionName = null;
        if (jsonObject != null && jsonObject.has("listenFunctionName")) {
            listenFunctionName = jsonObject.get("listenFunctionName").getAsString();
        }

        String listenToSoftKeyboardFunctionName = listenToSoftKeyboardOn ? listenFunctionName : null;

        function.callBack(new ResponseData(200, "成功"));

        return listenToSoftKeyboardFunctionName;
    }

    // 拍照并裁剪图片
    protected void takePhotoCrop(final BaseFrg fragment, JsonObject data, final CallBackFunction function) {
        // Only one crop flow at a time; while its callback is set, further calls get 400.
        if (mTakePhotoCropFunction != null) {
            function.callBack(new ResponseData(400, "不支持同时调用", null));
            return;
        }
        // The raw payload is kept and parsed only after cropping, so bad parameters surface as a
        // 300 after the user has taken and cropped the photo.
        mTakePhotoCropData = data;
        mTakePhotoCropFunction = function;

        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        fragment.getPermissions(permissionList, WebRequestCode.PERMISSION_CODE_CAMERA_TAKE_PHOTO_CROP, new BaseFrg.PermissionResultListener() {
            @Override
            public void onSuccess(List<String> grantedReadPhoneStatePermissions) {
                if (mTakePhotoCropFunction == null) {
                    return;
                }
                // The photo returns through the EasyImage entry points, which route this type to
                // takePhotoCropEasyImageResult.
                EasyImage.openCamera(fragment, WebRequestCode.EASY_IMAGE_TYPE_TAKE_PHOTO_CROP);
            }

            @Override
            public void onFailed(List<String> grantedReadPhoneStatePermissions, List<String> deniedReadPhoneStatePermissions) {
                if (mTakePhotoCropFunction == null) {
                    return;
                }
                ResponseData responseData = new ResponseData(400, "请开启应用相机权限", null);
                mTakePhotoCropFunction.callBack(responseData);
                // Unlike the upload flow, the crop flow resets through clearTakePhotoCrop, which
                // also drops the stored payload.
                clearTakePhotoCrop();
            }
        });
    }

    /**
     * Busy flag and reply target for the crop flow; it stays set across the camera step, the crop
     * activity and the decode or upload.
     */
    private CallBackFunction mTakePhotoCropFunction;
    private OssTeachingHelper mTakePhotoCropOssHelper;
    private JsonObject mTakePhotoCropData;
    /**
     * The compressed image target is 1024 * 1024 = 1,048,576 bytes.
     */
    private final static int TAKE_PHOTO_CROP_MAX_OSS_SIZE = 1024 * 1024;
    /**
     * The longest side allowed when decoding, in pixels; it bounds the bitmap's memory before
     * compression.
     */
    private final static int TAKE_PHOTO_CROP_MAX_SIDE = 3000;

    /**
     * After a successful shot the flow continues in the crop activity, and the final reply comes
     * from takePhotoCropOnActivityResult.
     */
    private void takePhotoCropEasyImageResult(BaseFrg fragment, boolean success, boolean cancelTakePhoto, File imageFile, String errorMsg) {
        if (isDead() || mTakePhotoCropFunction == null) {
            return;
        }
        if (!success) {
            if (cancelTakePhoto) {
                ResponseData responseData = new ResponseData(201, "取消拍照", null);
                mTakePhotoCropFunction.callBack(responseData);
            } else {
                ResponseData responseData = new ResponseData(400, "拍照失败：" + errorMsg, null);
                mTakePhotoCropFunction.callBack(responseData);
            }
            clearTakePhotoCrop();
        } else {
            // Crop output goes to the app's crop directory under the fixed name
            // "takePhotoCrop.jpg", and the result returns with REQUEST_CODE_TAKE_PHOTO_CROP.
            HomeworkCropActivity.startForResult(
                    fragment,
                    WebRequestCode.REQUEST_CODE_TAKE_PHOTO_CROP,
                    imageFile.getAbsolutePath(),
                    AppPathUtil.getTakePhotoCropDirPath(fragment.getContext()),
                    "takePhotoCrop.jpg",
                    null
            );
        }
    }

    /**
     * Returns false when the page is gone or nothing is pending, leaving the result unhandled;
     * every other path consumes it.
     */
    private boolean takePhotoCropOnActivityResult(Fragment context, int resultCode, Intent data) {
        if (isDead() || mTakePhotoCropFunction == null) {
            return false;
        }

        String imageFilePath = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The cropped file path is read from the "return_path" extra; a missing path counts as
            // a cancelled crop.
            imageFilePath = data.getStringExtra("return_path");
        }

        if (TextUtils.isEmpty(imageFilePath)) {
            ResponseData responseData = new ResponseData(201, "取消裁剪");
            mTakePhotoCropFunction.callBack(responseData);

            clearTakePhotoCrop();
            return true;
        }

        // Only now is the stored payload parsed, so bad parameters give 300 after the crop and the
        // cropped file is not returned.
        TakePhotoCropData takePhotoCropData = mGson.fromJson(mTakePhotoCropData, TakePhotoCropData.class);
        if (takePhotoCropData == null ||
                (takePhotoCropData.isShouldUpload() && takePhotoCropData.getOssConfig() == null)) {
            ResponseData error = new ResponseData(
                    300,
                    "参数错误"
            );
            mTakePhotoCropFunction.callBack(error);
            clearTakePhotoCrop();
            return true;
        }

        if (!takePhotoCropData.isShouldUpload()) {
            takePhotoCropNotUpload(imageFilePath);
            return true;
        }

        takePhotoCropUpload(imageFilePath, takePhotoCropData);
        return true;
    }

    /**
     * Decodes the cropped image on an io thread with each side capped at 3000 px, compresses it
     * toward the 1 MiB limit and Base64-encodes it. The result is delivered on the main thread,
     * where the page gets a one-item base64Array.
     */
    private void takePhotoCropNotUpload(final String imageFilePath) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String base64 = null;

                    Bitmap bitmap;
                    // The path may be a URI string or a plain file path; a URI that UriUtil
                    // reports as invalid is read as a path.
                    if (UriUtil.isUri(imageFilePath) && UriUtil.isUriValid(BaseApplication.getApplication(), imageFilePath)) {
                        bitmap = ImageUtil.getBitmapFromUriWithException(BaseApplication.getApplication(), Uri.parse(imageFilePath), TAKE_PHOTO_CROP_MAX_SIDE, TAKE_PHOTO_CROP_MAX_SIDE);
                    } else {
                        bitmap = ImageUtil.getBitmapFromPathWithException(imageFilePath, TAKE_PHOTO_CROP_MAX_SIDE, TAKE_PHOTO_CROP_MAX_SIDE);
                    }

                    byte[] bytes = ImageUtil.compressBitmapToBytes(bitmap, TAKE_PHOTO_CROP_MAX_OSS_SIZE);
                    KLog.d(mPageTag, "takePhotoCrop bytes " + (bytes == null ? 0 : bytes.length));
                    // Recycled after compression because only the byte array is needed from here
                    // on.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    base64 = Base64Util.encode64(bytes, 2);
                    subscriber.onNext(base64);
                    subscriber.onCompleted();
                } catch (Throwable tr) {
                    subscriber.onError(tr);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String base64) {
                                   // No reply when the page is gone or the flow was already reset,
                                   // for example by clearSomethingSpecial().
                                   if (!isAlive() || mTakePhotoCropFunction == null) {
                                       return;
                                   }
                                   // An empty encoding, for instance from empty bytes, is reported
                                   // as a 400 instead of an empty array.
                                   if (TextUtils.isEmpty(base64)) {
                                       ResponseData error = new ResponseData(
                                               400,
                                               "图片处理失败"
                                       );
                                       mTakePhotoCropFunction.callBack(error);
                                   } else {
                                       JsonObject data = new JsonObject();
                                       JsonArray base64Array = new JsonArray();
                                       // A single-item array keeps the reply in the same
                                       // base64Array shape that takeAlbum uses for several images.
                                       base64Array.add(base64);
                                       data.add("base64Array", base64Array);

                                       ResponseData success = new ResponseData(
                                               200,
                                               "成功",
                                               data
                                       );
                                       mTakePhotoCropFunction.callBack(success);
                                   }

                                   clearTakePhotoCrop();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (!isAlive() || mTakePhotoCropFunction == null) {
                                       return;
                                   }

                                   KLog.throwable(mPageTag, "takePhotoCropOnActivityResult onError", throwable, false);

                                   ResponseData error = new ResponseData(
                                           400,
                                           "图片处理异常"
                                   );
                                   mTakePhotoCropFunction.callBack(error);

                                   clearTakePhotoCrop();
                               }
                           }
                );
    }

    /**
     * Builds the upload config from the page's ossConfig and uploads the single cropped file
     * through OssTeachingHelper, pushing progress to the page's named function.
     */
    private void takePhotoCropUpload(final String imageFilePath, final TakePhotoCropData takePhotoCropData) {
        OSSSTSConfig ossStsConfig = new OSSSTSConfig();
        ossStsConfig.setAccessKeyId(takePhotoCropData.getOssConfig().getAccessKeyId());
        ossStsConfig.setAccessKeySecret(takePhotoCropData.getOssConfig().getAccessKeySecret());
        ossStsConfig.setSecurityToken(takePhotoCropData.getOssConfig().getSecurityToken());
        ossStsConfig.setBucketName(takePhotoCropData.getOssConfig().getBucketName());
        ossStsConfig.setEndpoint(takePhotoCropData.getOssConfig().getEndPoint());
        ossStsConfig.setExpiration(takePhotoCropData.getOssConfig().getExpiration());
        ossStsConfig.setFile_path(takePhotoCropData.getOssConfig().getFilePath());
        ossStsConfig.setCallback(takePhotoCropData.getOssConfig().getCallback());
        ossStsConfig.setCallbackBody(takePhotoCropData.getOssConfig().getCallbackBody());
        ossStsConfig.setCallbackBodyType(takePhotoCropData.getOssConfig().getCallbackBodyType());
        
        // The list holds exactly one entry, the cropped image, so progress totals are always 1 in
        // this flow.
        final ArrayList<OssUploadRequestInfo> allUploadRequest = new ArrayList<>();
        allUploadRequest.add(new OssUploadRequestInfo(
                imageFilePath,
                true,
                null)
        );

        // Progress 0 of 1 is sent before the upload starts, so the page can show an initial state.
        callbackTakePhotoCropProgress(takePhotoCropData.getUploadProgressFunctionName(), 0, allUploadRequest.size());

        // The helper is kept in a field so clearTakePhotoCrop() can cancel it.
        mTakePhotoCropOssHelper = new OssTeachingHelper(
                ossStsConfig,
                0,
                allUploadRequest,
                new OssUploadListener() {
            @Override
            public void onEachProgress(int index, OssUploadResponseInfo responseInfo) {

            }

            @Override
            public void onEachSuccess(int index, OssUploadResponseInfo responseInfo) {
                // The index is zero-based, so the first success reports uploaded 1 of total 1.
                callbackTakePhotoCropProgress(takePhotoCropData.getUploadProgressFunctionName(), index + 1, allUploadRequest.size());
            }

            @Override
            public void onAllEnd(ArrayList<OssUploadResponseInfo> successList, ArrayList<OssUploadResponseInfo> failList) {
                // Counts are taken null-safely because either list may be null.
                int successSize = successList == null ? 0 : successList.size();
                int failSize = failList == null ? 0 : failList.size();
                if (failSize > 0) {
                    KLog.i(mPageTag, "takePhotoCrop oss fail "+failSize+"  success "+successSize);
                }

                // Any success gives 200 with the URLs of the files that uploaded; failures are
                // only logged. For example, 3 files with 1 failure give 200 with 2 URLs.
                if (successSize > 0) {
                    JsonObject data = new JsonObject();
                    JsonArray urlArray = new JsonArray();
                    for (OssUploadResponseInfo responseInfo : successList) {
                        urlArray.add(responseInfo.getUrl());
                    }
                    data.add("urlArray", urlArray);

                    ResponseData success = new ResponseData(
                            200,
                            "成功",
                            data
                    );
                    mTakePhotoCropFunction.callBack(success);
                } else {
                    ResponseData error = new ResponseData(
                            400,
                            "图片上传失败"
                    );
                    mTakePhotoCropFunction.callBack(error);
                }

                // Called from inside the helper's own completion, so cancel() runs on a helper
                // that has already finished before the fields are reset.
                clearTakePhotoCrop();
            }
        });
        mTakePhotoCropOssHelper.start();
    }


    /**
     * Pushes progress to the JavaScript function the page named, with no reply expected; a missing
     * name or bridge means no progress is sent.
     */
    private void callbackTakePhotoCropProgress(String uploadProgressFunctionName, int uploaded, int total) {
        if (mXiaoAppNativeBridge == null || TextUtils.isEmpty(uploadProgressFunctionName)) {
            return;
        }

        JsonObject data = new JsonObject();
        data.addProperty("uploaded", uploaded); // 已完成数量
        data.addProperty("total", total); // 总数量

        mXiaoAppNativeBridge.nativeCallH5(uploadProgressFunctionName, data, null);
    }

    /**
     * Cancels any running upload and resets the crop flow so a new takePhotoCrop is accepted.
     */
    private void clearTakePhotoCrop() {
        if (mTakePhotoCropOssHelper != null) {
            mTakePhotoCropOssHelper.cancel();
        }
        mTakePhotoCropData = null;
        mTakePhotoCropFunction = null;
        mTakePhotoCropOssHelper = null;
    }

    // 打开相册选择图片
    private CallBackFunction mTakeAlbumFunction;
    /**
     * Upload helper for the album flow, kept so clearTakeAlbum() can cancel it; the companion
     * callback field is this flow's busy flag.
     */
    private OssTeachingHelper mTakeAlbumOssHelper;
    private JsonObject mTakeAlbumData;
    /**
     * Upper bound on how many images the album picker lets the user select.
     */
    private final static int TAKE_ALBUM_MAX_PHOTOS = 30;
    /**
     * Per-image compression target when compression is on: 1,048,576 bytes.
     */
    private final static int TAKE_ALBUM_COMPRESS_MAX_OSS_SIZE = 1024 * 1024; // 压缩上传OSS的最大值
    private final static int TAKE_ALBUM_COMPRESS_MAX_SIDE = 3000;

    /**
     * Only one album flow at a time; a second call while a callback is pending gets 400.
     */
    protected void takeAlbum(final BaseFrg fragment, JsonObject data, CallBackFunction function) {
        if (mTakeAlbumFunction != null) {
            function.callBack(new ResponseData(400, "不支持同时调用", null));
            return;
        }

        // The count is clamped into 1..30: an absent value gives 1, 0 gives 1, and 50 gives 30.
        int maxCount = 1;
        if (data != null && data.has("maxCount")) {
            maxCount = data.get("maxCount").getAsInt();
        }
        maxCount = Math.max(maxCount, 1);
        maxCount = Math.min(maxCount, TAKE_ALBUM_MAX_PHOTOS);
        
        mTakeAlbumData = data;
        mTakeAlbumFunction = function;

        // The selection comes back with REQUEST_CODE_TAKE_ALBUM and is handled in
        // takeAlbumOnActivityResult.
        AlbumActivity.startForResult(
                fragment,
                WebRequestCode.REQUEST_CODE_TAKE_ALBUM,
                maxCount,
                null,
                false
        );
    }

    /**
     * Returns false when the page is gone or nothing is pending; otherwise the result is consumed
     * and answered.
     */
    private boolean takeAlbumOnActivityResult(Fragment context, int resultCode, Intent data) {
        if (isDead() || mTakeAlbumFunction == null) {
            return false;
        }

        ArrayList<String> imageList = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Selected items arrive as strings in "selected_paths" and may be file paths or URI
            // strings.
            ArrayList<String> selectedPaths = data.getStringArrayListExtra("selected_paths");
            if (selectedPaths != null) {
                imageList.addAll(selectedPaths);
            }
        }

        // No selection, a result other than RESULT_OK or a missing intent all count as a 201
        // cancel.
        if (imageList.isEmpty()) {
            ResponseData responseData = new ResponseData(201, "取消");
            mTakeAlbumFunction.callBack(responseData);

            clearTakeAlbum();
            return true;
        }
        
        // The stored payload is parsed only now, so shouldUpload without ossConfig is rejected
        // after the user has chosen images.
        TakeAlbumData takeAlbumData = mGson.fromJson(mTakeAlbumData, TakeAlbumData.class);
        if (takeAlbumData == null ||
                (takeAlbumData.isShouldUpload() && takeAlbumData.getOssConfig() == null)) {
            ResponseData error = new ResponseData(
                    300,
                    "参数错误"
            );
            mTakeAlbumFunction.callBack(error);
            clearTakeAlbum();
            return true;
        }

        if (!takeAlbumData.isShouldUpload()) {
            takeAlbumNotUpload(imageList, takeAlbumData);
            return true;
        }

        takeAlbumUpload(imageList, takeAlbumData);
        return true;
    }

    /**
     * Encodes each selected image on an io thread and replies on the main thread. With compress
     * on, images are decoded at up to 3000 px and compressed toward 1 MiB; otherwise the original
     * bytes are encoded unchanged.
     */
    private void takeAlbumNotUpload(final ArrayList<String> imageList, final TakeAlbumData takeAlbumData) {
        Observable.create(new Observable.OnSubscribe<ArrayList<String>>() {
            @Override
            public void call(Subscriber<? super ArrayList<String>> subscriber) {
                try {
                    ArrayList<String> base64List = new ArrayList<>();
                    for (String imageFilePath : imageList) {
                        // The try is per image, so one unreadable image is logged and skipped
                        // while the others are still returned.
                        try {
                            String base64 = null;

                            Bitmap bitmap;
                            byte[] bytes;
                            
                            boolean isUri = UriUtil.isUri(imageFilePath);
                            // Compression needs a decoded bitmap; without it the file or URI bytes
                            // are read directly, so the size is not limited.
                            if (takeAlbumData.isCompress()) {
                                if (isUri && UriUtil.isUriValid(BaseApplication.getApplication(), imageFilePath)) {
                                    bitmap = ImageUtil.getBitmapFromUriWithException(BaseApplication.getApplication(), Uri.parse(imageFilePath), TAKE_ALBUM_COMPRESS_MAX_SIDE, TAKE_ALBUM_COMPRESS_MAX_SIDE);
                                } else {
                                    bitmap = ImageUtil.getBitmapFromPathWithException(imageFilePath, TAKE_ALBUM_COMPRESS_MAX_SIDE, TAKE_ALBUM_COMPRESS_MAX_SIDE);
                                }
                                
                                bytes = ImageUtil.compressBitmapToBytes(bitmap, TAKE_ALBUM_COMPRESS_MAX_OSS_SIZE);
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                            } else {
                                if (isUri && UriUtil.isUriValid(BaseApplication.getApplication(), imageFilePath)) {
                                    bytes = FileUtil.getByteFromUri(BaseApplication.getApplication(), Uri.parse(imageFilePath));
                                } else {
                                    bytes = FileUtil.getByteFromPath(imageFilePath);
                                }
                            }
                            
                            base64 = Base64Util.encode64(bytes, 2);

                            // Empty encodings are dropped, so the array can be shorter than the
                            // selection and positions no longer match it.
                            if (!TextUtils.isEmpty(base64)) {
                                base64List.add(base64);
                            }
                        } catch (Throwable throwable) {
                            KLog.throwable(mPageTag, "takePhotoCropOnActivityResult each onError", throwable, false);
                        }
                    }
                    subscriber.onNext(base64List);
                    subscriber.onCompleted();
                } catch (Throwable tr) {
                    subscriber.onError(tr);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<String>>() {
                               @Override
                               public void call(ArrayList<String> base64ImageList) {
                                   if (!isAlive() || mTakeAlbumFunction == null) {
                                       return;
                                   }
                                   // Every image failed, or none produced output: 400 instead of
                                   // an empty array.
                                   if (base64ImageList == null || base64ImageList.isEmpty()) {
                                       ResponseData error = new ResponseData(
                                               400,
                                               "图片处理失败"
                                       );
                                       mTakeAlbumFunction.callBack(error);
                                   } else {
                                       JsonObject data = new JsonObject();
                                       JsonArray base64Array = new JsonArray();
                                       for (String base64: base64ImageList) {
                                           base64Array.add(base64);
                                       }
                                       data.add("base64Array", base64Array);

                                       KLog.d(mPageTag, "takeAlbumOnActivityResult success "+base64ImageList.size());
                                       
                                       ResponseData success = new ResponseData(
                                               200,
                                               "成功",
                                               data
                                       );
                                       mTakeAlbumFunction.callBack(success);
                                   }
                                   
                                   clearTakeAlbum();
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (!isAlive() || mTakeAlbumFunction == null) {
                                       return;
                                   }
                                   
                                   KLog.throwable(mPageTag, "takePhotoCropOnActivityResult onError", throwable, false);
                               
                                   ResponseData error = new ResponseData(
                                           400,
                                           "图片处理异常"
                                   );
                                   mTakeAlbumFunction.callBack(error);
    
                                   clearTakeAlbum();
                               }
                           }
                );

    }

    /**
     * Uploads every selected image through one OssTeachingHelper with the page's ossConfig. The
     * second helper argument is 0 when compress is on and 1 otherwise, and progress is pushed per
     * successful file.
     */
    private void takeAlbumUpload(final ArrayList<String> imageList, final TakeAlbumData takeAlbumData) {
        OSSSTSConfig ossStsConfig = new OSSSTSConfig();
        ossStsConfig.setAccessKeyId(takeAlbumData.getOssConfig().getAccessKeyId());
        ossStsConfig.setAccessKeySecret(takeAlbumData.getOssConfig().getAccessKeySecret());
        ossStsConfig.setSecurityToken(takeAlbumData.getOssConfig().getSecurityToken());
        ossStsConfig.setBucketName(takeAlbumData.getOssConfig().getBucketName());
        ossStsConfig.setEndpoint(takeAlbumData.getOssConfig().getEndPoint());
        ossStsConfig.setExpiration(takeAlbumData.getOssConfig().getExpiration());
        ossStsConfig.setFile_path(takeAlbumData.getOssConfig().getFilePath());
        ossStsConfig.setCallback(takeAlbumData.getOssConfig().getCallback());
        ossStsConfig.setCallbackBody(takeAlbumData.getOssConfig().getCallbackBody());
        ossStsConfig.setCallbackBodyType(takeAlbumData.getOssConfig().getCallbackBodyType());

        final ArrayList<OssUploadRequestInfo> allUploadRequest = new ArrayList<>();
        // Entries follow the selection order, with one upload request per selected image.
        for (String imagePath : imageList) {
            allUploadRequest.add(new OssUploadRequestInfo(
                    imagePath,
                    false,
                    null)
            );
        }

        // The initial progress of 0 out of the selection size is sent before the upload starts.
        callbackTakeAlbumProgress(takeAlbumData.getUploadProgressFunctionName(), 0, allUploadRequest.size());
        
        mTakeAlbumOssHelper = new OssTeachingHelper(
                ossStsConfig,
                takeAlbumData.isCompress() ? 0 : 1,
                allUploadRequest,
                new OssUploadListener() {
                    @Override
                    public void onEachProgress(int index, OssUploadResponseInfo responseInfo) {

                    }

                    @Override
                    public void onEachSuccess(int index, OssUploadResponseInfo responseInfo) {
                        // The zero-based index becomes a count. For example, with 4 images the
                        // success at index 2 reports uploaded 3 of total 4.
                        callbackTakeAlbumProgress(takeAlbumData.getUploadProgressFunctionName(), index + 1, allUploadRequest.size());
                    }

                    @Override
                    public void onAllEnd(ArrayList<OssUploadResponseInfo> successList, ArrayList<OssUploadResponseInfo> failList) {
                        int successSize = successList == null ? 0 : successList.size();
                        int failSize = failList == null ? 0 : failList.size();
                        if (failSize > 0) {
                            KLog.i(mPageTag, "takePhotoCrop oss fail "+failSize+"  success "+successSize);
                        }

                        // Partial success still gives 200 with only the successful URLs, and the
                        // failed images are only logged.
                        if (successSize > 0) {
                            JsonObject data = new JsonObject();
                            JsonArray urlArray = new JsonArray();
                            for (OssUploadResponseInfo responseInfo : successList) {
                                urlArray.add(responseInfo.getUrl());
                            }
                            data.add("urlArray", urlArray);

                            ResponseData success = new ResponseData(
                                    200,
                                    "成功",
                                    data
                            );
                            mTakeAlbumFunction.callBack(success);
                        } else {
                            ResponseData error = new ResponseData(
                                    400,
                                    "图片上传失败"
                            );
                            mTakeAlbumFunction.callBack(error);
                        }

                        clearTakeAlbum();
                    }
                });
        mTakeAlbumOssHelper.start();
    }

    /**
     * Same progress message as in the crop flow: uploaded and total are sent to the named
     * function, and nothing is sent when the name is empty.
     */
    private void callbackTakeAlbumProgress(String uploadProgressFunctionName, int uploaded, int total) {
        if (mXiaoAppNativeBridge == null || TextUtils.isEmpty(uploadProgressFunctionName)) {
            return;
        }

        JsonObject data = new JsonObject();
        data.addProperty("uploaded", uploaded); // 已完成数量
        data.addProperty("total", total); // 总数量

        mXiaoAppNativeBridge.nativeCallH5(uploadProgressFunctionName, data, null);
    }

    /**
     * Cancels any album upload and resets its state so a new takeAlbum is accepted.
     */
    private void clearTakeAlbum() {
        if (mTakeAlbumOssHelper != null) {
            mTakeAlbumOssHelper.cancel();
        }
        mTakeAlbumData = null;
        mTakeAlbumFunction = null;
        mTakeAlbumOssHelper = null;
    }

    /**
     * Needs a non-empty filePath and replies 200 before PdfViewerActivity starts, so the reply
     * confirms only that the viewer was launched.
     */
    protected void nativePreview(BaseFrg fragment, JsonObject data, CallBackFunction function) {
        String filePath = null;
        if (data != null && data.has("filePath")) {
            filePath = data.get("filePath").getAsString();
        }
        if (TextUtils.isEmpty(filePath)) {
            function.callBack(new ResponseData(300, "参数错误"));
            return;
        }

        function.callBack(new ResponseData(200, "成功"));
        PdfViewerActivity.start(fragment.getContext(), filePath);
    }



}
