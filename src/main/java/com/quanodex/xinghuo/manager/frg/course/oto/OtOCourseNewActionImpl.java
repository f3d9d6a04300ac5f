/*
 * Handles actions on a newly created one-to-one course: it passes the view, course id, activity
 * and fragment to the base handler and registers no button listeners.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseDetailVu;

/**
 * 新创建课程的行为处理
 */
public class OtOCourseNewActionImpl extends OtOCourseBaseActionImpl {

    public OtOCourseNewActionImpl(OneToOneCourseDetailVu vu, String mCourseId, Activity context, Fragment frg) {
        super(vu, mCourseId, context, frg);
    }

    @Override
    public void setBtnListener() {
    }
}
