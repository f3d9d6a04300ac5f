/*
 * Checks the student manager screen: a grade picked in the filter dialog narrows the one-to-one
 * student list, the grade picker is gone after the activity is recreated, and a mini-class student
 * opens the teacher's course page with the session token. A login through Teaching runs before
 * every test, and Teaching's helpers open the fragment, settle the looper, find fragments by class
 * and collect texts. The local helpers click by text prefix and find the first WebView.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.StudentOptionsDialogFragment;
import com.quanodex.xinghuo.manager.frg.course.Teaching;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.StubServer;

/** The student list's filter options, and a mini-class student's teacher page. */
@RunWith(RobolectricTestRunner.class)
public class StudentFilterTest {

    /**
     * Calls StubServer.shared() once before any test, so all tests reach the same server.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Before
    public void login() throws Exception {
        // Runs before every test, so each one starts logged in as teacher01.
        Teaching.login("teacher01", "pass1234");
    }

    /** Clicks the nearest clickable view around the text that begins so. */
    private static void click(View root, String text) {
        // Clicks the view around the first text that starts with the given prefix. When there is
        // no match, the error lists the texts that are shown.
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + Teaching.texts(root));
        }
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View findText(View v, String text) {
        // Matches by prefix, first in depth-first order, so a label followed by extra text still
        // matches, but a shorter label can hit another label that begins with it.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void gradePickedInTheFilterNarrowsTheOneToOneList() throws Exception {
        FragmentActivity a = Teaching.open(StudentManagerFragment.class, null);
        Teaching.settle(1500);
        a.findViewById(R.id.ctb_filter_tv).performClick();
        Teaching.settle(300);
        StudentfiltrateDialogFragment filter = Teaching.find(a, StudentfiltrateDialogFragment.class);
        // Clicking the grade row's parent view opens StudentOptionsDialogFragment with the grade
        // choices.
        filter.getMDialog().delegate.grade.getParentView().performClick();
        Teaching.settle(1000);
        View grades = Teaching.find(a, StudentOptionsDialogFragment.class).getDialog().getWindow().getDecorView();
        assertTrue(Teaching.texts(grades).toString(), Teaching.texts(grades).contains("初一"));
        click(grades, "高一");
        Teaching.settle(300);
        // The picked grade now shows in the filter dialog.
        assertTrue(Teaching.texts(filter.getDialog().getWindow().getDecorView()).contains("高一"));
        // The confirm button applies the filter to the one-to-one list.
        filter.getMDialog().delegate.sureBtn.performClick();
        Teaching.settle(1500);
        List<String> shown = Teaching.texts(Teaching.find(a, O2OStudentListFragment.class).getView());
        assertTrue(shown.toString(), shown.contains("陈静"));
        assertFalse(shown.toString(), shown.contains("张小明"));
    }

    @Test
    public void aPickerTheSystemRecreatesCloses() throws Exception {
        ActivityController<EmptyActivity> c = Robolectric.buildActivity(EmptyActivity.class,
                EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), StudentManagerFragment.class)).setup().visible();
        Teaching.settle(1500);
        c.get().findViewById(R.id.ctb_filter_tv).performClick();
        Teaching.settle(300);
        // Opens the grade picker, so it is showing when the activity is recreated.
        Teaching.find(c.get(), StudentfiltrateDialogFragment.class).getMDialog().delegate.grade.getParentView().performClick();
        Teaching.settle(1000);
        // a turn of the phone: its pick could reach no listener
        c.recreate();
        Teaching.settle(1000);
        // After recreate, no StudentOptionsDialogFragment is found in the new activity.
        assertNull(Teaching.find(c.get(), StudentOptionsDialogFragment.class));
    }

    @Test
    public void miniClassStudentOpensTheTeachersCoursePage() throws Exception {
        FragmentActivity a = Teaching.open(StudentManagerFragment.class, null);
        Teaching.settle(1500);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        Teaching.settle(300);
        // The mini-class students are on the third page of the ViewPager, which is selected above.
        click(Teaching.find(a, MiniClassStudentListFragment.class).getView(), "张小明");
        Teaching.settle(200);
        // The dialog opened for the student has a recommendCourse entry that starts the teacher
        // page.
        ShadowDialog.getLatestDialog().findViewById(R.id.recommendCourse).performClick();
        FragmentActivity page = Teaching.startNext();
        WebView web = find(page.getWindow().getDecorView());
        // The URL is compared exactly, so the server base from the stubserver.url property, the
        // order of the parameters and the appended token all have to match.
        assertEquals(System.getProperty("stubserver.url") + "teacher-recommend/xhboss/commend-list?classId=mc-1&productTypeId=p-1&studentId=s-1&appToken="
                + UserService.getIns().getToken(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Returns the first WebView in depth-first order, or null.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
