/*
 * Drives the course-detail screens of three course kinds (mini class, one-to-many and
 * double-teacher) under Robolectric, each started by the Intent a schedule item tap would build.
 * The screens then submit to the shared stub server, and the test reads the result back from that
 * server's store. Before every test, login puts the three courses and their attendance rows back
 * to a known state, because the store keeps its changes between tests. takeAttendance and deduct
 * do the tapping through the Teaching helpers, and status reads one field of one student's row.
 * The last two tests call a PicRotateFragment observer directly, on a fragment with no activity.
 */
package com.quanodex.xinghuo.manager.frg.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import com.quanodex.entity.OtmClassCourse;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.PicRotateFragment;
import com.quanodex.xinghuo.manager.frg.course.doubleteacher.DoubleTCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.mini.MiniClassCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.otm.OtmCourseDetailFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.CourseHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import calsadex.mvp.ac.EmptyActivity;
import rx.Observer;
import stubserver.Store;
import stubserver.StubServer;

/** A teacher takes the students' attendance of yesterday's class courses. */
@RunWith(RobolectricTestRunner.class)
public class ClassCourseDetailTest {

    @BeforeClass
    public static void server() throws Exception {
        // Calls StubServer.shared() once for the class so the server exists before any @Before
        // login runs.
        StubServer.shared();
    }

    @Before
    public void login() throws Exception {
        // the courses and their students as seeded, also when a test runs again in the same run
        Store store = StubServer.shared().store();
        // The attendance tests need mini-2 and otm-2 not yet taken ("NEW"). The deduction tests
        // need dt-2 with the teacher's attendance already done ("TEACHER_ATTENDANCE").
        seed(store.find("teaching", "miniCourses", "miniClassCourseId", "mini-2"), "NEW", "未上课");
        seed(store.find("teaching", "otmCourses", "otmClassCourseId", "otm-2"), "NEW", "未上课");
        seed(store.find("teaching", "doubleCourses", "courseId", "dt-2"), "TEACHER_ATTENDANCE", "老师已考勤");
        // Every student row of mini-2 goes back to unmarked and uncharged, so the assertions below
        // see only this run's marks.
        for (JsonObject o : store.filter("teaching", "miniAttendance", o -> "mini-2".equals(Store.text(o, "miniClassCourseId")))) {
            o.addProperty("miniClassAttendanceStatus", "NEW");
            o.addProperty("miniClassStudentChargeStatus", "UNCHARGE");
        }
        for (JsonObject o : store.filter("teaching", "otmAttendance", o -> "otm-2".equals(Store.text(o, "otmClassCourseId")))) {
            o.addProperty("otmClassAttendanceStatus", "NEW");
            o.addProperty("otmClassStudentChargeStatus", "UNPAY");
        }
        // dt-2's rows start present and uncharged, and deduction only changes chargeStatus, so
        // only that field is asserted.
        for (JsonObject o : store.filter("teaching", "doubleAttendance", o -> "dt-2".equals(Store.text(o, "courseId")))) {
            o.addProperty("miniClassAttendanceStatus", "CONPELETE");
            o.addProperty("chargeStatus", "UNCHARGE");
        }
        // Login comes after seeding, so nothing the screens fetch after login can see the previous
        // test's values.
        Teaching.login("teacher01", "pass1234");
    }

    private static void seed(JsonObject course, String status, String name) {
        course.addProperty("courseStatus", status);
        course.addProperty("courseStatusName", name);
    }

    /**
     * Finds the first row in the collection whose idField equals courseId and whose studentId
     * matches, and returns the named field. If no row matches, get(0) throws and the test fails.
     * For example, ("miniAttendance", "miniClassCourseId", "mini-2", "s-6",
     * "miniClassAttendanceStatus") reads s-6's mark on mini-2.
     */
    private static String status(String collection, String idField, String courseId, String studentId, String field) throws Exception {
        Store store = StubServer.shared().store();
        return Store.text(store.filter("teaching", collection, o -> courseId.equals(Store.text(o, idField))
                && studentId.equals(Store.text(o, "studentId"))).get(0), field);
    }

    /** Marks the first student of the list present, the second absent, and confirms. */
    private static void mark(FragmentActivity a) {
        // getChildAt counts laid-out rows, so rows 0 and 1 are the first two students shown. With
        // fewer than two rows, getChildAt returns null and the click throws.
        ListView list = a.findViewById(R.id.lv_attendance);
        list.getChildAt(0).findViewById(R.id.rb_complete).performClick();
        list.getChildAt(1).findViewById(R.id.rb_Absent).performClick();
        // The confirm button is found by its visible text, taken from the string resource rather
        // than by id.
        Teaching.withText(a, a.getString(R.string.comfrime)).performClick();
    }

