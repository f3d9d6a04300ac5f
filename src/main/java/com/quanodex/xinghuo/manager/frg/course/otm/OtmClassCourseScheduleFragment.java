/*
 * Shows a one-to-many class schedule: a calendar widget sits above a ViewPager with one course
 * list tab per role the user holds. Date clicks, page switches, filter choices and search text are
 * all pushed to every child list that implements IChildCourseFragmentViewPagerLoadData. The child
 * is told whether it is visible, and gets the selected date, tab index, search text and filter
 * value. When the calendar reports a new week, courseDateStyleLoadImpl asks the server which dates
 * have classes and hands the result to the view. The result is cached in mCoursePeriodDateStyles
 * so it can be re-applied after a page switch. A bus subscription made in onCreate and released in
 * onDestroy turns NotifyOneToManyCourseUpdateEvent into update calls on the children.
 */
package com.quanodex.xinghuo.manager.frg.course.otm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.entity.CoursePeriodDateStyle;
import com.quanodex.xinghuo.manager.frg.course.CalenderWidgetsFragment;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import com.quanodex.xinghuo.manager.frg.course.CurrentRoleId;
import com.quanodex.xinghuo.manager.frg.course.ICalederItemClickListener;
import com.quanodex.xinghuo.manager.frg.course.IChildCourseFragmentViewPagerLoadData;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IViewPagerChildFragmentActivityResult;
import com.quanodex.xinghuo.manager.utils.NotifyOneToManyCourseUpdateEvent;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.course.otm.OtmCourseScheduleFragmentVu;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Besides serving as the calendar's click sink, it receives activity results, date changes, the
 * "today" button and banner search callbacks from the enclosing course screen.
 */
