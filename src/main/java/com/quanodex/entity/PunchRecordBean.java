/*
 * Records one day's punch data: the day number, an abnormal flag, and clock-in and clock-out
 * ClockInfo values, both null until set.
 */
package com.quanodex.entity;

public class PunchRecordBean {

    private int day;
    private boolean abnormal;
    private ClockInfo clockIn;
    private ClockInfo clockOut;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isAbnormal() {
        return abnormal;
    }

    public void setAbnormal(boolean abnormal) {
        this.abnormal = abnormal;
    }

    /**
     * The accessor names use lowercase clockin and clockout while the fields are clockIn and
     * clockOut, so getter-based property lookup sees properties named clockin and clockout.
     */
    public ClockInfo getClockin() {
        return clockIn;
    }

    public void setClockin(ClockInfo clockin) {
        this.clockIn = clockin;
    }

    public ClockInfo getClockout() {
        return clockOut;
    }

    public void setClockout(ClockInfo clockout) {
        this.clockOut = clockout;
    }
}
