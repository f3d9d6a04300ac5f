/*
 * Checks the course message center against the shared StubServer. One test opens it through
 * CourseApplicationHelper for user u1 and expects the single seeded message m1 to be listed and
 * then flagged read in the store. The other inserts its own comApplaud message for u3, checks that
 * its row shows the name given in the message's JSON content, and checks that a click opens a
 * DiscussDetailDialog. The list helper finds the DiscussNotificationFragment's list among the
 * activity's fragments, and rows subtracts the list's header and footer views from the adapter
 * count.
 */
package cn.quanodex.xinghuo.course.control.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.course.discuss.DiscussDetailDialog;
import cn.quanodex.xinghuo.course.control.message.discuss.DiscussNotificationFragment;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Course messages: the discussion messages of the user are listed and then marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    @Test
    public void listsTheDiscussionMessagesAndMarksThemRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        CourseApplicationHelper.getInstance().startMessageCenterActivity();
        // CourseApplicationHelper starts the screen, and the intent it built is taken from the
        // shadow application to build the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();

        CourseTestAccess.idleUntil(() -> rows(activity) > 0);
        assertEquals(1, rows(activity));
        JsonObject stored = StubServer.shared().store().find("course", "messages", "_id", "m1");
        // Marking the message read follows the listing, so the read flag is awaited on its own
        // rather than asserted right away.
        CourseTestAccess.idleUntil(() -> stored.get("read").getAsBoolean());
        assertTrue(stored.get("read").getAsBoolean());
    }

    @Test
    public void showsACommentApplaudAndOpensItsDiscussion() throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("_id", "m-ca");
        m.addProperty("userId", "u3");
        m.addProperty("mType", "discussion");
        m.addProperty("type", "comApplaud");
        // The content field is itself a JSON string carrying the writer's name, course, discussion
        // and comment text that the row and the detail use.
        m.addProperty("content", "{\"username\":\"林涛\",\"courseId\":\"c1\",\"discussionId\":\"d1\",\"commentContent\":\"最多五分钟。\"}");
        // Any m-ca left over from an earlier run is removed first, so the insert cannot add a
        // duplicate row.
        StubServer.shared().store().remove("course", "messages", r -> r.get("_id").getAsString().equals("m-ca"));
        StubServer.shared().store().insert("course", "messages", m);
        try {
            Application app = RuntimeEnvironment.getApplication();
            CourseTestAccess.initCourse(app);
            CourseApplicationHelper.getInstance().login("t-u3", "u3", "林梅", "");
            // Built without an intent, unlike the first test, since this screen is opened directly
            // for u3.
            MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            CourseTestAccess.idleUntil(() -> rows(activity) > 0);

            ListView list = list(activity);
            // Builds the first message row straight from the adapter, at the position just past
            // the list's header views, instead of reading a laid-out child.
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("林涛", ((TextView) row.findViewById(R.id.username)).getText().toString());
            row.performClick();
            // ShadowDialog records the last dialog shown, which must be the discussion's detail.
            assertTrue(ShadowDialog.getLatestDialog() instanceof DiscussDetailDialog);
        } finally {
            // Removing the inserted message even on failure leaves the shared store as other tests
            // expect it.
            StubServer.shared().store().remove("course", "messages", r -> r.get("_id").getAsString().equals("m-ca"));
        }
    }

    /** Rows of the discussion messages' list. */
    private static int rows(MessageCenterActivity activity) {
        ListView list = list(activity);
        // Returns 0 while the list or its adapter is not ready, so the method can be polled.
        return list == null || list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The discussion messages' list, or null before it is shown. */
    private static ListView list(MessageCenterActivity activity) {
        // Fragments without a view yet are passed over, so the result stays null until the
        // discussion list is shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View root = f.getView();
            if (f instanceof DiscussNotificationFragment && root != null) {
                return root.findViewById(R.id.listview);
            }
        }
        return null;
    }
}
