/*
 * Contract for a mini-course detail handler: init and handle pairs for basic info and the Pzqz
 * item, taking a T detail object, plus a button setter.
 */
package com.quanodex.xinghuo.manager.widget;

import android.view.View;

public interface IMiniCourseDetailHandler<T> {

    void initCourseBasicInfo();
    void onHandlerCourseBasicInfo(T courseDetails);

    void initPzqzItem();
    void onHandlerPzqzItem(T courseDetails);

    void setBtnTextAndClick(String btnText, View.OnClickListener onClickListener);
}
