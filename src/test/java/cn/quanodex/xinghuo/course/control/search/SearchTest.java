/*
 * Starts SearchActivity with the keyword through its own start method and counts the course
 * results in its SearchCourseFragment list. It then calls SearchApi directly for the user results,
 * since the screen shows only the courses' tab. Both checks wait for asynchronous loads with
 * idleUntil, and the user listener collects results into a local list. The rows helper looks up a
 * fragment of the given type and counts only its result rows, leaving out the list's header and
 * footer.
 */
package cn.quanodex.xinghuo.course.control.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.SearchApi;
import cn.quanodex.xinghuo.course.domain.entity.user.BaseUserEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search: a keyword finds the courses and the users that the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    @Test
    public void keywordFindsCoursesAndUsers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        SearchActivity.start(app, "林");
        // The intent built by SearchActivity.start is taken from the shadow application, so the
        // activity gets the keyword exactly as the app would pass it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        CourseTestAccess.idleUntil(() -> rows(activity, SearchCourseFragment.class) > 0);
        // the courses of the teachers 林涛 (c1) and 林梅 (c2)
        assertEquals(2, rows(activity, SearchCourseFragment.class));
        // the users (the screen shows the courses' tab only; the user list asks the same way)
        List<BaseUserEntity> users = new ArrayList<>();
        SearchApi.getInstance().getUserResult("林", false, 0, "", new Api.RequestListener<List<BaseUserEntity>>() {
            @Override
            public void onSuccess(List<BaseUserEntity> result, Object tag) {
                // The whole answer is added in one call, so once the list is non-empty it holds
                // every user returned.
                users.addAll(result);
            }

            @Override
            public void onError(Exception e, Object tag) {
                throw new AssertionError(e);
            }
        }, null);
        CourseTestAccess.idleUntil(() -> !users.isEmpty());
        // The order of the answer is checked as well: 林涛 must come first of the two users.
        assertEquals("林涛", users.get(0).getName());
        assertEquals(2, users.size());
    }

    /** Rows of the fragment's result list, without the list's own header and footer. */
    private static int rows(SearchActivity activity, Class<? extends Fragment> type) {
        // Only a fragment of the given type that already has a view is counted; otherwise the
        // result is 0, so the method can be polled.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View root = f.getView();
            if (type.isInstance(f) && root != null) {
                ListView list = root.findViewById(R.id.listview);
                // A list without an adapter yet counts as no rows.
                if (list.getAdapter() == null) {
                    return 0;
                }
                // Header and footer views are counted by the adapter too, so they are subtracted
                // to leave only the result rows.
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
            }
        }
        return 0;
    }
}
