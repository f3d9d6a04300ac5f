/*
 * Shows two course lists in a ViewPager and slides the host activity's header up or down to follow
 * the list on the visible page. The host activity supplies the header, toolbar and tab indicator,
 * and the arguments say which tab opens first. Scroll callbacks from a page's list move the header
 * while the finger drags, snap it fully shown or hidden on release, then scroll the other page's
 * list so it matches the header. EventBus delivers a logout, which closes the activity, and a
 * double tap, which scrolls the current list to the top.
 */
package cn.quanodex.xinghuo.course.control.company;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.animation.ViewHelper;
import cn.quanodex.xinghuo.course.common.animation.view.ViewPropertyAnimator;
import cn.quanodex.xinghuo.course.common.fragment.BaseFragment;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.common.widget.indicator.ScrollableIndicator;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.ListViewHelper;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.ObservableScrollViewCallbacks;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.ScrollState;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.Scrollable;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.control.event.LogoutEvent;
import cn.quanodex.xinghuo.course.control.usercourse.UserCourseFragment;
import cn.quanodex.xinghuo.course.control.usercourse.fragment.CourseLearnedFragment;
import cn.quanodex.xinghuo.course.control.usercourse.fragment.CourseStudyFragment;

import de.greenrobot.event.EventBus;


/** 我的课程界面 */
public class AppraiseCompanyFragment extends BaseFragment implements FragmentAttachListener, ObservableScrollViewCallbacks {
    /**
     * getStatisticTag returns this, so statistics report the simple name of UserCourseFragment,
     * not of this class.
     */
    private static final String TAG = UserCourseFragment.class.getSimpleName();

    /**
     * These strings pick the default tab, are passed to the child fragments' newInstance, and are
     * matched against their find tags in onFragmentAttach.
     */
    public static final String TAG_STUDY = "tab_study";
    public static final String TAG_LEARN = "tab_learn";

    /**
     * Returned by getCurrentItemPosition while no ViewPager exists yet.
     */
    public static final int POS_NONE = -1;
    public static final int POS_STUDY = 0;
    public static final int POS_LEARN = 1;
    private ViewPager mViewPager;
    private View mScrollHeaderView;
    private View mRootView;
    private View mToolbarView;
    private CoursePageAdapter mCoursePageAdapter;
    private ScrollableIndicator mIndicator;
    /**
     * The list scrollY at the start of a drag, used as the zero point for moving the header;
     * onUpOrCancelMotionEvent resets it to 0.
     */
    private int mBaseTranslationY;
    private CourseStudyFragment mStudyFragment;// 报名
    private CourseLearnedFragment mLearnedFragment;// 完成
    /**
     * The page seen by the last scroll callback, so the first callback after a page switch can be
     * ignored.
     */
    private int mLastCurrentItem;
    private String mDefaultTab;

    public static AppraiseCompanyFragment newInstance(String defaultTab) {
        // The tab goes into the arguments under the activity's key and is read back in
        // getArgumentData during onCreate.
        AppraiseCompanyFragment baseFragment = new AppraiseCompanyFragment();
        Bundle args = new Bundle();
        args.putString(AppraiseCompanyActivity.KEY_DEFAULT_TAB, defaultTab);
        baseFragment.setArguments(args);
        return baseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // This must run in onCreate, because onCreateView reads mDefaultTab and the header and
        // toolbar fields it fills.
        getArgumentData();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no activity, only the base class view is returned and no pager is built.
        if (getActivity() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.xinghuo_fragment_user_course, container, false);
        mViewPager = (ViewPager)mRootView.findViewById(R.id.usercourse_viewpager);

        // The adapter is made once per fragment and reused when the view is rebuilt; it uses the
        // child FragmentManager, so the pages are nested in this fragment.
        if (mCoursePageAdapter == null) {
            mCoursePageAdapter = new CoursePageAdapter(getChildFragmentManager());
        }
        mViewPager.setAdapter(mCoursePageAdapter);

        if (getActivity() instanceof AppraiseCompanyActivity) {
            mIndicator = ((AppraiseCompanyActivity) getActivity()).getCourseIndicator();
        }
        if (mIndicator != null) {
            mIndicator.setViewPager(mViewPager);
        }
        // mLastCurrentItem starts on the opening page, so the first scroll callback on that page
        // is not taken as a page switch.
        if (mDefaultTab.equals(TAG_STUDY)) {
            mViewPager.setCurrentItem(POS_STUDY);
            mLastCurrentItem = POS_STUDY;
        }else{
            mViewPager.setCurrentItem(POS_LEARN);
            mLastCurrentItem = POS_LEARN;
        }

        // The other page's list is lined up with the header's current position.
        propagateToolbarState(toolbarIsShown());
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root reference is cleared; the pager, adapter and child fragment fields are
        // kept.
        mRootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The AndroidX fragment makes a new child FragmentManager after onDetach itself; emptying
        // the field here, as the old support library needed, breaks its detach.
    }

