/*
 * Opens the teacher's course schedule under Robolectric through MenuActionHelper.nativeToSubApp
 * with the "courseAttendance" code, then checks the text the screen shows. One test reads today's
 * one-to-one tab and then the one-to-many tab. The other two recreate the activity through an
 * ActivityController and check that the week paging and the chosen tab still work afterwards. Each
 * test logs in through Teaching before asking for the schedule.
 */
package com.quanodex.xinghuo.manager.frg.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.ac.EmptyActivity;

import stubserver.StubServer;

/** The teacher's course schedule of today (one-to-one, then one-to-many), opened by the H5 sub-app courseAttendance. */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        // Calls StubServer.shared() once for the class so the server exists before any test logs
        // in.
        StubServer.shared();
    }

    /** The teacher logs in and the H5 workbench asks for the schedule (courseAttendance) on its first tab. */
    private static void askSchedule() throws Exception {
        Teaching.login("teacher01", "pass1234");
        JsonObject params = new JsonObject();
        params.addProperty("roleType", 0);
        // initialIndex 0 opens on the first (one-to-one) tab. The last test passes 1 to open on
        // the one-to-many tab instead.
        params.addProperty("initialIndex", 0);
        // nativeToSubApp must report the code as handled. The Intent it started is picked up
        // afterwards by Teaching.startNext or getNextStartedActivity.
        assertTrue(MenuActionHelper.nativeToSubApp(Teaching.host(), "courseAttendance", params));
    }

    @Test
    public void teacherSeesTodaysOneToOneAndOneToManyCourses() throws Exception {
        askSchedule();
        FragmentActivity a = Teaching.startNext();
        Teaching.settle(1500);
        // The loaded names arrive after start, so the test waits for both before asserting, then
        // checks that a third name is absent.
        Teaching.until(() -> Teaching.shown(a).contains("张小明") && Teaching.shown(a).contains("李华"));
        String shown = Teaching.shown(a);
        assertTrue(shown, shown.contains("张小明"));
        assertTrue(shown, shown.contains("李华"));
        assertTrue(shown, !shown.contains("陈静"));

        // the one-to-many (班课) tab lists today's class course
        TabLayout tabs = a.findViewById(R.id.radioGroup);
        // The tab is chosen by comparing its text with the one-to-many string, so the test does
        // not rely on tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (a.getString(R.string.fragment_mycourse_radiobutton_onetomany).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        Teaching.until(() -> Teaching.shown(a).contains("初二英语一对三"));
        shown = Teaching.shown(a);
        assertTrue(shown, shown.contains("初二英语一对三"));
        assertTrue(shown, !shown.contains("初三物理一对二"));
    }

    @Test
    public void theScheduleRecreatedByTheSystemStillTurnsToTheWeekBefore() throws Exception {
        askSchedule();
        // The started Intent is built into an ActivityController here, rather than through
        // Teaching.startNext, so the controller is kept for recreate().
        ActivityController<EmptyActivity> c = Robolectric.buildActivity(EmptyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        Teaching.settle(1500);
        // the system recreates the screen (as after the process ended), then the week strip is swiped back
        c.recreate();
        Teaching.settle(1500);
        // Breadth-first walk over the view tree. isShown skips any hidden view with the same pager
        // id, and setCurrentItem(0) turns the shown pager to its first page.
        List<View> todo = new ArrayList<>();
        todo.add(c.get().getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (v.getId() == R.id.pager && v instanceof ViewPager && v.isShown()) {
                ((ViewPager) v).setCurrentItem(0);
                Teaching.settle(300);
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        // The expected label is the day of month of last week's Monday, zero-padded to two digits.
        // A Monday on the 5th gives "05", so the strip must show "05|一".
        String monday = String.format("%02d", LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(1).getDayOfMonth());
        String shown = Teaching.shown(c.get());
        assertTrue(shown, shown.contains(monday + "|一"));
    }

    @Test
    public void theClassCoursesRecreatedByTheSystemStayTheClassCourses() throws Exception {
        Teaching.login("teacher01", "pass1234");
        JsonObject params = new JsonObject();
        params.addProperty("roleType", 0);
        params.addProperty("initialIndex", 1);
        assertTrue(MenuActionHelper.nativeToSubApp(Teaching.host(), "courseAttendance", params));
        ActivityController<EmptyActivity> c = Robolectric.buildActivity(EmptyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        Teaching.settle(1500);
        c.recreate();
        // After recreate, the screen must again list the one-to-many course and none of the
        // one-to-one names.
        Teaching.until(() -> Teaching.shown(c.get()).contains("初二英语一对三"));
        String shown = Teaching.shown(c.get());
        assertTrue(shown, shown.contains("初二英语一对三") && !shown.contains("张小明"));
    }
}
