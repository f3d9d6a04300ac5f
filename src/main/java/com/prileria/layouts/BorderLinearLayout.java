/*
 * Draws optional borders and a single corner badge over a LinearLayout's own background, beneath
 * its children. There are two independent kinds of border. Stroked lines go on the sides chosen by
 * a bit mask and share one paint, which exists only while a side is chosen, the colour is non-zero
 * and the width is positive. Filled strips are painted per side from a state-dependent colour
 * list, a drawable, or both. init reads two attribute sets once at construction and routes most
 * values through the public setters, which store the value and then invalidate or request a
 * layout. onMeasure turns padding into insets and the badge mask into a centre point, and onDraw
 * reads both, so correct drawing depends on a measure pass having run first.
 */
package com.prileria.layouts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BorderLinearLayout extends LinearLayout implements IBorderView, IBadgeView {

    //border
    private Paint borderPaint;
    /**
     * Stroke width and colour for the side lines. Both feed initBorderPaint, which needs a
     * positive width and a non-zero colour to build borderPaint.
     */
    private int borderWidth;
    private int borderColor;

    /**
     * Left strip: the drawable and the colour list are each optional, and when both are set the
     * colour fill is painted first with the drawable over it. The size is the strip width; the two
     * paddings shorten only the stroked left line, not the strip.
     */
    private Drawable borderLeftDrawable;
    private int borderLeftSize;
    private ColorStateList borderLeftColorList;
    private int borderLeftPaddingTop;
    private int borderLeftPaddtiongBottom;

    private Drawable borderRightDrawable;
    private int borderRightSize;
    private ColorStateList borderRightColorList;
    private int borderRightPaddingTop;
    private int borderRightPaddingBottom;

    /**
     * The top and bottom left/right paddings likewise shorten the stroked lines; of the strips,
     * only the bottom drawable uses them.
     */
    private Drawable borderTopDrawable;
    private int borderTopSize;
    private ColorStateList borderTopColorList;
    private int borderTopPaddingLeft;
    private int borderTopPaddingRight;

    private Drawable borderBottomDrawable;
    private int borderBottomSize;
    private ColorStateList borderBottomColorList;
    private int borderBottomPaddingLeft;
    private int borderBottompaddingRight;
    /**
     * Which sides get a stroked line, decoded from the mask in setBorders.
     */
    private boolean borderLeft;
    private boolean borderRight;
    private boolean borderTop;
    private boolean borderBottom;
    /**
     * When true, lines and strips sit inside the view's padding; when false they hug the view's
     * edges. It is read only through the insets computed in onMeasure.
     */
    private boolean borderInsidePadding;

    //badge
    private Paint badgePaint;
    /**
     * Raw corner mask last passed to setBadgePostion; the four corner booleans below are decoded
     * from it.
     */
    private int badgePostion;
    /**
     * Distance in pixels from the chosen edges to the badge centre, not to its rim, so a padding
     * smaller than badgeRadius lets the circle extend past the view's edge.
     */
    private int badgePadding;
    private int badgeRadius;
    private int badgeResourceId;
    private int badgeColor;
    private int badgeMargin;
    /**
     * Starts false, so a badge is drawn only after showBadge has been called.
     */
    private boolean badgeVisible;
    private boolean badgeTL;
    private boolean badgeTR;
    private boolean badgeBL;
    private boolean badgeBR;
    private Rect textbounds;
    private Paint colorPaint;
    /**
     * Per-side insets written in onMeasure and read in onDraw; all are zero until the first
     * measure.
     */
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;
    /**
     * Badge centre, recomputed in onMeasure only while badgeRadius is positive.
     */
    private int badgeCx;
    private int badgeCy;


    /**
     * defStyle is not passed to the LinearLayout constructor; it is used only as the default style
     * attribute when init reads the custom attributes.
     */
    public BorderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context, attrs, defStyle);
    }

    public BorderLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderLinearLayout(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // A ViewGroup skips onDraw by default; the strips and the badge are drawn there too.
        setWillNotDraw(false);
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderableViews, defStyle, 0);
        // getIndexCount covers only the attributes actually present, so absent ones keep their
        // field defaults of zero, null or false.
        int count = a.getIndexCount();
        // The drawables and the inside-padding flag are held in locals and applied after the loop,
        // so each is set once regardless of attribute order.
        boolean _borderInsidePadding = true;
        Drawable _borderTopDrawable = null;
        Drawable _borderBottomDrawable = null;
        Drawable _borderLeftDrawable = null;
        Drawable _borderRightDrawable = null;
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.BorderableViews_borders) {
                setBorders(a.getInt(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderWidth__) {
                setBorderWidth(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderColor) {
                setBorderColor(a.getColor(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderBottom) {
                _borderBottomDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.BorderableViews_borderBottomColor) {
                // The colour lists are assigned directly, with no setter and no invalidate; none
                // is needed before the first draw.
                borderBottomColorList = a.getColorStateList(attr);
            } else if (attr == R.styleable.BorderableViews_borderBottomSize) {
                setBorderBottomSize(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderTopPaddingLeft) {
                setBorderTopPaddingLeft(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderTopPaddingRight) {
                setBorderTopPaddingRight(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderBottomPaddingLeft) {
                setBorderBottomPaddingLeft(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderBottomPaddingRight) {
                setBorderBottomPaddingRight(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderTop) {
                _borderTopDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.BorderableViews_borderTopColor) {
                borderTopColorList = a.getColorStateList(attr);
            } else if (attr == R.styleable.BorderableViews_borderTopSize) {
                setBorderTopSize(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderLeft) {
                _borderLeftDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.BorderableViews_borderLeftColor) {
                borderLeftColorList =      a.getColorStateList(attr);
            } else if (attr == R.styleable.BorderableViews_borderLeftSize) {
                setBorderLeftSize(a.getDimensionPixelSize(attr,0));
            } else if (attr == R.styleable.BorderableViews_borderRight) {
                _borderRightDrawable = a.getDrawable(attr);
            } else if (attr == R.styleable.BorderableViews_borderRightColor) {
                borderRightColorList =a.getColorStateList(attr);
            } else if (attr == R.styleable.BorderableViews_borderRightSize) {
                setBorderRightSize(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderInsidePadding) {
                _borderInsidePadding = a.getBoolean(attr, _borderInsidePadding);
            } else if(attr== R.styleable.BorderableViews_borderLeftPaddingTop){
                setBorderLeftPaddingTop(a.getDimensionPixelSize(attr,0));
            } else if(attr==R.styleable.BorderableViews_borderLeftPaddingBottom){
                setBorderLeftPaddingBottom(a.getDimensionPixelSize(attr,0));
            } else if(attr==R.styleable.BorderableViews_borderRightPaddingBottom){
                setBorderRightPaddingBottom(a.getDimensionPixelSize(attr,0));
            } else if(attr==R.styleable.BorderableViews_borderRightPaddingTop){
                setBorderRightPaddingTop(a.getDimensionPixelSize(attr,0));
            }
        }
        // Every value has been copied out by this point, so the TypedArray is released before the
        // setters below run.
        a.recycle();

        if (_borderTopDrawable != null) {
            setBorderTopDrawable(_borderTopDrawable);
        }
        if (_borderBottomDrawable != null) {
            setBorderBottomDrawable(_borderBottomDrawable);
        }
        if (_borderLeftDrawable != null) {
            setBorderLeftDrawable(_borderLeftDrawable);
        }
        if (_borderRightDrawable != null) {
            setBorderRightDrawable(_borderRightDrawable);
        }
        // This call is unconditional because setBorders, setBorderWidth and setBorderColor may run
        // in any order in the loop, and each earlier initBorderPaint call could have seen a zero
        // width or colour. This last call rebuilds borderPaint with all three values in place.
        setBorderInsidePadding(_borderInsidePadding);

        //load badge
        final TypedArray ab = context.obtainStyledAttributes(attrs, R.styleable.Badge, defStyle, 0);
        // Badge attributes come from a second styleable read with the same defStyle. Setters with
        // an equality check ignore values that match the field defaults, such as a badgePosition
        // of 0.
        count = ab.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ab.getIndex(i);
            if (attr == R.styleable.Badge_badgePosition) {
                setBadgePostion(ab.getInt(attr, 0));

            } else if (attr == R.styleable.Badge_badgeColor) {
                setBadgeColor(ab.getColor(attr, 0x333333));

            } else if (attr == R.styleable.Badge_badgePadding) {
                setBadgePadding(ab.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.Badge_badgeMargin) {
                setBadgeMargin(ab.getDimensionPixelSize(attr, 0));

            } else if (attr == R.styleable.Badge_badgeRadius) {
                setBadgeRadius(ab.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.Badge_badgeResource) {
                setBadgeResource(ab.getResourceId(attr, 0));
            }
        }
        ab.recycle();
    }

    /**
     * Strip setters only store the value and invalidate, because strips are drawn inside the
     * measured bounds and never change the view's size.
     */
    @Override
    public void setBorderLeftSize(int size) {
        borderLeftSize = size;
        invalidate();
    }

    @Override
    public void setBorderRightSize(int size) {
        borderRightSize = size;
        invalidate();
    }

    @Override
    public void setBorderTopSize(int size) {
        borderTopSize = size;
        invalidate();
    }

    @Override
    public void setBorderBottomSize(int size) {
        borderBottomSize = size;
        invalidate();
    }

    @Override
    public void setBorderTopPaddingLeft(int size) {
        borderTopPaddingLeft = size;
        invalidate();
    }

    @Override
    public void setBorderTopPaddingRight(int size) {
        borderTopPaddingRight = size;
        invalidate();
    }

    @Override
    public void setBorderBottomPaddingLeft(int size) {
        borderBottomPaddingLeft = size;
        invalidate();
    }

    @Override
    public void setBorderBottomPaddingRight(int size) {
        borderBottompaddingRight = size;
        invalidate();
    }

    @Override
    public void setBorderLeftDrawable(Drawable drawable) {
        borderLeftDrawable = drawable;
        invalidate();
    }

    @Override
    public void setBorderRightDrawable(Drawable drawable) {
        borderRightDrawable = drawable;
        invalidate();
    }

    @Override
    public void setBorderTopDrawable(Drawable drawable) {
        borderTopDrawable = drawable;
        invalidate();
    }

    @Override
    public void setBorderBottomDrawable(Drawable drawable) {
        borderBottomDrawable = drawable;
        invalidate();
    }

    /**
     * This also re-runs initBorderPaint, which invalidates only when a side flag is set. The
     * insets themselves change only at the next onMeasure.
     */
    @Override
    public void setBorderInsidePadding(boolean borderInsidePadding) {
        this.borderInsidePadding = borderInsidePadding;
        initBorderPaint();
    }

    @Override
    public void setBorderColor(int color) {
        borderColor = color;
        initBorderPaint();
    }

    @Override
    public void setBorderWidth(int pix) {
        borderWidth = pix;
        initBorderPaint();
    }

    /**
     * Example: sides = 5 sets left and top and clears right and bottom. Each call replaces all
     * four flags.
     */
    @Override
    public void setBorders(int sides) {
        // bit flags: 1 left, 2 right, 4 top, 8 bottom
        borderLeft = (0 != (sides & 1));
        borderRight = (0 != (sides & 2));
        borderTop = (0 != (sides & 4));
        borderBottom = (0 != (sides & 8));
        initBorderPaint();
    }

    /**
     * With no side flag set this changes nothing, so an existing borderPaint is kept, but onDraw
     * still draws no lines because each line checks its own flag. A colour of 0, which is fully
     * transparent, counts as no border and drops the paint, as does a width of 0 or less.
     */
    private void initBorderPaint() {
        if (borderBottom || borderRight || borderTop || borderLeft) {
            if (0 != borderColor && borderWidth > 0) {

                if (null == borderPaint) {
                    borderPaint = new Paint();
                }
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(borderWidth);
                setWillNotDraw(false);
                invalidate();
            } else if (null != borderPaint) {
                borderPaint = null;
                invalidate();
            }
        }

    }

//---------------badge-------------

    @Override
    public void showBadge() {
        // Invalidates only on an actual change; hideBadge follows the same rule.
        if (!badgeVisible) {
            badgeVisible = true;
            invalidate();
        }
    }

    @Override
    public void hideBadge() {
        if (badgeVisible) {
            badgeVisible = false;
            invalidate();
        }
    }

    @Override
    public void setBadgePostion(final int superPosition) {
        // An equal mask returns early, so calling with 0 before any other value leaves all four
        // corner flags false.
        if (badgePostion == superPosition){
            return;
        }
        // Several corners may be set at once, for example mask 6 sets badgeTR and badgeBL, but
        // onMeasure places only one circle; see there for which corner wins.
        badgePostion = superPosition;
        // bit flags: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right
        badgeTL = 1 == (superPosition & 1);
        badgeTR = 2 == (superPosition & 2);
        badgeBL = 4 == (superPosition & 4);
        badgeBR = 8 == (superPosition & 8);
        // The badge centre is worked out in onMeasure.
        requestLayout();
        invalidate();
    }

    @Override
    public void setBadgePadding(int pix) {
        if (badgePadding == pix){
            return;
        }
        // Padding moves the badge centre, which only onMeasure computes, hence requestLayout;
        // setBadgeRadius does the same for the same reason.
        badgePadding = pix;
        requestLayout();
        invalidate();
    }

    @Override
    public void setBadgeMargin(int pix) {
        if (badgeMargin == pix){
            return;
        }

        if (null == textbounds){
            textbounds = new Rect();
        }
        badgeMargin = pix;
        invalidate();
    }

    @Override
    public void setBadgeResource(int id) {
        if (badgeResourceId == id){
            return;
        }
        badgeResourceId = id;
        invalidate();
    }

    @Override
    public void setBadgeRadius(int pix) {
        if (badgeRadius == pix){
            return;
        }
        badgeRadius = pix;
        requestLayout();
        invalidate();
    }

    @Override
    public void setBadgeColor(int color) {
        if (badgeColor == color){
            return;
        }
        badgeColor = color;
        // The paint is created lazily. Until a non-zero colour is set it keeps Paint's default
        // opaque black, because setBadgeColor(0) returns early against the zero default.
        getBadgePaint().setColor(badgeColor);
        invalidate();
    }

    private Paint getBadgePaint() {
        if (null == badgePaint){
            badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return badgePaint;
    }

    /**
     * Runs before the children are drawn, so lines, strips and badge all sit beneath child views.
     * Drawing order is stroked lines, then the left, right, top and bottom strips, then the badge,
     * each later one painting over the earlier ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Each stroke is centred on its line, so half of borderWidth lies outside the inset edge,
        // and with zero insets that half falls beyond the view's edge. Example: with width 200,
        // zero insets, and bottom paddings of 10 and 20, the bottom line runs from x 10 to x 180.
        if (null != borderPaint) {

            if (borderBottom) {
                canvas.drawLine(insetLeft + borderBottomPaddingLeft, getMeasuredHeight() - insetBottom, getMeasuredWidth() - insetRight - borderBottompaddingRight, getMeasuredHeight() - insetBottom, borderPaint);
            }
            if (borderTop) {
                canvas.drawLine(insetLeft + borderTopPaddingLeft, insetTop, getMeasuredWidth() - insetRight - borderTopPaddingRight, insetTop, borderPaint);
            }
            if (borderLeft) {
                canvas.drawLine(insetLeft, insetTop+borderLeftPaddingTop, insetLeft, getMeasuredHeight() - insetBottom-borderLeftPaddtiongBottom, borderPaint);
            }
            if (borderRight) {
                canvas.drawLine(getMeasuredWidth() - insetRight, insetTop+borderRightPaddingTop, getMeasuredWidth() - insetRight, getMeasuredHeight() - insetBottom-borderRightPaddingBottom, borderPaint);
            }
        }
        // A strip is drawn when either its colour list or its drawable exists. With a size of 0
        // the rectangle has no width, so nothing visible appears.
        if (null != borderLeftColorList||null!=borderLeftDrawable){
            int left, top, right, bottom;
            left = this.insetLeft;
            top = this.insetTop;
            right = this.insetLeft + borderLeftSize;
            bottom = getMeasuredHeight() - this.insetBottom;
            if (null != borderLeftColorList) {
                // The colour follows the current drawable state, such as pressed or selected, and
                // falls back to the list's default when no state matches.
                int color = borderLeftColorList.getColorForState(getDrawableState(), borderLeftColorList.getDefaultColor());

                ColorDrawableHelper.drawRect(canvas, left, top, right, bottom, getColorPaint(),color);
            }
            if (null != borderLeftDrawable) {
                // Stateful drawables receive the current state right before drawing, matching the
                // colour chosen for the fill above.
                if (borderLeftDrawable.isStateful()){
                    borderLeftDrawable.setState(getDrawableState());
                }
                borderLeftDrawable.setBounds(left, top, right, bottom);
                borderLeftDrawable.draw(canvas);
            }
        }

        if (null != borderRightColorList||null!=borderRightDrawable){
            int left, top, right, bottom;
            // The right strip is anchored to the right inset and grows leftwards by
            // borderRightSize.
            left = getMeasuredWidth() - this.insetRight - borderRightSize;
            top = this.insetTop;
            right = getMeasuredWidth() - this.insetRight;
            bottom = getMeasuredHeight() - this.insetBottom;
            if (null != borderRightColorList) {
                int color = borderRightColorList.getColorForState(getDrawableState(), borderRightColorList.getDefaultColor());

                ColorDrawableHelper.drawRect(canvas, left, top, right, bottom, getColorPaint(),color);
            }
            if (null != borderRightDrawable) {
                if (borderRightDrawable.isStateful()){
                    borderRightDrawable.setState(getDrawableState());
                }
                borderRightDrawable.setBounds(left, top, right, bottom);
                borderRightDrawable.draw(canvas);
            }
        }

        if (null != borderTopColorList||null!=borderTopDrawable){
            int left, top, right, bottom;
            left = this.insetLeft;
            top = this.insetTop;
            right = getMeasuredWidth() - this.insetRight;
            bottom = this.insetTop + borderTopSize;
            if (null != borderTopColorList) {
                int color = borderTopColorList.getColorForState(getDrawableState(), borderTopColorList.getDefaultColor());

                ColorDrawableHelper.drawRect(canvas, left, top, right, bottom, getColorPaint(),color);
            }
            if (null != borderTopDrawable) {
                if (borderTopDrawable.isStateful()){
                    borderTopDrawable.setState(getDrawableState());
                }
                borderTopDrawable.setBounds(left, top, right, bottom);
                borderTopDrawable.draw(canvas);
            }
        }
        if (null != borderBottomColorList||null!=borderBottomDrawable){
            int left, top, right, bottom;
            left = this.insetLeft;

            // The bottom strip is anchored to the bottom inset and grows upwards by
            // borderBottomSize.
            top = getMeasuredHeight() - borderBottomSize-this.insetBottom;
            right = getMeasuredWidth() - this.insetRight;
            bottom = getMeasuredHeight() - this.insetBottom;
            if (null != borderBottomColorList) {
                int color = borderBottomColorList.getColorForState(getDrawableState(), borderBottomColorList.getDefaultColor());

                ColorDrawableHelper.drawRect(canvas, left, top, right, bottom, getColorPaint(),color);
            }
            if (null != borderBottomDrawable) {
                // fall back to the drawable's own height when no size is set
                int size = borderBottomSize;
                // Example: with size 0, intrinsic height 4, measured height 100 and insetBottom 8,
                // top becomes 88 and the drawable covers y 88 to 92. The colour fill above still
                // used borderBottomSize and so had zero height.
                if (size<=0&&borderBottomDrawable.getIntrinsicHeight()>0){
                    size = borderBottomDrawable.getIntrinsicHeight();
                    top = getMeasuredHeight() - size-this.insetBottom;
                }
                // The nested save and restore undo the translate before later drawing, and the
                // bounds are given relative to the shifted origin, from 0 to size. Unlike the
                // other strips, the bottom drawable is narrowed by the bottom paddings.
                canvas.save();
                if (borderBottomDrawable.isStateful()){
                    borderBottomDrawable.setState(getDrawableState());
                }
                canvas.translate(0,top);
                borderBottomDrawable.setBounds(left+borderBottomPaddingLeft, 0, right -borderBottompaddingRight, size);
                borderBottomDrawable.draw(canvas);
                canvas.restore();
            }

        }
        canvas.restore();

        // Drawn after the restore, on top of every border. A radius of 0 or less hides the badge
        // even while it is visible.
        if (badgeVisible && badgeRadius>0){
            canvas.drawCircle(badgeCx,badgeCy, badgeRadius, getBadgePaint());
        }

    }

    /**
     * One lazily created paint is shared by all four colour fills, with each fill passing its own
     * colour to ColorDrawableHelper.
     */
    private Paint getColorPaint() {
        if (null == colorPaint) {
            colorPaint = new Paint();
        }

        return colorPaint;
    }

    /**
     * Insets are refreshed only here, so changes to padding or to borderInsidePadding reach onDraw
     * only after the next measure pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (borderInsidePadding) {
            insetLeft = getPaddingLeft();
            insetRight = getPaddingRight();
            insetTop = getPaddingTop();
            insetBottom = getPaddingBottom();
        }else {
            insetLeft = 0;
            insetRight = 0;
            insetTop = 0;
            insetBottom = 0;
        }

        // When the radius is 0 or less the old centre is kept, and onDraw skips the badge in that
        // case. Left corners win over right and top over bottom, so exactly one circle is placed.
        // Example: with width 300, height 120 and padding 10, mask 8 gives (290, 110), mask 10
        // gives (290, 10), and mask 0 leaves (0, 0).
        if (badgeRadius > 0) {
            int cx = 0;
            int cy = 0;
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (badgeTL || badgeBL) {
                cx = badgePadding;
            } else if (badgeTR | badgeBR) {
                cx = width - badgePadding;
            }
            if (badgeTL || badgeTR) {
                cy = badgePadding;
            } else if (badgeBR | badgeBL){
                cy = height - badgePadding;
            }
            badgeCx = cx;
            badgeCy = cy;
        }
    }

    /**
     * These four setters only shorten the stroked left and right lines; the strips ignore them.
     */
    @Override
    public void setBorderLeftPaddingTop(int borderLeftPaddtingTopSize) {
        borderLeftPaddingTop= borderLeftPaddtingTopSize;
        invalidate();
    }

    @Override
    public void setBorderLeftPaddingBottom(int borderLeftPaddtingBottomSize) {
        borderLeftPaddtiongBottom= borderLeftPaddtingBottomSize;
        invalidate();
    }

    @Override
    public void setBorderRightPaddingBottom(int borderRightPaddtingBottomSize) {
        borderRightPaddingBottom= borderRightPaddtingBottomSize;
        invalidate();
    }

    @Override
    public void setBorderRightPaddingTop(int borderRightPaddtingTopSize) {
        borderRightPaddingTop= borderRightPaddtingTopSize;
        invalidate();
    }
}
