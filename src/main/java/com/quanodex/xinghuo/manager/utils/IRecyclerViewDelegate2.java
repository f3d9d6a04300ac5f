/*
 * Drives a paged, pull-to-refresh list: a subclass supplies callServer for one page, and the
 * delegate fetches pages on a background thread, adds them to the shared list and switches the
 * progress listener between loading, content, empty and error views. Setup through
 * onActivityCreateInit or onActivityCreate must run first, since it installs the
 * LinearLayoutManager that the scroll listener casts to, and the refresh listener. Pull-to-refresh
 * and reloadData restart from page 0, while scrolling to the last item and stopping calls loadMore
 * for the next page. The flags isLoadMore and isALlLoad and the counter hasLoadPage are shared
 * between the scroll listener, loadMore and the observer, and onDestroy cancels the pending
 * request.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quanodex.hrms.widget.IHrmsProgressListener;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.IUpdateItem;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.TaskUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses implement callServer and loadEndIsClearData, and may override the hooks
 * canShowAllLoadTip, onEmptyCallBack, onDelegateReloadData and getEmptyTextContent.
 */
public abstract class IRecyclerViewDelegate2<T> implements IDestroy {

    /**
     * The list the delegate clears and adds to in place; the reference passed in is kept, so the
     * caller sees every change.
     */
    private final List<T> getAllData;
    private final IHrmsProgressListener mProgressListener;
    private final SmartRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private final RecyclerView mRecyclearView;
    private final Activity mActivity;
    private final Fragment mFragment;
    private final IUpdateItem<T> updateItems;
    private int iconTips;
    private Drawable emptyDrawable;
    private String emptyTextTitle;

    /**
     * True from loadMore until a page is processed or fails, so repeated idle scroll events at the
     * bottom do not send a second request.
     */
    private boolean isLoadMore = false;
    /**
     * Set once a page comes back short; after that, loadMore sends no request and only ends the
     * refresh animation. Only reloadData clears it.
     */
    private boolean isALlLoad = false;
    /**
     * Per delegate. A page counts as full only when exactly this many items come back.
     */
    private int pageSize = 100;
    /**
     * Count of full pages received, which is also the zero-based number of the next page to
     * request. With pageSize 100, page 0 returning 100 items makes this 1, so the next loadMore
     * asks for page 1.
     */
    private int hasLoadPage = 0;

    private IOnListDataChangedListener listDataChangedCallback;

    public void setListDataChangedCallback(IOnListDataChangedListener listDataChangedCallback) {
        this.listDataChangedCallback = listDataChangedCallback;
    }

    public IRecyclerViewDelegate2(List<T> getAllData, IHrmsProgressListener mProgressListener, SmartRefreshLayout mSwipeRefreshLayout, RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, RecyclerView mRecyclearView, Activity mActivity, Fragment mFragment, IUpdateItem<T> mUperItem) {
        this(getAllData, mProgressListener, mSwipeRefreshLayout, mAdapter, mRecyclearView, mActivity, mFragment, mUperItem, 2048);
    }

    public IRecyclerViewDelegate2(List<T> getAllData, IHrmsProgressListener mProgressListener, SmartRefreshLayout mSwipeRefreshLayout, RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, RecyclerView mRecyclearView, Activity mActivity, Fragment mFragment, IUpdateItem<T> mUperItem, int theme) {
        this.getAllData = getAllData;
        this.mProgressListener = mProgressListener;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.mAdapter = mAdapter;
        this.mRecyclearView = mRecyclearView;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.updateItems = mUperItem;
        this.iconTips = theme;
    }

    public IRecyclerViewDelegate2(List<T> getAllData, IHrmsProgressListener mProgressListener, SmartRefreshLayout mSwipeRefreshLayout, RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, RecyclerView mRecyclearView, Activity mActivity, Fragment mFragment, IUpdateItem<T> mUperItem, int theme, int size) {
        this.getAllData = getAllData;
        this.mProgressListener = mProgressListener;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.mAdapter = mAdapter;
        this.mRecyclearView = mRecyclearView;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.updateItems = mUperItem;
        this.iconTips = theme;
        // The size is both sent to callServer and compared against each returned page, so a server
        // that returns fewer items per page marks the list complete after the first page.
        this.pageSize = size;
    }

    public void onActivityCreateInit () {
        onActivityCreateInit(true);
    }
    /**
     * Wires up the views without loading anything; the first load has to be started separately,
     * for example through loadDataImpl.reloadData.
     */
    public void onActivityCreateInit (boolean isAddOnScrolllistener) {
        if (isAddOnScrolllistener) {
            mRecyclearView.addOnScrollListener(mOnScrollListener);
        }
        // The scroll listener casts the layout manager to LinearLayoutManager, so it must stay
        // one.
        mRecyclearView.setLayoutManager(new LinearLayoutManager(mRecyclearView.getContext()));
        mSwipeRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(smartRefreshListener);
    }


    public void onActivityCreate () {
        onActivityCreate(true, true, true);
    }

