/*
 * Base for swipe-back activities. On creation it initializes the course application helper if
 * needed, registers with the default EventBus and records itself as BaseActivity's top activity;
 * onDestroy unregisters it. Every finish variant hides the soft keyboard before delegating. A
 * TokenOutOfDateEvent makes only the recorded top activity show a confirm dialog whose button
 * starts the login activity. Resume and pause report to Statisticer, and subclasses supply the
 * page tag and whether they host fragments.
 */
package cn.quanodex.xinghuo.course.common.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.common.widget.dialog.ConfirmDialog;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.view.DialogUtil;
import cn.quanodex.xinghuo.course.util.view.KeyboardUtil;

import de.greenrobot.event.EventBus;

import lib.app.SwipeBackActionBarActivity;

public abstract class SwipeBackBaseActivity extends SwipeBackActionBarActivity {
    /**
     * Created lazily on the first token event and reused for later ones.
     */
    private ConfirmDialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasInit only checks the helper's stored context, so a later activity skips the setup
        // while that context remains set.
        if (!CourseApplicationHelper.getInstance().hasInit())
            CourseApplicationHelper.getInstance().initCourseApplication(this);
        EventBus.getDefault().register(this);
        // Also set again in onResume, so the token handler can tell which of the registered
        // activities is frontmost.
        BaseActivity.mTopActivity = this;
        // Apply activity transition
        // Or set windowAnimationStyle in parent theme
        getWindow().setWindowAnimations(R.style.anim_push_left_in_right_out_style);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events reaching a destroyed activity, and the bus drops its
        // reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        KeyboardUtil.hideKeyboard(this);
        super.finish();
    }

    @Override
    public void finishAffinity() {
        KeyboardUtil.hideKeyboard(this);
        super.finishAffinity();
    }

    @Override
    public void finishFromChild(Activity child) {
        KeyboardUtil.hideKeyboard(this);
        super.finishFromChild(child);
    }

    @Override
    public void finishAfterTransition() {
        KeyboardUtil.hideKeyboard(this);
        super.finishAfterTransition();
    }

    @Override
    public void finishActivity(int requestCode) {
        KeyboardUtil.hideKeyboard(this);
        super.finishActivity(requestCode);
    }

    @Override
    public void finishActivityFromChild(Activity child, int requestCode) {
        KeyboardUtil.hideKeyboard(this);
        super.finishActivityFromChild(child, requestCode);
    }

    @Override
    public void finishAndRemoveTask() {
        KeyboardUtil.hideKeyboard(this);
        super.finishAndRemoveTask();
    }

    public void onEventMainThread(Event.TokenOutOfDateEvent event) {
        // Every registered activity receives the event, so this check keeps the dialog to the
        // single top activity.
        if (this == BaseActivity.mTopActivity) {
            MLog.i("swipebase", " token out of date event ");
            // When canShowDialog refuses, the event is only logged and dropped.
            if (!DialogUtil.canShowDialog(this)){
                MLog.i("swipebase", " can't show dialog");
            } else {
                // A new dialog gets its texts from the constructor; one that is already showing
                // has its title and message set again.
                if (mDialog == null){
                    mDialog = new ConfirmDialog(
                            this,
                            R.string.xinghuo_token_out_of_date_promote,
                            R.string.xinghuo_token_update_of_date_message
                    );
                } else if (mDialog.isShowing()) {
                    mDialog.setTitle(getString(R.string.xinghuo_token_out_of_date_promote));
                    mDialog.setMessage(getString(R.string.xinghuo_token_update_of_date_message));
                }

                // The listener is set again on every event, so confirming always leads to the
                // login activity.
                mDialog.setOnConfirmButtonClickListener(
                        new ConfirmDialog.OnDialogButtonClickListener(){
                            @Override
                            public void onClick() {
                                CourseApplicationHelper.getInstance().startLoginActivity();
                            }
                        }
                );
                mDialog.show();
            }
        }
    }

    @Override protected void onResume() {
        // Returning to this activity makes it the top activity again, and therefore the host for
        // the token dialog.
        BaseActivity.mTopActivity = this;
        super.onResume();
        // Page start is sent only when the activity has no fragments and getStatisticTag is
        // non-null; onPause applies the same rule to page end. onResume and onPause calls to
        // Statisticer always run.
        if (!hasFragment())
            if (getStatisticTag() != null)
                Statisticer.onPageStart(getStatisticTag());
        Statisticer.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        if (!hasFragment()) {
            if (getStatisticTag() != null)
                Statisticer.onPageEnd(getStatisticTag());
        }
        Statisticer.onPause(this);
    }

    /**
     * Page name for statistics; returning null skips page start and end reports.
     */
    protected abstract String getStatisticTag();

    /**
     * Returning true makes onResume and onPause skip page start and end for this activity.
     */
    protected abstract boolean hasFragment();
}
