/*
 * Shows an app-update prompt built from a version-check result and carries out the update in one
 * of two ways: it sends the user to a store app or web page, or it downloads the APK itself with a
 * shared ProgressDownloader. newDialog wires both buttons and shows the dialog, and onCreate then
 * inflates the layout and applies the stored text and listeners, so setters must be called before
 * the first show. During a download the dialog is the downloader's progress listener:
 * onPreExecute, update and onFailed post UI work to the main thread and keep it in subscriptions
 * so onDetachedFromWindow can cancel it. A finished download launches the system installer.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quanodex.doubletech.DeafultwebViewFragment;
import com.quanodex.entity.CheckAppVersionResult;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.update.app.ProgressDownloader;
import com.quanodex.xinghuo.manager.update.app.ProgressResponseBody;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.analyse.AnalyseManager;
import calsadex.app.base.widget.dialog.FixedWidthDialog;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.ac.EmptyActivity;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 *
 * app更新
 */
public class AppUpdateDialog extends FixedWidthDialog implements ProgressResponseBody.ProgressListener {
    TextView contentTxt;
    TextView sureTxt;
    TextView title;
    TextView cancleTxt;
    private String contentText;
    private String version;
    /**
     * When true, onCreate hides the cancel button; newDialog sets it from the force-update flag,
     * so a forced update shows only the sure button.
     */
    private boolean cancelBtnVisiblity;
    private View.OnClickListener cancelListener;
    private View.OnClickListener updateListener;
    HorizontalProgressBarWithNumber progressBarWithNumber;
    /**
     * Total APK size in bytes (remaining plus already downloaded), stored by onPreExecute and used
     * by update as the percentage denominator.
     */
    private long contentLength;
    /**
     * These labels double as download state: the update listener starts a download only when the
     * sure button reads SURE_TEXT, so while it reads LOADING_TEXT further taps are ignored.
     */
    public static final String CANCEL_TEXT = "取消下载";
    public static final String LATER_TEXT = "稍后再说";
    public static final String LOADING_TEXT = "下载中...";
    public static final String SURE_TEXT = "立即更新";

    /**
     * Static, so a single download is shared across dialog instances and outlives any one dialog;
     * each path that replaces or clears it first pauses or destroys the old one.
     */
    private static ProgressDownloader apkDownloader;

    /**
     * Must run after setContentView in onCreate; until then the view fields stay null and any
     * method touching them fails.
     */
    private void findView() {
        contentTxt = (TextView) findViewById(R.id.contentTxt);
        sureTxt = (TextView) findViewById(R.id.sureTxt);
        title = (TextView) findViewById(R.id.title);
        cancleTxt = (TextView) findViewById(R.id.cancleTxt);
        progressBarWithNumber = (HorizontalProgressBarWithNumber) findViewById(R.id.update_progress);
    }

