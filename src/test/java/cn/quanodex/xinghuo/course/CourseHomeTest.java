/*
 * Exercises the course module's entry points under Robolectric, with the module's course server
 * started once per class. The course home opens from startHomepageActivity, and its course entry
 * starts nothing until a user is logged in. The my-courses fragment works when added to a plain
 * FragmentActivity. An InfiniteViewPager wrapping a two-page adapter opens on its first item and
 * keeps the second page attached after a jump.
 */
package cn.quanodex.xinghuo.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import cn.quanodex.xinghuo.course.common.widget.observablescroll.ScrollState;
import cn.quanodex.xinghuo.course.common.widget.viewpager.loopviewPager.InfinitePagerAdapter;
import cn.quanodex.xinghuo.course.common.widget.viewpager.loopviewPager.InfiniteViewPager;
import cn.quanodex.xinghuo.course.control.usercourse.UserCourseActivity;
import cn.quanodex.xinghuo.course.control.usercourse.UserCourseFragment;
import cn.quanodex.xinghuo.course.control.usercourse.fragment.CourseLearnedFragment;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The course module starts from the app: startHomepageActivity() opens the course home, whose
 * entries open only once the app has handed the module its user (CourseApplicationHelper.login).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseHomeTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test, so every test reads from the same server and its store.
        CourseTestAccess.startServer();
    }

    @Test
    public void startHomepageOpensTheCourseHome() {
        Application app = RuntimeEnvironment.getApplication();
        CourseTestAccess.initCourse(app);
        // The helper is a shared instance, so logging out clears any user an earlier test left
        // behind.
        CourseApplicationHelper.getInstance().logout();
        CourseApplicationHelper.getInstance().startHomepageActivity();

        // Robolectric only records the intent; the activity is then built from it by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        home.findViewById(R.id.main_course_layout).performClick();
        // While logged out the click must start no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        // After this the same click on the same screen starts UserCourseActivity.
        CourseApplicationHelper.getInstance().login("t-u1", "u1", "林涛", "");
        home.findViewById(R.id.main_course_layout).performClick();
        assertEquals(UserCourseActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCoursesOpenTheAskedTabInAnotherHost() throws Exception {
        CourseTestAccess.initCourse(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // TAG_LEARN asks for the learned tab, which must be the current item right after
        // commitNow.
        UserCourseFragment f = UserCourseFragment.newInstance(UserCourseFragment.TAG_LEARN);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(UserCourseFragment.POS_LEARN, f.getCurrentItemPosition());
        // a finger lifted from the shown list: no header to move in this host
        CourseTestAccess.idleUntil(() -> f.getChildFragmentManager().getFragments().stream().anyMatch(c -> c instanceof CourseLearnedFragment && c.getView() != null));
        // Passes no scroll view; the call must return without error when the host has no header.
        f.onUpOrCancelMotionEvent(null, ScrollState.UP);
    }

    @Test
    public void aLoopingPagerOfTwoPagesOpensOnTheFirstAndKeepsTheNextShown() {
        // With two real pages the wrapper reports 2 × 10000 = 20000 positions, each position p
        // showing real page p % 2.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextView[] pages = {new TextView(host), new TextView(host)};
        InfiniteViewPager pager = new InfiniteViewPager(host);
        // a banner's adapter: one view per page, added and removed as the pager asks
        pager.setAdapter(new InfinitePagerAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        }));
        host.setContentView(pager);
        // Lets the pager lay out and instantiate its first pages before item 0 is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        // Position 1 maps to real page 1; without smooth scrolling the jump completes at once.
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
        // Positions that map to one real page share one view, counted by the wrapper, so
        // destroying one of them must not detach a view another position still shows.
        assertEquals(pager, pages[1].getParent());
    }
}
