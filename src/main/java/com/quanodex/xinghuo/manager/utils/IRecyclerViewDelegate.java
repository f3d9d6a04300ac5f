/*
 * Drives a paged list with pull-to-refresh. Subclasses supply callServer and loadEndIsClearData.
 * The delegate gives the RecyclerView a LinearLayoutManager, wires the SwipeRefreshLayout and a
 * scroll listener, and fetches pages on the io scheduler, delivering them on the main thread to
 * one shared observer. That observer appends each page to the caller's list, advances the page
 * counters and tells the progress listener to show content, empty or an error state. Refresh
 * clears everything and restarts at page 0, while scrolling to the last item requests the next
 * page. onActivityCreate must run before any scroll or refresh can trigger a load, and onDestroy
 * releases the pending request.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonSyntaxException;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.IUpdateItem;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.TaskUtils;
import calsadex.mvp.vu.IProgressListener;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RecyclearView列表示意图的抽取类,为下拉刷新工具类
 * 子类继承的时候,需要传递一些列表基础信息
 *
 * @param <T> 列表中数据的类型
 */
@SuppressWarnings("WeakerAccess")
public abstract class IRecyclerViewDelegate<T> implements IDestroy {
    //界面中传递过来的各种东西
    private final List<T> getAllData;
    private final IProgressListener mProgressListener;
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private final RecyclerView mRecyclearView;
    private final Activity mActivity;
    private final Fragment mFragment;
    private final IUpdateItem<T> updateItems;
    private int iconTips;

    //变量
    private boolean isLoadMore = false;
    /**
     * Set once a page comes back shorter than pageSize; after that loadMore only shows the tip.
     * Only reloadData clears it.
     */
    private boolean isALlLoad = false;    // 全部加载完毕,不能在加载
    /**
     * Doubles as the next page number to request, because loadMore passes it straight to loadData.
     */
    private int hasLoadPage = 0;    // 已加载的页数
    /**
     * Replaced only by the constructor that takes sizePage; a returned page counts as full when
     * its size equals this.
     */
    private int pageSize = 50;    // 每页的条目数
    /**
     * Written by onScrolled and read when scrolling stops, to tell whether the last adapter item
     * is on screen.
     */
    private int lastVisibleItem;

    private IOnListDataChangedListener listDataChangedCallback;