    public void onActivityCreate (boolean canLoadMore, boolean isShowLoading, boolean isReloadData) {
        onActivityCreate(canLoadMore, isShowLoading, isReloadData, true);
    }
    public void onActivityCreate (boolean canLoadMore, boolean isShowLoading, boolean isReloadData, boolean addRefreshListener) {
        // Any exception during setup or the first request is printed and swallowed, so a failure
        // leaves the list blank instead of crashing.
        try {
            if (canLoadMore) {
                mRecyclearView.addOnScrollListener(mOnScrollListener);
            }
            mRecyclearView.setLayoutManager(new LinearLayoutManager(mRecyclearView.getContext()));
            mSwipeRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorPrimaryDark);
            if (addRefreshListener) {
                mSwipeRefreshLayout.setOnRefreshListener(smartRefreshListener);
            }
            if (isShowLoading)
                mProgressListener.showLoading();

            // Starts at page 0 with a cleared list and reset paging state.
            if (isReloadData)
                loadDataImpl.reloadData();

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // 加载更多时判断要用
        private int lastVisibleItem;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling has stopped, the list is scrolled away from its top,
            // and the last visible position is the adapter's last item. The offset check means a
            // list too short to scroll never triggers it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mRecyclearView.computeVerticalScrollOffset() > 0 && lastVisibleItem + 1 == mAdapter
                    .getItemCount()) {
                mSwipeRefreshLayout.setEnableRefresh(true);
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Recorded on every scroll so that onScrollStateChanged can compare it once scrolling
            // settles.
            lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
        }
    };

    private void loadMore() {
        if (isLoadMore) {
            return;
        }
        if (isALlLoad) {
            if (canShowAllLoadTip()) {
                Snackbar snackbar = Snackbar.make(mRecyclearView, "全部加载完毕", Snackbar.LENGTH_SHORT)
                        .setAction("知道了", null);
                ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                snackbar.show();
            }
            // No request is sent, so any running refresh animation is ended here as unsuccessful.
            mSwipeRefreshLayout.finishRefresh(false);
            return;
        }
        isLoadMore = true;
        // Asks for the page after the last full one; disposeResults or onError clears isLoadMore
        // again.
        loadDataImpl.loadData(hasLoadPage);
    }

    /**
     * Hook; returning true shows a short snackbar with white text when the user scrolls past the
     * last page.
     */
    public boolean canShowAllLoadTip() {
        return false;
    }

    /**
     * Hook called by disposeResults just before the empty view is shown.
     */
    public void onEmptyCallBack() {

    }

    public void onDelegateReloadData() {

    }

    /**
     * Must return an Observable emitting one page for the zero-based pageNo. A null return makes
     * the subscribe chain throw a NullPointerException, which loadData catches, and no request is
     * made.
     */
    public abstract Observable<List<T>> callServer(int pageNo, int pageSize);

    public ILoadData.SimpleLoadData loadDataImpl = new ILoadData.SimpleLoadData() {

        private Subscription subscriber;
        // Page of the most recent request, reused by the no-argument loadData and by the relogin
        // retry.
        private int pageNo;

        private ObserverImpl<? super List<T>> obsevable = new ObserverImpl<List<T>>() {

            @Override
            public void onReLoginCallback() {
                // Retries the page that was in flight, with this delegate's page size.
                Object[] os = {pageNo, pageSize};
                loadData(os);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // 处理全部完成后的工作
                if (LifeUtils.isDead(mActivity, mFragment)) return;
                // Picks the final view from the whole list, not the last page, so an empty later
                // page still shows content.
                if (getAllData.isEmpty()) {
                    List<Integer> iconTipsPar = new ArrayList<>();
                    mProgressListener.showEmpty(getEmptyDrawable(), getEmptyTextTitle(), getEmptyTextContent(), iconTipsPar);
                } else {
                    mProgressListener.showContent();
                }

                // The listener gets the live list itself, not a copy.
                if (listDataChangedCallback != null) {
                    listDataChangedCallback.onDataChanged(getAllData);
                }

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onNext(List<T> result) {
                if (LifeUtils.isDead(mActivity, mFragment)) return;
                disposeResults(result);
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                if (LifeUtils.isDead(mActivity, mFragment)) return;
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.finishRefresh(false);
                }
                // These checks come from the observer base and run after super.onError; when
                // isTokenExection returns true, no error view is shown.
                if (isTokenExection()) {
                    return;
                }
                // A lost connection is reported before the exception type is looked at.
                if (!NetworkHelper.get().isConnected()) {
                    mProgressListener.showError("网络异常", "当前网络不给力，请检查网络设置", "重新加载", mErrorRetryListener);
                    isLoadMore = false;
                    return;
                }
                // HTTP failures are split by the base observer's server-response checks, whose
                // message comes from getServerErrorResponse.
                if (e instanceof HttpException) {
                    HttpException re = (HttpException) e;
                    if (isServerError()) {
                        mProgressListener.showError("服务异常", getServerErrorResponse().getResultMessage(), "重新加载", mErrorRetryListener);
                    } else if (isNeedAppUpdate()) {
                        mProgressListener.showError("app需要升级", getServerErrorResponse().getResultMessage(), "重新加载", mErrorRetryListener);
                    } else {
                        mProgressListener.showError("服务异常", "好像服务器出了点问题", "重新加载", mErrorRetryListener);
                    }
                } else if (e instanceof JsonSyntaxException) {
                    mProgressListener.showError("数据转换异常", "客户端接收到的数据格式错误", "重新加载", mErrorRetryListener);
                } else {
                    mProgressListener.showError("网络异常", "当前网络不给力，请检查网络设置", "重新加载", mErrorRetryListener);
                }
                // Clearing this lets the next scroll to the bottom retry the same page, because
                // hasLoadPage was not advanced.
                isLoadMore = false;
            }

            private void disposeResults(final List<T> mDataList) {
                // Because && binds tighter than ||, this means a null page, or an empty page while
                // the list is still empty. It returns before any paging state changes.
                if (mDataList == null || getAllData.isEmpty() && mDataList.isEmpty()) {
                    onEmptyCallBack();

                    List<Integer> iconTipsPar = new ArrayList<>();
                    mProgressListener.showEmpty(getEmptyDrawable(), getEmptyTextTitle(), getEmptyTextContent(), iconTipsPar);
                    return;
                }
                // With pageSize 100, a page of 100 items moves hasLoadPage to the next page
                // number, while 37 items mark the list complete.
                if (mDataList.size() == pageSize) {
                    hasLoadPage++;
                } else {
                    isALlLoad = true;
                }
                isLoadMore = false;

                // When the subclass returns true, the list holds only the latest page instead of
                // growing.
                if (loadEndIsClearData()) {
                    getAllData.clear();
                }

                getAllData.addAll(mDataList);

                if (updateItems != null) {
                    // The second argument is true only when hasLoadPage has just become 1, after
                    // page 0 came back full; a short first page leaves it at 0 and passes false.
                    updateItems.updateItems(getAllData, hasLoadPage == 1);
                }

                mProgressListener.showContent();
            }

        };

        @Override
        public void loadData() {
            // Repeats the last requested page.
            loadData(pageNo);
        }

        @Override
        public void onDestroy() {
            // Tears down the observer, then the subscription of the current request.
            obsevable.onDestroy();
            DestoryUtils.onDestroy(subscriber);
        }

        @Override
        public void loadData(Object... objects) {
            // The first argument must be an Integer page number, or the cast throws
            // ClassCastException.
            pageNo = (Integer) objects[0];
            // The view is touched only on the main thread; a call from any other thread leaves the
            // refresh switch as it is.
            if (pageNo == 0 && mSwipeRefreshLayout != null && TaskUtils.isMainThread()) {
                mSwipeRefreshLayout.setEnableRefresh(true);
            }
            try {
                // The subscription is kept so that reloadData, cancelLaod and onDestroy can
                // unsubscribe it.
                subscriber = callServer(pageNo, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(obsevable);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void reloadData() {
            onDelegateReloadData();

            if (mSwipeRefreshLayout != null) {
                // Posted to the UI thread, so this works when reloadData runs off the main thread;
                // it needs a non-null Activity.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setEnableRefresh(true);
                    }
                });
            }
            // Cancels a page still in flight and resets the list, the all-loaded flag and the page
            // counter before requesting page 0, so stale items are never mixed with fresh ones.
            if (subscriber != null) {
                subscriber.unsubscribe();
            }
            isLoadMore = false;
            getAllData.clear();
            isALlLoad = false;
            hasLoadPage = 0;
            loadData(hasLoadPage);
        }

        @Override
        public void cancelLaod() {
            super.cancelLaod();
            // Stops delivery of the current request; the paging flags are left unchanged.
            if (subscriber != null) {
                subscriber.unsubscribe();
            }
        }
    };

    /**
     * Subclasses override this to add body text to the empty view; the default shows none.
     */
    protected String getEmptyTextContent() {
        return "";
    }

    protected String getEmptyTextTitle() {
        // Falls back to the default title when none was set or StringUtil reports it empty.
        if (StringUtil.isEmpty(emptyTextTitle)) {
            return "暂无数据";
        }
        return emptyTextTitle;
    }

    public Drawable getEmptyDrawable() {
        if (emptyDrawable == null) {
            // The default image is loaded from the Activity's resources on every call until a
            // drawable is set.
            return mActivity.getResources().getDrawable(R.drawable.no_data);
        }
        return emptyDrawable;
    }

    /**
     * Read after each non-empty page: true replaces the list with that page, false adds it to the
     * end.
     */
    public abstract boolean loadEndIsClearData();

    public void setEmptyTextTitle(String emptyTextTitle) {
        this.emptyTextTitle = emptyTextTitle;
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
    }

    private OnRefreshListener smartRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Pull-to-refresh restarts from page 0 and discards the items already loaded.
            loadDataImpl.reloadData();
        }
    };


    @Override
    public void onDestroy() {
        // Cancels the pending request and shuts down the observer.
        loadDataImpl.onDestroy();
    }


}
