/*
 * Callback for a chosen search start date and for picking today.
 */
package com.quanodex.xinghuo.manager.frg.course;

public interface ISearchDateListener {


    void onSearchDateListener(String startTime);

    void onToDayClick();
}