    /**
     * 有三个变量启动数据加载过程:
     * 1.重新加载数据
     * 2.加载更多数据
     * 3.执行第一次界面显示的逻辑
     */
    public ILoadData.SimpleLoadData loadDataImpl = new ILoadData.SimpleLoadData() {
        // Remembers the last requested page so that loadData() and the re-login callback can
        // repeat it.
        private int pageNo;
        // A single observer instance receives the results of every request, so the fields it
        // touches hold state across all pages.
        private ObserverImpl<? super List<T>> obsevable = new ObserverImpl<List<T>>() {

            @Override
            public void onReLoginCallback() {
                // After re-login the same page is requested again with the current page size.
                Object[] os = {pageNo, pageSize};
                loadData(os);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after onNext, so an empty list still shows the empty state here and a
                // non-empty one shows content; the data listener then gets the whole list.
                if (getAllData.isEmpty()) {
                    List<Integer> list = new ArrayList<Integer>();
                    mProgressListener.showEmpty(getCtx().getResources().getDrawable(R.drawable.no_data), getEmptyTextTitle(), getEmptyTextContent(), list);
                } else {
                    mProgressListener.showContent();
                }
                if (listDataChangedCallback != null) {
                    listDataChangedCallback.onDataChanged(getAllData);
                }

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                // Once the activity or fragment is dead, nothing is shown and the flags are left
                // unchanged.
                if (LifeUtils.isDead(mActivity, mFragment)) { // 容器已经销毁
                    return;
                }
                // Failures that isTokenExection reports are left to the observer's own handling,
                // for example the re-login path that calls onReLoginCallback.
                if (isTokenExection()) {    // token检测由observer来做
                    return;
                }
                // Connectivity is checked first, so an offline failure always shows the network
                // message whatever the exception type.
                if (!NetworkHelper.get().isConnected()) {
                    mProgressListener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
                } else {
                    if (e instanceof HttpException) {
                        HttpException t = (HttpException) e;
                        // For server-side errors the message comes from the server's error
                        // response; other HTTP failures get a generic text.
                        if (isServerError()) {
                            mProgressListener.showError("服务异常", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                        } else if (isNeedAppUpdate()) {
                            mProgressListener.showError("app需要升级", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                        } else {
                            mProgressListener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                        }
                    } else if (e instanceof JsonSyntaxException) {
                        mProgressListener.showError("数据转换异常", "客户端接收到的数据格式错误", "再试一次", mErrorRetryListener);
                    } else {
                        mProgressListener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                    }
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // hasLoadPage is not advanced on error, so the next scroll to the end or the retry
                // button asks for the same page again.
                isLoadMore = false;    // 重试
            }

            /**
             * 处理返回的数据结果
             * @param mDataList
             */
            private void disposeResults(final List<T> mDataList) {
                // The empty state applies only when nothing is stored and nothing arrived;
                // hasLoadPage and isALlLoad stay unchanged in that case.
                if (getAllData.isEmpty() && mDataList.isEmpty()) {    // 空了
                    onEmptyCallBack();
                    List<Integer> list = new ArrayList<Integer>();
                    mProgressListener.showEmpty(getCtx().getResources().getDrawable(R.drawable.no_data), getEmptyTextTitle(), getEmptyTextContent(), list);
                } else {    // 数据并不空
                    // With pageSize 50, a 50-item page sets hasLoadPage to 1 so the next loadMore
                    // requests page 1. A 30-item page sets isALlLoad instead. If the total is an
                    // exact multiple of 50, one extra request returns an empty page and ends
                    // loading.
                    if (mDataList.size() == pageSize) {    // 如果当前返回的数据正好等于分页的大小,那么就还有下一页
                        hasLoadPage++;
                    } else {    // 否则表示已经加载完毕
                        isALlLoad = true;
                    }
                    isLoadMore = false;    // 数据加载完毕了
                    // When the subclass returns true, each page replaces the list instead of being
                    // appended to it.
                    if (loadEndIsClearData()) {
                        getAllData.clear();    // 先清除数据集合,重新添加数据
                    }
                    getAllData.addAll(mDataList);    // 添加集合数据到这儿集合中
                    if (updateItems != null) {
                        // The flag is true only while exactly one full page has been counted. If
                        // the first page is short, hasLoadPage stays 0 and the flag is false.
                        updateItems.updateItems(getAllData, hasLoadPage == 1);
                    }
                    mProgressListener.showContent();    // 信息提示
                }
            }

            @Override
            public void onNext(List<T> dataList) {
                // Results that arrive after the container is destroyed are dropped, so no views
                // are touched.
                if (LifeUtils.isDead(mActivity, mFragment)) { // 容器已经销毁
                    return;
                }
                disposeResults(dataList);
            }
        };
        private Subscription subscriber;

        @Override
        public void loadData() {
            // Repeats whatever page was requested last.
            loadData(pageNo);
        }

        @Override
        public void onDestroy() {
            obsevable.onDestroy();
            // Stops the observer and releases the current subscription.
            DestoryUtils.onDestroy(subscriber);
        }

        @Override
        public void loadData(Object... objects) {
            // objects[0] must be an Integer; any other type throws ClassCastException and an empty
            // array throws ArrayIndexOutOfBoundsException.
            pageNo = ((Integer) objects[0]).intValue();
            // Only a page-0 request turns the spinner on here, and only on the main thread,
            // because the view may only be touched there; load-more sets it from the scroll
            // listener.
            if (pageNo == 0) {
                if (mSwipeRefreshLayout != null && TaskUtils.isMainThread()) {
                    if (mSwipeRefreshLayout.isRefreshing() == false) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                }
            }
            // The previous request is cancelled so that results from only one request reach the
            // shared observer.
            if (subscriber != null) {
                subscriber.unsubscribe();
            }
            try {
                subscriber = callServer(pageNo, pageSize)
                    .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                    .observeOn(AndroidSchedulers.mainThread())//回调 在UI线程
                    .subscribe(obsevable);
            } catch (NullPointerException e) {
                // If callServer or the chain throws NullPointerException, it is printed and no
                // request is made.
                e.printStackTrace();
            }
        }

        @Override
        public void reloadData() {
            // 重新加载,需要清空集合,然后重新加载
            onDelegateReloadData();
            // reloadData may be called from any thread, so the spinner is switched on through
            // runOnUiThread; this needs mActivity whenever a refresh layout exists.
            if (mSwipeRefreshLayout != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(true);
                        }
                    }
                });
            }
            // All paging state is reset before page 0 is requested, so the page arriving later
            // fills an empty list.
            getAllData.clear();
            isALlLoad = false;
            hasLoadPage = 0;
            loadData(hasLoadPage);
        }

