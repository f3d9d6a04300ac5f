/*
 * Drives a RecyclerView list with pull-to-refresh and page-by-page loading, leaving the request
 * itself to the subclass's callServer. loadDataImpl keeps the Rx subscription and the observer
 * that folds each page into the shared getAllData list. The scroll listener asks loadMore for the
 * next page, and the refresh listener asks reloadData to start again from page zero. The paging
 * flags (isLoadMore, isALlLoad, hasLoadPage) are shared between those paths and the observer.
 * onActivityCreate must run before scrolling, because it installs the LinearLayoutManager that
 * onScrolled casts to.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.IUpdateItem;
import com.quanodex.xinghuo.manager.vu.IProgressSearchTipsImpl;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.MyLog;
import calsadex.app.utils.TaskUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通用模板的列表带下拉刷新
 *
 * @param <T> 列表项类型
 */
public abstract class IRecyclerViewSearchTipsDelegate<T> implements IDestroy {


    /**
     * The caller's list, which this class clears and appends to in place; the same reference is
     * handed to the data-changed callback and updateItems.
     */
    private final List<T> getAllData;
    private final IProgressSearchTipsImpl mProgressListener;
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private final RecyclerView mRecyclearView;
    private final Activity mActivity;

    private final Fragment mFragment;
    private final IUpdateItem<T> updateItems;

    private IOnListDataChangedListener listDataChangedCallback;

    public void setListDataChangedCallback(IOnListDataChangedListener callback) {
        this.listDataChangedCallback = callback;
    }

    public IRecyclerViewSearchTipsDelegate(List<T> getAllData, IProgressSearchTipsImpl mProgressListener, SwipeRefreshLayout mSwipeRefreshLayout, RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, RecyclerView mRecyclearView, Activity mActivity, Fragment mFragment, IUpdateItem<T> mIupdateItem) {
        this.getAllData = getAllData;
        this.mProgressListener = mProgressListener;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.mAdapter = mAdapter;
        this.mRecyclearView = mRecyclearView;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.updateItems = mIupdateItem;
    }

    /**
     * Position of the last visible row, refreshed on every onScrolled and read when scrolling
     * stops.
     */
    private int lastVisibleItem;

    /**
     * True while a page request is outstanding, so repeated end-of-list scroll events do not stack
     * requests; it is cleared when a non-empty page arrives or on error.
     */
    private boolean isLoadMore = false;
    private boolean isALlLoad = false;
    /**
     * Static, so every instance shares one page size; a page shorter than this marks the list as
     * fully loaded.
     */
    private static int pageSize = 50;
    /**
     * Count of full pages received so far, which is also the index of the next page to request.
     */
    private int hasLoadPage = 0;

