/*
 * Hosts two course lists, the in-study tab and the learned tab, in a ViewPager whose indicator,
 * header and toolbar views are taken from a hosting UserCourseActivity. onCreate must run before
 * onCreateView, because it registers with EventBus, grabs those activity views and resolves the
 * default tab. Scroll callbacks from the current page's list slide the shared header up by at most
 * the toolbar height while dragging, then snap it fully shown or hidden on release. After each
 * change the lists on the other page are scrolled to match. Child fragments are cached in two
 * fields that both the adapter and onFragmentAttach fill.
 */
package cn.quanodex.xinghuo.course.control.usercourse;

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
import cn.quanodex.xinghuo.course.control.usercourse.fragment.CourseLearnedFragment;
import cn.quanodex.xinghuo.course.control.usercourse.fragment.CourseStudyFragment;

import de.greenrobot.event.EventBus;


/**
 * 用户课程容器 Fragment，包含“在学”与“已学”两个标签页
 */
public class UserCourseFragment extends BaseFragment implements FragmentAttachListener, ObservableScrollViewCallbacks {
	/**
	 * Find tags given to the child fragments; they are also the accepted values of the
	 * "default_tab" argument, and onFragmentAttach compares against them.
	 */
	public static final String TAG_STUDY = "tab_study";
	public static final String TAG_LEARN = "tab_learn";

	/**
	 * Returned by getCurrentItemPosition while no ViewPager has been created yet.
	 */
	public static final int POS_NONE = -1;
	public static final int POS_STUDY = 0;
	public static final int POS_LEARN = 1;

	private static final String TAG = UserCourseFragment.class.getSimpleName();

	private View mRootView;
	/** 可滚动viewpager指示器 */
	private ScrollableIndicator mIndicator;

	private ViewPager mViewPager;
	private CoursePageAdapter mCoursePageAdapter;
	/**
	 * Set in getArgumentData; a missing or empty argument falls back to TAG_STUDY.
	 */
	private String mDefaultTab;
	/**
	 * Page index seen by the last scroll callback; the first scroll after a page change only
	 * records the new page and leaves the header alone.
	 */
	private int mLastCurrentItem;
	private View mScrollHeaderView;
	private View mToolbarView;
	/**
	 * Reset to 0 on every up or cancel event, so each drag measures from its own start.
	 */
	private int mBaseTranslationY;// 拖动开始时的滚动位置

	/**
	 * Shared by CoursePageAdapter.getItem and onFragmentAttach, so a child re-attached by the
	 * FragmentManager replaces the cached instance instead of a duplicate being built.
	 */
	private CourseStudyFragment mStudyFragment;
	private CourseLearnedFragment mLearnedFragment;

