/*
 * Sends web-page and image shares to a WeChat chat or to the timeline through the WeChat OpenSDK.
 * Each public method wraps its payload in a WXMediaMessage and builds a SendMessageToWX.Req with a
 * time-based transaction id and a scene chosen from the share type. It then stores the callback in
 * a public static field and calls sendReq. This class only writes that field, and each new share
 * overwrites it. Image shares given a file path switch to a FileProvider content URI when both the
 * WeChat API level and the Android version allow it.
 */
package com.xiao.social.share.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.xiao.framework.utils.ImageUtil;
import com.xiao.social.R;
import com.xiao.social.instance.WechatInstance;
import com.xiao.social.share.common.ShareCallback;
import com.xiao.social.share.constant.ShareConstant;

import java.io.File;

import calsadex.app.base.BaseApplication;

public class WechatShareProxy {

    /**
     * Holds the callback of the latest share. It is overwritten on every share and never cleared
     * in this class.
     */
    public static ShareCallback sWechatShareCallback;

    /**
     * 分享H5
     *
     * @param shareType      分享类型
     * @param url            网页地址
     * @param data           缩略图数据，为null时使用默认图标
     * @param description    页面描述
     * @param callback       分享回调
     */
    public static void shareH5(Context context, int shareType, String url, byte[] data, String title, String description, ShareCallback callback) {
        //初始化WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject(url);
        //封装成WXMediaMessage
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Without thumbnail bytes, the default icon, compressed to a byte target, is used. Bytes
        // from the caller are set as they are, with no size check.
        if (data == null) {
            byte[] wxIconBytes = getWxShareIconBytes();
            msg.thumbData = wxIconBytes;
        } else {
            msg.thumbData = data;
        }

        //初始化SendMessageToWX.Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only the timeline constant selects the timeline scene; every other share type goes to a
        // chat session.
        req.scene = shareType == ShareConstant.SHARE_CHANNEL_WECHAT_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        sWechatShareCallback = callback;
        WechatInstance.getInstance().getIWXAPI().sendReq(req);
    }

    /**
     * 分享 图片byte[]
     *
     * @param shareType  分享类型
     * @param bytes      图片byte[]
     * @param callback 分享回调
     */
    public static void shareImage(Context context, int shareType, byte[] bytes, ShareCallback callback) {
        // The caller's bytes go into the image object with no compression, unlike the H5
        // thumbnail.
        WXImageObject imageObject = new WXImageObject(bytes);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareType == ShareConstant.SHARE_CHANNEL_WECHAT_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        sWechatShareCallback = callback;
        WechatInstance.getInstance().getIWXAPI().sendReq(req);
    }

    /**
     * 分享 图片路径
     *
     * @param shareType 分享类型
     * @param filePath  图片路径
     * @param callback  分享回调
     */

    public static void shareImage(Context context, int shareType, String filePath, ShareCallback callback) {
        WXImageObject imageObject = new WXImageObject();

        // 满足版本要求时通过FileProvider提供图片
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            File imageFile = new File(filePath);
            // On this branch WeChat receives a FileProvider content URI string instead of the raw
            // path.
            String imageFileUrl = getWxFileUri(context, imageFile);
            imageObject.setImagePath(imageFileUrl);
        } else {
            imageObject.setImagePath(filePath);
        }

        WXMediaMessage msg = new WXMediaMessage(imageObject);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareType == ShareConstant.SHARE_CHANNEL_WECHAT_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        sWechatShareCallback = callback;
        WechatInstance.getInstance().getIWXAPI().sendReq(req);
    }


    /**
     * Decodes the default drawable and compresses it toward 20 * 1024 = 20480 bytes, which stays
     * below the 32K limit.
     */
    private static byte[] getWxShareIconBytes() {
        Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), R.drawable.ic_xiao_share_default);

        // 微信的缩略图有大小的限制，不能超过32K  这个非常重要
        return ImageUtil.compressBitmapToBytes(bitmap, 20 * 1024);
    }

    /**
     * 判断微信支持的API版本是否满足要求
     *
     * @return
     */
    private static boolean checkVersionValid() {
        // True only when the API level reported by the installed WeChat app is at or above the
        // fixed threshold.
        int wxSdkVersion = WechatInstance.getInstance().getIWXAPI().getWXAppSupportAPI();
        if (wxSdkVersion >= 654314752) {
            return true;
        }
        return false;
    }

    /**
     * Android版本是否低于N
     *
     * @return
     */
    private static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 获取vFile映射的Uri
     *
     * @param context
     * @param vFile
     * @return
     */
    private static String getWxFileUri(final Context context, final File vFile) {
        if (vFile == null || !vFile.exists()) {
            return "";
        }

        // The authority is the package name plus .appFileProvider. It must match a declared
        // FileProvider, or getUriForFile throws.
        Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".appFileProvider", vFile);
        // Read access is granted directly to the WeChat package, because the URI reaches WeChat
        // inside the request and not through an Intent that could carry the grant.
        context.grantUriPermission("com.tencent.mm", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uriForFile.toString();
    }


}
