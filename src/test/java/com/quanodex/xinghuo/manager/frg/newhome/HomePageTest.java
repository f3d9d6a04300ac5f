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

import com.google.gson.JsonObject;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.LoginActivity;
import com.quanodex.xinghuo.manager.ac.ScanActivity;
import com.quanodex.xinghuo.manager.frg.CardSettingFragment;
import com.quanodex.xinghuo.manager.frg.WebViewForSparkInfomationFragment;
import com.quanodex.xinghuo.manager.frg.newhome.menu.all.AllMenuFragment;
import com.quanodex.xinghuo.manager.web.CommonWebActivity;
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

import calsadex.mvp.ac.EmptyActivity;
import stubserver.StubServer;

/**
 * The home tab against the stand-in server (seeds: home, appmenu, oawork, hrwork, news, profile).
 * teacher01 sees the default cards; manager02 changes the cards (the server keeps the choice).
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    static void settle(long clockMs) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs / 40 + 1));
            Thread.sleep(30);
        }
    }

    /** Logs in through the login screen, as the app does. */
    static void logIn(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        settle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static FragmentActivity open(Class<?> fragment) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(EmptyActivity.class,
                EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), fragment)).setup().get();
        settle(2000);
        return host;
    }

    static FragmentActivity home(String account, String password) throws Exception {
        logIn(account, password);
        return open(HomePageFragment.class);
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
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
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The row of the home's app grid that shows the app's name. */
    static View gridRow(FragmentActivity host, String name) {
        GridView grid = host.findViewById(R.id.mMenuGv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (name.contentEquals(((TextView) row.findViewById(R.id.mItemNameTv)).getText())) {
                row.setTag(R.id.mMenuGv, i);
                return row;
            }
        }
        return null;
    }

    static void tapApp(FragmentActivity host, String name) throws Exception {
        GridView grid = host.findViewById(R.id.mMenuGv);
        View row = gridRow(host, name);
        int pos = (Integer) row.getTag(R.id.mMenuGv);
        grid.performItemClick(row, pos, pos);
        settle(500);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theDefaultCardsShowWhatTheServerCounts() throws Exception {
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
    public void myAppsShowTheirRedDotsAndAnH5AppOpensInTheWebPage() throws Exception {
        FragmentActivity host = home("teacher01", "pass1234");
        View mail = gridRow(host, "邮箱");
        assertEquals("3", ((TextView) mail.findViewById(R.id.mRedNumTv)).getText().toString());
        assertEquals(View.VISIBLE, gridRow(host, "通讯录").findViewById(R.id.mRedDotView).getVisibility());
        assertNotNull(gridRow(host, "在线学习"));

        tapApp(host, "通讯录");
        Intent web = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("h5Url"), web.getStringExtra("h5Url").contains("files/h5/contacts.html"));
    }

    @Test
    public void allAppsRefusesAnAppOfOthersAndEditingSavesMyApps() throws Exception {
        logIn("teacher01", "pass1234");
        FragmentActivity all = open(AllMenuFragment.class);
        View root = all.getWindow().getDecorView();
        // the finance app is only for manager02: the server's check refuses it
        clickRow(root, "财务报销");
        settle(500);
        assertEquals("您没有使用该应用的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());

        all.findViewById(R.id.right_tv).performClick();
        settle(1000);
        clickRow(root, "财务报销");
        settle(1000);
        all.findViewById(R.id.right_tv).performClick();
        settle(500);
        JsonObject kept = StubServer.shared().store().find("appmenu", "chosen", "employeeNo", "E10001");
        assertEquals("[101,102,103,301,104]", kept.get("appIds").toString());
    }
}