    public int getCurrentItemPosition() {
        return mViewPager == null ? POS_NONE : mViewPager.getCurrentItem();
    }

    @Override
    public void onScrollChanged(Scrollable scrollable, int scrollY, boolean firstScroll, boolean dragging) {
        // getItem returns the cached child fragment, creating it if needed, so this looks up the
        // visible page without the adapter instantiating a new one.
        Fragment f = mCoursePageAdapter.getItem(mViewPager.getCurrentItem());
        if (f == null)
            return;
        View view = f.getView();
        if (view == null)
            return;
        Scrollable scrollView;
        scrollView = (Scrollable) view.findViewById(R.id.listview);

        // Callbacks from any list other than the visible page's list are ignored.
        if (scrollView == null || scrollable != scrollView)
            return;

        // The first callback after a swipe only records the new page, so a leftover scroll from
        // the old page cannot move the header.
        if (mLastCurrentItem != mViewPager.getCurrentItem()) {
            mLastCurrentItem = mViewPager.getCurrentItem();
            return;
        }
        if (mToolbarView == null) {
            return;
        }

        if (dragging) {
            int toolbarHeight = mToolbarView.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(mScrollHeaderView);
            if (firstScroll) {
                // The drag start is recorded only while the header is not fully hidden, so a fully
                // hidden header stays put until the list scrolls back past the new zero point.
                if (-toolbarHeight < currentHeaderTranslationY) {
                    mBaseTranslationY = scrollY;
                }
            }
            // The offset is clamped to the range from minus the toolbar height to 0; with height
            // 56 and base 100, scrollY 130 gives -30, 200 gives -56 and 80 gives 0.
            int headerTranslationY = Math.min(0, Math.max(-toolbarHeight, -(scrollY - mBaseTranslationY)));
            // A running snap animation is cancelled first, so it cannot fight the direct
            // translation.
            ViewPropertyAnimator.animate(mScrollHeaderView).cancel();
            ViewHelper.setTranslationY(mScrollHeaderView, headerTranslationY);
        } else {
            int toolbarHeight = mToolbarView.getHeight();
            float currentHeaderTranslationY = ViewHelper.getTranslationY(mScrollHeaderView);
            // When not dragging, the header is snapped fully open only if the list is within one
            // toolbar height of the top, so no gap is left above the list.
            if (scrollY < toolbarHeight) {
                if (currentHeaderTranslationY < 0f) {
                    ViewPropertyAnimator.animate(mScrollHeaderView).cancel();
                    ViewHelper.setTranslationY(mScrollHeaderView, 0f);
                    propagateToolbarState(true);
                }
            }
        }
    }

    @Override
    public void onDownMotionEvent(Scrollable scrollable) {
    }

    @Override
    public void onUpOrCancelMotionEvent(Scrollable scrollable, ScrollState scrollState) {
        // Resets the drag start, so the next drag measures from a fresh scroll position.
        mBaseTranslationY = 0;

        Fragment fragment = mCoursePageAdapter.getItem(mViewPager.getCurrentItem());
        if (fragment == null) {
            return;
        }
        View view = fragment.getView();
        if (view == null) {
            return;
        }
        adjustToolbar(scrollState, view);
    }

