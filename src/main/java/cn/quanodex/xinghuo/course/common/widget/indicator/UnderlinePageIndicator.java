/*
 * Draws a row of equal-width title tabs bound to a ViewPager, with a colored underline bar that
 * slides under the current page as the pager scrolls. setViewPager registers this view as the
 * pager's page-change listener and rebuilds one AutoAdjustTextView child per adapter page through
 * notifyDataSetChanged. onPageScrolled and onPageSelected then update mCurrentPage and
 * mPositionOffset, and onDraw turns those into the underline's position, the title colors and
 * optional red badge dots. Touches on the strip either jump to the tapped tab or, once past the
 * touch slop, fake-drag the pager. When fading is on, a self-reposting runnable lowers the
 * underline's alpha after the pager settles, and a pager must be bound before setCurrentItem or
 * notifyDataSetChanged is called.
 */
package cn.quanodex.xinghuo.course.common.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.widget.textview.AutoAdjustTextView;
import cn.quanodex.xinghuo.course.util.DisplayUtil;

/**
 * 带下划线的 {@link PageIndicator}
 * <p/>
 * 标题来源见 TitleType_ADAPTER / TitleType_SET
 */
public class UnderlinePageIndicator extends LinearLayout implements PageIndicator {
    private static final String TAG = "UnderlinePageIndicator";

    /**
     * Title source modes: ADAPTER reads each title from PagerAdapter.getPageTitle, SET uses the
     * array passed to setTitles.
     */
    public static final int TitleType_ADAPTER = 0x0;
    public static final int TitleType_SET = 0x1;

    private static final int INVALID_POINTER = -1;
    /**
     * Frame interval of the fade. With the default fade length of 400 ms, mFadeBy is 0xFF / (400 /
     * 30) = 255 / 13 = 19 alpha per frame, so the underline reaches 0 after 14 frames.
     */
    private static final int FADE_FRAME_MS = 30;
    private static final int BADAGE_CIRCLE_RADIUS = 3; //小红点半径（dp）

    /**
     * Tab height in dp, converted with the display density in addViewInner; at density 2.0 each
     * tab is 80 px tall.
     */
    private final int TITLE_H_DP = 40;//标题高度 dp

    //文字大小
    private int mTextSize = 0;//px

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //小红点画笔

    protected ViewPager mViewPager;
    /**
     * Page at the pager's left edge; together with mPositionOffset (0 to 1 toward the next page)
     * it gives onDraw the underline position in tab widths.
     */
    protected int mCurrentPage;
    protected float mPositionOffset;
    /**
     * Set once a move passes the touch slop; on ACTION_UP it decides whether the gesture was a tap
     * that selects a tab or a fake drag that must be ended.
     */
    protected boolean mIsDragging;
    /**
     * Last state from onPageScrollStateChanged; gates whether a fade may be scheduled and whether
     * onPageSelected takes the position directly.
     */
    private int mScrollState;
    private int mBadgeCircleRadius; //小红点 px
    private int mBadgeCircleMargin_px = 0;

    private boolean mFades;
    private int mFadeDelay;
    private int mFadeLength;
    /**
     * Alpha subtracted from the underline paint per fade frame, derived in setFadeLength.
     */
    private int mFadeBy;

    /**
     * Not updated before the slop is crossed, so deltaX is measured from the down position until
     * dragging begins, then from the previous move.
     */
    private float mLastMotionX = -1;
    /**
     * Pointer whose movement drives the drag; handed to another pointer when it lifts.
     */
    private int mActivePointerId = INVALID_POINTER;
    private int mTouchSlop;

    private int mUnderLineHeight;
    protected boolean mUnderLineEnabled = true;
    protected int mTextColor; //默认标题颜色
    protected int mTextColorHi; //高亮标题颜色

    /**
     * Titles from setTitles; pages past the end of this array get a null title.
     */
    private CharSequence[] mTitles;

    private ViewPager.OnPageChangeListener mListener;

    /**
     * Holds true for each page that shows a red dot. unsetBadgeView deletes the entry instead of
     * storing false, so a non-zero size in onDraw means at least one dot is set.
     */
    private SparseBooleanArray mBadgeState = new SparseBooleanArray();//是否显示小红点;

    private int mTitleType = TitleType_ADAPTER; //标题类型

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor preview, returns before resources are read, so colors, sizes and
        // slop keep their defaults.
        if (isInEditMode())
            return;

