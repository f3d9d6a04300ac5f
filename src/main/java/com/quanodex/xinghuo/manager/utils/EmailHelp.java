/*
 * Checks once, when constructed, whether the mail app named by PACKAGE_NAME is installed.
 * startEmailApp then either launches that app or shows a confirm dialog whose positive button
 * opens the download page in an in-app web view. The cached flag and the lazily built dialog are
 * the state that startEmailApp and its callbacks share.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quanodex.doubletech.DeafultwebViewFragment;

import java.util.List;

import calsadex.mvp.ac.EmptyActivity;

import materialdialogs.MaterialDialog;

public class EmailHelp {

    public static final String PACKAGE_NAME = "cn.lunkr.android";
    private final Context ctx;
    /**
     * Set only in the constructor, so an install made after this object exists is not seen until a
     * new EmailHelp is created.
     */
    private boolean isInstallCoreEmailApp;

    public EmailHelp(Context ctx) {
        this.ctx = ctx;
        isInstallCoreEmailApp = isInstallEmailApp();
    }

    public boolean isInstallCoreEmailApp() {
        return isInstallCoreEmailApp;
    }

    /**
     * Scans every installed package for an exact name match, including packages uninstalled but
     * kept with data as the GET_UNINSTALLED_PACKAGES flag requests. Any exception yields false.
     */
    private boolean isInstallEmailApp() {
        boolean flag = false;
        try {
            PackageManager pm = ctx.getPackageManager();
            List<PackageInfo> infos = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo info : infos) {
                String packageName = info.packageName;
                if (packageName.equals(PACKAGE_NAME)) {
                    flag = true;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return flag;
    }

    public void startEmailApp() {
        if (isInstallCoreEmailApp) {
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
            // The launch intent can be null even when the package is present, for example if it
            // has no launcher activity, so a toast is shown instead of starting anything.
            if(intent != null) ctx.startActivity(intent);
            else XToast.show(ctx,"无法启动该程序");
        } else {
            // 询问是否下载
            if (dialog == null) {
                // Built on first need and kept in the field, so later calls show the same dialog
                // again.
                dialog = new MaterialDialog.Builder(ctx)
                        .title("提示")
                        .content("是否去下载Coremail论客app")
                        .positiveText("确定")
                        .negativeText("取消")
                        .callback(new MaterialDialog.ButtonCallback() {

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                DownloadCoreEmail();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build();
            }
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    MaterialDialog dialog;

    /**
     * Starts EmptyActivity hosting the web view fragment and passes the download address under the
     * key_webview_loadurl extra.
     */
    public void DownloadCoreEmail() {
        Intent intent = EmptyActivity.newIntent(ctx, DeafultwebViewFragment.class);
        intent.putExtra("key_webview_loadurl", "https://lunkr.cn/dl?p=android");
        ctx.startActivity(intent);
    }
}
