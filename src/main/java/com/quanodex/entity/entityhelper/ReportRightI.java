/*
 * Report row for the right-hand table: eleven text cells getItem1 to getItem11, each paired with
 * an int visibility getter of the same number, so a cell and its visibility must be changed
 * together.
 */
package com.quanodex.entity.entityhelper;

public interface ReportRightI extends ReportI{

    String getItem1();

    String getItem2();

    String getItem3();

    String getItem4();

    String getItem5();

    String getItem6();

    String getItem7();

    String getItem8();

    String getItem9();

    String getItem10();

    String getItem11();

    int getItem1Visibility();

    int getItem2Visibility();

    int getItem3Visibility();

    int getItem4Visibility();

    int getItem5Visibility();

    int getItem6Visibility();

    int getItem7Visibility();

    int getItem8Visibility();

    int getItem9Visibility();

    int getItem10Visibility();

    int getItem11Visibility();


}