        // A LinearLayout skips onDraw by default; clearing this flag makes onDraw run so the
        // underline and badges get painted.
        setWillNotDraw(false);
        setFades(false);
        setSelectedColor(getResources().getColor(R.color.tab_indicator_color));
        setFadeDelay(300);
        // Also computes mFadeBy, the per-frame alpha step.
        setFadeLength(400);
        // Default underline thickness of 2 dp in px; at density 3.0 it is 6 px.
        mUnderLineHeight = (int) (2 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mTextColor = getResources().getColor(R.color.xinghuo_indicator_text_color);
        mTextColorHi = getResources().getColor(R.color.tab_indicator_color);

        mTextSize = (int) getResources().getDimension(R.dimen.textSize_m);

        // Badge radius of 3 dp converted to px.
        mBadgeCircleRadius = DisplayUtil.dip2px(context, BADAGE_CIRCLE_RADIUS);

        mBadgePaint.setColor(Color.RED); //红色
    }

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    /**
     * 获取所有Indicator的标题
     */
    public String[] getIndicatorTitleList() {
        // Sized by child count; slots for children that are not TextViews stay null.
        String[] arrTitles = new String[getChildCount()];
        View childView;
        for (int i = 0; i < getChildCount(); i++) {
            childView = getChildAt(i);
            if (childView != null && childView instanceof TextView) {
                arrTitles[i] = ((TextView) childView).getText().toString();
            }
        }
        return arrTitles;
    }

    /**
     * 获取当前选中的标题
     */
    public String getCurSelectedTitle() {
        // Uses the cached page as a child index; returns null when no such child exists or it is
        // not a TextView.
        final int currentItem = getCurrentItem();
        View childView = getChildAt(currentItem);
        if (childView != null && childView instanceof TextView) {
            return ((TextView) childView).getText().toString();
        }

        return null;
    }

    /**
     * Set whether or not the selected indicator fades out when it is at full
     * alpha.
     *
     * @param fades If true, the indicator will fade, otherwise it will remain visible.
     */
    public void setFades(boolean fades) {
        // Acts only on a change: enabling posts the fade runnable to start fading from the current
        // alpha, disabling cancels any pending frame and restores full opacity.
        if (fades != mFades) {
            mFades = fades;
            if (fades) {
                post(mFadeRunnable);
            } else {
                removeCallbacks(mFadeRunnable);
                mPaint.setAlpha(0xFF);
                invalidate();
            }
        }
    }

    public boolean getFades() {
        return mFades;
    }

    /**
     * Set the delay before fading the indicator until it is at 100% transparent
     * after being at 100%. Only applies if fades is set to true.
     *
     * @param fadeDelay Delay in milliseconds after reaching full alpha to wait before fading.
     */
    public void setFadeDelay(int fadeDelay) {
        mFadeDelay = fadeDelay;
    }

    /**
     * @return The fade delay in milliseconds. See {@link #setFadeDelay(int)}
     */
    public int getFadeDelay() {
        return mFadeDelay;
    }

    /**
     * Set the length of time before the indicator fades until it is at 0% alpha.
     * Note: This does not set whether or not the indicator fades.
     *
     * @param fadeLength The span of time, in milliseconds, it should take for the indicator to fade.
     */
    public void setFadeLength(int fadeLength) {
        mFadeLength = fadeLength;
        // Spreads 0xFF over mFadeLength / FADE_FRAME_MS frames using integer division throughout,
        // e.g. 400 ms gives 13 frames and a step of 19.
        mFadeBy = 0xFF / (mFadeLength / FADE_FRAME_MS);
    }

    /**
     * @return The length of time, in milliseconds, it takes for the indicator to fade.
     * See {@link #setFadeLength(int)}
     */
    public int getFadeLength() {
        return mFadeLength;
    }

    /**
     * Set the color of the selected indicator.
     *
     * @param selectedColor
     */
    public void setSelectedColor(int selectedColor) {
        // The underline is drawn with this paint. Paint.setColor also takes the color's alpha, so
        // it overrides any partial fade alpha.
        mPaint.setColor(selectedColor);
        invalidate();
    }

    /**
     * Set the text color of the selected title.
     *
     * @param selectedColor
     */
    public void setSelectedTextColor(int selectedColor) {
        // Only stores the color; onDraw applies it to the selected title on the next draw.
        mTextColorHi = selectedColor;
        invalidate();
    }

    /**
     * @return the color of the selected indicator.
     * See {@link #setSelectedColor(int)}
     */
    public int getSelectedColor() {
        return mPaint.getColor();
    }

