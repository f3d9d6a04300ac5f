/*
 * Keeps two flags: checked is the logical state read by isChecked, and drawnChecked is what onDraw
 * paints. setChecked moves both together and notifies the listener; the other setters move only
 * one. A caller using setCheckedFlag must therefore also call the matching UI method for the look
 * to agree. An unchecked box is drawn as a ring, a checked one as a filled circle with a white
 * tick, sized from the smaller side.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box. A tap toggles it and tells the listener; setCheckedFlag only changes the
 * state (no listener, no redraw), and startCheckedAnimationUI / startUnCheckedAnimationUI redraw
 * it as checked or unchecked.
 */
public class SmoothCheckBox extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private static final int COLOR_CHECKED = Color.parseColor("#037BFF");
    private static final int COLOR_UNCHECKED = Color.parseColor("#DFDFDF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private boolean drawnChecked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // The view registers its own click listener, so a caller's later setOnClickListener would
        // replace the toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.listener = l;
    }

    public boolean isChecked() {
        return checked;
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setChecked(boolean checked) {
        // Setting the same value returns early, with no redraw and no listener call.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        drawnChecked = checked;
        invalidate();
        if (listener != null) {
            // The listener runs after the new state is stored, so isChecked() inside it already
            // returns the new value.
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setCheckedFlag(boolean checked) {
        this.checked = checked;
    }

    public void startCheckedAnimationUI() {
        drawnChecked = true;
        invalidate();
    }

    public void startUnCheckedAnimationUI() {
        drawnChecked = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 20 dp; resolveSize keeps an exact size from the parent and caps the size
        // under AT_MOST.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        paint.setStyle(drawnChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(r / 8f);
        paint.setColor(drawnChecked ? COLOR_CHECKED : COLOR_UNCHECKED);
        // The radius is reduced by the stroke width so the stroked ring stays inside the view: a
        // 60 px view gives r 30, stroke 3.75 and radius 26.25.
        canvas.drawCircle(w / 2f, h / 2f, r - paint.getStrokeWidth(), paint);
        if (drawnChecked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            tick.reset();
            // The tick points are fractions of width and height, so the tick scales with the view;
            // it keeps the r / 8 stroke width set above.
            tick.moveTo(w * 0.28f, h * 0.52f);
            tick.lineTo(w * 0.44f, h * 0.68f);
            tick.lineTo(w * 0.74f, h * 0.36f);
            canvas.drawPath(tick, paint);
        }
    }
}
