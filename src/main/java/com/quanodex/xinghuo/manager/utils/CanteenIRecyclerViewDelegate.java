/*
 * Drives a paged, pull-to-refresh list. Subclasses supply callServer to fetch one page and
 * loadEndIsClearData to choose between appending and replacing, while the delegate wires scroll
 * and refresh listeners onto the RecyclerView and SmartRefreshLayout. A reload or a swipe resets
 * the paging state and fetches page 0; stopping a scroll on the last item fetches the next page.
 * Every request feeds one shared observer on the main thread, which merges results into the list
 * passed to the constructor, hands that list to the IUpdateItem, and switches the progress
 * listener between loading, content, empty and error views. onActivityCreate or
 * onActivityCreateInit must run first to install the layout manager and listeners, and onDestroy
 * cancels the pending request.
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
import com.quanodex.canteen.entity.FormEntity;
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
 * T is the item type of one page; disposeResults treats each item as a FormEntity when counting
 * rows.
 */
public abstract class CanteenIRecyclerViewDelegate<T> implements IDestroy {

    /**
     * Mutated in place: cleared on reload and, when loadEndIsClearData is true, before each page
     * is added.
     */
    private final List<T> getAllData;
    private final IHrmsProgressListener mProgressListener;
    private final SmartRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private final RecyclerView mRecyclearView;
    private final IUpdateItem<T> updateItems;
    private final Activity mActivity;
    private final Fragment mFragment;
    private Drawable emptyDrawable;
    private String emptyTextTitle;
    private int iconTips;

    public void setListDataChangedCallback(IOnListDataChangedListener listDataChangedCallback) {
        this.listDataChangedCallback = listDataChangedCallback;
    }

    private IOnListDataChangedListener listDataChangedCallback;

    public CanteenIRecyclerViewDelegate(List<T> getAllData, IHrmsProgressListener mProgressListener, SmartRefreshLayout mSwipeRefreshLayout, RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, RecyclerView mRecyclearView, Activity activity, Fragment mFragment, IUpdateItem<T> updateItems) {
        // Passes tipsTheme 2048; pageSize keeps its default of 10 because the nine-argument
        // constructor does not set it.
        this(getAllData, mProgressListener, mSwipeRefreshLayout, mAdapter, mRecyclearView, activity, mFragment, updateItems, 2048);
    }

    public CanteenIRecyclerViewDelegate(List<T> getAllData, IHrmsProgressListener mProgressListener, SmartRefreshLayout mSwipeRefreshLayout, RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, RecyclerView mRecyclearView, Activity activity, Fragment mFragment, IUpdateItem<T> updateItems, int tipsTheme) {
        this.getAllData = getAllData;
        this.mProgressListener = mProgressListener;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.mAdapter = mAdapter;
        this.mRecyclearView = mRecyclearView;
        this.mActivity = activity;
        this.mFragment = mFragment;
        this.updateItems = updateItems;
        this.iconTips = tipsTheme;
    }


    /**
     * Per instance; a pageSize passed to the ten-argument constructor applies to this delegate only.
     */
    private int pageSize = 10;

    public CanteenIRecyclerViewDelegate(List<T> getAllData, IHrmsProgressListener mProgressListener, SmartRefreshLayout mSwipeRefreshLayout, RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, RecyclerView mRecyclearView, Activity activity, Fragment mFragment, IUpdateItem<T> updateItems, int tipsTheme, int pageSize) {
        this.getAllData = getAllData;
        this.mProgressListener = mProgressListener;
        this.mSwipeRefreshLayout = mSwipeRefreshLayout;
        this.mAdapter = mAdapter;
        this.mRecyclearView = mRecyclearView;
        this.mActivity = activity;
        this.mFragment = mFragment;
        this.updateItems = updateItems;
        this.iconTips = tipsTheme;
        this.pageSize = pageSize;
    }

    /**
     * 是否跟新数据并分页 意味着是否清空之前的数据
     *
     * @return boolean
     */
    public abstract boolean loadEndIsClearData();

    /**
     * Set in loadMore and cleared when a page or a non-token error arrives; it blocks a second
     * page request while one is in flight.
     */
    private boolean isLoadMore = false;
    /**
     * Set once a page comes back short of pageSize; loadMore then stops requesting.
     */
    private boolean isALlLoad = false;
    /**
     * Written by onScrolled and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Counts the full pages received, and is also the zero-based index of the next page loadMore
     * asks for. After reload fetches page 0 and it returns exactly pageSize rows, this becomes 1,
     * so the next request is for page 1.
     */
    private int hasLoadPage = 0;

