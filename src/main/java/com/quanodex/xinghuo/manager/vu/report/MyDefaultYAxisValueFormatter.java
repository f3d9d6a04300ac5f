/*
 * Y-axis formatter for MPAndroidChart that passes the digit count and every value straight through
 * to DefaultYAxisValueFormatter, so its output matches the base formatter exactly.
 */
package com.quanodex.xinghuo.manager.vu.report;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;

public class MyDefaultYAxisValueFormatter extends DefaultYAxisValueFormatter {

    public MyDefaultYAxisValueFormatter(int digits) {
        super(digits);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return super.getFormattedValue(value, yAxis);
    }
}
