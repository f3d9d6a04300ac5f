/*
 * Base for app activities: onCreate runs a fixed setup sequence (data, config, content view,
 * views, system UI, listeners), then registers the activity with ActivityManager and calls
 * registerRxBus. Subclasses supply layout, data and listeners through abstract hooks, and override
 * the protected getters to choose bar colours, full screen and cutout use; initConfig copies these
 * into fields before initSystemUI reads them. It also tracks resume and destroy state and relays
 * runtime permission results to a stored listener. It collects RxBus and Retrofit subscriptions so
 * onDestroy can unsubscribe them, and uses reflection to avoid the Android 8.0 orientation crash
 * for translucent activities.
 */
package com.xiao.framework.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.xiao.framework.bus.RxBus;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.RomUtil;
import com.xiao.framework.utils.SystemUIUtil;
import com.xiao.framework.utils.XPermissionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * BaseActivity
 */

public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity {

    /**
     * Filled by addRetrofitSubscriber; cancleAllRetrofitSubscriber, which onDestroy calls,
     * unsubscribes and clears them.
     */
    private List<Subscriber> mRetrofitSubscriberList = new ArrayList<>();
    /**
     * Filled by registerEvent; unsubscribed and cleared in onDestroy.
     */
    private List<Subscription> mRxBusSubscriptionList = new ArrayList<>();
    /**
     * Boxed so null can mean no colour; initConfig fills both from the getters, and
     * setStatusBarAndrNavigationBarColor overrides only the non-null arguments.
     */
    protected Integer mStatusBarColor;
    protected Integer mNavigationBarColor;
    /**
     * Set only after super.onDestroy; isDestroy and isAlive read it, and isDestroyed falls back to
     * it below API 17.
     */
    private boolean mIsDestroyed;
    private boolean mIsResume;
    protected boolean mIsContentFillStatusBar;
    protected boolean mIsFullScreen;
    protected boolean mIsCutoutEnable;
    /**
     * State of the single pending permission request; a later getPermissions call that needs a
     * dialog overwrites all three fields.
     */
    private List<String> mPermissionList;
    private int mPermissionRequestCode;
    private PermissionResultListener mPermissionResultListener;
    /**
     * Cutout safe insets in pixels; they stay 0 unless the cutout listener in setCutOutEnabled
     * reports them.
     */
    private int mSafeInsetLeft = 0;
    private int mSafeInsetTop = 0;
    private int mSafeInsetRight = 0;
    private int mSafeInsetBottom = 0;


    /**
     * Called before super.onCreate. It acts only on API 26 with a translucent or floating theme:
     * it resets the activity's orientation to unspecified, and if that reflection fails it
     * switches to an opaque full-screen theme instead.
     */
    @SuppressLint("PrivateApi")
    private void fitAndroid8Orientation() {
        /*
          bug: Only fullscreen opaque activities can request orientation
          bug描述 ：在Android 8.0上，如果当前Activity是透明主题，会导致崩溃。
         */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            if (!fixOrientation()) {
                setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating theme the request is dropped and only logged;
        // in every other case it passes through to the framework.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            KLog.d(getStatisticTag(), "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Reads the theme's window attributes through the internal styleable array, then calls the
     * hidden ActivityInfo.isTranslucentOrFloating on them. Any reflection failure is printed and
     * yields false, and the Oreo workarounds are then skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            @SuppressLint("PrivateApi") Class styleableRes = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableRes.getField("Window");
            int[] ints = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(ints);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Writes SCREEN_ORIENTATION_UNSPECIFIED into Activity's private mActivityInfo, so the
     * orientation requested in the manifest no longer applies; returns false if the field can't be
     * reached.
     */
    private boolean fixOrientation() {
        try {
            @SuppressLint("SoonBlockedPrivateApi") Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Order matters: initConfig must fill the flag and colour fields before initSystemUI reads
     * them, and initializeViews follows setContentView so the layout's views exist.
     */
    protected void initFlow(Bundle savedInstanceState) {
        initData(savedInstanceState);
        initConfig();
        setContentView();
        initializeViews();
        initSystemUI();
        setViewListeners();
    }

    protected void setContentView() {
        setContentView(getContentViewId());
    }

    /**
     * Reads the overridable getters once; later colour changes go through
     * setStatusBarAndrNavigationBarColor, not through the getters.
     */
    protected void initConfig() {
        mStatusBarColor = getStatusBarColor();
        mNavigationBarColor = getNavigationBarColor();
        mIsContentFillStatusBar = isContentFillStatusBar();
        mIsFullScreen = isFullScreen();
        mIsCutoutEnable = isCutoutEnable();
    }

    /**
     * Empty hook run at the end of onCreate; subclasses call registerEvent here so the
     * subscriptions are tracked and cancelled in onDestroy.
     */
    protected void registerRxBus() {
    }

    /**
     * Full screen is applied first, then the bars, which are skipped in full screen, then the
     * cutout mode, which depends on both mIsFullScreen and mIsContentFillStatusBar.
     */
    protected void initSystemUI() {
        initFullScreen();
        initStatusBarAndNavationBar();
        setCutOutEnabled();
    }

    protected void initFullScreen() {
        if (mIsFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void initStatusBarAndNavationBar() {
        // In full-screen mode the bar colours are not applied, which also makes
        // setStatusBarAndrNavigationBarColor apply nothing then.
        if (mIsFullScreen) {
            return;
        }
        SystemUIUtil.setImmersive(this, mIsContentFillStatusBar, mStatusBarColor, mNavigationBarColor);
    }

    protected abstract void setViewListeners();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initializeViews();

    protected abstract int getContentViewId();

    protected abstract String getStatisticTag();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        fitAndroid8Orientation();
        super.onCreate(savedInstanceState);
        initFlow(savedInstanceState);

        // Registration happens only after initFlow returns, so an exception during setup leaves
        // the activity off the stack and not top.
        ActivityManager.getInstance().push(this);
        ActivityManager.mTopActivity = this;
        registerRxBus();
    }

    @Override
    protected void onResume() {
        mIsResume = true;
        // Reassigned on every resume, so an activity that comes back to the front becomes top
        // again.
        ActivityManager.mTopActivity = this;
        super.onResume();
    }

    @Override
    protected void onPause() {
        mIsResume = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are cancelled before super.onDestroy.
        cancleAllRetrofitSubscriber();
        cancleAllRxBusSubscriber();
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
        mIsDestroyed = true;
        // Cleared only if it still points here, so another activity resumed meanwhile keeps its
        // place as top.
        if (ActivityManager.mTopActivity == this) {
            ActivityManager.mTopActivity = null;
        }
        if (mPermissionResultListener != null) {
            mPermissionResultListener = null;
        }
    }

    @Override
    public void setStatusBarAndrNavigationBarColor(@Nullable Integer statusBarColor, @Nullable Integer navigationBarColor) {
        // Null keeps the current colour; for example, (null, Color.BLACK) changes only the
        // navigation bar, and then both colours are applied again.
        if (statusBarColor != null) {
            mStatusBarColor = statusBarColor;
        }
        if (navigationBarColor != null) {
            mNavigationBarColor = navigationBarColor;
        }
        initStatusBarAndNavationBar();
    }

    @Override
    public boolean isDestroyed() {
        // API 17 and later use the framework flag; earlier versions use mIsDestroyed, which is set
        // at the end of onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        }
        return mIsDestroyed;
    }

    protected @Nullable
    Integer getNavigationBarColor() {
        return null;
    }


    protected @Nullable
    Integer getStatusBarColor() {
        // White by default; when RomUtil.isVivo() is true, a semi-transparent black is used
        // instead.
        if (RomUtil.isVivo()) {
            return Color.parseColor("#40000000");
        }
        return Color.WHITE;
    }

    protected boolean isContentFillStatusBar() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isCutoutEnable() {
        return false;
    }

    /**
     * 获取权限
     *
     * @param permissions      申请权限列表
     * @param requestCode      请求码
     * @param resultListener   结果接口回调
     */
    public void getPermissions(List<String> permissions, int requestCode, PermissionResultListener resultListener) {
        // Splits the request by current state. If nothing is missing, onSuccess receives the
        // original list at once. Otherwise, on API 23 and later, the whole list (granted ones
        // included) is requested, and the list, code and listener are kept for
        // onRequestPermissionsResult. Below 23 there are no runtime requests, so onFailed is
        // called at once with the split. Example: [CAMERA, STORAGE] with only CAMERA granted on
        // API 22 gives onFailed([CAMERA], [STORAGE]).
        List<String> denyPermissionList = new ArrayList<>();
        List<String> grantPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (XPermissionUtil.hasPermission(this, permission)) {
                grantPermissionList.add(permission);
            } else {
                denyPermissionList.add(permission);
            }
        }
        if (denyPermissionList.isEmpty()) {//全部已授予
            resultListener.onSuccess(permissions);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Copied so that removing denied entries later leaves the caller's list unchanged.
                mPermissionList = new ArrayList<>(permissions);
                mPermissionRequestCode = requestCode;
                mPermissionResultListener = resultListener;
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), requestCode);
            } else {
                resultListener.onFailed(grantPermissionList, denyPermissionList);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive after the activity is finishing or destroyed are dropped, and the
        // listener is not called.
        if (!isAlive()) {
            return;
        }
        // Only the stored request code with a non-empty array is handled; an empty array, which
        // the system can deliver when a request is interrupted, produces no callback. Example:
        // request [A, B] and the user denies B: denyList is [B], the stored list becomes [A], and
        // the listener gets onFailed([A], [B]).
        if (requestCode == mPermissionRequestCode && permissions != null && permissions.length != 0) {
            List<String> denyList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denyList.add(permissions[i]);
                    // Denied entries are removed from the stored copy, so onFailed receives that
                    // list as the granted set.
                    mPermissionList.remove(permissions[i]);
                }
            }
            if (denyList.isEmpty()) {//全部已授予
                mPermissionResultListener.onSuccess(mPermissionList);
            } else {
                mPermissionResultListener.onFailed(mPermissionList, denyList);
            }
        }
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    @Override
    public boolean isDestroy() {
        return mIsDestroyed;
    }

    @Override
    public boolean isAlive() {
        // True until the activity starts finishing or is destroyed.
        return !mIsDestroyed && !isFinishing();
    }

    protected void setCutOutEnabled() {
        // Cutout handling applies only in full screen or when content fills the status bar;
        // otherwise the method returns without calling onCutOutSafeInsetsGot. On API 28 and later
        // with mIsCutoutEnable, the layout may enter the short-edge cutout and the insets are read
        // from the next inset dispatch. Every other branch sets the insets to 0 and reports them
        // at once.
        if (!(mIsFullScreen || mIsContentFillStatusBar)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (mIsCutoutEnable) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } else {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
            getWindow().setAttributes(lp);
            if (mIsCutoutEnable) {
                getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @RequiresApi(api = Build.VERSION_CODES.P)
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        // Removes itself first, so the insets are read on the first dispatch only.
                        getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
                        DisplayCutout displayCutout = insets.getDisplayCutout();
                        // No cutout, or a cutout with no bounding rects, counts as zero insets.
                        if (displayCutout == null || displayCutout.getBoundingRects() == null
                                || displayCutout.getBoundingRects().size() == 0) {
                            mSafeInsetLeft = 0;
                            mSafeInsetTop = 0;
                            mSafeInsetRight = 0;
                            mSafeInsetBottom = 0;
                        } else {
                            mSafeInsetLeft = displayCutout.getSafeInsetLeft();
                            mSafeInsetTop = displayCutout.getSafeInsetTop();
                            mSafeInsetRight = displayCutout.getSafeInsetRight();
                            mSafeInsetBottom = displayCutout.getSafeInsetBottom();
                        }
                        // The report is posted 5 ms later, outside this inset dispatch, and
                        // skipped if the activity is finishing or destroyed by then.
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDestroyed() && !isFinishing()) {
                                    onCutOutSafeInsetsGot(mSafeInsetLeft, mSafeInsetTop, mSafeInsetRight, mSafeInsetBottom);
                                }
                            }
                        }, 5L);//注意延迟执行
                        // Delegates to the view's default handling, so the decor view still
                        // applies these insets as it would without a listener.
                        return v.onApplyWindowInsets(insets);
                    }
                });
            } else {
                mSafeInsetLeft = 0;
                mSafeInsetTop = 0;
                mSafeInsetRight = 0;
                mSafeInsetBottom = 0;
                onCutOutSafeInsetsGot(0, 0, 0, 0);
            }
        } else {
            mSafeInsetLeft = 0;
            mSafeInsetTop = 0;
            mSafeInsetRight = 0;
            mSafeInsetBottom = 0;
            onCutOutSafeInsetsGot(0, 0, 0, 0);
        }
    }

    /**
     * 获取cutout安全区域
     * 可能没有回调，请返回的int为0,0,0,0
     */
    protected void onCutOutSafeInsetsGot(int left, int top, int right, int bottom) {
        // Default only logs the four values under the statistic tag.
        KLog.d(getStatisticTag(), "cutout " + left + " " + top + " " + right + " " + bottom);
    }

    @Override
    public int getSafeInsetLeft() {
        return mSafeInsetLeft;
    }

    @Override
    public int getSafeInsetTop() {
        return mSafeInsetTop;
    }

    @Override
    public int getSafeInsetRight() {
        return mSafeInsetRight;
    }

    @Override
    public int getSafeInsetBottom() {
        return mSafeInsetBottom;
    }

    /**
     * Subscribes to RxBus events of eventType and tracks the subscription for onDestroy; errors
     * are logged with KLog under the statistic tag.
     */
    protected <T> void registerEvent(Class<T> eventType, Action1<T> onNext) {
        addRxBusSubscription(RxBus.getInstance().toObservable(eventType)
                .subscribe(onNext, throwable -> KLog.throwable(getStatisticTag(), "rxbus", throwable, false)));
    }

    /**
     * Same as above, with a caller-supplied error handler.
     */
    protected <T> void registerEvent(Class<T> eventType, Action1<T> onNext, Action1<Throwable> onError) {
        addRxBusSubscription(RxBus.getInstance().toObservable(eventType)
                .subscribe(onNext, onError));
    }

    private void addRxBusSubscription(Subscription subscription) {
        mRxBusSubscriptionList.add(subscription);
    }

    private void cancleAllRxBusSubscriber() {
        // Skips null or already-ended entries, then empties the list, so a second call does
        // nothing.
        for (Subscription subscription : mRxBusSubscriptionList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mRxBusSubscriptionList.clear();
    }

    /**
     * Entries stay until cancleAllRetrofitSubscriber clears the list, which onDestroy does.
     */
    public void addRetrofitSubscriber(Subscriber subscriber) {
        mRetrofitSubscriberList.add(subscriber);
    }

    public void cancleAllRetrofitSubscriber() {
        for (Subscriber subscriber : mRetrofitSubscriberList) {
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
            }
        }
        mRetrofitSubscriberList.clear();
    }

    /**
     * Callback for getPermissions: onSuccess when everything is granted, onFailed with the granted
     * and denied lists otherwise.
     */
    public interface PermissionResultListener {
        /**
         * 请求成功
         *
         * @param permissionList 权限列表
         */
        void onSuccess(List<String> permissionList);

        /**
         * 请求失败
         *
         * @param grantList 允许的权限
         * @param denyList  不允许的权限
         */
        void onFailed(List<String> grantList, List<String> denyList);
    }


}