    /**
     * Falls back to a fixed default title when none was set or the one set is empty.
     */
    protected String getEmptyTextTitle() {
        if (StringUtil.isEmpty(this.emptyTextTitle)) {
            return "暂无数据";
        }
        return this.emptyTextTitle;
    }

    protected String getEmptyTextContent() {
        return "";
    }

    /**
     * Loads the no_data resource on every call until setEmptyDrawable supplies a drawable.
     */
    public Drawable getEmptyDrawable() {
        if (this.emptyDrawable == null) {
            return mActivity.getResources().getDrawable(R.drawable.no_data);
        }
        return this.emptyDrawable;
    }

    public void setEmptyTextTitle(String string) {
        this.emptyTextTitle = string;

    }

    public void setEmptyDrawable(Drawable drawable) {
        this.emptyDrawable = drawable;
    }

    /**
     * Subclasses return true to show a snackbar when scrolling past the last page.
     */
    public boolean canShowAllLoadTip() {
        return false;
    }

    /**
     * Holds the current page number and subscription; every fetch subscribes the same observer, so
     * successive requests share its state.
     */
    public ILoadData.SimpleLoadData loadDataImpl = new ILoadData.SimpleLoadData() {
        private int pageNo;
        private Subscription subscriber;
        private ObserverImpl<? super List<T>> obsevable = new ObserverImpl<List<T>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after a successful request and shows the empty view when the merged list
                // has nothing, otherwise the content.
                if (getAllData.isEmpty()) {
                    ArrayList<Integer> retryViewIds = new ArrayList<>();
                    mProgressListener.showEmpty(getEmptyDrawable(), getEmptyTextTitle(), getEmptyTextContent(), retryViewIds);

                } else {
                    mProgressListener.showContent();
                }

                if (listDataChangedCallback != null) {
                    listDataChangedCallback.onDataChanged(getAllData);
                }
                // Stops the refresh spinner for every completed request, whether it was the first
                // page or a later one.
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onReLoginCallback() {
                // Retries the same page after re-login, using this delegate's pageSize.
                loadData(pageNo, pageSize);
            }


            @Override
            public void onNext(List<T> TList) {
                // Skips the result once the activity or fragment is gone, so no views are touched
                // after teardown.
                if (LifeUtils.isDead(mActivity, mFragment)) {
                    return;
                }
                disposeResults(TList);
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                if (LifeUtils.isDead(mActivity, mFragment)) {
                    return;
                }
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.finishRefresh(false);

                // A token error returns here without showing any error view.
                if (isTokenExection()) {
                    return;
                }

                // The offline check comes first, so it shows the network message whatever the
                // exception type.
                if (!NetworkHelper.get().isConnected()) {
                    mProgressListener.showError("网络异常", "当前网络不给力，请检查网络设置", "重新加载", mErrorRetryListener);
                } else {
                    // Errors that are neither HttpException nor JsonSyntaxException show a network
                    // error here.
                    if (e instanceof HttpException) {
                        HttpException ex = (HttpException) e;
                        // For an HTTP error, a server error response takes priority over an
                        // app-update response; any other status gets a generic server message.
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

                }
                // Not reached on a token error, whose re-login retries the same page.
                isLoadMore = false;
            }

            private void disposeResults(final List<T> mDataList) {
                // A null page, or an empty page while the list is still empty, shows the empty
                // view and returns without touching the paging flags.
                if (null == mDataList || (getAllData.isEmpty() && mDataList.isEmpty())) {
                    onEmptyCallBack();
                    ArrayList<Integer> retryViewIds = new ArrayList<>();
                    mProgressListener.showEmpty(getEmptyDrawable(), getEmptyTextTitle(), getEmptyTextContent(), retryViewIds);
                    return;
                }
//                判断是否加载完成
//                     当前这页的数量
                int currentSize = 0;
                for (int i = 0; i < mDataList.size(); i++) {
                    currentSize += ((FormEntity) mDataList.get(i)).formList.size();
                }
                if (currentSize != pageSize) {
                    //全部加载完毕
                    isALlLoad = true;
                } else {
                    hasLoadPage++;
                }
                isLoadMore = false;
                //清除数据
                if (loadEndIsClearData()) {
                    getAllData.clear();
                }
                getAllData.addAll(mDataList);
                if (updateItems != null) {
                    // The second argument is true only when exactly one full page has been
                    // received.
                    updateItems.updateItems(getAllData, hasLoadPage == 1);
                }
                mProgressListener.showContent();
            }
        };

        @Override
        public void loadData() {
            loadData(pageNo);
        }

        @Override
        public void onDestroy() {
            obsevable.onDestroy();
            DestoryUtils.onDestroy(subscriber);
        }


        @Override
        public void loadData(Object... args) {
            // The first argument must be an int page number; it is kept in pageNo for the re-login
            // retry.
            pageNo = (int) args[0];
            if (pageNo == 0) {
                // Page 0 re-enables pull-to-refresh, but only when called on the main thread.
                if (mSwipeRefreshLayout != null && TaskUtils.isMainThread()) {
                    mSwipeRefreshLayout.setEnableRefresh(true);
                }
            }

            try {
                // callServer runs on the io scheduler and the observer runs on the main thread;
                // the subscription is kept so that reload, cancel and destroy can stop it.
                subscriber = callServer(pageNo, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(obsevable);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void reloadData() {
            // The subclass hook runs before any state is reset.
            onDelegateReloadData();
            if (mSwipeRefreshLayout != null)
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setEnableRefresh(true);
                    }
                });
            // Cancels the in-flight request so a late result is not merged into the cleared list.
            if (null != subscriber) {
                subscriber.unsubscribe();
            }
            isLoadMore = false;
            getAllData.clear();
            isALlLoad = false;
            hasLoadPage = 0;
            // hasLoadPage is 0 at this point, so this always requests the first page.
            loadData(hasLoadPage);
        }

        @Override
        public void cancelLaod() {
            super.cancelLaod();
            if (null != subscriber) {
                subscriber.unsubscribe();
            }
        }
    };

