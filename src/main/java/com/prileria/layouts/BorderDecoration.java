/*
 * The owning view makes one instance with itself and calls init from its constructor. It then
 * calls onMeasured after its own measuring and draw after its content. onMeasured caches the
 * padding insets and the badge centre. draw reads only these cached values, so a change to
 * padding, badge position or badge padding shows only after a new measure pass. Setters store
 * their value and then invalidate or request layout. Line borders, per-side strips and the badge
 * are independent: each is drawn when its own settings allow it.
 */
package com.prileria.layouts;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The borders and the badge of one view, as {@link BorderLinearLayout} draws them: read from the
 * BorderableViews and Badge attributes, laid out against the view's padding on measure and drawn
 * over its content. The Border* views hand their {@link IBorderView} and {@link IBadgeView}
 * calls to it.
 */
final class BorderDecoration implements IBorderView, IBadgeView {

    /**
     * draw reads this view's measured size, padding and drawable state, and every setter redraws
     * it or asks it for layout.
     */
    private final View view;

    /**
     * Non-null only while line borders should be drawn; draw uses it as the on/off switch for all
     * four lines.
     */
    private Paint borderPaint;
    private int borderWidth;
    private int borderColor;
    /**
     * Side flags from the borders bit mask: 1 left, 2 right, 4 top, 8 bottom.
     */
    private boolean borderLeft;
    private boolean borderRight;
    private boolean borderTop;
    private boolean borderBottom;
    /**
     * True places lines and strips inside the view's padding; false places them at the view's
     * outer edges.
     */
    private boolean borderInsidePadding = true;

    /**
     * Strips are separate from the line borders: each side has its own drawable or colour list,
     * thickness and end gaps.
     */
    private final Side leftSide = new Side();
    private final Side rightSide = new Side();
    private final Side topSide = new Side();
    private final Side bottomSide = new Side();

    /**
     * Created on the first badge colour or the first badge draw, whichever comes first.
     */
    private Paint badgePaint;
    private int badgePosition;
    private int badgePadding;
    private int badgeMargin;
    private int badgeRadius;
    private int badgeResourceId;
    private int badgeColor;
    private boolean badgeVisible;
    /**
     * Badge centre in view pixels, recomputed by onMeasured from badgePosition and badgePadding.
     */
    private int badgeCx;
    private int badgeCy;

    /**
     * One paint shared by every colour strip, made on first use.
     */
    private Paint colorPaint;
    /**
     * Copied from the padding in onMeasured, or all zero when borderInsidePadding is false. Every
     * line and strip in draw is measured from these values.
     */
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;

    /** One side's strip: its drawable or colour, its size and the gaps at its two ends. */
    private static final class Side {
        Drawable drawable;
        ColorStateList colors;
        int size;
        /**
         * Along the strip's length: the top and bottom gaps for the left and right sides, and the
         * left and right gaps for the top and bottom sides.
         */
        int paddingStart;
        int paddingEnd;
    }

    BorderDecoration(View view) {
        this.view = view;
    }

