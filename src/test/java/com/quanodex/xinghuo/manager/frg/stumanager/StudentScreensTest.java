/*
 * Opens four student screens with the same extras for student s-1, 张小明, in grade 初二, then checks
 * what each shows. open builds the extras, opens the screen through Teaching and waits for a text
 * that only loaded data produces. It then returns everything shown as one string, and each test
 * searches that string.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.quanodex.xinghuo.manager.frg.course.Teaching;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * A student's profile, account, contracts and courses, each opened with the extras
 * that IStudent.StudentItemSimmpleHandler puts on a student item's tap.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Before
    public void login() throws Exception {
        Teaching.login("teacher01", "pass1234");
    }

    /**
     * idUnderAccountKey picks the key for the student id. The account screen reads
     * StudentAccountInfoFragment.EXTRA_KEY_STUDENT_ID, and the others read the literal
     * "extra_key_student_id". The name and grade keys are the same for every screen.
     */
    private static String open(Class<?> screen, boolean idUnderAccountKey, String waitFor) throws Exception {
        Intent extras = new Intent();
        extras.putExtra(idUnderAccountKey ? StudentAccountInfoFragment.EXTRA_KEY_STUDENT_ID : "extra_key_student_id", "s-1");
        extras.putExtra("extra_key_student_name", "张小明");
        extras.putExtra("extra_key_student_grade", "初二");
        FragmentActivity a = Teaching.open(screen, extras);
        Teaching.settle(1500);
        // waitFor must be text that only the loaded data puts on screen, so the returned text is
        // never that of a screen still empty.
        Teaching.until(() -> Teaching.shown(a).contains(waitFor));
        return Teaching.shown(a);
    }

    @Test
    public void profileShowsTheStudentAndParents() throws Exception {
        String shown = open(StuInfoFragment.class, false, "张大明");
        assertTrue(shown, shown.contains("实验中学"));
        assertTrue(shown, shown.contains("张大明"));
        // The gender must appear as 男 with no 女 anywhere on the screen, so any other label
        // containing 女 would also fail this.
        assertTrue(shown, shown.contains("男") && !shown.contains("女"));
    }

    @Test
    public void accountShowsTheRemainingFunds() throws Exception {
        String shown = open(StudentAccountInfoFragment.class, true, "12000.0");
        assertTrue(shown, shown.contains("12000.0"));
        // Both amounts are matched in the form a Java double prints, with a trailing .0.
        assertTrue(shown, shown.contains("10000.0"));
    }

    @Test
    public void contractsAreListed() throws Exception {
        String shown = open(StuContractFragment.class, false, "代付款");
        assertTrue(shown, shown.contains("代付款"));
    }

    @Test
    public void coursesOfTheDayAreListed() throws Exception {
        String shown = open(StuCourseFragment.class, false, "王老师");
        assertTrue(shown, shown.contains("王老师"));
    }
}
