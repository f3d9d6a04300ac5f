/*
 * Base fragment that turns the different ways a fragment becomes visible into one pair of onShow
 * and onHide callbacks, and ties Rx subscriptions and permission requests to its lifecycle. The
 * visibility source is chosen in onCreate from getFragmentVisibleType. mIsShowing keeps a callback
 * from repeating, and mHideState remembers the last hide or user-visible signal so onResume and
 * onPause can follow it. Subclasses supply data, layout, views and listeners through abstract
 * hooks called from onCreate and onActivityCreated. Subscriptions added through registerEvent or
 * addRetrofitSubscriber are unsubscribed in onDestroyView, and permission results go back to the
 * listener given to getPermissions.
 */
package com.xiao.framework.view.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.bus.RxBus;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XPermissionUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseFragment extends Fragment implements IBaseFragment{
    protected boolean mIsViewCreated;
    /**
     * Set in initConfig from getFragmentVisibleType; the visibility code compares it with the
     * three constants below.
     */
    protected int mFragmentVisibleType;
    protected static final int FRAGMENT_MANAGER=10;
    protected static final int VIEWPAGER_USER_VISIBLE_HINT=11;
    protected static final int VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT=12;

    /**
     * Last visibility signal: STATE_NONE until one arrives, then STATE_SHOW or STATE_HIDE from
     * onHiddenChanged or setUserVisibleHint. Outside VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT mode,
     * onResume and onPause fire callbacks only in STATE_SHOW.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_SHOW = 1;
    private static final int STATE_HIDE = 0;
    // 用以FragmentManager
    private int mHideState = STATE_NONE;

    /**
     * mIsResume follows onResume and onPause; mIsShowing records whether onShow was the last
     * callback fired, so each show or hide is reported once.
     */
    protected boolean mIsResume =false;
    protected boolean mIsShowing =false;

    /**
     * Subscriptions collected here are all unsubscribed and cleared in onDestroyView.
     */
    private List<Subscriber> mRetrofitSubscriberList = new ArrayList<>();
    private List<Subscription> mRxBusSubscriptionList = new ArrayList<>();

    @Retention(RetentionPolicy.CLASS)
    @interface FragmentState {
    }

    @Retention(RetentionPolicy.CLASS)
    @interface FragmentVisibleType {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Lets a hosting activity that implements IFragmentAttachListener learn about each
        // fragment as it attaches.
        if(activity instanceof IFragmentAttachListener)
        {
            ((IFragmentAttachListener)activity).onFragmentAttach(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateInitFlow(savedInstanceState);
    }

    /**
     * initData runs before initConfig, so values set in initData are already present when
     * getFragmentVisibleType is called.
     */
    protected void onCreateInitFlow(Bundle savedInstanceState){
        initData(savedInstanceState);
        initConfig();
    }

    protected void initConfig(){
        mFragmentVisibleType=getFragmentVisibleType();
        // In FRAGMENT_MANAGER mode the fragment counts as shown from the start, so the first
        // onResume fires onShow. Other modes start at STATE_NONE: with
        // VIEWPAGER_USER_VISIBLE_HINT, onResume alone fires nothing until setUserVisibleHint(true)
        // shows the fragment and sets STATE_SHOW.
        if (mFragmentVisibleType==FRAGMENT_MANAGER) {
            mHideState=STATE_SHOW;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stays true until onDestroyView resets it.
        mIsViewCreated = true;
        return getRootView(inflater,container);
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        mIsResume=true;
        // Resume shows the fragment only if it is not already showing. In
        // VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT mode every resume counts as visible; otherwise
        // the last hide or hint signal must have been a show.
        if (!mIsShowing) {
            if (mFragmentVisibleType == VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT) {//当前show的resume
                mIsShowing=true;
                onShow();
            }else if(mHideState==STATE_SHOW) {
                mIsShowing=true;
                onShow();
            }
        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        mIsResume=false;
        // Mirror of onResume: the pause hides the fragment only under the same conditions that let
        // a resume show it.
        if (mIsShowing) {
            if (mFragmentVisibleType == VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT) {//当前show的pause
                mIsShowing=false;
                onHide();
            }else if(mHideState==STATE_SHOW) {
                mIsShowing=false;
                onHide();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged(this,hidden);
        super.onHiddenChanged(hidden);
        KLog.d(getStatisticTag(),"onHiddenchanged = " + hidden);
        // Only FragmentManager show and hide calls drive visibility here; in other modes the
        // change is only logged. The recorded mHideState decides whether later pause and resume
        // pairs fire callbacks.
        if (mFragmentVisibleType == FRAGMENT_MANAGER) {
            if (!hidden) {// false代表显示
                if (!mIsShowing) {
                    mIsShowing=true;
                    onShow();
                }
                mHideState=STATE_SHOW;
            } else {
                if (mIsShowing) {
                    mIsShowing=false;
                    onHide();
                }
                mHideState=STATE_HIDE;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // registerRxBus runs before the views are set up, and each onActivityCreated registers
        // again after onDestroyView cleared the previous subscriptions.
        registerRxBus();
        onActivityCreatedInitFlow();
    }

    protected void onActivityCreatedInitFlow(){
        initializeViews();
        setViewListeners();
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cancelled before the view is torn down so their callbacks stop with
        // the view; clearing the lists lets a recreated view start empty.
        cancleAllRetrofitSubscriber();
        cancleAllRxBusSubscriber();
        super.onDestroyView();
        mIsViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener so a pending permission result cannot call back into a destroyed
        // fragment.
        if (mPermissionResultListener != null) {
            mPermissionResultListener = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        KLog.d(getStatisticTag(),"setUserVisibleHint = " + isVisibleToUser);
        // Acts in every visible type, unlike onHiddenChanged: it fires onShow or onHide at once
        // and records STATE_SHOW or STATE_HIDE for the next resume and pause.
        if (isVisibleToUser) {
            if(!mIsShowing) {
                mIsShowing=true;
                onShow();
            }
            mHideState=STATE_SHOW;
        } else {
            if(mIsShowing) {
                mIsShowing=false;
                onHide();
            }
            mHideState=STATE_HIDE;
        }
    }

    /**
     * attachToRoot is false because the fragment framework attaches the returned view itself;
     * subclasses may override this to build the view another way.
     */
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getRootViewResId(), container, false);
    }

    public void onShow(){
        KLog.d(getStatisticTag(),"onShow");
    }

    public void onHide(){
        KLog.d(getStatisticTag(),"onHide");
    }

    public boolean isShowing(){
        return mIsShowing;
    }

    public interface PermissionResultListener {
        void onSuccess(List<String> grantedPermissions);

        void onFailed(List<String> grantedPermissions, List<String> deniedPermissions);
    }

    private PermissionResultListener mPermissionResultListener;
    private List<String> mPermissionList;
    private int mPermissionRequestCode;

    /**
     * If every permission is already held, it reports onSuccess with the caller's own list and
     * requests nothing. Otherwise, on M and later, it requests the whole list, granted entries
     * included, and keeps the code and listener for onRequestPermissionsResult. Below M it reports
     * the split at once: for [A, B] with only A held, that is onFailed([A], [B]).
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void getPermissions(List<String> permissions, int requestCode, PermissionResultListener resultListener) {
        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (XPermissionUtil.hasPermission(getContext(), permission))
                grantedPermissions.add(permission);
            else
                deniedPermissions.add(permission);
        }
        if (deniedPermissions.isEmpty()) {
            resultListener.onSuccess(permissions);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This stores a copy of the caller's list, from which onRequestPermissionsResult
                // removes the denied entries.
                mPermissionList = new ArrayList<>(permissions);
                mPermissionRequestCode = requestCode;
                mPermissionResultListener = resultListener;
                requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
            } else
                resultListener.onFailed(grantedPermissions, deniedPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the fragment is no longer alive, the result is dropped and the listener is not
        // called.
        if (!isAlive()) {
            return;
        }
        // Only the code from the last getPermissions call with a non-empty result is handled.
        // Example: a request for [A, B] with results [granted, denied] leaves mPermissionList as
        // [A] and calls onFailed([A], [B]); if all are granted, onSuccess gets the full copy.
        if (requestCode == mPermissionRequestCode && permissions != null && permissions.length != 0) {
            List<String> newDeniedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    newDeniedPermissions.add(permissions[i]);
                    mPermissionList.remove(permissions[i]);
                }
            }
            if (newDeniedPermissions.isEmpty()) {
                mPermissionResultListener.onSuccess(mPermissionList);
            } else {
                mPermissionResultListener.onFailed(mPermissionList, newDeniedPermissions);
            }
        }
    }

    @Override
    public boolean isAlive(){
        // False when there is no activity, the fragment is detached or not added, or the activity
        // is destroyed or finishing.
        return !(getActivity() == null || this.isDetached() ||!this.isAdded() || getActivity().isDestroyed() || getActivity().isFinishing());
    }

    /**
     * Hook for subclasses to call registerEvent; it runs once per onActivityCreated.
     */
    protected void registerRxBus() {
    }

    /**
     * Uses a default error handler that only logs the throwable under the statistic tag.
     */
    protected <T> void registerEvent(Class<T> eventType, Action1<T> onNext) {
        registerEvent(eventType, onNext, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                KLog.throwable(getStatisticTag(),"rxbus", throwable,false);
            }
        });
    }

    protected <T> void registerEvent(Class<T> eventType, Action1<T> onNext, Action1<Throwable> onError) {
        // The subscription is recorded so onDestroyView can cancel it.
        addRxBusSubscription(RxBus.getInstance().toObservable(eventType).subscribe(onNext, onError));
    }

    private void addRxBusSubscription(Subscription subscription) {
        mRxBusSubscriptionList.add(subscription);
    }

    private void cancleAllRxBusSubscriber() {
        for (Subscription subscription : mRxBusSubscriptionList) {
            // Null entries and subscriptions that have already ended are skipped.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mRxBusSubscriptionList.clear();
    }

    /**
     * Public so request code outside the fragment can tie its subscribers to the view lifecycle.
     */
    public void addRetrofitSubscriber(Subscriber subscriber) {
        mRetrofitSubscriberList.add(subscriber);
    }

    private void cancleAllRetrofitSubscriber() {
        for (Subscriber subscriber : mRetrofitSubscriberList) {
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
            }
        }
        mRetrofitSubscriberList.clear();
    }

    /**
     * Defaults to FRAGMENT_MANAGER; subclasses override it to use the view pager modes.
     */
    protected @FragmentVisibleType
    int getFragmentVisibleType() {
        return FRAGMENT_MANAGER;
    }

    protected abstract @LayoutRes
    int getRootViewResId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initializeViews();

    protected abstract void setViewListeners();

    protected boolean isChangeLeftImage()
    {
        return true;
    }

    public abstract String getStatisticTag();
}
