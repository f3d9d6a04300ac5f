/*
 * Drives a paged list shown in a RecyclerView with a SwipeRefreshLayout, fetching pages of 50
 * items through the subclass's callServer and adding them to the caller's list. onActivityCreate
 * wires the scroll and refresh listeners and calls reloadData, which clears the list and requests
 * page 0. Scrolling to the adapter's last item while idle requests the next page through loadMore.
 * Results reach the observer on the main thread, where disposeResults merges them, moves
 * hasLoadPage and isALlLoad, and switches the progress view between content, empty and error
 * states. isLoadMore blocks a second load-more until a non-empty result is merged or an error
 * arrives.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.LifeUtils;
import com.prileria.android.utils.TaskUtils;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.IUpdateItem;
import com.quanodex.entity.IEduEntityList;
import com.quanodex.xinghuo.manager.vu.IProgressSearchTipsImpl;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class IRecyclerViewSearchTipsIEduListDelegate<RP extends IEduEntityList<T>, T>
		implements IDestroy {

	/**
	 * Static, so every instance shares it; a page with exactly this many items counts as full and
	 * lets the next page be requested. For example, 50 items advance hasLoadPage, while 37 mark
	 * the list as fully loaded.
	 */
	private static int pageSize = 50;

	private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
	private final IProgressSearchTipsImpl mProgressListener;
	private final SwipeRefreshLayout mSwipeRefreshLayout;
	private final RecyclerView mRecyclearView;

	/*
	 * 当前滑动到的位置
	 */
	private int lastVisibleItem;

	private IOnListDataChangedListener listDataChangedCallback;

	public void setListDataChangedCallback(
			IOnListDataChangedListener listDataChangedCallback) {
		this.listDataChangedCallback = listDataChangedCallback;
	}

	/**
	 * isLoadMore is set while a load-more request is outstanding, and is cleared when a non-empty
	 * result is merged or on error. isALlLoad is set once a short page arrives and is cleared only
	 * by reloadData.
	 */
	private boolean isLoadMore = false;
	private boolean isALlLoad = false;
	private final Activity mActivity;
	private final Fragment mFragment;

	/**
	 * Number of full pages received so far, which is also the page number loadMore requests next;
	 * reloadData resets it to 0.
	 */
	private int hasLoadPage = 0;

	private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Loads more only when scrolling stops with the adapter's last item visible: with 50
			// items the last position is 49, so 49 + 1 == 50 triggers loadMore.
			if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
				mSwipeRefreshLayout.setRefreshing(true);
				loadMore();
			}

		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// The cast holds because onActivityCreate installs a LinearLayoutManager; the position
			// is cached here because onScrollStateChanged needs it.
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
		}
	};

	/**
	 * Does nothing while a page is loading. Once a short page has set isALlLoad, it only shows a
	 * snackbar and stops the indicator that the scroll listener turned on. Otherwise it marks the
	 * load as outstanding and requests page hasLoadPage.
	 */
	private void loadMore() {
		if (!isLoadMore) {
			if (isALlLoad) {
				Snackbar snackBar = Snackbar.make(mRecyclearView, "全部加载完毕", Snackbar
						.LENGTH_SHORT)
						.setAction("知道了", null);
				TextView snackbarTextView = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
				snackbarTextView.setTextColor(Color.WHITE);
				snackBar.show();
				mSwipeRefreshLayout.setRefreshing(false);
			} else {
				isLoadMore = true;
				loadDataImpl.loadData(hasLoadPage);
			}
		}
	}

	private final List<T> getAllData;

	private final IUpdateItem<T> updateItems;

	/**
	 * Stores allListData by reference, so every merge and clear below changes the caller's list in
	 * place.
	 */
	public IRecyclerViewSearchTipsIEduListDelegate(List<T> allListData,
														IProgressSearchTipsImpl progressManager,
														SwipeRefreshLayout swipeRefreshLayout,
														RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,
														androidx.recyclerview.widget.RecyclerView RecyclearView,
														Activity activity,
														Fragment fragment,
														IUpdateItem<T> iupdateItem

														) {
		this.getAllData = allListData;
		this.mProgressListener = progressManager;
		this.mSwipeRefreshLayout = swipeRefreshLayout;
		this.mAdapter = adapter;
		this.mRecyclearView = RecyclearView;
		this.mActivity = activity;
		this.mFragment = fragment;
		updateItems = iupdateItem;
	}

	/**
	 * Asked for each merged page: true makes each page replace the list instead of being appended
	 * to it.
	 */
	public abstract boolean loadEndIsClearData();

	/**
	 * Supplies one page of at most pageSize items for page number pageNo, counted from 0.
	 */
	public abstract Observable<RP> callServer(int pageNo, int pageSize);

	public ILoadData.SimpleLoadData loadDataImpl = new ILoadData.SimpleLoadData() {
		// Last page number passed to loadData, reused by loadData() and by a re-login retry.
		private int pageNo;
		private Subscription subscriber;

		private ObserverImpl<RP> obsevable = new ObserverImpl<RP>() {
			@Override
			public void onReLoginCallback() {
				// Reissues the request for the same page after re-login; loadData(Object...) reads
				// only the first argument.
				loadData(pageNo, pageSize);
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				// Runs after onNext, so the list already holds the merged page. An empty list
				// shows the empty view and any other list shows content, and the listener receives
				// the whole list.
				if (getAllData.isEmpty()) {
					Drawable rawDrawable = getCtx().getResources().getDrawable(R.drawable.no_class);
					List<Integer> drawableSkipAttr = new ArrayList<Integer>();
					mProgressListener.showEmpty(rawDrawable, "数据列表为空",
							"没有数据哦", drawableSkipAttr);
				} else {
					mProgressListener.showContent();
				}
				if (listDataChangedCallback != null) {
					listDataChangedCallback.onDataChanged(getAllData);
				}
				mSwipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onNext(RP parqamData) {
				// Results arriving after the activity or fragment is gone are dropped instead of
				// touching views.
				if (!LifeUtils.isDead(mActivity, mFragment)) {
					disposeResults(parqamData.getData());
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// Clearing isLoadMore lets a later scroll retry the same page, since hasLoadPage
				// was not advanced.
				isLoadMore = false;
				mSwipeRefreshLayout.setRefreshing(false);
				Drawable errorDrawabless = new IconDrawable(getCtx(),
						Iconify.IconValue.zmdi_network_off).colorRes(android.R.color.white);
				// Offline is reported first. The typed messages below are shown only when the
				// device is connected and isTokenExection() returns false; otherwise no error view
				// is set here.
				if (!NetworkHelper.get().isConnected()) {
					mProgressListener.showError("网络异常",
							"好像您的网络出了点问题", "重试",
							mErrorRetryListener);
				} else {
					if (!isTokenExection()) {
						if (e instanceof HttpException) {
							HttpException httpException = (HttpException) e;
							// Status 500 may carry a server message; other HTTP statuses show a general one.
							if (httpException.code() == 500) {
								if (isServerError()) {
									mProgressListener.showError("服务异常",
											getServerErrorResponse().getResultMessage(), "再试一次",
											mErrorRetryListener);
								} else {
									if (isNeedAppUpdate()) {
										mProgressListener.showError("app需要升级",
												getServerErrorResponse().getResultMessage(), "再试一次",
												mErrorRetryListener);
									} else {
										mProgressListener.showError("服务异常",
												"好像服务器出了点问题", "再试一次", mErrorRetryListener);
									}
								}
							} else {
								mProgressListener.showError("服务异常",
										"好像服务器出了点问题", "再试一次", mErrorRetryListener);
							}
						} else if (e instanceof JsonSyntaxException) {
							mProgressListener.showError("数据转换异常",
									"客户端接收到的数据格式错误", "再试一次", mErrorRetryListener);
						} else {
							mProgressListener.showError("莫名异常",
									"重试一次？", "重试", mErrorRetryListener);
						}
					}
				}
			}

			private void disposeResults(List<T> mDataList) {
				// Both lists being empty means nothing has been loaded, so the empty view is shown
				// and the page counters stay as they were.
				if ((getAllData.isEmpty()) && (mDataList.isEmpty())) {
					Drawable rawDrawable = getCtx().getResources()
							.getDrawable(R.drawable.no_class);
					List<Integer> drawableSkipAttr = new ArrayList<Integer>();
					mProgressListener.showEmpty(rawDrawable, "数据列表为空",
							"没有数据哦", drawableSkipAttr);
				} else {
					// A full page advances hasLoadPage, so the next scroll asks for the following
					// page; a shorter one, such as 12 of 50, marks everything as loaded.
					if (mDataList.size() == pageSize) {
						hasLoadPage++;
					} else {
						isALlLoad = true;
					}
					isLoadMore = false;
					if (loadEndIsClearData()) {
						getAllData.clear();
					}
					getAllData.addAll(mDataList);
					if (updateItems != null) {
						// The flag is true only while exactly one full page has been counted, for
						// example right after page 0 returned 50 items. A short first page leaves
						// hasLoadPage at 0 and passes false.
						updateItems.updateItems(getAllData, hasLoadPage == 1 ? true : false);
					}
					mProgressListener.showContent();
				}
			}
		};

		@Override
		public void loadData() {
			loadData(pageNo);
		}

		@Override
		public void onDestroy() {
			obsevable.onDestroy();
		}

		@Override
		public void loadData(Object... objects) {
			pageNo = (int) objects[0];
			// Page 0 is a fresh load, so the refresh indicator is shown. setRefreshing must run on
			// the main thread, hence the post when this is called from another thread.
			if (pageNo == 0) {
				if (TaskUtils.isMainThread()) {
					mSwipeRefreshLayout.setRefreshing(true);
				} else {
					ECHandlerHelper.postRunnOnUI(new Runnable() {
						@Override
						public void run() {
							mSwipeRefreshLayout.setRefreshing(true);
						}
					});
				}
			}
			// The request runs on a new thread and its results come back on the main thread, so
			// the observer may update views.
			// A request still in flight, such as the previous search, is cancelled first.
			if (subscriber != null) {
				subscriber.unsubscribe();
			}
			subscriber = callServer(pageNo, pageSize).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(obsevable);
		}

		@Override
		public void reloadData() {
			// Resets all paging state before asking for page 0, so a refresh starts from an empty
			// list.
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

	@Override
	public void onDestroy() {
		loadDataImpl.onDestroy();
	}

	public void onActivityCreate() {
		onActivityCreate(true, true, true);
	}

	/**
	 * isCanLoadMore adds the scroll listener that triggers loadMore, and isShowLoading shows the
	 * loading view first. isFirstReload starts the first load; when it is false, nothing is
	 * fetched until reloadData or loadData is called, such as by a pull to refresh.
	 */
	public void onActivityCreate(boolean isCanLoadMore,boolean isShowLoading,boolean isFirstReload) {
		if (isCanLoadMore) {
			mRecyclearView.addOnScrollListener(mOnScrollListener);
		}
		mRecyclearView.setLayoutManager(new LinearLayoutManager(mRecyclearView.getContext()));
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
		mSwipeRefreshLayout.setOnRefreshListener(swipeRefreshLayout);
		if (isShowLoading) {
			mProgressListener.showLoading();
		}
		if (isFirstReload){
			loadDataImpl.reloadData();
		}
	}


}
