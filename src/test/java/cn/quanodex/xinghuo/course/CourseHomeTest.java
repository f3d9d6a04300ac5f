package cn.quanodex.xinghuo.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The course module starts from the app: startHomepageActivity() opens the course home. */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeTest {

    @Test
    public void startHomepageOpensTheCourseHome() {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().startHomepageActivity();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertNotNull(home.findViewById(R.id.main_search_view));
    }
}
