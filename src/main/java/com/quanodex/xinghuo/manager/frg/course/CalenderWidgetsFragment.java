/*
 * Runs a three-page pager whose middle page is the week view and whose outer pages are blank
 * triggers. When a swipe lands on page 0 or 2, the listener tells the middle page to move one week
 * back or forward. The middle page then calls onSrcollEnd, which puts the pager back on page 1, so
 * the user keeps seeing the middle page. Date searches and the today button are forwarded to the
 * middle page. After each page change, the allowed swipe direction is reset according to how far
 * back the shown week lies.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListenerAware;
import com.quanodex.xinghuo.manager.vu.course.CalenderWidgetsFragmentVu;
import com.quanodex.xinghuo.manager.widget.CustomScrollViewPager;

import java.util.LinkedList;

import calsadex.mvp.frg.BasePresenterFragment;

/*
* 三页ViewPager：中间页展示周课表，左右两页为空页，滑到左右页时触发上周/下周切换。
*
* 对外提供选中某一天的监听器ICalederItemClickListener。
*
* */
public class CalenderWidgetsFragment extends BasePresenterFragment<CalenderWidgetsFragmentVu> implements IOnParamChangedListenerAware<String>, IVpCallback, ISearchDateListener {


    /**
     * Passed to the week page when it is created and again on every page change; it stays null
     * when the no-arg constructor was used.
     */
    private ICalederItemClickListener calederItemClickListener;
    private MyViewPagerAdapter mVpAdapter;

    public CalenderWidgetsFragment() {
    }

    public CalenderWidgetsFragment(ICalederItemClickListener calederItemClickListener) {
        this.calederItemClickListener = calederItemClickListener;
    }


    /**
     * True only when DateUtil.compareTo against today's date holds and DateUtil.differentMonth
     * gives more than 2; the page listener uses it to limit swiping.
     */
    private boolean isBefore(String dateStr) {
        return DateUtil.compareTo(dateStr, DateUtil.getDate()) && DateUtil.differentMonth(dateStr, DateUtil.getDate()) > 2;
    }

    @Override
    protected Class<CalenderWidgetsFragmentVu> getVuClass() {
        return CalenderWidgetsFragmentVu.class;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages that the child fragment manager restored lack their callbacks and are not the
        // list's instances, so they are removed and the pager adds the list's pages.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitNow();
        LinkedList<Fragment> list = new LinkedList<>();
        list.add(new CalenderWidgetsLeftFragment()); //左右两侧放空的Fragment，滑到该页即触发切换
        CalenderWidgetsShowFragment calenderWidgetsShowFragment;
        // Page order is fixed: index 1 must be the week page, because every lookup below uses
        // getItem(1).
        list.add(calenderWidgetsShowFragment = new
                CalenderWidgetsShowFragment(this, calederItemClickListener));
        // The week page's setter returns early while it has no vu, so on first creation it is the
        // listener given to its constructor that reaches the view.
        calenderWidgetsShowFragment.setICalederItemClickListener(calederItemClickListener);
        list.add(new CalenderWidgetsLeftFragment());
        mVpAdapter = new MyViewPagerAdapter(getChildFragmentManager(), list);
        vu.getViewPager().setAdapter(mVpAdapter);
        //初始化：显示本周
        vu.getViewPager().setCurrentItem(1);
        // The listener is added after setCurrentItem(1), so the initial selection does not trigger
        // a week change.
        vu.getViewPager().addOnPageChangeListener(listener);
    }

    private ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // These guards keep the casts below from failing if the middle page is not the
            // expected type.
            if (!(mVpAdapter.getItem(1) instanceof IVpListener)) {
                return;
            }

            if (mVpAdapter.getItem(1) instanceof ICalederItemClickListenerAware) {
                ((ICalederItemClickListenerAware) mVpAdapter.getItem(1)).setICalederItemClickListener(calederItemClickListener);
            }

            // Position 1 changes no week. Reaching 0 or 2 calls the week page, which first calls
            // onSrcollEnd and so selects page 1 again. That fires this listener once more with
            // position 1, which only redoes the swipe-direction check. The outer call then
            // finishes once the week has moved.
            if (position == 0) {
                ((IVpListener) mVpAdapter.getItem(1)).leftScroll();
            } else if (position == 2) {
                //2那个位置的表示向右滑动。
                ((IVpListener) mVpAdapter.getItem(1)).rightScroll();
            }

            if (!(mVpAdapter.getItem(1) instanceof CalenderWidgetsShowFragment)) {
                return;
            }

            // When the week page's date string passes isBefore, swiping is limited to
            // SwipeDirection.right; in every other case all directions are allowed again.
            if (CalenderWidgetsFragment.this.isBefore(((CalenderWidgetsShowFragment) mVpAdapter.getItem(1)).getBeforeListDateStr())) {
                //如果超过2个月的，就不滚动至过去了吧。
                vu.getViewPager().setAllowedSwipeDirection(
                        CustomScrollViewPager.SwipeDirection.right);
            } else {
                vu.getViewPager().setAllowedSwipeDirection(
                        CustomScrollViewPager.SwipeDirection.all);
            }
        }
    };

    @Override
    protected void onVuCreate() {

    }

    @Override
    public void onDestroyVu() {
        // Removing the listener keeps page callbacks from reaching a destroyed vu.
        vu.getViewPager().removeOnPageChangeListener(listener);
        super.onDestroyVu();
    }

    @Override
    public void setOnParamChangedListener(IOnParamChangedListener<String> listener) {

    }

    @Override
    public void onSrcollEnd() {
        // Called by the week page at the start of leftScroll and rightScroll; going back to page 1
        // keeps both blank pages ready for the next swipe.
        vu.getViewPager().setCurrentItem(1);
    }

    @Override
    public void onSearchDateListener(String dateStr) {
        // The call is forwarded only when the middle page handles searches; otherwise nothing
        // happens.
        if (!(mVpAdapter.getItem(1) instanceof ISearchDateListener)) {
            return;
        }
        ((ISearchDateListener) mVpAdapter.getItem(1)).onSearchDateListener(dateStr);
    }

    @Override
    public void onToDayClick() {
        if (!(mVpAdapter.getItem(1) instanceof ISearchDateListener)) {
            return;
        }
        ((ISearchDateListener) mVpAdapter.getItem(1)).onToDayClick();
        // After a jump to today, swiping both ways is allowed at once, without waiting for a page
        // change.
        vu.getViewPager().setAllowedSwipeDirection(
                CustomScrollViewPager.SwipeDirection.all);
    }


    /**
     * Keeps the given list by reference and serves pages by index, so the fragment and the adapter
     * share the same three instances.
     */
    private static class MyViewPagerAdapter extends FragmentPagerAdapter {

        private LinkedList<Fragment> mListFrg;

        public MyViewPagerAdapter(FragmentManager fm, LinkedList<Fragment> listFragment) {
            super(fm);
            this.mListFrg = listFragment;
        }

        @Override
        public Fragment getItem(int arg0) {
            return mListFrg.get(arg0);// 显示第几个页面
        }

        @Override
        public int getCount() {
            return mListFrg.size();// 有多少个页面
        }


    }

    /**
     * Implemented by the middle page to move its week back (leftScroll) or forward (rightScroll).
     */
    public interface IVpListener {

        void leftScroll();

        void rightScroll();
    }
}
