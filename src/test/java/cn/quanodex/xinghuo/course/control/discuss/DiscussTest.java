package cn.quanodex.xinghuo.course.control.discuss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.course.CourseIntroduceActivity;
import cn.quanodex.xinghuo.course.control.lecture.LectureStudyActivity;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Discussion of a course: a post reaches the server; text left in the box is kept as a draft. A
 * lecture's tab lists that lecture's discussions and a post written there.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussTest {

    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    private static CourseIntroduceActivity openCourse(Application app, ActivityController<CourseIntroduceActivity>[] holder) throws Exception {
        CourseIntroduceActivity.start(app, "c1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        holder[0] = Robolectric.buildActivity(CourseIntroduceActivity.class, intent).setup();
        CourseIntroduceActivity activity = holder[0].get();
        TextView title = activity.findViewById(R.id.title_title_text);
        CourseTestAccess.idleUntil(() -> "小班课的组织".contentEquals(title.getText()));
        return activity;
    }

    @Test
    public void postsADiscussionAndKeepsADraft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        @SuppressWarnings("unchecked")
        ActivityController<CourseIntroduceActivity>[] holder = new ActivityController[1];

        CourseIntroduceActivity activity = openCourse(app, holder);
        EditText box = activity.findViewById(R.id.discuss_content);
        box.setText("练习单在哪里？");
        activity.findViewById(R.id.discuss_menu_send).performClick();
        CourseTestAccess.idleUntil(() -> !posts("练习单在哪里？").isEmpty());
        assertEquals("u1", posts("练习单在哪里？").get(0).get("userId").getAsString());

        // an unsent text is the draft of this user and course when the screen closes ...
        box.setText("还没写完的问题");
        holder[0].pause().stop().destroy();
        assertEquals("还没写完的问题", DiscussDraftSaver.getDraft(app, "u1c1"));
        // ... and is back in the box next time
        EditText again = openCourse(app, holder).findViewById(R.id.discuss_content);
        assertEquals("还没写完的问题", again.getText().toString());
    }

    @Test
    public void aLecturesTabListsItsDiscussionsAndAPostWrittenThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        Intent intent = new Intent(app, LectureStudyActivity.class).putExtra(LectureStudyActivity.KEY_LECTUREID, "l1");
        LectureStudyActivity activity = Robolectric.buildActivity(LectureStudyActivity.class, intent).setup().get();
        CourseTestAccess.idleUntil(() -> lists(activity.findViewById(R.id.listview), "热身环节应该多长时间？"));

        activity.findViewById(R.id.add_discuss_layout).performClick();
        ((EditText) activity.findViewById(R.id.discuss_content)).setText("备课要提前几天？");
        activity.findViewById(R.id.discuss_menu_send).performClick();
        CourseTestAccess.idleUntil(() -> lists(activity.findViewById(R.id.listview), "备课要提前几天？"));
        assertEquals("l1", posts("备课要提前几天？").get(0).get("lectureId").getAsString());
    }

    private static boolean lists(ListView list, String content) {
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof DiscussEntity && content.equals(((DiscussEntity) row).getDiscussContent())) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> posts(String content) {
        try {
            return StubServer.shared().store().filter("course", "discussions",
                    d -> content.equals(d.get("content").getAsString()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
