/*
 * Opens two consumption sub-apps as the teacher and checks one label each shows. openSubApp
 * asserts that MenuActionHelper.nativeToSubApp accepts the name, builds the activity it started
 * with Teaching.startNext, waits for the data, and returns the screen's texts joined by '|'.
 */
package com.quanodex.xinghuo.manager.frg.course;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The class-consumption statistics of the H5 sub-apps. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Before
    public void login() throws Exception {
        Teaching.login("teacher01", "pass1234");
    }

    private static String openSubApp(String name) throws Exception {
        // Teaching.host supplies an activity context, and null sends no parameters. The call must
        // return true for the sub-app to count as opened.
        assertTrue(MenuActionHelper.nativeToSubApp(Teaching.host(), name, null));
        FragmentActivity a = Teaching.startNext();
        // This wait comes on top of startNext's own 800 ms, so the statistics request has time to
        // answer.
        Teaching.settle(1500);
        return Teaching.shown(a);
    }

    @Test
    public void oneToOneConsumptionByBranch() throws Exception {
        String shown = openSubApp("oneOnOneConsumeApp");
        assertTrue(shown, shown.contains("一分公司"));
    }

    @Test
    public void personalConsumptionByGrade() throws Exception {
        String shown = openSubApp("personConsumeApp");
        assertTrue(shown, shown.contains("初二"));
    }
}
