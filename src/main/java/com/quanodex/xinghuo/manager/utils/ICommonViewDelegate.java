/*
 * Runs a given Rx Observable on an io thread, delivers its result on the main thread, and drives
 * an IProgressListener's loading, empty, content and error states from it. Each result goes to the
 * subclass's disposeResults. An optional SwipeRefreshLayout is stopped on every completion and,
 * when wired, reruns the load on pull. Errors are checked in a fixed order: no network, token
 * handling, server-reported business error, HTTP status, bad JSON, end of stream, then anything
 * else.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xiao.framework.utils.XToast;
import com.quanodex.canteen.entity.BaseErrorBean;
import com.quanodex.xinghuo.manager.R;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.vu.IProgressListener;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ICommonViewDelegate<T> implements IDestroy {

    private SwipeRefreshLayout swipe;
    private IProgressListener mProgressListener;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Subscribed again on every loadData call, so the request it wraps runs once per load.
     */
    private Observable<T> obsevable;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData(false);
        }
    };

    protected abstract void disposeResults(T t);

    /**
     * One observer instance serves every load, re-login retry and pull refresh. The re-login
     * callback reloads without the loading overlay.
     */
    private ObserverImpl<? super T> obsevableImpl = new ObserverImpl<T>() {
        @Override
        public void onReLoginCallback() {
            loadData(false);
        }

        @Override
        public void onNext(T result) {
            // When LifeUtils.isDead reports the host as dead, the result is dropped before any
            // view or disposeResults is touched.
            if(LifeUtils.isDead(mActivity,mFragment)) return;
            if (swipe != null) swipe.setRefreshing(false);
            if (null == result) {// 数据为空
                List<Integer> mOperateList = new ArrayList<>();
                mProgressListener.showEmpty(getCtx().getResources().getDrawable(R.drawable.no_class),
                        "数据为空",
                        "没有数据哦",
                        mOperateList);
            } else {// 获取到了数据
                mProgressListener.showContent();
            }
            // Also called for null results, after the empty state is shown, so disposeResults must
            // accept null.
            disposeResults(result);
        }

        @Override
        public void onError(final Throwable e) {
            super.onError(e);
            if (swipe != null) swipe.setRefreshing(false);
            // 请检查您的网络
            if (!NetworkHelper.get().isConnected()) {
                mProgressListener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
                return;
            }
            // Stops here when isTokenExection returns true. Otherwise the content view is restored
            // before any toast or error page is shown.
            if (isTokenExection()) return;
            if (mProgressListener != null) mProgressListener.showContent();
            // 如果是(业务)服务器异常,那么就打印出异常提示
            if (isServerError() && null != getCtx()) {
                XToast.show(getCtx(), getServerErrorResponse().getResultMessage());
                return;
            }
            if (e instanceof HttpException) {
                HttpException error = (HttpException) e;
                // Example: a 500 with no business error and no update flag falls through to the
                // generic service-error page, while a 404 goes to the error-body toast below.
                if (error.code() == 500) {// 业务服务器线上地址表示服务异常或者在部署
                    if (isServerError()) {//业务服务器异常
                        mProgressListener.showError("服务异常",
                                getServerErrorResponse().getResultMessage(),
                                "再试一次",
                                mErrorRetryListener);
                    } else if(isNeedAppUpdate()){
                        mProgressListener.showError("app需要升级",
                                getServerErrorResponse().getResultMessage(),
                                "再试一次",
                                mErrorRetryListener);
                    }else{
                        mProgressListener.showError("服务异常",
                                "好像服务器出了点问题",
                                "再试一次",
                                mErrorRetryListener);
                    }
                } else {
                    // For non-500 statuses, the error body is read once and shown as a toast. A body
                    // that is empty or not JSON shows nothing.
                    ResponseBody responseBody = error.response().errorBody();
                    Gson gson = new Gson();
                    String value = null;
                    try {
                        value = new String(responseBody.bytes(), "UTF-8");
                        BaseErrorBean errorBean = gson.fromJson(value, BaseErrorBean.class);
                        if (errorBean != null) XToast.show(getCtx(), errorBean.resultMessage);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    } catch (JsonSyntaxException e2) {
                        e2.printStackTrace();
                    }

                }
            } else if (e instanceof JsonSyntaxException) {
                // Only errors that are not an HttpException reach these checks, and each shows a
                // retry page using mErrorRetryListener.
                mProgressListener.showError("数据转换异常",
                        "客户端接收到的数据格式错误",
                        "再试一次",
                        mErrorRetryListener);
            } else if(e instanceof EOFException){
                mProgressListener.showError("日程已删除", "是否在其他地方删除该日程", "重试", mErrorRetryListener);
            }else {
                mProgressListener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
            }
        }

    };

    public ICommonViewDelegate(Activity mActivity, Fragment mFragment, IProgressListener mProgressListener, Observable<T> observable) {
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.mProgressListener = mProgressListener;
        this.obsevable = observable;
    }

    /**
     * Pull-to-refresh is always wired here, so swipe must be non-null. The six-argument form wires
     * it only when flag is true, but the spinner is still stopped on completion.
     */
    public ICommonViewDelegate(Activity mActivity, Fragment mFragment, IProgressListener mProgressListener, Observable<T> observable, SwipeRefreshLayout swipe) {
        this(mActivity,mFragment,mProgressListener,observable);
        this.swipe = swipe;
        swipe.setOnRefreshListener(refreshListener);
    }

    public ICommonViewDelegate(Activity mActivity, Fragment mFragment, IProgressListener mProgressListener, Observable<T> observable, SwipeRefreshLayout swipe,boolean flag) {
        this(mActivity,mFragment,mProgressListener,observable);
        this.swipe = swipe;
        if(flag){
            swipe.setOnRefreshListener(refreshListener);
        }
    }

    public void loadData(boolean showLoading){
        loadData(showLoading,false);
    }

    /**
     * showLoading shows the overlay, and b turns on the swipe spinner, which onNext and onError
     * turn off.
     */
    public void loadData(boolean showLoading,boolean b){
        if(showLoading)mProgressListener.showLoading();
        // 刷新
        if (b && null != swipe) {
            swipe.setRefreshing(true);
        }
        obsevable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obsevableImpl);
    }

    @Override
    public void onDestroy() {
        // Hands teardown to the shared observer.
        obsevableImpl.onDestroy();
    }
}
