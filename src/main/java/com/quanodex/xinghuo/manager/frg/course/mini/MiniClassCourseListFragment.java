/*
 * Shows one pager page of small-class courses for a role on a single day. Rows are loaded in pages
 * through a search-aware list delegate. Each page request reads the current date, search text and
 * status from fields. The server result is sorted by time and split into hour groups. The parent
 * drives the page through loadData, update, startSearch and closeSearch. A result from the detail
 * screen patches the clicked row in place and posts a bus event.
 */
package com.quanodex.xinghuo.manager.frg.course.mini;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.MiniClassCourseScheduleAdapter2;
import com.quanodex.xinghuo.manager.adapter.MiniClassCourseScheduleAdapter2.CompeleteStatus;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassCourses;
import com.quanodex.xinghuo.manager.frg.course.IChildCourseFragmentViewPagerLoadData;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.utils.IViewPagerChildFragmentActivityResult;
import com.quanodex.xinghuo.manager.utils.NotifyMiniCourseUpdateEvent;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.course.mini.MiniclassCourseListFragmentVu;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The date, search text and status fields hold the query state; callServer reads them anew on
 * every page request.
 */
public class MiniClassCourseListFragment extends BasePresenterFragment<MiniclassCourseListFragmentVu> implements IChildCourseFragmentViewPagerLoadData,IViewPagerChildFragmentActivityResult {

    /**
     * 课程安排/课程查询的角色
     */
    private String mCurrentRoled;

    /**
     * This page's position in the pager. It is compared with the indexes passed to update,
     * loadData and onShowTips to decide whether a call concerns this page.
     */
    private int mVpIndex;

    /**
     * Sent as both the start and the end date of the query, so the list covers one day.
     */
    private String mCourseDate = DateUtil.getDate();// 日期

    /**
     * Set to false only around the reload that loadData starts. loadEndIsClearData returns its
     * inverse.
     */
    private boolean timeClickIsCurrent = true;//点击了日历

    private IRecyclerViewSearchTipsDelegate<CompeleteStatus> recyclerViewDelegate;

    /**
     * Starts as the All value, so the first load is unfiltered by status.
     */
    private String mSearchStatus = SelectSearchCourseParamPopupWindow.SearchCourseParamEnum.All.getValue();//课程状态  默认全部的值

    /**
     * Set by loadData when the search text is non-empty. closeSearch reads it to choose how to
     * restore the page and whether to reload, then clears it.
     */
    private boolean isSearchStyle = false;
    /**
     * The last list given to the data-changed callback. closeSearch reloads only once this is
     * non-null.
     */
    private List<MiniClassCourse> currentData;
    /**
     * Pager index last passed to onShowTips. A detail result is applied only when it equals
     * mVpIndex.
     */
    private int viewPagerIdex;
    private String tips;
    /**
     * Latest text from onSearchParamUpdate. closeSearch shows the empty view only when this is
     * non-blank.
     */
    private String onUpdatingSearchParam;
    /**
     * Role and index come from the arguments in onCreate.
     */
    public MiniClassCourseListFragment() {
    }

    public MiniClassCourseListFragment(String currentRoled, int vpIndex) {
        this(currentRoled, vpIndex, "");
    }

    public MiniClassCourseListFragment(String currentRoled, int vpIndex, String tips) {
        super();
        this.mCurrentRoled = currentRoled;
        this.mVpIndex = vpIndex;
        this.tips = tips;
        // Also in the arguments: the system recreates the page by the no-argument constructor.
        Bundle args = new Bundle();
        args.putString("currentRoled", currentRoled);
        args.putInt("vpIndex", vpIndex);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument values replace the fields, so a rebuilt page gets the same role and index.
        if (getArguments() != null) {
            mCurrentRoled = getArguments().getString("currentRoled");
            mVpIndex = getArguments().getInt("vpIndex");
        }
    }

    /**
     * Search text sent to the server. An empty string means no search.
     */
    private String mSearchParams = "";
    boolean firstTipDialogFlag = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws unless the adapter is a MiniClassCourseScheduleAdapter2.
        MiniClassCourseScheduleAdapter2.class.cast(vu.getAdapter()).setStatusRoles(mCurrentRoled);
        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<CompeleteStatus>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public boolean loadEndIsClearData() {
                return !timeClickIsCurrent;
            }

