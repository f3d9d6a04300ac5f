/*
 * Implements IOnetoOneCoursedetaiHandler with an empty body for each method, so an instance can be
 * passed where a handler is required and every call does nothing.
 */
package com.quanodex.xinghuo.manager.widget;

import android.view.View;

import com.quanodex.entity.CourseDetails;

public class OnetoOneCourseDetailHandlerImpl implements IOnetoOneCoursedetaiHandler {
    @Override
    public void onHandlerPzqzItem(CourseDetails courseDetails) {

    }

    @Override
    public void onHandlerCourseBasicInfo(CourseDetails courseDetails) {

    }

    @Override
    public void initPzqzItem() {

    }

    @Override
    public void initCourseBasicInfo() {

    }

    @Override
    public void setBtnTextAndClick(String btnText, View.OnClickListener onClickListener) {

    }
}
