/*
 * Declares a view that binds to a ViewPager as its page change listener, can move the pager to a
 * page, and takes one other listener through setOnPageChangeListener for the page events it
 * receives.
 */
package cn.quanodex.xinghuo.course.common.widget.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * An indicator of the pages of a ViewPager: it follows the pager and forwards its page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