    @Override
    public void onFragmentAttach(Fragment f) {
        // Children restored by the FragmentManager come back here, and storing them in the fields
        // lets getItem return these instances instead of new ones.
        if (f instanceof BaseFragment) {
            String tag = ((BaseFragment) f).getFindTag();
            if (tag != null && tag.equals(TAG_STUDY)) {
                mStudyFragment = (CourseStudyFragment) f;
            } else if (tag != null && tag.equals(TAG_LEARN)) {
                mLearnedFragment = (CourseLearnedFragment) f;
            }
        }

    }


    @Override
    public String getStatisticTag() {
        return TAG;
    }

    /**
     * 传递键盘事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go only to the learned page; for the study page, or with no adapter, false is
        // returned so the caller handles the key.
        if (mCoursePageAdapter != null) {
            Fragment f = mCoursePageAdapter.getItem(mViewPager.getCurrentItem());
            if (f != null && f instanceof CourseLearnedFragment) {
                return ((CourseLearnedFragment) f).onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    // //////////////event BUS ////////////////
    /**
     * 退出登录
     */
    public void onEvent(LogoutEvent event) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 双击回到顶部
     */
    public void onEventMainThread(Event.OnUserCourseActionDoubleTap event) {
        // Only the activity whose toString matches the event's mHashCode reacts, so other screens
        // that receive the same tap are left alone.
        if (getActivity() == null || !getActivity().toString().equals(event.mHashCode)) {
            return;
        }
        Fragment f = mCoursePageAdapter.getItem(mViewPager.getCurrentItem());
        if (f != null) {
            View view = f.getView();
            if (view != null) {
                // Scrolls the visible page's list back to position 0.
                ListViewHelper.fastSmoothScrollTo((ListView) view.findViewById(R.id.listview), 0);
            }
        }
    }

    //////////////event BUS ////////////////

    private void getArgumentData() {
        // With no activity attached, neither the header views nor mDefaultTab are set here.
        if (getActivity() != null){
            Activity activity = getActivity();
            if(activity instanceof AppraiseCompanyActivity){
                AppraiseCompanyActivity companyActivity = (AppraiseCompanyActivity) activity;
                mScrollHeaderView = companyActivity.getCourseHeader();
                mToolbarView = companyActivity.getCourseToolbar();
            }
            Bundle data = getArguments();
            if (data != null) {
                mDefaultTab = data.getString(AppraiseCompanyActivity.KEY_DEFAULT_TAB);
            }
            // A missing or empty tab argument opens the study page.
            if(TextUtils.isEmpty(mDefaultTab)){
                mDefaultTab = TAG_STUDY;
            }
        }
    }


    /**
     * 获得头部View的显示状态，并进行view的滑动
     * @param scrollState
     * @param view 当前显示的viewpager
     */

    private void adjustToolbar(ScrollState scrollState, View view) {
        if (mToolbarView == null) {
            return;
        }
        int toolbarHeight = mToolbarView.getHeight();
        Scrollable scrollView = (Scrollable) view.findViewById(R.id.listview);
        if (scrollView == null) {
            return;
        }
        int scrollY = scrollView.getCurrentScrollY();
        // DOWN always shows the header; UP hides it only once the list has scrolled at least one
        // toolbar height, so with height 56 and scrollY 40 the header is shown.
        if (scrollState == ScrollState.DOWN) {
            showToolbar();
        } else if (scrollState == ScrollState.UP) {
            if (toolbarHeight <= scrollY) {
                hideToolbar();
            } else {
                showToolbar();
            }
        } else {
            // Even if onScrollChanged occurs without scrollY changing, toolbar should be adjusted
            if (!toolbarIsShown() && !toolbarIsHidden()) {
                // Toolbar is moving but doesn't know which to move:
                // you can change this to hideToolbar()
                showToolbar();
            } else {
                // The header is already fully in one state, so only the other page is synced.
                propagateToolbarState(toolbarIsShown());
            }
        }
    }