            @Override
            public Observable<List<CompeleteStatus>> callServer(final int pageNo, int pageSize) {
                // The fields are read at each request, so a reload after loadData uses the new
                // date, text and status.
                return (ManagerApi.getIns().getMiniClassCourseList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                        pageSize, pageNo, mCourseDate, mCourseDate, mCurrentRoled,
                        mSearchParams, mSearchStatus))
                        .filter(new Func1<MiniClassCourses, Boolean>() {
                            @Override
                            public Boolean call(MiniClassCourses miniClassCourses) {
                                // When the fragment is alive and the adapter has the expected
                                // type, release is called on the adapter for every response,
                                // before its data is used.
                                if (!LifeUtils.isDead(getActivity(), MiniClassCourseListFragment.this)
                                        && vu != null && vu.getAdapter() != null
                                        && vu.getAdapter() instanceof MiniClassCourseScheduleAdapter2) {
                                    ((MiniClassCourseScheduleAdapter2) vu.getAdapter()).release();
                                }
                                // Empty responses are dropped, so the steps below always see at
                                // least one course.
                                return !miniClassCourses.getData().isEmpty();
                            }
                        }).map(new Func1<MiniClassCourses, List<MiniClassCourse>>() {
                            @Override
                            public List<MiniClassCourse> call(MiniClassCourses miniClassCourses) {
                                List<MiniClassCourse> data = new ArrayList<>(miniClassCourses.getData().size());
                                for (int i = 0; i < miniClassCourses.getData().size(); i++) {
                                    data.add(miniClassCourses.getData().get(i));
                                }
                                // The times are compared as strings, so order is right only when
                                // they share one fixed format. For example, "08:30" sorts before
                                // "14:00".
                                Collections.sort(data, new Comparator<MiniClassCourse>() {
                                    @Override
                                    public int compare(MiniClassCourse lhs, MiniClassCourse rhs) {
                                        return lhs.getCourseTime().compareTo(rhs.getCourseTime());
                                    }
                                });
                                return data;
                            }
                        }).map(new Func1<List<MiniClassCourse>, List<CompeleteStatus>>() {
                            @Override
                            public List<CompeleteStatus> call(List<MiniClassCourse> miniClassCourses) {
                                List<CompeleteStatus> datas = new ArrayList<>();
                                for (int i = 0; i < miniClassCourses.size(); i++) {
                                    // The hour is taken from the first two characters, so "08:30"
                                    // gives 8. A time with fewer than two characters, or with
                                    // non-digit leading characters, throws.
                                    int time = Integer.parseInt(miniClassCourses.get(i).getCourseTime().substring(0, 2));
                                    CompeleteStatus compeleteStatus = new CompeleteStatus(time, true, miniClassCourses.get(i));
                                    // A row is flagged only if no earlier row has the same hour,
                                    // so only the first course of each hour shows its time. Hours
                                    // 8, 8, 9 give true, false, true.
                                    for (int j = 0; j < datas.size(); j++) {
                                        if (time == datas.get(j).getCourseStartTime()) {
                                            compeleteStatus.setIsTimeFlag(false);
                                        }
                                    }
                                    datas.add(compeleteStatus);
                                }
                                // The first row always carries the hour flag.
                                datas.get(0).setIsTimeFlag(true);
                                return datas;
                            }
                        });
            }
        };

        // Keeps the latest delegate data so closeSearch can tell whether a list was ever loaded.
        recyclerViewDelegate.setListDataChangedCallback(new IOnListDataChangedListener<List<MiniClassCourse>>() {
            @Override
            public void onDataChanged(List<MiniClassCourse> data) {
                currentData = data;
            }
        });
        // Called after the delegate and its callback are set up.
        recyclerViewDelegate.onActivityCreate();
    }

    @Override
    protected Class<MiniclassCourseListFragmentVu> getVuClass() {
        return MiniclassCourseListFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }

    /**
     * 课程类型 {@link MiniClassCourseListFragment#mCurrentRoled} 需要跟新的位置{@code index}
     * 只更新其他的fragment
     *
     * @param isNeedUpdate 是否刷新
     * @param index        刷新页，哪一页
     */
    @Override
    public void update(boolean isNeedUpdate, int index) {
        // Only other pages reload. If index 1 changed, pages 0 and 2 reload and page 1 does not.
        if (isNeedUpdate && mVpIndex != index) {
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    }

    @Override
    public void loadData(boolean isRun, String courseDate, int currentIndex, String searchParams, final String searchStatus) {
        // This is set before the index check, so every page records whether a search is active
        // even when it does not reload.
        isSearchStyle = !searchParams.equals("");
        // Only the current page reloads, and only when the date, text or status differs. Repeating
        // the same values does nothing.
        if (isRun && mVpIndex == currentIndex) {
            if (!mCourseDate.equals(courseDate)
                    || !mSearchParams.equals(searchParams)
                    || !mSearchStatus.equals(searchStatus)
            ) {
                // The flag drops to false for this reload and goes back to true once reloadData
                // returns.
                timeClickIsCurrent = false;
                mCourseDate = courseDate;
                mSearchParams = searchParams;
                mSearchStatus = searchStatus;
                recyclerViewDelegate.loadDataImpl.reloadData();
                timeClickIsCurrent = true;
            }
        }
    }

    @Override
    public void loadData(boolean isRun, String courseDate, int currentIndex) {
        // An empty status here differs from the All default, so the first call with this overload
        // reloads the current page.
        loadData(isRun, courseDate, currentIndex, "", "");
    }

    @Override
    public void startSearch(boolean isRun, int currentIndex) {
        // Shows search tips with an empty list. isRun and currentIndex are not used here.
        vu.getProgressListener().showSearchTips(Collections.EMPTY_LIST);
    }

    @Override
    public void closeSearch() {
        if (isSearchStyle) {
            // When the search found nothing and search text was entered, the empty view is shown.
            // Otherwise the content is shown only if there is data.
            if (vu.getAllData().isEmpty() && org.apache.commons.lang.StringUtils.isNotBlank(onUpdatingSearchParam)) {
                Drawable sDrawable = getContext().getResources().getDrawable(R.drawable.no_class);
                List<Integer> skipIds = new ArrayList<Integer>();
                vu.getProgressActivity().showEmpty(sDrawable, "数据列表为空", "没有数据哦", skipIds);
            } else {
                 if (!vu.getAllData().isEmpty()) {
                     vu.getProgressActivity().showContent();
                 }
             }
        } else {
            vu.getProgressActivity().showContent();
        }
        // The text is cleared before the reload, so the reload fetches the list without it. The
        // status filter is kept.
        mSearchParams = "";
        // Reloads only when a search was active and the delegate has reported data at least once.
        if (currentData != null && isSearchStyle) {
            recyclerViewDelegate.loadDataImpl.reloadData();  // 返回刷新页面
        }

        isSearchStyle = false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSearchParamUpdate(String searchParam) {
        this.onUpdatingSearchParam = searchParam;
    }

    @Override
    public void onShowTips(int index) {
        this.viewPagerIdex = index;
    }

    /**
     * Set to true after a detail update and never reset in this class.
     */
    private  boolean isNeedNotifyUpdate = false;

    @Override
    public boolean isNeedNotifyUpdate() {
        return isNeedNotifyUpdate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerViewDelegate.onDestroy();
    }

    @Override
    public void onChildFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen that carries the UPDATE marker is handled.
        if (requestCode ==  MiniClassCourseScheduleAdapter2.REQUEST_CODE_COURSE_DETAILS ) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("resut_Key_mccdresult") && MiniClassCourseDetailFragment.MCCDResult.UPDATE.equals(data.getSerializableExtra("resut_Key_mccdresult"))) {
                    // Only the page last shown by onShowTips applies the change.
                    if (viewPagerIdex == mVpIndex) {
                        try {
                            // Takes the course at the adapter's click position. If that position
                            // is out of range, get throws, and the catch below leaves the list as
                            // it was.
                            MiniClassCourse classCourse = vu.getAdapter().getDatas().get(MiniClassCourseScheduleAdapter2.class.cast(vu.getAdapter()).getClickPosition()).getMiniClassCourse();
                            // Marks the course as remitted when its audit status is UNVALIDATE.
                            if (StringUtils.isEquals(classCourse.getAuditStatus(), "UNVALIDATE")) {
                                classCourse.setRemit(true);
                            }
                            // The new status name and value come from the detail result extras.
                            classCourse.setCourseStatusName(data.getStringExtra(MiniClassCourseDetailFragment.RESULT_KEY_STATUS_NAME));
                            classCourse.setCourseStatus(data.getStringExtra(MiniClassCourseDetailFragment.RESULT_KEY_STATUS_VALUE));
                            // Redraws only the clicked row, with the course passed as the payload.
                            vu.getAdapter().notifyItemChanged(MiniClassCourseScheduleAdapter2.class.cast(vu.getAdapter()).getClickPosition(), classCourse);
                            isNeedNotifyUpdate = true;

                            // Posts an event that carries this page's index.
                            XhBusProvider.SECOND.send(NotifyMiniCourseUpdateEvent.get(mVpIndex));
                        } catch (IndexOutOfBoundsException e) {
                        }
                    }
                }

            }
        }
    }
}
