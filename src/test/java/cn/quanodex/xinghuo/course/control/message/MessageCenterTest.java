package cn.quanodex.xinghuo.course.control.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.message.discuss.DiscussNotificationFragment;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Intent intent = shadowOf(app).getNextStartedActivity();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();

        CourseTestAccess.idleUntil(() -> rows(activity) > 0);
        assertEquals(1, rows(activity));
        JsonObject stored = StubServer.shared().store().find("course", "messages", "_id", "m1");
        CourseTestAccess.idleUntil(() -> stored.get("read").getAsBoolean());
        assertTrue(stored.get("read").getAsBoolean());
    }

    /** Rows of the discussion messages' list. */
    private static int rows(MessageCenterActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View root = f.getView();
            if (f instanceof DiscussNotificationFragment && root != null) {
                ListView list = root.findViewById(R.id.listview);
                return list.getAdapter() == null ? 0
                        : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
            }
        }
        return 0;
    }
}
