/*
 * Shows one week of dates in a grid and reports the chosen day to an ICalederItemClickListener.
 * init sets the week range from DateUtil's current week. initView then fills listDateStr with each
 * date in that range and selects a default cell by clicking it in code. beforeWeek, afterWeek,
 * todayClick and setSearchDate move the range and refill the same list. Clicks made in code and by
 * touch both go through listener, which records clickPosition, notifies the callback and
 * highlights the cell.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.ICalederItemClickListener;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import calsadex.mvp.adapter.BasePresenterAdapter;
import calsadex.mvp.vu.BaseVuImp;
import calsadex.mvp.vu.Vu;

public class CalendarMarginWidgetsShowFragmentVu implements Vu {

    /**
     * Both bounds are inclusive. They are compared as strings, so the fill loops rely on
     * DateUtil's date format sorting in date order.
     */
    private String searchEndDate;
    private String searchStartDate;

    /**
     * The adapter holds this same list instance. updateData and setSearchDate clear and refill it
     * in place, which is why notifyDataSetChanged is enough to redraw.
     */
    private List<String> listDateStr;
    private CalendarAdapter adapter;
    private GridView gridView;
    /**
     * -1 means no cell has been clicked yet. Once a click lands it stays set, so week changes keep
     * the same column selected until todayClick resets it to -1.
     */
    private int clickPosition = -1;

    private View view;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.calendar_margin_layout, container, false);
        gridView = view.findViewById(R.id.calender_gridview_id);
        searchStartDate = DateUtil.getNowWeekBeginDate();
        searchEndDate = DateUtil.getNowWeekEndDate();
    }

    public int getClickPosition() {
        return clickPosition;
    }

    /**
     * Tracks the highlighted cell in clickTemp. Only that position is drawn as selected on the
     * next bind.
     */
    private static class CalendarAdapter extends BasePresenterAdapter<String, CalendarAdapterVu> {

        private int clickTemp = -1;

        public CalendarAdapter(List<String> data, Context ctx) {
            super(data, ctx);
        }

        public void setSelecection(int position) {
            clickTemp = position;
        }

        @Override
        protected Class<CalendarAdapterVu> getVuClass() {
            return CalendarAdapterVu.class;
        }

        @Override
        protected void onBindListItemVu(int position) {
            vu.updateColor(clickTemp == position);
            vu.setEntity(data.get(position));
        }
    }

    /**
     * A single grid cell that shows a weekday label above either the day of the month or, on the
     * first of a month, the month.
     */
    public static class CalendarAdapterVu extends BaseVuImp {

        TextView weekDateItemTv, calendarDayItemTv;
        /**
         * Indexed directly by DateUtil.getWeekOfDate, so that call must return 0 to 6 here; index
         * 0 holds 日.
         */
        private static final String[] weekDateStrs = {"日", "一", "二", "三", "四", "五", "六"};
        private static final String BOLINE = "-";
        private static final String STR_01 = "01";

        @Override
        public int getResouceId() {
            return R.layout.calender_item;
        }

        /**
         * Left empty because the cell's views are looked up in initView instead.
         */
        @Override
        protected void findView(View itemView) {

        }

        @Override
        protected void initView() {
            weekDateItemTv = view.findViewById(R.id.weekDay);
            calendarDayItemTv = view.findViewById(R.id.calenderDay);
        }

        public void setTextColor(int color) {
            weekDateItemTv.setTextColor(color);
            calendarDayItemTv.setTextColor(color);
        }

        public void setEntity(String dateStr) {
            weekDateItemTv.setText(weekDateStrs[DateUtil.getWeekOfDate(dateStr)]);

            // The date string is split on "-". Part [1] is the month and part [2] is the day of
            // the month.
            String[] array = dateStr.split(BOLINE);
            if (STR_01.equalsIgnoreCase(array[2])) {//1号
                String moth = array[1];
                // Only a leading zero reaches the replace, so month part "03" becomes "3月" while
                // "10" stays "10月".
                if (moth.startsWith("0")) {
                    moth = moth.replace("0", "");
                }
                calendarDayItemTv.setText(moth + "月");
            } else {
                calendarDayItemTv.setText(array[2]);
            }
        }

        public void updateColor(boolean selected) {
            if (selected) {
                // The layout is looked up on every call. The selected cell gets the date_bg
                // background and white text; others get a transparent background and #333333 text.
                view.findViewById(R.id.weekDayLayout).setBackgroundResource(R.drawable.date_bg);
                setTextColor(Color.WHITE);
            } else {
                view.findViewById(R.id.weekDayLayout).setBackgroundResource(R.drawable.date_bg_transparent);
                setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            VdsAgent.onItemClick(this,parent,view,position,id);
            // Stored before notifying, so getClickPosition and later week changes see this cell
            // even when a callback throws.
            clickPosition = position;
            if (iCalederItemClickListener != null) {
                // The callbacks run in a fixed order: the week range, then the chosen date, then
                // the first and last dates in the list, then the position.
                iCalederItemClickListener.onItemClick(searchStartDate, searchEndDate);
                try {
                    // A negative position from a click made in code throws here, and the first
                    // date is reported instead.
                    iCalederItemClickListener.onItemClick(listDateStr.get(position));
                } catch (IndexOutOfBoundsException e) {
                    iCalederItemClickListener.onItemClick(listDateStr.get(0));
                }
                iCalederItemClickListener.onItemDate(listDateStr.get(0), listDateStr.get(listDateStr.size() - 1));
                if (position < 0) {
                    iCalederItemClickListener.onItemPosition(0);
                } else {
                    iCalederItemClickListener.onItemPosition(position);
                }

            }

            // Negative positions are clamped to 0, so cell 0 is highlighted in that case.
            if (position < 0) {
                adapter.setSelecection(0);
            } else {
                adapter.setSelecection(position);
            }
            adapter.notifyDataSetChanged();
        }

    };

    public void initView() {
        String seStr = "";
        listDateStr = new LinkedList<String>();
        seStr = searchStartDate;
        // Adds one entry per day from start to end, both included.
        while (seStr.compareTo(searchEndDate) <= 0) {
            listDateStr.add(seStr);
            seStr = DateUtil.addDay(seStr, 1);
        }
        adapter = new CalendarAdapter(listDateStr, gridView.getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(listener);
        // The default selection comes after setOnItemClickListener, because performItemClick only
        // reaches listener once it is set.
        perforeClick();
    }

    private ICalederItemClickListener iCalederItemClickListener;

    public void setICalederItemClickListener(
            ICalederItemClickListener iCalederItemClickListener) {
        this.iCalederItemClickListener = iCalederItemClickListener;
    }


    /**
     * Rebuilds listDateStr from seStr through searchEndDate, then re-selects a cell. The
     * previously clicked column is reused when clickPosition is set; otherwise a default column is
     * chosen.
     */
    private void updateData(String seStr) {
        listDateStr.clear();
        while (seStr.compareTo(searchEndDate) <= 0) {
            listDateStr.add(seStr);
            seStr = DateUtil.addDay(seStr, 1);
        }
        if (gridView != null) {
            int currentPosition;
            //默认选中一周的起始日；若今天在这一周之内，则选中今天。已有点击位置时沿用点击位置
            currentPosition = DateUtil.getWeekOfDate(searchStartDate) - 1;
            // Both comparisons are inclusive, so today is chosen whenever it falls within the
            // range, including its first and last day.
            if (searchStartDate.compareTo(DateUtil.getDate()) <= 0 && DateUtil.getDate().compareTo(searchEndDate) <= 0) {
                currentPosition = DateUtil.getWeekOfDate(DateUtil.getDate()) - 1;
            }
            // getWeekOfDate's value w maps to column w-1, with 0 wrapped to 6. For example, 一
            // (value 1) lands in column 0 and 日 (value 0) lands in column 6.
            if (currentPosition == -1) {
                currentPosition = 6;
            }

            if (clickPosition != -1) {
                gridView.performItemClick(
                        gridView.getChildAt(clickPosition),
                        clickPosition,
                        gridView.getItemIdAtPosition(clickPosition));
            } else {
                gridView.performItemClick(
                        gridView.getChildAt(currentPosition),
                        currentPosition,
                        gridView.getItemIdAtPosition(currentPosition));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * 前周
     */
    public void beforeWeek() {
        // Both ends shift by 7 days, so the range keeps its length and weekday alignment.
        searchStartDate = DateUtil.addDay(searchStartDate, -7);
        searchEndDate = DateUtil.addDay(searchEndDate, -7);
        updateData(searchStartDate);
    }

    /**
     * 后周
     */
    public void afterWeek() {
        searchStartDate = DateUtil.addDay(searchStartDate, 7);
        searchEndDate = DateUtil.addDay(searchEndDate, 7);
        updateData(searchStartDate);
    }

    /**
     * 显示指定日期所在的一周，并选中该日期
     *
     * @param pSearchStartDate 要选中的日期
     */
    public void setSearchDate(String pSearchStartDate) {
        // Moves the range to the week containing pSearchStartDate, then finds that date's position
        // while refilling the list.
        searchStartDate = DateUtil.findWeekStartDate(pSearchStartDate);
        searchEndDate = DateUtil.findWeekEndDate(pSearchStartDate);
        String seStr = "";
        int currentPosition = -1;
        int index = 0;
        listDateStr.clear();
        //从开始时间到结束时间，循环添加到集合当中，并找到指定日期所在的currentPosition
        seStr = searchStartDate;
        while (seStr.compareTo(searchEndDate) <= 0) {
            listDateStr.add(seStr);
            try {
                // The requested date is parsed and re-formatted with DateUtil's pattern on every
                // pass before it is compared with seStr. If parsing fails, position 0 is chosen.
                String dateStr = DateUtil.convertDateToString(
                        DateUtil.convertStringToDate(DateUtil.getDatePattern(), pSearchStartDate));
                if (seStr.equals(dateStr)) {
                    currentPosition = index;
                }
            } catch (ParseException e) {
                currentPosition = 0;
            }
            seStr = DateUtil.addDay(seStr, 1);
            index++;
        }
        // If no day matched, currentPosition is still -1. The click then reports the first date
        // and position 0, and highlights cell 0.
        if (gridView != null) {
            gridView.performItemClick(
                    gridView.getChildAt(currentPosition),
                    currentPosition,
                    gridView.getItemIdAtPosition(currentPosition));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新
     */
    public void todayClick() {
        searchStartDate = DateUtil.getNowWeekBeginDate();
        searchEndDate = DateUtil.getNowWeekEndDate();
        // Clearing clickPosition makes updateData use the default column, which is today's column
        // whenever today falls within the range.
        clickPosition = -1;
        updateData(searchStartDate);
    }

    /**
     * Selects the default column for the range: today's column if today is inside it, otherwise
     * the column derived from searchStartDate's weekday.
     */
    private void perforeClick() {
        if (gridView != null) {
            int currentPosition;
            currentPosition = DateUtil.getWeekOfDate(searchStartDate) - 1;
            if (searchStartDate.compareTo(DateUtil.getDate()) <= 0 && DateUtil.getDate().compareTo(searchEndDate) <= 0) {
                currentPosition = DateUtil.getWeekOfDate(DateUtil.getDate()) - 1;
            }
            if (currentPosition == -1) {
                currentPosition = 6;
            }
            gridView.performItemClick(
                    gridView.getChildAt(currentPosition),
                    currentPosition,
                    gridView.getItemIdAtPosition(currentPosition));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
