/*
 * Places one child view per adapter item on a weekly timetable grid. Columns are weekdays Monday
 * to Sunday to the right of a 30dp margin, and vertical position is proportional to clock hours
 * counted from 7:00. setAdapter inflates the children and sizes their layout params. onMeasure and
 * onLayout each re-derive every item's weekday and start and end hours and turn them into pixel
 * edges through the caculate* helpers. Sizes come from the screen width reported by
 * JoyeEnvironment, not from the parent's measure spec, and child i in viewList must always
 * correspond to adapter item i.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quanodex.entity.CourseTableInfo;
import com.quanodex.xinghuo.manager.adapter.CourseTableBaseAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;

public class CourseTableContainerView extends ViewGroup {

    /**
     * Only its length of 17 is used here: it fixes the measured height at 17 rows of
     * TIMEINTERVALCOUNT * timeInterval pixels.
     */
    private  String time[] = {"08.00","09.00","10.00","11.00","12.00","13.00","14.00","15.00","16.00"
                                    ,"17.00","18.00","19.00","20.00","21.00","22.00","23.00","24.00"};
    private int marginLeftSize;

    private int timeInterval;
    private int contentInterval ;
    private static final int WEEKCOUNT = 7;

    private static final int TIMEINTERVALCOUNT = 3;
    private static final int startTime = 7;
    private CourseTableBaseAdapter adapter;
    private List<View> viewList = new ArrayList<>();

    /**
     * Scratch values that onMeasure and onLayout overwrite for each item, so after a pass they
     * hold only the last item's data.
     */
    CourseTableInfo info;
    int week;
    float measureStartTime;
    float endTime;
    int height;
    int with;




    public CourseTableContainerView(Context context) {
        super(context);
        init();
    }

    public CourseTableContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        marginLeftSize = (int) dp2px(30);
        // Integer division runs left to right: a 1080px screen at density 3 gives margin 90,
        // contentInterval 990/7 = 141 and timeInterval 141/3 = 47, so one hour spans 141px.
        timeInterval = (getScreenWidth() - marginLeftSize)/WEEKCOUNT/TIMEINTERVALCOUNT;
        contentInterval = (getScreenWidth() - marginLeftSize)/WEEKCOUNT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The super call's result is replaced: the width is always the screen width and the height
        // is the full grid, e.g. 17 * 3 * 47 = 2397px.
        setMeasuredDimension(getScreenWidth(),time.length * TIMEINTERVALCOUNT * timeInterval);
        if(adapter != null){
            for (int i = 0; i < adapter.getCount(); i++) {
                 info = (CourseTableInfo) adapter.getDataItem(i);
                 week =getWeek(info);
                 measureStartTime = getStartTime(info);
                 endTime = getEndTime(info);
                 // Each child is measured EXACTLY to its cell, so the same edge formulas used in
                 // onLayout keep measured and laid-out sizes equal.
                 height = MeasureSpec.makeMeasureSpec(caculateBottom(endTime) - caculateTop(measureStartTime), MeasureSpec.EXACTLY);
                 with = MeasureSpec.makeMeasureSpec(caculateRight(week) - caculateLeft(week), MeasureSpec.EXACTLY);
                 // Indexes viewList by adapter position, so the adapter's count must not exceed
                 // the children built by the last setAdapter call.
                 viewList.get(i).measure(with,height);
            }
        }


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(adapter != null){
            for (int i = 0; i < adapter.getCount(); i++) {
                info = (CourseTableInfo) adapter.getDataItem(i);
                week =getWeek(info);
                measureStartTime = getStartTime(info);
                endTime = getEndTime(info);
                viewList.get(i).layout(caculateLeft(week),
                    caculateTop(measureStartTime),
                    caculateRight(week),
                    caculateBottom(endTime));
            }
        }
    }



    public void setAdapter(CourseTableBaseAdapter adapter){
        this.adapter = adapter;
        CourseTableInfo info;
        // Clearing both the children and viewList first lets a repeated setAdapter replace the
        // grid instead of appending to it.
        removeAllViews();
        viewList.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
             info = (CourseTableInfo) adapter.getDataItem(i);
            viewList.add(adapter.getView(this,i));
                int week =getWeek(info);
                float measureStartTime = getStartTime(info);
                float endTime = getEndTime(info);
                // Layout params carry the cell size computed from the same helpers that onMeasure
                // uses later.
                viewList.get(i).setLayoutParams( new LayoutParams(caculateRight(week) - caculateLeft(week),
                        caculateBottom(endTime)- caculateTop(measureStartTime)));
                addView(viewList.get(i));
        }
    }

    public int getWeek(CourseTableInfo info){
        // The course date must read year-month-day separated by dashes; a non-numeric part throws
        // NumberFormatException and a missing part throws ArrayIndexOutOfBoundsException.
        int day = Integer.valueOf(info.getCourseDate().split("-")[2]);// 获取天
        int month =Integer.valueOf(info.getCourseDate().split("-")[1]);// 获取月份
        int year =Integer.valueOf(info.getCourseDate().split("-")[0]);// 获取年
        Calendar c = Calendar.getInstance();// 获取日历
        c.set(year,month -1 ,day);// 设置当前时间,月份是从0月开始计算
        int number = c.get(Calendar.DAY_OF_WEEK);// 星期表示1-7，是从星期天开始计算
        // Calendar counts Sunday as 1, so Sunday becomes 7 and every other day shifts down by one,
        // giving Monday = 1 through Sunday = 7 to match the column order.
        if(number==1){
            number = 7;
        }else{
            number = number -1;
        }
        return number;
    }


    // "HH:mm" -> 小时数（分钟折算为小数）
    public float getStartTime(CourseTableInfo info){
        float time;
        // For "09:30" the minutes give 30 / 60 = 0.5 and the hour adds 9, returning 9.5; a value
        // without ':' throws ArrayIndexOutOfBoundsException.
        time = Float.valueOf(String.valueOf(info.getCourseBeginTime()).split(":")[1]) / 60.0f;
        time = Float.valueOf(String.valueOf(info.getCourseBeginTime()).split(":")[0]) + time;
        return time;
    }

    public float getEndTime(CourseTableInfo info){
        float time;
        time = Float.valueOf(String.valueOf(info.getCourseEndTime()).split(":")[1]) / 60.0f;
        time = Float.valueOf(String.valueOf(info.getCourseEndTime()).split(":")[0]) + time;
        return time;
    }

    public float dp2px(int dp){
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 makes the later int cast round to the nearest pixel instead of truncating.
        return dp * density + 0.5f;
    }

    public  int getScreenWidth() {
        return JoyeEnvironment.Instance.getScreenWidth();
    }

    public int getScreenHeight() {
        return JoyeEnvironment.Instance.getScreenHeight();
    }


    public int caculateTop(float timeStart){
        // Offsets from 7:00 with hour height timeInterval * TIMEINTERVALCOUNT; with 47px intervals
        // a start of 8.5 gives 1.5 * 141 = 211, and times before 7:00 give negative tops.
        return (int) ((timeStart - startTime)* timeInterval * TIMEINTERVALCOUNT);
    }

    public int caculateLeft(int week){
        // Monday (1) starts right after the margin: with margin 90 and column 141 its cell spans
        // 90 to 231, Sunday's spans 936 to 1077.
        return marginLeftSize + (week - 1)* contentInterval;
    }

    public int caculateRight(int week){
        return marginLeftSize  + week * contentInterval;
    }

    public int caculateBottom(float timeEnd){
        return (int) ((timeEnd - startTime)* timeInterval * TIMEINTERVALCOUNT);
    }
}