    /**
     * 隐藏/显示头部
     * @param isShown
     */
    private void propagateToolbarState(boolean isShown) {
        if(mToolbarView == null){
            return;
        }
        int toolbarHeight = mToolbarView.getHeight();

        // Set scrollY for the pages other than the current one
        for (int i = 0; i < mCoursePageAdapter.getCount(); i++) {

            if(i != mViewPager.getCurrentItem()){
                Fragment f = mCoursePageAdapter.getItem(i);
                if(f == null){
                    continue;
                }
                View view = f.getView();
                if(view == null){
                    continue;
                }
                propagateToolbarState(isShown, view, toolbarHeight);
            }

        }
    }

    /**
     * 将View滑动到相应的位置
     * @param isShown
     * @param view
     * @param toolbarHeight
     */
    private void propagateToolbarState(boolean isShown, View view, int toolbarHeight) {
        // Shown: a list within one toolbar height of the top goes back to 0. Hidden: a list above
        // that height is scrolled to exactly the toolbar height, so the top padding under the
        // header is out of view. Lists already scrolled further are left where they are.
        Scrollable scrollView = (Scrollable) view.findViewById(R.id.listview);
        if (scrollView == null) {
            return;
        }
        if (isShown) {
            // Scroll up
            if (scrollView.getCurrentScrollY() <= toolbarHeight) {
                scrollView.scrollVerticallyTo(0);
            }
        } else {
            // Scroll down (to hide padding)
            if (scrollView.getCurrentScrollY() < toolbarHeight) {
                scrollView.scrollVerticallyTo(toolbarHeight);
            }
        }
    }

    private boolean toolbarIsShown() {
        // False when the host activity gave no header.
        return mScrollHeaderView != null && ViewHelper.getTranslationY(mScrollHeaderView) == 0;
    }

    private boolean toolbarIsHidden() {
        // Hidden means the header has moved up by exactly the toolbar height.
        return  ViewHelper.getTranslationY(mScrollHeaderView) == -mToolbarView.getHeight();
    }

    private void showToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(mScrollHeaderView);
        if (headerTranslationY != 0) {
            // The running animation is cancelled before the 200 ms slide starts, so two animations
            // cannot fight over the header; the other page is synced either way.
            ViewPropertyAnimator.animate(mScrollHeaderView).cancel();
            ViewPropertyAnimator.animate(mScrollHeaderView).translationY(0).setDuration(200).start();
        }
        propagateToolbarState(true);

    }

    private void hideToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(mScrollHeaderView);
        int toolbarHeight = mToolbarView.getHeight();
        // Slides the header up by the toolbar height over 200 ms unless it is already there.
        if (headerTranslationY != -toolbarHeight) {
            ViewPropertyAnimator.animate(mScrollHeaderView).cancel();
            ViewPropertyAnimator.animate(mScrollHeaderView).translationY(-toolbarHeight).setDuration(200).start();
        }
        propagateToolbarState(false);
    }
    

    /**
     * Serves exactly two pages; position 0 is the study list and every other position falls
     * through to the learned list.
     */
    private final class CoursePageAdapter extends FragmentPagerAdapter {

        public CoursePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            LoadFragment fragment;
            switch (position) {
                case POS_STUDY:
                    // Each page fragment is created once and cached in the outer fields, which
                    // onFragmentAttach may already have filled.
                    if (AppraiseCompanyFragment.this.mStudyFragment == null) {
                        AppraiseCompanyFragment.this.mStudyFragment = CourseStudyFragment.newInstance(TAG_STUDY);
                    }
                    fragment = AppraiseCompanyFragment.this.mStudyFragment;
                    break;

                case POS_LEARN:
                default:
                    if (AppraiseCompanyFragment.this.mLearnedFragment == null) {
                        AppraiseCompanyFragment.this.mLearnedFragment = CourseLearnedFragment.newInstance(TAG_LEARN);
                    }
                    fragment = AppraiseCompanyFragment.this.mLearnedFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets the study title and every other position the learned title.
            return position == POS_STUDY ? getString(R.string.xinghuo_user_appraise_company_study) :
                    getString(R.string.xinghuo_user_appraise_company_learned);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


}
