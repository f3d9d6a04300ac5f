/*
 * Only passes its constructor arguments to ScrollableIndicator and adds no behaviour, so the tab
 * strip is that scrolling indicator under another name.
 */
package cn.quanodex.xinghuo.course.common.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tabs of the pages of a ViewPager, with an underline under the current one, that scroll
 * sideways when there are more than fit.
 */
public class PagerSlidingTabStrip extends ScrollableIndicator {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