    /**
     * One fade frame: lowers the underline alpha by mFadeBy, clamped at 0, and reposts itself
     * every FADE_FRAME_MS until alpha reaches 0. It stops at once if fading has been turned off.
     */
    private final Runnable mFadeRunnable = new Runnable() {
        public void run() {
            if (!mFades)
                return;

            final int alpha = Math.max(mPaint.getAlpha() - mFadeBy, 0);
            mPaint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_MS);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Calculate views bounds
        ViewPager vp = mViewPager;
        if (vp == null) {
            return;
        }

        // setViewPager only accepts pagers that already have an adapter.
        final int count = vp.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // When the pager has fewer pages than the cached index, the last page is selected and this
        // frame is skipped; setCurrentItem invalidates, so the next draw uses the clamped page.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        int paddingLeft = getPaddingLeft();
        // Each page gets an equal slice of the padded width. With 1080 px, no padding and 4 pages,
        // a slice is 270 px; at page 1 with offset 0.5 the underline spans 405 to 675.
        float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);
        float left = paddingLeft + pageWidth * (mCurrentPage + mPositionOffset);
        float right = left + pageWidth;
        final int top = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();

        // 设置字体颜色
        setTextColor(mPositionOffset > 0.5 ? mCurrentPage + 1
                : mCurrentPage);
        // 设置字体大小
        setTextSize(mTextSize);

        onDrawIndicator(canvas, left, top, right, bottom);

