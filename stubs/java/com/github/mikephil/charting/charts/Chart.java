// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): what every chart shares: its data, description, legend, the
// value-selected listener, the entry animation (a phase from 0 to 1) and the drawing of the
// description and legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected String mDescription = "Description";
    protected final Legend mLegend = new Legend();
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    protected Highlight[] mHighlighted;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final float mDensity;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mOffsetLeft;
    protected float mOffsetTop;
    protected float mOffsetRight;
    protected float mOffsetBottom;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setColor(0xFF000000);
    }

    /**
     * Null is accepted here and empties the chart, which clear() relies on; MPAndroidChart 2.x
     * logs an error for null and keeps its old data.
     */
    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and the selection: the chart draws empty. */
    public void clear() {
        setData(null);
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left * mDensity;
        mOffsetTop = top * mDensity;
        mOffsetRight = right * mDensity;
        mOffsetBottom = bottom * mDensity;
        invalidate();
    }

    /** Marks values as selected (null clears the selection) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        mHighlighted = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Selects a value (null clears) and tells the listener. */
    protected void select(Highlight h) {
        highlightValues(h == null ? null : new Highlight[]{h});
        if (mSelectionListener == null) {
            return;
        }
        Entry e = h == null ? null : entryFor(h);
        if (e == null) {
            mSelectionListener.onNothingSelected();
        } else {
            mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
        }
    }

    private Entry entryFor(Highlight h) {
        if (mData == null || h.getDataSetIndex() >= mData.getDataSets().size()) {
            return null;
        }
        return mData.getDataSets().get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
    }

    /** Draws the entry animation: the x phase and y phase run from 0 to 1. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animatePhase(true, durationMillisX);
        animatePhase(false, durationMillisY);
    }

    private void animatePhase(final boolean x, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    mPhaseX = (Float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** The area left for the chart itself once the legend and description have their room. */
    protected RectF contentRect() {
        RectF r = new RectF(getPaddingLeft() + mOffsetLeft, getPaddingTop() + mOffsetTop,
                getWidth() - getPaddingRight() - mOffsetRight, getHeight() - getPaddingBottom() - mOffsetBottom);
        if (mData == null) {
            return r;
        }
        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            r.right -= legendWidth() + mLegend.getXEntrySpace() * mDensity;
        } else {
            r.bottom -= mTextPaint.getTextSize() * 1.8f;
        }
        return r;
    }

    /** The labels of the legend: the x labels of a one-set pie, else the data set labels. */
    protected abstract List<String> legendLabels();

    protected abstract int legendColor(int index);

    private float legendWidth() {
        float width = 0;
        for (String label : legendLabels()) {
            width = Math.max(width, mTextPaint.measureText(String.valueOf(label)));
        }
        return width + mTextPaint.getTextSize() * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawChart(canvas, contentRect());
        drawLegend(canvas);
        if (mDescription != null && mDescription.length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(0xFF000000);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - 4 * mDensity,
                    getHeight() - getPaddingBottom() - 4 * mDensity, mTextPaint);
        }
    }

    protected abstract void drawChart(Canvas canvas, RectF content);

    private void drawLegend(Canvas canvas) {
        List<String> labels = legendLabels();
        float size = mTextPaint.getTextSize();
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(0xFF000000);
        float x;
        float y;
        // Here every position other than RIGHT_OF_CHART is drawn as a single row at the bottom
        // left, and contentRect reserves room to match. MPAndroidChart places each legend position
        // where its name says, for example above or left of the chart.
        boolean right = mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
        if (right) {
            x = getWidth() - getPaddingRight() - mOffsetRight - legendWidth();
            y = getHeight() / 2f - labels.size() * size * 1.5f / 2f + mLegend.getYOffset() * mDensity;
        } else {
            x = getPaddingLeft() + mOffsetLeft;
            y = getHeight() - getPaddingBottom() - mOffsetBottom - size * 1.2f - mLegend.getYOffset() * mDensity;
        }
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(legendColor(i));
            mPaint.setStyle(Paint.Style.FILL);
            switch (mLegend.getForm()) {
                case LINE:
                    mPaint.setStrokeWidth(2 * mDensity);
                    canvas.drawLine(x, y + size / 2, x + size, y + size / 2, mPaint);
                    break;
                case CIRCLE:
                    canvas.drawCircle(x + size / 2, y + size / 2, size / 2, mPaint);
                    break;
                default:
                    canvas.drawRect(x, y, x + size, y + size, mPaint);
                    break;
            }
            String label = String.valueOf(labels.get(i));
            canvas.drawText(label, x + size * 1.3f, y + size * 0.9f, mTextPaint);
            if (right) {
                y += size * 1.5f + mLegend.getYEntrySpace() * mDensity;
            } else {
                x += size * 1.3f + mTextPaint.measureText(label) + mLegend.getXEntrySpace() * mDensity;
            }
        }
    }
}
