// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): the data of a pie chart: one data set, one x label per slice.
package com.github.mikephil.charting.data;

import java.util.Collections;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
