/*
 * Opens the appraisal screen and waits until a CourseStudyFragment anywhere in its fragment tree
 * lists a course from the server. It then checks that the first course is c1. The search recurses
 * through child fragment managers so that a list fragment nested inside other fragments is found
 * too.
 */
package cn.quanodex.xinghuo.course.control.company;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.usercourse.fragment.CourseStudyFragment;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Company appraisal: the courses the user studies, as the server counts them (joined, not finished). */
@RunWith(RobolectricTestRunner.class)
public class AppraiseCompanyTest {

    @BeforeClass
    public static void server() throws Exception {
        CourseTestAccess.startServer();
    }

    @Test
    public void listsTheCoursesInStudy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        // setup takes the activity through create, start and resume, so its fragments are attached
        // and its requests are sent.
        ActivityController<AppraiseCompanyActivity> screen = Robolectric.buildActivity(AppraiseCompanyActivity.class).setup();
        AppraiseCompanyActivity activity = screen.get();

        // Runs the main looper until the list holds a Course.
        CourseTestAccess.idleUntil(() -> studying(activity.getSupportFragmentManager()) != null);
        Course course = studying(activity.getSupportFragmentManager());
        assertEquals("c1", course.getId());
        // leaving the screen detaches its fragments
        screen.pause().stop().destroy();
    }

    /** The first course of the study list, searching the fragments and their children. */
    private static Course studying(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            View root = f.getView();
            // Only a fragment that has created its view has a list to read.
            if (f instanceof CourseStudyFragment && root != null) {
                ListView list = root.findViewById(R.id.listview);
                // The adapter is checked on every pass because it may not be set yet; items that
                // are not Course are skipped.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (list.getAdapter().getItem(i) instanceof Course) {
                        return (Course) list.getAdapter().getItem(i);
                    }
                }
            }
            // Only added fragments are searched for children. The search is depth first and
            // returns the first match.
            if (f.isAdded()) {
                Course c = studying(f.getChildFragmentManager());
                if (c != null) {
                    return c;
                }
            }
        }
        // null tells idleUntil to keep waiting.
        return null;
    }
}
