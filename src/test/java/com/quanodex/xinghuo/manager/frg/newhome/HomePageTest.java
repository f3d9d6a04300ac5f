/*
 * Exercises the home tab end to end under Robolectric against the shared StubServer. Each test
 * logs in through the real login screen, hosts a fragment in EmptyActivity or MainActivity, and
 * lets the paused main looper and other threads run with settle. It then checks the rendered view
 * tree, the next started Intent or the records kept in StubServer's store. The static helpers turn
 * a shown label into a view or a click by walking the hierarchy depth first, and nextStarted takes
 * intents off the application's queue one at a time. Tests that change stored records first remove
 * them or put them back in a finally block, because every test reaches the same store.
 */
package com.quanodex.xinghuo.manager.frg.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.LoginActivity;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.ac.ScanActivity;
import com.quanodex.xinghuo.manager.StartApp;
import com.quanodex.xinghuo.manager.frg.CardSettingFragment;
import com.quanodex.xinghuo.manager.frg.newhome.attendance.camera.AttendanceCameraActivity;
import com.quanodex.xinghuo.manager.frg.WebViewForSparkInfomationFragment;
import com.quanodex.xinghuo.manager.frg.newhome.menu.all.AllMenuFragment;
import com.quanodex.xinghuo.manager.vu.home.notice.HomeNoticeView;
import com.quanodex.xinghuo.manager.web.CommonWebActivity;
import com.quanodex.xinghuo.manager.web.PdfViewerActivity;
import com.quanodex.doubletech.DefualtH5NotFullScreenFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calsadex.app.base.webView.BridgeWebView;
import calsadex.app.server.bean.response.oa.notice.HomeNoticeEntity;
import calsadex.app.utils.AppPathUtil;
import calsadex.mvp.ac.EmptyActivity;
import stubserver.StubServer;

