package cn.quanodex.xinghuo.course.control.discover;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Discover: the courses of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseDiscoverTest {

    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    @Test
    public void listsTheCoursesOfTheServer() throws Exception {
        CourseTestAccess.initCourse(RuntimeEnvironment.getApplication());
        CourseDiscoverActivity activity = Robolectric.buildActivity(CourseDiscoverActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        CourseTestAccess.idleUntil(() -> list.getAdapter().getCount() > 2);
        assertEquals(3, courses(list));
    }

    private static int courses(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Course) {
                n++;
            }
        }
        return n;
    }
}
