/*
 * Shows a cash-flow line chart page made of a title bar and a content area: onCreateBannerView
 * inflates the bar and onCreateContentView inflates the chart layout. onCreateContentView then
 * binds the views and sets up a single reusable LineChart. setDateBean and setRecruitDateBean each
 * sort a list by a date string in place and plot one point per item, using the day part of the
 * date as the x label. Each of them also adds up the plotted amounts as BigDecimal and shows the
 * total in cashflowNum. All of these views are null until findView has run, so the data setters
 * and BannerOnePageImpl can only be used after onCreateContentView.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.prileria.layouts.BorderRippleViewTextView;
import com.prileria.layouts.RadioButtonGroup;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.FinanceAnalyzeForMobileLineEntity;
import com.quanodex.entity.RecruGraphEntity;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

/**
 * 现金流图表fragment的界面
 */
public class CashFlowLineChartFragmentVu extends BannerOnePageVu {

    /**
     * These view references are all assigned by findView. mChart is shared by both data setters,
     * and each call replaces what the previous call drew.
     */
    public BorderRippleViewTextView ctbBtnBack;
    public TextView ctbTitleLabel;
    public RadioButton weekRdb;
    public RadioButton monthRdb;
    public RadioButton month3Rdb;
    public TextView weekValue;
    public TextView dayValue;
    public LineChart mChart;
    public ProgressActivity progressActivity;
    /**
     * Built in onCreateContentView around progressActivity, so it stays null until the content
     * view has been created.
     */
    public IProgressListener progressListener;
    public TextView compareNumTv;
    public ImageButton btnLeft;
    public TextView datetTipsTv;
    public ImageButton rightBtn;
    public TextView todayLable;
    public TextView cashflowNum;
    public TextView cashflowLable;
    public  TextView lable;
    