        @Override
        public void cancelLaod() {
            super.cancelLaod();
            // Cancels the in-flight request, so neither onNext nor onError will reach the observer
            // for it.
            if (subscriber != null) {
                subscriber.unsubscribe();
            }
        }
    };

    /***
     * 所有的构造函数都一样,相差在于参数的数量
     ***/
    public IRecyclerViewDelegate(final List<T> getAllData,
                                 final IProgressListener mProgressListener, final SwipeRefreshLayout mSwipeRefreshLayout,
                                 final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, final RecyclerView mRecyclearView,
                                 final Activity mActivity, final Fragment mFragment, IUpdateItem<T> mIupdateItem, int tipsTheme) {
        // Keeps the caller's list reference; the delegate clears and appends to that same list
        // instance.
        this.getAllData = getAllData;
        this.mProgressListener = mProgressListener;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.mAdapter = mAdapter;
        this.mRecyclearView = mRecyclearView;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.updateItems = mIupdateItem;
        this.iconTips = tipsTheme;
    }

    public IRecyclerViewDelegate(final List<T> getAllData,
                                 final IProgressListener mProgressListener, final SwipeRefreshLayout mSwipeRefreshLayout,
                                 final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, final RecyclerView mRecyclearView,
                                 final Activity mActivity, final Fragment mFragment, IUpdateItem<T> mIupdateItem, int tipsTheme, int sizePage) {
        this.getAllData = getAllData;
        this.mProgressListener = mProgressListener;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.mAdapter = mAdapter;
        this.mRecyclearView = mRecyclearView;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.updateItems = mIupdateItem;
        this.iconTips = tipsTheme;
        // Overrides the default page size of 50 used for full-page detection and for every
        // request.
        this.pageSize = sizePage;
    }

    /***
     * 所有的构造函数都一样,相差在于参数的数量
     ***/
    public IRecyclerViewDelegate(final List<T> getAllData,
                                 final IProgressListener mProgressListener, final SwipeRefreshLayout mSwipeRefreshLayout,
                                 final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, final RecyclerView mRecyclearView,
                                 final Activity mActivity, final Fragment mFragment, IUpdateItem<T> mIupdateItem) {
        // Passes 2048 as tipsTheme and keeps the default page size.
        this(getAllData, mProgressListener, mSwipeRefreshLayout, mAdapter, mRecyclearView, mActivity, mFragment, mIupdateItem, 2048);
    }

    /**
     * 设置列表数据变化监听
     *
     * @param listDataChangedCallback
     */
    public void setListDataChangedCallback(IOnListDataChangedListener listDataChangedCallback) {
        // The callback runs in onCompleted with the whole accumulated list; null disables it.
        this.listDataChangedCallback = listDataChangedCallback;
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // Blocks a second request while one from a scroll is still pending; the flag is cleared in
        // disposeResults or onError.
        if (isLoadMore) { // 还处在加载中,不能重复加载
            return;
        }
        if (isALlLoad) { // 全部加载完毕,不能在加载
            // The tip appears only if a subclass overrides canShowAllLoadTip to return true; the
            // spinner that the scroll listener started is stopped either way.
            if (canShowAllLoadTip()) {
                Snackbar snackbar = Snackbar.make(mRecyclearView, "全部加载完毕", Snackbar.LENGTH_SHORT).setAction("知道了", null);
                TextView snackTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                snackTextView.setTextColor(Color.WHITE);
                snackbar.show();
            }
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Set before the request starts, so repeated idle events at the list end do not start
        // duplicate loads.
        isLoadMore = true; // 标志变量
        loadDataImpl.loadData(hasLoadPage); // 开始加载
    }

    /**
     * Must return an Observable that emits the items of page pageNo, with page 0 first and at most
     * pageSize items; it is subscribed on the io scheduler.
     */
    public abstract Observable<List<T>> callServer(final int pageNo, final int pageSize);

    public boolean canShowAllLoadTip() {
        return false;
    }

    protected String getEmptyTextTitle() {
        return "暂无数据";
    }

    protected String getEmptyTextContent() {
        return "";
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request and releases the observer.
        loadDataImpl.onDestroy();
    }

    /**
     * 重新加载数据的时候调用
     */
    public void onDelegateReloadData() {
        // 空
    }

    /**
     * 当界面显示的时候开始加载数据
     */
    public void onActivityCreateInit() {
        onActivityCreateInit(true);
    }


    /**
     * Only wires the list and the refresh listener; unlike onActivityCreate it neither shows
     * loading nor fetches data.
     */
    public void onActivityCreateInit(boolean isAddOnScrolllistener) {
        if (isAddOnScrolllistener) {
            mRecyclearView.addOnScrollListener(mOnScrollListener);
        }
        mRecyclearView.setLayoutManager(new LinearLayoutManager(mRecyclearView.getContext()));
        mSwipeRefreshLayout.setColorSchemeColors(R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(swipeRefreshLayout);

    }

    /**
     * 当界面显示的时候开始加载数据
     */
    public void onActivityCreate() {
        onActivityCreate(true, true, true);
    }

    /**
     * 当界面显示的时候,按参数初始化列表并加载数据
     *
     * @param canLoadMore   是否能够加载更多
     * @param isShowLoading 是否显示加载数据的动画
     * @param isReloadData  开始加载数据
     */
    public void onActivityCreate(boolean canLoadMore, boolean isShowLoading, boolean isReloadData) {
        onActivityCreate(canLoadMore, isShowLoading, isReloadData, true);
    }

    /**
     * 当界面显示的时候,按参数初始化列表并加载数据
     *
     * @param canLoadMore        是否能够加载更多
     * @param isShowLoading      是否显示加载数据的动画
     * @param isReloadData       开始加载数据
     * @param addRefreshListener 是否设置下拉刷新监听
     */
    public void onActivityCreate(boolean canLoadMore, boolean isShowLoading, boolean isReloadData, boolean addRefreshListener) {
        // Any exception during setup is printed and swallowed, so a failure can leave the list
        // without data or without listeners.
        try {
            if (canLoadMore) {
                mRecyclearView.addOnScrollListener(mOnScrollListener);
            }
            mRecyclearView.setLayoutManager(new LinearLayoutManager(mRecyclearView.getContext()));
            mSwipeRefreshLayout.setColorSchemeColors(R.color.colorPrimary, R.color.colorPrimaryDark);
            if(addRefreshListener){
                mSwipeRefreshLayout.setOnRefreshListener(swipeRefreshLayout);
            }
            if (isShowLoading) {
                mProgressListener.showLoading();
            }
            if (isReloadData) {
                // Starts the first load at page 0 with cleared state.
                loadDataImpl.reloadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener swipeRefreshLayout = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh always discards loaded data and restarts from page 0.
            loadDataImpl.reloadData();
        }
    };

    /**
     * 重载滑动监听,判断是否加载更多
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // All three conditions must hold: scrolling has stopped, the content is scrolled
            // (offset > 0, so a list shorter than the screen never triggers), and the last visible
            // position is the last item. For example, with 50 items a lastVisibleItem of 49 gives
            // 49 + 1 == 50 and loads more.
            if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (mRecyclearView.computeVerticalScrollOffset() > 0) && (lastVisibleItem + 1 == mAdapter.getItemCount())) { // 加载更多
                // Turned on before loadMore, which turns it back off when everything is already
                // loaded.
                mSwipeRefreshLayout.setRefreshing(true);
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager installed by onActivityCreate or
            // onActivityCreateInit.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }
    };

    /**
     * Hook called only from disposeResults, when both the stored list and the arriving page are
     * empty.
     */
    public void onEmptyCallBack() {
        //空实现
    }

    /**
     * 判断加载更多数据结束之后是否需要先清除数据集合
     *
     * @return true 表示先清除数据再加载
     */
    public abstract boolean loadEndIsClearData();
}
