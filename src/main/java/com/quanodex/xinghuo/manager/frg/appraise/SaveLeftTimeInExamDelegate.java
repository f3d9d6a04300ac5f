/*
 * Counts down the seconds left in an exam and saves that value to the server on demand. A
 * java.util.Timer fires one second later and reschedules itself while time remains. Each tick
 * decrements leftTime, refreshes any visible remaining-time dialog on the UI thread and reports
 * the formatted time to the listener; at zero it calls timeEnd. When limit is true, begin and
 * isLeftTimeEnd do nothing, so no countdown runs. Callers create the delegate, call begin, and
 * call onDestroy to cancel the timer and release the save observer.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.app.Activity;
import android.app.Dialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.ICommit;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.SimpleObserver;

import java.util.Timer;
import java.util.TimerTask;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.IDestroy;

import materialdialogs.MaterialDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaveLeftTimeInExamDelegate implements IDestroy {
    private Activity context;
    /**
     * Decremented on the timer thread and read on the UI thread when dialogs are built or
     * refreshed.
     */
    private int leftTime;//秒
    /**
     * Built on the first showLeftTimeTip and reused, so the title, text and callback passed to
     * later calls are ignored.
     */
    private MaterialDialog leftTimeDialog;

    //保存考试剩余时间
    public ICommit.ICommitImpl SaveLeftTimeInExam = new ICommit.ICommitImpl() {
        public ObserverImpl<EduCommResponse> obser = new ObserverImpl<EduCommResponse>() {
            @Override
            public void onReLoginCallback() {
                // After a re-login the save is retried with the current leftTime, not the value
                // from the first attempt.
                commit();
            }

            @Override
            public void onNext(EduCommResponse eduCommResponse) {
                super.onNext(eduCommResponse);
                // The base onNext runs first, then the caller's observer gets the same response.
                observer.onNext(eduCommResponse);
            }
        };

        @Override
        public void commit() {
            // Sends the exam id with the seconds remaining at this moment.
            ManagerApi.getAppraiseIns()
                    .saveLeftTimeInExam(examId, leftTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obser);
        }

        @Override
        public void onDestroy() {
            obser.onDestroy();
        }
    };
    /**
     * Supplied by the caller; receives each successful save response.
     */
    private SimpleObserver<EduCommResponse> observer;
    private MaterialDialog materialDialog;

    private Timer timer;
    private String examId;
    /**
     * When true the exam has no countdown and no time-up dialog.
     */
    private boolean limit;
    //改变是 提示字符 执行的接口
    private IOnParamChangedListener<String> onParamChangedListener;


    public SaveLeftTimeInExamDelegate(Activity context, String examId, final int leftTime, SimpleObserver<EduCommResponse> observer,
                                      IOnParamChangedListener<String> onParamChangedListener, boolean limit) {
        this.context = context;
        this.examId = examId;
        this.observer = observer;
        this.leftTime = leftTime;
        this.onParamChangedListener = onParamChangedListener;
        // One timer per delegate; once onDestroy cancels it, a Timer accepts no new tasks.
        timer = new Timer();
        this.limit = limit;
    }

    //判断剩余时间是否结束
    public void isLeftTimeEnd() {
        if (limit == true)
            return;
        // Shows the dialog only when time is used up; it cannot be cancelled, so its button, which
        // calls timeEnd, is the only way to close it.
        if (leftTime <= 0) {
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .title("提示")
                    .content("时间已到,请交卷")
                    .negativeColorRes(R.color.TxT_purplePlus)
                    .negativeText("交卷")
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                            timeEnd();
                        }
                    })
                    .build();
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
        }
    }


    public void showWarnAndTimeTip() {
        // Built once and reused; its content is fixed at build time and afterwards refreshed only
        // by the timer while the dialog is showing.
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(context)
                    .title("你还未完成所有题目,是否暂停?")
                    .content("剩余时间  " + secToTime(leftTime))
                    .contentColorRes(R.color.AnezRed)
                    .negativeColorRes(R.color.dark_gray)
                    .negativeText("我先暂停")
                    .positiveText("继续答题")
                    .positiveColorRes(R.color.TxT_purplePlus)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            // The pause choice saves the remaining time before closing.
                            SaveLeftTimeInExam.commit();
                            dialog.dismiss();
                        }
                    })
                    .build();
        }
        materialDialog.show();
        VdsAgent.showDialog((Dialog) materialDialog);
    }

    public void showLeftTimeTip(MaterialDialog.ButtonCallback callback, String title, String negativeText, String positiveText) {
        if (leftTimeDialog == null) {
            leftTimeDialog = new MaterialDialog.Builder(context)
                    .title(title)
                    .content("剩余时间  " + secToTime(leftTime))
                    .contentColorRes(R.color.AnezRed)
                    .negativeColorRes(R.color.dark_gray)
                    .negativeText(negativeText)
                    .positiveText(positiveText)
                    .positiveColorRes(R.color.TxT_purplePlus)
                    .callback(callback).build();
        }
        leftTimeDialog.show();
        VdsAgent.showDialog((Dialog) leftTimeDialog);
    }

    /**
     * Does nothing if the dialog was never built or is hidden; otherwise it cancels the dialog and
     * reports true to the listener.
     */
    public void updateLeftTieDialogContent(IOnParamChangedListener<Boolean> listener) {
        if (leftTimeDialog == null) {
            return;
        }
        if (leftTimeDialog.isShowing()) {
            leftTimeDialog.cancel();
            listener.onParamChanged(true);
        }

    }


    public void begin() {
        // No timer starts for an untimed exam.
        if (limit) return;
        TimerSubTime();
    }

    //定时任务
    private void TimerSubTime() {
        // A one-shot task after 1000 ms; each run schedules the next, so the countdown goes one
        // second at a time until leftTime reaches zero or the timer is cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                subTime();
                if (leftTime > 0) {//还有剩余时间则继续计时并刷新提示
                    // The next tick is queued before the UI updates are posted.
                    TimerSubTime();
                    if (materialDialog != null && materialDialog.isShowing())
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                materialDialog.setContent("剩余时间 " + secToTime(leftTime));
                            }
                        });
                    if (leftTimeDialog != null && leftTimeDialog.isShowing()) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                leftTimeDialog.setContent("剩余时间 " + secToTime(leftTime));
                            }
                        });
                    }
                    // Called on the timer thread, not the UI thread.
                    onParamChangedListener.onParamChanged(secToTime(leftTime));
                } else {
                    // Here timeEnd runs on the timer thread; when reached from isLeftTimeEnd's
                    // button it runs on the UI thread.
                    timeEnd();
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception during teardown is printed, not rethrown.
            timer.cancel();
            SaveLeftTimeInExam.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //减时间
    private void subTime() {
        leftTime = leftTime - 1;
    }

    //子类提供时间结束的回调
    public void timeEnd() {
    }


    /**
     * Formats seconds as mm:ss under an hour and as hh:mm:ss from an hour up; input of zero or
     * less gives "00:00". For 125, minute is 2 and second is 5, giving "02:05". For 3725, minute
     * is 62, so hour is 1, minute is 2 and second is 3725 - 3600 - 120 = 5, giving "01:02:05".
     */
    public static String secToTime(int time) {
        if (time <= 0)
            return "00:00";
        else {
            int minute = time / 60;
            if (minute < 60) {
                int second = time % 60;
                return unitFormat(minute) + ":" + unitFormat(second);
            } else {
                int hour = minute / 60;
                // 100 hours or more, such as 360000 seconds, is capped at "99:59:59".
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                int second = time - hour * 3600 - minute * 60;
                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 with a leading zero, so 7 becomes "07"; 12, and negative values such as -3,
        // are returned unchanged.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