    /**
     * Guards against a second request and, once everything is loaded, shows a snackbar and stops
     * the spinner instead of calling the server.
     */
    private void loadMore() {

        if (isLoadMore) {
            return;
        }

        if (isALlLoad) {
            Snackbar snackbar = Snackbar.make(mRecyclearView, "全部加载完毕", Snackbar.LENGTH_SHORT)
                    .setAction("知道了", null);
            TextView textview = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textview.setTextColor(Color.WHITE);
            snackbar.show();
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        isLoadMore = true;
        // Passes the next page index as the single vararg that loadData(Object...) reads.
        loadDataImpl.loadData(hasLoadPage);
    }

    public boolean isAllLoad() {
        return isALlLoad;
    }

    @Override
    public void onDestroy() {
        loadDataImpl.onDestroy();
    }


    public void onActivityCreate() {
        onActivityCreate(true);
    }


    /**
     * Passing false wires the views but leaves the first load to the caller.
     */
    public void onActivityCreate(boolean isbeginLoad) {
        mRecyclearView.addOnScrollListener(mOnScrollListener);
        mRecyclearView.setLayoutManager(new LinearLayoutManager(mRecyclearView.getContext()));
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeColors(mRecyclearView.getResources().getColor(R.color.colorPrimary), mRecyclearView.getResources().getColor(R.color.colorPrimaryDark));
            mSwipeRefreshLayout.setOnRefreshListener(swipeRefreshLayout);
        }

        if (isbeginLoad) {
            mProgressListener.showLoading();
            loadDataImpl.reloadData();
        }

    }


    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example: with 50 items the last index is 49, so 49 + 1 == 50 triggers the next page
            // once scrolling settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == mAdapter.getItemCount()) {
                if (mSwipeRefreshLayout != null) {
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                }
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            // Pull-to-refresh is enabled only when the first child's top is at or below the list
            // top, so a downward drag mid-list scrolls instead of refreshing.
            int topRowVerticalPosition =
                    (recyclerView == null || recyclerView.getChildCount() == 0) ?
                            0 : recyclerView.getChildAt(0).getTop();

            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
        }
    };


    /**
     * The delegate always calls this with the page index first and pageSize second.
     */
    public abstract Observable<List<T>> callServer(int start, int end);

    /**
     * When true, each arriving page replaces the list contents instead of being appended.
     */
    public abstract boolean loadEndIsClearData();

    public ILoadData.SimpleLoadData loadDataImpl = new ILoadData.SimpleLoadData() {

        private int pageNo;
        private Subscription subscriber;

        // Results arrive on the main thread (see observeOn below), so this observer updates the
        // views and the shared list directly.
        private ObserverImpl<? super List<T>> obsevable = new ObserverImpl<List<T>>() {


            @Override
            public void onReLoginCallback() {
                // Repeats the last requested page; the extra pageSize argument is ignored because
                // loadData reads only the first vararg.
                loadData(pageNo, pageSize);
            }

            // Runs after onNext, so listeners see the list with the new page already merged; an
            // empty list gets an empty view whose click reloads from page zero.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (listDataChangedCallback != null) {
                    listDataChangedCallback.onDataChanged(getAllData);
                }
                if (updateItems != null) {
                    updateItems.updateItems(getAllData, true);
                }

                mProgressListener.showContent();

                if (getAllData.isEmpty()) {
                    Drawable drawable = getCtx().getResources().getDrawable(R.drawable.no_class);
                    ArrayList<Integer> mRefreshIds = new ArrayList<>();
                    mProgressListener.showEmpty(drawable, "数据列表为空", Html.fromHtml("没有数据哦,<br>点击重试"), mRefreshIds, "获取所有数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            mProgressListener.showLoading();
                            loadDataImpl.reloadData();
                        }
                    });
                } else {
                    mProgressListener.showContent();
                }

                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);

                MyLog.d("stuSize", getAllData.size() + "---");
            }

            @Override
            public void onNext(List<T> mDataList) {
                // Drops the page if the hosting Activity or Fragment is no longer alive.
                if (LifeUtils.isDead(mActivity, mFragment)) {
                    return;
                }
                disposeResults(mDataList);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // When isTokenExection() is true, this returns at once and leaves the spinner and
                // the paging flags unchanged.
                if (isTokenExection()) {
                    return;
                }
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);

                if (!NetworkHelper.get().isConnected()) {
                    mProgressListener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
                } else {
                    // An HTTP 500 shows the server's own message when the error body is recognised
                    // as a server error or an update demand; other codes get a generic text.
                    if (throwable instanceof HttpException) {
                        if (((HttpException) throwable).code() == 500) {
                            if (isServerError()) {

                                mProgressListener.showError("服务异常", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);

                            } else if (isNeedAppUpdate()) {
                                mProgressListener.showError("app需要升级", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                            } else {
                                mProgressListener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                            }

                        } else {
                            mProgressListener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                        }
                    } else if (throwable instanceof JsonSyntaxException) {
                        mProgressListener.showError("数据转换异常", "客户端接收到的数据格式错误", "再试一次", mErrorRetryListener);
                    } else {
                        mProgressListener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
                    }

                }


                // Lets scrolling request the page again.
                isLoadMore = false;

            }

            // Example with pageSize 50: a page of 50 bumps hasLoadPage to request the next page,
            // while a page of 23 sets isALlLoad. When the list and the page are both empty, only
            // the empty view is shown and the flags stay untouched.
            private void disposeResults(List<T> mDataList) {
                if (getAllData.isEmpty() && mDataList.isEmpty()) {
                    Drawable drawable = getCtx().getResources().getDrawable(R.drawable.no_class);
                    ArrayList<Integer> mRefreshIds = new ArrayList<>();
                    mProgressListener.showEmpty(drawable, "数据列表为空", "没有数据哦", mRefreshIds);
                } else {

                    if (mDataList.size() == pageSize) {
                        hasLoadPage++;
                    } else {
                        isALlLoad = true;
                    }
                    isLoadMore = false;
                    if (loadEndIsClearData())
                    {
                        getAllData.clear();
                    }
                    getAllData.addAll(mDataList);
                }
            }
        };

        @Override
        public void loadData() {
            // Re-requests the page last stored in pageNo.
            loadData(pageNo);
        }

        @Override
        public void onDestroy() {
            obsevable.onDestroy();
        }

        @Override
        public void loadData(Object... objects) {
            // The first vararg must be an Integer page index, or the cast throws.
            pageNo = (int) objects[0];
            // The spinner is started only for page zero and only on the main thread, since
            // touching the view from another thread is not allowed.
            if (pageNo == 0 && mSwipeRefreshLayout != null && TaskUtils.isMainThread()) {// 如果自己不是刷新状态,那么需要先开启刷新
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            }


            // A request still in flight, such as the previous search, is cancelled first.
            if (subscriber != null) {
                subscriber.unsubscribe();
            }
            // The network call runs on the IO scheduler, and callbacks are delivered on the
            // Android main thread.
            subscriber = callServer(pageNo, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(obsevable);
        }

        @Override
        public void reloadData() {
            if (mSwipeRefreshLayout != null)
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(true);
                        }
                    }
                });

            getAllData.clear();
            isALlLoad = false;
            hasLoadPage = 0;

            loadData(hasLoadPage);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener swipeRefreshLayout = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadDataImpl.reloadData();
        }
    };

}
