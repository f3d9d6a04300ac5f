package com.quanodex.xinghuo.manager.frg.course;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Job 21: the teacher's course schedule of today, opened by the H5 sub-app courseAttendance. */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Test
    public void teacherSeesTodaysOneToOneCourses() throws Exception {
        Teaching.login("teacher01", "pass1234");
        JsonObject params = new JsonObject();
        params.addProperty("roleType", 0);
        params.addProperty("initialIndex", 0);
        assertTrue(MenuActionHelper.nativeToSubApp(Teaching.host(), "courseAttendance", params));
        FragmentActivity a = Teaching.startNext();
        Teaching.settle(1500);
        Teaching.until(() -> Teaching.shown(a).contains("张小明") && Teaching.shown(a).contains("李华"));
        String shown = Teaching.shown(a);
        assertTrue(shown, shown.contains("张小明"));
        assertTrue(shown, shown.contains("李华"));
        assertTrue(shown, !shown.contains("陈静"));
    }
}
