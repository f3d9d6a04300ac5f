/*
 * Checks that the debug settings screen reports the course server the app talks to. The course API
 * root is derived from the shared StubServer's URL, and the course-server list preference on
 * DebugSettingActivity must show that same host and path without the scheme. The server is started
 * once for the class, before initCourse runs in the test.
 */
package cn.quanodex.xinghuo.course.control.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.control.api.url.RootUrls;
import cn.quanodex.xinghuo.course.control.api.url.Urls;
import cn.quanodex.xinghuo.course.control.settings.debug.DebugSettingActivity;
import cn.quanodex.xinghuo.course.control.settings.debug.DebugSettingFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Debug settings: they show the course server in use, which is this machine's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingTest {

    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void showsTheCourseServerInUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        String root = StubServer.shared().url().replace("http://", "") + RootUrls.LOCAL_COURSE_PATH;
        assertEquals("http://" + root + "/api", Urls.getCourseRootApi());

        DebugSettingActivity activity = Robolectric.buildActivity(DebugSettingActivity.class).setup().get();
        // The activity places its preference fragment in android.R.id.content, so it is found
        // there and cast to the deprecated platform PreferenceFragment, hence the deprecation
        // suppression on the method.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference course = (ListPreference) fragment.findPreference(DebugSettingFragment.COURSE_SERVER_LIST_KEY);
        assertEquals(root, course.getSummary().toString());
    }
}
