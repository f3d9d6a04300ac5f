/*
 * Shows one tab of a view pager as a paged course list for one course kind, with each page fetched
 * through CourseHelper using this fragment's tab, date, role, search text and status. The host
 * calls loadData, startSearch and closeSearch on every page. Only the page whose pager index
 * matches the current index refetches. A search-tips recycler delegate owns paging, refresh and
 * the progress view, and its callServer reads the fields at call time, so they must be set before
 * reloadData runs. Results from course detail screens come back through
 * onChildFragmentActivityResult, which patches the clicked row in place instead of reloading the
 * list.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.quanodex.entity.Course;
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.oa.adapter.DoubleTCourseScheduleAdapter;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.BaseCourseListAdapter;
import com.quanodex.xinghuo.manager.adapter.MiniClassCourseScheduleAdapter2;
import com.quanodex.xinghuo.manager.adapter.OneToOneCourseScheduleAdapter2;
import com.quanodex.xinghuo.manager.adapter.OtmClassCourseScheduleAdapter;
import com.quanodex.xinghuo.manager.frg.course.doubleteacher.DoubleTCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.mini.MiniClassCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.otm.OtmCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.oto.OneToOneCourseDetailFragment;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.utils.IViewPagerChildFragmentActivityResult;
import com.quanodex.xinghuo.manager.vu.ICommonListSearchTipsVuDelegate;
import com.quanodex.xinghuo.manager.vu.course.CourseListFragmentVu;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calsadex.mvp.frg.BasePresenterFragment;

import org.apache.commons.lang.StringUtils;

import rx.Observable;

public class CourseListFragment extends BasePresenterFragment<CourseListFragmentVu> implements IChildCourseFragmentViewPagerLoadData, IViewPagerChildFragmentActivityResult {
    /**
     * Starts at the one-to-one tab and is replaced by the constructor or by the saved arguments.
     */
    private String mCurtab = CourseDatePickerFragment.CourseTabIndex.oto.Name;
    /**
     * loadData compares the incoming date with this field by equals, so a call with the same date,
     * search text and status does not refetch.
     */
    private String mCourseDate = DateUtil.getDate();
    private int mVpIndex;
    /**
     * Read by loadEndIsClearData, which returns its negation; loadData sets it false only around
     * its own reloadData call, so the delegate sees true only for that reload.
     */
    private boolean timeClickIsCurrent = true;
    private String mSearchStatus = SelectSearchCourseParamPopupWindow.SearchCourseParamEnum.All.getValue();
    /**
     * True while the last loadData carried non-empty search text; closeSearch uses it to decide
     * which page to show and whether to refetch.
     */
    private boolean isSearchStyle = false;
    private String mSearchParams = "";
    private String tips;
    /**
     * Pager index last passed to onShowTips; detail results update rows only when it equals
     * mVpIndex.
     */
    private int viewPagerIdex;
    private String mCurrentRoled;
    boolean firstTipDialogFlag = true;

    /**
     * Last list reported by the delegate; it stays null until the first load reports, and
     * closeSearch refetches only when it is set.
     */
    private List<Object> currentData;
    private IRecyclerViewSearchTipsDelegate recyclerViewDelegate;
    /**
     * Latest text from onSearchParamUpdate; if it is non-blank and the list is empty, closeSearch
     * shows the empty page.
     */
    private String onUpdatingSearchParam;
    private boolean isNeedNotifyUpdate = false;

    /**
     * Same as the three-argument constructor with empty tips.
     */
    public CourseListFragment(String tab, int vpIndex) {
        this(tab, vpIndex, "");
    }

    public CourseListFragment(String tab, int vpIndex, String tips) {
        mCurtab = tab;
        // The role id is fixed from the tab at construction. The no-argument constructor leaves it
        // null and the tab at the one-to-one default, unless arguments (a recreated copy) hold them.
        mCurrentRoled = CourseHelper.getInstance().getCurrentTabRoleId(mCurtab);
        mVpIndex = vpIndex;
        this.tips = tips;
        // Kept in the arguments too, so that the copy the system recreates shows the same tab.
        Bundle args = new Bundle();
        args.putString("tab", mCurtab);
        args.putString("currentRoled", mCurrentRoled);
        args.putInt("vpIndex", vpIndex);
        setArguments(args);
    }

    /**
     * Needed so Android can recreate the fragment; onCreate then restores tab, role and index from
     * the arguments.
     */
    public CourseListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tips are not stored in the arguments, so a recreated copy has tips left null.
        if (getArguments() != null) {
            mCurtab = getArguments().getString("tab");
            mCurrentRoled = getArguments().getString("currentRoled");
            mVpIndex = getArguments().getInt("vpIndex");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The vu's adapter must be a BaseCourseListAdapter or this cast throws; role and tab are
        // set on it before the delegate starts loading.
        BaseCourseListAdapter.class.cast(vu.getAdapter()).setStatusRoles(mCurrentRoled);
        BaseCourseListAdapter.class.cast(vu.getAdapter()).setTabName(mCurtab);


        (recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public boolean loadEndIsClearData() {
                return !timeClickIsCurrent;
            }

            @Override
            public Observable callServer(int pageNo, int pageSize) {
                return CourseHelper.getInstance().getCourseListData(mCurtab, pageSize, pageNo, mCourseDate, mCurrentRoled,
                        mSearchParams, mSearchStatus, vu, CourseListFragment.this);
            }
        }).setListDataChangedCallback(new IOnListDataChangedListener<List<Object>>() {
            @Override
            public void onDataChanged(List<Object> data) {
                currentData = data;
            }
        });
        // Starts the delegate only after both overrides and the listener are in place.
        recyclerViewDelegate.onActivityCreate();
    }

    @Override
    public void update(boolean isNeedUpdate, int index) {

        // The index argument is ignored; a reload happens only when the caller asks for one.
        if (isNeedUpdate) {
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    }

    @Override
    public void loadData(boolean isRun, String courseDate, int currentIndex, String searchParams, String searchStatus) {
        // searchParams must not be null, since equals is called on it; the flag is set even when
        // this page is not the current one.
        isSearchStyle = !searchParams.equals("");
        // For example, two different dates both more than two months back are each sent as
        // "1970-01-01". If the search text and status are also unchanged, the second call does not
        // refetch.
        if (isBefore(courseDate)) {
            //如果选中的时间早于今天且相差超过两个月,传给服务器的时间参数为1970-01-01
            courseDate = "1970-01-01";
        }
        // Pages that are not current keep their old fields, so when one of them becomes current,
        // the same call finds a difference and refetches.
        if (isRun && mVpIndex == currentIndex) {
            if (!mCourseDate.equals(courseDate) || !mSearchParams.equals(searchParams) || !mSearchStatus.equals(searchStatus)) {
                // The flag is false only while reloadData runs and is set back right after it.
                timeClickIsCurrent = false;
                mCourseDate = courseDate;
                mSearchParams = searchParams;
                mSearchStatus = searchStatus;
                recyclerViewDelegate.loadDataImpl.reloadData();//这里正式加载数据
                timeClickIsCurrent = true;
            }

        }
    }

    /**
     * 返回所选日期是否早于今天且相差超过两个月
     * @param timeString
     * @return
     */
    private boolean isBefore(String timeString) {
        // Both checks must pass. A month difference of exactly 2 gives false, so the real date is
        // sent.
        return DateUtil.compareTo(timeString, DateUtil.getDate()) && DateUtil.differentMonth(timeString, DateUtil.getDate()) > 2;
    }


    @Override
    public void loadData(boolean isRun, String courseDate, int currentIndex) {
        // Loads with empty search text and an empty status string.
        loadData(isRun, courseDate, currentIndex, "", "");
    }

    @Override
    public void startSearch(boolean isRun, int currentIndex) {
        // Both arguments are ignored; the tips view opens with an empty list.
        vu.getProgressListener().showSearchTips(Collections.emptyList());
    }

    @Override
    public void closeSearch() {
        // In search mode, an empty list with non-blank pending text shows the empty page and a
        // non-empty list shows the content. An empty list with blank text leaves the view as it
        // is. Outside search mode the content is always shown.
        if (isSearchStyle) {
            if (vu.getAllData().isEmpty() && StringUtils.isNotBlank(onUpdatingSearchParam)) {

                Drawable img = getContext().getResources().getDrawable(R.drawable.no_class);
                ArrayList<Integer> arrayList = new ArrayList<Integer>();

                vu.getProgressActivity().showEmpty(img, "数据列表为空", "没有数据哦", arrayList);
            } else if (!vu.getAllData().isEmpty()) {
                vu.getProgressActivity().showContent();
            }
        } else {
            vu.getProgressActivity().showContent();
        }


        // The search text is cleared before the reload, so callServer fetches without a search
        // filter, while the date and status are kept.
        mSearchParams = "";
        // Refetches only if a search was active and at least one load has reported data.
        if (currentData != null && isSearchStyle) {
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
        // Only stored here; closeSearch reads it.
        onUpdatingSearchParam = searchParam;
    }

    @Override
    public void onShowTips(int index) {
        viewPagerIdex = index;
    }


    @Override
    public boolean isNeedNotifyUpdate() {
        return isNeedNotifyUpdate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerViewDelegate != null) {
            // The delegate is null when onActivityCreated never ran.
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected Class<CourseListFragmentVu> getVuClass() {
        return CourseListFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
        // The vu gets the tab here, before onActivityCreated sets up the adapter.
        vu.setCurrentTab(mCurtab);
    }


    @Override
    public void onChildFragmentActivityResult(int requestCode, int resultCode, Intent data) {

        // All four branches use the mini-class request code. Each then checks its own result key,
        // its UPDATE value, that this page is the shown one, and the adapter type.
        if (requestCode == MiniClassCourseScheduleAdapter2.REQUEST_CODE_COURSE_DETAILS) {
            //小班课程
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("resut_Key_mccdresult") &&
                        MiniClassCourseDetailFragment.MCCDResult.UPDATE.equals(data.getSerializableExtra("resut_Key_mccdresult")) &&
                        viewPagerIdex == mVpIndex) {
                    try {
                        // An IndexOutOfBoundsException from the click position is swallowed, so
                        // the list stays as it was. A parcelable in the data extra replaces the
                        // row's course object.
                        if (vu.getAdapter() instanceof MiniClassCourseScheduleAdapter2) {//小班课程
                            // 更新 adapter 中对应的 course对象, 并刷新 数据
                            MiniClassCourse miniClassCourse = MiniClassCourseScheduleAdapter2.class.cast(vu.getAdapter()).getDatas().get(MiniClassCourseScheduleAdapter2.class.cast(vu.getAdapter()).getClickPosition()).getMiniClassCourse();
                            //小班课完成详情返回data
                            miniClassCourse = data.hasExtra("resut_Key_mccdresult_data") ? (MiniClassCourse) data.getParcelableExtra("resut_Key_mccdresult_data") : miniClassCourse;

                            // A course with audit status UNVALIDATE is marked as remitted; the
                            // same rule is applied in every branch.
                            if (StringUtils.equals(miniClassCourse.getAuditStatus(), "UNVALIDATE")) {
                                miniClassCourse.setRemit(true);
                            }
                            // getStringExtra returns null when the extra is absent, so a missing
                            // key clears the name or status.
                            miniClassCourse.setCourseStatusName(data.getStringExtra(MiniClassCourseDetailFragment.RESULT_KEY_STATUS_NAME));
                            miniClassCourse.setCourseStatus(data.getStringExtra(MiniClassCourseDetailFragment.RESULT_KEY_STATUS_VALUE));

                            // The row must be given the object back, because it may be the
                            // parcelable copy rather than the row's own instance.
                            int clickPosition = MiniClassCourseScheduleAdapter2.class.cast(vu.getAdapter()).getClickPosition();
                            (MiniClassCourseScheduleAdapter2.class.cast(vu.getAdapter())).getDatas().get(clickPosition).setMiniClassCourse(miniClassCourse);
                            // This call has no payload, unlike the one-to-one and one-to-many
                            // branches.
                            vu.getAdapter().notifyItemChanged(clickPosition);
                        }
                    } catch (IndexOutOfBoundsException e) {

                    }

                }

                //一对一
                if (data.hasExtra("resut_Key_Otocdresult") &&
                        OneToOneCourseDetailFragment.OTOCDResult.UPDATE.equals(data.getSerializableExtra("resut_Key_Otocdresult")) &&
                        viewPagerIdex == mVpIndex) {
                    // When a course id comes back, only a clicked row with the same id is updated.
                    // Without the id, the clicked row is updated unconditionally.
                    String courseID = null;
                    if (data.hasExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY)) {
                        courseID = data.getStringExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY);
                    }
                    try {
                        if (vu.getAdapter() instanceof OneToOneCourseScheduleAdapter2) {//一对一
                            Course course = OneToOneCourseScheduleAdapter2.class.cast(vu.getAdapter()).getDatas().get(OneToOneCourseScheduleAdapter2.class.cast(vu.getAdapter()).getClickPosition()).getCourse();
                            if (courseID != null) {
                                if (courseID.equals(course.getCourseId())) {
                                    if (StringUtils.equals(course.getAuditStatus(), "UNVALIDATE")) {
                                        course.setRemit(true);
                                    }
                                    course.setCourseStatusName(data.getStringExtra(OneToOneCourseDetailFragment.RESULT_KEY_STATUS_NAME));
                                    course.setCourseStatus(data.getStringExtra(OneToOneCourseDetailFragment.RESULT_KEY_STATUS_VALUE));
                                    // The changed course is passed as the payload, so the adapter
                                    // can bind just this change.
                                    vu.getAdapter().notifyItemChanged(OneToOneCourseScheduleAdapter2.class.cast(vu.getAdapter()).getClickPosition(), course);
                                }
                            } else {
                                if (StringUtils.equals(course.getAuditStatus(), "UNVALIDATE")) {
                                    course.setRemit(true);
                                }
                                course.setCourseStatusName(data.getStringExtra(OneToOneCourseDetailFragment.RESULT_KEY_STATUS_NAME));
                                course.setCourseStatus(data.getStringExtra(OneToOneCourseDetailFragment.RESULT_KEY_STATUS_VALUE));
                                vu.getAdapter().notifyItemChanged(OneToOneCourseScheduleAdapter2.class.cast(vu.getAdapter()).getClickPosition(), course);
                            }

                        }
                    } catch (IndexOutOfBoundsException e) {
                    }


                }

                //一对多
                if (data.hasExtra("resut_Key_otmccdresult") &&
                        OtmCourseDetailFragment.OTMResumt.UPDATE.equals(data.getSerializableExtra("resut_Key_otmccdresult")) &&
                        viewPagerIdex == mVpIndex) {
                    try {
                        // No replacement object is read here; the row's own course is changed in
                        // place, so no write-back is needed.
                        if (vu.getAdapter() instanceof OtmClassCourseScheduleAdapter) {//一对多
                            // 更新 adapter 中对应的 course 对象, 并刷新 数据
                            OtmClassCourse otmClassCourse = OtmClassCourseScheduleAdapter.class.cast(vu.getAdapter()).getDatas().get(OtmClassCourseScheduleAdapter.class.cast(vu.getAdapter()).getClickPosition()).getOtmClassCourse();
                            if (StringUtils.equals(otmClassCourse.getAuditStatus(), "UNVALIDATE")) {
                                otmClassCourse.setRemit(true);
                            }
                            otmClassCourse.setCourseStatusName(data.getStringExtra(OtmCourseDetailFragment.RESULT_KEY_STATUS_NAME));
                            otmClassCourse.setCourseStatus(data.getStringExtra(OtmCourseDetailFragment.RESULT_KEY_STATUS_VALUE));
                            vu.getAdapter().notifyItemChanged(OtmClassCourseScheduleAdapter.class.cast(vu.getAdapter()).getClickPosition(), otmClassCourse);
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }

                }

                //双师课程
                if (data.hasExtra("resut_Key_dccdresult") &&
                        DoubleTCourseDetailFragment.DTCDResult.UPDATE.equals(data.getSerializableExtra("resut_Key_dccdresult")) &&
                        viewPagerIdex == mVpIndex) {
                    try {
                        if (vu.getAdapter() instanceof DoubleTCourseScheduleAdapter) {//双师课程
                            // 更新 adapter 中对应的 course 对象, 并刷新 数据
                            DoubleTeacherCourse doubleClassCourse = DoubleTCourseScheduleAdapter.class.cast(vu.getAdapter()).getDatas().get(DoubleTCourseScheduleAdapter.class.cast(vu.getAdapter()).getClickPosition()).getDoubleClassCourse();

                            // As in the mini-class branch, a returned parcelable replaces the
                            // row's object, so it is written back below.
                            doubleClassCourse = data.hasExtra("resut_Key_dccdresult_data") ? (DoubleTeacherCourse) data.getParcelableExtra("resut_Key_dccdresult_data") : doubleClassCourse;
                            if (StringUtils.equals(doubleClassCourse.getAuditStatus(), "UNVALIDATE")) {
                                doubleClassCourse.setRemit(true);
                            }
                            doubleClassCourse.setCourseStatusName(data.getStringExtra(DoubleTCourseDetailFragment.RESULT_KEY_STATUS_NAME));
                            doubleClassCourse.setCourseStatus(data.getStringExtra(DoubleTCourseDetailFragment.RESULT_KEY_STATUS_VALUE));
                            int clickPosition = DoubleTCourseScheduleAdapter.class.cast(vu.getAdapter()).getClickPosition();

                            // Stores the possibly replaced object at the same click position that
                            // was read above.
                            DoubleTCourseScheduleAdapter.class.cast(vu.getAdapter()).getDatas().get(clickPosition).setDoubleClassCourse(doubleClassCourse);
                            vu.getAdapter().notifyItemChanged(clickPosition);
                        }
                    } catch (IndexOutOfBoundsException e) {

                    }

                }

            }
        }

    }

}
