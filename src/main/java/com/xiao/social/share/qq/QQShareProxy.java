/*
 * Sends web-page and local-image shares to QQ or Qzone through the Tencent SDK and relays the
 * outcome to the caller's ShareCallback. Each share method builds a Bundle of SDK keys, stores the
 * callback in one static slot, and passes the single static listener to shareToQQ. The hosting
 * activity has to forward its activity results to onActivityResultData so the SDK can deliver them
 * to that listener. The listener fires the stored callback once and then clears it, and starting a
 * new share before the previous one reports replaces the earlier callback.
 */
package com.xiao.social.share.qq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.FileUtil;
import com.xiao.framework.utils.StoragePathUtil;
import com.xiao.social.R;
import com.xiao.social.instance.QQInstance;
import com.xiao.social.share.common.ShareCallback;
import com.xiao.social.share.constant.ShareConstant;

import java.io.File;

import calsadex.app.base.BaseApplication;
import calsadex.app.utils.AppInfoUtil;

public class QQShareProxy {
    /**
     * Holds the callback of the latest share. The share methods write it, and the listener clears
     * it after one notification.
     */
    private static ShareCallback sQQShareCallback;

    /**
     * Returns true only for a QQ request code that the SDK reports as handled. Any other code
     * returns false, so the caller can handle it.
     */
    public static boolean onActivityResultData(int reqCode, int resultCode, Intent data) {
        // 10103: QQ分享, 10104: QQ空间分享
        if (reqCode == 10103 ||
                reqCode == 10104) {
            return Tencent.onActivityResultData(reqCode, resultCode, data, sIUiListener);
        }
        return false;
    }

    /**
     * 分享 H5
     *
     * @param activity   分享的Activity
     * @param shareType  q或qq空间
     * @param url        h5页面的地址url
     * @param imageUrl   分享h5页面时的小图标。
     * @param title      h5页面的标题
     * @param summary    h5页面的摘要
     * @param callback qq分享回调
     */
    public static void shareH5(Activity activity, int shareType, String url, String imageUrl, String title, String summary, ShareCallback callback) {
        Bundle params = new Bundle();
        // cflag is 1 when the channel is the Qzone constant and 2 for every other value.
        params.putInt("cflag", shareType == ShareConstant.SHARE_CHANNEL_QZONE ? 1 : 2);
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);

        //qq分享 icon可以为本地文件地址，也可以url网络地址。
        if (TextUtils.isEmpty(imageUrl)) {
            String qqShareIconPath = getQQShareIconPath();
            params.putString("imageLocalUrl", qqShareIconPath);
        } else {
            params.putString("imageUrl", imageUrl);
        }

        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("appName", AppInfoUtil.getApplicationLabel(activity));
        // The callback is stored before the SDK call so the listener can find it when the result
        // arrives.
        sQQShareCallback = callback;
        QQInstance.getInstance().getTencent().shareToQQ(activity, params, sIUiListener);
    }

    /**
     * 分享纯图片
     *
     * @param activity
     * @param shareType      q或qq空间
     * @param localImagePath 图片路径
     * @param callback       回调
     */
    public static void shareImage(Activity activity, int shareType, String localImagePath, ShareCallback callback) {
        //分享类型
        final Bundle bundle = new Bundle();
        bundle.putInt("cflag", shareType == ShareConstant.SHARE_CHANNEL_QZONE ? 1 : 2);
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", localImagePath);
        bundle.putString("appName", AppInfoUtil.getApplicationLabel(activity));
        sQQShareCallback = callback;
        QQInstance.getInstance().getTencent().shareToQQ(activity, bundle, sIUiListener);
    }


    /**
     * Reuses the cached PNG when both the directory and the file exist, and otherwise writes the
     * decoded bitmap there and returns whatever FileUtil.saveImage returns. The file name carries
     * the version name, so version 2.1.0 gives icon_xzs_2.1.0.png.
     */
    private static String getQQShareIconPath() {
        String dirPath = StoragePathUtil.getIconDirPath(BaseApplication.getApplication());
        String fileName = "icon_xzs_" + AppInfoUtil.getVersionName(BaseApplication.getApplication()) + ".png";

        Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), R.drawable.ic_xiao_share_default);

        File dirFile = new File(dirPath);
        File file = new File(dirPath + fileName);

        if (dirFile.exists() && file.exists()) {
            return file.getAbsolutePath();
        } else {
            return FileUtil.saveImage(bitmap, dirPath, fileName);
        }
    }

    /**
     * One listener instance serves every share. It reads the static callback and nulls it after
     * notifying, so a second result for the same share is ignored.
     */
    private static final IUiListener sIUiListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (sQQShareCallback != null) {
                sQQShareCallback.onSuccess();
                sQQShareCallback = null;
            }
        }

        @Override
        public void onError(UiError e) {
            if (sQQShareCallback != null) {
                // The error code and message from UiError are passed on unchanged.
                sQQShareCallback.onFailed(e.errorCode, e.errorMessage);
                sQQShareCallback = null;
            }
        }

        @Override
        public void onCancel() {
            if (sQQShareCallback != null) {
                sQQShareCallback.onCancel();
                sQQShareCallback = null;
            }
        }

        @Override
        public void onWarning(int i) {
            KLog.i("QQShareProxy", "onWarning " + i);
        }

    };

}
