/*
 * Hosts a week calendar above a ViewPager of mini-class course list pages, with one page for each
 * of two roles the user may hold, and passes every change of date, tab, search text or search
 * filter down to those pages. Calendar clicks, page switches and search input update the shared
 * fields clickItemDateStr, vpIndex, searchParam and mSearchCourseParamEnum. They then call
 * notityViewPagerChildFragmentLoadData, which sends the whole set to each child implementing
 * IChildCourseFragmentViewPagerLoadData. When the calendar reports a new week,
 * courseDateStyleLoadImpl fetches per-date styles from ManagerApi for the view. A bus subscription
 * opened in onCreate and closed in onDestroy relays NotifyMiniCourseUpdateEvent to the children.
 */
package com.quanodex.xinghuo.manager.frg.course.mini;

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
import com.quanodex.xinghuo.manager.utils.NotifyMiniCourseUpdateEvent;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.course.mini.MiniClassCourseScheduleFragmentVu;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the listener for activity results forwarded from the host, search date changes, the
 * today button and the banner's search buttons.
 */
public class MiniClassCourseScheduleFragment extends BaseBannerOnePagePresenterFragment<MiniClassCourseScheduleFragmentVu> implements
        IFragmentOnActivityResult,
        IOnParamChangedListener<String>,
        CourseFragment.ITodayClick,
        CourseFragment.IBannerViewListener {
    /**
     * Starts empty, so the first calendar click on a non-empty date counts as a change and
     * triggers a load, while a repeated click on the same date is ignored.
     */
    private String clickItemDateStr = "";

    private CalenderWidgetsFragment calenderWidgetsFragment;
    /**
     * With these initial values true and false, the XOR in onActivityCreated is true, so the
     * calendar and pager get built.
     */
    private boolean defaultNoData = true;
    private boolean isLoadData = false;
    /**
     * Set only by the one-argument constructor; when the no-argument constructor is used it stays
     * null and calendar clicks are not forwarded upward.
     */
    private IOnParamChangedListener<String> onParamChangedListener;
    private Subscription busSubscription;


    public MiniClassCourseScheduleFragment() {
    }

    @SuppressLint("ValidFragment")
    public MiniClassCourseScheduleFragment(IOnParamChangedListener<String> onParamChangedListener) {
        this.onParamChangedListener = onParamChangedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is kept so onDestroy can unsubscribe it.
        busSubscription = XhBusProvider.SECOND.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Events that arrive after the activity or this fragment is gone are dropped.
                if (!LifeUtils.isDead(getActivity(), MiniClassCourseScheduleFragment.this)) {
                    if (o instanceof NotifyMiniCourseUpdateEvent) {
                        boolean isNotifyUpdate = false;
                        // The first pass ORs together whether any child needs an update, so that
                        // in the second pass every child gets the same flag; if one of two
                        // children returns true, both receive update(true, index).
                        for (Fragment f : getChildFragmentManager().getFragments()) {
                            if (f instanceof IChildCourseFragmentViewPagerLoadData) {
                                isNotifyUpdate |= IChildCourseFragmentViewPagerLoadData.class.cast(f).isNeedNotifyUpdate();
                            }
                        }
                        for (Fragment f : getChildFragmentManager().getFragments()) {
                            if (f instanceof IChildCourseFragmentViewPagerLoadData) {
                                IChildCourseFragmentViewPagerLoadData.class.cast(f)
                                        .update(isNotifyUpdate,
                                                NotifyMiniCourseUpdateEvent.class.cast(o).getIndex()
                                        );
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            //默认小班tab选中第一项
            CourseHelper.getInstance().setCurrentMiniClassCourseSelectTab(statusParam[0]);
        } catch (Exception e) {

        }
        //只有一个tab时，不显示tab栏
        if (CourseHelper.getInstance().getMiniRoles().length == 1) {
            vu.getTabsLayout().setVisibility(View.GONE);
        }
        if (defaultNoData ^ isLoadData) {
            //1.加载日历
            calenderWidgetsFragment = new CalenderWidgetsFragment(calederItemClickImpl);
            FragmentTransaction fm = getChildFragmentManager().beginTransaction()
                    .add(R.id.item_emptyContent, calenderWidgetsFragment)
                    .show(calenderWidgetsFragment);
            fm.commit();

            //2.加载viewpager
            //按当前角色创建fragment
            StandarFragmentPagerAdapter mPagerFragmentAdapter = new StandarFragmentPagerAdapter(this.getChildFragmentManager());
            if (CourseHelper.getInstance().isMiniTeacherRole()) {
                // The page index passed is the adapter count before adding, so the teacher page is
                // 0 and the study manager page is 1 when both roles exist, or 0 when it is alone;
                // this index matches the vpIndex later sent to the children.
                mPagerFragmentAdapter.addFragment(new MiniClassCourseListFragment(CurrentRoleId.TEACHERATTENDANCE.Value, mPagerFragmentAdapter.getCount(), CurrentRoleId.TEACHERATTENDANCE.Name), CurrentRoleId.TEACHERATTENDANCE.Name);
            }
            if (CourseHelper.getInstance().isMiniStudyManagerRole()) {
                mPagerFragmentAdapter.addFragment(new MiniClassCourseListFragment(CurrentRoleId.CLASSTEACHERDEDUCTION.Value, mPagerFragmentAdapter.getCount(), "班主任扣费"), CurrentRoleId.CLASSTEACHERDEDUCTION.Name);
            }
            vu.getViewPager().setAdapter(mPagerFragmentAdapter);
            // A limit of 3 keeps both possible pages alive, so loops over the child fragments
            // reach each page, not only the shown one.
            vu.getViewPager().setOffscreenPageLimit(3);
            vu.getmTabLayout().setupWithViewPager(vu.getViewPager());
            vu.getViewPager().addOnPageChangeListener(viewPagerChangeListener);
        }
        //添加自定义的搜索框,搜索
        vu.initSearchParamLayout(selectCourseParamCallBack);
    }

    private ICalederItemClickListener.ICalederItemClickImpl calederItemClickImpl = new ICalederItemClickListener.ICalederItemClickImpl() {
        @Override
        public void onItemClick(String itemDateStr) {
            // Reacts only when the date differs from the last one clicked.
            if (!MiniClassCourseScheduleFragment.this.clickItemDateStr.equals(itemDateStr)) {
                // 回调通知父类相应其他子vu
                if (onParamChangedListener != null) {
                    onParamChangedListener.onParamChanged(itemDateStr);
                }
                // Stored before notifying, so the children receive the new date.
                MiniClassCourseScheduleFragment.this.clickItemDateStr = itemDateStr;
                notityViewPagerChildFragmentLoadData();
            }
        }

        @Override
        public void onItemDate(String currentFirstStr, String currentEndStr) {
            // A new week is detected by its start date alone; repeated callbacks for the same week
            // do not trigger another fetch.
            if (!currentFirstStr.equals(mStyleFirstStr)) {
                MiniClassCourseScheduleFragment.this.currentWeekFirstStr = currentFirstStr;
                MiniClassCourseScheduleFragment.this.currentWeekLastStr = currentEndStr;
                courseDateStyleLoadImpl.loadData(currentFirstStr, currentEndStr);
                mStyleFirstStr = currentFirstStr;
            }
        }
    };

    private int vpIndex = 0;
    /**
     * Defaults to 0, matching the first page.
     */
    private int lastVpIndex;
    private List<CoursePeriodDateStyle> mCoursePeriodDateStyles;
    private ViewPager.SimpleOnPageChangeListener viewPagerChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The role is read from statusParam at the page position, so page order and role array
            // order must line up.
            CourseHelper.getInstance().setCurrentMiniClassCourseSelectTab(statusParam[position]);
            vpIndex = position;
            notityViewPagerChildFragmentLoadData();
            // Styles are reapplied only when the page actually changed. They come from the cached
            // list of the last fetch, which is null until one arrives, so any exception is printed
            // rather than thrown.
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
     * Read once when the fragment is constructed.
     */
    public String[] statusParam = CourseHelper.getInstance().getMiniRoles();
    private SelectSearchCourseParamPopupWindow.SearchCourseParamEnum mSearchCourseParamEnum = SelectSearchCourseParamPopupWindow.SearchCourseParamEnum.All;
    private SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack selectCourseParamCallBack = new SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack() {
        @Override
        public void onCouseParamSelect(SelectSearchCourseParamPopupWindow.SearchCourseParamEnum value) {
            // A null selection leaves the filter and label unchanged.
            if (value != null) {
                mSearchCourseParamEnum = value;
                if (vu != null) {
                    if (vu.getSelectDataTips() != null) {
                        vu.getSelectDataTips().paramTv.setText(mSearchCourseParamEnum.getName());
                    }
                }
                notityViewPagerChildFragmentLoadData();
            }
        }
    };

    /**
     * Every child gets the same date, page index, search text and filter value. The first argument
     * tells the child whether it is currently visible, and onShowTips follows each load.
     */
    private void notityViewPagerChildFragmentLoadData() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if (fragment.isVisible()) {
                    IChildCourseFragmentViewPagerLoadData.class.cast(fragment).loadData(true, clickItemDateStr, vpIndex, searchParam, mSearchCourseParamEnum.getValue());
                } else {
                    IChildCourseFragmentViewPagerLoadData.class.cast(fragment).loadData(false, clickItemDateStr, vpIndex, searchParam, mSearchCourseParamEnum.getValue());
                }
                IChildCourseFragmentViewPagerLoadData.class.cast(fragment).onShowTips(vpIndex);
            }
        }
    }

    private String mStyleFirstStr;
    private String currentWeekFirstStr;
    private String currentWeekLastStr;


    /**
     * Loads the course-period styles for a date range and keeps that range so a reload or a
     * re-login can repeat the request.
     */
    private ILoadData.SimpleLoadData courseDateStyleLoadImpl = new ILoadData.SimpleLoadData() {
        private String startDate;
        private String endDate;


        public ObserverImpl<? super List<CoursePeriodDateStyle>> observable = new ObserverImpl<List<CoursePeriodDateStyle>>(MiniClassCourseScheduleFragment.this.getActivity()) {
            @Override
            public void onReLoginCallback() {
                // After a re-login, repeats the request with the same range.
                Object[] params = {startDate, endDate};
                loadData(params);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(List<CoursePeriodDateStyle> coursePeriodDateStyles) {
                // Results are dropped once the fragment is dead; otherwise they are cached for
                // later page switches and applied to the view.
                if (!LifeUtils.isDead(getActivity(), MiniClassCourseScheduleFragment.this)) {
                    mCoursePeriodDateStyles = coursePeriodDateStyles;
                    vu.setCoursePeriodDateStyles(coursePeriodDateStyles);
                }
            }
        };

        @Override
        public void reloadData() {
            // Uses the last requested range, so both dates are null if loadData has never run.
            loadData(startDate, endDate);
        }

        @Override
        public void loadData(Object... params) {
            // Expects exactly two String params: the start date, then the end date.
            startDate = String.class.cast(params[0]);
            endDate = String.class.cast(params[1]);

            // SERVER_COURSEPERIOD is shown as the styles before the request returns. If the view
            // does not exist yet, this is retried once after 1000 ms, and a still-missing view is
            // ignored.
            if (vu != null) {
                vu.setCoursePeriodDateStyles(CourseFragment.SERVER_COURSEPERIOD);
            } else {
                ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            vu.setCoursePeriodDateStyles(CourseFragment.SERVER_COURSEPERIOD);
                        } catch (NullPointerException e) {

                        }
                    }
                }, 1000L);
            }

            // The request runs on a new thread and its result is delivered on the main thread.
            ManagerApi
                    .getIns()
                    .checkHasMiniClassForPeriodDate(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), AppHelper.getIUser().getUserId(), startDate, endDate)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observable);
        }

        @Override
        public void onDestroy() {
            // Releases the observer together with the fragment.
            observable.onDestroy();
        }
    };

    @Override
    protected Class<MiniClassCourseScheduleFragmentVu> getVuClass() {
        return MiniClassCourseScheduleFragmentVu.class;
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Only visible children get the result. When the detail screen reports UPDATE, the week
        // styles are reloaded once for each visible matching child before the result is passed on.
        for (Fragment f : getChildFragmentManager().getFragments()) {//多个viewpager
            if (f instanceof IViewPagerChildFragmentActivityResult && f.isVisible()) {
                if (data != null && data.hasExtra("resut_Key_mccdresult") && MiniClassCourseDetailFragment.MCCDResult.UPDATE.equals(data.getSerializableExtra("resut_Key_mccdresult"))) {
                    courseDateStyleLoadImpl.reloadData();
                }
                IViewPagerChildFragmentActivityResult.class.cast(f).onChildFragmentActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private String searchParam = "";


    @Override
    public void onParamChanged(String data) {
        // calenderWidgetsFragment is assigned only in onActivityCreated, so this must not run
        // before it.
        calenderWidgetsFragment.onSearchDateListener(data);
    }

    @Override
    public void todayClick() {
        // Same precondition as onParamChanged: the calendar must already have been created.
        calenderWidgetsFragment.onToDayClick();
    }

    @Override
    public void onStartSearchButtonClick() {
        // Each child gets the current page index and a flag telling whether it is the visible one.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof IChildCourseFragmentViewPagerLoadData) {
                if (f.isVisible()) {
                    ((IChildCourseFragmentViewPagerLoadData) f).startSearch(true, vpIndex);
                } else {
                    ((IChildCourseFragmentViewPagerLoadData) f).startSearch(false, vpIndex);
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the style loader and the bus subscription before the base class tears down.
        courseDateStyleLoadImpl.onDestroy();
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onCloseSearchButtonClick() {
        // Both branches call closeSearch, so every child closes its search whether or not it is
        // visible.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof IChildCourseFragmentViewPagerLoadData) {
                if (f.isVisible()) {
                    ((IChildCourseFragmentViewPagerLoadData) f).closeSearch();
                } else {
                    ((IChildCourseFragmentViewPagerLoadData) f).closeSearch();
                }

            }
        }
    }

    @Override
    public void searchContent(String content) {
        // Stores the text, then reloads all children with it together with the current date and
        // filter.
        searchParam = content;
        notityViewPagerChildFragmentLoadData();
    }

    @Override
    public void onSearchParamsUpdate(String content) {
        // Stores the text and passes it to each child through onSearchParamUpdate without
        // triggering a reload.
        searchParam = content;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof IChildCourseFragmentViewPagerLoadData) {
                if (f.isVisible()) {
                    ((IChildCourseFragmentViewPagerLoadData) f).onSearchParamUpdate(content);
                } else {
                    ((IChildCourseFragmentViewPagerLoadData) f).onSearchParamUpdate(content);
                }

            }
        }
    }
}
