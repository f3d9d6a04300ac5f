/*
 * Builds the share-data directory path under the app's external files directory and returns fixed
 * image file names for the QQ and WeChat shares.
 */
package com.xiao.social.share.utils;

import android.content.Context;

import java.io.File;

public class ShareUtil {


    public static String getShareImageDirPath(Context applicationContext) {
        return applicationContext.getExternalFilesDir(null) + File.separator + "shareData" + File.separator;
    }

    public static String getQQShareImageName() {
        return "imageShareQQ.jpg";
    }

    public static String getWechatShareImageName() {
        return "imageShareWX.jpg";
    }
}
