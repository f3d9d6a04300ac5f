/*
 * Shows a paged, pull-to-refresh list of one-to-one courses for one role and one date. An
 * anonymous loader calls ManagerApi.getCourseList with the token, a page size of 20, the page
 * number, the date and the role. The request runs on a new thread, and its result is delivered on
 * the main thread to one shared observer, which switches the progress view between the empty,
 * content and error pages. Swipe refresh and first display call reloadData, which resets paging.
 * Scrolling to the last item calls loadMore, which reads hasLoadPage and isALlLoad. The parent
 * pager triggers a reload when the date changes for this page's index.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.malinskiy.materialicons.IconDrawable;
import com.malinskiy.materialicons.Iconify;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.OneToOneCourseScheduleAdapter2;
import com.quanodex.entity.Course;
import com.quanodex.xinghuo.manager.frg.course.CurrentRoleId;
import com.quanodex.xinghuo.manager.frg.course.IChildCourseFragmentViewPagerLoadData;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseListFragmentVu;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OneToOneCourseListFragment extends BasePresenterFragment<OneToOneCourseListFragmentVu> implements IChildCourseFragmentViewPagerLoadData {

    /**
     * A page of exactly this size advances hasLoadPage. A shorter page sets isALlLoad.
     */
    private static int pageSize = 20;
    /**
     * Starts as DateUtil.getDate() and changes only through the pager's five-argument loadData.
     */
    private String mCourseDate = DateUtil.getDate();//选择的时间
    /**
     * Set to false once the pager picks a different date. disposeResults then clears the held rows
     * before updating the adapter.
     */
    private boolean timeClickIsCurrent = true;// 点了时间没有

    /**
     * One loader serves refresh, load-more and date changes.
     */
    private ILoadData.SimpleLoadData loadCouresListImpl = new ILoadData.SimpleLoadData() {

        // A single observer instance is subscribed to every request this loader makes.
        private ObserverImpl<? super List<Course>> obsevable = new ObserverImpl<List<Course>>(getActivity()) {
            @Override
            public void onReLoginCallback() {
                // 重新登录回调
                loadData(pageNo, pageSize, mCourseDate, mCurrentRoled);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                // Chooses between the empty and content pages by the rows the view already holds,
                // not by the list just received.
                if (vu.getAllData().isEmpty()) {
                    emptyDrawable =
                            new IconDrawable(getContext(), Iconify.IconValue.zmdi_local_drink).colorRes(android.R.color.white);
                    List<Integer> skipIds = new ArrayList<>();
                    vu.getProgressListener().showEmpty(emptyDrawable, "数据列表为空", "没有数据哦",skipIds);
                } else {
                    vu.getProgressListener().showContent();
                }
                // Stops the refresh spinner on every completion, whether the list is empty or not.
                vu.getSwipeRefreshLayout().setRefreshing(false);
            }

            @Override
            public void onNext(List<Course> courseList) {
                // Returns early when LifeUtils.isDead reports the activity or this fragment as
                // gone.
                if (LifeUtils.isDead(getActivity(), OneToOneCourseListFragment.this)) return;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                Drawable errorDrawable =
                        new IconDrawable(getContext(), Iconify.IconValue.zmdi_network_off).colorRes(android.R.color.white);
                // When offline, the network page is shown, but the checks below still run and can
                // call showError again.
                if (!NetworkHelper.get().isConnected()) {
                    vu.getProgressListener().showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
                }
                // When isTokenExection() is true, the handler stops here without showing a
                // type-specific page.
                if (isTokenExection()) {
                    return;
                }

                if (error instanceof HttpException) {
                    HttpException httpException = (HttpException) error;
                    // 5xx codes get the server-error page; other HTTP codes get the generic one.
                    if (httpException.code() >= 500) {
                        vu.getProgressListener().showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                    } else {
                        vu.getProgressListener().showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
                    }
                } else if (error instanceof JsonSyntaxException) {
                    vu.getProgressListener().showError("数据转换异常", "客户端接收到的数据格式错误", "再试一次", mErrorRetryListener);
                } else {
                    vu.getProgressListener().showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
                }
                // Lets the next scroll to the bottom request again. On the success path,
                // disposeResults clears this flag.
                isLoadMore = false;
            }
        };


        /**
         * 处理结果
         * @param mCourseList
         */
        private void disposeResults(List<Course> mCourseList) {
            /**
             * 为空的
             */
            if (vu.getAllData().isEmpty() && mCourseList.isEmpty()) {
                // The empty icon depends on the role: one icon for class-teacher deduction, one
                // for study-manager verify, and a third for any other role.
                if(mCurrentRoled == CurrentRoleId.CLASSTEACHERDEDUCTION.Value){
                    emptyDrawable =
                            new IconDrawable(getContext(), Iconify.IconValue.zmdi_local_drink).colorRes(android.R.color.white);
                }else if(mCurrentRoled == CurrentRoleId.STUDYMANEGERVERIFY.Value){
                    emptyDrawable =
                            new IconDrawable(getContext(), Iconify.IconValue.zmdi_walk).colorRes(android.R.color.white);;
                }else {
                    emptyDrawable =
                            new IconDrawable(getContext(), Iconify.IconValue.zmdi_assignment_return).colorRes(android.R.color.white);;

                }

                List<Integer> skipIds = new ArrayList<>();
                vu.getProgressListener().showEmpty(emptyDrawable, "数据列表为空", "没有数据哦",skipIds);
            } else {
                // With pageSize 20, a page of 20 moves hasLoadPage from 0 to 1. A page of 7 leaves
                // hasLoadPage unchanged and sets isALlLoad, so loadMore shows the snackbar instead
                // of requesting.
                if (mCourseList.size() == pageSize) {
                    hasLoadPage++;
                } else {
                    isALlLoad = true;
                }

                isLoadMore = false;

                // After a date change, the held rows belong to the old date, so they are dropped
                // before the adapter update.
                if (!timeClickIsCurrent) {
                    vu.getAllData().clear();
                }
                // The second argument is true only while hasLoadPage is 1, that is, after the
                // first full page since a reset.
                vu.getAdapter().updateItems(vu.getAllData(), hasLoadPage == 1);
                vu.getProgressListener().showContent();
            }
        }


        private IconDrawable emptyDrawable;

        // The last page number requested. The no-argument loadData requests it again.
        private int pageNo;

        @Override
        public void loadData() {
            loadData(pageNo);
        }

        @Override
        public void loadData(Object... objects) {
            // The first argument must be an int page number. Extra arguments, such as the date
            // passed by loadMore, are ignored.
            pageNo = (int) objects[0];
            // Page 0 turns on the spinner here. For later pages, the scroll listener has already
            // turned it on.
            if (pageNo == 0) {
                vu.getSwipeRefreshLayout().setRefreshing(true);
            }

            // The token is passed through StringUtils.retIsNotBlank. The call runs on a new
            // thread, and the observer is notified on the main thread.
            ManagerApi.getIns()
                    .getCourseList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize, pageNo, mCourseDate, mCurrentRoled)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obsevable);
        }

        @Override
        public void reloadData() {
            // Clears the held rows, isALlLoad and hasLoadPage before requesting page 0, so paging
            // restarts from the first page.
            vu.getSwipeRefreshLayout().setRefreshing(true);
            vu.getAllData().clear();
            isALlLoad = false;
            hasLoadPage = 0;
            loadData(hasLoadPage);
        }
    };

    /**
     * Written by onScrolled on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling is idle and the last visible position is the
            // adapter's final item, e.g. position 19 of 20 items.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == vu.getAdapter().getItemCount()) {
                vu.getSwipeRefreshLayout().setRefreshing(true);
                loadMore();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager installed in onActivityCreated.
            lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition();
        }
    };

    /**
     * Set while a load-more request is outstanding, which blocks duplicate page requests.
     */
    private boolean isLoadMore = false;

    private void loadMore() {
        // Does nothing while a page request is outstanding.
        if (!isLoadMore) {
            if (isALlLoad) {
                Snackbar.make(vu.getmRecyclerView(), "全部加载完毕", Snackbar.LENGTH_SHORT)
                        .setAction("知道了", null).show();
                vu.getSwipeRefreshLayout().setRefreshing(false);
            } else {
                isLoadMore = true;
                // Page numbers are zero-based. After the first full page, hasLoadPage is 1, so
                // this requests page 1.
                loadCouresListImpl.loadData(hasLoadPage, mCourseDate);
            }
        }

    }

    private SwipeRefreshLayout.OnRefreshListener swipeRefreshLayout = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadCouresListImpl.reloadData();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments restore the role and index when the fragment is recreated through the
        // no-argument constructor.
        if (getArguments() != null) {
            mCurrentRoled = getArguments().getString("currentRoled");
            mVpIndex = getArguments().getInt("vpIndex");
        }
        // The adapter must be an OneToOneCourseScheduleAdapter2, or this cast throws
        // ClassCastException.
        OneToOneCourseScheduleAdapter2.class.cast(vu.getAdapter()).setStatusRoles(mCurrentRoled);
        vu.getmRecyclerView().addOnScrollListener(mOnScrollListener);
        vu.getmRecyclerView().setLayoutManager(new LinearLayoutManager(vu.getmRecyclerView().getContext()));

        // 颜色
        vu.getSwipeRefreshLayout()
                .setColorSchemeColors(R.color.colorPrimary, R.color.colorPrimaryDark);
        vu.getSwipeRefreshLayout().setOnRefreshListener(swipeRefreshLayout);

        // The loading page shows first, then reloadData requests page 0 with the current role and
        // date.
        vu.getProgressListener().showLoading();
        loadCouresListImpl.reloadData();
    }

    @Override
    protected Class<OneToOneCourseListFragmentVu> getVuClass() {
        return OneToOneCourseListFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }

    @Override
    public void update(boolean isNeedUpdate, int index) {

    }


    private String mCurrentRoled;
    private int hasLoadPage = 0;
    private boolean isALlLoad = false;
    private int mVpIndex;

    /**
     * Leaves role and index unset until onActivityCreated reads them from the arguments.
     */
    public OneToOneCourseListFragment() {
    }

    public OneToOneCourseListFragment(String currentRoled, int vpIndex) {
        this.mCurrentRoled = currentRoled;
        this.mVpIndex = vpIndex;
        // Also in the arguments: the system recreates the page by the no-argument constructor.
        Bundle args = new Bundle();
        args.putString("currentRoled", currentRoled);
        args.putInt("vpIndex", vpIndex);
        setArguments(args);
    }


    @Override
    protected void onDestroyVu() {
        // Calls the loader's onDestroy before the base class destroys the view.
        loadCouresListImpl.onDestroy();
        super.onDestroyVu();
    }

    @Override
    public boolean isNeedNotifyUpdate() {
        // Tells the pager that this page never needs a notified update.
        return false;
    }

    @Override
    public void loadData(boolean isRun, String courseDate, int currentIndex, String searchParams, String searchStatus) {
        // Acts only when running, when this page is the pager's current index, and when the date
        // differs. A repeat of the same date is ignored.
        if (isRun && mVpIndex == currentIndex && !mCourseDate.equals(courseDate)) {
            timeClickIsCurrent = false;
            mCourseDate = courseDate;
            // The no-argument loadData requests pageNo again with the new date. hasLoadPage and
            // isALlLoad keep their values.
            loadCouresListImpl.loadData();
        }
    }

    @Override
    public void loadData(boolean isRun, String courseDate, int currentIndex) {
        // Delegates with empty search values, which the five-argument form does not read.
        loadData(isRun, courseDate, currentIndex, "", "");
    }

    @Override
    public void startSearch(boolean isRun, int currentIndex) {

    }

    @Override
    public void closeSearch() {

    }

    @Override
    public void onSearchParamUpdate(String searchParam) {

    }

    @Override
    public void onShowTips(int index) {

    }

}
