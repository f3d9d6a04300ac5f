/*
 * Logs in, opens the student manager screen and checks that the one-to-one list shows two students
 * from the stub server, the second only after the list scrolls to its row.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.R;

import com.quanodex.xinghuo.manager.frg.course.Teaching;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The student lists of the home menu's StudentManagerApp. */
@RunWith(RobolectricTestRunner.class)
public class StudentManagerFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Test
    public void oneToOneStudentsAreListed() throws Exception {
        Teaching.login("teacher01", "pass1234");
        FragmentActivity a = Teaching.open(StudentManagerFragment.class, null);
        Teaching.settle(1500);
        // until repeats the check until the name appears. The assert that follows then prints
        // everything shown if it never did.
        Teaching.until(() -> Teaching.shown(a).contains("张小明"));
        String shown = Teaching.shown(a);
        assertTrue(shown, shown.contains("张小明"));
        RecyclerView list = a.findViewById(R.id.common_recycler_view);
        // Scrolling to position 1 lets the RecyclerView bind that row, so the second student's
        // name can appear.
        list.scrollToPosition(1);
        Teaching.settle(200);
        Teaching.until(() -> Teaching.shown(a).contains("陈静"));
        shown = Teaching.shown(a);
        assertTrue(shown, shown.contains("陈静"));
    }
}
