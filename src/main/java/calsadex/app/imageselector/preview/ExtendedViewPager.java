/*
 * Hands the horizontal drag to a TouchImageView while its zoomed picture still has room to move
 * that way. The pager turns the page only once that picture's edge is reached.
 */
package calsadex.app.imageselector.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager of pictures that lets a zoomed {@link TouchImageView} move its picture before the pager
 * turns the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