/**
 * The home tab against the stand-in server (seeds: home, appmenu, oawork, hrwork, news, profile).
 * teacher01 sees the default cards; manager02 changes the cards (the server keeps the choice).
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Calls StubServer.shared() once before any test, so every test and helper below reaches the
     * same server instance.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    /**
     * Runs 40 rounds, each advancing the paused main looper by clockMs/40+1 ms and then sleeping
     * 30 ms of real time so work on other threads can post back. For example, settle(1000)
     * advances 40 × 26 = 1040 ms of looper time and waits at least 1.2 s of wall time, while
     * settle(50) advances only 40 × 2 = 80 ms.
     */
    static void settle(long clockMs) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs / 40 + 1));
            Thread.sleep(30);
        }
    }

    /** Logs in through the login screen, as the app does. */
    static void logIn(String account, String password) throws Exception {
        // setup() runs create, start and resume, so the email, password and button views exist
        // before text is typed into them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        settle(1000);
        // After the first settle, polls up to 200 more times (50 ms looper and 50 ms real each,
        // about 10 s at most) until the application has recorded a started activity.
        for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull("login did not start the next screen", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Empties the started-activity queue so the login's own navigation is never what a test's
        // nextStarted returns.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Hosts the given fragment class in EmptyActivity through its newIntent factory and settles
     * 2000 ms so the first server replies arrive before the test reads views. It does not log in,
     * so callers log in first.
     */
    static FragmentActivity open(Class<?> fragment) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(EmptyActivity.class,
                EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), fragment)).setup().get();
        settle(2000);
        return host;
    }

    /**
     * Logs in before opening the home fragment, because open itself sets up no session.
     */
    static FragmentActivity home(String account, String password) throws Exception {
        logIn(account, password);
        return open(HomePageFragment.class);
    }

    /**
     * Returns the text of every visible, non-empty TextView in depth-first order. Buttons count
     * because they are TextViews. Tests use contains on this list, so a label has to equal a whole
     * text to match.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        // Returning here also skips the children, so texts inside a GONE or INVISIBLE container
        // are left out even when their own visibility is VISIBLE.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first TextView in depth-first order whose whole text equals the given one, or
     * null. Unlike texts it ignores visibility, so a hidden view can match. contentEquals compares
     * the characters of the CharSequence, so styled text still matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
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

    /** Clicks the row that shows the text: the nearest clickable view around it. */
    static void clickRow(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs from the label to the nearest ancestor with a click listener; the label needs
        // such a view somewhere between it and the root.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The row of the home's app grid that shows the app's name. */
    static View gridRow(FragmentActivity host, String name) {
        // Searches the app grid by label and, on a match, records the row's position for tapApp.
        GridView grid = host.findViewById(R.id.mMenuGv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Asks the adapter for a fresh view at each position instead of reading the grid's
            // children, so rows outside the laid-out area are found too.
            View row = grid.getAdapter().getView(i, null, grid);
            if (name.contentEquals(((TextView) row.findViewById(R.id.mItemNameTv)).getText())) {
                // Stores the position in the row's tag under the key R.id.mMenuGv, so tapApp can
                // recover it without searching again.
                row.setTag(R.id.mMenuGv, i);
                return row;
            }
        }
        // Null when no grid row shows exactly this name.
        return null;
    }

    /**
     * Taps a grid app by its label; the name must be in the grid, since a null row from gridRow
     * has no tag to read.
     */
    static void tapApp(FragmentActivity host, String name) throws Exception {
        GridView grid = host.findViewById(R.id.mMenuGv);
        View row = gridRow(host, name);
        int pos = (Integer) row.getTag(R.id.mMenuGv);
        // performItemClick goes through the grid's item click listener as a real tap would, with
        // the position passed as both position and id.
        grid.performItemClick(row, pos, pos);
        settle(500);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls walk the queue and
     * return null once it is empty; the refused-app test relies on that null.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theDefaultCardsShowWhatTheServerCounts() throws Exception {
        // teacher01 has the default card set, so no card settings are stored for this account.
        FragmentActivity host = home("teacher01", "pass1234");
        List<String> t = texts(host.getWindow().getDecorView());
        // attendance: today with both punches still to do
        assertTrue(t.toString(), t.contains("考勤打卡"));
        assertTrue(host.findViewById(R.id.mClockInNullTv).isEnabled());
        // OA approvals: two to handle, one copied, one of mine; the newest to-do first
        assertTrue(t.toString(), t.contains("待处理(2)") && t.contains("知会我的(1)") && t.contains("我的申请(1)"));
        assertTrue(t.toString(), t.contains("李校长的用印申请"));
        // HR approvals, official documents, mail
        assertTrue(t.toString(), t.contains("待审批(1)"));
        assertTrue(t.toString(), t.contains("待办公文(1)") && t.contains("关于开展安全检查的通知"));
        assertTrue(t.toString(), t.contains("未读邮件 3 封"));
        // the meeting card is off by default
        assertFalse(t.toString(), t.contains("教学周例会"));
    }

    @Test
    public void anHrApprovalRowNamesItsApplicantBesideTheInitiatorIcon() throws Exception {
        FragmentActivity host = home("teacher01", "pass1234");
        // withText needs the whole text to match, so the approval title that only contains this
        // name is not picked up; the first exact match has to be the applicant label.
        View applicant = withText(host.getWindow().getDecorView(), "李校长");
        assertNotNull(texts(host.getWindow().getDecorView()).toString(), applicant);
        assertEquals(R.id.mItemUserNameTv, applicant.getId());
        // Two levels up from the name label is the row that also holds the campus title, so this
        // depends on the name sitting inside exactly one wrapper.
        View row = (View) applicant.getParent().getParent();
        assertEquals("一校区", ((TextView) row.findViewById(R.id.mItemTitleTv)).getText().toString());
    }

    @Test
    public void myAppsShowTheirRedDotsAndAnH5AppOpensInTheWebPage() throws Exception {
        FragmentActivity host = home("teacher01", "pass1234");
        View mail = gridRow(host, "邮箱");
        // The mail app's red number matches the three unread mails counted on the mail card.
        assertEquals("3", ((TextView) mail.findViewById(R.id.mRedNumTv)).getText().toString());
        assertEquals(View.VISIBLE, gridRow(host, "通讯录").findViewById(R.id.mRedDotView).getVisibility());
        assertNotNull(gridRow(host, "在线学习"));

        // The contacts app is an H5 app, so the tap starts CommonWebActivity carrying the page URL
        // in the h5Url extra.
        tapApp(host, "通讯录");
        Intent web = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The URL is passed as the assertion message so it shows when the check fails.
        assertTrue(web.getStringExtra("h5Url"), web.getStringExtra("h5Url").contains("files/h5/contacts.html"));
    }

    @Test
    public void allAppsRefusesAnAppOfOthersAndEditingSavesMyApps() throws Exception {
        // the default apps as seeded, also when this test runs again in the same run
        StubServer.shared().store().remove("appmenu", "chosen", o -> "E10001".equals(o.get("employeeNo").getAsString()));
        // Logs in without home, because this test hosts AllMenuFragment instead of the home
        // fragment.
        logIn("teacher01", "pass1234");
        FragmentActivity all = open(AllMenuFragment.class);
        // the finance app is only for manager02: the server's check refuses it
        clickApp(all, "财务报销");
        settle(500);
        // The refusal shows only as a toast; the next assertion checks that no screen was started.
        assertEquals("您没有使用该应用的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());

        // The first right_tv click enters editing, the tap on the finance app there changes the
        // chosen apps, and the second right_tv click saves them.
        all.findViewById(R.id.right_tv).performClick();
        settle(1000);
        clickApp(all, "财务报销");
        settle(1000);
        all.findViewById(R.id.right_tv).performClick();
        settle(500);
        JsonObject kept = StubServer.shared().store().find("appmenu", "chosen", "employeeNo", "E10001");
        // The saved appIds are compared as JSON text, so both their order and their values must
        // match.
        assertEquals("[101,102,103,301,204,205,206,104]", kept.get("appIds").toString());
    }

    /** Clicks the app in the list of all apps, scrolled to it. */
    static void clickApp(FragmentActivity all, String name) throws Exception {
        // RecyclerView only lays out rows near its scroll position, so this scrolls one position
        // at a time, settling 50 ms each, until the name shows or every position has been tried.
        androidx.recyclerview.widget.RecyclerView apps = all.findViewById(R.id.oters_list);
        for (int i = 0; i < apps.getAdapter().getItemCount() && withText(apps, name) == null; i++) {
            apps.scrollToPosition(i);
            settle(50);
        }
        clickRow(apps, name);
    }

    /**
     * Fragments opened through EmptyActivity carry their class name in EXTRA_CLS. A null intent
     * gives null, so an assertEquals on it fails with both values shown instead of a
     * NullPointerException.
     */
    static String hosted(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EmptyActivity.EXTRA_CLS);
    }

    @Test
    public void theBannerOpensANewsItem() throws Exception {
        FragmentActivity host = home("teacher01", "pass1234");
        androidx.viewpager.widget.ViewPager banner = host.findViewById(R.id.mBannerVp);
        assertEquals(View.VISIBLE, host.findViewById(R.id.mHomeBannerView).getVisibility());
        // Clicks the image on the first page of the banner. Which news item sits there is not
        // fixed, so the title check accepts either carousel title.
        banner.getChildAt(0).findViewById(R.id.mBannerPageItemIv).performClick();
        Intent news = nextStarted();
        assertEquals(WebViewForSparkInfomationFragment.class.getName(), hosted(news));
        String title = news.getStringExtra("key_bannerTitle");
        assertTrue(title, "关于元旦放假的通知".equals(title) || "新校区开业".equals(title));
        // The load URL has to name a news item by its newsId parameter.
        assertTrue(news.getStringExtra("key_webview_loadurl"), news.getStringExtra("key_webview_loadurl").contains("newsId="));
    }

    @Test
    public void theLatestNoticeClosesAsReadAndOpensItsPage() throws Exception {
        // unread as seeded, also when this test runs again in the same run
        StubServer.shared().store().remove("oawork", "noticeReads", o -> "32".equals(o.get("id").getAsString()));
        FragmentActivity host = home("teacher01", "pass1234");
        // Notice 32 is the unread one shown first.
        assertEquals("春节放假安排", ((TextView) host.findViewById(R.id.mNoticeTitleTv)).getText().toString());
        // Closing the notice bar counts as reading it, which the server keeps as a noticeReads
        // record with id 32.
        host.findViewById(R.id.mNoticeCloseIv).performClick();
        settle(500);
        assertNotNull(StubServer.shared().store().find("oawork", "noticeReads", "id", "32"));

        // A new home fragment loads the notices again; with 32 read, notice 31 is the one shown.
        host = open(HomePageFragment.class);
        assertEquals("关于年终考勤的通知", ((TextView) host.findViewById(R.id.mNoticeTitleTv)).getText().toString());
        clickRow(host.findViewById(R.id.mHomeNoticeView), "关于年终考勤的通知");
        Intent page = nextStarted();
        assertEquals(DefualtH5NotFullScreenFragment.class.getName(), hosted(page));
        assertTrue(page.getStringExtra("key_webview_loadurl").contains("notice-31.html?appToken="));
        // Builds the hosted activity from the captured intent, so the notice page's fragment and
        // web view actually run.
        FragmentActivity notice = Robolectric.buildActivity(EmptyActivity.class, page).setup().get();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("关于年终考勤的通知"));
        // The app's own notice page gets the session token when it asks over the bridge.
        assertTrue(tokenAnswer(notice).contains(UserService.getIns().getToken()));

        // a notice that links to another host opens it without the token, and its page gets none
        HomeNoticeView view = host.findViewById(R.id.mHomeNoticeView);
        // Feeds the notice view a notice whose detailLink points to another host.
        view.updateData(new Gson().fromJson("{\"id\":\"9\",\"detailLink\":\"https://example.com/n.html\"}", HomeNoticeEntity.class));
        settle(600);
        // The click opens detailLink exactly as given; the exact compare shows that no appToken is
        // appended.
        view.performClick();
        page = nextStarted();
        assertEquals("https://example.com/n.html", page.getStringExtra("key_webview_loadurl"));
        notice = Robolectric.buildActivity(EmptyActivity.class, page).setup().get();
        assertFalse(tokenAnswer(notice).contains(UserService.getIns().getToken()));
    }

    /** The app's answer to the page's getToken call through its bridge (BridgeWebView). */
    static String tokenAnswer(FragmentActivity page) {
        // Takes the first WebView in the page and casts it, so the page must host a BridgeWebView.
        BridgeWebView web = (BridgeWebView) findWebView(page.getWindow().getDecorView());
        web.handleMessageUrl("yy://message/{\"handlerName\":\"getToken\",\"callbackId\":\"t1\"}");
        // The reply is read from the last URL the shadow web view recorded as loaded.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aBannerLinkingToAnotherHostOpensWithoutTheToken() throws Exception {
        // The app is expected to see this change to the returned news objects, so the finally
        // block writes originURL back to empty for the tests that follow.
        List<JsonObject> news = StubServer.shared().store().filter("news", "news", n -> n.has("carousel"));
        news.forEach(n -> n.addProperty("originURL", "https://example.com/a.html"));
        try {
            FragmentActivity host = home("teacher01", "pass1234");
            ((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.mBannerVp)).getChildAt(0).findViewById(R.id.mBannerPageItemIv).performClick();
            // With originURL set, the banner opens that URL exactly, with no appToken added.
            assertEquals("https://example.com/a.html", nextStarted().getStringExtra("key_webview_loadurl"));
        } finally {
            news.forEach(n -> n.addProperty("originURL", ""));
        }
    }

    @Test
    public void cardSettingsAreKeptAndTheHomeThenShowsTheMeetingCard() throws Exception {
        // Only manager02's session is needed here; the home that home() opens is not used.
        home("manager02", "pass5678");
        FragmentActivity settings = open(CardSettingFragment.class);
        androidx.recyclerview.widget.RecyclerView cards = settings.findViewById(R.id.common_recycler_view);
        // Scrolls to the last card so the rows at the end of the list are laid out before the
        // search.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        settle(200);
        View row = withText(cards, "会议室");
        // Climbs from the card's label to the row that holds its switch.
        while (row.findViewById(R.id.switch_tv) == null) {
            row = (View) row.getParent();
        }
        ((com.quanodex.xinghuo.manager.widget.SwitchButton) row.findViewById(R.id.switch_tv)).setChecked(true);
        // right_tv saves all the card switches to the server.
        settings.findViewById(R.id.right_tv).performClick();
        settle(500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the card settings per employee; E10002 is manager02.
        JsonObject kept = StubServer.shared().store().find("home", "saved", "employeeNo", "E10002");
        JsonObject meeting = null;
        // Keeps the last configList entry whose id is meetingRoom. If there is none, meeting stays
        // null and the next assertion fails on it.
        for (com.google.gson.JsonElement e : kept.getAsJsonArray("configList")) {
            if ("meetingRoom".equals(e.getAsJsonObject().get("id").getAsString())) {
                meeting = e.getAsJsonObject();
            }
        }
        assertEquals(1, meeting.get("showInHome").getAsInt());

        // A new home fragment reads the saved settings, so the meeting card now shows.
        FragmentActivity host = open(HomePageFragment.class);
        assertTrue(texts(host.getWindow().getDecorView()).contains("教学周例会"));
    }

    @Test
    public void scanOpensTheScannerOnceTheCameraIsAllowed() throws Exception {
        FragmentActivity host = home("teacher01", "pass1234");
        // The camera permission is granted before the click, so the tap can open the scanner
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.findViewById(R.id.mTitleScanIv).performClick();
        assertEquals(ScanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAttendanceCardOpensTheRecordPage() throws Exception {
        FragmentActivity host = home("teacher01", "pass1234");
        View card = host.findViewById(R.id.mClockInNullTv);
        // Climbs from the clock-in button to its HomeAttendanceView, so the title link is looked
        // up only inside the attendance card.
        while (!(card instanceof com.quanodex.xinghuo.manager.frg.newhome.attendance.HomeAttendanceView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.mCardTitleAllTv).performClick();
        Intent record = nextStarted();
        // The record page URL must carry the appToken parameter.
        assertTrue(record.getStringExtra("key_webview_loadurl"), record.getStringExtra("key_webview_loadurl").contains("attendance-record.html?appToken="));
    }

    @Test
    public void clockingInUploadsThePhotoAndTheServerKeepsThePunchThatNamesIt() throws Exception {
        StubServer server = StubServer.shared();
        // Removes manager02's earlier punches, so the find below can only match the punch made in
        // this test.
        server.store().remove("hrwork", "punches", p -> "E10002".equals(p.get("employeeNo").getAsString()));
        // The kept address is checked against this list: the last three comma parts joined with no
        // separator. The finally block clears the property so other tests run without it.
        System.setProperty("stub.location", "31.23,121.47,上海市,徐汇区,漕溪北路");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            logIn("manager02", "pass5678");
            // MainActivity is the activity that starts the camera, so the result delivered to it
            // below reaches the code that made the request.
            FragmentActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle(2000);
            // Drops the intents queued by startup, so the next one taken is the camera's.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            host.findViewById(R.id.mClockInNullTv).performClick();
            Intent camera = nextStarted();
            assertEquals(AttendanceCameraActivity.class.getName(), camera.getComponent().getClassName());
            // the camera screen's part: the photo where it keeps it, then its OK
            android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888);
            // Writes a 320 × 480 JPEG at quality 90 as attendance_pic.jpg in the attendance
            // folder, where the camera screen keeps its photo, before its OK is replayed.
            java.io.File pic = new java.io.File(AppPathUtil.getAttendanceDirPath(host), "attendance_pic.jpg");
            pic.getParentFile().mkdirs();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
                shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Replays the camera's answer for the intent it was started with: RESULT_OK with an
            // empty data intent.
            shadowOf(host).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());

            JsonObject punch = null;
            // Polls up to 20 times until the punch is kept. Each settle(500) also sleeps 1.2 s of
            // real time, so this waits about 24 s at most.
            for (int i = 0; i < 20 && punch == null; i++) {
                settle(500);
                punch = server.store().find("hrwork", "punches", "employeeNo", "E10002");
            }
            assertNotNull("no punch kept", punch);
            assertEquals("CLOCKIN", punch.get("type").getAsString());
            assertEquals("上海市徐汇区漕溪北路", punch.get("address").getAsString());
            // The punch's photo field is the key of an object in the oss store, which must sit in
            // the hr-photos bucket.
            JsonObject photo = server.store().find("oss", "objects", "key", punch.get("photo").getAsString());
            assertNotNull("no object " + punch.get("photo"), photo);
            assertEquals("hr-photos", photo.get("bucket").getAsString());
            byte[] kept = java.util.Base64.getDecoder().decode(photo.get("data").getAsString());
            // The stored data is Base64; the decoded bytes must be non-empty and as many as the
            // recorded size.
            assertTrue(kept.length > 0 && kept.length == photo.get("size").getAsInt());
            // The success text is read from the dialog shown last.
            assertEquals("打卡成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        } finally {
            System.clearProperty("stub.location");
        }
    }

    @Test
    public void theMailAppAsksOnceThenOpensTheMailbox() throws Exception {
        FragmentActivity host = home("teacher01", "pass1234");
        tapApp(host, "邮箱");
        // The first tap on the mail app shows EmailBindTipDialog instead of opening the mailbox.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof com.quanodex.xinghuo.manager.frg.newhome.email.EmailBindTipDialog);
        tip.findViewById(R.id.email_tip_open_tv).performClick();
        Intent mailbox = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), mailbox.getComponent().getClassName());
        // teacher01 is employee E10001, which names the mailbox page.
        assertTrue(mailbox.getStringExtra("h5Url"), mailbox.getStringExtra("h5Url").contains("mailbox-E10001.html"));
    }

    @Test
    public void theLearningAppOpensWithSingleSignOn() throws Exception {
        FragmentActivity host = home("teacher01", "pass1234");
        // Registers a package and a launcher ResolveInfo for it, so the package manager reports
        // the learning app as installed before the tap.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tbc.android.defaults");
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.tbc.android.defaults";
        info.activityInfo.name = "com.tbc.android.defaults.Main";
        android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
        pkg.packageName = "com.tbc.android.defaults";
        shadowOf(host.getPackageManager()).installPackage(pkg);
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(launcher, info);
        tapApp(host, "在线学习");
        Intent sso = nextStarted();
        // The tap hands off through an intent with the sso action that carries loginName, corpCode
        // and sign. Only the length of sign is checked.
        assertEquals("sso", sso.getAction());
        assertEquals("teacher01", sso.getStringExtra("loginName"));
        assertEquals("corp-demo", sso.getStringExtra("corpCode"));
        assertEquals(64, sso.getStringExtra("sign").length());
    }

    @Test
    public void anH5PageCallsTheAppThroughItsBridge() throws Exception {
        FragmentActivity host = home("teacher01", "pass1234");
        tapApp(host, "通讯录");
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, nextStarted()).setup().get();
        settle(200);
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("files/h5/contacts.html"));
        // The bridge object is typed only as Object here, so postMessage is found and called by
        // reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("XiaoAppNativeBridge");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge,
                "{\"callbackId\":\"cb1\",\"action\":\"navigateTo\",\"data\":{\"url\":\"" + StubServer.shared().url() + "files/h5/contact-1.html\"}}");
        settle(200);
        Intent next = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("h5Url"), next.getStringExtra("h5Url").contains("files/h5/contact-1.html"));
        // The page opened from the first H5 page carries h5Level 1.
        assertEquals(1, next.getIntExtra("h5Level", 0));
        // The reply to cb1 comes back as evaluated JavaScript that holds its responseId and a 200.
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"responseId\":\"cb1\"") && answer.contains("200"));

        // the app's own page gets the token, a page of another host none
        assertTrue(tokenAnswer(web).contains(UserService.getIns().getToken()));
        // A CommonWebActivity built directly on a page from another host, for the token check.
        CommonWebActivity other = Robolectric.buildActivity(CommonWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommonWebActivity.class).putExtra("h5Url", "https://example.com/a.html")).setup().get();
        settle(200);
        assertFalse(tokenAnswer(findWebView(other.getWindow().getDecorView())).contains(UserService.getIns().getToken()));
    }

    /** The app's answer to the page's getToken call through its XiaoAppNativeBridge. */
    static String tokenAnswer(android.webkit.WebView web) throws Exception {
        // Sends a getToken call with callbackId t2 through postMessage, settles, and returns the
        // last evaluated JavaScript, where the reply is written.
        Object bridge = shadowOf(web).getJavascriptInterface("XiaoAppNativeBridge");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"callbackId\":\"t2\",\"action\":\"getToken\"}");
        settle(200);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void anH5PagePreviewsAPdfThatTheAppDownloads() throws Exception {
        StartApp.phone();
        FragmentActivity host = home("teacher01", "pass1234");
        tapApp(host, "通讯录");
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, nextStarted()).setup().get();
        settle(200);
        Object bridge = shadowOf(findWebView(page.getWindow().getDecorView())).getJavascriptInterface("XiaoAppNativeBridge");
        // Asks the app to preview a PDF served by StubServer. The app downloads it and starts
        // PdfViewerActivity, and the settle lets that start.
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge,
                "{\"callbackId\":\"cb2\",\"action\":\"nativePreview\",\"data\":{\"filePath\":\""
                        + StubServer.shared().url() + "courseapi/files/l3.pdf\"}}");
        settle(200);
        PdfViewerActivity pdf = Robolectric.buildActivity(PdfViewerActivity.class, nextStarted()).setup().get();
        // Gives the viewer 2000 ms to load the file before its title, current page over page
        // count, is read.
        settle(2000);
        // the page count of the file that the stand-in served
        assertEquals("1/1", ((TextView) pdf.findViewById(R.id.title_title_text)).getText().toString());
    }

    /**
     * Returns the first WebView in depth-first order, or null; subclasses such as BridgeWebView
     * match too.
     */
    static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView hit = findWebView(((ViewGroup) v).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
