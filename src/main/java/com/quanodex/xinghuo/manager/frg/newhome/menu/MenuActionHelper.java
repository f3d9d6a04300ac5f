/*
 * Routes taps on home-screen menu entries to the screens they open. handleMenuClick first asks the
 * OA server whether the entry may be opened, showing a loading dialog meanwhile. CheckSubscriber
 * then shows an upgrade dialog, shows a server message, or calls checkMenuAppSuccess. That method
 * checks the login for the entry's group, switches the manager API base URL, and hands off to
 * jumpH5 for web pages or jumpNative for built-in screens, which are mostly fragments hosted in
 * EmptyActivity. nativeToSubApp is a separate entry point that maps a sub-app name plus optional
 * JSON parameters to course, customer and ranking screens.
 */
package com.quanodex.xinghuo.manager.frg.newhome.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.quanodex.xinghuo.course.util.AppInfoUtil;
import cn.quanodex.xinghuo.course.util.StringUtil;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.bugly.beta.Beta;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.XToast;
import com.xiao.framework.view.activity.BaseActivity;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.canteen.fragment.CanteenManagerFragment;
import com.quanodex.canteen.fragment.ChooseDeliveryAddressFragment;
import com.quanodex.doubletech.DeafultwebViewFragment;
import com.quanodex.doubletech.DefualtH5Fragment;
import com.quanodex.doubletech.DefualtH5NotFullScreenFragment;
import com.quanodex.doubletech.HrmsH5Fragment;
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.entity.SsologinEntity;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.frg.course.ConsumeFragment;
import com.quanodex.xinghuo.manager.frg.course.CourseDatePickerFragment;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import com.quanodex.xinghuo.manager.frg.course.PersonConsumeAllFragment;
import com.quanodex.xinghuo.manager.frg.customer.FollowingTodayThingsFragment;
import com.quanodex.xinghuo.manager.frg.customer.SaveOrUpdateCustomerFragment;
import com.quanodex.xinghuo.manager.frg.customer.SparkCustomerManagerFragment;
import com.quanodex.xinghuo.manager.frg.msg.MessageEmptyFragment;
import com.quanodex.xinghuo.manager.frg.newhome.email.EmailBindTipDialog;
import com.quanodex.xinghuo.manager.frg.newhome.sp.HomeEmailSp;
import com.quanodex.xinghuo.manager.frg.rank.RankFragment;
import com.quanodex.xinghuo.manager.frg.report.ReportManagerIncomeFragement;
import com.quanodex.xinghuo.manager.frg.stumanager.StudentManagerFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.security.AuthenticationUser;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.web.CommonWebActivity;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.oldapp.security.AuthenticateManager;
import calsadex.app.server.bean.request.oa.menu.MenuCheckParams;
import calsadex.app.server.bean.response.common.EmptyEntity;
import calsadex.app.server.bean.response.hr.email.EmailUrlEntity;
import calsadex.app.server.bean.response.oa.menu.MenuApp;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.ac.EmptyActivity;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 菜单操作帮助类
 */

public class MenuActionHelper {

    private static final String TAG = "MenuActionHelper";

    /**
     * Receives the result of the menu permission check started by handleMenuClick. It holds the
     * context, the tapped entry and the optional loading dialog only until the first callback,
     * which always ends with clear().
     */
    private static class CheckSubscriber extends BaseSubscriber<EmptyEntity> {

        private MenuApp mMenuApp;
        private Context mContext;
        private LoadingDialog mLoadingDialog;

        CheckSubscriber(Context context, MenuApp menuApp, LoadingDialog loadingDialog) {
            mContext = context;
            mMenuApp = menuApp;
            mLoadingDialog = loadingDialog;
        }

        /**
         * Drops every reference once a callback has run, so a finished request no longer holds the
         * Activity or its dialog.
         */
        private void clear() {
            mContext = null;
            mMenuApp = null;
            mLoadingDialog = null;
        }

