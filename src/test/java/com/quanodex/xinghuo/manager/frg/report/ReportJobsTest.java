/*
 * Drives the management and double-teacher report screens end to end under Robolectric, starting
 * each from the same app-list tap or menu action a user would use and then checking the figures
 * and row order the screens render from StubServer's data. Each test logs in through LoggedIn
 * before it starts. It then reaches each next screen by taking the intent the previous screen
 * started from the Robolectric shadow and opening it through LoggedIn. Because loading is
 * asynchronous, every assertion is preceded by LoggedIn.until or LoggedIn.settle, and the static
 * view helpers search rendered text rather than ids wherever rows are built from data.
 */
package com.quanodex.xinghuo.manager.frg.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quanodex.xinghuo.manager.LoggedIn;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.frg.course.Teaching;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.frg.newhome.menu.all.AllMenuFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The management report jobs against the stand-in server (seed: stubs/server/seed/report.json),
 * opened the way the app opens them: the "经营报表" app of the app list, a report row, the cash
 * flow figure, and the top-ten sub-app of an H5 page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // StubServer.shared() is called once per class, before any login, so every test talks to
        // the same server instance.
        StubServer.shared();
    }

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so a test that needs another account, such as the double-teacher
        // one, logs in a second time on top of this one.
        LoggedIn.as("manager02", "pass5678");
    }

    static View withText(View v, String text) {
        // Visibility is checked only on the TextView itself, not on its ancestors, so a visible
        // label inside a hidden group can still match. The match must be the whole text, not a
        // part of it.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The search is depth-first in child order and returns the first hit, so a text shown
        // twice always resolves to the earlier one in the tree.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static void clickRow(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        // Labels rarely carry the listener themselves, so the loop climbs to the nearest ancestor
        // that has one, normally the row container, and clicks that.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static Intent nextStarted() {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next screen started. Calling it twice for one start fails the assertion.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the app started no screen", next);
        return next;
    }

    static List<String> shown(Fragment page) {
        return Teaching.texts(page.getView());
    }

    static String text(Fragment page, int id) {
        // The view with this id must be a TextView inside the fragment's own view, or the cast
        // fails.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Taps the report app in the list of all apps, as the home's "more" page offers it. */
    static FragmentActivity openReport(String app, Class<? extends Fragment> firstPage) throws Exception {
        FragmentActivity all = LoggedIn.open(AllMenuFragment.class);
        RecyclerView apps = all.findViewById(R.id.oters_list);
        // RecyclerView binds only rows near the visible area, so the loop scrolls one position at
        // a time until the app's label is bound or every position has been visited.
        for (int i = 0; i < apps.getAdapter().getItemCount() && withText(apps, app) == null; i++) {
            apps.scrollToPosition(i);
            LoggedIn.settle(50);
        }
        clickRow(apps, app);
        LoggedIn.settle(500);
        FragmentActivity report = LoggedIn.open(nextStarted());
        // The first page is counted as ready only once it exists and shows a branch row, which
        // means its data has arrived. Waiting for the fragment alone could let the tests read
        // empty figures.
        LoggedIn.until(() -> Teaching.find(report, firstPage) != null
                && shown(Teaching.find(report, firstPage)).contains("东城分公司"));
        return report;
    }

    static FragmentActivity openReport() throws Exception {
        return openReport("经营报表", CashFlowFragment.class);
    }

    static void tap(FragmentActivity a, String text) throws InterruptedException {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        LoggedIn.settle(300);
    }

    static void selectTab(FragmentActivity a, String title) throws InterruptedException {
        TabLayout tabs = a.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab whose title matches is selected. If none matches, nothing is selected and
            // the later lookup of that tab's fragment is what fails.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        LoggedIn.settle(300);
    }

    /** Whether the texts come in this order among those shown. */
    static boolean inOrder(List<String> shown, String... texts) {
        int at = -1;
        for (String t : texts) {
            // Each search starts just after the previous match, so the texts must appear in the
            // given order without overlapping. For shown [东城分公司, 1, 西城分公司, 2] and texts 东城分公司, 1:
            // the first is found at 0 and at becomes 0, then "1" is found at offset 0 of the rest
            // and at becomes 1.
            int next = shown.subList(at + 1, shown.size()).indexOf(t);
            if (next < 0) {
                return false;
            }
            at += next + 1;
        }
        return true;
    }

    /** The overview and the other tabs of the group report, for today. */
    @Test
    public void theGroupReportShowsTodaysFiguresOfEachBranch() throws Exception {
        FragmentActivity report = openReport();
        tap(report, "今日");
        selectTab(report, "总览");
        AllReportFragment overview = Teaching.find(report, AllReportFragment.class);
        // The total equals its two parts on the next assertion: 19200 offline plus 9600 online
        // makes 28800.
        LoggedIn.until(() -> "28800.0元".equals(text(overview, R.id.nums)));
        assertEquals("28800.0元", text(overview, R.id.nums));
        assertEquals("线下19200.0/线上9600.0", text(overview, R.id.details_line));
        assertTrue(shown(overview).toString(), inOrder(shown(overview), "东城分公司", "1", "西城分公司", "2"));

        // The cash flow fragment already exists because it is the first page, so it is looked up
        // before its tab is selected. It keeps the date chosen earlier with 今日.
        CashFlowFragment cash = Teaching.find(report, CashFlowFragment.class);
        selectTab(report, "现金流");
        LoggedIn.until(() -> "26400.0元".equals(text(cash, R.id.nums)));
        assertTrue(shown(cash).toString(), inOrder(shown(cash), "东城分公司", "1", "西城分公司", "2"));
        selectTab(report, "营收");
        TurnoverFragment turnover = Teaching.find(report, TurnoverFragment.class);
        LoggedIn.until(() -> shown(turnover).contains("现金：21600.0"));
        // 96 hours of 1-to-1 against a target of 120 hours
        assertTrue(shown(turnover).toString(), shown(turnover).contains("1对1完成率:80.00%"));
        assertTrue(shown(turnover).toString(), inOrder(shown(turnover), "东城分公司", "1", "西城分公司", "2"));
        selectTab(report, "市场");
        MarketFragment market = Teaching.find(report, MarketFragment.class);
        assertTrue(shown(market).toString(), inOrder(shown(market), "东城分公司", "1", "西城分公司", "2"));
    }

    /**
     * The double-teacher report (after the double-teacher login that the main screen
     * runs): it adds the recruitment and in-study tabs, and opens on recruitment.
     */
    @Test
    public void theDoubleTeacherReportAddsRecruitmentAndInStudyTabs() throws Exception {
        // Replaces the manager login from setUp. Building MainActivity then runs the
        // double-teacher login, and the wait below blocks until UserService reports it succeeded.
        LoggedIn.as("teacher01", "pass1234");
        Robolectric.buildActivity(MainActivity.class).setup();
        LoggedIn.until(() -> UserService.getIns().isSsLoginSuccess());
        try {
            doubleTeacherReport();
        } finally {
            // the app keeps the double-teacher server until a menu of another group switches it
            // back: leave the next test the server of the login
            ManagerApi.getIns().switchBaseUrl(101, 201);
        }
    }

    private static void doubleTeacherReport() throws Exception {
        FragmentActivity report = openReport("双师报表", RecruitFragment.class);
        // the in-study counts are those of one day, today unless the page's own picker says else
        selectTab(report, "在读科次");
        ReadingFragment reading = Teaching.find(report, ReadingFragment.class);
        LoggedIn.until(() -> "70.00科次".equals(text(reading, R.id.nums)));
        assertEquals("70.00科次", text(reading, R.id.nums));
        assertTrue(shown(reading).toString(), inOrder(shown(reading), "东城分公司", "1", "西城分公司", "2"));

        selectTab(report, "招生科次");
        // The date is changed on the recruitment tab, and this clears data already loaded on the
        // in-study tab.
        tap(report, "今日");
        RecruitFragment recruit = Teaching.find(report, RecruitFragment.class);
        LoggedIn.until(() -> "16800.0科次".equals(text(recruit, R.id.nums)));
        assertEquals("16800.0科次", text(recruit, R.id.nums));
        assertTrue(shown(recruit).toString(), inOrder(shown(recruit), "东城分公司", "1", "西城分公司", "2"));

        // the date change emptied the in-study tab, which loads again when it is shown
        selectTab(report, "在读科次");
        LoggedIn.until(() -> "70.00科次".equals(text(reading, R.id.nums)));
        assertEquals("70.00科次", text(reading, R.id.nums));
    }

    /** A branch row of the overview opens the report of its campuses, for the same day. */
    @Test
    public void aBranchRowOpensTheReportOfItsCampuses() throws Exception {
        FragmentActivity report = openReport();
        tap(report, "今日");
        selectTab(report, "总览");
        AllReportFragment overview = Teaching.find(report, AllReportFragment.class);
        LoggedIn.until(() -> "28800.0元".equals(text(overview, R.id.nums)));
        clickRow(overview.getView(), "东城分公司");
        Intent drill = nextStarted();
        // The drill-down intent names the branch by its campus id extra, and the new screen uses
        // it to load only that branch's campuses.
        assertEquals("B1", drill.getStringExtra("EXTRA_KEY_blCampusId"));

        FragmentActivity branch = LoggedIn.open(drill);
        assertEquals("东城分公司", ((TextView) branch.findViewById(R.id.ctb_title_label)).getText().toString());
        CashFlowFragment cash = Teaching.find(branch, CashFlowFragment.class);
        LoggedIn.until(() -> shown(cash).contains("东直门校区"));
        assertEquals("17600.0元", text(cash, R.id.nums));
        assertTrue(shown(cash).toString(), inOrder(shown(cash), "东直门校区", "1", "朝阳门校区", "2"));
        // 西单校区 belongs to the other branch, so its absence shows the rows are filtered to the
        // tapped branch.
        assertTrue(shown(cash).toString(), !shown(cash).contains("西单校区"));
    }

    /** The cash flow figure opens its line chart of the month, which sums to the same. */
    @Test
    public void theCashFlowFigureOpensItsTrendOfTheMonth() throws Exception {
        FragmentActivity report = openReport();
        CashFlowFragment cash = Teaching.find(report, CashFlowFragment.class);
        // The figure is captured before the click so the chart's total can be compared with it.
        // The chart shows a bare number, which is why 元 is appended below.
        String month = text(cash, R.id.nums);
        cash.getView().findViewById(R.id.nums).performClick();
        FragmentActivity chart = LoggedIn.open(nextStarted());
        CashFlowLineChartFragment trend = Teaching.find(chart, CashFlowLineChartFragment.class);
        LoggedIn.until(() -> month.equals(text(trend, R.id.cashflowNum) + "元"));
        assertEquals(month, text(trend, R.id.cashflowNum) + "元");
        assertEquals("现金流曲线图", text(trend, R.id.lable));
    }

    /** The cash flow figure of the month before opens the line chart of that month, not of this one. */
    @Test
    public void theCashFlowFigureOfLastMonthOpensItsTrendOfThatMonth() throws Exception {
        FragmentActivity report = openReport();
        // The left button moves the report back one month, and the longer settle allows for the
        // reload that follows.
        report.findViewById(R.id.btn_left).performClick();
        LoggedIn.settle(1000);
        CashFlowFragment cash = Teaching.find(report, CashFlowFragment.class);
        String month = text(cash, R.id.nums);
        cash.getView().findViewById(R.id.nums).performClick();
        CashFlowLineChartFragment trend = Teaching.find(LoggedIn.open(nextStarted()), CashFlowLineChartFragment.class);
        // The expected range runs from the first to the last day of the previous month.
        // lengthOfMonth covers months of 28 to 31 days, so for a 30-day month the text reads MM.01
        // - MM.30.
        LocalDate first = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM.dd");
        assertEquals(first.format(md) + " - " + first.withDayOfMonth(first.lengthOfMonth()).format(md), text(trend, R.id.datetTipsTv));
        LoggedIn.until(() -> month.equals(text(trend, R.id.cashflowNum) + "元"));
        assertEquals(month, text(trend, R.id.cashflowNum) + "元");
    }

    /** The group top ten of an H5 page, today, for consultants and then for all staff. */
    @Test
    public void theGroupTopTenRanksTodaysSales() throws Exception {
        // The sub-app is opened directly through MenuActionHelper with empty parameters, and the
        // true result confirms the name was recognised.
        assertTrue(MenuActionHelper.nativeToSubApp(Teaching.host(), "GroupTopTenApp", new JsonObject()));
        FragmentActivity rank = LoggedIn.open(nextStarted());
        tap(rank, "今日");
        View root = rank.getWindow().getDecorView();
        // As in the other totals, the parts add up: 9030 offline plus 3870 online makes 12900.
        LoggedIn.until(() -> Teaching.texts(root).contains("业绩：12900元  (线下9030/线上3870)"));
        assertTrue(Teaching.shown(rank), inOrder(Teaching.texts(root), "张顾问", "西单校区", "1st", "李校长", "东直门校区", "2nd"));
        // 距上一名: 15900 of the first less 12900 of mine
        assertEquals("3000元", ((TextView) rank.findViewById(R.id.gap)).getText().toString());
        // Switching to 员工 reloads the ranking with a different total and a different leader. 6930
        // plus 2970 makes the 9900 awaited next.
        tap(rank, "员工");
        LoggedIn.until(() -> Teaching.texts(root).contains("业绩：9900元  (线下6930/线上2970)"));
        assertTrue(Teaching.shown(rank), inOrder(Teaching.texts(root), "刘顾问", "朝阳门校区", "1st"));
    }
}
