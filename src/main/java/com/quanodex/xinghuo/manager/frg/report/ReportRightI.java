/*
 * Extends the report contract with eleven numbered item slots. Each slot has a visibility int and
 * a text string, so a view can show or hide each slot and fill its text from one source.
 */
package com.quanodex.xinghuo.manager.frg.report;

public interface ReportRightI extends ReportI {
    public int getItem1Visibility();

    public int getItem2Visibility();

    public int getItem3Visibility();

    public int getItem4Visibility();

    public int getItem5Visibility();

    public int getItem6Visibility();

    public int getItem7Visibility();

    public int getItem8Visibility();

    public int getItem9Visibility();

    public int getItem10Visibility();

    public int getItem11Visibility();

    public String getItem1();

    public String getItem2();

    public String getItem3();

    public String getItem4();

    public String getItem5();

    public String getItem6();

    public String getItem7();

    public String getItem8();

    public String getItem9();

    public String getItem10();

    public String getItem11();
}