        @Override
        public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
            // If the hosting Activity is already gone, nothing is shown; touching its dialog or
            // toasting on it would act on a destroyed window.
            if (mContext instanceof Activity && LifeUtils.isDead((Activity) mContext)) {
                clear();
                return;
            }
            if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // The same generic network message is shown for every failure; errTipsMsg and
            // hasShowToast are not consulted here.
            XToast.show(mContext, "网络异常，请稍后重试", Toast.LENGTH_LONG);
            clear();
        }

        @Override
        public void onSuccess(EmptyEntity entity) {
            if (mContext instanceof Activity && LifeUtils.isDead((Activity) mContext)) {
                clear();
                return;
            }

            if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }

            // The error code decides the outcome: 0 continues to navigation, 2 asks the user to
            // upgrade, and any other code shows the server's own message. For example, code 5 with
            // msg "no access" only toasts "no access".
            if (entity.getErrorCode() == 0) {
                checkMenuAppSuccess(mContext, mMenuApp);
            } else if (entity.getErrorCode() == 2) {
                showVersionDialog(mContext);
            } else {
                XToast.show(mContext, entity.getMsg(), Toast.LENGTH_LONG);
            }

            clear();
        }
    }


    /**
     * Entry point for a menu tap. It does nothing when either argument is null; otherwise
     * navigation happens later, asynchronously, in CheckSubscriber.onSuccess.
     */
    public static void handleMenuClick(Context context, MenuApp menuApp) {

        if (null == context || null == menuApp) {
            return;
        }

        LoadingDialog loadingDialog = null;

        // A loading dialog is created only when the context is an Activity, because a dialog needs
        // a window. With any other context a null dialog is passed on, and CheckSubscriber's null
        // checks handle it.
        if (context instanceof Activity) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            VdsAgent.showDialog((Dialog) loadingDialog);
        }

        MenuCheckParams menuCheckParams = new MenuCheckParams(menuApp.getId());
        Observable<EmptyEntity> emptyEntityObservable = KRetrofit.getInstance().getOaHttpServer().getOaApi().checkMenuApp(menuCheckParams);
        // The subscriber receives the dialog so that it can dismiss it on either outcome; this
        // method keeps no reference to the request.
        KRetrofit.subscriber(emptyEntityObservable, new CheckSubscriber(context, menuApp, loadingDialog));
    }


    /**
     * Starts a fresh authentication using the account and password stored by UserService. It is
     * called after a tap has already been refused, so the user has to tap again once login
     * succeeds.
     */
    private static void handleLogin(Context context) {
        AuthenticateManager.get().authenticate(new AuthenticationUser(UserService.getIns().getAccount(context), UserService.getIns().getPassword(context)), context);
    }

    /**
     * Runs only after the server allowed the entry (error code 0). Group ids 6, 7 and 8 each need
     * their own login flag and their own base-URL pair; any other group id skips both steps and
     * goes straight to the type dispatch.
     */
    private static void checkMenuAppSuccess(Context context, MenuApp menuApp) {
        switch (menuApp.getGroupId()) {
            case 6:// 星火

                if (!UserService.getIns().isXhLoginSuccess()) {//未登录
                    KLog.i(TAG, "星火未登录");
                    XToast.show(context, "登录状态异常，请稍后重试");
                    handleLogin(context);
                    return;
                }

                // The base URL must be switched before navigating, so that screens opened below
                // call the backend that matches this group.
                ManagerApi.getIns().switchBaseUrl(101, 201);

                break;
            case 7:// 双师

                if (!UserService.getIns().isSsLoginSuccess()) {//未登录
                    KLog.i(TAG, "双师未登录");
                    XToast.show(context, "登录状态异常，请稍后重试");
                    handleLogin(context);
                    return;
                }

                ManagerApi.getIns().switchBaseUrl(101, 204);

                break;
            case 8:// 培优

                if (!UserService.getIns().isPeiyouLoginSuccess()) {//未登录
                    KLog.i(TAG, "培优未登录");
                    XToast.show(context, "登录状态异常，请稍后重试");
                    handleLogin(context);
                    return;
                }

                ManagerApi.getIns().switchBaseUrl(101, 202);

                break;
        }

        // The entry's type data selects the destination kind: type 1 treats the value as a URL,
        // type 2 treats it as a native app key, and any other type is reported to the user and
        // logged with the menu id.
        switch (menuApp.getTypeData().getType()) {
            case 1:// H5 页面
                jumpH5(context, menuApp.getTypeData().getValue(), menuApp.getAndroidWebView(), menuApp.getName());
                break;

            case 2:// Native 功能
                jumpNative(context, menuApp);
                break;

            default:
                XToast.show(context, "不支持的跳转类型 " + menuApp.getTypeData().getType(), Toast.LENGTH_LONG);
                KLog.e(TAG, "menu type not support " + menuApp.getTypeData().getType() + "  " + menuApp.getId(), false);
                break;

        }
    }


    private static int compareVersion(String version1, String version2) {
        String[] array1 = version1.split("\\.");
        int[] intArray1 = new int[array1.length];
        for (int i = 0; i < intArray1.length; i++) {
            intArray1[i] = Integer.valueOf(array1[i]);
        }
        String[] array2 = version2.split("\\.");
        int[] intArray2 = new int[array2.length];
        for (int i = 0; i < intArray2.length; i++) {
            intArray2[i] = Integer.valueOf(array2[i]);
        }

        int version1Arr = intArray1.length;
        int version2Arr = intArray2.length;
        int minLen = Math.min(version1Arr, version2Arr);//取最小长度值
        int diff = 0;//先逐段比较数值，再比较段数
        for (int i = 0; i < minLen; i++) {
            if (intArray1[i] < intArray2[i]) {
                diff = -1;
                break;
            } else if (intArray1[i] > intArray2[i]) {
                diff = 1;
                break;
            }
        }

        if (diff != 0) {
            return diff;
        } else {//前面各段都相同，则段数多的版本更大
            if (version1Arr == version2Arr) {
                return 0;
            } else {
                return version1Arr < version2Arr ? -1 : 1;
            }
        }
    }


    /**
     * Shows the upgrade prompt only on a live Activity. Any other context, or a finished Activity,
     * silently gets no dialog.
     */
    private static void showVersionDialog(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }

        if (LifeUtils.isDead((Activity) context)) {
            return;
        }

        new AlertDialog(context).builder()
                .setTitle("晓助手当前版本过低，暂无法正常使用该应用，请更新至最新版本")
                .setPositiveButton("立即更新", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Asks the Bugly Beta SDK to check for and offer an app upgrade.
                        Beta.checkAppUpgrade();
                    }
                })
                .setNegativeButton("我再想想", "#666666", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button only records the click for tracking; it starts no
                        // other action.
                        VdsAgent.onClick(this, v);
                    }
                }).show();
    }

    /**
     * Builds the token-bearing URL, then chooses the hosting screen from the androidWebView key.
     * originalUrl must not be null, because contains() is called on it straight away.
     */
    public static void jumpH5(Context context, String originalUrl, String androidWebView, String title) {

        String finalUrl;
        // Picks "&" or "?" depending on whether the URL already has a query. For example, "a/b"
        // becomes "a/b?appToken=T&version=V", while "a/b?x=1" becomes
        // "a/b?x=1&appToken=T&version=V".
        if (originalUrl.contains("?")) {
            finalUrl = originalUrl + "&appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(context);
        } else {
            finalUrl = originalUrl + "?appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(context);
        }

        // The check is case-sensitive, so "appToken=" does not match "token=". In practice
        // "&token=T" is appended unless the original URL already held "token=". For example, "a/b"
        // ends as "a/b?appToken=T&version=V&token=T".
        if (!finalUrl.contains("token=")) {
            finalUrl = finalUrl + "&token=" + UserService.getIns().getToken();
        }

        // A null key is mapped to the empty string so that the string switch cannot throw and the
        // entry falls through to the default branch.
        switch (null == androidWebView ? "" : androidWebView) {

            case "defaultFullScreen": {

                Intent intent = EmptyActivity.newIntent(context, DefualtH5Fragment.class);
                intent.putExtra(DefualtH5Fragment.INIT_TITLE, title);
                intent.putExtra("key_webview_loadurl", finalUrl);
                intent.putExtra("isFullContentScreen", true);
                context.startActivity(intent);
            }
            break;
            case "defaultNotFullScreen": {

                Intent intent = EmptyActivity.newIntent(context, DefualtH5NotFullScreenFragment.class);
                intent.putExtra(DefualtH5Fragment.INIT_TITLE, title);
                intent.putExtra("key_webview_loadurl", finalUrl);
                intent.putExtra("isFullContentScreen", false);
                context.startActivity(intent);
            }
            break;
            case "standardSoftKeyboard": {

                // This branch and the default branch pass originalUrl, not finalUrl, so the page
                // opens without the appended token and version parameters.
                CommonWebActivity.start(context, originalUrl, title, true);
            }
            break;

            case "hrmsNotHrFullScreen": {

                Intent intent = EmptyActivity.newIntent(context, HrmsH5Fragment.class);
                intent.putExtra("key_webview_loadurl", finalUrl);
                intent.putExtra(HrmsH5Fragment.ISHR, false);
                intent.putExtra("isFullContentScreen", true);
                context.startActivity(intent);
            }
            break;
            case "hrmsHrFullScreen": {

                Intent intent = EmptyActivity.newIntent(context, HrmsH5Fragment.class);
                intent.putExtra("key_webview_loadurl", finalUrl);
                intent.putExtra(HrmsH5Fragment.ISHR, true);
                intent.putExtra("isFullContentScreen", true);
                context.startActivity(intent);
            }
            break;

            case "hrmsNotHrNotFullScreen": {

                Intent intent = EmptyActivity.newIntent(context, HrmsH5Fragment.class);
                intent.putExtra("key_webview_loadurl", finalUrl);
                intent.putExtra(HrmsH5Fragment.ISHR, false);
                intent.putExtra("isFullContentScreen", false);
                context.startActivity(intent);
            }
            break;
            case "hrmsHrNotFullScreen": {

                Intent intent = EmptyActivity.newIntent(context, HrmsH5Fragment.class);
                intent.putExtra("key_webview_loadurl", finalUrl);
                intent.putExtra(HrmsH5Fragment.ISHR, true);
                intent.putExtra("isFullContentScreen", false);
                context.startActivity(intent);
            }
            break;

            // The literal key "default" hands off to toDefaultH5, which picks full screen or not
            // from the URL itself rather than from the menu key.
            case "default": {

                toDefaultH5(context, title, originalUrl);
            }
            break;

            // Any unknown key, including null or empty, opens CommonWebActivity; its last argument
            // is false here and true in the soft-keyboard branch.
            default: {

                CommonWebActivity.start(context, originalUrl, title, false);
            }
            break;
        }
    }

    /**
     * Opens a web page in one of the two default H5 fragments. An empty or null URL is logged and
     * ignored.
     */
    public static void toDefaultH5(Context context, String initTitle, String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) {
            KLog.e(TAG, "menu originalUrl null", false);
            return;
        }

        // The layout is taken from the URL text. "a/b?isWebFullScreen=false" opens the
        // not-full-screen fragment with isFullContentScreen false; any other URL opens the
        // full-screen one.
        boolean notFullScreen = originalUrl.contains("isWebFullScreen=false");

        String finalUrl;
        if (originalUrl.contains("?")) {
            finalUrl = originalUrl + "&appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(context);
        } else {
            finalUrl = originalUrl + "?appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(context);
        }

        if (!finalUrl.contains("token=")) {
            finalUrl = finalUrl + "&token=" + UserService.getIns().getToken();
        }

        Intent intent;

        if (notFullScreen) {
            intent = EmptyActivity.newIntent(context, DefualtH5NotFullScreenFragment.class);
            intent.putExtra("isFullContentScreen", false);
        } else {
            intent = EmptyActivity.newIntent(context, DefualtH5Fragment.class);
            intent.putExtra("isFullContentScreen", true);
        }

        intent.putExtra(DefualtH5Fragment.INIT_TITLE, initTitle);
        intent.putExtra("key_webview_loadurl", finalUrl);
        context.startActivity(intent);
    }


    /**
     * Maps the native app key held in the entry's type value to one screen-opening helper. Unknown
     * keys are shown to the user and logged together with the menu id.
     */
    private static void jumpNative(Context context, MenuApp menuApp) {
        switch (menuApp.getTypeData().getValue()) {
            case "ReportManagerIncomeApp":
                nativeToReportManagerIncome(context, menuApp);
                break;
            case "StudentManagerApp":
                nativeToStudentManager(context, menuApp);
                break;
            case "AppMail":
                nativeToEmail(context, menuApp);
                break;
            case "CanteenOrderMake":
                nativeToCanteen(context, menuApp);
                break;

            case "XiaoEln":
                nativeToXiaoSchool(context, menuApp);
                break;

            case "hrmsApply":
                nativeToHrmsApply(context, menuApp);
                break;

            default:
                XToast.show(context, "不支持的应用类型 " + menuApp.getTypeData().getValue(), Toast.LENGTH_LONG);
                KLog.e(TAG, "menu type value not support " + menuApp.getTypeData().getValue() + "  " + menuApp.getId(), false);
                break;
        }
    }


    /**
     * 外勤报表
     *
     * @param context
     * @param menuApp
     */
    private static void nativeToReportManagerIncome(Context context, MenuApp menuApp) {
        // SPRING is the starting value and stays if none of the four month checks matches. The
        // current month is read again for each check.
        String season = "SPRING";
        if (DateUtil.isSpring(DateUtil.getCurrentMonth())) {
            season = "SPRING";
        } else if (DateUtil.isSummer(DateUtil.getCurrentMonth())) {
            season = "SUMMER";
        } else if (DateUtil.isAutomn(DateUtil.getCurrentMonth())) {
            season = "AUTUMN";
        } else if (DateUtil.isWinter(DateUtil.getCurrentMonth())) {
            season = "WINTER";
        }
        // The date, the year (as a string) and the season are written to preferences before the
        // report screen starts, so they are in place when it opens.
        SpHelper.getIns().setLeftTime(context, DateUtil.getDate());
        SpHelper.getIns().setRightYear(context, DateUtil.getCurrentYear() + "");
        SpHelper.getIns().setSeason(context, season);

        Intent intent = EmptyActivity.newIntent(context, ReportManagerIncomeFragement.class);
        context.startActivity(intent);
    }

    /**
     * 学生管理
     *
     * @param context
     * @param menuApp
     */
    private static void nativeToStudentManager(Context context, MenuApp menuApp) {
        Intent intent = EmptyActivity.newIntent(context, StudentManagerFragment.class);
        context.startActivity(intent);
    }

    /**
     * 点餐
     *
     * @param context
     * @param menuApp
     */
    private static void nativeToCanteen(Context context, MenuApp menuApp) {
        // The saved delivery address is keyed per account, so one account's address is never read
        // for another user.
        String address = (String) SpHelper.getIns().get(context, "foodAddress" + UserService.getIns().getAccount(context), "");
        Intent intent;
        // With no saved address the user must pick one first; otherwise the ordering screen opens
        // directly.
        if (StringUtil.isEmpty(address)) {
            intent = EmptyActivity.newIntent(context, ChooseDeliveryAddressFragment.class);
            intent.putExtra("address", address);
        } else {
            intent = EmptyActivity.newIntent(context, CanteenManagerFragment.class);
        }
        context.startActivity(intent);
    }

    /**
     * 邮箱
     *
     * @param context
     * @param menuApp
     */
    public static void nativeToEmail(final Context context, MenuApp menuApp) {

        // Only a BaseActivity can take ownership of the request subscription; with any other
        // context the request still runs but is not registered anywhere.
        BaseActivity baseActivity = null;
        if (context instanceof BaseActivity) {
            baseActivity = ((BaseActivity) context);
        }

        Observable<EmailUrlEntity> emailUrlEntityObservable = KRetrofit.getInstance().getHrHttpServer().getHrApi().getEmailUrl();
        BaseSubscriber emailSubscriber = new BaseSubscriber<EmailUrlEntity>() {
            @Override
            public void onFailed(Throwable throwable, String errTipsMsg, boolean hasShowToast) {
                // An HttpException means the server answered with an error HTTP status. In that
                // case a titled empty-message page opens instead of a toast.
                boolean isOaStataCodeError = throwable instanceof HttpException;

                if (isOaStataCodeError) {
                    Intent intent = EmptyActivity.newIntent(context, MessageEmptyFragment.class);
                    intent.putExtra("extra_key_title", "晓邮箱");
                    intent.putExtra("extra_key_bg_type", 1);
                    context.startActivity(intent);
                } else {
                    // Other failures show errTipsMsg only if BaseSubscriber has not already shown
                    // a toast, so the same error is not shown twice.
                    if (!hasShowToast) {
                        XToast.show(context, errTipsMsg, Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onSuccess(EmailUrlEntity entity) {
                // The binding tip dialog appears only while its "already shown" flag in
                // HomeEmailSp is unset and a dialog can be shown on this context. Otherwise the
                // mail URL opens directly in CommonWebActivity.
                if (!HomeEmailSp.hasEmailTipsShow() && DialogUtil.canShowDialog(context)) {
                    EmailBindTipDialog dialog = new EmailBindTipDialog(context, entity.getUrl());
                    dialog.show();
                    VdsAgent.showDialog((Dialog) dialog);
                } else {
                    CommonWebActivity.start(context, entity.getUrl(), null);
                }
            }
        };

        // The returned subscription is handed to the activity by addRetrofitSubscriber, if the
        // context is one, rather than being kept here.
        BaseSubscriber subscribedEmailSubscriber = KRetrofit.subscriber(emailUrlEntityObservable, emailSubscriber);
        if (null != baseActivity) {
            baseActivity.addRetrofitSubscriber(subscribedEmailSubscriber);
        }
    }

    /**
     * 已安装学习平台 App 时单点登录跳转，否则打开其下载页
     *
     * @param context
     * @param menuApp
     */
    private static void nativeToXiaoSchool(final Context context, MenuApp menuApp) {
        // The same package name is used both for the install check and, below, for the launch
        // intent.
        boolean checkAppInstalledPrint = CommonUtil.checkAppInstalled(context, "com.tbc.android.defaults");
        if (checkAppInstalledPrint) {
            // The single-sign-on parameters are fetched on the IO scheduler and delivered on the
            // main thread, because onNext starts an activity and onError shows a toast.
            OaApi.getIns().getSsologin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SsologinEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    XToast.show(context, "网络异常，请稍后重试");
                }

                @Override
                public void onNext(SsologinEntity ssologin) {
                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tbc.android.defaults");
                    // getLaunchIntentForPackage returns null if the app has no launchable
                    // activity, for example if it was removed after the check; then nothing opens
                    // and no message is shown.
                    if (null != intent) {
                        intent.setAction("sso");
                        intent.putExtra("corpCode", ssologin.getCorpCode());
                        intent.putExtra("loginName", ssologin.getLoginName());
                        intent.putExtra("sign", ssologin.getSign());
                        intent.putExtra("timestamp", ssologin.getTimestamp());
                        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context
                        // and starts the other app in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });

        } else {
            // When the app is not installed, its download page opens in an in-app web view
            // instead.
            Intent intent = EmptyActivity.newIntent(context, DeafultwebViewFragment.class);
            String url = "https://sj.qq.com/myapp/detail.htm?apkName=com.tbc.android.defaults";
            intent.putExtra("key_webview_loadurl", url);
            context.startActivity(intent);
        }
    }

    /**
     * Hr系统
     *
     * @param context
     * @param menuApp
     */
    private static void nativeToHrmsApply(Context context, MenuApp menuApp) {
        // Uses the HR backlog URL from HRUrlConfig rather than the menu value; it must not be
        // null. It gets the same appToken, version and token parameters as in jumpH5.
        String backlog_current = HRUrlConfig.getIns().getHr_backlog_current();

        String finalUrl;
        if (backlog_current.contains("?")) {
            finalUrl = backlog_current + "&appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(context);
        } else {
            finalUrl = backlog_current + "?appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(context);
        }

        if (!finalUrl.contains("token=")) {
            finalUrl = finalUrl + "&token=" + UserService.getIns().getToken();
        }

        Intent intent = EmptyActivity.newIntent(context, HrmsH5Fragment.class);
        intent.putExtra("key_webview_loadurl", finalUrl);

        // Always opens as the HR variant in full-content mode, matching the "hrmsHrFullScreen"
        // case in jumpH5.
        intent.putExtra(HrmsH5Fragment.ISHR, true);
        intent.putExtra("isFullContentScreen", true);
        context.startActivity(intent);
    }


    /**
     * Returns true when subAppName matched a known sub-app and its screen was started. It returns
     * false for an empty or null name, and also for an unknown name after showing a toast and
     * logging it. paramsObj may be null; only some targets read it.
     */
    public static boolean nativeToSubApp(Context context, String subAppName, JsonObject paramsObj) {
        if (TextUtils.isEmpty(subAppName)) {
            return false;
        }
        switch (subAppName) {
            case "courseAttendance": // 学管-今日上课:
                subNativeToCourseAttendance(context, paramsObj);
                break;

            case "oneOnOneConsumeApp": // 学管-一对一消课
                subNativeToOneOnOneConsumeApp(context, paramsObj);
                break;

            case "personConsumeApp": // 学管-一对多消课
                subNativeToPersonConsumeApp(context, paramsObj);
                break;

            case "introSign": // 咨询-等待介绍
                subNativeToIntroSign(context, paramsObj);
                break;

            case "cusList": // 咨询-客户管理
                subNativeToCusList(context, paramsObj);
                break;

            case "appoinInfo": // 今日待办
                subNativeToAppointInfo(context, paramsObj);
                break;

            case "BrenchTopTenApp":
                subNativeToBranchTop10(context, paramsObj);
                break;

            case "GroupTopTenApp":
                subNativeToGroupTop10(context, paramsObj);
                break;

            default:
                XToast.show(context, "不支持的子应用类型 " + subAppName, Toast.LENGTH_LONG);
                KLog.e(TAG, "nativeToSubApp not support " + subAppName, false);
                return false;
        }
        return true;
    }

    /**
     * 团队排行
     *
     * @param context
     * @param item
     */
    private static void subNativeToGroupTop10(Context context, JsonObject item) {
        // A missing params object or a missing "type" key leaves type empty, which counts as not
        // "classConsume".
        String type = "";
        if (item != null) {
            if (item.has("type")) {
                type = item.get("type").getAsString();
            }
        }
        boolean iScClassConsume = type.equals("classConsume");
        Intent intent = EmptyActivity.newIntent(context, RankFragment.class);
        // The from-flag value 1 is the only difference from subNativeToBranchTop10, which passes 2
        // to the same RankFragment.
        intent.putExtra("EXTRA_KEY_FROM_FLAG", 1);
        intent.putExtra("EXTRA_KEY_IS_CLASS_COMSUME", iScClassConsume);
        context.startActivity(intent);
    }

    /**
     * 分部排行
     *
     * @param context
     * @param item
     */
    private static void subNativeToBranchTop10(Context context, JsonObject item) {
        String type = "";
        if (item != null) {
            if (item.has("type")) {
                type = item.get("type").getAsString();
            }
        }
        boolean iScClassConsume = type.equals("classConsume");
        Intent intent = EmptyActivity.newIntent(context, RankFragment.class);
        intent.putExtra("EXTRA_KEY_FROM_FLAG", 2);
        intent.putExtra("EXTRA_KEY_IS_CLASS_COMSUME", iScClassConsume);
        context.startActivity(intent);
    }

    /**
     * 今日待办
     *
     * @param context
     * @param item
     */
    private static void subNativeToAppointInfo(Context context, final JsonObject item) {
        context.startActivity(EmptyActivity.newIntent(context, FollowingTodayThingsFragment.class));
    }

    /**
     * 咨询客户管理
     *
     * @param context
     * @param item
     */
    private static void subNativeToCusList(Context context, final JsonObject item) {
        context.startActivity(EmptyActivity.newIntent(context, SparkCustomerManagerFragment.class));
    }

    /**
     * 新增客户
     *
     * @param context
     * @param item
     */
    private static void subNativeToIntroSign(Context context, final JsonObject item) {
        context.startActivity(EmptyActivity.newIntent(context, SaveOrUpdateCustomerFragment.class));
    }

    /**
     * 一对一
     *
     * @param context
     * @param item
     */
    private static void subNativeToOneOnOneConsumeApp(Context context, final JsonObject item) {
        context.startActivity(EmptyActivity.newIntent(context, ConsumeFragment.class));
    }

    /**
     * 一对多
     *
     * @param context
     * @param item
     */
    private static void subNativeToPersonConsumeApp(Context context, final JsonObject item) {
        context.startActivity(EmptyActivity.newIntent(context, PersonConsumeAllFragment.class));
    }

    /**
     * 学管角色的上课信息
     *
     * @param context
     * @param item
     */
    private static void subNativeToCourseAttendance(Context context, final JsonObject item) {
        // Both values default to 0 when the params object or its keys are missing.
        int role = 0; // 0=>老师，1=>学管，2=>教务
        int initialIndex = 0;// 默认0，展示一对一
        if (item != null) {
            if (item.has("roleType")) {
                role = item.get("roleType").getAsInt();
            }
            if (item.has("initialIndex")) {
                initialIndex = item.get("initialIndex").getAsInt();
            }
        }
        // Only role values 0, 1 and 2 set a role; any other value leaves the role already held by
        // CourseHelper unchanged. For example, {"roleType":1,"initialIndex":1} selects
        // StudyManager and the otm tab.
        if (role == 0) {
            CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.Teacher);
        } else if (1 == role) {
            CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.StudyManager);
        } else if (2 == role) {
            CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.EducatSpec);
        }
        Intent intent = EmptyActivity.newIntent(context, CourseFragment.class);
        // Only index 0 or 1 adds a default tab extra; any other index starts CourseFragment
        // without one.
        if (initialIndex == 0) {
            intent.putExtra("default_tab_name", CourseDatePickerFragment.CourseTabIndex.oto.Name);
        } else if (1 == initialIndex) {
            intent.putExtra("default_tab_name", CourseDatePickerFragment.CourseTabIndex.otm.Name);
        }
        context.startActivity(intent);
    }

}
