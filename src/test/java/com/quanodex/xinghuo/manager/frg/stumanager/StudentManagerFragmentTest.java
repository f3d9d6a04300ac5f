/*
 * Robolectric tests that log in against a shared stub server, open StudentManagerFragment in a
 * host activity and check the text the student list renders. One test scrolls the recycler so a
 * second student's row can be checked. The other runs a search, fires the swipe-refresh listener
 * directly, and checks that the refreshed list keeps the search filter.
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
        // Runs once per class, while each test logs in on its own, so neither test relies on the
        // other having run first.
        StubServer.shared();
    }

    @Test
    public void oneToOneStudentsAreListed() throws Exception {
        Teaching.login("teacher01", "pass1234");
        FragmentActivity a = Teaching.open(StudentManagerFragment.class, null);
        Teaching.settle(1500);
        Teaching.until(() -> Teaching.shown(a).contains("张小明"));
        String shown = Teaching.shown(a);
        assertTrue(shown, shown.contains("张小明"));
        RecyclerView list = a.findViewById(R.id.common_recycler_view);
        // Position 1 is the second student, whose row is scrolled to before its name is waited for
        // and asserted.
        list.scrollToPosition(1);
        Teaching.settle(200);
        Teaching.until(() -> Teaching.shown(a).contains("陈静"));
        shown = Teaching.shown(a);
        assertTrue(shown, shown.contains("陈静"));
    }

    @Test
    public void aSearchedListStaysSearchedWhenPulledToRefresh() throws Exception {
        Teaching.login("teacher01", "pass1234");
        FragmentActivity a = Teaching.open(StudentManagerFragment.class, null);
        Teaching.until(() -> Teaching.shown(a).contains("陈静"));
        // The title bar's function button is clicked before the search field is looked up and
        // filled.
        a.findViewById(R.id.ctb_btn_func).performClick();
        android.widget.TextView search = a.findViewById(R.id.searchTextView);
        search.setText("张");
        // A one-character search must already drop the second student here, so the final assertion
        // checks that the refresh kept the filter, not that the search worked.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Teaching.until(() -> !Teaching.shown(a).contains("陈静"));
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reflection
        // reaches it and calls onRefresh as a pull gesture would, with no touch events.
        java.lang.reflect.Field pull = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(a.findViewById(R.id.common_swipe_refresh))).onRefresh();
        Teaching.settle(1500);
        String shown = Teaching.shown(a);
        // Passes only when the matching student is shown and the filtered-out one stays absent
        // after the refresh.
        assertTrue(shown, shown.contains("张小明") && !shown.contains("陈静"));
    }
}
