/*
 * Starts the manager app's Application under Robolectric. It checks that the package name, label
 * and string resources load, that ManagerApplication.onCreate ran through to handing the course
 * module its application, and that the build's server address is a local one.
 */
package com.quanodex.xinghuo.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import com.quanodex.businessenv.XHBuildConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndReadsItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app);
        assertEquals("com.quanodex.xinghuo.manager", app.getPackageName());
        // The label that the package manager loads for the application must equal the app_name
        // string, so the manifest label and the resources agree.
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }

    /** The Sophix stand-in runs ManagerApplication.onCreate through every SDK call to its last step. */
    @Test
    public void managerApplicationStartsThroughTheSdkStandIns() {
        // The instance that ManagerApplication hands out is the very object Robolectric uses as
        // the application context.
        assertSame(RuntimeEnvironment.getApplication().getApplicationContext(), ManagerApplication.getInstance());
        // The build's server address is a loopback URL with a port.
        assertTrue(XHBuildConfig.ServerIp.startsWith("http://127.0.0.1:"));
        // its last step hands the course module the application
        assertTrue(CourseApplicationHelper.getInstance().hasInit());
    }
}