        if (mBadgeState.size() > 0) {
            onDrawBadge(canvas, pageWidth);
        }
    }

    //根据position设置对应文字颜色
    public void setTextColor(int positon) {
        //pager选中
        TextView childPageTx = (TextView) getChildAt(positon);
        if (childPageTx != null) {
            childPageTx.setTextColor(mTextColorHi);
        }
        //其它pager不选中
        ViewPager vp = mViewPager;
        // Requires a bound pager with an adapter.
        final int count = vp.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            if (positon != i) {
                TextView childViewItem = (TextView) getChildAt(i);
                if (childViewItem != null) {
                    childViewItem.setTextColor(mTextColor);
                }
            }
        }
    }

    //设置字体大小
    private void setTextSize(int textSize) {
        ViewPager vp = mViewPager;

        if (vp == null) {
            return;
        }

        PagerAdapter adapter = vp.getAdapter();
        if (adapter == null) {
            return;
        }

        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The cast relies on each child being a TextView, as addViewInner builds them.
            TextView childItem = (TextView) getChildAt(i);
            if (childItem != null) {
                childItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    /**
     * 绘制小红点
     */
    protected void onDrawBadge(final Canvas canvas, final float pageWidth) {

        // Calculate views bounds
        ViewPager vp = mViewPager;
        if (vp == null) {
            return;
        }

        PagerAdapter adapter = vp.getAdapter();
        if (adapter == null) {
            return;
        }

        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (!haveBadgeView(i)) {
                continue;
            }

            TextView childItem = (TextView) getChildAt(i);
            if (childItem != null) {
                // Measures the title's text bounds with the child's own paint so the dot can sit
                // at the text's top-right corner.
                Rect rectBounds = new Rect();
                Paint paint = childItem.getPaint();
                String strHit = childItem.getText().toString();
                paint.getTextBounds(strHit, 0, strHit.length(), rectBounds);

                int nTextHeight = rectBounds.height();
                int nTextWidth = rectBounds.width();

                // x is the center of tab i plus half the text width plus radius and margin, e.g.
                // pageWidth 270, i 1, text width 100, radius 9 gives 270 + 135 + 50 + 9 = 464; y
                // is the view's vertical center minus half the text height, radius and margin,
                // placing the dot above the text top.
                drawBadge(canvas, //
                        (i * 1.0f * pageWidth + pageWidth / 2f + nTextWidth / 2 + mBadgeCircleRadius + mBadgeCircleMargin_px),
                        (getHeight() / 2 - nTextHeight / 2 - mBadgeCircleRadius - mBadgeCircleMargin_px));
            }
        }
    }

    // 绘制指示线
    protected void onDrawIndicator(Canvas canvas, final float left, final float top, final float right, final float bottom) {
        // Fills the bottom mUnderLineHeight px of the content area across the moving page slice;
        // when disabled the rectangle has zero height. Subclasses may override this to draw
        // another shape within the same bounds.
        canvas.drawRect(left, bottom - (mUnderLineEnabled ? mUnderLineHeight : 0), right, bottom, mPaint);
    }

    protected void drawBadge(final Canvas canvas, final float cx, final float cy) {
        canvas.drawCircle(cx, cy, mBadgeCircleRadius, mBadgePaint);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        // LinearLayout's own handling gets the first chance; if it consumes the event, tab
        // selection and dragging are skipped.
        if (super.onTouchEvent(ev)) {
            return true;
        }

        ViewPager vp = mViewPager;
        if (vp == null || vp.getAdapter().getCount() == 0) {
            return false;
        }

        // Masking strips the pointer-index bits so multi-touch actions match the plain constants.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mLastMotionX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                final float x = ev.getX(activePointerIndex);
                final float deltaX = x - mLastMotionX;

                // Drag mode starts only after horizontal travel beyond the slop; smaller movement
                // still ends as a tap.
                if (!mIsDragging && Math.abs(deltaX) > mTouchSlop) {
                    mIsDragging = true;
                }

                if (mIsDragging) {
                    mLastMotionX = x;
                    // Starts a fake drag on first need and reuses it afterwards; when
                    // beginFakeDrag returns false the move is not passed on to the pager.
                    if (vp.isFakeDragging() || vp.beginFakeDrag()) {
                        vp.fakeDragBy(deltaX);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap maps its x to a tab by dividing by the tab width, e.g. x 500 over 4 tabs
                // of 270 px selects tab 1. A cancel is consumed without selecting anything.
                if (!mIsDragging) {
                    final int count = vp.getAdapter().getCount();
                    final int width = getWidth();
                    final float tabWidth = width / count;
                    final float eventX = ev.getX();
                    int nSelected = (int) (eventX / tabWidth);
                    if (action != MotionEvent.ACTION_CANCEL) {
                        // Jumps without smooth scrolling.
                        vp.setCurrentItem(nSelected, false);
                    }
                    return true;
                }

                // Resets drag state and ends the fake drag so the pager settles on a page.
                mIsDragging = false;
                mActivePointerId = INVALID_POINTER;
                if (vp.isFakeDragging())
                    vp.endFakeDrag();
                break;

            // A new finger takes over the drag, and mLastMotionX moves to it so the next delta
            // does not jump.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                final float x = ev.getX(index);
                mLastMotionX = x;
                mActivePointerId = ev.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // If the lifted pointer was the active one, control passes to the other of the
                    // first two pointers; the last x is then read from whichever pointer is
                    // active.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                }
                mLastMotionX = ev.getX(ev.findPointerIndex(mActivePointerId));
                break;
        }

        return true;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing; a previous pager has its listener cleared so it
        // no longer drives this view.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        // The tabs are built from the adapter's count, so it must exist before binding.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        // ViewPager keeps a single listener here, so outside code should register through this
        // class's setOnPageChangeListener, which receives each forwarded callback.
        mViewPager.setOnPageChangeListener(this);
        notifyDataSetChanged();
        // Starting the fade is deferred through the view's message queue rather than run during
        // binding.
        post(new Runnable() {
            @Override
            public void run() {
                if (mFades) {
                    post(mFadeRunnable);
                }
            }
        });
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Applied after binding, since setCurrentItem throws while no pager is bound.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        ViewPager vp = mViewPager;
        if (vp == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Moves the pager and caches the page at once, so drawing does not wait for the pager's
        // callbacks.
        vp.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentPage;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so widths set with setTabWidth and titles set directly
        // on children are lost.
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();

        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {//动态添加view

            CharSequence pageTitle = null;
            // Reads from the adapter in ADAPTER mode, otherwise from mTitles, with null for pages
            // beyond the array.
            if (mTitleType == TitleType_ADAPTER) {
                pageTitle = adapter.getPageTitle(i);
            } else {
                //根据setTitles设置的标题
                if (mTitles != null) {
                    if (i < mTitles.length) {
                        pageTitle = mTitles[i];
                    }
                }
            }

            addViewInner(pageTitle);
        }
        if (mCurrentPage > count) {
            mCurrentPage = count - 1;
        }
        // Pushes the cached page to the pager and redraws.
        setCurrentItem(mCurrentPage);
        requestLayout();
        invalidate();
    }

    public void setTitles(CharSequence[] titles) {
        // Switches to SET even before binding, so a later notifyDataSetChanged builds titles from
        // this array instead of the adapter.
        mTitleType = TitleType_SET;
        this.mTitles = titles;

        ViewPager vp = mViewPager;
        if (vp == null) {
            return;
        }

        PagerAdapter adapter = vp.getAdapter();
        if (adapter == null) {
            return;
        }

        final int count = adapter.getCount();
        // Updates existing tabs in place without rebuilding; tabs past the array's end get null
        // text.
        for (int i = 0; i < count; i++) {
            TextView childItem = (TextView) getChildAt(i);
            if (childItem != null) {
                CharSequence title = null;
                if (mTitles != null && i < mTitles.length) {
                    title = mTitles[i];
                }
                childItem.setText(title);
            }
        }
    }

    /**
     * 添加一个标题Tab
     */
    protected void addViewInner(CharSequence pageTitle) {///动态添加view
        // Each tab is a single-line auto-adjusting text view, centered in its slot and starting in
        // the default color.
        AutoAdjustTextView titleView = new AutoAdjustTextView(getContext());
        titleView.setMaxLine(1);
        titleView.setText(pageTitle);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(mTextColor);

        int nTabHeight = (int) (getDensity() * TITLE_H_DP);

        // Width 0 with weight 1 splits the row equally among tabs, matching the equal slices
        // onDraw uses for the underline.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                0,
                nTabHeight, 1.0f);

        addView(titleView, linearParams);
    }

    /**
     * 设置tabLabel的宽度
     *
     * @param width
     */
    public void setTabWidth(int width) {
        // Sets a fixed width on each tab; onDraw still places the underline using the full width
        // divided by the page count.
        for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = width;
        }

        requestLayout();
        invalidate();
    }

    /**
     * 获取根据index获取TabView.
     *
     * @param index
     * @return
     */
    public View getTabView(int index) {
        return getChildAt(index);
    }

    protected float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored before forwarding, for the fade and selection checks in the other callbacks.
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the left-most visible page and its offset; caching both lets onDraw
        // slide the underline continuously.
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        if (mFades) {
            // While the page is actually offset, any fade is cancelled and the underline shown
            // fully; once settled and not being dragged, a fade is scheduled after mFadeDelay.
            if (positionOffsetPixels > 0) {
                removeCallbacks(mFadeRunnable);
                mPaint.setAlpha(0xFF);
            } else if (mScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                postDelayed(mFadeRunnable, mFadeDelay);
            }
        }
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position is taken here only when the pager is idle, as with a jump without
        // scrolling; during scrolling onPageScrolled already tracks it. The direct run performs
        // one fade step when fading is on.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPositionOffset = 0;
            invalidate();
            mFadeRunnable.run();
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The stored listener receives each pager callback after this view has updated its own
        // state.
        mListener = listener;
    }

    /**
     * Set the height of the underline drawn under the selected tab.
     *
     * @param underLineHeight
     */
    public void setUnderLineHeight(int underLineHeight) {
        // Takes effect on the next draw; no invalidate is issued.
        this.mUnderLineHeight = underLineHeight;
    }

    /**
     * Whether to draw a underline under the selected indicator.
     *
     * @param enabled
     */
    public void setUnderLineEnabled(boolean enabled) {
        // Takes effect on the next draw; no invalidate is issued.
        this.mUnderLineEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // After measuring, every tab is brought to a shared text size.
        resetTextSize();
    }

    /**
     * Two passes: the first finds the smallest text size among TextView children, the second
     * applies it as a temporary size to each AutoAdjustTextView, so one shrunk title pulls the
     * others down to match. The large start value is replaced by the first child's size; with no
     * children nothing changes.
     */
    private void resetTextSize() {
        final int cnt = getChildCount();

        View childItem;
        float minSize = 16777215f;

        for (int i = 0; i < cnt; i++) {
            childItem = getChildAt(i);
            if (childItem instanceof TextView) {
                float nChildSize = ((TextView) childItem).getTextSize();
                if (nChildSize < minSize) {
                    minSize = nChildSize;
                }
            }
        }

        for (int i = 0; i < cnt; i++) {
            childItem = getChildAt(i);
            if (childItem instanceof AutoAdjustTextView) {
                ((AutoAdjustTextView) childItem).setTempTextSize(
                        TypedValue.COMPLEX_UNIT_PX, minSize);
            }
        }
    }

    //取消消息提示.
    public void unsetBadgeView(int nIndex) {
        // Deleting rather than storing false keeps the map's size equal to the number of set dots.
        mBadgeState.delete(nIndex);
    }

    //设置需要显示小红点的位置
    public void setBadgeView(int position) {
        mBadgeState.put(position, true);
    }

    //判断是否显示小红点
    public boolean haveBadgeView(int position) {
        // Pages without an entry read as false.
        return mBadgeState.get(position, false);
    }

    //获取当前正确显示的pageIndex
    public int getCurrentPageIndex() {
        // Returns the same cached value as getCurrentItem.
        return mCurrentPage;
    }
}
