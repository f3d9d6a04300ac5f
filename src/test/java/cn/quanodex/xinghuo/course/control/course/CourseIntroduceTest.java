/*
 * Tests CourseIntroduceActivity against the course server. For course c2, not yet joined by u1,
 * the title and the kind-and-credit line must come from the server. Clicking the join bar must
 * hide it and leave exactly one enrollment in the store. For course c1, a lecture PDF that was
 * downloaded first must open in a viewer through a content URI that grants read access.
 */
package cn.quanodex.xinghuo.course.control.course;

import static cn.quanodex.xinghuo.course.CourseTestAccess.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * A course's introduction: its title and, for a course the user has not joined, its kind and
 * credits; joining it hides the join bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseIntroduceTest {

    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    @Test
    public void showsTheCourseFromTheServerAndJoinsIt() throws Exception {
        // Removes any earlier enrollment of u1 in c2 so the course starts unjoined however the
        // store was left.
        StubServer.shared().store().remove("course", "enrollments",
                e -> "u1".equals(e.get("userId").getAsString()) && "c2".equals(e.get("courseId").getAsString()));
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        CourseIntroduceActivity.start(app, "c2");
        // start only records the intent; the activity is built from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        CourseIntroduceActivity activity = Robolectric.buildActivity(CourseIntroduceActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.title_title_text);
        // The title is set once the server's answer is handled on the main looper.
        CourseTestAccess.idleUntil(() -> "八年级物理".contentEquals(title.getText()));
        TextView credit = activity.findViewById(R.id.course_introduce_bottom_credit);
        // Expected text is the required-course string, " / ", then the credit string with 2
        // credits.
        assertEquals(activity.getString(R.string.xinghuo_course_required) + " / "
                + activity.getString(R.string.xinghuo_discover_course_n_credit, 2), credit.getText().toString());

        View join = activity.findViewById(R.id.course_introduce_enroll_layout);
        join.performClick();
        // The bar hides only after the server accepts the join.
        CourseTestAccess.idleUntil(() -> join.getVisibility() == View.GONE);
        // Exactly one enrollment row, so joining neither failed nor added a duplicate.
        assertEquals(1, StubServer.shared().store().filter("course", "enrollments",
                e -> "u1".equals(e.get("userId").getAsString()) && "c2".equals(e.get("courseId").getAsString())).size());
    }

    @Test
    public void aDownloadedPdfLectureIsHandedToTheViewerAsAReadableContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        // the worksheet l3 of course c1, downloaded where the catalogue puts it
        CourseTestAccess.downloadPdf(app, "练习单", "l3");

        CourseIntroduceActivity.start(app, "c1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        CourseIntroduceActivity activity = Robolectric.buildActivity(CourseIntroduceActivity.class, intent).setup().get();
        ListView lectures = activity.findViewById(R.id.section_lecture_listview);
        View[] row = new View[1];
        // the worksheet is the catalogue's last row
        CourseTestAccess.idleUntil(() -> {
            // ListView creates views only for shown rows, and row() searches only its children, so
            // the last row is selected again on each poll.
            lectures.setSelection(lectures.getCount() - 1);
            return (row[0] = row(lectures, "练习单")) != null;
        });
        // Clicking a downloaded PDF row opens the viewer instead of starting a download.
        row[0].performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", viewer.getData().getScheme());
        // The content scheme and read-grant flag let another app read the private file through the
        // FileProvider.
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
