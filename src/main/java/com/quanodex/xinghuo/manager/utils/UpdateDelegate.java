/*
 * Compares the server's latest app version with the installed version name, and when the server's
 * is newer shows an AppUpdateDialog. The dialog's update button starts a DownloadTask; its cancel
 * button dismisses it. checkWithDialog reports through an optional IUpdateState and also shows the
 * dialog; check only reports. The one dialog is built in the constructor and reused: each newer
 * result rebinds its text, buttons and cancelability. The updating flag is shared by the click
 * handler and the download's finish callback, and turns away a second download while one is
 * running.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.app.utils.IDestroy;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.CheckAppVersionResult;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.widget.AppUpdateDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateDelegate implements IDestroy {


    /**
     * 版本状态更新接口
     */
    public interface IUpdateState {
        /**
         * 不需要升级回调
         */
        void up2date();

        /**
         * 需要升级回调
         */
        void needUpdate();
    }

    /***
     * 更新按钮接口
     */
    public interface IUpdateListener {
        void onUpdateClick(CheckAppVersionResult data);
    }

    /***
     * 取消按钮接口
     */
    public interface IUpdateCancelListener {
        void onUpdateCancel(CheckAppVersionResult data);
    }

    private AppUpdateDialog dialog;
    private Context context;
    /**
     * Set true when a download starts and false when its FinishListener fires; a click in between
     * only shows a "downloading" toast.
     */
    private boolean updating = false;
    private IUpdateState updateStateListener;
    private IUpdateListener handleUpdateListener = new IUpdateListener() {
        @Override
        public void onUpdateClick(final CheckAppVersionResult data) {
            if (updating) {
                Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_LONG).show();
            } else {
                updating = true;
                DownloadTask task = new DownloadTask(context, new DownloadTask.FinishListener() {
                    @Override
                    public void onFinish(boolean success) {
                        updating = false;
                        if (success) {
                            Toast.makeText(context, context.getString(R.string.download_finish), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, context.getString(R.string.download_err), Toast.LENGTH_LONG).show();

                        }
                    }
                });
                // The download starts first; then a non-forced dialog is dismissed, while a forced
                // one stays open.
                task.execute(data);
                if (!data.isForceUpdated()) {
                    dialog.dismiss();
                }
            }

        }
    };
    private IUpdateCancelListener handleCancelListener = new IUpdateCancelListener() {
        @Override
        public void onUpdateCancel(CheckAppVersionResult data) {
            dialog.dismiss();
        }
    };


    public UpdateDelegate(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        dialog = new AppUpdateDialog(context);
    }


    public void checkWithDialog() {
        checkWithDialog(null);
    }

    public void checkWithDialog(IUpdateState updateStateListener) {
        // Kept in a field that the observer reads at result time, so a later call replaces the
        // listener even for a response still pending from an earlier call.
        this.updateStateListener = updateStateListener;

        ObserverImpl<CheckAppVersionResult> observerImpl = new ObserverImpl<CheckAppVersionResult>() {
            @Override
            public void onReLoginCallback() {

            }

            @Override
            public void onNext(final CheckAppVersionResult data) {
                super.onNext(data);
                // A positive result means the server is newer. Equal or lower both count as up to
                // date in this method.
                if (compareVersion(data.getVersion(), JoyeEnvironment.Instance.getVersionName()) > 0) {
                    if (UpdateDelegate.this.updateStateListener != null) {
                        UpdateDelegate.this.updateStateListener.needUpdate();
                    }
                    handleCheckAppVersionResult(data);
                } else {
                    if (UpdateDelegate.this.updateStateListener != null) {
                        UpdateDelegate.this.updateStateListener.up2date();
                    }
                }
            }
        };

        ManagerApi.getIns().getAppLastVersion().
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observerImpl);
    }

    public void check(IUpdateState updateStateListener) {
        this.updateStateListener = updateStateListener;
        ObserverImpl<CheckAppVersionResult> observerImpl = new ObserverImpl<CheckAppVersionResult>() {
            @Override
            public void onReLoginCallback() {

            }

            @Override
            public void onNext(final CheckAppVersionResult data) {
                super.onNext(data);
                if (compareVersion(data.getVersion(), JoyeEnvironment.Instance.getVersionName()) > 0) {
                    if (UpdateDelegate.this.updateStateListener != null) {
                        UpdateDelegate.this.updateStateListener.needUpdate();
                    }
                } else if (compareVersion(data.getVersion(), JoyeEnvironment.Instance.getVersionName()) == 0) {
                    if (UpdateDelegate.this.updateStateListener != null) {
                        UpdateDelegate.this.updateStateListener.up2date();
                    }
                }
            }
        };
        ManagerApi.getIns().getAppLastVersion().
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observerImpl);
    }

    /**
     * Compares two dotted versions part by part and returns the first non-zero difference; only
     * the sign matters. Missing parts count as "0", so "1.2" equals "1.2.0", and "1.10" is greater
     * than "1.9" because 10 > 9.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                // If either part is not numeric, both parts are compared as strings. For example,
                // "2b" against "10" compares as text and gives a positive result.
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * The button listeners are replaced on every call, so they always act on the newest result's
     * data.
     */
    private void handleCheckAppVersionResult(final CheckAppVersionResult data) {
        dialog.setContentText(data.getDescription());
        dialog.setUpdateBtnListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUpdateListener.onUpdateClick(data);
                if (!data.isForceUpdated()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelBtnListenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCancelListener.onUpdateCancel(data);
            }
        });
        // A forced update cannot be closed by back, by an outside touch or by a cancel button,
        // which leaves only the update button.
        if (data.isForceUpdated()) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelBtnVisiable(false);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelBtnVisiable(true);
        }
        // Cleared before showing, so the first update click on this dialog always starts a
        // download.
        updating = false;
        dialog.show();
    }


    @Override
    public void onDestroy() {

    }
}
