/*
 * Tests the company appraisal screen against the course server's store. The study list must show
 * course c1 first for the default user. The fragment must open its asked tab inside a plain
 * FragmentActivity. The completed list must load a second page after a full first page of 20.
 * Three helpers walk the fragment tree, recursing into child managers of added fragments only.
 * find returns the first fragment of a type, learned counts the Course items of the completed
 * list, and studying returns the first Course of a study list. dropExtraCourses removes every row
 * whose id starts with "x", and the paging test inserts only such rows.
 */
package cn.quanodex.xinghuo.course.control.company;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.quanodex.xinghuo.course.CourseTestAccess;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.widget.observablescroll.ScrollState;
import cn.quanodex.xinghuo.course.control.usercourse.fragment.CourseLearnedFragment;
import cn.quanodex.xinghuo.course.control.usercourse.fragment.CourseStudyFragment;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Company appraisal: the courses the user studies, as the server counts them (joined, not finished);
 * the finished ones page by page; the asked tab in a host other than its own activity.
 */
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
        ActivityController<AppraiseCompanyActivity> screen = Robolectric.buildActivity(AppraiseCompanyActivity.class).setup();
        AppraiseCompanyActivity activity = screen.get();

        // Polls until a study list has a Course, since the server's answers arrive on the main
        // looper.
        CourseTestAccess.idleUntil(() -> studying(activity.getSupportFragmentManager()) != null);
        Course course = studying(activity.getSupportFragmentManager());
        // The default user's first studied course, as the server reports it, must be c1.
        assertEquals("c1", course.getId());
        // leaving the screen detaches its fragments
        screen.pause().stop().destroy();
    }

    @Test
    public void opensTheAskedTabInAnotherHost() throws Exception {
        CourseTestAccess.initCourse(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppraiseCompanyFragment f = AppraiseCompanyFragment.newInstance(AppraiseCompanyFragment.TAG_LEARN);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(AppraiseCompanyFragment.POS_LEARN, f.getCurrentItemPosition());
        CourseTestAccess.idleUntil(() -> {
            Fragment learned = find(f.getChildFragmentManager(), CourseLearnedFragment.class);
            return learned != null && learned.getView() != null;
        });
        // a finger lifted from the list: no header to move in this host
        f.onUpOrCancelMotionEvent(null, ScrollState.UP);
    }

    @Test
    public void loadsMoreCompletedCoursesAfterAFullPage() throws Exception {
        // The store is shared by every test of the run, so extra rows are dropped before and after
        // to keep other tests' counts unchanged.
        Store store = StubServer.shared().store();
        dropExtraCourses(store);
        try {
            // 21 more courses that user u1 (the default user) has finished
            for (int i = 0; i < 21; i++) {
                // A course counts as finished only with all four rows: the course, a section
                // holding its lecture, an enrollment of u1, and a progress row with status 1 for
                // that lecture.
                store.insert("course", "courses", json("{_id:'x" + i + "',title:'课程" + i + "',bgUrl:''}"));
                store.insert("course", "sections", json("{courseId:'x" + i + "',lectures:[{_id:'xl" + i + "'}]}"));
                store.insert("course", "enrollments", json("{userId:'u1',courseId:'x" + i + "'}"));
                store.insert("course", "progress", json("{userId:'u1',lectureId:'xl" + i + "',status:1}"));
            }
            CourseTestAccess.initCourse(RuntimeEnvironment.getApplication());
            AppraiseCompanyActivity activity = Robolectric.buildActivity(AppraiseCompanyActivity.class).setup().get();
            // The first load must stop at exactly 20 even though more finished courses exist.
            CourseTestAccess.idleUntil(() -> learned(activity.getSupportFragmentManager()) == 20);
            ((CourseLearnedFragment) find(activity.getSupportFragmentManager(), CourseLearnedFragment.class)).onLoadMore();
            CourseTestAccess.idleUntil(() -> learned(activity.getSupportFragmentManager()) > 20);
        } finally {
            // Runs even when a wait times out, so the inserted rows never leak into later tests.
            dropExtraCourses(store);
        }
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static void dropExtraCourses(Store store) {
        // The "x" prefix is what marks this test's rows; seeded rows must not start with it.
        store.remove("course", "courses", r -> Store.text(r, "_id").startsWith("x"));
        store.remove("course", "sections", r -> Store.text(r, "courseId").startsWith("x"));
        store.remove("course", "enrollments", r -> Store.text(r, "courseId").startsWith("x"));
        store.remove("course", "progress", r -> Store.text(r, "lectureId").startsWith("x"));
    }

    /** The number of courses that the completed list shows. */
    private static int learned(FragmentManager fm) {
        Fragment f = find(fm, CourseLearnedFragment.class);
        // A missing fragment or view gives a null list and a count of 0, so idleUntil keeps
        // polling instead of failing.
        ListView list = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.listview);
        int n = 0;
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Items of other types in the adapter are skipped, so only courses are counted.
            n += list.getAdapter().getItem(i) instanceof Course ? 1 : 0;
        }
        return n;
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            // Only added fragments are searched through their child manager, since androidx throws
            // when a fragment without a host is asked for it.
            Fragment found = type.isInstance(f) ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first course of the study list, searching the fragments and their children. */
    private static Course studying(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            View root = f.getView();
            // Only a study fragment whose view exists is read; its layout is expected to hold
            // R.id.listview.
            if (f instanceof CourseStudyFragment && root != null) {
                ListView list = root.findViewById(R.id.listview);
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (list.getAdapter().getItem(i) instanceof Course) {
                        return (Course) list.getAdapter().getItem(i);
                    }
                }
            }
            // Children are searched even under a study fragment with no course yet, so a nested
            // study list is still found.
            if (f.isAdded()) {
                Course c = studying(f.getChildFragmentManager());
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }
}
