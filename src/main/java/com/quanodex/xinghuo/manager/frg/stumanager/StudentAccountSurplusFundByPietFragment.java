/*
 * Draws a pie chart of a student's remaining funds, with one slice for each of five kinds of
 * account. onActivityCreated configures the chart, loads the value typeface and calls setData,
 * which turns each amount into its share of the total and keeps the raw amounts in map, keyed by
 * each slice's data tag. Tapping a slice calls onValueSelected, which looks up that tag in map and
 * shows the raw amount in the tips view; clearing the selection hides it again. Nothing is drawn
 * if no entity was passed.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.StudentAccoutInfoEntity;
import com.quanodex.xinghuo.manager.vu.stumanager.StudentAccountSurplusFundByPieFragmentVu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calsadex.mvp.frg.BasePresenterFragment;

/**
 * 学生账户剩余资金饼图
 */
public class StudentAccountSurplusFundByPietFragment extends BasePresenterFragment<StudentAccountSurplusFundByPieFragmentVu> implements OnChartValueSelectedListener {
    private Typeface tf;
    /**
     * Maps each slice key to its raw amount; it is rebuilt on each setData call and read only by
     * onValueSelected.
     */
    private Map<String, Float> map;
    public static final String EXTRA_KEY_STUDENTACCOUTINFO = "STUDENTACCOUTINFO";

    private StudentAccoutInfoEntity mStudentAccoutInfoEntity;
    /**
     * These tags are stored as each Entry's data, so a selected slice can be matched back to its
     * amount in map.
     */
    private final String keyElectronicAccount = "A_0";
    private final String keyOneOnOne = "A_1";
    private final String keyMini = "A_2";
    private final String keyCommitment = "A_3";
    private final String keyOtm = "A_4";

    public static StudentAccountSurplusFundByPietFragment newInstance(StudentAccoutInfoEntity studentAccoutInfoEntity) {
        Bundle bundle = new Bundle();
        StudentAccountSurplusFundByPietFragment fragment = new StudentAccountSurplusFundByPietFragment();
        bundle.putParcelable(EXTRA_KEY_STUDENTACCOUTINFO, studentAccoutInfoEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(EXTRA_KEY_STUDENTACCOUTINFO)) {
            mStudentAccoutInfoEntity = getArguments().getParcelable(EXTRA_KEY_STUDENTACCOUTINFO);
        }
    }

    @Override
    protected Class<StudentAccountSurplusFundByPieFragmentVu> getVuClass() {
        return StudentAccountSurplusFundByPieFragmentVu.class;
    }

    public StudentAccountSurplusFundByPietFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an entity the chart stays unconfigured and setData is never called.
        if (mStudentAccoutInfoEntity == null) return;
        // Values are drawn as percentages of the slice total, matching the PercentFormatter that
        // setData sets.
        vu.chart1.setUsePercentValues(true);
        vu.chart1.setDescription("");
        vu.chart1.setExtraOffsets(5, 10, 5, 5);

        vu.chart1.setDragDecelerationFrictionCoef(0.95f);

        vu.chart1.setDragDecelerationFrictionCoef(0.95f);
        // 获取外部字体
        tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        vu.chart1.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));
        vu.chart1.setCenterText("");
        vu.chart1.setDrawHoleEnabled(true);
        vu.chart1.setTransparentCircleColor(Color.WHITE);
        vu.chart1.setTransparentCircleAlpha(110);
        vu.chart1.setHoleRadius(58f);
        vu.chart1.setTransparentCircleRadius(61f);
        vu.chart1.setDrawCenterText(true);
        vu.chart1.setRotationAngle(0);
        vu.chart1.setRotationEnabled(true);
        vu.chart1.setHighlightPerTapEnabled(true);
        vu.chart1.setOnChartValueSelectedListener(this);
        // setData must run after tf is loaded, since it applies tf to the value labels.
        setData(mStudentAccoutInfoEntity);
        Legend l = vu.chart1.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    /**
     * Each slice value is one amount divided by the sum of all five. With electronic account 100,
     * one-on-one 300 and the rest 0, sum is 400 and the values are 0.25, 0.75, 0, 0, 0, so the
     * labels read 25% and 75%. Each Entry's x index matches the position of its label in xVals.
     */
    private void setData(StudentAccoutInfoEntity mInfo) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        map = new HashMap<String, Float>();
        ArrayList<String> xVals = new ArrayList<String>();


        double sum = 0;

        // If every amount is 0, no shares are computed and the chart is left empty.
        sum += mInfo.getOneOnOneRemainingAmount() + mInfo.getMiniRemainingAmount() + mInfo.getEcsRemainingAmount() + mInfo.getElectronicAccount() + mInfo.getOtmRemainingAmount();
        if (sum == 0) {
            vu.chart1.clear();
            return;
        }

        // The share is computed in double and narrowed to float for the Entry, while map keeps the
        // unscaled amount.
        yVals1.add(new Entry((float) (mInfo.getElectronicAccount() / sum), 0, keyElectronicAccount));
        map.put(keyElectronicAccount, mInfo.getElectronicAccount());
        xVals.add("电子账户");

        yVals1.add(new Entry((float) (mInfo.getOneOnOneRemainingAmount() / sum), 1, keyOneOnOne));
        map.put(keyOneOnOne, mInfo.getOneOnOneRemainingAmount());
        xVals.add("1对1");

        yVals1.add(new Entry((float) (mInfo.getMiniRemainingAmount() / sum), 2, keyMini));
        map.put(keyMini, mInfo.getMiniRemainingAmount());
        xVals.add("小班");

        yVals1.add(new Entry((float) (mInfo.getEcsRemainingAmount() / sum), 3, keyCommitment));
        map.put(keyCommitment, mInfo.getEcsRemainingAmount());
        xVals.add("目标班");

        yVals1.add(new Entry((float) (mInfo.getOtmRemainingAmount() / sum), 4, keyOtm));
        map.put(keyOtm, mInfo.getOtmRemainingAmount());
        xVals.add("1对多");

        PieDataSet dataSet = new PieDataSet(yVals1, "账户剩余资金");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        // 设置图标颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The palettes are joined in this order, so the first slices take the earliest template
        // colors.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());


        dataSet.setColors(colors);


        // PieData pairs each x label with the Entry at the same index.
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.rgb(36, 16, 71));
        data.setValueTypeface(tf);
        vu.chart1.setData(data);

        // Clears any highlight left from earlier data before the chart is redrawn and animated.
        vu.chart1.highlightValues(null);

        vu.chart1.invalidate();
        vu.chart1.animateXY(1400, 1400);
    }

    /**
     * The Entry's data tag picks the raw amount from map, so tapping the 1对1 slice in the setData
     * example shows "300.0" in tips. The center text is turned off while tips is visible.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        TextView tips = vu.tips;
        tips.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tips, View.VISIBLE);
        vu.chart1.setDrawCenterText(false);
        vu.chart1.invalidate();
        vu.chart1.setDrawCenterText(false);
        vu.tips.setText("" + map.get(e.getData()));
        YoYo.with(Techniques.Landing).duration(800).playOn(vu.tips);
    }

    /**
     * Undoes onValueSelected: the center text comes back, and tips is removed from the layout with
     * GONE.
     */
    @Override
    public void onNothingSelected() {
        vu.chart1.setDrawCenterText(true);
        vu.chart1.invalidate();
        TextView tips = vu.tips;
        tips.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tips, View.GONE);
    }

    @Override
    protected void onVuCreate() {

    }

}
