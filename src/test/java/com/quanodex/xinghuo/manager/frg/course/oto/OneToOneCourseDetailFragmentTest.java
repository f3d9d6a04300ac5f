/*
 * Drives the one-to-one course detail screen with Robolectric against the shared StubServer. Each
 * test resets a seeded course in the store, logs in through Teaching, opens the detail with the
 * extras a schedule item tap sends, and fills its real hours through the attendance input screen.
 * enterHours hands that input screen's result back to the detail by hand, because the started
 * screens are only recorded and never run on their own. The tests then tap the scan button and
 * check the course status the store kept, or that it stayed NEW when the submission is refused.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.Store;
import stubserver.StubServer;

/**
 * A teacher opens yesterday's 1-to-1 course, enters "student on leave" and submits; a held
 * class is submitted only with its class bill's picture.
 */
@RunWith(RobolectricTestRunner.class)
public class OneToOneCourseDetailFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        // Called once per class so the server is running before any test. The helpers below reach
        // the store through the same shared() call, so edits one test makes stay visible to the
        // next.
        StubServer.shared();
    }

    /**
     * Opens a 1-to-1 course of the teacher, as seeded, and fills its real hours in with the
     * attendance input's choice (the real-hours row opens it).
     */
    private static FragmentActivity enterHours(String courseId, int choice) throws Exception {
        // the course as seeded, also when a test runs again in the same run
        JsonObject course = StubServer.shared().store().find("teaching", "otoCourses", "courseId", courseId);
        // The store object is edited in place. This undoes a status or version left by an earlier
        // submission, and the check below expects the courseStatusName set here to be shown.
        course.addProperty("courseStatus", "NEW");
        course.addProperty("courseStatusName", "未上课");
        course.addProperty("courseVersion", "1");
        Teaching.login("teacher01", "pass1234");
        // the extras of OneToOneCourseScheduleAdapter2's item tap
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("cls", OneToOneCourseDetailFragment.class.getName());
        intent.putExtra(OneToOneCourseDetailFragment.AUTO_SCAN_IN, true);
        intent.putExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY, courseId);
        intent.putExtra("user", "teacherAttendance");
        FragmentActivity detail = Teaching.start(intent);
        String shown = Teaching.shown(detail);
        assertTrue(shown, shown.contains("未上课"));

        // Tapping the real-hours row only records a started activity. The next lines take that
        // intent and build the input screen from it by hand.
        Teaching.row(detail, detail.getString(R.string.real_hour)).performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity input = Teaching.start(asked);
        input.findViewById(choice).performClick();
        input.findViewById(R.id.mAttendanceSureBtn).performClick();
        // The sure button finishes the input screen only once a choice is accepted, so this proves
        // the chosen view took the click.
        assertTrue(input.isFinishing());
        // Passes the input screen's result code and intent to the detail as if it had returned.
        // The settle afterwards lets the main looper run what that result triggers.
        shadowOf(detail).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Teaching.settle(300);
        return detail;
    }

    /**
     * Reads courseStatus straight from the store, so the tests check what the server kept rather
     * than what the screen shows.
     */
    private static String status(String courseId) throws Exception {
        return Store.text(StubServer.shared().store().find("teaching", "otoCourses", "courseId", courseId), "courseStatus");
    }

    @Test
    public void teacherMarksTheStudentOnLeave() throws Exception {
        FragmentActivity detail = enterHours("oto-5", R.id.mSwitchStudentLeaveTv);
        assertTrue(Teaching.shown(detail).contains("刘洋"));
        detail.findViewById(R.id.coursedetails_scan).performClick();
        // The store is read only after the detail finishes, so the submission has had its answer
        // before STUDENT_LEAVE is checked.
        Teaching.until(detail::isFinishing);
        assertEquals("STUDENT_LEAVE", status("oto-5"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aHeldClassNeedsTheClassBillPicture() throws Exception {
        // today's course has no picture: its address answers 404, so the class is not submitted
        FragmentActivity detail = enterHours("oto-1", R.id.mAttendanceCommonlyHour3Tv);
        detail.findViewById(R.id.coursedetails_scan).performClick();
        Teaching.settle(500);
        // The toast together with the unchanged NEW status shows the refusal happened before
        // anything reached the store.
        assertEquals("请先拍照签名", ShadowToast.getTextOfLatestToast());
        assertEquals("NEW", status("oto-1"));
        assertFalse(detail.isFinishing());
    }
}
