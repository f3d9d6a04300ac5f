/*
 * The main tabbed screen: binding its view attaches login listeners, starts an automatic login
 * with the stored account and password, and builds four fragments into a ViewPager linked to a
 * TabLayout with custom tab views. It then checks notification and storage-permission state.
 * Selecting a page tells that fragment to load, updates the tab UI and refreshes the red-dot and
 * badge counts. The first login success or failure event detaches both listeners and starts
 * peiyouLogin and ssLogin, which run on the IO scheduler and store their results on the main
 * thread. A static field exposes the live instance between onCreate and onDestroy, and leaving
 * requires two back presses within two seconds.
 */
package com.quanodex.xinghuo.manager.ac;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.taobao.sophix.SophixManager;
import com.xiao.framework.log.KLog;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.CheckAppVersionResult;
import com.quanodex.entity.ManagerUser;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.NewUserFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.IViewPagerIndexCallback;
import com.quanodex.xinghuo.manager.frg.InformationManagerFragment;
import com.quanodex.xinghuo.manager.frg.msg.NewMessageCenterFragment;
import com.quanodex.xinghuo.manager.frg.newhome.HomePageFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.security.AuthenticationUser;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.vu.MainActivityVu;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import java.util.LinkedList;
import java.util.List;

import calsadex.app.analyse.AnalyseManager;
import calsadex.app.oldapp.events.FilteredListener;
import calsadex.app.oldapp.security.AuthenticateManager;
import calsadex.app.oldapp.security.LoginEvent;
import calsadex.app.oldapp.security.LoginFailueEvent;
import calsadex.app.oldapp.security.SecurityContextHolder;
import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.BasePresenterFragmentActivity;
import calsadex.mvp.ac.IFragmentInViewPagerLoadData;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter-driven activity whose views come from MainActivityVu; every member that touches vu
 * must run after onBindVu has been reached.
 */
public class MainActivity extends BasePresenterFragmentActivity<MainActivityVu> {
    private static final String TAG = "MainActivity";

    private final MainAcTabDelegate mainAcTabDelegate = new MainAcTabDelegate();


    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
     * after destruction.
     */
    private static MainActivity sMainActivity;
    public static MainActivity getInstance(){
        return sMainActivity;
    }

