/*
 * Shows two confirmation dialogs from one lazily created shared instance. Confirming the logout
 * dialog tears down the signed-in session: local user data, push account and alias, customer
 * service, crash-report user id, OA state, remembered login, course state and the security
 * context. It then opens LoginActivity in a cleared task and finishes the caller. Confirming the
 * call dialog dials the number once the CALL_PHONE permission is granted, or requests that
 * permission with REQUEST_CALL_PERMISSION. Each cancel button only reports the click to VdsAgent.
 */
package com.quanodex.xinghuo.manager.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.ac.LoginActivity;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuRedDotsHelper;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import calsadex.app.analyse.AnalyseManager;
import calsadex.app.oldapp.security.AuthenticateManager;
import calsadex.app.oldapp.security.SecurityContextHolder;

public class MainHelper {

    /**
     * Created on the first getIns() call; every later call returns that same object.
     */
    private static MainHelper ins = null;
    /**
     * Request code passed to requestPermissions, so the activity's onRequestPermissionsResult can
     * tell this request apart from others.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    public static MainHelper getIns() {
        if (ins == null) {
            synchronized (MainHelper.class) {
                ins = new MainHelper();
            }
        }
        return ins;
    }

    /**
     * uname becomes the dialog title. Nothing is cleared until the positive button is tapped.
     */
    public void exitAppTip(final Context context, String uname) {
        new AlertDialog(context).builder().setTitle(uname)
                .setPositiveButton("确认退出", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // If any step throws, the catch block runs. Steps already done stay done,
                        // and the caller stays on its screen.
                        try {
                            MenuRedDotsHelper.getInstance().clear();
                            UserService.getIns().clearData(context);
                            // Both flags are set to true so that the next sign-in is treated as a
                            // first one; the catch block sets them back to false.
                            UserService.getIns().setFirstLogin(context, true);
                            UserService.getIns().setFirstDaly(context, true);
                            // Account unbinding and alias removal are both asynchronous. Their
                            // callbacks only log, and logout goes on without waiting for either
                            // result.
                            CloudPushService pushService = PushServiceFactory.getCloudPushService();

                            KLog.d("AliPushHelper", "unbindAccount");
                            //解除账号绑定

                            pushService.unbindAccount(new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    KLog.i("AliPushHelper", "unbindAccount success " + s);
                                }

                                @Override
                                public void onFailed(String s, String s1) {
                                    KLog.i("AliPushHelper", "unbindAccount fail " + s + "  s1:" + s1);
                                }
                            });
                            //解除别名

                            KLog.d("AliPushHelper", "removeAlias");
                            // The alias removed is the employee number of the user returned by
                            // AppHelper.getIUser().
                            pushService.removeAlias(AppHelper.getIUser().getEmployeeNum(), new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    KLog.i("AliPushHelper", "removeAlias success " + s);
                                }

                                @Override
                                public void onFailed(String s, String s1) {
                                    KLog.i("AliPushHelper", "removeAlias fail " + s + "  s1:" + s1);
                                }
                            });
                            Unicorn.logout();
                            CrashReport.setUserId(null);
                            // The OA login counter is zeroed before the rest of the OA state is
                            // cleared.
                            OaHelper.getInstance().setExecLoginNums(0);
                            OaHelper.getInstance().clear();
                            RememberMe.get().resetDevBindUser();//  重置了用户的绑定信息
                            AnalyseManager.getIns().logEvent(context, "ClickExitButton");
                            RememberMe.get().setIsAutoLogin(false);
                            CourseHelper.getInstance().release();
                            Intent intent = new Intent(context, LoginActivity.class);
                            // Unauthenticates only when the context is currently authenticated,
                            // passing the application context rather than the caller.
                            if (SecurityContextHolder.getContext().isAuthenticated()) {
                                AuthenticateManager.get().unAuthenticate(context.getApplicationContext());
                                SecurityContextHolder.getContext().Authenticated();
                            }
                            // CLEAR_TASK and TASK_ON_HOME exist only from API 11, which is why
                            // they are added only above GINGERBREAD_MR1. CLEAR_TASK drops every
                            // activity in the task, so Back cannot return to signed-in screens.
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                            }
                            // NEW_TASK is required for CLEAR_TASK to take effect. It also lets a
                            // non-activity context start the intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The context is cast to Activity and finished, so callers pass an
                            // Activity.
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Sets the first-login flags to false and tells the user that an error
                            // occurred.
                            UserService.getIns().setFirstLogin(context, false);
                            UserService.getIns().setFirstDaly(context, false);
                            XToast.show(context, "出现错误,请联系管理员");
                        }
                    }
                }).setNegativeButton("取消", "#037BFF", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        }).show();
    }

    /**
     * 点击电话
     *
     * @param mActivity
     * @param customerTel 电话号码
     */
    public void callPhone(final Activity mActivity, final String customerTel) {
        // Dashes are inserted only when customerTel has at least 7 characters; otherwise it is shown
        // as is.
        StringBuilder sbNumber = new StringBuilder(customerTel == null ? "" : customerTel);
        // Inserting at 7 before 3 keeps index 3 from shifting. For example, "12345678901" becomes
        // "1234567-8901" and then "123-4567-8901".
        if (sbNumber.length() >= 7) {
            sbNumber.insert(7, "-");
            sbNumber.insert(3, "-");
        }
        new AlertDialog(mActivity).builder().setTitle("拨打商家号码").setMsg(sbNumber.toString())
                .setPositiveButton("确定", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // With an empty or null number the dialog still appears, but confirming
                        // does nothing.
                        if (TextUtils.isEmpty(customerTel)) return;
                        // From API 23 the CALL_PHONE permission is checked first. At other levels
                        // the call is placed directly, and any failure is caught below.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(mActivity,
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                try {
                                    // The tel: URI uses the raw customerTel, not the dashed text
                                    // shown in the dialog.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerTel));
                                    mActivity.startActivity(intent);
                                } catch (Exception e) {
                                    KLog.throwable("MainHelper", customerTel, e, false);
                                    XToast.show(mActivity, "唤起系统拨打电话功能失败");
                                }
                            } else {
                                // No call is placed here. Once the user grants the permission,
                                // they must confirm again to dial.
                                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                            }
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerTel));
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                KLog.throwable("MainHelper", customerTel, e, false);
                                XToast.show(mActivity, "唤起系统拨打电话功能失败");
                            }
                        }
                    }
                }).setNegativeButton("取消", "#999999", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        }).show();
    }

}
