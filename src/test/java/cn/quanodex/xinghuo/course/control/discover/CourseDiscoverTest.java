/*
 * Drives the course discovery screen under Robolectric against the server started once for the
 * class. The first test checks that the list fills with exactly three Course items. The second
 * checks that the XListView's pull-to-refresh header has height only while it is dragged or
 * refreshing. The third checks that the adapter clears the time text when a reused row is bound to
 * a course without dates. Each test first re-inits the course module and then waits for
 * asynchronous loads with CourseTestAccess.idleUntil rather than fixed sleeps, while the touch,
 * hint and courses helpers build gestures, read header text and count Course entries.
 */
package cn.quanodex.xinghuo.course.control.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Discover: the courses of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseDiscoverTest {

    /**
     * Runs once before any test of the class, so every test here talks to the same started server
     * and sees the same seeded courses.
     */
    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    @Test
    public void listsTheCoursesOfTheServer() throws Exception {
        CourseTestAccess.initCourse(RuntimeEnvironment.getApplication());
        CourseDiscoverActivity activity = Robolectric.buildActivity(CourseDiscoverActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // Waits until the adapter holds more than two entries, but those entries need not all be
        // Course objects; courses then counts only the Course ones, which must come to 3.
        CourseTestAccess.idleUntil(() -> list.getAdapter().getCount() > 2);
        assertEquals(3, courses(list));
    }

    @Test
    public void showsTheRefreshHeaderOnlyWhilePulledOrRefreshing() throws Exception {
        CourseTestAccess.initCourse(RuntimeEnvironment.getApplication());
        // A finger's touches put the window in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        CourseDiscoverActivity activity = Robolectric.buildActivity(CourseDiscoverActivity.class).setup().get();
        XListView list = activity.findViewById(R.id.listView);
        CourseTestAccess.idleUntil(() -> list.getAdapter().getCount() > 2);
        // Child 0 of the list is read as the refresh header; at rest, before any drag, its height
        // must be 0.
        View header = list.getChildAt(0);
        assertEquals(0, header.getHeight());

        // The first move past the touch slop starts the list's drag; the later ones pull.
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, 50);
        // After the down at y 50, seven moves go from y 100 to 400 in steps of 50, pulling the
        // header a total of 350 pixels.
        for (int y = 100; y <= 400; y += 50) {
            touch(list, down, MotionEvent.ACTION_MOVE, y);
        }
        // Running the main looper lets any layout work posted by the moves finish before the
        // header's height and text are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(header.getHeight() > 0);
        assertEquals("松开刷新", hint(header));

        // Releasing while pulled this far must start a refresh that is still running right after
        // the up; the wait then lasts until the reload ends and the header has collapsed.
        touch(list, down, MotionEvent.ACTION_UP, 400);
        assertTrue(list.isRefreshing());
        CourseTestAccess.idleUntil(() -> !list.isRefreshing());
        assertEquals(0, header.getHeight());
    }

    @Test
    public void aReusedRowShowsNoTimeForACourseWithoutDates() throws Exception {
        CourseTestAccess.initCourse(RuntimeEnvironment.getApplication());
        Course dated = new Course();
        dated.setBeginTime(1735689600000L);
        dated.setEndTime(1798761600000L);
        Course undated = new Course();
        // A begin and end time of -1 make this the course without dates.
        undated.setBeginTime(-1);
        undated.setEndTime(-1);
        CourseDiscoverAdapter adapter = new CourseDiscoverAdapter();
        adapter.setData(Arrays.asList(dated, undated));
        // A bare FrameLayout is enough as the parent that rows are inflated against.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Binding the dated course first puts text into the time view, so the later empty check
        // proves the second bind cleared it rather than the view starting out empty.
        View row = adapter.getView(0, null, parent);
        TextView time = row.findViewById(R.id.course_time);
        assertTrue(time.length() > 0);
        // the list hands the row of the first course to the second one
        assertEquals(row, adapter.getView(1, row, parent));
        assertEquals("", time.getText().toString());
    }

    /**
     * Builds an event at x 100 with the shared down time and the current uptime as event time, and
     * dispatches it straight to the list without going through a window.
     */
    private static void touch(View list, long down, int action, float y) {
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    /**
     * Descends through each first child until a TextView is reached; a leaf that is neither
     * TextView nor ViewGroup would fail the cast.
     */
    private static String hint(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return hint(((ViewGroup) view).getChildAt(0));
    }

    /**
     * Counts only Course items among the adapter's entries, so extra non-course entries do not
     * change the result.
     */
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
