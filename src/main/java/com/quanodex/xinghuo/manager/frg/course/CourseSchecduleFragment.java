/*
 * Drives a course schedule screen made of a calendar widget child fragment, a one-page ViewPager
 * holding a CourseListFragment, and a search filter bar. Calendar callbacks come back through
 * calederItemClickImpl. A new selected date goes to the outer listener and then to every child
 * that implements IChildCourseFragmentViewPagerLoadData, together with the search text, page index
 * and filter value. A new week range starts a dot-style query on the io scheduler, and its result
 * is delivered to the view on the main thread. NotifyCourseUpdateEvent messages on the SECOND bus
 * are passed on to the same children, and onDestroy releases both the bus subscription and the
 * loader's observer.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CoursePeriodDateStyle;
import com.quanodex.xinghuo.manager.MainHandler;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IViewPagerChildFragmentActivityResult;
import com.quanodex.xinghuo.manager.utils.NotifyCourseUpdateEvent;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.course.CourseScheduleFragmentVu;
import com.quanodex.xinghuo.manager.widget.SelectSearchCourseParamPopupWindow;

import java.util.List;

import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The implemented interfaces let the parent route activity results, date parameters, today clicks
 * and search bar events into this fragment, which hands most of them on to its children.
 */
public class CourseSchecduleFragment extends BaseBannerOnePagePresenterFragment<CourseScheduleFragmentVu> implements IFragmentOnActivityResult,
        IOnParamChangedListener<String>,
        CourseFragment.ITodayClick, CourseFragment.IBannerViewListener {

    /**
     * Created only in onActivityCreated, so onParamChanged and todayClick must not be called
     * before that point.
     */
    private CalenderWidgetsFragment  calenderWidgetsFragment;
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves it null, and
     * onItemClick then skips it.
     */
    private IOnParamChangedListener<String> onParamChangedListener;
    /**
     * Holds the most recent dot styles returned by the loader.
     */
    private List<CoursePeriodDateStyle> mCoursePeriodDateStyles;
    /**
     * Bounds of the week last reported through onItemDate.
     */
    private String currentWeekFirstStr;
    private String currentWeekLastStr;

    /**
     * Passed to the dot query, the list fragment and the search layout. It is saved under
     * "tabName" and restored in onCreate, because a fragment rebuilt by the system goes through
     * the no-argument constructor.
     */
    private String tabName;
    /**
     * Start day of the week whose dot styles were last requested. It starts null, so the first
     * onItemDate always loads.
     */
    private String mStyleFirstStr;
    /**
     * The currently selected date, read by notityViewPagerChildFragmentLoadData. It is initialised
     * non-null so that equals can be called on it without a check.
     */
    private String clickItemDateStr = "";
    private boolean defaultNoData = true;
    private boolean isLoadData = false;
    /**
     * Page index sent to the children; the pager holds a single list page at index 0.
     */
    private int vpIndex =0;
    private Subscription busSubscription;
    private ICalederItemClickListener.ICalederItemClickImpl calederItemClickImpl = new ICalederItemClickListener.ICalederItemClickImpl() {
        @Override
        public void onItemClick(String itemDateStr) {
            // Clicking the same date twice does nothing, so children are not reloaded for an
            // unchanged day.
            if (!(clickItemDateStr.equals(itemDateStr))){
                if (onParamChangedListener != null) {
                    onParamChangedListener.onParamChanged(itemDateStr);
                }
                // Must be assigned before the notify call, because that call reads
                // clickItemDateStr.
                clickItemDateStr = itemDateStr;
                notityViewPagerChildFragmentLoadData();
            }
        }

        @Override
        public void onItemDate(String firstStr, String endStr) {
            // Dot styles are fetched once per week start. Example: a user moves from one day to
            // another inside the same week, the start day is unchanged, and no request is made.
            if (!(firstStr.equals(mStyleFirstStr))){
                currentWeekFirstStr = firstStr;
                currentWeekLastStr = endStr;
               // Arguments are positional: start date first, end date second.
               courseDateStyleLoadImpl.loadData(firstStr,endStr);
                mStyleFirstStr = firstStr;
            }
        }

    };
    private SelectSearchCourseParamPopupWindow.SearchCourseParamEnum mSearchCourseParamEnum =SelectSearchCourseParamPopupWindow.SearchCourseParamEnum.All;
    private SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack selectCourseParamCallBack = new SelectSearchCourseParamPopupWindow.ISelectCourseParamCallBack() {
        @Override
        public void onCouseParamSelect(SelectSearchCourseParamPopupWindow.SearchCourseParamEnum searchCourseParamEnum) {
            // A null selection keeps the previous filter and triggers no reload.
            if(searchCourseParamEnum==null)return;
            mSearchCourseParamEnum = searchCourseParamEnum;
            if(vu!=null&&vu.getSelectDataTips()!=null){
                vu.getSelectDataTips().paramTv.setText(mSearchCourseParamEnum.getName());
            }
            // Reloads the children with the new filter value through getValue().
            notityViewPagerChildFragmentLoadData();
        }
    };
    /**
     * Keeps the last start and end dates, so reloadData and the re-login retry repeat exactly the
     * previous query.
     */
    private ILoadData.SimpleLoadData courseDateStyleLoadImpl = new ILoadData.SimpleLoadData() {
        private String startDate;
        private String endDate;
        public ObserverImpl<? super List<CoursePeriodDateStyle>> observable = new ObserverImpl<List<CoursePeriodDateStyle>>(CourseSchecduleFragment.this.getActivity()) {
            @Override
            public void onReLoginCallback() {
                // After a re-login, the same date range is requested again.
                loadData(startDate,endDate);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(List<CoursePeriodDateStyle> coursePeriodDateStyles) {
                // Results that arrive after the activity or fragment has died are dropped before
                // vu is touched.
                if (LifeUtils.isDead(CourseSchecduleFragment.this.getActivity(), CourseSchecduleFragment.this)) return;
                mCoursePeriodDateStyles = coursePeriodDateStyles;
                vu.setCoursePeriodDateStyles(coursePeriodDateStyles, tabName);

            }
        };
                
        @Override
        public void reloadData() {
            loadData(startDate,endDate);
        }
        
        @Override
        public void loadData(Object... objects) {
            // Expects at least two String arguments. Fewer throws ArrayIndexOutOfBoundsException,
            // and a non-String argument throws ClassCastException.
            startDate = String.class.cast(objects[0]);
            endDate = String.class.cast(objects[1]);

            if(vu!=null){
                // Gives the view CourseFragment.SERVER_COURSEPERIOD before the dot data arrives.
                vu.setCoursePeriodDateStyles(CourseFragment.SERVER_COURSEPERIOD);
            }else {
                // the view may not be ready yet, so retry once a second later
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If vu is still null after the one-second delay, the exception is
                        // swallowed and no further retry is made.
                        try {
                            vu.setCoursePeriodDateStyles(CourseFragment.SERVER_COURSEPERIOD);
                        } catch (NullPointerException e) {
                        }
                    }
                }, 1 * 1000);
            }
            // The query runs on the io scheduler and its result is observed on the main thread, so
            // onNext can update views directly.
            getDotData(startDate, endDate, tabName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observable);
        }
        
        @Override
        public void onDestroy() {
            // Releases the observer; called from the fragment's own onDestroy.
            observable.onDestroy();
        }
    };
    public String[] statusParam = CourseHelper.getInstance().getMiniRoles();
    /**
     * Search text passed to the children. searchContent and onSearchParamsUpdate both overwrite
     * it.
     */
    private String searchParam = "";
    public CourseSchecduleFragment() {
    }
    public CourseSchecduleFragment(IOnParamChangedListener<String> onParamChangedListener,String TabName){
        this.onParamChangedListener = onParamChangedListener;
        tabName = TabName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab name that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null) {
            tabName = savedInstanceState.getString("tabName");
        }
        // Stays subscribed until onDestroy unsubscribes it.
        busSubscription = XhBusProvider.SECOND.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (LifeUtils.isDead(getActivity(), CourseSchecduleFragment.this)) return;
                if(o instanceof NotifyCourseUpdateEvent){
                    // Two passes are needed. The first ORs together whether any child needs an
                    // update, and the second gives every child that same flag. Example: if one of
                    // two children returns true, both receive update(true, index).
                    boolean isNeed = false;
                    for (Fragment fragment : getChildFragmentManager().getFragments()) {
                        if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                            isNeed |= (((IChildCourseFragmentViewPagerLoadData) fragment).isNeedNotifyUpdate());
                        }
                    }
                    for (Fragment fragment : getChildFragmentManager().getFragments()) {
                        if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                            ((IChildCourseFragmentViewPagerLoadData) fragment).update(isNeed,((NotifyCourseUpdateEvent) o).getIndex());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tabName", tabName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tabs are hidden because the pager holds only one page.
        LinearLayout tabsLayout = vu.getTabsLayout();
        tabsLayout.setVisibility(View.GONE);
        // GrowingIO tracking hooks
        VdsAgent.onSetViewVisibility(tabsLayout, View.GONE);
        // With the initial values true and false, the condition holds and the calendar and list
        // are set up.
        if(defaultNoData!=isLoadData){
            // The calendar receives calederItemClickImpl, so its date and week events return to
            // this fragment.
            calenderWidgetsFragment = new CalenderWidgetsFragment(calederItemClickImpl);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            FragmentTransaction addTransaction = transaction.add(R.id.item_emptyContent, calenderWidgetsFragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.item_emptyContent, calenderWidgetsFragment, addTransaction);
            FragmentTransaction showTransaction = addTransaction.show(calenderWidgetsFragment);
            VdsAgent.onFragmentShow(addTransaction, calenderWidgetsFragment, showTransaction);
            // commit only schedules the transaction, so the calendar child is attached later
            // rather than during this call.
            showTransaction.commit();
            StandarFragmentPagerAdapter adapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
            // adapter.getCount() is still 0 here, so the list fragment gets index 0, which matches
            // vpIndex.
            adapter.addFragment(new CourseListFragment(tabName, adapter.getCount()), "listFragment");
            vu.getViewPager().setAdapter(adapter);
            vu.getViewPager().setOffscreenPageLimit(3);
            vu.getmTabLayout().setupWithViewPager(vu.getViewPager());

        }

        // Runs whether or not the branch above ran, so the filter bar is always wired to
        // selectCourseParamCallBack.
        vu.initSearchParamLayout(selectCourseParamCallBack,tabName);

    }


    /**
     * Returns the helper's observable unchanged; subscription and threading are handled in
     * loadData.
     */
    public Observable<List<CoursePeriodDateStyle>> getDotData(String startStr, String endStr, String tabId) {
            return CourseHelper.getInstance().getDotDataByRole(startStr,endStr,tabId);
    }


    /**
     * Each matching child gets a visibility flag, the current date, page index, search text and
     * filter value, and then an onShowTips call.
     */
    private void notityViewPagerChildFragmentLoadData(){
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                    if (fragment.isVisible() ){
                            ((IChildCourseFragmentViewPagerLoadData) fragment).loadData(true, clickItemDateStr, vpIndex,searchParam, mSearchCourseParamEnum.getValue());
                    }else {
                            ((IChildCourseFragmentViewPagerLoadData) fragment).loadData(false, clickItemDateStr, vpIndex,searchParam, mSearchCourseParamEnum.getValue());
                    }
                    ((IChildCourseFragmentViewPagerLoadData) fragment).onShowTips(vpIndex);
                }
            }

    }


    @Override
    protected Class<CourseScheduleFragmentVu> getVuClass() {
        return CourseScheduleFragmentVu.class;
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Every visible child that handles activity results triggers a dot reload before the
        // result is forwarded to it.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if ((fragment instanceof IViewPagerChildFragmentActivityResult) && fragment.isVisible()) {
                courseDateStyleLoadImpl.reloadData();
                IViewPagerChildFragmentActivityResult.class.cast(fragment).onChildFragmentActivityResult(requestCode, resultCode, data);
            }
        }
    }
    @Override
    public void onParamChanged(String param) {
        // Forwards the date parameter to the calendar, which must already exist.
        calenderWidgetsFragment.onSearchDateListener(param);
    }

    @Override
    public void todayClick() {
        calenderWidgetsFragment.onToDayClick();
    }

    @Override
    public void onStartSearchButtonClick() {
        // Each matching child starts a search, told whether it is currently visible.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if (fragment.isVisible() ){
                    ((IChildCourseFragmentViewPagerLoadData) fragment).startSearch(true,vpIndex);
                }else {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).startSearch(false,vpIndex);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // The loader and bus are released before super.onDestroy runs.
        if (courseDateStyleLoadImpl != null) {
            courseDateStyleLoadImpl.onDestroy();
        }
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }
    @Override
    public void onCloseSearchButtonClick() {
        // Every matching child closes its search regardless of visibility.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if (fragment.isVisible() ){
                    ((IChildCourseFragmentViewPagerLoadData) fragment).closeSearch();
                }else {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).closeSearch();
                }
            }
        }


    }

    @Override
    public void searchContent(String content) {
        // Stores the text and immediately reloads all children with it.
        searchParam = content;
        notityViewPagerChildFragmentLoadData();
    }

    @Override
    public void onSearchParamsUpdate(String searchParams) {
        // Unlike searchContent, this only stores the parameters and forwards them; it does not
        // trigger loadData.
        searchParam = searchParams;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof IChildCourseFragmentViewPagerLoadData) {
                if (fragment.isVisible() ){
                    ((IChildCourseFragmentViewPagerLoadData) fragment).onSearchParamUpdate(searchParams);
                }else {
                    ((IChildCourseFragmentViewPagerLoadData) fragment).onSearchParamUpdate(searchParams);
                }
            }
        }
    }

    /**
     * Exposes the currently selected date, or the empty string if none has been clicked yet.
     */
    public String getClickItemDateStr() {
        return clickItemDateStr;
    }
}