    public abstract Observable<List<T>> callServer(final int pageNo, int pageSize);

    public void onEmptyCallBack() {
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
//             向下滚动
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mRecyclearView.computeVerticalScrollOffset() > 0 && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                mSwipeRefreshLayout.setEnableRefresh(true);
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager installed by onActivityCreate or
            // onActivityCreateInit.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        }
    };

    private void loadMore() {
        // Ignored while a page request is pending.
        if (isLoadMore) {
            return;
        }

        // Once everything is loaded no request is made, and the refresh spinner is stopped either
        // way.
        if (isALlLoad) {
            if (canShowAllLoadTip()) {
                Snackbar snackbar = Snackbar.make(mRecyclearView, "全部加载完毕", Snackbar.LENGTH_SHORT).setAction("知道了", null);
                TextView tvSnackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                tvSnackbarText.setTextColor(Color.WHITE);
                snackbar.show();
                mSwipeRefreshLayout.finishRefresh(false);

            } else {
                mSwipeRefreshLayout.finishRefresh(false);
            }
            return;
        }
        isLoadMore = true;
        // hasLoadPage doubles as the index of the next page.
        loadDataImpl.loadData(hasLoadPage);
    }

    public void onDelegateReloadData() {
    }


    public void onActivityCreateInit() {
        onActivityCreateInit(true);
    }

    /**
     * Sets up the list and pull-to-refresh without showing loading or fetching data, so the caller
     * triggers the first load.
     */
    public void onActivityCreateInit(boolean scrollLisr) {
        if (scrollLisr) {
            mRecyclearView.addOnScrollListener(mOnScrollListener);
        }
        mRecyclearView.setLayoutManager(new LinearLayoutManager(mRecyclearView.getContext()));
        mSwipeRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorPrimaryDark);
        mSwipeRefreshLayout.setOnRefreshListener(smartRefreshListener);
    }

    public void onActivityCreate() {
        onActivityCreate(true, true, true);
    }

    public void onActivityCreate(boolean scrollLisr, boolean showloading, boolean reload) {
        onActivityCreate(scrollLisr, showloading, reload, true);
    }

    /**
     * Any exception during setup or the first reload is printed and swallowed.
     */
    public void onActivityCreate(boolean scrollLisr, boolean showloading, boolean reload, boolean swipeListener) {
        try {
            if (scrollLisr) {
                mRecyclearView.addOnScrollListener(mOnScrollListener);
            }
            mRecyclearView.setLayoutManager(new LinearLayoutManager(mRecyclearView.getContext()));
            mSwipeRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorPrimaryDark);
            if (swipeListener) {
                mSwipeRefreshLayout.setOnRefreshListener(smartRefreshListener);
            }
            if (showloading) {
                mProgressListener.showLoading();
            }
            if (reload) {
                loadDataImpl.reloadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh always discards the loaded pages and starts again from page 0.
     */
    private OnRefreshListener smartRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            loadDataImpl.reloadData();
        }
    };

    @Override
    public void onDestroy() {
        // Cancels the shared observer and unsubscribes the current request.
        loadDataImpl.onDestroy();
    }
}
