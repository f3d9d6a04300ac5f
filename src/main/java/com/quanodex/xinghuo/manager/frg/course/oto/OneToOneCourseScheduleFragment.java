/*
 * Hosts a calendar child fragment and a ViewPager with one course-list tab per one-to-one role the
 * user holds, and keeps them in step. Calendar date clicks, tab switches, search text and the
 * search-type choice all end in notityViewPagerChildFragmentLoadData, which sends the selected
 * date, tab index, search text and search-type value to every child tab. When the calendar reports
 * a new week range, courseDateStyleLoadImpl requests per-date course styles for the current tab's
 * role, and the vu shows them with a tip for the clicked date. A NotifyCourseUpdateEvent on the
 * event bus is passed on to every tab, and the calendar exists only after onActivityCreated has
 * run.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.prileria.android.utils.ArrayUtils;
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
import com.quanodex.xinghuo.manager.utils.NotifyCourseUpdateEvent;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseScheduleFragmentVu;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//1:1排课 课程表根Fragment
public class OneToOneCourseScheduleFragment extends BaseBannerOnePagePresenterFragment<OneToOneCourseScheduleFragmentVu> implements IFragmentOnActivityResult, IOnParamChangedListener<String> ,CourseFragment.ITodayClick,CourseFragment.IBannerViewListener{

    /**
     * Start of the week range the calendar last reported; written in onItemDate together with the
     * end below.
     */
    private String currentWeekFirstStr;

    private String currentWeekLastStr;

    /**
     * Tab index seen by the previous onPageSelected call, so the date tip is redrawn only when the
     * tab really changes.
     */
    private int lastVpIndex;

    /**
     * Records the selected tab's role in CourseHelper, makes it the current vpIndex and reloads
     * all tabs, because each tab gets the index of the shown one.
     */
    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            CourseHelper.getInstance().setCurrentCourseSelectTab(statusParam[position]);
            vpIndex = position;
            notityViewPagerChildFragmentLoadData();
            if (lastVpIndex != position) {
                // The styles list may still be null, or shorter than the stored click position,
                // before the first style response; the exception is caught and the tip is left as
                // it was.
                try {
                    vu.setCoursePeriodDateStyles(mCoursePeriodDateStyles);
                    if (vu != null && vu.getSelectDataTips() != null) {
                        vu.getSelectDataTips().setTIps(mCoursePeriodDateStyles.get(mDateItemClickPosition), statusParam[vpIndex]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lastVpIndex = vpIndex;
        }
    };

    // 各日期的课程样式
    private List<CoursePeriodDateStyle> mCoursePeriodDateStyles;
    // 课程样式请求的开始时间
    private String mStyleFirstStr;

    // 参数变化回调
    final private IOnParamChangedListener<String> onParamChangedListener;

    private boolean defaultNoData = true;

    private boolean isLoadData = false;

    // 最外层ViewPager里Fragment传的参数,同时确立了最外层ViewPager里Fragment的布局
    public String[] statusParam = CourseHelper.getInstance().getOtoRoles();

    //日历控件
    private CalenderWidgetsFragment calenderWidgetsFragment;

    //日历每次点击后Item的日期
    private String clickItemDateStr = "";

    // 搜索框输入的课程名
    private String searchParam = "";

    // 每次点击日历列表中的Item下标
    private int mDateItemClickPosition = 0;

    // 日历点击
    private ICalederItemClickListener.ICalederItemClickImpl calederItemClickImpl = new ICalederItemClickListener.ICalederItemClickImpl() {
        // The first click always counts because clickItemDateStr starts empty. A second click on
        // the same date is ignored, so neither the listener nor the tabs reload.
        @Override
        public void onItemClick(String itemDateStr) {
            if (!clickItemDateStr.equals(itemDateStr)) {
                if (onParamChangedListener != null) {
                    onParamChangedListener.onParamChanged(itemDateStr);
                }
                clickItemDateStr = itemDateStr;
                notityViewPagerChildFragmentLoadData();
            }
        }

        // Styles are requested again only when the week's start date changes; mStyleFirstStr
        // starts null, so the first reported week always loads.
        @Override
        public void onItemDate(String firstStr, String endStr) {
            if (!firstStr.equals(mStyleFirstStr)) {
                currentWeekFirstStr = firstStr;
                currentWeekLastStr = endStr;
                courseDateStyleLoadImpl.loadData(firstStr, endStr);
                mStyleFirstStr = firstStr;
            }
        }

        // The position is stored even when no styles have arrived yet, so that onNext can pick the
        // matching entry later. An out-of-range position is silently ignored.
        @Override
        public void onItemPosition(int position) {
            try {
                mDateItemClickPosition = position;
                if(mCoursePeriodDateStyles!=null && !mCoursePeriodDateStyles.isEmpty() &&  vu != null && vu.getSelectDataTips() != null){
                    vu.getSelectDataTips().setTIps(mCoursePeriodDateStyles.get(mDateItemClickPosition), statusParam[vpIndex]);
                }
            } catch (IndexOutOfBoundsException e) {
            } catch (Exception e) {
                // 课时状态 加载失败
            }
        }
    };

    //请求课程样式的加载实现类
    private ILoadData.SimpleLoadData courseDateStyleLoadImpl = new ILoadData.SimpleLoadData() {

        // The last requested range is kept so that reloadData and a re-login can repeat the same
        // request.
        private String startDate;
        private String endDate;

        public ObserverImpl<? super List<CoursePeriodDateStyle>> observable = new ObserverImpl<List<CoursePeriodDateStyle>>(getActivity()) {

            @Override
            public void onReLoginCallback() {
                Object[] params = new Object[]{startDate, endDate};
                loadData(params);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(List<CoursePeriodDateStyle> coursePeriodDateStyles) {
                // A response that arrives after the activity or fragment is gone is dropped
                // instead of touching the vu.
                if (!LifeUtils.isDead(getActivity(), OneToOneCourseScheduleFragment.this)) {
                    mCoursePeriodDateStyles = coursePeriodDateStyles;
                    vu.setCoursePeriodDateStyles(mCoursePeriodDateStyles);
                    if (vu != null && vu.getSelectDataTips()!=null) {
                        // The tip uses the entry at the last clicked calendar position and the
                        // role of the current tab.
                        vu.getSelectDataTips().setTIps(mCoursePeriodDateStyles.get(mDateItemClickPosition), statusParam[vpIndex]);
                    }
                }
            }
        };

        @Override
        public void reloadData() {
            loadData(startDate, endDate);
        }

        @Override
        public void loadData(Object... objects) {
            // Expects at least two String arguments, start then end; anything else throws here.
            startDate = String.class.cast(objects[0]);
            endDate = String.class.cast(objects[1]);
            // CourseFragment.SERVER_COURSEPERIOD is shown while the request runs, until onNext
            // replaces it.
            vu.setCoursePeriodDateStyles(CourseFragment.SERVER_COURSEPERIOD);
            // With no roles nothing is requested. Otherwise the current tab's role goes into the
            // query, which runs on a new thread and delivers on the main thread.
            if (!ArrayUtils.isEmpty(statusParam)) {
                CourseHelper.getInstance().setCurrentCourseSelectTab(statusParam[vpIndex]);
                ManagerApi.getIns().checkHasOneOnOneCourseForPeriodDate(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), statusParam[vpIndex], startDate, endDate)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observable);
            }
        }

        @Override
        public void onDestroy() {
            observable.onDestroy();
        }
    };

    /**
     * Index of the selected tab; it indexes statusParam and is passed to every child tab.
     */
    private int vpIndex = 0;

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation the
     * listener is null and date changes are no longer forwarded.
     */
    @SuppressLint("ValidFragment")
    public OneToOneCourseScheduleFragment(IOnParamChangedListener<String> onParamChangedListener) {
        this.onParamChangedListener = onParamChangedListener;
    }

    @SuppressLint("ValidFragment")
    public OneToOneCourseScheduleFragment() {
        this.onParamChangedListener = null;
    }

    private Subscription busSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed for the fragment's whole life and unsubscribed in onDestroy.
        busSubscription = XhBusProvider.SECOND.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Bus events may still arrive while this fragment is dead. They are
                        // ignored here.
                        if (LifeUtils.isDead(getActivity(), OneToOneCourseScheduleFragment.this)) {
                            return;
                        }
                        if (event instanceof NotifyCourseUpdateEvent) {
                            // The flags are ORed across tabs first, so if any one tab needs an
                            // update every tab is told so. For example, with three tabs where only
                            // the second returns true, all three get update(true, index).
                            boolean isNotifyUpdate = false;
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                                    isNotifyUpdate |= ((IChildCourseFragmentViewPagerLoadData) fragment).isNeedNotifyUpdate();
                                }
                            }
                            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                                if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                                    ((IChildCourseFragmentViewPagerLoadData) fragment).update(isNotifyUpdate, ((NotifyCourseUpdateEvent) event).getIndex());
                                }
                            }
                        }
                    }
                });
    }

    // 通知tabs加载数据
    private void notityViewPagerChildFragmentLoadData() {
        // Each tab gets its own visibility, the current filters and the shown tab index. Tips are
        // shown only when the pager holds at least two pages.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                ((IChildCourseFragmentViewPagerLoadData) fragment).loadData(
                        fragment.isVisible(), clickItemDateStr,vpIndex,searchParam,mSearchCourseParamEnum.getValue());
                if(vu.getViewPager() != null && vu.getViewPager().getAdapter()!= null && vu.getViewPager().getAdapter().getCount()>=2){
                    ((IChildCourseFragmentViewPagerLoadData) fragment).onShowTips(vpIndex);
                }
            }
        }
    }

    @Override
    protected void onDestroyVu() {
        // The listener is removed before the base class tears down the vu. The selected tab in the
        // shared CourseHelper is then cleared so that no role outlives this screen.
        vu.getViewPager().removeOnPageChangeListener(simpleOnPageChangeListener);
        super.onDestroyVu();
        CourseHelper.getInstance().setCurrentCourseSelectTab("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 默认选中第一个角色
        try {
            // When statusParam is empty the out-of-bounds exception is swallowed and no tab is
            // selected.
            CourseHelper.getInstance().setCurrentCourseSelectTab(statusParam[0]);
        } catch (Exception e) {
        }

        // With a single role the tab strip is hidden, because there is nothing to switch between.
        if (CourseHelper.getInstance().getOtoRoles().length == 1) {
            vu.getTabsLayout().setVisibility(View.GONE);
        }


        // With the field values as shown (true XOR false) this is true, so the pager and calendar
        // are built; if both flags were equal the setup would be skipped.
        if (defaultNoData ^ isLoadData) {
            StandarFragmentPagerAdapter mPagerFragmentAdapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
            // One tab is added per role the user holds, and each tab's index is the count so far.
            // With only the teacher and education-specialist roles, for example, they get 0 and 1.
            if (CourseHelper.getInstance().isOtoTeacherRole()) {
                mPagerFragmentAdapter.addFragment(
                        new TestOneToOneCourseListFragment(CurrentRoleId.TEACHERATTENDANCE.Value, mPagerFragmentAdapter.getCount(), CurrentRoleId.TEACHERATTENDANCE.Name), CurrentRoleId.TEACHERATTENDANCE.Name);
            }
            if (CourseHelper.getInstance().isOtoStudyManagerRole()) {
                mPagerFragmentAdapter.addFragment(
                        new TestOneToOneCourseListFragment(CurrentRoleId.STUDYMANEGERVERIFY.Value, mPagerFragmentAdapter.getCount(), CurrentRoleId.STUDYMANEGERVERIFY.Name), CurrentRoleId.STUDYMANEGERVERIFY.Name);
            }
            if (CourseHelper.getInstance().isOtoEducatSpec()) {
                mPagerFragmentAdapter.addFragment(
                        new TestOneToOneCourseListFragment(CurrentRoleId.CLASSTEACHERDEDUCTION.Value, mPagerFragmentAdapter.getCount(), CurrentRoleId.CLASSTEACHERDEDUCTION.Name), CurrentRoleId.CLASSTEACHERDEDUCTION.Name);
            }
            // The calendar goes into item_emptyContent and reports its events through
            // calederItemClickImpl.
            calenderWidgetsFragment = new CalenderWidgetsFragment(calederItemClickImpl);
            FragmentTransaction fm = getChildFragmentManager().beginTransaction();
            fm.add(R.id.item_emptyContent, calenderWidgetsFragment).show(calenderWidgetsFragment);
            fm.commit();
            vu.getViewPager().setAdapter(mPagerFragmentAdapter);
            // A limit of 4 exceeds the at most three tabs, so every tab stays alive and the loops
            // over child fragments reach all of them.
            vu.getViewPager().setOffscreenPageLimit(4);
            vu.getmTabLayout().setupWithViewPager(vu.getViewPager());
            vu.getViewPager().addOnPageChangeListener(simpleOnPageChangeListener);
        }
        // The search-type layout is set up even when pager setup was skipped.
        vu.initSearchParamLayout(selectCourseParamCallBack);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending style request and the bus subscription before the base class is
        // destroyed.
        courseDateStyleLoadImpl.onDestroy();
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected Class<OneToOneCourseScheduleFragmentVu> getVuClass() {
        return OneToOneCourseScheduleFragmentVu.class;
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the visible tab gets the activity result. If the detail screen reported UPDATE, the
        // course styles for the last week range are requested again.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IViewPagerChildFragmentActivityResult && fragment.isVisible()) {
                if (data != null) {
                    if (data.hasExtra("resut_Key_Otocdresult") &&
                            OneToOneCourseDetailFragment.OTOCDResult.UPDATE.equals(data.getSerializableExtra("resut_Key_Otocdresult"))) {
                        courseDateStyleLoadImpl.reloadData();
                    }
                }
                ((IViewPagerChildFragmentActivityResult) fragment).onChildFragmentActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 选择时间返回
     */
    @Override
    public void onParamChanged(String param) {
        // Forwards the chosen date to the calendar; this fails if it runs before onActivityCreated
        // has created the calendar.
        calenderWidgetsFragment.onSearchDateListener(param);
    }

    @Override
    public void todayClick() {
        calenderWidgetsFragment.onToDayClick();
    }

    @Override
    public void onStartSearchButtonClick() {
        // Every tab is told to start searching, with a flag saying whether it is the visible one.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if(fragment.isVisible()){
                    ((IChildCourseFragmentViewPagerLoadData) fragment).startSearch(true,vpIndex);
                }else{
                    ((IChildCourseFragmentViewPagerLoadData) fragment).startSearch(false,vpIndex);
                }
            }
        }
    }

    @Override
    public void onCloseSearchButtonClick() {
        // Both branches close the search, so every tab closes it whatever its visibility.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if(fragment.isVisible()){
                    ((IChildCourseFragmentViewPagerLoadData) fragment).closeSearch();
                }else{
                    ((IChildCourseFragmentViewPagerLoadData) fragment).closeSearch();
                }
            }
        }
    }

    @Override
    public void searchContent(String content) {
        // Stores the text and reloads all tabs with it.
        searchParam = content;
        notityViewPagerChildFragmentLoadData();
    }

    /**
     * 搜索框内容变化时,通知tabs更新
     */
    @Override
    public void onSearchParamsUpdate(String searchParams) {
        // Stores the text and passes it to every tab without a full reload; the stored value is
        // used on the next reload.
        searchParam= searchParams;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if(fragment.isVisible()){
                    ((IChildCourseFragmentViewPagerLoadData) fragment).onSearchParamUpdate(searchParams);
                }else{
                    ((IChildCourseFragmentViewPagerLoadData) fragment).onSearchParamUpdate(searchParams);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The search-type filter starts at All; its value is sent to the tabs on every reload.
     */
    private SelectSearchCourseParamPopupWindow.SearchCourseParamEnum mSearchCourseParamEnum = SelectSearchCourseParamPopupWindow.SearchCourseParamEnum.All;
    private SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack selectCourseParamCallBack = new SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack() {
        @Override
        public void onCouseParamSelect(SelectSearchCourseParamPopupWindow.SearchCourseParamEnum searchCourseParamEnum) {
            // A null selection is ignored. Otherwise the label shows the new name and all tabs
            // reload with the new filter.
            if(searchCourseParamEnum != null){
                mSearchCourseParamEnum = searchCourseParamEnum;
                if(vu != null && vu.getSelectDataTips() != null){
                    vu.getSelectDataTips().paramTv.setText(mSearchCourseParamEnum.getName());
                }
                notityViewPagerChildFragmentLoadData();
            }
        }
    };

}
