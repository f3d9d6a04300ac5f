/*
 * Drives paged loading for a RecyclerView inside a SwipeRefreshLayout. Pull-to-refresh reloads
 * from page 0, and stopping a scroll on the last item requests the next page. Subclasses supply
 * callServer and loadEndIsClearData. Replies arrive on the main thread in an OaSubscriber, which
 * adds them to the caller's list, counts pages and switches the IProgressListener between loading,
 * content, empty and error views. The scroll listener, loadMore and the subscriber share the
 * isLoadMore, isALlLoad and hasLoadPage state. Call onActivityCreate or onActivityCreateInit
 * before scrolling, because they install the LinearLayoutManager the scroll listener casts to, and
 * call onDestroy to release the active subscriber.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonSyntaxException;
import com.xiao.framework.log.KLog;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.IUpdateItem;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.vu.IProgressListener;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 内容：RecyclerView列表分页加载代理
 * <p/>
 * 注意事项：getAllData是列表数据
 */
public abstract class IOARecyclerViewDelegate<T>
        implements IDestroy {
    /**
     * Set while a next-page request is in flight, so repeated idle scroll events at the bottom
     * start only one request; cleared when a reply or an error arrives.
     */
    private boolean isLoadMore = false;

    //是否数据加载完毕
    private boolean isALlLoad = false;
    //已经加载的页面数
    private int hasLoadPage = 0;

    /**
     * Updated on every scroll from the layout manager and read when scrolling stops, to decide
     * whether the bottom was reached.
     */
    private int lastVisibleItem;

    /**
     * Optional; when set, it receives the whole accumulated list each time a request completes.
     */
    private IOnListDataChangedListener listDataChangedCallback;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling has stopped and the last visible position is the adapter's
            // final item; with 20 items the last visible position must be 19. The spinner is shown
            // first, and loadMore turns it off again if every page has loaded.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                mSwipeRefreshLayout.setRefreshing(true);
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast expects the LinearLayoutManager installed by onActivityCreate or
            // onActivityCreateInit; any other manager type throws a ClassCastException here.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

            if (recyclerView != null && recyclerView.getChildCount() != 0) {
                // 第一个可见的view
                View topView = recyclerView.getChildAt(0);
                int firsetTop = topView.getTop();

            }
        }
    };

    /**
     * Performs the actual requests; pageNo remembers the last requested page, so the no-argument
     * loadData repeats that page.
     */
    public ILoadData.SimpleLoadData loadDataImpl = new ILoadData.SimpleLoadData() {
        private int pageNo;

        @Override
        public void loadData() {
            loadData(pageNo);
        }

        // A new subscriber instance serves each page request and each reload.
        private OaSubscriber<? super List<T>> obsevable;

        // Builds the subscriber for a single request; its callbacks run on the main thread because
        // of the observeOn in loadData.
        private OaSubscriber<? super List<T>> newSubscriber() {
            return new OaSubscriber<List<T>>(ManagerApplication.getInstance()) {

            @Override
            public void onReLoginCallback() {
                // Re-login restarts from page 0 through reloadData, which also clears the
                // accumulated list.
                loadDataImpl.reloadData();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                //如果数据为空，则显示空提示
                if (getAllData.isEmpty()) {
                    ArrayList<Integer> list = new ArrayList<Integer>();
                    mProgressListener.showEmpty(
                            getCtx().getResources().getDrawable(R.drawable.no_data),
                            "数据列表为空",
                            "没有数据哦",
                            list);
                } else {
                    mProgressListener.showContent();
                }

                /**
                 * 数据改变回调，兼容多apter多数据场景
                 */
                if(listDataChangedCallback!=null){
                    listDataChangedCallback.onDataChanged(getAllData);
                }

                // The spinner is stopped here on success and in onError on failure, so either
                // outcome clears it.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }


            }

            @Override
            public void onNext(List<T> dataList) {

                // Replies that arrive after the Activity or Fragment is gone are dropped, so no
                // view is touched.
                if (LifeUtils.isDead(mActivity, mFragment)) {
                    return;
                }

                //加载数据的方法调用
                disposeResults(dataList);
            }

            @Override
            public void onError(final Throwable error) {
                super.onError(error);
                // When isOaTokenExcetion reports true, the method returns before stopping the
                // spinner or showing any error view.
                if (isOaTokenExcetion()) {
                    return;
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                /**
                 * 网络异常进行提示
                 */
                if (!NetworkHelper.get().isConnected()) {
                    // Lost connectivity comes before the exception type, so a timeout while
                    // offline still shows the network message.
                    mProgressListener.showError(getCtx().getResources().getDrawable(R.drawable.no_network),
                            "网络异常",
                            "好像您的网络出了点问题",
                            "重试",
                            mErrorRetryListener);
                    isLoadMore = false;
                    return;
                }
                // Otherwise the view depends on the exception class: HTTP errors, malformed JSON,
                // timeouts and null data each get their own message, and anything else falls back
                // to the network message.
                if (error instanceof HttpException) {
                    mProgressListener.showError(getCtx().getResources().getDrawable(R.drawable.no_network),
                            "服务异常",
                            "好像服务器出了点问题",
                            "再试一次",
                            mErrorRetryListener);
                } else if (error instanceof JsonSyntaxException) {
                    mProgressListener.showError("数据转换异常",
                            "客户端接收到的数据格式错误",
                            "再试一次",
                            mErrorRetryListener);
                } else if (error instanceof SocketTimeoutException) {
                    mProgressListener.showError("连接超时异常",
                            "数据连接超时",
                            "再试一次",
                            mErrorRetryListener);
                } else if (error instanceof NullPointerException) {
                    mProgressListener.showError(getCtx().getResources().getDrawable(R.drawable.no_data),
                            "数据为空异常",
                            "数据为空",
                            "再试一次",
                            mErrorRetryListener);
                } else {
                    mProgressListener.showError(getCtx().getResources().getDrawable(R.drawable.no_network),
                            "网络异常",
                            "好像您的网络出了点问题",
                            "重试",
                            mErrorRetryListener);
                }
                // Clearing the flag lets the next bottom scroll retry the same page, because
                // hasLoadPage was not advanced.
                isLoadMore = false;
            }

            // If nothing has been collected and nothing was received, it shows the empty view and
            // returns, leaving the counters and isLoadMore unchanged.
            private void disposeResults(final List<T> mDataList) {
                if (getAllData.isEmpty() && CollectionUtils.isEmpty(mDataList)) {
                    ArrayList<Integer> list = new ArrayList<Integer>();
                    mProgressListener.showEmpty(
                            getCtx().getResources().getDrawable(R.drawable.no_data),
                            "数据列表为空",
                            "没有数据哦",
                            list);
                    return;
                }
                //伪加载更多
                if (mDataList.size() == getPageSize()) {
                    // A full page means more may follow. With a page size of 20, a 20-item reply
                    // raises hasLoadPage from 0 to 1, so loadMore next asks for page 1. A 7-item
                    // reply sets isALlLoad instead, and later bottom scrolls only stop the
                    // spinner.
                    hasLoadPage += 1;
                } else {
                    isALlLoad = true;
                }
                isLoadMore = false;
                // When the subclass returns true, each reply replaces the list instead of being
                // added to it.
                if (loadEndIsClearData()) {
                    getAllData.clear();
                }
                getAllData.addAll(mDataList);
                if (updateItems != null) {
                    // The second argument is true only while exactly one full page has loaded; a
                    // short first page leaves hasLoadPage at 0, so it is false then.
                    updateItems.updateItems(getAllData, hasLoadPage == 1);
                }

                mProgressListener.showContent();

            }
        };
        }

        @Override
        public void onDestroy() {
            // Releases the current subscriber; the delegate's own onDestroy calls this.
            if (obsevable != null) {
                obsevable.onDestroy();
            }
        }

        @Override
        public void loadData(Object... objects) {
            // The first argument must be an Integer page index counted from 0; any other type
            // throws a ClassCastException here.
            pageNo = (int) objects[0];

            //加载第一页数据时显示刷新进度
            if (pageNo == 0 && !mSwipeRefreshLayout.isRefreshing()) {
                // For page 0 the spinner is set through runOnUiThread, which runs at once on the
                // main thread and posts to it from any other thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                });
            }
            try {
                // The previous request is cancelled and its subscriber released.
                if (obsevable != null) {
                    obsevable.onDestroy();
                    obsevable.unsubscribe();
                }
                // The new subscriber is stored before subscribing, so onDestroy and the next call
                // can release it.
                obsevable = newSubscriber();
                // The request runs on the IO scheduler and delivers to the main thread, where the
                // subscriber updates the views.
                callServer(pageNo, getPageSize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(obsevable);
            } catch (NullPointerException e) {

            }

        }

        @Override
        public void reloadData() {
            // The overridable hook runs before any state is reset.
            onDelegateReloadData();
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                });

            }
            // The list is cleared in place and the counters are reset before page 0 is requested,
            // so a later full reply counts as page 1.
            getAllData.clear();
            isALlLoad = false;
            hasLoadPage = 0;
            loadData(hasLoadPage);
        }
    };

    /**
     * Empty by default; subclasses override it to act before each reload.
     */
    public void onDelegateReloadData(){}

    /**
     * Pull-to-refresh always restarts from page 0.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeRefreshLayout = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadDataImpl.reloadData();
        }
    };

    /**
     * The caller's list is changed in place by clear and addAll, so the caller sees the loaded
     * items through its own reference.
     */
    private final List<T> getAllData;

    private final IProgressListener mProgressListener;

    private final SwipeRefreshLayout mSwipeRefreshLayout;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    private final RecyclerView mRecyclearView;

    private final Activity mActivity;

    private final Fragment mFragment;
    private int iconTips;
    private final IUpdateItem<T> updateItems;

    /**
     * Stores the collaborators; the list, views and host screens come from the caller.
     */
    public IOARecyclerViewDelegate(
            List<T> getAllData,
            IProgressListener mProgressListener,
            SwipeRefreshLayout mSwipeRefreshLayout,
            RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter,
            RecyclerView mRecyclearView,
            Activity mActivity,
            Fragment mFragment,
            IUpdateItem<T> mIupdateItem,
            int appTheme
    ) {
        this.getAllData = getAllData;
        this.mProgressListener = mProgressListener;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.mAdapter = mAdapter;
        this.mRecyclearView = mRecyclearView;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.updateItems = mIupdateItem;
        this.iconTips = appTheme;
    }


    public IOARecyclerViewDelegate(
            List<T> getAllData,
            IProgressListener mProgressListener,
            SwipeRefreshLayout mSwipeRefreshLayout,
            RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter,
            RecyclerView mRecyclearView,
            Activity mActivity,
            Fragment mFragment,
            IUpdateItem<T> mIupdateItem
    ) {
        this(
                getAllData,
                mProgressListener,
                mSwipeRefreshLayout,
                mAdapter,
                mRecyclearView,
                mActivity,
                mFragment,
                mIupdateItem,
                2048
        );
    }
    /**
     * 数据改变回调，兼容多apter多数据场景
     * @param listDataChangedCallback
     */
    public void setListDataChangedCallback(IOnListDataChangedListener listDataChangedCallback){
        this.listDataChangedCallback = listDataChangedCallback;
    }


    /**
     * 加载更多
     */
    private void loadMore() {
        // Skips while a next-page request is already running.
        if (isLoadMore) {
            return;
        }
        // With every page loaded, only the spinner started by the scroll listener is turned off.
        if (isALlLoad) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        //开始加载更多
        isLoadMore = true;
        // hasLoadPage counts the full pages received, so it is also the 0-based index of the next
        // page.
        loadDataImpl.loadData(hasLoadPage);
    }

    /**
     * 加载网络数据
     *
     * @param pageNo
     * @param pageSize
     */
    public abstract Observable<List<T>> callServer(int pageNo, int pageSize);

    /**
     * Both the size passed to callServer and the threshold in disposeResults: a reply of exactly
     * this many items means more pages may follow, so overriding it changes both.
     */
    public int getPageSize() {
        return 20;
    }


    /**
     * Return true to make each reply replace the list rather than extend it.
     */
    public abstract boolean loadEndIsClearData();

    @Override
    public void onDestroy() {
        // Releases the subscriber of the current request.
        loadDataImpl.onDestroy();
    }

    public void onActivityCreateInit() {
        // Adds the bottom-scroll listener by default.
        onActivityCreateInit(true);
    }

    /**
     * 控件初始化：RecyclerView与下拉刷新
     */
    public void onActivityCreateInit(boolean isAddOnScrolllistener) {
        // Sets up the views and listeners without starting a load or showing the loading view.
        if (isAddOnScrolllistener) {
            mRecyclearView.addOnScrollListener(mOnScrollListener);
        }
        //线性排列recyclerview
        mRecyclearView.setLayoutManager(
                new LinearLayoutManager(mRecyclearView.getContext()));
        //下拉刷新
        mSwipeRefreshLayout.setColorSchemeColors(mRecyclearView.getResources().getColor(R.color.colorPrimary), mRecyclearView.getResources().getColor(R.color.colorPrimaryDark));
        mSwipeRefreshLayout.setOnRefreshListener(swipeRefreshLayout);

    }

    public void onActivityCreate() {
        // Full setup with the loading view and a reload from page 0.
        onActivityCreate(true, true, true);
    }

    /**
     * 该方法执行数据的加载 注意：这儿的数据可以由多种加载方式，依赖于不同的业务流程
     * 故该方法应该被设计为可重复执行和方法或者调用链，采用延滞加载的加载方式
     */
    public void onActivityCreate(boolean needCreateInit, boolean isShowLoading, boolean isReloadData) {
        // Also installs the pull-to-refresh listener.
        onActivityCreate(needCreateInit, isShowLoading, isReloadData, true);
    }

    public void onActivityCreate(boolean needCreateInit, boolean isShowLoading, boolean isReloadData, boolean isSetOnRefreshListener) {
        try {
            if (needCreateInit) {
                // needCreateInit only decides whether the bottom-scroll listener is added; the
                // layout manager and colors are set either way.
                mRecyclearView.addOnScrollListener(mOnScrollListener);
            }

            //线性排列recyclerview
            mRecyclearView.setLayoutManager(
                    new LinearLayoutManager(mRecyclearView.getContext()));

            //下拉刷新
            mSwipeRefreshLayout.setColorSchemeColors(mRecyclearView.getResources().getColor(R.color.colorPrimary), mRecyclearView.getResources().getColor(R.color.colorPrimaryDark));

            if (isSetOnRefreshListener) {
                mSwipeRefreshLayout.setOnRefreshListener(swipeRefreshLayout);
            }
            if (isShowLoading) {
                mProgressListener.showLoading();
            }
            if (isReloadData) {
                // Reloading clears the list and requests page 0.
                loadDataImpl.reloadData();
            }
        } catch (Exception e) {
            // Any exception during setup is logged and not rethrown, so the screen stays in
            // whatever state it had reached.
            KLog.throwable("IOARecyclerViewDelegate", e, false);
        }
    }


}
