/*
 * Lazily creates one Tencent SDK object and shares it. It is built from the QQ app ID, the
 * application context and a file provider value from StoragePathUtil. The class also detects
 * whether any QQ-family client is installed by probing package names through the PackageManager.
 * isQQInstalled depends on getQQClientVersionName returning null when none of the probed packages
 * exists. The share sheet calls isQQInstalled before any QQ share.
 */
package com.xiao.social.instance;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tauth.Tencent;
import com.xiao.framework.utils.StoragePathUtil;
import com.xiao.social.config.SocialConfig;

import calsadex.app.base.BaseApplication;

/**
 * qq 实例
 */

public class QQInstance {

    private static final String TAG = "QQInstance";

    private Tencent mTencent;

    /**
     * The holder class is loaded only on the first getInstance call. JVM class initialisation then
     * builds the instance once, even if several threads call at the same time.
     */
    private static class SingletonHolder {
        private static final QQInstance INSTANCE = new QQInstance();
    }

    public static QQInstance getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private QQInstance() {
        // The Tencent object is created once here and reused for the life of the process through
        // getTencent.
        mTencent = Tencent.createInstance(SocialConfig.QQ_APPID, BaseApplication.getApplication(),
                StoragePathUtil.getShareFileProvider(BaseApplication.getApplication()));
    }

    public Tencent getTencent() {
        return mTencent;
    }


    /**
     * 判断 qq 是否可用
     */
    public boolean isQQInstalled(Context context) {
        // QQ counts as installed when any probed package returns a non-empty version name. A
        // present package with an empty versionName counts as not installed.
        return !TextUtils.isEmpty(getQQClientVersionName(context));
    }

    /**
     * 获取 QQ 的版本号
     */
    private String getQQClientVersionName(Context context) {
        String verName;
        // Five packages are tried in order, and the first one found wins. An absent package makes
        // getPackageInfo throw, which falls through to the next lookup. For example, on a device
        // with only TIM installed, the first lookup throws and the second returns TIM's version
        // name.
        try {
            verName = context.getPackageManager()
                    .getPackageInfo("com.tencent.mobileqq", 0).versionName;
        } catch (Throwable e) {
            try {
                verName = context.getPackageManager().getPackageInfo("com.tencent.tim", 0).versionName;
            } catch (Throwable e1) {
                try {
                    verName = context.getPackageManager()
                            .getPackageInfo("com.tencent.minihd.qq", 0).versionName;
                } catch (Throwable e2) {
                    try {
                        verName = context.getPackageManager()
                                .getPackageInfo("com.tencent.mobileqqi", 0).versionName;
                    } catch (Throwable e3) {
                        try {
                            verName = context.getPackageManager()
                                    .getPackageInfo("com.tencent.qqlite", 0).versionName;
                        } catch (Throwable e4) {
                            // If none of the five packages exists, the result is null, so
                            // isQQInstalled returns false.
                            verName = null;
                        }
                    }
                }
            }
        }
        return verName;
    }

}
