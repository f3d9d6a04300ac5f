/*
 * Shows one day's one-to-many class courses for one ViewPager page, reloading when the parent
 * changes the date, search text or status filter for the page at mVpIndex. A search-tips delegate
 * built in onActivityCreated pages data from ManagerApi, drops empty responses, sorts courses by
 * start time and wraps them as CompeleteStatus rows flagged at each new hour. The parent drives
 * the page through loadData, update, startSearch and closeSearch, and onShowTips records which
 * page is visible. When a course detail screen returns an update for this visible page, the
 * clicked row is patched in place and an event carrying the page index is sent on the bus.
 */
package com.quanodex.xinghuo.manager.frg.course.otm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.OtmClassCourseScheduleAdapter;
import com.quanodex.xinghuo.manager.adapter.OtmClassCourseScheduleAdapter.CompeleteStatus;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.OtmClassCourses;
import com.quanodex.xinghuo.manager.frg.course.IChildCourseFragmentViewPagerLoadData;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.utils.IViewPagerChildFragmentActivityResult;
import com.quanodex.xinghuo.manager.utils.NotifyOneToManyCourseUpdateEvent;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.course.otm.OtmclassCourseListFragmentVu;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 一对多课程列表Fragment
 */
public class OtmClassCourseListFragment extends BasePresenterFragment<OtmclassCourseListFragmentVu> implements IChildCourseFragmentViewPagerLoadData, IViewPagerChildFragmentActivityResult {
    /**
     * Position of this page in the parent ViewPager; loadData and the result handler act only when
     * the index they get matches it.
     */
    private int mVpIndex;

    private String mCurrentRoled;

    private String onUpdatingSearchParam;

    /**
     * Used as both start and end date of the query, so each load covers a single day; it starts as
     * the value of DateUtil.getDate().
     */
    private String mCourseDate = DateUtil.getDate();

    /**
     * Set false only across the reloadData call in loadData, so loadEndIsClearData reports true
     * for that reload.
     */
    private boolean timeClickIsCurrent = true;

    private String mSearchStatus = SelectSearchCourseParamPopupWindow.SearchCourseParamEnum.All.getValue();

    private boolean isSearchStyle = false;

    private String mSearchParams = "";

    boolean firstTipDialogFlag = true;

    private String tips;

    private IRecyclerViewSearchTipsDelegate<CompeleteStatus> recyclerViewDelegate;

    /**
     * Last list reported by the delegate; closeSearch reloads only once this is non-null.
     */
    private List<MiniClassCourse> currentData;

    /**
     * Page index last passed to onShowTips; a detail result is applied only when it equals
     * mVpIndex.
     */
    private int viewPagerIdex;


    /**
     * Set true after a course is changed from its detail screen and never reset here.
     */
    private boolean isNeedNotifyUpdate = false;

    @Override
    protected Class<OtmclassCourseListFragmentVu> getVuClass() {
        return OtmclassCourseListFragmentVu.class;
    }

    public OtmClassCourseListFragment() {
    }

    public OtmClassCourseListFragment(@NonNull String currentRoled, int IVpIndex, @NonNull String isFirstTips) {
        this.mCurrentRoled = currentRoled;
        this.mVpIndex = IVpIndex;
        tips = isFirstTips;
        // Also in the arguments: the system recreates the page by the no-argument constructor.
        Bundle args = new Bundle();
        args.putString("currentRoled", currentRoled);
        args.putInt("vpIndex", IVpIndex);
        setArguments(args);
    }

    public OtmClassCourseListFragment(@NonNull String currentRoled, int IVpIndex) {
        this(currentRoled, IVpIndex, "");
    }

