/*
 * Shows the top-level settings screen, with rows that open the video, general and debug
 * sub-screens and a logout row. onCreate inflates the layout, wires the action bar back view,
 * finds the rows and attaches their listeners. Logout goes through a confirmation dialog that is
 * built once; confirming shows a progress dialog, logs out, deletes every stored lecture,
 * dismisses the dialog, starts the login screen and finishes this one. onEvent also finishes the
 * screen when given a LoginEvent.
 */
package cn.quanodex.xinghuo.course.control.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.SwipeBackBaseActivity;
import cn.quanodex.xinghuo.course.common.widget.dialog.ConfirmDialog;
import cn.quanodex.xinghuo.course.common.widget.progressBar.KProgressDialog;
import cn.quanodex.xinghuo.course.common.widget.toolbar.LImageRTextTitle;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.event.LoginEvent;
import cn.quanodex.xinghuo.course.control.settings.debug.DebugSettingActivity;
import cn.quanodex.xinghuo.course.domain.DBHelper;
import cn.quanodex.xinghuo.course.util.MLog;

public class SettingsActivity extends SwipeBackBaseActivity {

    private static final String TAG = SettingsActivity.class.getSimpleName();

    private View mVideoView;

    private View mGeneralView;
    private View mDebugView;
    private View mLogoutView;
    private ConfirmDialog mLogoutDialog;
    private KProgressDialog mProgressDialog;

    /**
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK is added only when the context is not an
     * Activity.
     */
    public static void start(Context pContext) {
        if (pContext != null) {
            Intent lIntent = new Intent(pContext, SettingsActivity.class);
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK, or Android throws an exception.
            if (!(pContext instanceof Activity)) {
                lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            pContext.startActivity(lIntent);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_settings_activity);
        initActionBar();
        // findViews must come before initViews, which attaches listeners to the fields it assigns.
        findViews();
        initViews();
        setFullPageSwipeEnable(true);
    }

    private void findViews() {
        mVideoView = findViewById(R.id.xinghuo_settings_video_layout);
        mGeneralView = findViewById(R.id.xinghuo_settings_general_layout);
        mDebugView = findViewById(R.id.xinghuo_settings_debug);
        mLogoutView = findViewById(R.id.xinghuo_setting_logout_button);
    }

    private void initViews() {
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, VideoSettingActivity.class);
                startActivity(intent);
            }
        });
        mGeneralView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, GeneralSettingActivity.class);
                startActivity(intent);
            }
        });
        // The debug row is hidden each time the screen is created, so its listener only fires if
        // the row is made visible.
        mDebugView.setVisibility(View.GONE);
        mDebugView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, DebugSettingActivity.class);
                startActivity(intent);
            }
        });
        mLogoutView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The dialog and its confirm listener are created on the first tap only; later
                // taps show the same instance again.
                if (mLogoutDialog == null) {
                    mLogoutDialog = new ConfirmDialog(SettingsActivity.this, SettingsActivity.this.getString(R.string.xinghuo_tip),
                            SettingsActivity.this.getString(R.string.xinghuo_are_you_sure_to_logout));
                    mLogoutDialog.setOnConfirmButtonClickListener(new ConfirmDialog.OnDialogButtonClickListener() {
                        @Override public void onClick() {
                            // These steps run one after another inside the click handler: the
                            // progress dialog is shown, logout and the full LectureDao delete
                            // finish, and only then is it dismissed before the login screen starts
                            // and this activity finishes.
                            showProgressDialog();
                            AccountManager.getInstance().logout(SettingsActivity.this);
                            // 需要直接删除所有课节
                            DBHelper.getInstance(CourseApplicationHelper.getContext()).getDaoSession().getLectureDao().deleteAll();
                            dismissProgressDialog();
                            CourseApplicationHelper.getInstance().startLoginActivity();
                            finish();
                        }
                    });
                }
                mLogoutDialog.show();
            }
        });
    }

    private void showProgressDialog() {
        // Built once with the constructor and shown on every call, unlike the general screen,
        // which creates its dialog with the static show method.
        if (mProgressDialog == null) {
            mProgressDialog = new KProgressDialog(SettingsActivity.this, null, getString(R.string.xinghuo_setting_logouting),
                    true, false, null);
        }
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismissing only a dialog that exists and is showing makes this call harmless before
        // showProgressDialog has ever run.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void initActionBar() {
        final LImageRTextTitle actionBar = (LImageRTextTitle) this.findViewById(R.id.action_bar);
        actionBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    @Override protected boolean hasFragment() {
        return false;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override protected String getStatisticTag() {
        return TAG;
    }

    /**
     * Closes the settings screen whenever a LoginEvent is delivered to it.
     */
    public void onEvent(LoginEvent loginEvent) {
        MLog.d(TAG, "收到了登录成功的消息");
        finish();
    }
}
