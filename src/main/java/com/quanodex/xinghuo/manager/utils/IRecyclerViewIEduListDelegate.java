/*
 * Drives a paged RecyclerView list whose pages come from the subclass's callServer;
 * loadEndIsClearData decides whether each response replaces or extends the list. onActivityCreate
 * wires the scroll listener, layout manager and swipe refresh, then may call reloadData, which
 * resets paging and requests page 0. When scrolling stops on the last item, loadMore requests page
 * hasLoadPage unless a load is running or every page has arrived. One observer handles every
 * response: a full page of pageSize items advances hasLoadPage, a shorter one marks the end, and
 * the caller's list is updated and handed to IUpdateItem.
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
import com.quanodex.entity.IEduEntityList;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.IUpdateItem;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.vu.IProgressListener;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class IRecyclerViewIEduListDelegate<RP extends IEduEntityList<T>, T> implements IDestroy {

	/**
	 * Used as the request size and as the test for the last page; static and not final, so all
	 * instances share it.
	 */
	private static int pageSize = 50;
	/**
	 * List passed in by the caller, cleared and filled in place rather than replaced.
	 */
	private final List<T> getAllData;
	private final IProgressListener mProgressListener;
	private final SwipeRefreshLayout mSwipeRefreshLayout;
	private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
	private final RecyclerView mRecyclearView;
	private final IUpdateItem<T> updateItems;
	/**
	 * Written on every scroll and read when scrolling becomes idle.
	 */
	private int lastVisibleItem;
	/**
	 * Blocks overlapping page requests; set in loadMore and cleared when a page is processed or an
	 * error is shown.
	 */
	private boolean isLoadMore = false;
	/**
	 * Set once a page comes back shorter than pageSize; only reloadData clears it.
	 */
	private boolean isALlLoad = false;
	/**
	 * Index of the next page to request, which is also the count of full pages received so far.
	 */
	private int hasLoadPage = 0;
	private final Activity mActivity;
	private final Fragment mFragment;

	public IRecyclerViewIEduListDelegate( final List<T> getAllData,
	                                      final IProgressListener mProgressListener,
	                                      final SwipeRefreshLayout mSwipeRefreshLayout,
	                                      final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter,
	                                      final RecyclerView mRecyclearView,
	                                      final Activity mActivity,
	                                      final Fragment mFragment,
	                                      final IUpdateItem<T> mIupdateItem) {
		this.getAllData = getAllData;
		this.mProgressListener = mProgressListener;
		this.mSwipeRefreshLayout = mSwipeRefreshLayout;
		this.mAdapter = mAdapter;
		this.mRecyclearView = mRecyclearView;
		this.mActivity = mActivity;
		this.mFragment = mFragment;
		this.updateItems=mIupdateItem;
	}

	private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Example: with 50 items, lastVisibleItem 49 gives 49 + 1 == 50, so a stop at the
			// bottom starts the spinner and a page load.
			if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
				mSwipeRefreshLayout.setRefreshing(true);
				loadMore();
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// The cast holds because onActivityCreate installs a LinearLayoutManager.
			lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
		}
	};

	//加载更多
	private void loadMore() {
		if (isLoadMore) {
			return;
		} else if (isALlLoad) {
			// Nothing left to fetch, so the spinner the scroll listener just started must be
			// stopped here.
			final Snackbar snackbar = Snackbar.make(mRecyclearView, "全部加载完毕", Snackbar.LENGTH_SHORT) .setAction("知道了", null);
			((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
			snackbar.show();

			mSwipeRefreshLayout.setRefreshing(false);
			return;
		}
		// Set before the request so further idle events at the bottom return early instead of
		// sending duplicate requests.
		isLoadMore = true;
		loadDataImpl.loadData(hasLoadPage);

	}

	public ILoadData.SimpleLoadData loadDataImpl = new ILoadData.SimpleLoadData() {
		// Kept so the re-login callback and the no-argument loadData repeat the same page.
		private int pageNo;
		private Subscription subscriber;
		private ObserverImpl<RP> observer = new ObserverImpl<RP>() {

			@Override
			public void onReLoginCallback() {
				loadData(pageNo, pageSize);
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				// Chooses the empty or content view from the whole accumulated list, not just the
				// last page.
				if (getAllData.isEmpty()) {
					List<Integer> buttons = new ArrayList<Integer>();
					mProgressListener.showEmpty(mActivity.getResources().getDrawable(R.drawable.no_class), "数据列表为空", "没有数据哦", buttons);
				} else {
					mProgressListener.showContent();
				}
				mSwipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onNext(RP data) {

				// Results are dropped when LifeUtils reports the activity or fragment dead, so no
				// view is touched.
				if (LifeUtils.isDead(mActivity, mFragment)) {
					return;
				}
				disposeResults(data.getData());

			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// Returns early here, leaving the spinner and isLoadMore untouched.
				if (isTokenExection()) {
					return;
				}
				mSwipeRefreshLayout.setRefreshing(false);
				// Connectivity is checked before the error type, so any failure while offline
				// shows the network message.
				if (!NetworkHelper.get().isConnected()) {
					mProgressListener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
					isLoadMore = false;
					return;
				}
				if (e instanceof HttpException) {
					HttpException e1 = (HttpException) e;
					// Status 500 may carry a server message; other HTTP codes show a general one.
					if (e1.code() == 500) {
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
				} else if (e instanceof JsonSyntaxException) {
					mProgressListener.showError("数据转换异常", "客户端接收到的数据格式错误", "再试一次", mErrorRetryListener);
				} else {
					mProgressListener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
				}
				isLoadMore = false;
			}

			private void disposeResults(final List<T> mDataList) {
				// Empty only when nothing was shown before and this page is empty; it returns
				// before the paging flags change.
				if (getAllData.isEmpty() && mDataList.isEmpty()) {
					List<Integer> buttons = new ArrayList<Integer>();
					mProgressListener.showEmpty(mActivity.getResources().getDrawable(R.drawable.no_class), "数据列表为空", "没有数据哦", buttons);
					return;
				}
				// Example: 50 items moves hasLoadPage from 0 to 1; 20 items sets isALlLoad and
				// leaves the index as it is.
				if (mDataList.size() == pageSize) {
					hasLoadPage++;
				} else {
					isALlLoad = true;
				}
				isLoadMore = false;

				// When the subclass returns true, each response replaces the list instead of being
				// appended.
				if (IRecyclerViewIEduListDelegate.this.loadEndIsClearData()){
					getAllData.clear();
				}
				getAllData.addAll(mDataList);
				if (updateItems!=null){
					// The flag is true only when hasLoadPage is 1, after exactly one full page; a
					// short first page passes false.
					updateItems.updateItems(getAllData,hasLoadPage==1);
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
			observer.onDestroy();
		}

		@Override
		public void loadData(final Object... params) {
			pageNo = (Integer) params[0];
			// On page 0 the spinner is turned on through a main-thread Observable.
			if (pageNo == 0 && mSwipeRefreshLayout != null) {
				Observable.just(true).subscribeOn(AndroidSchedulers.mainThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<Boolean>() {
							@Override
							public void call(Boolean booleen) {
								mSwipeRefreshLayout.setRefreshing(booleen);
							}
						});
			}
			// A request still in flight, such as the previous search, is cancelled first.
			if (subscriber != null) {
				subscriber.unsubscribe();
			}
			// callServer runs on the io scheduler and results arrive on the main thread; the
			// subscription is kept so the next call can cancel it.
			subscriber = callServer(pageNo, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

		}

		@Override
		public void reloadData() {
			// Clears the list and end flag and restarts at page 0; any exception thrown inside is
			// caught and ignored.
			try {
				mSwipeRefreshLayout.setRefreshing(true);
				getAllData.clear();
				isALlLoad = false;
				hasLoadPage = 0;
				loadData(hasLoadPage);
			} catch (Exception e) {
			}
		}
	};


	/**
	 * Returns the request for the given zero-based page index and page size.
	 */
	public abstract Observable<RP> callServer(final int page, final int pageSize);

	/**
	 * True makes every response replace the list contents.
	 */
	public abstract boolean loadEndIsClearData();

	public void onActivityCreate() {
		onActivityCreate(true, true, true);
	}

	/**
	 * isCanPull adds the scroll listener for loading more, isShowProgress shows the loading view,
	 * and isAutoLoaded starts a full reload.
	 */
	public void onActivityCreate(boolean isCanPull, boolean isShowProgress, boolean isAutoLoaded) {
		if (isCanPull) {
			mRecyclearView.addOnScrollListener(mOnScrollListener);
		}

		mRecyclearView.setLayoutManager(new LinearLayoutManager(mRecyclearView.getContext()));
		mSwipeRefreshLayout.setColorSchemeColors(R.color.colorPrimary, R.color.colorPrimaryDark);
		mSwipeRefreshLayout.setOnRefreshListener(swipeRefreshLayout);


		if (isShowProgress){
			mProgressListener.showLoading();
		}

		if (isAutoLoaded) {
			loadDataImpl.reloadData();
		}
	}

	private SwipeRefreshLayout.OnRefreshListener swipeRefreshLayout = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Pull-to-refresh resets paging and starts again from the first page.
			loadDataImpl.reloadData();
		}
	};




	@Override
	public void onDestroy() {
		// Forwarded to the observer inside loadDataImpl.
		loadDataImpl.onDestroy();
	}



}