public class OtmClassCourseScheduleFragment extends BaseBannerOnePagePresenterFragment<OtmCourseScheduleFragmentVu> implements
        IFragmentOnActivityResult,//用于确保有关Fragment activity result
        IOnParamChangedListener<String>, //日期改变了
        CourseFragment.ITodayClick,
        CourseFragment.IBannerViewListener{

    /**
     * Assigned only inside the guarded branch of onActivityCreated; onParamChanged and todayClick
     * dereference it, so they depend on that branch having run first.
     */
    private CalenderWidgetsFragment calenderWidgetsFragment;
    /**
     * This field and the next one record the week range last reported by the calendar in
     * onItemDate.
     */
    private String currentWeekFirstStr;//开始日期
    private String currentWeekLastStr;//结束日期

    /* 日期相关变量 */
    private List<CoursePeriodDateStyle> mCoursePeriodDateStyles;
    /**
     * fragment与fragment之间要展示的时间
     */
    private String clickItemDateStr = "";

    /**
     * With the starting values true and false, defaultNoData ^ isLoadData is true, so
     * onActivityCreated builds the calendar and tabs; the branch runs only while exactly one of
     * the two is true.
     */
    private boolean defaultNoData = true;
    private boolean isLoadData = false;

    private IOnParamChangedListener<String> onParamChangedListener;

    /**
     * Kept so onDestroy can unsubscribe from the bus and stop events reaching a destroyed
     * fragment.
     */
    private Subscription notifyUpdateSubscription;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must exist
     * alongside the listener constructor.
     */
    public OtmClassCourseScheduleFragment(){

    }

    /**
     * Only this constructor sets onParamChangedListener; after the no-argument constructor,
     * calendar item clicks are not forwarded to it.
     */
    @SuppressLint("ValidFragment")
    public OtmClassCourseScheduleFragment(IOnParamChangedListener<String> onParamChangedListener) {
        this.onParamChangedListener = onParamChangedListener;
    }

    /**
     * 界面刷新的回调
     */
    private Action1 notifyUpdateListener = new Action1() {

        // Works in two passes so the combined flag is complete before any child is updated: if any
        // child reports isNeedNotifyUpdate, every child gets update(true, index). For example,
        // with two children where only the second returns true, both receive true.
        @Override
        public void call(Object obj) {
            if (obj instanceof NotifyOneToManyCourseUpdateEvent) {
                // Events that arrive after the activity or fragment is gone are dropped, so the
                // child fragment manager is not touched then.
                if (!LifeUtils.isDead(getActivity(), OtmClassCourseScheduleFragment.this)) {
                    boolean isNotifyUpdate = false;
                    for (Fragment fragment : getChildFragmentManager().getFragments()) {
                        if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                            isNotifyUpdate |=
                                    ((IChildCourseFragmentViewPagerLoadData) fragment).isNeedNotifyUpdate();
                        }
                    }

                    for (Fragment fragment : getChildFragmentManager().getFragments()) {
                        if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                            ((IChildCourseFragmentViewPagerLoadData) fragment)
                                    .update(isNotifyUpdate, ((NotifyOneToManyCourseUpdateEvent) obj).getIndex());
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to the SECOND bus for this fragment's whole lifetime; the listener filters
        // for the one event type it handles.
        notifyUpdateSubscription = XhBusProvider.SECOND.toObserverable().subscribe(notifyUpdateListener);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Picks the first role as the selected tab; if getOtmRoles returns an empty array, the
            // index throws and the failure is ignored.
            CourseHelper.getInstance().setCurrentOneTomanyCourseSelectTab(statusParam[0]);
        } catch (Exception ignored) { }

        // A single role would give one tab, so the tab strip is hidden.
        if (CourseHelper.getInstance().getOtmRoles().length == 1) {
            vu.getTabsLayout().setVisibility(View.GONE);
        }

        if (defaultNoData ^ isLoadData) {
            // The calendar sends its date clicks and week ranges to calederItemClickImpl.
            calenderWidgetsFragment = new CalenderWidgetsFragment(calederItemClickImpl);
            FragmentTransaction fm = getChildFragmentManager().beginTransaction().add(R.id.item_emptyContent, calenderWidgetsFragment)
                    .show(calenderWidgetsFragment);
            fm.commit();


            StandarFragmentPagerAdapter mPagerFragmentAdapter = new StandarFragmentPagerAdapter(getChildFragmentManager());

            if (CourseHelper.getInstance().isOneToManyTeacherRole()) {
                // Each tab gets its position from getCount() before it is added, so the teacher
                // tab is 0 and the study-manager tab is 1, or 0 when it is the only one.
                mPagerFragmentAdapter.addFragment(new OtmClassCourseListFragment(CurrentRoleId.TEACHERATTENDANCE.Value,
                        mPagerFragmentAdapter.getCount(),
                        CurrentRoleId.TEACHERATTENDANCE.Name), CurrentRoleId.TEACHERATTENDANCE.Name);
            }


            if (CourseHelper.getInstance().isOneToManyStudyManagerRole()) {
                mPagerFragmentAdapter.addFragment(new OtmClassCourseListFragment(CurrentRoleId.CLASSTEACHERDEDUCTION.Value,
                        mPagerFragmentAdapter.getCount(),
                        "班主任扣费"), CurrentRoleId.CLASSTEACHERDEDUCTION.Name);
            }


            vu.getViewPager().setAdapter(mPagerFragmentAdapter);
            // A limit of 3 keeps every tab's fragment alive, so the broadcast loops also reach
            // pages that are not on screen and pass them false as the visibility flag.
            vu.getViewPager().setOffscreenPageLimit(3);
            vu.getmTabLayout().setupWithViewPager(vu.getViewPager());
            vu.getViewPager().addOnPageChangeListener(viewPagerChangeListener);
        }

        // Wired whether or not the tabs were built, so filter changes still reach any child
        // present.
        vu.initSearchParamLayout(selectCourseParamCallBack);
    }

    /*通知子fragment按当前条件加载数据*/
    private void notityViewPagerChildFragmentLoadData() {
        // Every matching child gets the same date, tab index, search text and filter value. Only
        // the first argument differs, marking whether that child is currently visible. onShowTips
        // follows each load with the same tab index.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if (fragment.isVisible()) {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).loadData(true, clickItemDateStr,
                            vpIndex, searchParam, mSearchCourseParamEnum.getValue());
                } else {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).loadData(false, clickItemDateStr,
                            vpIndex, searchParam, mSearchCourseParamEnum.getValue());
                }
                ((IChildCourseFragmentViewPagerLoadData) fragment).onShowTips(vpIndex);
            }
        }
    }

    @Override
    protected Class<OtmCourseScheduleFragmentVu> getVuClass() {
        return OtmCourseScheduleFragmentVu.class;
    }

    /**
     * 日历上的事件点和数据点击事件
     */
    private ICalederItemClickListener.ICalederItemClickImpl calederItemClickImpl = new ICalederItemClickListener.ICalederItemClickImpl() {
        /** Item时间点击事件 */
        @Override
        public void onItemClick(String itemDateStr) {
            // Clicking the already selected date does nothing. The field starts as "", so the
            // first click on any non-empty date goes through. The outside listener is told before
            // the field changes.
            if (!clickItemDateStr.equals(itemDateStr)) {
                if (onParamChangedListener != null) {
                    onParamChangedListener.onParamChanged(itemDateStr);
                }
                clickItemDateStr = itemDateStr;
                notityViewPagerChildFragmentLoadData();
            }
        }

        @Override
        public void onItemDate(String firstStr, String endStr) {
            // Date styles are fetched once per week start. mStyleFirstStr starts null, so the
            // first report always loads. Reporting the same start again, even with a different
            // end, is skipped.
            if (!firstStr.equals(mStyleFirstStr)) {
                currentWeekFirstStr = firstStr;
                currentWeekLastStr = endStr;
                courseDateStyleLoadImpl.loadData(firstStr, endStr);
                mStyleFirstStr = firstStr;
            }
        }
    };

    /**
     * 已加载课程日期样式的起始日期
     */
    private String mStyleFirstStr;

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Only visible children that accept activity results are handled. When the result carries
        // UPDATE under "resut_Key_mccdresult", the stored week is reloaded before the result is
        // forwarded, so the calendar marks reflect the change.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IViewPagerChildFragmentActivityResult
                    && fragment.isVisible()) {
                if (data != null
                        && data.hasExtra("resut_Key_mccdresult")
                        && OtmCourseDetailFragment.OTMResumt.UPDATE.equals(data.getSerializableExtra("resut_Key_mccdresult"))) {
                    courseDateStyleLoadImpl.reloadData();
                }

                IViewPagerChildFragmentActivityResult.class
                        .cast(fragment).onChildFragmentActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Page shown before the latest selection; starts at 0, matching the first tab.
     */
    private int lastVpIndex;

    /**
     * ViewPager页面切换事件
     */
    private ViewPager.SimpleOnPageChangeListener viewPagerChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Indexes statusParam by page position, so the role array needs at least as many
            // entries as there are pages.
            CourseHelper.getInstance().setCurrentOneTomanyCourseSelectTab(statusParam[position]);
            vpIndex = position;
            notityViewPagerChildFragmentLoadData();
            // The cached styles are re-applied only on a real page change. Before the first server
            // response they are still null, and any exception from the view is printed and
            // swallowed.
            if (lastVpIndex != position) {
                try {
                    vu.setCoursePeriodDateStyles(mCoursePeriodDateStyles);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lastVpIndex = vpIndex;
        }
    };
    /**
     * viewpager下标
     */
    private int vpIndex = 0;

    /*引用 CourseHelper 中的状态值*/
    public String[] statusParam = CourseHelper.getInstance().getOtmRoles();

    @Override
    public void onParamChanged(String param) {
        // A date chosen elsewhere is passed to the calendar, which may then report it back through
        // onItemClick.
        calenderWidgetsFragment.onSearchDateListener(param);
    }

    @Override
    public void todayClick() {
        calenderWidgetsFragment.onToDayClick();
    }

    // ================ 查询参数 =====================

    private SelectSearchCourseParamPopupWindow.SearchCourseParamEnum mSearchCourseParamEnum = SelectSearchCourseParamPopupWindow.SearchCourseParamEnum.All;

    private SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack selectCourseParamCallBack = new SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack() {
        @Override
        public void onCouseParamSelect(SelectSearchCourseParamPopupWindow.SearchCourseParamEnum searchCourseParamEnum) {
            if (searchCourseParamEnum != null) {
                mSearchCourseParamEnum = searchCourseParamEnum;
                // The tip label is updated only when the view and its tips holder exist; the
                // reload below runs regardless.
                if (vu != null && vu.getSelectDataTips() != null)
                    vu.getSelectDataTips().paramTv.setText(mSearchCourseParamEnum.getName());
                notityViewPagerChildFragmentLoadData();
            }
        }
    };

    @Override
    public void onStartSearchButtonClick() {
        // Each matching child starts its search with the current tab index, flagged true only when
        // it is visible.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if (fragment.isVisible()) {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).startSearch(true, vpIndex);
                } else {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).startSearch(false, vpIndex);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The date-style request observer and the bus subscription are both released before
        // super.onDestroy, so no callback reaches the view afterwards.
        courseDateStyleLoadImpl.onDestroy();
        if (notifyUpdateSubscription != null) {
            notifyUpdateSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onCloseSearchButtonClick() {
        // Every matching child gets closeSearch, whatever its visibility.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if (fragment.isVisible()) {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).closeSearch();
                } else {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).closeSearch();
                }
            }
        }
    }

    /*搜素参数请求变量*/
    private String searchParam = "";
    /*搜索数据*/
    @Override
    public void searchContent(String content) {
        // Stores the text and reloads children with it, using the current date, tab and filter.
        searchParam = content;
        notityViewPagerChildFragmentLoadData();
    }

    @Override
    public void onSearchParamsUpdate(String searchParams) {
        // Stores the text and forwards it, but triggers no reload; the next broadcast load will
        // carry it.
        searchParam = searchParams;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if (fragment.isVisible()) {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).onSearchParamUpdate(searchParams);
                } else {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).onSearchParamUpdate(searchParams);
                }
            }
        }
    }

    /**
     * Remembers the last requested range so reloadData and a re-login can repeat it. The
     * placeholder styles SERVER_COURSEPERIOD are shown at once. The server request then runs on a
     * new thread, and its result comes back on the main thread.
     */
    private ILoadData.SimpleLoadData courseDateStyleLoadImpl = new ILoadData.SimpleLoadData() {

        private String startDate;
        private String endDate;

        @Override
        public void reloadData() {
            // Before any loadData call, both dates are null and are passed on as null.
            loadData(startDate, endDate);
        }

        @Override
        public void loadData(Object... objects) {
            // The first two arguments must be Strings: a wrong type throws ClassCastException, and
            // fewer than two throws ArrayIndexOutOfBoundsException.
            startDate = String.class.cast(objects[0]);
            endDate = String.class.cast(objects[1]);

            if (vu != null) {
                vu.setCoursePeriodDateStyles(CourseFragment.SERVER_COURSEPERIOD);
            } else {
                // When the view is not ready, the placeholder is tried once more after 1000 ms; if
                // the view is still null, that attempt is silently dropped.
                ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            vu.setCoursePeriodDateStyles(CourseFragment.SERVER_COURSEPERIOD);
                        } catch (NullPointerException ignored) {
                        }
                    }
                }, 1000L);
            }

            // The query uses the current user's token and id plus the stored range.
            ManagerApi.getIns().checkHasOtmClassForPeriodDate(
                    StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                    AppHelper.getIUser().getUserId(),
                    startDate, endDate)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observable);
        }

        public ObserverImpl<? super List<CoursePeriodDateStyle>> observable =
                new ObserverImpl<List<CoursePeriodDateStyle>>(getActivity()) {
                    @Override
                    public void onReLoginCallback() {
                        // After logging in again, the same week range is requested once more.
                        loadData(startDate, endDate);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(List<CoursePeriodDateStyle> coursePeriodDateStyles) {
                        // The result is cached for reuse on page switches and then drawn, but only
                        // while the fragment is alive.
                        if (!LifeUtils.isDead(getActivity(), OtmClassCourseScheduleFragment.this)) {
                            mCoursePeriodDateStyles = coursePeriodDateStyles;
                            vu.setCoursePeriodDateStyles(coursePeriodDateStyles);
                        }
                    }
                };

        @Override
        public void onDestroy() {
            // Forwards destruction to the observer so a response arriving afterwards is handled by
            // its own teardown logic.
            observable.onDestroy();
        }
    };
}