    /**
     * getIndexCount and getIndex walk only the attributes actually set in the layout or style.
     * Attributes that are absent leave their fields at their initial values; borderInsidePadding,
     * for example, stays true.
     */
    void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderableViews, defStyle, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.BorderableViews_borders) {
                // Only the mask is stored here. The paint is built once after the loop, because
                // width and colour may come later in the same loop.
                setBordersInternal(a.getInt(attr, 0));
            } else if (attr == R.styleable.BorderableViews_borderWidth__) {
                borderWidth = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderColor) {
                borderColor = a.getColor(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderInsidePadding) {
                borderInsidePadding = a.getBoolean(attr, true);
            } else if (attr == R.styleable.BorderableViews_borderLeft) {
                leftSide.drawable = a.getDrawable(attr);
            } else if (attr == R.styleable.BorderableViews_borderLeftColor) {
                leftSide.colors = a.getColorStateList(attr);
            } else if (attr == R.styleable.BorderableViews_borderLeftSize) {
                leftSide.size = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderLeftPaddingTop) {
                leftSide.paddingStart = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderLeftPaddingBottom) {
                leftSide.paddingEnd = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderRight) {
                rightSide.drawable = a.getDrawable(attr);
            } else if (attr == R.styleable.BorderableViews_borderRightColor) {
                rightSide.colors = a.getColorStateList(attr);
            } else if (attr == R.styleable.BorderableViews_borderRightSize) {
                rightSide.size = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderRightPaddingTop) {
                rightSide.paddingStart = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderRightPaddingBottom) {
                rightSide.paddingEnd = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderTop) {
                topSide.drawable = a.getDrawable(attr);
            } else if (attr == R.styleable.BorderableViews_borderTopColor) {
                topSide.colors = a.getColorStateList(attr);
            } else if (attr == R.styleable.BorderableViews_borderTopSize) {
                topSide.size = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderTopPaddingLeft) {
                topSide.paddingStart = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderTopPaddingRight) {
                topSide.paddingEnd = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderBottom) {
                bottomSide.drawable = a.getDrawable(attr);
            } else if (attr == R.styleable.BorderableViews_borderBottomColor) {
                bottomSide.colors = a.getColorStateList(attr);
            } else if (attr == R.styleable.BorderableViews_borderBottomSize) {
                bottomSide.size = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderBottomPaddingLeft) {
                bottomSide.paddingStart = a.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BorderableViews_borderBottomPaddingRight) {
                bottomSide.paddingEnd = a.getDimensionPixelSize(attr, 0);
            }
        }
        // The TypedArray goes back to the framework pool and must not be read after this.
        a.recycle();
        // If the mask, colour or width is missing, no line paint exists and no lines are drawn.
        initBorderPaint();
        if (hasStrips()) {
            // A ViewGroup skips onDraw by default, so without this call strips given in XML would
            // never reach draw.
            view.setWillNotDraw(false);
        }

        final TypedArray ab = context.obtainStyledAttributes(attrs, R.styleable.Badge, defStyle, 0);
        count = ab.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ab.getIndex(i);
            if (attr == R.styleable.Badge_badgePosition) {
                // The badge setters are used directly here, so each one also invalidates or
                // requests layout while the view is still being built.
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

    // ---- state read by the views and tests ----

    boolean isBorderDrawn() {
        // Lines are drawn exactly when the paint exists; see initBorderPaint.
        return borderPaint != null;
    }

    int getBorderSides() {
        // Packs the flags into the same bit layout that setBorders reads. For example, left and
        // bottom give 1 | 8 = 9.
        return (borderLeft ? 1 : 0) | (borderRight ? 2 : 0) | (borderTop ? 4 : 0) | (borderBottom ? 8 : 0);
    }

    int getBorderColor() {
        return borderColor;
    }

    int getBorderWidth() {
        return borderWidth;
    }

    boolean isBadgeShown() {
        return badgeVisible;
    }

    // ---- IBorderView ----

    @Override
    public void setBorderLeftSize(int size) {
        // Setting a size or a drawable goes through stripsChanged, which turns drawing on if any
        // strip exists and then redraws.
        leftSide.size = size;
        stripsChanged();
    }

    @Override
    public void setBorderRightSize(int size) {
        rightSide.size = size;
        stripsChanged();
    }

    @Override
    public void setBorderTopSize(int size) {
        topSide.size = size;
        stripsChanged();
    }

    @Override
    public void setBorderBottomSize(int size) {
        bottomSide.size = size;
        stripsChanged();
    }

    @Override
    public void setBorderTopPaddingLeft(int size) {
        // End gaps only move the drawn rectangle, so a redraw is enough and no layout is
        // requested.
        topSide.paddingStart = size;
        view.invalidate();
    }

    @Override
    public void setBorderTopPaddingRight(int size) {
        topSide.paddingEnd = size;
        view.invalidate();
    }

    @Override
    public void setBorderBottomPaddingLeft(int size) {
        bottomSide.paddingStart = size;
        view.invalidate();
    }

    @Override
    public void setBorderBottomPaddingRight(int size) {
        bottomSide.paddingEnd = size;
        view.invalidate();
    }

    @Override
    public void setBorderLeftPaddingTop(int size) {
        leftSide.paddingStart = size;
        view.invalidate();
    }

    @Override
    public void setBorderLeftPaddingBottom(int size) {
        leftSide.paddingEnd = size;
        view.invalidate();
    }

    @Override
    public void setBorderRightPaddingTop(int size) {
        rightSide.paddingStart = size;
        view.invalidate();
    }

    @Override
    public void setBorderRightPaddingBottom(int size) {
        rightSide.paddingEnd = size;
        view.invalidate();
    }

    @Override
    public void setBorderLeftDrawable(Drawable drawable) {
        leftSide.drawable = drawable;
        stripsChanged();
    }

    @Override
    public void setBorderRightDrawable(Drawable drawable) {
        rightSide.drawable = drawable;
        stripsChanged();
    }

    @Override
    public void setBorderTopDrawable(Drawable drawable) {
        topSide.drawable = drawable;
        stripsChanged();
    }

    @Override
    public void setBorderBottomDrawable(Drawable drawable) {
        bottomSide.drawable = drawable;
        stripsChanged();
    }

    @Override
    public void setBorderInsidePadding(boolean borderInsidePadding) {
        // The insets are taken in onMeasured, so switching them needs a layout pass before the
        // lines land in their new place.
        this.borderInsidePadding = borderInsidePadding;
        view.requestLayout();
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

    @Override
    public void setBorders(int sides) {
        // Unlike the attribute path in init, a mask change at run time rebuilds the paint straight
        // away.
        setBordersInternal(sides);
        initBorderPaint();
    }

    private void setBordersInternal(int sides) {
        // Only the low four bits are read. For example, 0x1F sets all four sides and its fifth bit
        // has no effect.
        borderLeft = 0 != (sides & 1);
        borderRight = 0 != (sides & 2);
        borderTop = 0 != (sides & 4);
        borderBottom = 0 != (sides & 8);
    }

    /**
     * The line paint exists while a side is chosen, the colour is not 0 (transparent) and the
     * width is positive; with no side chosen nothing is drawn.
     */
    private void initBorderPaint() {
        boolean anySide = borderLeft || borderRight || borderTop || borderBottom;
        if (anySide && borderColor != 0 && borderWidth > 0) {
            if (borderPaint == null) {
                borderPaint = new Paint();
            }
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // Drawing must be enabled for containers, whose onDraw is skipped by default.
            view.setWillNotDraw(false);
        } else {
            // Clearing the paint is how lines are turned off. The view's drawing flag is left as
            // it is.
            borderPaint = null;
        }
        view.invalidate();
    }

    private boolean hasStrips() {
        // A side counts as a strip when it has a drawable or a colour list, whatever its size.
        return leftSide.drawable != null || leftSide.colors != null
                || rightSide.drawable != null || rightSide.colors != null
                || topSide.drawable != null || topSide.colors != null
                || bottomSide.drawable != null || bottomSide.colors != null;
    }

    private void stripsChanged() {
        // Removing every strip does not switch drawing off again; the view is only redrawn.
        if (hasStrips()) {
            view.setWillNotDraw(false);
        }
        view.invalidate();
    }

    // ---- IBadgeView ----

    @Override
    public void showBadge() {
        // Showing a badge that is already shown does nothing, so there is no extra invalidate.
        if (!badgeVisible) {
            badgeVisible = true;
            view.setWillNotDraw(false);
            view.invalidate();
        }
    }

    @Override
    public void hideBadge() {
        if (badgeVisible) {
            badgeVisible = false;
            view.invalidate();
        }
    }

    @Override
    public void setBadgePostion(int position) {
        badgePosition = position;
        // Position and padding feed the badge centre computed in onMeasured, so they need a
        // measure pass rather than a redraw.
        view.requestLayout();
    }

    @Override
    public void setBadgePadding(int pix) {
        badgePadding = pix;
        view.requestLayout();
    }

    @Override
    public void setBadgeMargin(int pix) {
        badgeMargin = pix;
        view.invalidate();
    }

    @Override
    public void setBadgeResource(int id) {
        // A non-zero id makes draw use that drawable instead of the coloured circle.
        badgeResourceId = id;
        view.invalidate();
    }

    @Override
    public void setBadgeRadius(int pix) {
        // Radius 0 stops the badge from being drawn at all, even while it is shown.
        badgeRadius = pix;
        view.requestLayout();
    }

    @Override
    public void setBadgeColor(int color) {
        badgeColor = color;
        // Created here on first use. draw creates a paint only when none exists, so a colour set
        // before the first draw is kept.
        if (badgePaint == null) {
            badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        badgePaint.setColor(color);
        view.invalidate();
    }

    // ---- layout and drawing ----

    /** Called from the view's onMeasure, after its own measuring. */
    void onMeasured() {
        // Padding is read at measure time, so padding changed later shows only after the next
        // measure.
        if (borderInsidePadding) {
            insetLeft = view.getPaddingLeft();
            insetRight = view.getPaddingRight();
            insetTop = view.getPaddingTop();
            insetBottom = view.getPaddingBottom();
        } else {
            insetLeft = insetRight = insetTop = insetBottom = 0;
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // badgePosition is a bit mask: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right.
        boolean tl = (badgePosition & 1) != 0;
        boolean tr = (badgePosition & 2) != 0;
        boolean bl = (badgePosition & 4) != 0;
        boolean br = (badgePosition & 8) != 0;
        int cx = 0;
        int cy = 0;
        // When several bits are set, left wins over right and top wins over bottom. With no bit
        // set the centre stays at 0,0. For example, position 8 with padding 10 on a 200 by 100
        // view gives a centre of 190,90.
        if (tl || bl) {
            cx = badgePadding;
        } else if (tr || br) {
            cx = width - badgePadding;
        }
        if (tl || tr) {
            cy = badgePadding;
        } else if (bl || br) {
            cy = height - badgePadding;
        }
        badgeCx = cx;
        badgeCy = cy;
    }

    /** Called from the view's onDraw, after its content. */
    void draw(Canvas canvas) {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (borderPaint != null) {
            // Each line runs along the inset edge itself, and its stroke is centred on that edge.
            // The top and bottom lines are shortened by their side's end gaps, and the left and
            // right lines likewise.
            if (borderBottom) {
                canvas.drawLine(insetLeft + bottomSide.paddingStart, height - insetBottom,
                        width - insetRight - bottomSide.paddingEnd, height - insetBottom, borderPaint);
            }
            if (borderTop) {
                canvas.drawLine(insetLeft + topSide.paddingStart, insetTop,
                        width - insetRight - topSide.paddingEnd, insetTop, borderPaint);
            }
            if (borderLeft) {
                canvas.drawLine(insetLeft, insetTop + leftSide.paddingStart,
                        insetLeft, height - insetBottom - leftSide.paddingEnd, borderPaint);
            }
            if (borderRight) {
                canvas.drawLine(width - insetRight, insetTop + rightSide.paddingStart,
                        width - insetRight, height - insetBottom - rightSide.paddingEnd, borderPaint);
            }
        }
        // Strips are drawn after the lines, so they cover them where they overlap. The left strip
        // runs from insetLeft to insetLeft plus its size, between its two gaps.
        drawStrip(canvas, leftSide, insetLeft, insetTop + leftSide.paddingStart, insetLeft + leftSide.size,
                height - insetBottom - leftSide.paddingEnd);
        drawStrip(canvas, rightSide, width - insetRight - rightSide.size, insetTop + rightSide.paddingStart,
                width - insetRight, height - insetBottom - rightSide.paddingEnd);
        drawStrip(canvas, topSide, insetLeft + topSide.paddingStart, insetTop,
                width - insetRight - topSide.paddingEnd, insetTop + topSide.size);
        // Only the bottom strip falls back to its drawable's intrinsic height when no size is set.
        // For example, size 0 and a drawable 2 pixels high give a strip from height - insetBottom
        // - 2 to height - insetBottom.
        int bottomSize = bottomSide.size;
        if (bottomSize <= 0 && bottomSide.drawable != null && bottomSide.drawable.getIntrinsicHeight() > 0) {
            bottomSize = bottomSide.drawable.getIntrinsicHeight();
        }
        drawStrip(canvas, bottomSide, insetLeft + bottomSide.paddingStart, height - insetBottom - bottomSize,
                width - insetRight - bottomSide.paddingEnd, height - insetBottom);

        if (badgeVisible && badgeRadius > 0) {
            // Without a prior setBadgeColor the new paint keeps Paint's default black colour.
            if (badgePaint == null) {
                badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            if (badgeResourceId != 0) {
                // The drawable is fetched from resources on every draw and fitted to a square of
                // side 2 × radius around the cached centre.
                Drawable badge = view.getResources().getDrawable(badgeResourceId);
                badge.setBounds(badgeCx - badgeRadius, badgeCy - badgeRadius,
                        badgeCx + badgeRadius, badgeCy + badgeRadius);
                badge.draw(canvas);
            } else {
                canvas.drawCircle(badgeCx, badgeCy, badgeRadius, badgePaint);
            }
        }
    }

    /**
     * A side may have both a colour and a drawable: the colour rectangle is painted first and the
     * drawable over it. Both follow the view's current drawable state, such as pressed or
     * selected.
     */
    private void drawStrip(Canvas canvas, Side side, int left, int top, int right, int bottom) {
        if (side.colors == null && side.drawable == null) {
            return;
        }
        int[] state = view.getDrawableState();
        if (side.colors != null) {
            if (colorPaint == null) {
                colorPaint = new Paint();
            }
            // States the list has no entry for fall back to its default colour.
            int color = side.colors.getColorForState(state, side.colors.getDefaultColor());
            ColorDrawableHelper.drawRect(canvas, left, top, right, bottom, colorPaint, color);
        }
        if (side.drawable != null) {
            // Only stateful drawables get the state. It is set before the bounds and the draw so
            // the right state is painted.
            if (side.drawable.isStateful()) {
                side.drawable.setState(state);
            }
            side.drawable.setBounds(left, top, right, bottom);
            side.drawable.draw(canvas);
        }
    }
}
