/*
 * Robolectric tests that drive the course screen, the lecture screen and a discussion's detail
 * against a stub server that the whole class shares. They check results either in the views'
 * adapters or in the server store's "discussions" collection. The helpers openCourse, openLecture
 * and openSeededDiscussion each log in user u1 and poll with CourseTestAccess.idleUntil until the
 * seeded content appears, so no assertion races the asynchronous loads. Records in the store
 * outlive a single test, so a test that counts comments first trims the seeded data back to one
 * comment.
 */
package cn.quanodex.xinghuo.course.control.discuss;

import static cn.quanodex.xinghuo.course.CourseTestAccess.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.DiscussApi;
import cn.quanodex.xinghuo.course.control.course.CourseIntroduceActivity;
import cn.quanodex.xinghuo.course.control.course.discuss.DiscussDetailDialog;
import cn.quanodex.xinghuo.course.control.course.discuss.DiscussFragment;
import cn.quanodex.xinghuo.course.control.event.CourseEvent;
import cn.quanodex.xinghuo.course.control.lecture.LectureStudyActivity;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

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
 * lecture's tab lists that lecture's discussions and a post written there. A reply started from a
 * comment's row in a discussion's detail names that comment's writer and raises the count in its title.
 * A detail opened in preview offers no comment box; a post that the server refuses is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, so every test reads and writes the same store and records
        // written by one test are still there for the next.
        CourseTestAccess.startServer();
    }

    /**
     * The controller goes out through holder[0] so that the caller can later pause, stop and
     * destroy this exact activity. The activity is returned only once its title shows the name of
     * course c1, which means the course has been loaded.
     */
    private static CourseIntroduceActivity openCourse(Application app, ActivityController<CourseIntroduceActivity>[] holder) throws Exception {
        CourseIntroduceActivity.start(app, "c1");
        // start only fires an intent, so the test picks that intent up and builds the activity
        // from it, keeping whatever extras start put on it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        holder[0] = Robolectric.buildActivity(CourseIntroduceActivity.class, intent).setup();
        CourseIntroduceActivity activity = holder[0].get();
        TextView title = activity.findViewById(R.id.title_title_text);
        CourseTestAccess.idleUntil(() -> "小班课的组织".contentEquals(title.getText()));
        return activity;
    }

    /** Lecture l1 of user u1, once its tab lists the seeded discussion. */
    private static LectureStudyActivity openLecture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        // Logged in before the activity is built, so the first loads of the lecture screen run as
        // u1.
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        Intent intent = new Intent(app, LectureStudyActivity.class).putExtra(LectureStudyActivity.KEY_LECTUREID, "l1");
        LectureStudyActivity activity = Robolectric.buildActivity(LectureStudyActivity.class, intent).setup().get();
        // Callers look up rows in this list, so it must already hold the seeded discussion when
        // this method returns.
        CourseTestAccess.idleUntil(() -> lists(activity.findViewById(R.id.listview), "热身环节应该多长时间？"));
        return activity;
    }

    /** The seeded discussion's detail, opened from lecture l1's tab, once it lists its comment. */
    private static DiscussDetailDialog openSeededDiscussion(boolean preview) throws Exception {
        LectureStudyActivity activity = openLecture();
        // The detail gets the DiscussEntity found in the lecture's list rather than a newly built
        // one; preview is passed straight through.
        DiscussDetailDialog detail = DiscussDetailDialog.start(activity,
                discussion(activity.findViewById(R.id.listview), "热身环节应该多长时间？"), preview);
        ListView comments = detail.findViewById(R.id.ddv_listview);
        // The seeded comment's row must be present before callers click it or count comments.
        CourseTestAccess.idleUntil(() -> row(comments, "最多五分钟。") != null);
        return detail;
    }

    @Test
    public void postsADiscussionAndKeepsADraft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        // A generic array can only be created with its raw type, hence the unchecked warning; the
        // array lets openCourse hand back its controller.
        @SuppressWarnings("unchecked")
        ActivityController<CourseIntroduceActivity>[] holder = new ActivityController[1];

        CourseIntroduceActivity activity = openCourse(app, holder);
        EditText box = activity.findViewById(R.id.discuss_content);
        box.setText("练习单在哪里？");
        activity.findViewById(R.id.discuss_menu_send).performClick();
        // The post reaches the store asynchronously, so the test polls the store, then checks that
        // the post was stored under the logged-in user u1.
        CourseTestAccess.idleUntil(() -> !posts("练习单在哪里？").isEmpty());
        assertEquals("u1", posts("练习单在哪里？").get(0).get("userId").getAsString());

        // an unsent text is the draft of this user and course when the screen closes ...
        box.setText("还没写完的问题");
        // Only tearing the activity down saves the draft. Its key "u1c1" joins user u1 and course
        // c1.
        holder[0].pause().stop().destroy();
        assertEquals("还没写完的问题", DiscussDraftSaver.getDraft(app, "u1c1"));
        // ... and is back in the box next time
        EditText again = openCourse(app, holder).findViewById(R.id.discuss_content);
        // openCourse has replaced holder[0] with the controller of the new activity, so the draft
        // is read back in a fresh screen.
        assertEquals("还没写完的问题", again.getText().toString());
    }

    @Test
    public void aLecturesTabListsItsDiscussionsAndAPostWrittenThere() throws Exception {
        LectureStudyActivity activity = openLecture();

        activity.findViewById(R.id.add_discuss_layout).performClick();
        ((EditText) activity.findViewById(R.id.discuss_content)).setText("备课要提前几天？");
        activity.findViewById(R.id.discuss_menu_send).performClick();
        CourseTestAccess.idleUntil(() -> lists(activity.findViewById(R.id.listview), "备课要提前几天？"));
        // The stored post carries lectureId l1, so a post written on a lecture's tab is tied to
        // that lecture.
        assertEquals("l1", posts("备课要提前几天？").get(0).get("lectureId").getAsString());
    }

    @Test
    public void aLecturesTabInPreviewOffersItsPostOnceTheCourseIsJoined() throws Exception {
        CourseTestAccess.initCourse(RuntimeEnvironment.getApplication());
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        // The last argument turns on preview. The fragment sits in a plain FragmentActivity, so
        // only its own reaction to the event is exercised.
        DiscussFragment tab = DiscussFragment.newInstance("c1", new Lecture("l1"), true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Course course = new Course();
        course.setId("c1");
        // The visibility is checked straight after the post, with no idling, so the tab has to
        // show its add button while it handles the event for course c1.
        EventBus.getDefault().post(new CourseEvent.EnrollCourseSuccessEvent(course));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.add_discuss_layout).getVisibility());
    }

    @Test
    public void aReplyRaisesTheDetailsCommentCount() throws Exception {
        // the seeded discussion d1 with its one comment
        StubServer.shared().store().remove("course", "comments", c -> "d1".equals(c.get("discussionId").getAsString())
                && !"cm1".equals(c.get("_id").getAsString()));
        // The store's count is set back to 1 to match the single comment left, since the title is
        // asserted to read 1 条评论.
        StubServer.shared().store().find("course", "discussions", "_id", "d1").addProperty("commentNum", 1);
        DiscussDetailDialog detail = openSeededDiscussion(false);
        TextView title = detail.findViewById(R.id.common_title_bar_title);
        ListView comments = detail.findViewById(R.id.ddv_listview);
        assertEquals("1 条评论", title.getText().toString());

        row(comments, "最多五分钟。").performClick();
        ((EditText) detail.findViewById(R.id.discuss_send_comment_input)).setText("谢谢！");
        detail.findViewById(R.id.discuss_send_comment_button).performClick();
        // tapping the comment's row made it a reply to that comment's writer
        CourseTestAccess.idleUntil(() -> row(comments, "回复林涛:谢谢！") != null);
        // After one reply the title goes from 1 to 2.
        assertEquals("2 条评论", title.getText().toString());
    }

    @Test
    public void aPreviewDetailOffersNoCommentBox() throws Exception {
        // as a course's discussion tab opens it for a user who has not joined the course
        DiscussDetailDialog detail = openSeededDiscussion(true);
        // In preview the whole comment-entry group is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.edit_layout_viewGroup).getVisibility());
    }

    @Test
    public void aPostTheServerRefusesIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        // An array lets the anonymous listener hand its exception out. The callback arrives later,
        // so the test polls for it.
        Exception[] error = new Exception[1];
        // a course that the server no longer has answers 404
        DiscussApi.getInstance().sendCourseDiscussion("c9", "有人吗？", new Api.RequestListener<String>() {
            @Override
            public void onSuccess(String response, Object tag) {
            }

            @Override
            public void onError(Exception e, Object tag) {
                error[0] = e;
            }
        }, "DiscussTest");
        CourseTestAccess.idleUntil(() -> error[0] != null);
        // getHttpErrorCode reads the HTTP status out of the exception the listener received.
        assertEquals(404, Api.getHttpErrorCode(error[0]));
    }

    @Test
    public void theCourseTabListsItsDiscussionsAgainAfterALogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        @SuppressWarnings("unchecked")
        ActivityController<CourseIntroduceActivity>[] holder = new ActivityController[1];
        CourseIntroduceActivity activity = openCourse(app, holder);
        CourseTestAccess.idleUntil(() -> lists(activity.findViewById(R.id.listview), "热身环节应该多长时间？"));
        // The first list view is kept so that a later wait can tell when a different view has
        // replaced it.
        View shown = activity.findViewById(R.id.listview);

        // a login reloads the course, whose pages take the same discussion tab with a new view
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        // Both conditions are needed: a new view alone may still be empty, and the seeded row
        // alone could still come from the old view.
        CourseTestAccess.idleUntil(() -> activity.findViewById(R.id.listview) != shown
                && lists(activity.findViewById(R.id.listview), "热身环节应该多长时间？"));
    }

    private static boolean lists(ListView list, String content) {
        return discussion(list, content) != null;
    }

    private static DiscussEntity discussion(ListView list, String content) {
        // The list or its adapter may not exist yet while idleUntil is polling, so a null list or
        // adapter gives no match instead of an exception.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Rows that are not DiscussEntity are skipped; the first row whose content matches
            // exactly is returned.
            if (row instanceof DiscussEntity && content.equals(((DiscussEntity) row).getDiscussContent())) {
                return (DiscussEntity) row;
            }
        }
        return null;
    }

    /**
     * Wraps the store's IOException in an AssertionError so that this can be called from inside
     * lambdas. Returns every stored discussion whose content matches exactly, or an empty list if
     * there is none.
     */
    private static List<JsonObject> posts(String content) {
        try {
            return StubServer.shared().store().filter("course", "discussions",
                    d -> content.equals(d.get("content").getAsString()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
