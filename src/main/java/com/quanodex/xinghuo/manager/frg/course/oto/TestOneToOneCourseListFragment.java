/*
 * A view-pager page that lists one-to-one courses for one course role on one date, filtered by
 * search text and course status. In onActivityCreated a list delegate is built that fetches pages
 * of courses from the server. Each response becomes rows grouped by start hour, with completed and
 * total counts, and every delivered list is kept in currentData. The parent calls loadData,
 * update, startSearch and closeSearch to change the date or search state and trigger reloads, and
 * most calls are gated by this page's index. Results from the course detail screen patch the
 * clicked row in place and broadcast an update event.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.quanodex.xinghuo.manager.adapter.OneToOneCourseScheduleAdapter2;
import com.quanodex.entity.Course;
import com.quanodex.xinghuo.manager.frg.course.IChildCourseFragmentViewPagerLoadData;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.utils.IViewPagerChildFragmentActivityResult;
import com.quanodex.xinghuo.manager.utils.NotifyCourseUpdateEvent;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseListFragmentVu;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TestOneToOneCourseListFragment extends BasePresenterFragment<OneToOneCourseListFragmentVu>
        implements IChildCourseFragmentViewPagerLoadData, IViewPagerChildFragmentActivityResult {
    /**
     * Created in onActivityCreated; every reload, load and destroy call here goes through it.
     */
    private IRecyclerViewSearchTipsDelegate<OneToOneCourseScheduleAdapter2.CompeleteStatus> recyclerViewDelegate;
    /**
     * Starts at the date DateUtil.getDate returns and is replaced only when loadData sees a
     * changed date.
     */
    private String mCourseDate = DateUtil.getDate();
    /**
     * False only while loadData's reloadData call runs, so loadEndIsClearData answers true for a
     * load started there.
     */
    private boolean timeClickIsCurrent = true;
    private String mSearchParams = "";
    private String mSearchStatus = SelectSearchCourseParamPopupWindow.SearchCourseParamEnum.All.getValue();
    private String mCurrentRoled;//当前课程角色
    private int mVpIndex;//当前fragmentIndex
    /**
     * Index of the page last reported by onShowTips, compared with mVpIndex before a detail result
     * is applied.
     */
    private int viewPagerIdex;
    private String onUpdatingSearchParam;
    /**
     * Last list the delegate delivered; a non-null value tells closeSearch that a list has loaded
     * at least once.
     */
    private List<OneToOneCourseScheduleAdapter2.CompeleteStatus> currentData;
    /**
     * Set by loadData whenever the search text is non-empty, and cleared at the end of
     * closeSearch.
     */
    private boolean isSearchStyle = false;

    private IOnListDataChangedListener<String> mListDataChangedListener;

    public TestOneToOneCourseListFragment() {
    }

    public TestOneToOneCourseListFragment(String currentRoled, int vpIndex) {
        this.mCurrentRoled = currentRoled;
        this.mVpIndex = vpIndex;
        // Also in the arguments: the system recreates the page by the no-argument constructor.
        Bundle args = new Bundle();
        args.putString("currentRoled", currentRoled);
        args.putInt("vpIndex", vpIndex);
        setArguments(args);
    }

    public TestOneToOneCourseListFragment(String currentRoled, int vpIndex, String tips) {
        this(currentRoled, vpIndex);
    }

    /**
     * With an empty bundle, onCreate reads a null role and index 0.
     */
    public static TestOneToOneCourseListFragment newInstance() {
        Bundle args = new Bundle();
        TestOneToOneCourseListFragment fragment = new TestOneToOneCourseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TestOneToOneCourseListFragment(String currentRoled, int vpIndex, IOnListDataChangedListener<String> iOnListDataChangedListener) {
        this(currentRoled, vpIndex);
        this.mListDataChangedListener = iOnListDataChangedListener;
    }

    @Override
    protected Class<OneToOneCourseListFragmentVu> getVuClass() {
        return OneToOneCourseListFragmentVu.class;
    }

    /**
     * Restores the role and page index from the arguments, so a page recreated through the
     * no-argument constructor gets the same values.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCurrentRoled = getArguments().getString("currentRoled");
            mVpIndex = getArguments().getInt("vpIndex");
        }
    }

    @Override
    protected void onVuCreate() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((OneToOneCourseScheduleAdapter2) vu.getAdapter()).setStatusRoles(mCurrentRoled);
        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<OneToOneCourseScheduleAdapter2.CompeleteStatus>(
                vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(),
                this, vu.getAdapter()) {

            // True when the load was started by a date, search or status change in loadData.
            @Override
            public boolean loadEndIsClearData() {
                return !timeClickIsCurrent;
            }

            @Override
            public Observable<List<OneToOneCourseScheduleAdapter2.CompeleteStatus>> callServer(int pageNo, int pageSize) {
                // Sends the token, page size, page number, date, role, search text and status; the
                // date, search and status fields are read at call time, so a reload uses the
                // values loadData just stored.
                return ManagerApi.getIns().getCourseList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize, pageNo, mCourseDate, mCurrentRoled, mSearchParams, mSearchStatus)
                        .filter(new Func1<List<Course>, Boolean>() {
                            @Override
                            public Boolean call(List<Course> courses) {
                                // On every response, while the activity and fragment are alive,
                                // the adapter is released before new rows arrive.
                                if (!LifeUtils.isDead(TestOneToOneCourseListFragment.this.getActivity(), TestOneToOneCourseListFragment.this)
                                        && vu != null
                                        && vu.getAdapter() != null
                                        && vu.getAdapter() instanceof OneToOneCourseScheduleAdapter2) {
                                    ((OneToOneCourseScheduleAdapter2) vu.getAdapter()).release();
                                }
                                // Empty responses are dropped here, so the map below always gets
                                // at least one course and datas.get(0) has an element.
                                return !CollectionUtils.isEmpty(courses);
                            }
                        }).map(new Func1<List<Course>, List<OneToOneCourseScheduleAdapter2.CompeleteStatus>>() {
                            @Override
                            public List<OneToOneCourseScheduleAdapter2.CompeleteStatus> call(List<Course> courses) {
                                List<OneToOneCourseScheduleAdapter2.CompeleteStatus> datas = new ArrayList<>();
                                int mcompelete = 0;//完成数
                                int mtotal = 0;//总数
                                for (int i = 0; i < courses.size(); i++) {
                                    Course course = courses.get(i);
                                    CourseStatusHelp courseStatusHelp = new CourseStatusHelp(course.getCourseStatus(), CourseHelper.getInstance().getCurrentCourseSelectTab());
                                    courseStatusHelp.coursecompeleteExecutor();
                                    // Takes the hour from the first two characters of the start
                                    // time, e.g. "09:30" gives 9; a time that does not start with
                                    // two digits throws NumberFormatException.
                                    int time = Integer.parseInt(course.getCourseStartTime().substring(0, 2));
                                    mtotal++;
                                    if (courseStatusHelp.getCompeleteStatus()) {
                                        mcompelete++;
                                    }
                                    // Each row starts with a total of 1 and a completed count of 1
                                    // or 0 for its own course.
                                    OneToOneCourseScheduleAdapter2.CompeleteStatus compeleteStatus = new OneToOneCourseScheduleAdapter2.CompeleteStatus(time, mcompelete, mtotal, course);
                                    // Each earlier row with the same hour gets one more to its
                                    // total, and one more completed if this course is complete;
                                    // this row gets the same bumps once per earlier match. For
                                    // example, two complete courses at 9 give a first row of (1 of
                                    // 1); the second starts at (1 of 1), then both rows become (2
                                    // of 2).
                                    for (int j = 0; j < datas.size(); j++) {
                                        if (time == datas.get(j).getCourseStartTime()) {
                                            datas.get(j).setTotalNumAdd();
                                            compeleteStatus.setTotalNumAdd();
                                            // Rows that share an hour with an earlier row are
                                            // marked as not starting a new time group.
                                            compeleteStatus.setIsTimeFlag(false);
                                            if (courseStatusHelp.getCompeleteStatus()) {
                                                datas.get(j).setCompeleteNumAdd();
                                                compeleteStatus.setCompeleteNumAdd();
                                            }
                                        }
                                    }
                                    datas.add(compeleteStatus);
                                    // The counters are reset so every course's row starts from its
                                    // own counts.
                                    mcompelete = 0;
                                    mtotal = 0;
                                }
                                // The first row always starts a time group.
                                datas.get(0).setIsTimeFlag(true);
                                return datas;
                            }
                        })
                        ;
            }
        };
        // Keeps the latest delivered list for closeSearch.
        recyclerViewDelegate.setListDataChangedCallback(new IOnListDataChangedListener<List<OneToOneCourseScheduleAdapter2.CompeleteStatus>>() {
            @Override
            public void onDataChanged(List<OneToOneCourseScheduleAdapter2.CompeleteStatus> data) {
                currentData = data;
            }
        });
        // Must come after the callback above is set, so the first load already reports its data.
        recyclerViewDelegate.onActivityCreate();
    }


    @Override
    public void update(boolean isNeedUpdate, int index) {
        // Reloads only when another page, not this one, asked for the update.
        if (isNeedUpdate && mVpIndex != index) {
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    }

    /**
     * 更新参数加载列表
     *
     * @param isRun        是否执行
     * @param courseDate   日期
     * @param searchParams 学员搜索参数
     * @param searchStatus 上课状态
     */
    @Override
    public void loadData(boolean isRun, String courseDate, int currentIndex, String searchParams, String searchStatus) {
        // searchParams must be non-null, or equals throws NullPointerException.
        isSearchStyle = searchParams.equals("") ? false : true;
        // Reloads only when this is the current page and at least one of date, search text or
        // status differs from the stored values; identical calls do nothing.
        if (isRun && mVpIndex == currentIndex && (!mCourseDate.equals(courseDate) || !mSearchParams.equals(searchParams) || !mSearchStatus.equals(searchStatus))) {
            timeClickIsCurrent = false;
            mCourseDate = courseDate;
            mSearchParams = searchParams;
            mSearchStatus = searchStatus;
            recyclerViewDelegate.loadDataImpl.reloadData();
            timeClickIsCurrent = true;
        }
    }

    /**
     * 不含有搜索参数加载列表
     *
     * @param isRun      是否执行
     * @param courseDate 日期
     */
    @Override
    public void loadData(boolean isRun, String courseDate, int currentIndex) {
        // Passes empty search text and an empty status, so the stored status is replaced by an
        // empty one when anything else changed.
        this.loadData(isRun, courseDate, currentIndex, "", "");
    }

    @Override
    public void startSearch(boolean isRun, int currentIndex) {
        // Shows the search tips with no ids; isRun and currentIndex are not used.
        vu.getProgressListener().showSearchTips(Collections.<Integer>emptyList());
    }

    @Override
    public void closeSearch() {
        if (isSearchStyle) {
            // In search mode the empty view appears only if non-blank text was typed through
            // onSearchParamUpdate; an empty list with blank text leaves the view as it is.
            if (vu.getAllData().isEmpty() && org.apache.commons.lang.StringUtils.isNotBlank(onUpdatingSearchParam)) {
                Drawable emptyDrawable = TestOneToOneCourseListFragment.this.getContext().getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.no_class);
                List<Integer> skipIds = new ArrayList<Integer>();
                vu.getProgressActivity().showEmpty(emptyDrawable, "数据列表为空", "没有数据哦", skipIds);
            } else if (!vu.getAllData().isEmpty()) {
                vu.getProgressActivity().showContent();
            }
        } else {
            if (vu.getAllData().isEmpty()) {
                Drawable emptyDrawable = TestOneToOneCourseListFragment.this.getContext().getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.no_class);
                List<Integer> skipIds = new ArrayList<Integer>();
                vu.getProgressActivity().showEmpty(emptyDrawable, "数据列表为空", "没有数据哦", skipIds);
            } else {
                vu.getProgressActivity().showContent();
            }
        }
        //关闭窗口时重置搜索参数
        mSearchParams = "";
        // Reloads only if a list has loaded before and this page was in search mode.
        if (currentData != null && isSearchStyle) {
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
        isSearchStyle = false;
    }

    @Override
    public void onSearchParamUpdate(String searchParam) {
        this.onUpdatingSearchParam = searchParam;
    }

    @Override
    public void onShowTips(int index) {
        this.viewPagerIdex = index;
    }

    @Override
    public boolean isNeedNotifyUpdate() {
        // Becomes true after a detail result is applied; nothing shown here sets it back to false.
        return isNeedNotifyUpdate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerViewDelegate.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private boolean isNeedNotifyUpdate = false;

    @Override
    public void onChildFragmentActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Only the detail screen's request code with a RESULT_OK result carrying data is
        // handled.
        if (requestCode == OneToOneCourseScheduleAdapter2.REQUEST_CODE_COURSE_DETAILS && resultCode == Activity.RESULT_OK && null != data) {
            // Applied only for the UPDATE result and only while the shown page is this one.
            if (data.hasExtra("resut_Key_Otocdresult") && OneToOneCourseDetailFragment.OTOCDResult.UPDATE.equals(data.getSerializableExtra("resut_Key_Otocdresult")) && viewPagerIdex == mVpIndex) {

                try {
                    // Takes the course of the row last clicked in the adapter and patches it in
                    // place, with no server reload.
                    Course itemData = vu.getAdapter().getDatas().get(((OneToOneCourseScheduleAdapter2) vu.getAdapter()).getClickPosition()).getCourse();

                    // A course whose audit status is "UNVALIDATE" is marked with setRemit(true).
                    if (StringUtils.isEquals(itemData.getAuditStatus(), "UNVALIDATE")) {
                        itemData.setRemit(true);
                    }
                    itemData.setCourseStatusName(data.getStringExtra(OneToOneCourseDetailFragment.RESULT_KEY_STATUS_NAME));
                    itemData.setCourseStatus(data.getStringExtra(OneToOneCourseDetailFragment.RESULT_KEY_STATUS_VALUE));
                    // Passes the course as the payload so only the clicked row is redrawn.
                    vu.getAdapter().notifyItemChanged(((OneToOneCourseScheduleAdapter2) vu.getAdapter()).getClickPosition(), itemData);
                    isNeedNotifyUpdate = true;
                    // Tells the other pages that the course changed, tagged with this page's
                    // index.
                    XhBusProvider.SECOND.send(NotifyCourseUpdateEvent.get(mVpIndex));
                } catch (IndexOutOfBoundsException e) {}

            }
        }
    }
}
