// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): a y axis (left or right): whether it shows labels and grid lines, whether its range starts
// at zero, and how its labels are formatted (mDecimals: the decimals that suit its value range).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public int mDecimals = 1;
    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean startAtZero = true;
    private YAxisValueFormatter formatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Takes the value to format, where the library's getFormattedLabel takes an index into the
     * axis's computed label entries.
     */
    public String getFormattedLabel(float value) {
        if (formatter == null) {
            formatter = new DefaultYAxisValueFormatter(mDecimals);
        }
        return formatter.getFormattedValue(value, this);
    }

    /** Sets mDecimals from the size of the range between two labels. */
    public void computeDecimals(float step) {
        mDecimals = step >= 1 || step <= 0 ? 0 : (int) Math.ceil(-Math.log10(step));
    }
}
