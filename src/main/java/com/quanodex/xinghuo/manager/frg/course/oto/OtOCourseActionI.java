/*
 * Actions a one-to-one course detail screen delegates: button wiring, loading and showing details,
 * and picture status.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import com.quanodex.entity.CourseDetails;

public interface OtOCourseActionI {

    void setBtnListener();

    void updateUI(CourseDetails courseDetails);

    void getCourseDetails();

    boolean isCommitPic();

}
