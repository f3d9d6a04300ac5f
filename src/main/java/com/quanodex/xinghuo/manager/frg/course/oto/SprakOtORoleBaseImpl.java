/*
 * A role keeps a single visitor, and a later Accept replaces the earlier one.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.os.Bundle;

/**
 * Base of the 1-to-1 course roles (teacher attendance, study manager verification, class teacher
 * deduction): keeps the action visitor it is given and, once the screen is created, lets it bind
 * its buttons and load the course.
 */
public abstract class SprakOtORoleBaseImpl implements SparkOtORoleI {

    protected OtOCourseActionI mVisitor;

    @Override
    public void Accept(OtOCourseActionI visitor) {
        mVisitor = visitor;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // Accept must run first; without a visitor this call does nothing.
        if (mVisitor == null) {
            return;
        }
        // The buttons are bound before the course details are requested.
        mVisitor.setBtnListener();
        mVisitor.getCourseDetails();
    }
}