    /**
     * The lookups are done on the root view that onCreateContentView passes in after inflating the
     * chart layout.
     */
    protected void findView(View rootView){
        ctbBtnBack = (BorderRippleViewTextView) rootView.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) rootView.findViewById(R.id.ctb_title_label);
        weekRdb = (RadioButton) rootView.findViewById(R.id.weekRdb);
        monthRdb = (RadioButton) rootView.findViewById(R.id.monthRdb);
        month3Rdb = (RadioButton) rootView.findViewById(R.id.month3Rdb);
        mChart = (LineChart) rootView.findViewById(R.id.chart1);
        progressActivity = (ProgressActivity) rootView.findViewById(R.id.progressActivity);
        compareNumTv = (TextView) rootView.findViewById(R.id.compareNumTv);
        weekValue = (TextView) rootView.findViewById(R.id.weekValue);
        dayValue = (TextView) rootView.findViewById(R.id.dayValue);
        btnLeft = (ImageButton) rootView.findViewById(R.id.btn_left);
        datetTipsTv = (TextView) rootView.findViewById(R.id.datetTipsTv);
        rightBtn = (ImageButton) rootView.findViewById(R.id.right_btn);
        todayLable = (TextView) rootView.findViewById(R.id.todayLable);
        cashflowNum = (TextView) rootView.findViewById(R.id.cashflowNum);
        cashflowLable = (TextView) rootView.findViewById(R.id.cashflowLable);
        lable = (TextView) rootView.findViewById(R.id.lable);
    }

    public void setRadioGroupListener(RadioButtonGroup.IOnCheckedChangeListener onChangeListener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // The group is a local object and is not kept in a field after this method returns, so the
        // only link to it is through the listeners it registers on the three buttons.
        final RadioButtonGroup radioButtonGroup = new RadioButtonGroup();
        radioButtonGroup.setOnChangeListener(onChangeListener);
        // The buttons are added in the order week, three-month, month, which is not the order
        // their fields are declared in.
        radioButtonGroup.add(weekRdb, checkedChangeListener);
        radioButtonGroup.add(month3Rdb, checkedChangeListener);
        radioButtonGroup.add(monthRdb, checkedChangeListener);
    }

    @Override
    public void onCreateContentView(ViewStub viewStub) {
        // The stub has to be inflated before findView, because the ids looked up there only exist
        // in fragment_cash_flow_linechart.
        viewStub.setLayoutResource(R.layout.fragment_cash_flow_linechart);
        viewStub.inflate();
        findView(view);
        ctbTitleLabel.setText("现金流");
        // From here on the chart is configured once. The data setters below only replace its data
        // and do not touch these settings.
        progressListener = new IProgressListener(progressActivity);
        mChart.setDescription("");
        mChart.setHighlightPerDragEnabled(true);
        mChart.setBackgroundResource(R.color.wffffff);
        
        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        // Tap highlighting is turned off while drag highlighting is left on, so a point is
        // highlighted only by dragging across the chart.
        mChart.setHighlightPerTapEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis yAxis = mChart.getAxisLeft();
        // Left-axis labels go through MyDefaultYAxisValueFormatter, which is given the decimal
        // count the axis holds at this moment.
        yAxis.setValueFormatter(new MyDefaultYAxisValueFormatter(yAxis.mDecimals));
        YAxis yAxis1 = mChart.getAxisRight();// 右侧刻度
        // With start-at-zero off, the left axis range follows the data. Amounts around 1000 are
        // therefore not squashed against a zero baseline.
        mChart.getAxisLeft().setStartAtZero(false);//是否y轴从0开始
        // The right axis stays enabled but draws neither grid lines nor labels.
        yAxis1.setEnabled(true);
        yAxis1.setDrawGridLines(false);
        yAxis1.setDrawLabels(false);//右侧刻度 ，值不显示

        mChart.setDrawingCacheBackgroundColor(R.color.wffffff);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        // This redraws the chart with its settings before any data has been set.
        mChart.invalidate();
    }

    /**
     * 财务分析报表按时间填充折线图数据
     */
    public void setDateBean(List<FinanceAnalyzeForMobileLineEntity.DataBean> dataBeanList, String label,String start,String end,FinanceAnalyzeForMobileLineEntity enti) {
        ArrayList<String> xVals = new ArrayList<String>();//折线x轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();//折线y轴坐标值
        // The list passed in is sorted in place by comparing the timestamp strings as text. That
        // gives date order only when every value has the same fixed-width format, and a null
        // timestamp throws NullPointerException.
        Collections.sort(dataBeanList, new Comparator<FinanceAnalyzeForMobileLineEntity.DataBean>() {
            @Override
            public int compare(FinanceAnalyzeForMobileLineEntity.DataBean lhs, FinanceAnalyzeForMobileLineEntity.DataBean rhs) {
                return lhs.getTransactionTime().compareTo(rhs.getTransactionTime());
            }
        });
        // The total starts at scale 1 and BigDecimal addition keeps the larger scale. For example,
        // adding 100.50 and 20 gives 120.50, which toString prints exactly.
        BigDecimal sumDecimal = new BigDecimal("0.0");
        for (int i = 0; i < dataBeanList.size(); i++) {
          // Characters 8 and 9 are taken as the x label, which for a yyyy-MM-dd prefix is the day
          // of the month. A string shorter than 10 characters throws
          // StringIndexOutOfBoundsException.
          xVals.add(""+dataBeanList.get(i).getTransactionTime().substring(8,10));
           // The x position of each point is its index after sorting, so each label in xVals lines
           // up with its point. Float conversion is used only for plotting, while the total below
           // keeps the full BigDecimal value. A null amount throws NullPointerException.
           yVals.add(new Entry(dataBeanList.get(i).getCountPaidTotalAmount().floatValue(), i));
           sumDecimal = sumDecimal.add(dataBeanList.get(i).getCountPaidTotalAmount());
        }

        //画出折线图
        LineDataSet set1;
        // The label passed in becomes the dataset name in the legend. An empty list still builds a
        // chart with no points and shows a total of 0.0.
        set1 = new LineDataSet(yVals, label);
        set1.setDrawValues(false);//设置值的显示不显示
        set1.setColor(mChart.getResources().getColor(R.color.tab_indicator_color));//设置颜色
        set1.setLineWidth(2f);  //线宽2
        set1.setFillAlpha(65);
        set1.setFillColor(Color.rgb(160, 113, 175));
        set1.setHighLightColor(Color.rgb(204, 204, 204));//选中某个点时的高亮颜色
        set1.setDrawCircles(false);//去掉圆点
        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        // set data
        mChart.setData(data);
        // The data is shown with a 1500 ms animation on both axes, played on every call.
        mChart.animateXY(1500,1500);
        // The span covers the whole total string, from 0 to its length, and is given a factor of
        // 1.3f through ReportIncomeHelper.setSpan.
        SpannableString spanString = new SpannableString(sumDecimal.toString());
        ReportIncomeHelper.setSpan(spanString, spanString.length(), 1.3f);
        cashflowNum.setText(spanString);
    }


    /**
     * 招生时间填充折线图数据
     * @param dataBeanList
     * @param valueStr
     */
    public void setRecruitDateBean(List<RecruGraphEntity.Graph> dataBeanList, String valueStr) {
        ArrayList<String> xVals = new ArrayList<String>();//折线x轴坐标值
        ArrayList<Entry> yVals = new ArrayList<Entry>();//折线y轴坐标值
        // This does the same as setDateBean but sorts by signDate as text and plots sumAmountRate.
        // The same null and short-string exceptions apply.
        Collections.sort(dataBeanList, new Comparator<RecruGraphEntity.Graph>() {
            @Override
            public int compare(RecruGraphEntity.Graph lhs, RecruGraphEntity.Graph rhs) {
                return lhs.signDate.compareTo(rhs.signDate);
            }
        });
        BigDecimal sumDecimal = new BigDecimal("0.0");
        for (int i = 0; i < dataBeanList.size(); i++) {
            xVals.add(""+dataBeanList.get(i).signDate.substring(8,10));
            // The total shown in cashflowNum here is the sum of the sumAmountRate values, built up
            // as BigDecimal in the same way as in setDateBean.
            yVals.add(new Entry(dataBeanList.get(i).sumAmountRate.floatValue(), i));
            sumDecimal = sumDecimal.add(dataBeanList.get(i).sumAmountRate);
        }

        //画出折线图
        LineDataSet set1;
        set1 = new LineDataSet(yVals, valueStr);
        set1.setDrawValues(false);//设置值的显示不显示
        set1.setColor(mChart.getResources().getColor(R.color.tab_indicator_color));//设置颜色
        set1.setLineWidth(2f);  //线宽2
        set1.setFillAlpha(65);
        set1.setFillColor(Color.rgb(160, 113, 175));
        set1.setHighLightColor(Color.rgb(204, 204, 204));//选中某个点时的高亮颜色
        set1.setDrawCircles(false);//去掉圆点
        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        // set data
        mChart.setData(data);
        mChart.animateXY(1500,1500);
        SpannableString spanString = new SpannableString(sumDecimal.toString());
        ReportIncomeHelper.setSpan(spanString, spanString.length(), 1.3f);
        cashflowNum.setText(spanString);
        
    }

    @Override
    public void onCreateBannerView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        viewStub.inflate();
    }

    /**
     * Forwards the back-button ripple listener and the title text to views bound by findView.
     * Calling either method before onCreateContentView throws NullPointerException.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ctbBtnBack.setOnRippleCompleteListener(onRippleCompleteListener);
        }

        @Override
        public void setTitleLable(String textStr){
            ctbTitleLabel.setText(textStr);
        }


    };

    /**
     * Builds count x labels from "0" to count-1 and two random series. With count 3 and range 100,
     * the first series falls in [50, 100) on the left axis and the second in [450, 550) on the
     * right axis.
     */
    private void setData(int count, float range) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add((i) + "");
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            // mult is half of range, so the first series varies over only half the span that the
            // second series uses.
            float mult = (range / 2f);
            float val = (float) (Math.random() * mult) + 50;
            yVals.add(new Entry(val, i));
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(ColorTemplate.getHoloBlue());
        set1.setLineWidth(2f);
        set1.setFillAlpha(65);
        set1.setFillColor(ColorTemplate.getHoloBlue());
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(false);

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            float mult = range;
            float val = (float) (Math.random() * mult) + 450;
            yVals2.add(new Entry(val, i));
        }

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(Color.RED);
        set2.setLineWidth(2f);
        set2.setFillAlpha(65);
        set2.setFillColor(Color.RED);
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.rgb(244, 117, 117));

        // create a data object with the datasets
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // The right-axis series is added to the list first, so it comes before the left-axis
        // series in the LineData.
        dataSets.add(set2);
        dataSets.add(set1);

        LineData data = new LineData(xVals, dataSets);

        // Value text is set to white at 9 points, which only shows if value drawing is turned on
        // for the sets.
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        // set data
        mChart.setData(data);
    }

    /**
     * 绑定数据模型
     */
    public static class MyBean {
    	/**日期*/
        String date;
        /**
         * The amount paired with date, or null when the no-argument constructor is used and
         * setValue is never called.
         */
        BigDecimal value;

        /**
         * The no-argument constructor leaves both fields null until the setters are called.
         */
        public MyBean() {
        }

        public MyBean(String date, BigDecimal decimal) {
            // Both references are stored as given, with no null check on either argument.
            this.date = date;
            this.value = decimal;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public BigDecimal getValue() {
            return value;
        }

        public void setValue(BigDecimal value) {
            this.value = value;
        }
    }

}
