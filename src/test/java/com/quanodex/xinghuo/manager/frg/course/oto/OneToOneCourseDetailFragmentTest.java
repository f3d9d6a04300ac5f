package com.quanodex.xinghuo.manager.frg.course.oto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.Teaching;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.Store;
import stubserver.StubServer;

/** Job 22: a teacher opens yesterday's 1-to-1 course, enters "student on leave" and submits. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneCourseDetailFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Test
    public void teacherMarksTheStudentOnLeave() throws Exception {
        // the course as seeded, also when this test runs again in the same run
        JsonObject course = StubServer.shared().store().find("teaching", "otoCourses", "courseId", "oto-5");
        course.addProperty("courseStatus", "NEW");
        course.addProperty("courseStatusName", "未上课");
        course.addProperty("courseVersion", "1");
        Teaching.login("teacher01", "pass1234");
        // the extras of OneToOneCourseScheduleAdapter2's item tap
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("cls", OneToOneCourseDetailFragment.class.getName());
        intent.putExtra(OneToOneCourseDetailFragment.AUTO_SCAN_IN, true);
        intent.putExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY, "oto-5");
        intent.putExtra("user", "teacherAttendance");
        FragmentActivity detail = Teaching.start(intent);
        String shown = Teaching.shown(detail);
        assertTrue(shown, shown.contains("刘洋") && shown.contains("未上课"));

        // the real-hours row opens the attendance input; there the teacher picks the student's leave
        Teaching.row(detail, detail.getString(R.string.real_hour)).performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity input = Teaching.start(asked);
        input.findViewById(R.id.mSwitchStudentLeaveTv).performClick();
        input.findViewById(R.id.mAttendanceSureBtn).performClick();
        assertTrue(input.isFinishing());
        shadowOf(detail).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Teaching.settle(300);

        detail.findViewById(R.id.coursedetails_scan).performClick();
        Teaching.until(detail::isFinishing);
        Store store = StubServer.shared().store();
        assertEquals("STUDENT_LEAVE", Store.text(store.find("teaching", "otoCourses", "courseId", "oto-5"), "courseStatus"));
        assertTrue(detail.isFinishing());
    }
}
