/*
 * Robolectric tests for a student's detail screens, each opened through Teaching with the
 * student's id, name and grade as intent extras and checked against the text it renders. The
 * private open helper builds those extras. It puts the id under
 * StudentAccountInfoFragment.EXTRA_KEY_STUDENT_ID for the account screen and under a literal key
 * for the others. copiedFromRow taps a masked phone row and reads back what the dialog's copy
 * button put on the clipboard. The last two tests build StuManagerCourseDetailDialog from JSON and
 * push a course list into its private observer by reflection, so no server reply is involved.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanodex.entity.CourseTableDetailInfo;
import com.quanodex.entity.CourseTableInfo;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.Teaching;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.widget.StuManagerCourseDetailDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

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

    /**
     * Runs before every test, so each screen opens with a teacher already logged in.
     */
    @Before
    public void login() throws Exception {
        Teaching.login("teacher01", "pass1234");
    }

    /**
     * Returns the shown text once waitFor appears in it; for example, the account test passes true
     * and waits for "12000.0" before asserting on both amounts.
     */
    private static String open(Class<?> screen, boolean idUnderAccountKey, String waitFor) throws Exception {
        Intent extras = new Intent();
        extras.putExtra(idUnderAccountKey ? StudentAccountInfoFragment.EXTRA_KEY_STUDENT_ID : "extra_key_student_id", "s-1");
        extras.putExtra("extra_key_student_name", "张小明");
        extras.putExtra("extra_key_student_grade", "初二");
        FragmentActivity a = Teaching.open(screen, extras);
        Teaching.settle(1500);
        Teaching.until(() -> Teaching.shown(a).contains(waitFor));
        return Teaching.shown(a);
    }

    @Test
    public void profileShowsTheStudentAndParents() throws Exception {
        String shown = open(StuInfoFragment.class, false, "张大明");
        assertTrue(shown, shown.contains("实验中学"));
        assertTrue(shown, shown.contains("张大明"));
        // Requiring the other gender label to be absent catches a screen that renders both labels.
        assertTrue(shown, shown.contains("男") && !shown.contains("女"));
    }

    @Test
    public void accountShowsTheRemainingFunds() throws Exception {
        String shown = open(StudentAccountInfoFragment.class, true, "12000.0");
        assertTrue(shown, shown.contains("12000.0"));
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

    /** Taps the info row whose value reads {@code value}; copies the number the dialog was given. */
    private static String copiedFromRow(Activity a, String value) throws Exception {
        View row = Teaching.withText(a, value);
        // Climbs from the matched text view to the first ancestor that contains menu_item_txt,
        // which is the row that gets clicked.
        while (row.findViewById(R.id.menu_item_txt) == null) {
            row = (View) row.getParent();
        }
        row.performClick();
        Teaching.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message names the tapped value, so a failure shows which row opened no dialog.
        assertTrue("no number dialog after tapping " + value, dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.tv_copy).performClick();
        Teaching.settle(300);
        // The clipboard is read back to see which full number sat behind the masked row text.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(clipboard.getText());
    }

    @Test
    public void eachParentsPhoneRowOffersThatParentsNumber() throws Exception {
        Intent extras = new Intent();
        extras.putExtra("extra_key_student_id", "s-1");
        extras.putExtra("extra_key_student_name", "张小明");
        Activity a = Teaching.open(StuInfoFragment.class, extras);
        Teaching.until(() -> Teaching.shown(a).contains("135****0002"));
        // Both rows show masked numbers, and each must copy its own parent's full number rather
        // than the same one twice.
        assertEquals("13500000001", copiedFromRow(a, "135****0001"));
        assertEquals("13500000002", copiedFromRow(a, "135****0002"));
    }

    @Test
    public void twoClashingSmallClassesAreBothShown() throws Exception {
        Gson gson = new Gson();
        // The two courses fall on the same date, overlap from 19:00 to 20:00 and both carry
        // crashInd "1".
        String first = "{\"courseId\":\"mini-1\",\"productType\":\"SMALL_CLASS\",\"crashInd\":\"1\",\"className\":\"初二数学提高班\","
                + "\"grade\":\"初二\",\"subject\":\"数学\",\"courseDate\":\"2026-12-17\",\"courseBeginTime\":\"18:00\",\"courseEndTime\":\"20:00\"}";
        String second = "{\"courseId\":\"mini-2\",\"productType\":\"SMALL_CLASS\",\"crashInd\":\"1\",\"className\":\"初二英语基础班\","
                + "\"grade\":\"初二\",\"subject\":\"英语\",\"courseDate\":\"2026-12-17\",\"courseBeginTime\":\"19:00\",\"courseEndTime\":\"20:30\"}";
        // The dialog starts with only the first course; the list of both arrives later through
        // onNext.
        StuManagerCourseDetailDialog dialog = new StuManagerCourseDetailDialog(Teaching.host(), gson.fromJson(first, CourseTableInfo.class));
        dialog.show();
        Teaching.settle(300);
        List<CourseTableDetailInfo> both = gson.fromJson("[" + first + "," + second + "]", new TypeToken<List<CourseTableDetailInfo>>() { }.getType());
        // The field name must match the dialog's declared spelling exactly, or getDeclaredField
        // throws NoSuchFieldException.
        Field observer = StuManagerCourseDetailDialog.class.getDeclaredField("obsevable");
        observer.setAccessible(true);
        @SuppressWarnings("unchecked")
        ObserverImpl<List<CourseTableDetailInfo>> delivered = (ObserverImpl<List<CourseTableDetailInfo>>) observer.get(dialog);
        // Calling onNext directly hands the dialog the list as if its request had answered.
        delivered.onNext(both);
        // Joining with "|" lets one contains check search the text of every view in the dialog
        // window.
        String shown = String.join("|", Teaching.texts(dialog.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("上课时间有冲突"));
        assertTrue(shown, shown.contains("初二数学提高班") && shown.contains("初二英语基础班"));
    }

    @Test
    public void aClashingSmallClassLeavesTheFirstCoursesSubject() throws Exception {
        Gson gson = new Gson();
        String first = "{\"productType\":\"SMALL_CLASS\",\"crashInd\":\"1\",\"className\":\"周六提高班\",\"grade\":\"初二\",\"subject\":\"数学\"}";
        // Only the first course carries crashInd, and neither has a date or time.
        String second = "{\"productType\":\"SMALL_CLASS\",\"className\":\"周日基础班\",\"grade\":\"初二\",\"subject\":\"英语\"}";
        StuManagerCourseDetailDialog dialog = new StuManagerCourseDetailDialog(Teaching.host(), gson.fromJson(first, CourseTableInfo.class));
        dialog.show();
        Field observer = StuManagerCourseDetailDialog.class.getDeclaredField("obsevable");
        observer.setAccessible(true);
        ((ObserverImpl<List<CourseTableDetailInfo>>) observer.get(dialog)).onNext(
                gson.fromJson("[" + first + "," + second + "]", new TypeToken<List<CourseTableDetailInfo>>() { }.getType()));
        List<String> shown = Teaching.texts(dialog.getWindow().getDecorView());
        // List.contains matches whole strings, so the grade and subject must appear as exactly
        // "初二数学" for the first course and "初二.英语" for the second, not merely as parts of longer
        // texts.
        assertTrue(shown.toString(), shown.contains("初二数学") && shown.contains("初二.英语"));
    }
}
