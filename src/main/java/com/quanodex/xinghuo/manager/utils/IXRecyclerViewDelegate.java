/*
 * Drives a paged list in an XRecyclerView, whose own pull-to-refresh and load-more callbacks fetch
 * pages of getPageSize() items through the subclass's callServer. Two MyLoadDataImpl instances
 * share the page counter: refreshImpl resets it to 0 and cancels any load-more in flight, and
 * loadMoreImpl requests the page that hasLoadPage points to. Each response passes through
 * MyOaSubscriber on the main thread. There, validateDatasIsEmpty, setDatas and errorHandle update
 * the list and progress view, and the matching refreshComplete or loadMoreComplete call ends the
 * view's indicator.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.LifeUtils;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.IUpdateItem;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import calsadex.mvp.vu.IProgressListener;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class IXRecyclerViewDelegate<T> implements IDestroy {
    private final IProgressListener mProgressListener;
    private final XRecyclerView mRecyclearView;

    private IOnListDataChangedListener listDataChangedCallback;

    /**
     * Set once a short page arrives; the view learns of it through setNoMore.
     */
    private boolean isALlLoad = false;
    private final Activity mActivity;
    private final Fragment mFragment;

    /**
     * Count of full pages received; it serves as the next page number for load more and as the
     * first-page test in setDatas.
     */
    private int hasLoadPage = 0;
    /**
     * The caller's list, held by reference; setDatas clears and fills it in place.
     */
    private final List<T> getAllData;

    private final IUpdateItem<T> updateItems;


    public IXRecyclerViewDelegate(
            IProgressListener progressListener,
            XRecyclerView recyclerView,
            List<T> allData,
            Activity activity,
            Fragment fragment,
            IUpdateItem<T> updateItem) {
        mProgressListener = progressListener;
        this.mRecyclearView = recyclerView;
        getAllData = allData;
        mActivity = activity;
        mFragment = fragment;

        this.updateItems = updateItem;
    }

    /**
     * Pull to refresh goes to refreshImpl, and reaching the end of the list goes to loadMoreImpl.
     */
    private XRecyclerView.LoadingListener mLoadinglistener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            refreshImpl.loadData();
        }

        @Override
        public void onLoadMore() {
            loadMoreImpl.loadData();
        }
    };

    /**
     * Overridable page size; a response with exactly this many items counts as full and lets
     * another page be requested.
     */
    public int getPageSize() {
        return 20;
    }

    public void onCreate() {
        onCreate(true);
    }


    /**
     * With false the view gets no loading listener, so neither pull to refresh nor load more
     * reaches an implementation; the refresh is still started.
     */
    public void onCreate(boolean isAddLoadingListener) {
        mRecyclearView.setLoadingListener(isAddLoadingListener ? mLoadinglistener : null);
        mRecyclearView.refresh();
    }


    public void setListDataChangedCallback(IOnListDataChangedListener listDataChangedCallback) {
        this.listDataChangedCallback = listDataChangedCallback;
    }


    private void dataSubscribeonCompleted() {
        if (getAllData.isEmpty()) {
            List<Integer> drawableSkipAttr = new ArrayList<Integer>();
            mProgressListener.showEmpty(mActivity.getResources().getDrawable(R.drawable.no_class), "数据列表为空",
                    "没有数据哦", drawableSkipAttr);
        } else {
            mProgressListener.showContent();
        }
    }

    /**
     * isFirstPage is read before the counter moves. Example with 20 per page: a refresh returns
     * 20, so hasLoadPage goes from 0 to 1, the list is cleared and refilled with 20, and
     * updateItems gets true. A load more returning 7 leaves hasLoadPage at 1, calls setNoMore,
     * appends to 27 items, and updateItems again gets true.
     */
    private void setDatas(List<T> mDataList) {

        boolean isFirstPage = hasLoadPage == 0;
        if (mDataList.size() == getPageSize()) {
            hasLoadPage++;
        } else {
            isALlLoad = true;
            mRecyclearView.setNoMore(isALlLoad);
        }

        // By default pages are appended and page 0 replaces the list; when this returns true, each
        // page replaces the list instead.
        if(loadEndIsClearData() || isFirstPage) {
            getAllData.clear();
        }
        getAllData.addAll(mDataList);

        if (updateItems != null) {
            updateItems.updateItems(getAllData, hasLoadPage == 1 ? true : false);
        }

        if (listDataChangedCallback != null) {
            listDataChangedCallback.onDataChanged(getAllData);
        }

        mProgressListener.showContent();
    }

    /**
     * Returns true only when neither the held list nor the new page has items, and shows the empty
     * view in that case; onNext then skips setDatas.
     */
    private boolean validateDatasIsEmpty(List<T> mDataList) {
        boolean isEmpty;

        if ((getAllData.isEmpty()) && (CollectionUtils.isEmpty(mDataList))) {
            List<Integer> drawableSkipAttr = new ArrayList<Integer>();
            mProgressListener.showEmpty(mActivity.getResources().getDrawable(R.drawable.no_class), "数据列表为空",
                    "没有数据哦", drawableSkipAttr);
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        return isEmpty;
    }

    private void errorHandle(Throwable throwable, View.OnClickListener errorRetryClickListener) {
        // One icon is used for every error message shown below.
        Drawable errorDrawable = new IconDrawable(mActivity, Iconify.IconValue.zmdi_network_off).colorRes(android.R.color.white);
        // Offline is checked first; when online, error types other than the four below show a
        // network error.
        if (!NetworkHelper.get().isConnected()) {
            mProgressListener.showError(errorDrawable, "网络异常",
                    "好像您的网络出了点问题", "重试", errorRetryClickListener);
        } else {
            if (throwable instanceof HttpException) {
                mProgressListener.showError(errorDrawable, "服务异常",
                        "好像服务器出了点问题", "再试一次", errorRetryClickListener);

            } else if (throwable instanceof JsonSyntaxException) {
                mProgressListener.showError(errorDrawable, "数据转换异常",
                        "客户端接收到的数据格式错误", "再试一次", errorRetryClickListener);
            } else if (throwable instanceof SocketTimeoutException) {
                mProgressListener.showError(errorDrawable, "连接超时异常",
                        "数据连接超时", "再试一次", errorRetryClickListener);
            } else if (throwable instanceof NullPointerException) {
                mProgressListener.showError(errorDrawable, "数据为空异常",
                        "数据为空", "再试一次", errorRetryClickListener);
            } else {
                mProgressListener.showError(errorDrawable, "网络异常",
                        "好像您的网络出了点问题", "重试", errorRetryClickListener);
            }
        }
    }


    public abstract Observable<List<T>> callServer(int pageNo, int pageSize);

    public boolean loadEndIsClearData() {
        return false;
    }

    /**
     * Each instance keeps its own subscription so refresh and load more can be cancelled
     * separately; isRefreshLoadImpl chooses the counter reset and the completion call.
     */
    private class MyLoadDataImpl extends ILoadData.SimpleLoadData {

        private Subscription subscription;

        private boolean isRefreshLoadImpl;

        public MyLoadDataImpl(boolean isRefreshLoadImpl) {
            this.isRefreshLoadImpl = isRefreshLoadImpl;
        }

        @Override
        public void loadData() {
            if (isRefreshLoadImpl) {
                hasLoadPage = 0;
                // A page still loading more is cancelled, so it cannot land after page 0.
                loadMoreImpl.onDestroy();
                // Ends the load-more indicator, because the cancelled request will no longer reach
                // its own completion call.
                mRecyclearView.loadMoreComplete();
            }
            // The page number is read at call time, so load more asks for the page after the last
            // full one, and refresh asks for page 0.
            subscription = callServer(hasLoadPage, getPageSize()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyOaSubscriber(mActivity) {
                @Override
                public void onReLoginCallback() {
                    // Retries with this same impl after re-login; for refresh, that resets the
                    // page to 0 again.
                    loadData();
                }


                @Override
                public void onRecyvlerViewComplete() {
                    // Refresh ends the pull indicator and load more ends the footer indicator;
                    // both the success path and the error path call this.
                    if (isRefreshLoadImpl) {
                        super.onRecyvlerViewComplete();
                    } else {
                        mRecyclearView.loadMoreComplete();
                    }
                }
            });
        }

        @Override
        public void onDestroy() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    private abstract class MyOaSubscriber extends OaSubscriber<List<T>> {

        public MyOaSubscriber(Context context) {
            super(context);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            dataSubscribeonCompleted();
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);

            // Error views are skipped when isOaTokenExcetion() is true, but the indicator is still
            // stopped below.
            if (!isOaTokenExcetion()) {
                errorHandle(throwable, mErrorRetryListener);
            }
            onRecyvlerViewComplete();
        }

        @Override
        public void onNext(List<T> items) {
            super.onNext(items);

            if (!LifeUtils.isDead(mActivity, mFragment)) {//  此页面存活的
                // An empty result while the list is also empty shows the empty view and stops here
                // without merging.
                if (!validateDatasIsEmpty(items)) {
                    setDatas(items);

                    onRecyvlerViewComplete();
                }
            }
        }


        public void onRecyvlerViewComplete() {
            mRecyclearView.refreshComplete();
        }
    }

    private MyLoadDataImpl loadMoreImpl = new MyLoadDataImpl(false);
    private MyLoadDataImpl refreshImpl = new MyLoadDataImpl(true);

    @Override
    public void onDestroy() {
        refreshImpl.onDestroy();
        loadMoreImpl.onDestroy();
    }
}