    public AppUpdateDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Main-thread UI tasks posted by the progress callbacks, kept so they can be unsubscribed when
     * the dialog leaves the window.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    public static void newDialog(final Activity ctx, final CheckAppVersionResult checkAppVersionResult) {
        AppUpdateDialog dialog = new AppUpdateDialog(ctx);
        dialog.setContentText(checkAppVersionResult.getDescription());
        dialog.setVersion(checkAppVersionResult.getVersion());
        dialog.setCancelBtnListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Pausing stops the running download, and clearing the static makes the queued
                // onPreExecute task return early.
                if (apkDownloader != null)
                    apkDownloader.pause();
                apkDownloader = null;
                dialog.dismiss();
            }
        });
        dialog.setUpdateBtnListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String apkPath = checkAppVersionResult.getDownloadUrl();
                //如果是外链，直接打开网页进行下载
                if(!TextUtils.isEmpty(apkPath) && !apkPath.contains(".apk")) {
                    //已安装腾讯应用宝时跳转应用宝，否则跳转到webview去更新
                    try {
                        // If a particular app-store package is installed, this app's market
                        // details page opens in that store's link activity; otherwise the URL
                        // loads in the in-app web view.
                        if (CommonUtil.checkAppInstalled(ctx, "com.tencent.android.qqdownloader")) {
                            Uri uri = Uri.parse("market://details?id=com.quanodex.xinghuo.manager");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        } else {
                            Intent intent =  EmptyActivity.newIntent(ctx,DeafultwebViewFragment.class);
                            intent.putExtra("key_webview_loadurl",apkPath);
                            ctx.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any failure while launching the store app, such as startActivity
                        // throwing, falls back to the same web view path.
                        KLog.throwable("AppUpdateDialog",e,false);

                        Intent intent =  EmptyActivity.newIntent(ctx,DeafultwebViewFragment.class);
                        intent.putExtra("key_webview_loadurl",apkPath);
                        ctx.startActivity(intent);
                    }
                }else {//如果是apk文件直接进行下载
                    TextView txt = (TextView) v;
                    if (txt.getText().toString().equals(SURE_TEXT)) {
                        txt.setText(LOADING_TEXT);
                        ((TextView) dialog.findViewById(R.id.cancleTxt)).setText(CANCEL_TEXT);
                        // Keeps everything from the last slash, slash included: a path ending in
                        // dl/app.apk?v=2 yields /app.apk?v=2, which fails the suffix test and
                        // falls back to ManagerXH.apk.
                        String apkName = apkPath.substring(apkPath.lastIndexOf("/"), apkPath.length());
                        if (apkName == null || !apkName.endsWith(".apk")) {
                            apkName = "ManagerXH.apk";
                        }

                        // The earlier download is released before the dialog becomes the listener
                        // of a new one.
                        if (apkDownloader != null) {
                            apkDownloader.onDestory();
                        }
                        // The file goes into the activity's external cache dir, and the dialog
                        // itself is passed as the ProgressListener that receives the download's
                        // events.
                        apkDownloader = new ProgressDownloader(apkPath,
                                new File(ctx.getExternalCacheDir(), apkName),
                                dialog);
                        apkDownloader.download();
                    } else {
                        Log.i("update-app", "app is updating");

                    }
                }
            }
        });
        // Back key and outside touches cannot close the dialog, so only the buttons can; with the
        // cancel button hidden, no button dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //强制更新
        dialog.setCancelBtnVisiable(checkAppVersionResult.isForceUpdated());
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels UI tasks still queued for this dialog's views, then destroys the shared
        // downloader.
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }
        if (apkDownloader != null)
            apkDownloader.onDestory();

    }

    public AppUpdateDialog(Context context, final boolean cancelBtnVisiblity) {
        this(context);
        this.cancelBtnVisiblity = cancelBtnVisiblity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_dialog);
        this.findView();
        // Setters only store values in fields, and onCreate applies them here, so they take effect
        // only if called before the first show.
        if (!TextUtils.isEmpty(contentText))
            contentTxt.setText(contentText);
        if (!StringUtils.isEmpty(version)) {
            title.setText("发现新版本(" + version + ")");
        }
        if (this.cancelBtnVisiblity) {
            cancleTxt.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cancleTxt, View.GONE);
        }

        // Listeners are bound once here; later, the progress callbacks replace the sure button's
        // listener with one that installs the APK.
        sureTxt.setOnClickListener(updateListener);
        cancleTxt.setOnClickListener(cancelListener);
    }


    /**
     * Only ever makes the button visible, and false leaves it unchanged; it reads cancleTxt, so it
     * works only after onCreate.
     */
    public void setCancelBtnVisibility(boolean cancelBtnVisibility) {
        if (cancelBtnVisibility) {
            cancleTxt.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cancleTxt, View.VISIBLE);
        }
    }

    public AppUpdateDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    /**
     * Looks the view up in the current content view, so it must be called after onCreate with an
     * id present in the layout.
     */
    public AppUpdateDialog setViewBackground(int viewId, int colorId) {
        View view = findViewById(viewId);
        view.setBackgroundResource(colorId);
        return this;
    }


    public AppUpdateDialog setCancelBtnListenter(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AppUpdateDialog setCancelBtnVisiable(boolean cancelBtnVisiable) {
        this.cancelBtnVisiblity = cancelBtnVisiable;
        return this;
    }

    public AppUpdateDialog setUpdateBtnListenter(View.OnClickListener listener) {
        this.updateListener = listener;
        return this;
    }

    /**
     * Shared observer for the update and onFailed tasks; it only prints errors, because the UI
     * work runs in doOnCompleted.
     */
    private Observer obsrver =new Observer<Object>() {
        @Override
        public void onCompleted() {

        }
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {

        }
    };

    @Override
    public void onPreExecute(final long contentLength, final long start) {


        // A negative length is treated as a network error: the download is reset on the main
        // thread, a toast shows the value, and the method returns without storing a total.
        if (contentLength < 0) {
            Log.e("update-Length", "contentLength:" + contentLength + "m,is network error");
            subscriptions.add(Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
                @Override
                public void call() {
                    resetDownLoad();
                    XToast.show(AppUpdateDialog.this.getContext(), "网络出错（contentLength=" + contentLength + "）");
                }
            }).subscribe());
            return;
        }
        // The contentLength argument is the bytes still to fetch and start is the bytes already on
        // disk, so the stored total is their sum; 80 MB remaining after 20 MB gives 100 MB.
        this.contentLength = contentLength + start;
        // Completion of an empty Observable is observed on the main thread, so the view changes
        // run there even when this callback arrives on another thread.
        subscriptions.add(Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // Returns if the download was cancelled (static cleared) or the context is gone by
                // the time the task runs.
                if (apkDownloader == null || getContext() == null) {
                    return;
                }
                if (contentLength != 0) {
                    progressBarWithNumber.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(progressBarWithNumber, View.VISIBLE);
                    sureTxt.setText(LOADING_TEXT);
                    // Initial progress for a resumed download: 20 MB already present of a 100 MB
                    // total gives 20.
                    progressBarWithNumber.setProgress((int) (start / ((contentLength + start) * 1.0f) * 100));
                } else {
                    // Zero remaining bytes means the file is already complete, so the button
                    // switches to install and the installer opens at once.
                    sureTxt.setText(SURE_TEXT);
                    sureTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            install(getContext(), apkDownloader.getApkFile());
                        }
                    });
                    install(getContext(), apkDownloader.getApkFile());
                }

            }
        }).subscribe());

    }

    /**
     * Restores the idle labels so the next sure tap starts a fresh download, then releases and
     * clears the shared downloader.
     */
    private void resetDownLoad() {
        sureTxt.setText(SURE_TEXT);
        cancleTxt.setText(LATER_TEXT);
        if (apkDownloader != null)
            apkDownloader.onDestory();
        apkDownloader = null;
    }

    @Override
    public void update(final long totalBytes, final boolean done) {
        // Integer division logs whole megabytes, so anything under 1 MB logs 0.
        Log.i("update-Length", "startupdate:" + totalBytes / (1024 * 1024) + "m");
        subscriptions.add(Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // Progress is measured against the total from onPreExecute: 50 MB of 100 MB gives
                // 50. This needs a non-zero total to have been stored first.
                progressBarWithNumber.setProgress((int) (totalBytes / (contentLength * 1.0f) * 100));

                if (done) {
                    sureTxt.setText(SURE_TEXT);
                    cancleTxt.setText(LATER_TEXT);
                    sureTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (apkDownloader != null) {
                                install(getContext(), apkDownloader.getApkFile());
                            }
                        }
                    });
                    // The visible bar marks the first done event: the installer opens
                    // automatically once, and then the bar is hidden, so a repeated done only
                    // rebinds the button.
                    if (progressBarWithNumber.getVisibility() != View.GONE && apkDownloader != null) {

                        install(getContext(), apkDownloader.getApkFile());
                    }
                    progressBarWithNumber.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(progressBarWithNumber, View.GONE);
                }

            }
        }).subscribe(obsrver));
    }

    @Override
    public void onFailed(final String msg) {
        // A failure resets the buttons and the downloader, then shows the downloader's message in
        // a toast.
        subscriptions.add(Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                resetDownLoad();
                XToast.show(AppUpdateDialog.this.getContext(), msg);
            }
        }).subscribe(obsrver));
    }


    /**
     * Logs an analytics event on every call, even when apk is null, and launches the package
     * installer only for a non-null file; NEW_TASK allows starting from a non-Activity context.
     */
    public static void install(Context context, File apk) {

        AnalyseManager.getIns().logEvent(context, "app_install_xh");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (apk != null) {
            //通过Intent来启动系统安装器
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }

    }

    public void setVersion(String version) {
        this.version = version;
    }

}
