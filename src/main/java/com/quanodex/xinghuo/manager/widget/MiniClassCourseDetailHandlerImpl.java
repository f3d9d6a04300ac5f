/*
 * Handler for mini-class courses. Every method body is empty, so calling any of them changes
 * nothing and the button text and click listener are not applied.
 */
package com.quanodex.xinghuo.manager.widget;

import android.view.View;

import com.quanodex.entity.MiniClassCourse;

public class MiniClassCourseDetailHandlerImpl implements IMiniCourseDetailHandler<MiniClassCourse> {
    @Override
    public void initCourseBasicInfo() {

    }

    @Override
    public void onHandlerCourseBasicInfo(com.quanodex.entity.MiniClassCourse courseDetails) {

    }

    @Override
    public void initPzqzItem() {

    }

    @Override
    public void onHandlerPzqzItem(com.quanodex.entity.MiniClassCourse courseDetails) {

    }

    @Override
    public void setBtnTextAndClick(String btnText, View.OnClickListener onClickListener) {

    }
}
