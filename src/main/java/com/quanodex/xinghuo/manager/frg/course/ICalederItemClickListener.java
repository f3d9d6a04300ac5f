/*
 * Receives calendar widget events: a single clicked date, the first and last day of the week
 * shown, a clicked date range, and the current position.
 */
package com.quanodex.xinghuo.manager.frg.course;

/**
 * 日历控件X轴上的点击事件
 */
public interface ICalederItemClickListener {
    void onItemClick(String itemDateStr);
    void onItemDate(String firstStr,String endStr);
    void onItemClick(String startDateStr,String endDateStr);
    void onItemPosition(int currentPosition);
    /**
     * Gives empty default bodies, so an anonymous subclass overrides only the events it needs.
     */
    abstract class ICalederItemClickImpl implements ICalederItemClickListener{

        @Override
        public void onItemClick(String itemDateStr) {

        }

        @Override
        public void onItemDate(String firstStr, String endStr) {

        }

        @Override
        public void onItemClick(String searchStartDate, String searchEndDate) {

        }

        @Override
        public void onItemPosition(int currentPosition) {

        }
    }
}
