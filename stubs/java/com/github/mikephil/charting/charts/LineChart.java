// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): a line chart: each data set is drawn as a line over the x labels,
// scaled to the range of its y axis (left or right), with optional circles and values. Touching the
// chart (per drag or per tap, as enabled) selects the nearest x index and draws a highlight line.
// Dragging and zooming are not offered by this stand-in; their switches are kept only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private static final int LABEL_COUNT = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mHighlightPerDragEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    @Override
    protected List<String> legendLabels() {
        List<String> labels = new ArrayList<>();
        for (LineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
        }
        return labels;
    }

    @Override
    protected int legendColor(int index) {
        return mData.getDataSets().get(index).getColor(0);
    }

    /** {min, max} of the sets on one axis, widened so the line never touches the edges. */
    private float[] range(YAxis.AxisDependency side) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getAxisDependency() == side && !set.getYVals().isEmpty()) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        if (min > max) {
            return null;
        }
        YAxis axis = side == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        if (axis.isStartAtZeroEnabled()) {
            min = Math.min(0, min);
            max = Math.max(0, max);
        }
        float space = (max - min) * 0.1f;
        if (space == 0) {
            space = Math.abs(max) > 0 ? Math.abs(max) * 0.1f : 1f;
        }
        if (!axis.isStartAtZeroEnabled() || min < 0) {
            min -= space;
        }
        max += space;
        return new float[]{min, max};
    }

    @Override
    protected void drawChart(Canvas canvas, RectF r) {
        float textSize = mTextPaint.getTextSize();
        float[] left = range(YAxis.AxisDependency.LEFT);
        float[] right = range(YAxis.AxisDependency.RIGHT);
        if (left == null) {
            left = right;
        }
        if (right == null) {
            right = left;
        }
        if (left == null) {
            return;
        }
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean rightLabels = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled();
        float labelWidth = mTextPaint.measureText("000,000.0");
        RectF plot = new RectF(r.left + (leftLabels ? labelWidth : 0), r.top + textSize,
                r.right - (rightLabels ? labelWidth : 0), r.bottom - textSize * 1.5f);
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        List<String> xVals = mData.getXVals();
        int count = Math.max(1, xVals.size());
        float step = count > 1 ? plot.width() / (count - 1) : 0;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(0xFFCCCCCC);
        drawAxis(canvas, mAxisLeft, left, plot, true, leftLabels);
        drawAxis(canvas, mAxisRight, right, plot, false, rightLabels);
        mPaint.setColor(0xFF888888);
        // Only horizontal grid lines from the y axes are drawn here. MPAndroidChart also draws
        // vertical x-axis grid lines by default.
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, mPaint);

        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xFF000000);
        int every = Math.max(1, (int) Math.ceil(count * (mTextPaint.measureText("0000") + 4 * mDensity) / plot.width()));
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        for (int i = 0; i < xVals.size(); i += every) {
            float x = plot.left + i * step;
            canvas.drawText(String.valueOf(xVals.get(i)), x, bottom ? plot.bottom + textSize * 1.2f : plot.top - 2 * mDensity,
                    mTextPaint);
        }

        List<LineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            float[] yr = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            Path path = new Path();
            boolean first = true;
            int last = (int) Math.ceil((count - 1) * mPhaseX);
            List<float[]> points = new ArrayList<>();
            for (Entry e : set.getYVals()) {
                if (e.getXIndex() > last) {
                    continue;
                }
                float x = plot.left + e.getXIndex() * step;
                float y = plot.bottom - (e.getVal() * mPhaseY - yr[0]) / (yr[1] - yr[0]) * plot.height();
                y = Math.max(plot.top, Math.min(plot.bottom, y));
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
                points.add(new float[]{x, y, e.getVal()});
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(path, mPaint);
            for (float[] p : points) {
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(p[0], p[1], 4 * mDensity, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(p[0], p[1], 2 * mDensity, mPaint);
                        mPaint.setColor(set.getColor(0));
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(mData.getValueTextColor());
                    mTextPaint.setTextSize(mData.getValueTextSize() * mDensity);
                    canvas.drawText(mData.formatValue(p[2], null, s), p[0], p[1] - 5 * mDensity, mTextPaint);
                    mTextPaint.setTextSize(textSize);
                }
            }
        }

        if (mHighlighted != null) {
            for (Highlight h : mHighlighted) {
                if (h.getDataSetIndex() < sets.size()) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(mDensity);
                    mPaint.setColor(sets.get(h.getDataSetIndex()).getHighLightColor());
                    float x = plot.left + h.getXIndex() * step;
                    // Only a vertical line at the x index is drawn here. MPAndroidChart's line
                    // highlight also draws a horizontal line through the selected value.
                    canvas.drawLine(x, plot.top, x, plot.bottom, mPaint);
                }
            }
        }
    }

    private void drawAxis(Canvas canvas, YAxis axis, float[] yr, RectF plot, boolean leftSide, boolean labels) {
        if (!axis.isEnabled()) {
            return;
        }
        // The axis always gets six evenly spaced labels, running from the padded minimum to the
        // padded maximum, so the values are rarely round. MPAndroidChart chooses rounded intervals
        // and uses the axis's own label count.
        float step = (yr[1] - yr[0]) / (LABEL_COUNT - 1);
        axis.computeDecimals(step);
        mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mTextPaint.setColor(0xFF000000);
        for (int i = 0; i < LABEL_COUNT; i++) {
            float value = yr[0] + i * step;
            float y = plot.bottom - i * plot.height() / (LABEL_COUNT - 1);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(plot.left, y, plot.right, y, mPaint);
            }
            if (labels) {
                float x = leftSide ? plot.left - 4 * mDensity : plot.right + 4 * mDensity;
                canvas.drawText(axis.getFormattedLabel(value), x, y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        int action = event.getActionMasked();
        boolean perDrag = mHighlightPerDragEnabled && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        boolean perTap = mHighlightPerTapEnabled && action == MotionEvent.ACTION_UP;
        if (perDrag || perTap) {
            int count = mData.getXVals().size();
            RectF r = contentRect();
            if (count > 0 && r.width() > 0) {
                float fraction = Math.max(0, Math.min(1, (event.getX() - r.left) / r.width()));
                int index = Math.round(fraction * (count - 1));
                // A touch here always highlights data set 0 at the nearest x index. MPAndroidChart
                // picks the data set whose value lies closest to the touch.
                select(new Highlight(index, 0));
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
