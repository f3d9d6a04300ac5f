/*
 * Serializable day entry pairing a date string and an index id with a selection flag, and
 * producing two display strings that both write into the shared dateShow field before returning
 * it. Both formatters read fixed character positions, so date must follow a yyyy-MM-dd layout at
 * least ten characters long.
 */
package com.quanodex.entity;

import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.io.Serializable;
import java.text.ParseException;

public class WeekDateEntity implements Serializable {

    private int id;
    private String date;
    private String dateShow;
    private boolean chick;

    /**
     * On success the result is the weekday text from DateUtil followed by characters 5 to 9, the
     * MM-dd part; on ParseException the stack trace is printed and the previous dateShow, null on
     * first use, is returned.
     */
    public String getCanteenDateShow() {

        //食堂日期转换
        try {
            dateShow = DateUtil.getWeekOfDate(DateUtil.convertStringToDate(date)) + date.substring(5, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateShow;
    }

    public String getMeetingDateShow() {

        //会议约课日期转换
        String monthStr = "";
        // id 0 gives the fixed text; otherwise a month part "03" and day part "07" become "3月7日",
        // because values below 10 keep only their second digit, and non-digit text makes parseInt
        // throw NumberFormatException.
        if (id == 0) { //如果是今天，展示今天
            dateShow = "今天";
        } else {
            monthStr = date.substring(5, 7);
            if (Integer.parseInt(monthStr) < 10) {
                monthStr = date.substring(6, 7);
            }
            String dayStr = date.substring(8, 10);
            if (Integer.parseInt(dayStr) < 10) {
                dayStr = date.substring(9, 10);
            }
            dateShow = monthStr + "月" + dayStr + "日";
        }
        return dateShow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public WeekDateEntity(String date, int id) {
        super();
        this.date = date;
        this.id = id;
    }
}