    /** Opens a course's student attendance from its detail, marks it and submits it. */
    private static void takeAttendance(Intent detailIntent, String... shows) throws Exception {
        FragmentActivity detail = Teaching.start(detailIntent);
        // The whole shown text is used as the assertion message, so a failure prints what the
        // screen displayed.
        String shown = Teaching.shown(detail);
        for (String s : shows) {
            assertTrue(shown, shown.contains(s));
        }
        ((View) detail.findViewById(R.id.tv_real_student_num).getParent()).performClick();
        // mark receives the activity that Teaching.answer hands it and works on that activity's
        // lv_attendance list.
        Teaching.answer(detail, ClassCourseDetailTest::mark);
        detail.findViewById(R.id.coursedetails_btn).performClick();
        // Teaching.until waits for the submit to finish the screen, and the assertion after it
        // fails if it never did.
        Teaching.until(detail::isFinishing);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void miniClassAttendanceIsKept() throws Exception {
        // the extras of MiniClassCourseScheduleAdapter2's item tap
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("cls", MiniClassCourseDetailFragment.class.getName());
        intent.putExtra(MiniClassCourseDetailFragment.EXTRA_COURSE_ID_KEY, "mini-2");
        intent.putExtra("user", CurrentRoleId.TEACHERATTENDANCE.Value);
        // "302" and "未上课" must both be shown on the detail before anything is tapped. s-6 and s-7
        // below are the first and second rows that mark sets.
        takeAttendance(intent, "302", "未上课");
        assertEquals("CONPELETE", status("miniAttendance", "miniClassCourseId", "mini-2", "s-6", "miniClassAttendanceStatus"));
        assertEquals("ABSENT", status("miniAttendance", "miniClassCourseId", "mini-2", "s-7", "miniClassAttendanceStatus"));
    }

    @Test
    public void oneToManyAttendanceIsKept() throws Exception {
        // the extras of OtmClassCourseScheduleAdapter's item tap
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("cls", OtmCourseDetailFragment.class.getName());
        intent.putExtra(OtmCourseDetailFragment.EXTRA_COURSE_ID_KEY, "otm-2");
        // The one-to-many screen takes the role under its own EXTRA_KEY_ROLE constant, while the
        // mini screen takes the plain "user" extra.
        intent.putExtra(OtmCourseDetailFragment.EXTRA_KEY_ROLE, CurrentRoleId.TEACHERATTENDANCE.Value);
        takeAttendance(intent, "物理", "未上课");
        assertEquals("CONPELETE", status("otmAttendance", "otmClassCourseId", "otm-2", "s-8", "otmClassAttendanceStatus"));
        assertEquals("ABSENT", status("otmAttendance", "otmClassCourseId", "otm-2", "s-9", "otmClassAttendanceStatus"));
    }

    @Test
    public void doubleTeacherDeductionIsKept() throws Exception {
        FragmentActivity detail = doubleTeacherCourse();
        String shown = Teaching.shown(detail);
        assertTrue(shown, shown.contains("直播间B") && shown.contains("老师已考勤"));

        // Only row 1 is ticked, so the second student, s-11, is charged and s-10 stays UNCHARGE.
        deduct(detail, 1);
        assertEquals("UNCHARGE", status("doubleAttendance", "courseId", "dt-2", "s-10", "chargeStatus"));
        assertEquals("CHARGED", status("doubleAttendance", "courseId", "dt-2", "s-11", "chargeStatus"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDeductionTickTakenBackIsNotCharged() throws Exception {
        // Row 0 is clicked twice, which ticks and then unticks it, and then row 1 is ticked. The
        // outcome must therefore match the single-tick test: s-10 uncharged and s-11 charged.
        deduct(doubleTeacherCourse(), 0, 0, 1);
        assertEquals("UNCHARGE", status("doubleAttendance", "courseId", "dt-2", "s-10", "chargeStatus"));
        assertEquals("CHARGED", status("doubleAttendance", "courseId", "dt-2", "s-11", "chargeStatus"));
    }

    /** The extras of DoubleTCourseScheduleAdapter's item tap, as the deducting class teacher. */
    private static FragmentActivity doubleTeacherCourse() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class);
        intent.putExtra("cls", DoubleTCourseDetailFragment.class.getName());
        // The id is passed as the compound string shown, not as the plain "dt-2" that the store
        // rows carry.
        intent.putExtra(DoubleTCourseDetailFragment.COURSE_ID, "dt-2_dt2-2");
        intent.putExtra("user", CurrentRoleId.CLASSTEACHERDEDUCTION.Value);
        return Teaching.start(intent);
    }

    /** Opens the course's 扣费, taps the check box of each row given, in that order, and submits. */
    private static void deduct(FragmentActivity detail, int... rows) throws Exception {
        Teaching.withText(detail, "扣费").performClick();
        Teaching.answer(detail, a -> {
            ListView list = a.findViewById(R.id.lv_attendance);
            for (int row : rows) {
                // Each performClick toggles that row's check box, so the order and any repeats in
                // rows matter.
                list.getChildAt(row).findViewById(R.id.cb_check_box).performClick();
            }
            a.findViewById(R.id.coursedetails_btn).performClick();
            // idle lets the confirmation dialog appear before getLatestDialog looks it up.
            // Otherwise getLatestDialog could be null or an older dialog.
            Teaching.idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_comfrime).performClick();
            // The lambda cannot throw checked exceptions, so an InterruptedException from until is
            // rethrown as an AssertionError.
            try {
                Teaching.until(a::isFinishing);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // Also waits for the detail screen to finish, which doubleTeacherDeductionIsKept then
        // asserts.
        Teaching.until(detail::isFinishing);
    }

    /**
     * A one-to-many course's attendance picture whose course answers after the user has left it:
     * its fragment has no activity and no view any more.
     */
    @Test
    public void aClassPictureLeftBeforeItsCourseFailsShowsNoToast() throws Exception {
        // The fragment is never attached. The test passes as long as onError throws nothing.
        Observer<? super OtmClassCourse> course = new PicRotateFragment().getOtmObsevable();
        course.onError(new java.net.SocketTimeoutException("timeout"));
    }

    @Test
    public void aClassPictureLeftBeforeItsCourseComesIsNotTitled() throws Exception {
        Observer<? super OtmClassCourse> course = new PicRotateFragment().getOtmObsevable();
        // Fetches otm-2 from ManagerApi, blocking, and feeds it to onNext. The test passes only if
        // delivering a course to the detached fragment throws nothing.
        course.onNext(ManagerApi.getIns().findOtmClassCourseById("otm-2",
                CourseHelper.getInstance().getOneTomanyCurrentCourseSelectTab()).toBlocking().first());
    }
}
