package com.quanodex.xinghuo.manager.frg.course;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Job 21: the teacher's course schedule of today (one-to-one, then one-to-many), opened by the H5 sub-app courseAttendance. */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Test
    public void teacherSeesTodaysOneToOneAndOneToManyCourses() throws Exception {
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

        // the one-to-many (班课) tab lists today's class course
        TabLayout tabs = a.findViewById(R.id.radioGroup);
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
}
