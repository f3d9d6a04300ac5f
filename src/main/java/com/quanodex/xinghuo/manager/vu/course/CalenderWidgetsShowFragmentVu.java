/*
 * Shows one week of dates as a GridView of day cells and reports taps to an
 * ICalederItemClickListener. searchStartDate and searchEndDate bound the shown week, and
 * listDateStr holds each date between them inclusive; it is the list handed to the adapter, which
 * highlights one selected position. init must run first to inflate the grid and set the current
 * week. initView then builds the list, attaches the adapter and selects a day. Week moves,
 * setSearchDate and todayClick refill the same list and select a cell through performItemClick, so
 * automatic selections go through the same click listener as taps.
 */
package com.quanodex.xinghuo.manager.vu.course;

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

public class CalenderWidgetsShowFragmentVu implements Vu {

	private CalendarAdapter adapter;
	/** 默认选中今天 */
	private int clickPosition = -1;
	/** gridView */
	private GridView gridView;
	/**
	 * 日期 gridView 中每一个item对应的日期字符串
	 */
	private List<String> listDateStr;

	private ICalederItemClickListener iCalederItemClickListener;
	private String searchEndDate;
	private String searchStartDate;

	/**
	 * On each click the listener receives, in order, the week bounds, the clicked date, the list's
	 * first and last dates, and the position; a negative position is reported and highlighted as
	 * 0. Example: setSearchDate can pass -1, listDateStr.get(-1) throws IndexOutOfBoundsException,
	 * and the first date is sent instead.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			VdsAgent.onItemClick(this, parent, view, position, id);
			// Keeps the raw position, even -1, which updateData reuses to keep the same column
			// selected after a week change.
			clickPosition = position;
			if (iCalederItemClickListener != null) {
				iCalederItemClickListener.onItemClick(searchStartDate, searchEndDate);
				try {
					iCalederItemClickListener.onItemClick(listDateStr.get(position));
				} catch (IndexOutOfBoundsException e) {
					iCalederItemClickListener.onItemClick(listDateStr.get(0));
				}
				iCalederItemClickListener.onItemDate(listDateStr.get(0), listDateStr.get(listDateStr.size() - 1));
				if(position<0){
					iCalederItemClickListener.onItemPosition(0);
				}else{
					iCalederItemClickListener.onItemPosition(position);
				}
			}
			if(position<0){
				adapter.setSelecection(0);
			}else{
				adapter.setSelecection(position);
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {

		gridView = (GridView) inflater.inflate(R.layout.calender_layout, container, false);
		searchStartDate = DateUtil.getNowWeekBeginDate();
		searchEndDate = DateUtil.getNowWeekEndDate();
	}

	public int getClickPosition() {
		return clickPosition;
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// Dates are compared as strings, so the loop relies on a fixed-width, zero-padded format
		// whose text order matches date order; addDay moves one day per pass until the end date is
		// passed.
		String tempStartDate = searchStartDate;
		listDateStr = new LinkedList<String>();
		while (tempStartDate.compareTo(searchEndDate) <= 0) {
			listDateStr.add(tempStartDate);
			tempStartDate = DateUtil.addDay(tempStartDate, 1);
		}
		adapter = new CalendarAdapter(listDateStr, gridView.getContext());

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(listener);// 添加点击事件

        // Selects a default cell right away, which also fires the click listener once.
        perforeClick();

	}

	public void setICalederItemClickListener(ICalederItemClickListener onItemClickListener) {
		this.iCalederItemClickListener = onItemClickListener;
	}

	/**
	 * Refills the same list instance from startDate to searchEndDate, then selects a cell. It
	 * takes the column kept in clickPosition if one is set, otherwise today's column when today
	 * lies in the week, otherwise the column of the week start. Example: getWeekOfDate returning 0
	 * gives position -1, which is mapped to 6, the last cell.
	 */
	private void updateData(String startDate) {
		listDateStr.clear();
		while (startDate.compareTo(searchEndDate) <= 0) {
			listDateStr.add(startDate);
			startDate = DateUtil.addDay(startDate, 1);
		}
		int position = 0;
		
		if(gridView != null){
			position = DateUtil.getWeekOfDate(searchStartDate) - 1;
			// Today wins whenever it lies inside the week, both bounds included.
			if(searchStartDate.compareTo(DateUtil.getDate())<=0 && DateUtil.getDate().compareTo(searchEndDate)<=0){
				position = DateUtil.getWeekOfDate(DateUtil.getDate()) - 1;
			}
			if (position == -1) {
				position = 6;
			}
			if(clickPosition!=-1){
			    gridView.performItemClick(gridView.getChildAt(clickPosition), clickPosition, gridView.getItemIdAtPosition(clickPosition));
			}else{
			    gridView.performItemClick(gridView.getChildAt(position), position, gridView.getItemIdAtPosition(position));
			}
		}
		if(adapter != null){
		    adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View getView() {
		return gridView;
	}

	/**
	 * Both bounds move by seven days so the range keeps the same length before it is rebuilt and
	 * reselected.
	 */
	public void beforeWeek() {
		searchStartDate = DateUtil.addDay(searchStartDate, -7);
		searchEndDate = DateUtil.addDay(searchEndDate, -7);
		updateData(searchStartDate);
	}

	public void afterWeek() {
		searchStartDate = DateUtil.addDay(searchStartDate, 7);
		searchEndDate = DateUtil.addDay(searchEndDate, 7);
		updateData(searchStartDate);
	}

	/**
	 * Moves to the week that contains selectStartDate and selects the cell whose date equals
	 * selectStartDate after DateUtil reformats it. clickTemp stays -1 when no cell matches and
	 * becomes 0 on a parse failure. Unlike updateData, it ignores clickPosition.
	 */
	public void setSearchDate(String selectStartDate) {
		searchStartDate = DateUtil.findWeekStartDate(selectStartDate);
		searchEndDate = DateUtil.findWeekEndDate(selectStartDate);
		listDateStr.clear();
		String tempStartDate = searchStartDate;
		int clickTemp = -1;
		int index = 0;
		while (tempStartDate.compareTo(searchEndDate) <= 0) {
			listDateStr.add(tempStartDate);
			try {
				String convertDateToString = DateUtil.convertDateToString(DateUtil.convertStringToDate(DateUtil.getDatePattern(), selectStartDate));
				if (tempStartDate.equals(convertDateToString)) {
					clickTemp = index;
				}
			} catch (ParseException e) {
				clickTemp = 0;
			}
			tempStartDate = DateUtil.addDay(tempStartDate, 1);
			index++;
		}

		if (gridView != null) {
			gridView.performItemClick(gridView.getChildAt(clickTemp), clickTemp, gridView.getItemIdAtPosition(clickTemp));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 点击本周
	 */
	public void todayClick() {
		searchStartDate = DateUtil.getNowWeekBeginDate();
		searchEndDate = DateUtil.getNowWeekEndDate();
		// Clearing clickPosition makes updateData pick today's column instead of the last clicked
		// one.
		clickPosition = -1;
		updateData(searchStartDate);
	}

	/**
	 * 设置当前的日期
     */
    private void perforeClick(){
        // Uses the same column choice as updateData but has no clickPosition branch; it makes the
        // first selection after initView.
        int position = 0;
        if(gridView != null){
            position = DateUtil.getWeekOfDate(searchStartDate) - 1;
            if(searchStartDate.compareTo(DateUtil.getDate())<=0 && DateUtil.getDate().compareTo(searchEndDate)<=0){
                position = DateUtil.getWeekOfDate(DateUtil.getDate()) - 1;
            }
            if (position == -1) {
                position = 6;
            }
            gridView.performItemClick(gridView.getChildAt(position), position, gridView.getItemIdAtPosition(position));
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

	/**
	 * clickTemp starts at -1, so no cell is highlighted until setSelecection is called; each bind
	 * compares it with the bound position.
	 */
	private static class CalendarAdapter extends BasePresenterAdapter<String , CalendarAdapterVu> {

		private int clickTemp=-1;
		public CalendarAdapter(List<String> data, Context context) {
			super(data, context);
		}
		public void setSelecection(int position) {
			this.clickTemp = position;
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
    public static class CalendarAdapterVu extends BaseVuImp{
        private static final String STR_01 = "01";
        private static final String BOLINE = "-";
		private static final String[] weekDateStrs = { "日", "一", "二", "三", "四", "五", "六" };
        TextView weekDateItemTv ;
        TextView calendarDayItemTv ;
        @Override
        protected void findView(View view) {}
        @Override
        protected void initView() {
            weekDateItemTv = TextView.class.cast(view.findViewById(R.id.weekDay));
            calendarDayItemTv = TextView.class.cast(view.findViewById(R.id.calenderDay));
        }
        @Override
        public int getResouceId() {
            return R.layout.calender_item;
        }

		/**
		 * 每月1日显示月份（例如 2016-06-01 → 6月），其余日期显示日号
		 */
		public void setEntity(String dayStr) {
			// getWeekOfDate is used directly as an index into the seven labels, so it must return
			// 0 to 6.
			weekDateItemTv.setText(weekDateStrs[DateUtil.getWeekOfDate(dayStr)]);
			String day;
			// Splits on dashes and reads the third part as the day and the second as the month. On
			// the first of a month the month number is shown instead, with its zeros removed if it
			// starts with 0: "06" becomes "6" and is shown with the 月 suffix, while "10" is kept
			// as is.
			if (STR_01.equalsIgnoreCase(dayStr.split(BOLINE)[2])){
				day = dayStr.split(BOLINE)[1];
				if (day.startsWith("0")){
					day = day.replace("0", "");
				}
				calendarDayItemTv.setText(day+ "月");
			}else{
				calendarDayItemTv.setText(dayStr.split(BOLINE)[2]);
			}
		}

		/**
		 * Selected cells get the date_bg background and white text; the others get a transparent
		 * background and dark grey text.
		 */
		public void updateColor(boolean b) {
			if (b){
				view.findViewById(R.id.weekDayLayout).setBackgroundResource(R.drawable.date_bg);
				setTextColor(Color.WHITE);
			}else{
				view.findViewById(R.id.weekDayLayout).setBackgroundResource(R.drawable.date_bg_transparent);
				setTextColor(Color.parseColor("#333333"));
			}
		}
		public void setTextColor(int color){
			weekDateItemTv.setTextColor(color);
			calendarDayItemTv.setTextColor(color);
		}
    }

	/**
	 * Gives the end date of the week before the shown one, seven days before searchEndDate.
	 */
	public String getBeforeListDateEnd() {
		return DateUtil.addDay(searchEndDate, -7);
	}
}
