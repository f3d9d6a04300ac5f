/*
 * Drives exam submission for one activity: an optional confirmation dialog, a reusable progress
 * dialog, the submit request and the result dialogs. standardSubmitPaper and forceSubmitPaper both
 * end in submitPaper.commit, which shows the progress dialog and sends the exam id to the appraise
 * API. The shared observer forwards results to the caller's observer, closes the progress dialog
 * on completion and rewrites its text on failure. onDestroy passes teardown on to that observer.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.app.Activity;
import android.app.Dialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.ICommit;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.SimpleObserver;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.LifeUtils;

import materialdialogs.MaterialDialog;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitPaperDelegate implements IDestroy {
    private SimpleObserver<EduCommResponse> observer;
    private Activity context;
    private String examId;
    private MaterialDialog dialog;
    /**
     * 提交进度框
     */
    private MaterialDialog submitDialogTip;

    public SubmitPaperDelegate(Activity context, String examId, SimpleObserver<EduCommResponse> observer) {
        this.context = context;
        this.examId = examId;
        this.observer = observer;
        // Built once and reused by every commit; on failure its content is replaced and it stays
        // open.
        submitDialogTip = new MaterialDialog.Builder(context)
                .title("提示")
                .content("正在交卷...")
                .build();
    }

    /**
     * 友情提示：
     * 提交试卷成功后需要弹窗
     * 注意用语
     */
    public void waitNotification(MaterialDialog.ButtonCallback callback) {
        // The "/s" marker becomes a newline, splitting the message into two lines.
        String tip = "恭喜你完成测评/s测评结果待通知".replace("/s", "\n");
        dialog = new MaterialDialog.Builder(context)
                .title("提示")
                .content(tip)
                .cancelable(false)
                .contentColorRes(R.color.TxT_purplePlus)
                .negativeText("确认")
                .negativeColorRes(R.color.dark_gray)
                .callback(callback)
                .build();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    public void submitPapered(MaterialDialog.ButtonCallback callback, String content) {
        // Kept local, unlike waitNotification's dialog, so this delegate holds no reference with
        // which to dismiss it later.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title("提示")
                .content(content)
                .cancelable(false)
                .contentColorRes(R.color.TxT_purplePlus)
                .negativeText("确认")
                .negativeColorRes(R.color.dark_gray)
                .callback(callback)
                .build();
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 确认提交试卷的弹窗
     */
    public void standardSubmitPaper() {
        // Failures while building or showing the dialog are printed and swallowed.
        try {
            dialog = new MaterialDialog.Builder(context)
                    .title("提示")
                    .content("是否确认提交？提交后不可再修改答案咯")
                    .contentColorRes(R.color.TxT_purplePlus)
                    .cancelable(false)
                    .positiveText("我再看看")
                    .positiveColorRes(R.color.dark_gray)
                    .negativeColorRes(R.color.TxT_purplePlus)
                    .callback(new MaterialDialog.ButtonCallback() {
                        // "我再看看" is the positive button and only dismisses; submitting is wired to
                        // the negative button.
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            submitPaper.commit();
                            dialog.dismiss();
                        }
                    })
                    .negativeText("确认提交")
                    .build();
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 不弹确认框，直接提交
     */
    public void forceSubmitPaper() {
        submitPaper.commit();
    }


    /**
     * 提交试卷
     */
    public ICommit.ICommitImpl submitPaper = new ICommit.ICommitImpl() {
        // One observer instance serves every commit, including retries after re-login.
        public ObserverImpl<EduCommResponse> obser = new ObserverImpl<EduCommResponse>() {
            @Override
            public void onReLoginCallback() {
                // Retries the whole submission, showing the progress dialog again.
                commit();
            }

            @Override
            public void onNext(EduCommResponse result) {
                super.onNext(result);
                // Hands the result to the caller's observer after the base class has handled it.
                observer.onNext(result);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops before touching dialogs once the activity is dead.
                if (LifeUtils.isDead(context)) return;
                // Only completion closes the progress dialog.
                submitDialogTip.cancel();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Returns early when isTokenExection reports true, leaving the dialog unchanged.
                if (isTokenExection()) {
                    return;
                }
                if (LifeUtils.isDead(context)) return;
                if (submitDialogTip == null && !submitDialogTip.isShowing()) {
                    return;
                } else {
                    // Offline gives the network message; an HttpException of 500 or above gives a
                    // service message, with the server's resultMessage when one is available;
                    // other exceptions give the submit-failed text. An HttpException below 500,
                    // say 404, matches no branch, so the dialog keeps showing its submitting text.
                    if (NetworkHelper.get().isConnected()) {
                        if (e instanceof HttpException) {
                            if (((HttpException) e).code() >= 500) {
                                if (isServerError() || is500EduCommResponse()) {
                                    EduCommResponse response = getServerErrorResponse();
                                    submitDialogTip.setContent("服务异常" + response.getResultMessage() + ",请重试");
                                } else {
                                    submitDialogTip.setContent("服务异常,请重试");
                                }
                            }
                        } else {
                            submitDialogTip.setContent("交卷失败,请重试");
                        }
                    } else {
                        submitDialogTip.setContent("网络异常,请重试");
                    }
                }


            }
        };

        @Override
        public void commit() {
            try {
                // If showing throws a RuntimeException, it is retried through runOnUiThread, and
                // that retry skips the isDead check.
                if (!LifeUtils.isDead(context)) {
                    submitDialogTip.show();
                    VdsAgent.showDialog((Dialog) submitDialogTip);
                }
            } catch (RuntimeException runtimeException) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitDialogTip.show();
                        VdsAgent.showDialog((Dialog) submitDialogTip);
                    }
                });
            }
            // Work runs on the io scheduler and callbacks on the main thread, so the observer can
            // touch dialogs directly.
            ManagerApi.getAppraiseIns().submitPaper(examId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obser);
        }

        @Override
        public void onDestroy() {
            obser.onDestroy();
        }
    };

    @Override
    public void onDestroy() {
        // Releases the request observer through submitPaper.
        submitPaper.onDestroy();
    }
}
