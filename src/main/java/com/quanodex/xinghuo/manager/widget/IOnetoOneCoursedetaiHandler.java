/*
 * Same contract as IMiniCourseDetailHandler but fixed to CourseDetails: init and handle pairs for
 * basic info and the Pzqz item, plus a button text and click setter.
 */
package com.quanodex.xinghuo.manager.widget;

import android.view.View;

import com.quanodex.entity.CourseDetails;

public interface IOnetoOneCoursedetaiHandler {
    void initCourseBasicInfo();
    void onHandlerCourseBasicInfo(CourseDetails courseDetails);

    void initPzqzItem();
    void onHandlerPzqzItem(CourseDetails courseDetails);

    void setBtnTextAndClick(String btnText, View.OnClickListener onClickListener);
}
