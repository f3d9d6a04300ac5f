package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.andexert.expandablelayout.library.ExpandableLayout;

/**
 * An ExpandableLayout (header that opens and closes its content) with a thin line along its
 * bottom edge, so that stacked form sections stay apart.
 */
public class BorderExpandableLayout extends ExpandableLayout {

    private final Paint borderPaint = new Paint();

    public BorderExpandableLayout(Context context) {
        this(context, null);
    }

    public BorderExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setColor(Color.parseColor("#E5E5E5"));
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float y = getHeight() - borderPaint.getStrokeWidth() / 2f;
        canvas.drawLine(0, y, getWidth(), y, borderPaint);
    }
}
