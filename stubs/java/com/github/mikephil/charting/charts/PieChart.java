// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): a pie chart: one slice per entry of its data set, coloured from the
// set's colours, with an optional hole, centre text and values (as percentages when asked). A tap
// on a slice selects it (it moves out by the selection shift); a tap elsewhere clears the selection.
// Turning the pie by touch is not offered by this stand-in; its switch is kept only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private int mTransparentCircleColor = 0xFFFFFFFF;
    private int mTransparentCircleAlpha = 100;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private Typeface mCenterTextTypeface;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** @param percent of the pie's radius */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    /** @param angle where the first slice starts, in degrees */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    @Override
    protected List<String> legendLabels() {
        return mData.getXVals();
    }

    @Override
    protected int legendColor(int index) {
        return mData.getDataSet().getColor(index);
    }

    private float total() {
        float sum = 0;
        for (Entry e : mData.getDataSet().getYVals()) {
            sum += Math.abs(e.getVal());
        }
        return sum;
    }

    private RectF pieRect(RectF content) {
        float shift = mData.getDataSet().getSelectionShift() * mDensity;
        float radius = Math.max(0, Math.min(content.width(), content.height()) / 2f - shift);
        float cx = content.centerX();
        float cy = content.centerY();
        return new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = total();
        RectF pie = pieRect(content);
        if (sum <= 0 || pie.width() <= 0) {
            return;
        }
        float radius = pie.width() / 2f;
        float angle = mRotationAngle;
        float sweepAll = 360f * mPhaseY;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / sum * sweepAll;
            float gap = entries.size() > 1 ? Math.min(set.getSliceSpace(), sweep / 2) : 0;
            RectF r = new RectF(pie);
            if (isSelected(e.getXIndex())) {
                double mid = Math.toRadians(angle + sweep / 2);
                float shift = set.getSelectionShift() * mDensity;
                r.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(r, angle + gap / 2, sweep - gap, true, mPaint);
            // Only the value is drawn on a slice here. MPAndroidChart 2.x by default also draws
            // the slice's x label.
            if (set.isDrawValuesEnabled() && sweep > 0) {
                float value = mUsePercentValues ? Math.abs(e.getVal()) / sum * 100f : e.getVal();
                double mid = Math.toRadians(angle + sweep / 2);
                float labelRadius = mDrawHole ? radius * (1 + mHoleRadius / 100f) / 2f : radius * 0.7f;
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setColor(mData.getValueTextColor());
                float textSize = mTextPaint.getTextSize();
                mTextPaint.setTextSize(mData.getValueTextSize() * mDensity);
                Typeface old = mTextPaint.getTypeface();
                mTextPaint.setTypeface(mData.getValueTypeface());
                canvas.drawText(mData.formatValue(value, e, 0), r.centerX() + (float) Math.cos(mid) * labelRadius,
                        r.centerY() + (float) Math.sin(mid) * labelRadius, mTextPaint);
                mTextPaint.setTypeface(old);
                mTextPaint.setTextSize(textSize);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(pie.centerX(), pie.centerY(), radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(pie.centerX(), pie.centerY(), radius * mHoleRadius / 100f, mPaint);
        }
        // The centre text is drawn here as one unwrapped line in the chart text size.
        // MPAndroidChart lays it out over several lines that fit inside the hole.
        if (mDrawCenterText && mCenterText.length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(0xFF000000);
            Typeface old = mTextPaint.getTypeface();
            mTextPaint.setTypeface(mCenterTextTypeface);
            canvas.drawText(mCenterText.toString(), pie.centerX(), pie.centerY() + mTextPaint.getTextSize() / 3, mTextPaint);
            mTextPaint.setTypeface(old);
        }
    }

    private boolean isSelected(int xIndex) {
        if (mHighlighted == null) {
            return false;
        }
        for (Highlight h : mHighlighted) {
            if (h.getXIndex() == xIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP || !mHighlightPerTapEnabled) {
            return true;
        }
        RectF pie = pieRect(contentRect());
        float dx = event.getX() - pie.centerX();
        float dy = event.getY() - pie.centerY();
        double distance = Math.hypot(dx, dy);
        float radius = pie.width() / 2f;
        // A tap inside the hole clears the selection here. MPAndroidChart only checks the outer
        // radius, so a tap in the hole selects the slice at that angle; it also divides the angle
        // by the animation phase, which is ignored here.
        if (distance > radius || (mDrawHole && distance < radius * mHoleRadius / 100f)) {
            select(null);
            return true;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - mRotationAngle) % 360 + 360) % 360;
        float sum = total();
        float start = 0;
        List<Entry> entries = mData.getDataSet().getYVals();
        for (Entry e : entries) {
            float sweep = Math.abs(e.getVal()) / sum * 360f;
            if (angle >= start && angle < start + sweep) {
                if (isSelected(e.getXIndex())) {
                    select(null);
                } else {
                    select(new Highlight(e.getXIndex(), 0));
                }
                return true;
            }
            start += sweep;
        }
        return true;
    }
}