	public static UserCourseFragment newInstance(String defaultTab) {
		UserCourseFragment instance = new UserCourseFragment();
		Bundle bundle = new Bundle();
		bundle.putString("default_tab", defaultTab);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; while registered, onEvent and onEventMainThread
		// receive bus events.
		EventBus.getDefault().register(this);
		getArgumentData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getActivity() == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		mRootView = inflater.inflate(R.layout.xinghuo_fragment_user_course, container, false);
		mViewPager = (ViewPager) mRootView.findViewById(R.id.usercourse_viewpager);
		// The adapter outlives the view and is handed to each newly inflated ViewPager.
		if (mCoursePageAdapter == null) {
			mCoursePageAdapter = new CoursePageAdapter(getChildFragmentManager());
		}
		mViewPager.setAdapter(mCoursePageAdapter);
		// Re-read here as well as in onCreate so the activity's indicator is bound to the new
		// pager after a view is recreated.
		if (getActivity() instanceof UserCourseActivity) {
			mIndicator = ((UserCourseActivity) getActivity()).getCourseIndicator();
		}
		if (mIndicator != null) {
			mIndicator.setViewPager(mViewPager);
		}

		// mLastCurrentItem matches the start page so the first scroll on it moves the header.
		if (mDefaultTab.equals(TAG_STUDY)) {
			mViewPager.setCurrentItem(POS_STUDY);
			mLastCurrentItem = POS_STUDY;
		} else {
			mViewPager.setCurrentItem(POS_LEARN);
			mLastCurrentItem = POS_LEARN;
		}

		// Lines up the non-current page's list with whether the header is currently at its shown
		// position.
		propagateToolbarState(toolbarIsShown());
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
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
		// getItem returns the cached child, so this builds a fragment only when the cache is
		// empty.
		Fragment fragment = mCoursePageAdapter.getItem(mViewPager.getCurrentItem());
		if (fragment == null) {
			return;
		}

		View view = fragment.getView();
		if (view == null) {
			return;
		}

		Scrollable absListView = (Scrollable) view.findViewById(R.id.listview);
		if (absListView == null) {
			return;
		}
		// Ignores scrolls from lists that are not on the current page, such as those moved by
		// propagateToolbarState.
		if (scrollable != absListView) {
			return;
		}

		if (mLastCurrentItem != mViewPager.getCurrentItem()) {
			mLastCurrentItem = mViewPager.getCurrentItem();
		} else if (mToolbarView != null) {
			if (dragging) {
				int toolbarHeight = mToolbarView.getHeight();
				float currentHeaderTranslationY = ViewHelper.getTranslationY(mScrollHeaderView);
				if (firstScroll) {
					// A new drag base is taken only if the header is not already fully hidden.
					if (-toolbarHeight < currentHeaderTranslationY) {
						mBaseTranslationY = scrollY;
					}
				}
				// Example with toolbar height 100 and base 40: scrollY 90 gives -(50), clamped to
				// -50; scrollY 200 gives -160, clamped to -100; scrollY 20 gives 20, clamped to 0.
				int headerTranslationY = Math.min(0, Math.max(-toolbarHeight, -(scrollY - mBaseTranslationY)));
				// Stops any running snap animation so it cannot overwrite the position set by the
				// finger.
				ViewPropertyAnimator.animate(mScrollHeaderView).cancel();
				ViewHelper.setTranslationY(mScrollHeaderView, headerTranslationY);
			} else {
				int toolbarHeight = mToolbarView.getHeight();
				float currentHeaderTranslationY = ViewHelper.getTranslationY(mScrollHeaderView);
				// Without a drag, a list back near the top with a partly hidden header shows the
				// header at once, without animation.
				if (scrollY < toolbarHeight && currentHeaderTranslationY < 0) {
					ViewPropertyAnimator.animate(mScrollHeaderView).cancel();
					ViewHelper.setTranslationY(mScrollHeaderView, 0);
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
		// mBaseTranslationY is reset before the null checks, so it is cleared even when no child
		// view exists.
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
	public void onFragmentAttach(Fragment fragment) {
		// The casts rely on the tag matching the class: TAG_STUDY is only given to
		// CourseStudyFragment and TAG_LEARN to CourseLearnedFragment by the adapter.
		if (fragment instanceof BaseFragment) {
			BaseFragment baseFragment = (BaseFragment) fragment;
			String findTag = baseFragment.getFindTag();
			if (findTag != null && findTag.equals(UserCourseFragment.TAG_STUDY)) {
				mStudyFragment = (CourseStudyFragment) fragment;
			} else if (findTag != null && findTag.equals(UserCourseFragment.TAG_LEARN)) {
				mLearnedFragment = (CourseLearnedFragment) fragment;
			}
		}
	}

	@Override
	public String getStatisticTag() {
		return TAG;
	}

	/**
	 * Keys go to the learned tab only when it is the current page; otherwise false is returned so
	 * the caller handles the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (mCoursePageAdapter != null) {
			Fragment fragment = mCoursePageAdapter.getItem(mViewPager.getCurrentItem());
			if (fragment != null && fragment instanceof CourseLearnedFragment) {
				return ((CourseLearnedFragment) fragment).onKeyDown(keyCode, event);
			}
		}
		return false;
	}

	/**
	 * A logout closes the hosting activity.
	 */
	public void onEvent(LogoutEvent event) {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	public void onEventMainThread(Event.OnUserCourseActionDoubleTap event) {
		// The event carries an activity's toString(); only the activity whose string matches
		// scrolls its list.
		if (getActivity() == null || !getActivity().toString().equals(event.mHashCode)) {
			return;
		}
		Fragment fragment = mCoursePageAdapter.getItem(mViewPager.getCurrentItem());
		if (fragment == null) {
			return;
		}
		View view = fragment.getView();
		if (view == null) {
			return;
		}
		// Smooth-scrolls the current page's list back to its first position.
		ListViewHelper.fastSmoothScrollTo((ListView) view.findViewById(R.id.listview), 0);
	}

	private void getArgumentData() {
		if (getActivity() == null) {
			return;
		}

		final Activity activity = getActivity();

		if (activity instanceof UserCourseActivity) {
			UserCourseActivity courseActivity = (UserCourseActivity) activity;
			mIndicator = courseActivity.getCourseIndicator();
			mScrollHeaderView = courseActivity.getCourseHeader();
			mToolbarView = courseActivity.getCourseToolbar();
		}
		Bundle arguments = getArguments();
		if (arguments != null) {
			mDefaultTab = arguments.getString("default_tab");
		}
		// An empty or absent tab value means the study tab.
		if (TextUtils.isEmpty(mDefaultTab)) {
			mDefaultTab = TAG_STUDY;
		}

	}

	/**
	 * Scroll DOWN always shows the header; UP hides it only once the list has scrolled at least
	 * one toolbar height, else shows it; with no direction, a header stuck part-way is shown, and
	 * a settled one just has its state copied to the other page.
	 */
	private void adjustToolbar(ScrollState scrollState, View view) {
		if (mToolbarView == null) {
			return;
		}
		int toolbarHeight = mToolbarView.getHeight();
		final Scrollable scrollView = (Scrollable) view.findViewById(R.id.listview);
		if (scrollView == null) {
			return;
		}
		int scrollY = scrollView.getCurrentScrollY();
		if (scrollState == ScrollState.DOWN) {
			showToolbar();
		} else if (scrollState == ScrollState.UP) {
			if (toolbarHeight <= scrollY) {
				hideToolbar();
			} else {
				showToolbar();
			}
		} else if (!toolbarIsShown() && !toolbarIsHidden()) {
			// Toolbar is moving but doesn't know which to move:
			// you can change this to hideToolbar()
			showToolbar();
		} else {
			propagateToolbarState(toolbarIsShown());
		}
	}

	/**
	 * Only pages other than the current one are adjusted; the current list is left where the user
	 * put it.
	 */
	private void propagateToolbarState(boolean isShown) {
		if (mToolbarView == null) {
			return;
		}
		int toolbarHeight = mToolbarView.getHeight();
		for (int i = 0; i < mCoursePageAdapter.getCount(); i++) {
			if (i == mViewPager.getCurrentItem()) {
				continue;
			}
			Fragment fragment = mCoursePageAdapter.getItem(i);
			if (fragment == null) {
				continue;
			}
			View view = fragment.getView();
			if (view == null) {
				continue;
			}

			propagateToolbarState(isShown, view, toolbarHeight);
		}

	}

	/**
	 * Shown: a list scrolled no more than the toolbar height goes back to 0. Hidden: a list
	 * scrolled less than the height is raised to exactly the height. Lists scrolled further are
	 * left alone either way.
	 */
	private void propagateToolbarState(boolean isShown, View view, int toolbarHeight) {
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

	/**
	 * A null header counts as not shown.
	 */
	private boolean toolbarIsShown() {
		return mScrollHeaderView != null && ViewHelper.getTranslationY(mScrollHeaderView) == 0;
	}

	/**
	 * Hidden means shifted up by exactly the toolbar height.
	 */
	private boolean toolbarIsHidden() {
		return ViewHelper.getTranslationY(mScrollHeaderView) == -mToolbarView.getHeight();
	}

	/**
	 * The 200 ms animation runs only when the header is not already at 0; the other page is synced
	 * in every case.
	 */
	private void showToolbar() {
		float headerTranslationY = ViewHelper.getTranslationY(mScrollHeaderView);
		if (headerTranslationY != 0) {
			ViewPropertyAnimator.animate(mScrollHeaderView).cancel();
			ViewPropertyAnimator.animate(mScrollHeaderView).translationY(0).setDuration(200).start();
		}
		propagateToolbarState(true);
	}

	/**
	 * Mirrors showToolbar, moving the header to minus the toolbar height.
	 */
	private void hideToolbar() {
		float headerTranslationY = ViewHelper.getTranslationY(mScrollHeaderView);
		int toolbarHeight = mToolbarView.getHeight();
		if (headerTranslationY != -toolbarHeight) {
			ViewPropertyAnimator.animate(mScrollHeaderView).cancel();
			ViewPropertyAnimator.animate(mScrollHeaderView).translationY(-toolbarHeight).setDuration(200).start();
		}
		propagateToolbarState(false);
	}

	/**
	 * Serves two pages from the cached fields; any position other than POS_STUDY returns the
	 * learned fragment, and titles follow the same split.
	 */
	private final class CoursePageAdapter extends FragmentPagerAdapter {

		public CoursePageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			LoadFragment fragment;
			if (position == POS_STUDY) {
				if (mStudyFragment == null) {
					mStudyFragment = CourseStudyFragment.newInstance(TAG_STUDY);
				}
				fragment = mStudyFragment;
			} else {
				if (mLearnedFragment == null) {
					mLearnedFragment = CourseLearnedFragment.newInstance(TAG_LEARN);
				}
				fragment = mLearnedFragment;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return position == 0 ? getString(R.string.xinghuo_user_course_study) : getString(R.string.xinghuo_user_course_learned);
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