    @Override
    protected void onVuCreate() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over the fields, so a page recreated by the no-argument
        // constructor gets back its role and index.
        if (getArguments() != null) {
            mCurrentRoled = getArguments().getString("currentRoled");
            mVpIndex = getArguments().getInt("vpIndex");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must be an OtmClassCourseScheduleAdapter; this cast throws
        // ClassCastException otherwise.
        OtmClassCourseScheduleAdapter.class.cast(vu.getAdapter()).
                setStatusRoles(mCurrentRoled);

        // Built here rather than at construction because it needs the views and adapter that vu
        // exposes by now.
        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<CompeleteStatus>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public boolean loadEndIsClearData() {
                return !timeClickIsCurrent;
            }

            @Override
            public Observable<List<CompeleteStatus>> callServer(int page, int pageSize) {
                // The same date is passed as start and end, together with the role, search text
                // and status filter held at the time of the call.
                return ManagerApi.getIns().getOtmClassCourseListNew(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                        pageSize, page, mCourseDate, mCourseDate, mCurrentRoled, mSearchParams, mSearchStatus).filter(new Func1<OtmClassCourses, Boolean>() {
                    @Override
                    public Boolean call(OtmClassCourses miniClassCourses) {
                        // Each response releases the adapter first, but only while the fragment is
                        // alive and the adapter has the expected type.
                        if(!LifeUtils.isDead(getActivity(),OtmClassCourseListFragment.this)&&vu!=null&&vu.getAdapter()!=null&&vu.getAdapter() instanceof OtmClassCourseScheduleAdapter){
                            ((OtmClassCourseScheduleAdapter) vu.getAdapter()).release();
                        }
                        // Empty pages are dropped, so the maps below always receive at least one
                        // course.
                        return !miniClassCourses.getData().isEmpty();
                    }
                }).map(new Func1<OtmClassCourses, List<OtmClassCourse>>() {
                    @Override
                    public List<OtmClassCourse> call(OtmClassCourses miniClassCourses) {
                        // Copied into a new list so that sorting leaves the response list in its
                        // order.
                        List<OtmClassCourse> data = new ArrayList<OtmClassCourse>(miniClassCourses.getData().size());
                        for (int i = 0; i < miniClassCourses.getData().size(); i++) {
                            data.add(miniClassCourses.getData().get(i));
                        }

                        Collections.sort(data, new Comparator<OtmClassCourse>() {
                            @Override
                            public int compare(OtmClassCourse lhs, OtmClassCourse rhs) {
                                // A plain string comparison, which orders zero-padded times by
                                // time: "09:30" comes before "10:00".
                                return lhs.getCourseTime().compareTo(rhs.getCourseTime());
                            }
                        });
                        return data;
                    }
                }).map(new Func1<List<OtmClassCourse>,  List<OtmClassCourseScheduleAdapter.CompeleteStatus>>() {
                    @Override
                    public List<CompeleteStatus> call(List<OtmClassCourse> miniClassCourses) {
                        List<CompeleteStatus> datas = new ArrayList<CompeleteStatus>();
                        for (int i = 0; i < miniClassCourses.size(); i++) {
                            // The hour is read from the first two characters, so the course time
                            // must start with two digits, as in "09:30"; a value like "9:30" makes
                            // parseInt throw.
                            int time = Integer.parseInt(miniClassCourses.get(i).getCourseTime().substring(0, 2));
                            CompeleteStatus compeleteStatus = new CompeleteStatus(time, true, miniClassCourses.get(i));
                            // Only the first course of each hour keeps the time flag: times 09:00,
                            // 09:30, 10:00 give hours 9, 9, 10 and flags true, false, true.
                            for (int j = 0; j < datas.size(); j++) {
                                if (time == datas.get(j).getCourseStartTime()) {
                                    compeleteStatus.setIsTimeFlag(false);
                                }
                            }
                            datas.add(compeleteStatus);
                        }
                        datas.get(0).setIsTimeFlag(true);
                        return datas;
                    }
                });
            }
        };

        recyclerViewDelegate.setListDataChangedCallback(new IOnListDataChangedListener<List<MiniClassCourse>>() {
            @Override
            public void onDataChanged(List<MiniClassCourse> data) {
                currentData = data;
            }
        });

