package cn.quanodex.xinghuo.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.common.activity.BaseActivity;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.control.NetworkStateReceiver;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.MessageApi;
import cn.quanodex.xinghuo.course.control.crashhandler.InitCrashHandler;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.control.event.LoginEvent;
import cn.quanodex.xinghuo.course.control.event.LogoutEvent;
import cn.quanodex.xinghuo.course.control.search.TitleSearchView;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.NetworkUtil;
import cn.quanodex.xinghuo.course.util.view.KeyboardUtil;

/**
 * 应用程序主界面
 */
public final class MainActivity extends BaseActivity implements FragmentAttachListener, View.OnClickListener {

    private final static String TAG = MainActivity.class.getSimpleName();

    public static MainActivity mInstance = null;

    private TitleSearchView mSearchView = null;

    private static NetworkStateReceiver mNetworkStateReceiver = null;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_activity_main);
        mInstance = this;
        initViews();
        updateBadgeView();
        if (!NetworkUtil.isNetworkConnected(this)) {
            MToast.show(this, R.string.no_network_retry);
        }
        initNetWorkReceiver();
        InitCrashHandler.init(this);
        MessageApi.getInstance().getTotalPushUnreadCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBadgeView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        mInstance = null;
        mTopActivity = null;
        super.onDestroy();
        if (mNetworkStateReceiver != null) {
            unregisterReceiver(mNetworkStateReceiver);
        }
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onFragmentAttach(Fragment fragment) {
    }

    public void onEventMainThread(LoginEvent event) {
        updateBadgeView();
        // 获取用户处理的的未读消息
        MessageApi.getInstance().getTotalPushUnreadCount();
    }

    public void onEventMainThread(LogoutEvent event) {
        MLog.i(TAG, "收到用户下线的通知");
        updateBadgeView();
    }

    public void onEventMainThread(Event.MessageSizeChangeEvent event) {
        MLog.i(TAG, "MessageSizeChangeEvent");
        updateBadgeView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_setting) {
            CourseApplicationHelper.getInstance().startSettingActivity();
        } else if (v.getId() == R.id.main_fanhui) {
            onBackPressed();
        } else if (!AccountManager.getInstance().hasUserLogin()) {
            CourseApplicationHelper.getInstance().startLoginActivity();
        } else if (mSearchView != null && v == mSearchView.getSearchImage()) {
            performSearch();
        } else {
            int viewId = v.getId();
            if (viewId == R.id.main_course_layout) {
                  CourseApplicationHelper.getInstance().startMyCourseActivity();
            } else if (viewId == R.id.main_examination_layout) {
                CourseApplicationHelper.getInstance().startMyTestActivity();
            } else if (viewId == R.id.main_discover_layout) {
                CourseApplicationHelper.getInstance().startDiscoverActivity();
            } else if (viewId == R.id.main_message_layout) {
                  CourseApplicationHelper.getInstance().startMessageCenterActivity();
            } else if (viewId == R.id.main_download) {
                CourseApplicationHelper.getInstance().startDownloadManagerActivity();
            }
        }
    }

    private void initViews() {
        View viewMyCourse = findViewById(R.id.main_course_layout);
        View viewMyExamination = findViewById(R.id.main_examination_layout);
        View viewDiscover = findViewById(R.id.main_discover_layout);
        View viewMessageCenter = findViewById(R.id.main_message_layout);
        View viewDownload = findViewById(R.id.main_download);
        View viewSetting = findViewById(R.id.main_setting);
        mSearchView = (TitleSearchView) findViewById(R.id.main_search_view);
        viewMyCourse.setOnClickListener(this);
        viewMyExamination.setOnClickListener(this);
        viewDiscover.setOnClickListener(this);
        viewMessageCenter.setOnClickListener(this);
        viewDownload.setOnClickListener(this);
        viewSetting.setOnClickListener(this);
        findViewById(R.id.main_fanhui).setOnClickListener(this);
        // 跳转到查询activity
        mSearchView.getSearchImage().setOnClickListener(this);
        mSearchView.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                performSearch();
                return true;
            }
        });
    }

    /**
     * 更新未读消息
     */
    private void updateBadgeView() {
        if (!AccountManager.getInstance().hasUserLogin()) {
            MLog.i(TAG, " 用户没有登录, 隐藏红点");
        }

    }

    private void initNetWorkReceiver() {
        mNetworkStateReceiver = new NetworkStateReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // 注册 广播接收
        registerReceiver(mNetworkStateReceiver, filter);
    }

    private void performSearch() {
        String content = mSearchView.getSearchEditText().getText().toString();
          if (TextUtils.isEmpty(content)) {
              CourseApplicationHelper.getInstance().startSearchActivity();
          } else {
              CourseApplicationHelper.getInstance().startSearchActivity(content);
          }
        // 清除搜索框内容
        mSearchView.getSearchEditText().setText(null);
    }

}
