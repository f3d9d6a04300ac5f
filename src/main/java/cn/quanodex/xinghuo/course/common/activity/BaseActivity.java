/*
 * Base class for the app's screens that ties each activity into shared app services. onCreate
 * makes sure the application helper is initialized, tints the status bar, sets the window
 * animation, registers with EventBus and marks itself as the top activity; onResume refreshes that
 * mark and onDestroy unregisters. Only the activity held in mTopActivity reacts to a
 * TokenOutOfDateEvent, so one stale-token broadcast gives one re-login dialog rather than one per
 * open screen. Through hasFragment and getStatisticTag, subclasses choose whether page statistics
 * are recorded here or in their fragments.
 */
package cn.quanodex.xinghuo.course.common.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.common.widget.dialog.ConfirmDialog;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.StatusBarUtil;
import cn.quanodex.xinghuo.course.util.view.DialogUtil;

import de.greenrobot.event.EventBus;

/**
 * 项目中Activity的基类
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The last activity created or resumed, shared by all instances and compared by identity in
     * onEventMainThread.
     */
    public static AppCompatActivity mTopActivity = null;

    /**
     * Created on the first token event and reused afterwards, so repeated events show the same
     * dialog.
     */
    private ConfirmDialog mDialog;

    /**
     * 系统状态栏着色
     */
    public StatusBarUtil mTintManager = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialization happens lazily here so that any screen can be the first one the process
        // opens.
        if (!CourseApplicationHelper.getInstance().hasInit()) {
            CourseApplicationHelper.getInstance().initCourseApplication(this);
        }

        setStatusBarTintEnable(true, getResources().getDrawable(R.drawable.status_bar_bg));
        getWindow().setWindowAnimations(R.style.anim_push_left_in_right_out_style);
        //注册eventbus
        EventBus.getDefault().register(this);

        mTopActivity = this;

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 接收TokenOutOfDate 后, 提示用户重新登录
     */
    public void onEventMainThread(Event.TokenOutOfDateEvent event) {
        if (this == mTopActivity) {
            if (!DialogUtil.canShowDialog(this)) {
                MLog.i("base", " can't show dialog");
            } else {
                // A dialog that is already showing only gets its texts refreshed. The listeners
                // are replaced every time: confirm opens login and closes this screen, and cancel
                // only closes it.
                if (mDialog == null) {
                    mDialog = new ConfirmDialog(this, R.string.xinghuo_token_out_of_date_promote, R.string.xinghuo_token_update_of_date_message);
                } else if (mDialog.isShowing()) {
                    mDialog.setTitle(this.getString(R.string.xinghuo_token_out_of_date_promote));
                    mDialog.setMessage(this.getString(R.string.xinghuo_token_update_of_date_message));
                }
                mDialog.setOnConfirmButtonClickListener(new ConfirmDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {
                        CourseApplicationHelper.getInstance().startLoginActivity();
                        finish();
                    }
                });
                mDialog.setOnCancelButtonClickListener(new ConfirmDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
                mDialog.show();
            }
        }
    }

    /**
     * 每个activity是否包含fragment（如果此activity包含fragment，那么在fragment中手动添加统计功能）
     *
     * @return
     */
    protected abstract boolean hasFragment();

    /**
     * 获取当前activity的标记用于统计
     *
     * @return
     */
    protected abstract String getStatisticTag();

    @Override
    protected void onResume() {
        // Set before super so the mark moves back to this screen when the user returns to it from
        // another one.
        mTopActivity = this;
        super.onResume();
        // Screens with fragments record page start and end in those fragments, and a null tag
        // skips the record. This onPageStart pairs with onPageEnd in onPause.
        if (!hasFragment() && getStatisticTag() != null) {
            Statisticer.onPageStart(getStatisticTag());
        }
        Statisticer.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!hasFragment() && getStatisticTag() != null) {
            Statisticer.onPageEnd(getStatisticTag());
        }
        Statisticer.onPause(this);
    }

    /**
     * 沉浸状态栏
     *
     * @param on
     * @param colorResourceID
     */
    public void setStatusBarTintEnable(boolean on, int colorResourceID) {
        // Translucency is applied before the tint. The tint helper is created once and shared with
        // the Drawable overload.
        StatusBarUtil.setTranslucentStatus(this, on);
        if (mTintManager == null) {
            mTintManager = new StatusBarUtil(this);
        }
        mTintManager.setStatusBarTintEnabled(on);
        mTintManager.setStatusBarTintResource(colorResourceID);
    }

    /**
     * 沉浸状态栏
     *
     * @param on
     * @param mDrawable
     */
    public void setStatusBarTintEnable(boolean on, Drawable mDrawable) {
        // Any exception while tinting is caught and ignored, so onCreate goes on with the status
        // bar left as it was.
        try {
            StatusBarUtil.setTranslucentStatus(this, on);
            if (mTintManager == null) {
                mTintManager = new StatusBarUtil(this);
            }
            mTintManager.setStatusBarTintEnabled(on);
            mTintManager.setStatusBarTintDrawable(mDrawable);

        } catch (Exception e) {
        }
    }

}