    private ViewPager viewPager;
    /**
     * The order of this list is the page order: index 1 is the page opened from notification taps,
     * and tabs 1 and 2 feed the badge delegate.
     */
    private List<Fragment> list = new LinkedList<>();
    /**
     * Kept in step with the selected page so onActivityResult can route results to the fragment
     * that is showing.
     */
    private int currentVpIndex = 0;
    private ViewPager.SimpleOnPageChangeListener pageChanageListener = new ViewPager.SimpleOnPageChangeListener(){
        @Override
        public void onPageSelected(int position) {
            // Each selection first records the index, then lets the fragment start loading and
            // learn its new position, then restyles the tabs and refreshes the badge data.
            currentVpIndex = position;
            if (list.get(position) instanceof IFragmentInViewPagerLoadData){
                IFragmentInViewPagerLoadData.class.cast(list.get(position)).onRunLoad(true);
            }
            if (list.get(position) instanceof IOnParamChangedListener){
                IOnParamChangedListener.class.cast(list.get(position)).onParamChanged(currentVpIndex);
            }
            mainAcTabDelegate.updateTabUi(position,vu.getTabLayout());
            OaHelper.getInstance().getRedDotTip();
            OaHelper.getInstance().loadBadgeNum();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published for getInstance; callers must tolerate null, because onDestroy resets it.
        sMainActivity =  this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sMainActivity =  null;
    }

    @Override
    protected void onBerforSetContent() {
        super.onBerforSetContent();
        // Translucent status bar flag exists from KitKat on; older versions skip it and keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //全屏下仍然显示状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected Class<MainActivityVu> getVuClass() {
        return MainActivityVu.class;
    }

    //初始化viewPager
    private void initViewPager(){
        // The fragments must be added before the adapter is built, because its constructor picks
        // the title and icon arrays from list.size(); with four entries it takes the four-element
        // arrays.
        list.add(new HomePageFragment());
        list.add(new NewMessageCenterFragment());
        list.add(new InformationManagerFragment());
        list.add(new NewUserFragment());
        viewPager = vu.getViewPager();
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChanageListener);
        // A limit equal to the page count (4) keeps every page attached, so the fragment instances
        // in list stay the ones on screen while swiping.
        viewPager.setOffscreenPageLimit(list.size());
        // setupWithViewPager creates one tab per adapter page, so the custom views can only be
        // assigned after this call.
        vu.getTabLayout().setupWithViewPager(viewPager);
        for (int i =0;i<vu.getTabLayout().getTabCount();i++){
            final TabLayout.Tab tabAt = vu.getTabLayout().getTabAt(i);
            if (tabAt !=null){
                tabAt.setCustomView(adapter.inflaterMainMenuBtn(i));
            }
        }
        // ViewPager does not fire onPageSelected for the initial page, so tab 0 is marked selected
        // by hand.
        vu.getTabLayout().getTabAt(0).getCustomView().setSelected(true);
    }
    @Override
    protected void onBindVu() {
        // Both listeners are attached before handleLogin so an event raised while authenticating
        // still reaches them.
        AuthenticateManager.get().attach(loginedListener);
        AuthenticateManager.get().attach(loginFailureListener);
        handleLogin();
        CourseHelper.release();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.my_white),0);
        StatusBarUtils.StatusBarLightMode(this,true);
        initViewPager();
        mainAcTabDelegate.initOnclick(vu.getTabLayout(),vu.getViewPager());
        // Needs the custom views of tabs 1 and 2, which exist only after initViewPager has run.
        mainTabBadgeDelegate = new MainTabBadgeDelegate(this, vu.getTabLayout().getTabAt(1).getCustomView()
                , vu.getTabLayout().getTabAt(2).getCustomView());
        checkNotifySetting();
        checkPermission();
        updateVersion();
        //判断是否是通知栏中点击了消息，如果是则跳到消息页
        if (getIntent() !=null && getIntent().hasExtra("EXTRA_KEY_MESSAGE")){
            // A notification tap carries EXTRA_KEY_MESSAGE set to RETURN_KEY_MESSAGE; that value
            // switches to page 1, the message page.
            if (getIntent().getStringExtra("EXTRA_KEY_MESSAGE")
                    .equals("RETURN_KEY_MESSAGE")) {
                viewPager.setCurrentItem(1);
            }
        }
        // Runs on every bind, so stored menu entries for the current month never outlive a fresh
        // start of this screen.
        clearCanteenData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Lets the analytics agent record the new intent before normal handling.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        //处理点击推送消息的点击事件
        if (intent != null && intent.hasExtra("EXTRA_KEY_MESSAGE")) {
            if (intent.getStringExtra("EXTRA_KEY_MESSAGE")
                    .equals("RETURN_KEY_MESSAGE")) {
                // viewPager is assigned only in initViewPager, so a new intent arriving before
                // that point is ignored instead of failing.
                if ( viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
        }
    }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A result reaches a fragment only if it is visible, handles activity results, reports its
        // own index and that index equals currentVpIndex; every other fragment gets nothing.
        for (Fragment fragment :list){
            if (fragment!=null && fragment.isVisible() && fragment instanceof IFragmentOnActivityResult &&
                    fragment instanceof IViewPagerIndexCallback && ((IViewPagerIndexCallback) fragment).inViewPagerIndex() == currentVpIndex){
                IFragmentOnActivityResult.class.cast(fragment).onFragmentActivityResult(requestCode,resultCode,data);
            }
        }
    }




    /**
     * Callback type for reporting an unread count as a single int.
     */
    public interface ICommunicationListener {

        void onUnReadHint(int count);
    }

    private MainTabBadgeDelegate mainTabBadgeDelegate;



    @Override
    protected void onDestroyVu() {
        super.onDestroyVu();
        // Logs the close event before shutting analytics down, then removes page listeners, clears
        // the analytics user id and destroys the security context.
        AnalyseManager.getIns().logEvent(this, "AppClose");
        AnalyseManager.getIns().onDestory();
        viewPager.clearOnPageChangeListeners();
        GrowingIO.getInstance().clearUserId();
        SecurityContextHolder.getContext().onDestory();
    }

    /**
     * 两次点击退出
     */
    private long exitTime = 0;
    /**
     * Example: a first back press at 10000 ms shows the toast and stores 10000; a second at 11500
     * gives 1500, not above 2000, so the activity finishes; a second at 12500 gives 2500 and shows
     * the toast again. Since exitTime starts at 0, the first press always shows the toast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent
                .ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出程序",  Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // The flag is cleared with commit, which writes synchronously, so the reset is on
                // disk before the process is killed and the next exit does not kill it again.
                if (getSharedPreferences("hotfix", Context.MODE_PRIVATE).getBoolean("is_kill_process", false)) {
                    getSharedPreferences("hotfix", Context.MODE_PRIVATE).edit().putBoolean("is_kill_process", false).commit();
                    SophixManager.getInstance().killProcessSafely();
                }
            }


            // Consuming the back press stops the default handler from finishing the activity on
            // the first press; other keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the prebuilt fragments from list and supplies the custom tab views that show icon
     * and label for each position.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private String[] tabTitles;

        private int[] iconIds;

        /**
         * Inflates a tab view and fills icon and label from the arrays chosen in the constructor;
         * a position past their length throws.
         */
        public View inflaterMainMenuBtn(int position){
            final View view = View.inflate(MainActivity.this,R.layout.view_main_tab_btn,null);
            ImageView.class.cast(view.findViewById(R.id.btnIcon)).setImageResource(iconIds[position]);
            TextView.class.cast(view.findViewById(R.id.btnLabel)).setText(tabTitles[position]);
            return view;
        }

        /**
         * Titles and icons are chosen by page count: 2, 3 or 4 pages each have their own set,
         * while any other count leaves both arrays null.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            if (list.size()==2){
                tabTitles = new String[]{"首页","我"};
                iconIds = new int[]{R.drawable.shouye,R.drawable.wo};
            }else if (list.size() == 3){
                tabTitles = new String[]{"首页","协同办公", "我"};
                iconIds = new int[]{R.drawable.shouye,R.drawable.gongzuo_bg, R.drawable.wo};
            }else if (list.size() == 4){
                tabTitles = new String[]{"首页" , "消息","资讯","我的"};
                iconIds = new int[]{R.drawable.shouye ,R.drawable.gongzuo_bg,R.drawable.xiaoxi, R.drawable.wo};
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the existing instance instead of creating one, so the pager shows exactly
            // the fragments held in list.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    //清除本月餐厅sp数据
    private void clearCanteenData(){
        // For each day of the current month, builds the key "dishesMenu" plus that day string and
        // removes the entry only when a non-empty value is stored.
        final List<String> monthDays = DateUtil.getMonthDays(DateUtil.getYearMonth());
        for (int i=0;i<monthDays.size();i++){
            final String key = "dishesMenu" + monthDays.get(i);
            if (!StringUtils.isEmpty(((String) SpHelper.getIns()
                    .get(getBaseContext(), key, "")))) {
                SpHelper.getIns().remove(getBaseContext(), key);
            }
        }

    }

    /**
     * 自动登入
     */
    private void handleLogin(){
        // The stored account and password are wrapped in an AuthenticationUser; the outcome
        // arrives through loginedListener or loginFailureListener, not as a return value.
        AuthenticateManager.get().authenticate(new AuthenticationUser(UserService
                .getIns
                ().getAccount(getApplicationContext()), UserService.getIns().getPassword
                (getApplicationContext())), this);
    }


    private FilteredListener<LoginEvent> loginedListener = new FilteredListener<LoginEvent>() {
        @Override
        protected void handleTypedEvent(LoginEvent event2) {
            // Whichever listener gets the first event detaches both listeners, so no later login
            // event reruns the follow-up logins.
            AuthenticateManager.get().detach(this);
            AuthenticateManager.get().detach(loginFailureListener);
            // Principal, username and password are read from the security context that
            // authentication has just filled; the credentials are saved in RememberMe for later
            // logins.
            ManagerUser user =(ManagerUser) calsadex.app.oldapp.security.SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String username = calsadex.app.oldapp.security.SecurityContextHolder.getContext().<String, ManagerUser>getAuthentication().getUsername();
            String passwd = calsadex.app.oldapp.security.SecurityContextHolder.getContext().getAuthentication().getPasswd();
            RememberMe.get().setUsername(username);
            RememberMe.get().setPasswd(passwd);
            try {
                // The current user becomes the result of user.clone(); if clone throws, the
                // current user is left as it was.
                ManagerApplication.getInstance().setCurrentUser((ManagerUser) user.clone());
            } catch (CloneNotSupportedException ex) {
            }
            // Both outcomes clear the first-login flag and start the same two follow-up logins, so
            // those run even when the main login fails.
            UserService.getIns().setFirstLogin(getApplicationContext(), false);
            peiyouLogin();
            ssLogin();
        }
    };


    private FilteredListener<LoginFailueEvent> loginFailureListener = new FilteredListener<LoginFailueEvent>() {
        @Override
        protected void handleTypedEvent(final LoginFailueEvent event) {
            // Detaching both listeners here matches the success path, so only the first login
            // event of either kind is handled.
            AuthenticateManager.get().detach(this);
            AuthenticateManager.get().detach(loginedListener);
            UserService.getIns().setFirstLogin(getApplicationContext(), false);
            peiyouLogin();
            ssLogin();
        }
    };

    private void peiyouLogin() {
        // The base URL selection lives on the shared ManagerApi instance and is switched just
        // before peiyouLoginX builds its request.
        ManagerApi.getIns().switchBaseUrl(101, 203);
        // Runs the request on the IO scheduler and delivers results on the main thread; onNext
        // marks success, stores the returned OSS access URL and attaches the result to the current
        // user when one exists, while errors are only logged.
        ManagerApi.getIns().peiyouLoginX()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ManagerUser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.throwable("MainActivity", "peiyouLogin fail", e, false);
                    }

                    @Override
                    public void onNext(ManagerUser managerUserPy) {
                        UserService.getIns().setPeiyouLoginSuccess(true);
                        ManagerApplication.getInstance().setOosAccessUrlPy(managerUserPy.getOssAccessUrl());
                        if (AppHelper.getUser()!=null) {
                            AppHelper.getUser().setManagerPy(managerUserPy);
                        }

                    }
                });


    }

    /**
     * 双师登入
     */
    private void ssLogin() {
        // Same flow as peiyouLogin with its own base URL selection, success flag and OSS URL
        // field.
        ManagerApi.getIns().switchBaseUrl(101, 205);
        ManagerApi.getIns().ssLoginX()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ManagerUser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.throwable("MainActivity", "ssLogin fail", e, false);
                    }

                    @Override
                    public void onNext(ManagerUser managerUserSS) {
                        UserService.getIns().setSsLoginSuccess(true);
                        ManagerApplication.getInstance().setOosAccessUrlSs(managerUserSS.getOssAccessUrl());
                        //处理双师 返回的ManagerUser
                        if (AppHelper.getUser()!=null) {
                            AppHelper.getUser().setManagerSS(managerUserSS);
                        }

                    }
                });
    }


    /**
     * 是否更新版本信息
     *
     * @param appVersionResult 版本信息
     * @return true 可以进行更新操作 ; false 否则
     */
    private boolean isAppNeedUpdate(CheckAppVersionResult appVersionResult) {
        // Null input or an isUpdate value of "2" means no update. Equal versions also mean none. A
        // current name containing "v" against a new one without it always counts as an update.
        // Otherwise the strings are compared by character: "1.2.0" against "1.3.0" gives a
        // negative result, so the update is offered.
        if (appVersionResult == null) {
            return false;
        }
        if ("2".equals(appVersionResult.getIsUpdate())) {
            return false;
        }
        String curVersion = JoyeEnvironment.Instance.getVersionName();
        String newVersion = appVersionResult.getVersion();
        if (curVersion.equals(newVersion)) {
            //表示版本一样,则不需要更新
            return false;
        } else if (curVersion != null && curVersion.contains("v") && !newVersion.contains("v")) {
            return true;
        } else {
            int resultVersion = curVersion.compareTo(newVersion);
            if (resultVersion < 0) {
                return true;
            } else {
                return false;
            }
        }
    }



    /**
     * 检查通知权限。
     */
    private void checkNotifySetting() {
        //检测通知是否关闭
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The enabled state is stored whether or not the dialog then appears.
        UserService.getIns().setNoticeState(isOpened);
        //检测通知
        if (!isOpened) {
            new AlertDialog(this)
                    .builder()
                    .setTitle("开启消息通知")
                    .setMsg("一切尽在掌握，重要消息不再错过")
                    .setPositiveButton("马上开启", "#4DA4FA",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // The positive button opens the app's notification settings
                                    // page; the negative button only records the click.
                                    CommonUtil.setNoticeOpen(MainActivity.this, Settings
                                            .ACTION_APP_NOTIFICATION_SETTINGS);
                                }
                            })
                    .setNegativeButton("下次再说", "#FFB3B3B3",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                }
                            }).show();

        }

    }

    //动态申请权限
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 114;

    private void checkPermission() {
        // Runtime permission requests exist from Android M on; earlier versions hold install-time
        // permissions, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppHelper.selfPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
                // 申请授权。
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                }
            }
        }
    }

    //动态申请权限结果回调
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 115;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the storage request returns, granted or not, location is requested if missing, so
        // the two system dialogs appear one after the other instead of together.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (AppHelper.selfPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, MainActivity.this)) {
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                }
            }
        }
    }


    private void updateVersion() {
    }


}