        recyclerViewDelegate.onActivityCreate();
    }

    @Override
    public void update(boolean isNeedUpdate, int index) {
        // Reloads only when another page reported a change, so the page that caused the change
        // does not reload itself.
        if (isNeedUpdate && mVpIndex != index) {
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    }

    @Override
    public void loadData(boolean isRun, String day, int index, final String rolesStatus, String status) {
        // Search mode is recorded on every call, even when the index does not match this page.
        isSearchStyle = (!rolesStatus.equals(""));
        if (isRun && mVpIndex == index) {
            // Reloads only when the day, search text or status differs from what is loaded, so
            // repeated calls with the same values do nothing.
            if (!mCourseDate.equals(day)
                    || !mSearchParams.equals(rolesStatus)
                    || !mSearchStatus.equals(status)
                    ) {
                timeClickIsCurrent = false;
                mCourseDate = day;
                mSearchParams = rolesStatus;
                mSearchStatus = status;
                recyclerViewDelegate.loadDataImpl.reloadData();
                timeClickIsCurrent = true;
            }
        }
    }


    @Override
    public void loadData(boolean isRun, String day, int index) {
        // Without search arguments, search text and status become empty strings, which ends search
        // mode.
        loadData(isRun, day, index, "", "");
    }

    @Override
    public void startSearch(boolean isRun, int index) {
        // Shows the search tips state with no suggestions; both arguments are ignored.
        vu.getProgressListener().showSearchTips(Collections.EMPTY_LIST);
    }

    @Override
    public void closeSearch() {
        if (isSearchStyle) {
            // An empty result after a non-blank search shows the empty view; an empty list with no
            // search text leaves the current view as it is.
            if (vu.getAllData().isEmpty() && org.apache.commons.lang.StringUtils.isNotBlank(onUpdatingSearchParam)) {
                Drawable emptyDrawable = getContext().getResources().getDrawable(R.drawable.no_class);
                List<Integer> skipIds = new ArrayList<Integer>();
                vu.getProgressActivity().showEmpty(emptyDrawable, "数据列表为空", "没有数据哦", skipIds);
            } else if (!vu.getAllData().isEmpty()) {
                vu.getProgressActivity().showContent();
            }
        } else {
            vu.getProgressActivity().showContent();
        }
        // The search text is cleared before the reload so that the full day's list is fetched
        // again.
        mSearchParams = "";
        if(currentData!=null&&isSearchStyle){
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
        isSearchStyle = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSearchParamUpdate(String searchParam) {
        // Keeps the search text being typed; closeSearch uses it to decide whether an empty list
        // should show the empty view.
        onUpdatingSearchParam = searchParam;
    }

    @Override
    public void onShowTips(int position) {
        viewPagerIdex = position;
        if (mVpIndex == viewPagerIdex) {
        }
    }

    @Override
    public boolean isNeedNotifyUpdate() {
        // Lets the parent know that a course on this page was changed from its detail screen.
        return isNeedNotifyUpdate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate is released after the fragment's own teardown; it exists only if
        // onActivityCreated has run.
        recyclerViewDelegate.onDestroy();
    }


    @Override
    public void onChildFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        //只通知影响到的刷新

        //获取上次点击的位置

        if (requestCode == OtmClassCourseScheduleAdapter.REQUEST_CODE_COURSE_DETAILS
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.hasExtra("resut_Key_mccdresult")
                && OtmCourseDetailFragment.OTMResumt.UPDATE.equals(data.getSerializableExtra("resut_Key_mccdresult"))
                && viewPagerIdex == mVpIndex) {
            try {

                // The adapter's stored click position picks the row that opened the detail screen;
                // a position outside the current list throws and the result is ignored.
                CompeleteStatus compeleteStatus = vu.getAdapter().getDatas().get(((OtmClassCourseScheduleAdapter) vu.getAdapter()).getClickPosition());
                final OtmClassCourse classCourse = compeleteStatus.getOtmClassCourse();

                //课程审核状态为未审核时，标记提醒
                if (StringUtils.isEquals(classCourse.getAuditStatus(), "UNVALIDATE")) {
                    // Courses whose audit status is UNVALIDATE are marked with the remit flag.
                    classCourse.setRemit(true);
                }
                classCourse.setCourseStatusName(data.getStringExtra(OtmCourseDetailFragment.RESULT_KEY_STATUS_NAME));
                classCourse.setCourseStatus(data.getStringExtra(OtmCourseDetailFragment.RESULT_KEY_STATUS_VALUE));
                // The course is passed as the payload so that only the clicked row is rebound
                // instead of the whole list.
                vu.getAdapter().notifyItemChanged(OtmClassCourseScheduleAdapter.class.cast(vu.getAdapter()).getClickPosition(), classCourse);
                //发个通知跟父刷新

                isNeedNotifyUpdate = true;
                // The bus event carries this page's index, so update on the other pages reloads
                // those pages but not this one.
                XhBusProvider.SECOND.send(NotifyOneToManyCourseUpdateEvent.get(mVpIndex));

            } catch (IndexOutOfBoundsException e) {

            }

        }

    }
}
