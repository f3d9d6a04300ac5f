/*
 * Draws one outlined circle per adapter page of a bound ViewPager and a filled circle that slides
 * between them as the pager scrolls. setViewPager registers the view as the pager's page change
 * listener; the scroll and select callbacks update mCurrentPage and mPageOffset, redraw, and pass
 * each event on to the single listener given through setOnPageChangeListener. The page count is
 * read from the pager's adapter on every measure and draw, so notifyDataSetChanged only has to
 * request layout and a redraw.
 */
package cn.quanodex.xinghuo.course.common.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of circles, one per page of a ViewPager; the current page's circle is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Background of each circle; drawn only when its alpha is above zero, and the constructor sets
     * its colour to 0, so by default none is drawn.
     */
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Page the pager is on; with mPageOffset, the fraction scrolled towards the next page, it
     * places the filled circle.
     */
    private int mCurrentPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The radius starts at 3 dp, converted to pixels by the display density.
        mRadius = 3 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(0);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(0xFFDDDDDD);
        mPaintStroke.setStrokeWidth(density);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(0xFFFFFFFF);
    }

    public void setPageColor(int pageColor) {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mPaintStroke.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        // The measured size depends on the radius, so a new radius needs layout as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Each circle is 2r wide with a gap of r between neighbours: 4 pages at r = 6 px give 48 +
        // 18 + 1 = 67 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
        int height = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centre-to-centre distance: one diameter plus one radius of gap.
        float step = mRadius * 3;
        // The row spans count * step - r, e.g. 4 * 18 - 6 = 66 px; in a 100 px wide view without
        // padding it is centred, giving a first centre of 6 + (100 - 66) / 2 = 23.
        float left = getPaddingLeft() + mRadius + (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - mRadius)) / 2f;
        float cy = getPaddingTop() + mRadius;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            if (mPaintPageFill.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, mRadius, mPaintPageFill);
            }
            canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
        }
        // On page 1 with offset 0.5 the fill is drawn at left + 1.5 * step, halfway between the
        // second and third circles.
        canvas.drawCircle(left + (mCurrentPage + mPageOffset) * step, cy, mRadius, mPaintFill);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early, so the listener is not added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Unregisters from the previous pager so its events no longer move this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page rather than the old one.
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            // Calling this before setViewPager throws.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // Updated at once rather than waiting for the pager's callback.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires repeatedly during a swipe, so the fill follows the finger.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        // Zeroing the offset makes the fill land exactly on the selected circle.
        mPageOffset = 0;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
