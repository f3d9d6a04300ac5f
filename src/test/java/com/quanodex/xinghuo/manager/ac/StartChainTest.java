/*
 * Exercises the app's start chain under Robolectric against the shared StubServer: splash and
 * introduction, login, environment settings, password reset, session expiry and logout. Before
 * each test the RememberMe singleton is rebound to the new application and UserService is cleared.
 * Tests then build activities directly and read the next started intent to see where the app went.
 * Because the server answers on real threads, settle and until interleave idling the main looper's
 * clock with real sleeps. Tests that change the shared server's data or the saved environment put
 * it back in finally blocks, so later tests see the seeded state.
 */
package com.quanodex.xinghuo.manager.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.businessenv.EnvSettingActivity;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.ForgetPasswordFragment;
import com.quanodex.xinghuo.manager.frg.WelcomeIntroduce2Fragment;
import com.quanodex.xinghuo.manager.frg.WelcomeIntroduceFragment;
import com.quanodex.xinghuo.manager.security.RememberMe;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import calsadex.app.server.constant.RootUrls;
import calsadex.mvp.ac.EmptyActivity;
import stubserver.StubServer;

/**
 * The start chain against the stand-in server (seed: stubs/server/seed/account.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Started once for the class; the reset test's cleanup calls StubServer.shared again to reach
     * the same store.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    /**
     * Each test starts as a fresh install: the app's singletons outlive a test's application, so
     * RememberMe is bound to this test's preferences and UserService drops an earlier session.
     */
    @Before
    public void freshInstall() throws Exception {
        // Order matters here: share is nulled by reflection first, then onCreate gets this test's
        // application, then UserService is cleared with that same application.
        java.lang.reflect.Field share = RememberMe.class.getDeclaredField("share");
        share.setAccessible(true);
        share.set(RememberMe.get(), null);
        RememberMe.onCreate(RuntimeEnvironment.getApplication());
        UserService.getIns().clearData(RuntimeEnvironment.getApplication());
    }

    /** Lets clockMs of the app's clock pass while its calls to the server come back. */
    private static void settle(long clockMs) throws InterruptedException {
        // Splits clockMs into 40 steps of clockMs / 40 + 1 ms. For 1000, the looper advances 26 ms
        // per step, 1040 ms in all, with 30 ms of real sleep per step, about 1.2 s, so server
        // threads have time to post their answers.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs / 40 + 1));
            Thread.sleep(30);
        }
    }

    /** Runs the app until the condition holds (at most about 20 s), its server calls coming back. */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each step and stops as soon as it holds, with 200 steps as
        // the bound. It never fails on its own; the caller's next assertion reports a timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A final idle runs whatever the last step posted, including tasks queued just as the
        // condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only peeks, so the intent stays queued for nextStarted to take.
     */
    private static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /**
     * Takes and removes the next started intent. It gives null both when none is queued and when
     * the intent has no explicit component.
     */
    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashWithoutSessionGoesToLogin() throws Exception {
        // Marking the first launch as done makes the welcome screen take the splash path instead
        // of the introduction.
        RememberMe.get().firstLaunched();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // the ad shows 2.5 s from when its picture has loaded, which takes the loader real time
        for (int i = 0; i < 12 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            settle(1000);
        }
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(welcome.get().isFinishing());
    }

    @Test
    public void firstLaunchShowsTheIntroductionUntilLogin() throws Exception {
        // Without firstLaunched, a fresh install's first start puts the introduction fragment in
        // the content view.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WelcomeIntroduceFragment);
        androidx.viewpager.widget.ViewPager pages = welcome.findViewById(R.id.vpWelcome);
        pages.setCurrentItem(3);
        // The tap both starts LoginActivity and, as the last assertion checks, clears the
        // first-launch flag in RememberMe.
        welcome.findViewById(R.id.go_login_tv).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertFalse(RememberMe.get().isFirstLaunch());
    }

    @Test
    public void leavingTheReportIntroductionOnItsLastPageOpensNothing() throws Exception {
        ActivityController<EmptyActivity> intro = Robolectric.buildActivity(EmptyActivity.class,
                EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), WelcomeIntroduce2Fragment.class)).setup();
        ((androidx.viewpager.widget.ViewPager) intro.get().findViewById(R.id.vpWelcome)).setCurrentItem(1);
        // The activity is finished and taken through pause, stop and destroy while on page 1. The
        // settle then gives any delayed launch time to fire, and none may be queued.
        intro.get().finish();
        intro.pause().stop().destroy();
        settle(1500);
        assertNull(nextStarted());
    }

    /**
     * Fills in the account and password, taps sign-in, then settles for 1 s. Callers that need the
     * server's answer wait further with until.
     */
    private static LoginActivity login(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        settle(1000);
        return login;
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        LoginActivity empty = login("", "pass1234");
        // An empty account keeps the sign-in button disabled, so nothing is sent.
        assertFalse(empty.findViewById(R.id.email_sign_in_button).isEnabled());

        LoginActivity wrong = login("teacher01", "wrongpass");
        // Waits for error_tip to get any text, then checks that it is the expected
        // wrong-credentials message and that no activity started.
        until(() -> ((TextView) wrong.findViewById(R.id.error_tip)).getText().length() > 0);
        assertEquals("账号或密码错误", ((TextView) wrong.findViewById(R.id.error_tip)).getText().toString());
        assertEquals(null, nextStarted());

        LoginActivity right = login("teacher01", "pass1234");
        until(StartChainTest::started);
        assertEquals(MainActivity.class.getName(), nextStarted());
        // A successful login starts MainActivity, finishes the login screen and stores a nonempty
        // token and the seeded employee number E10001.
        assertTrue(right.isFinishing());
        assertFalse(UserService.getIns().getToken(right).isEmpty());
        assertEquals("E10001", UserService.getIns().getEmployeeNum(right));
    }

    @Test
    public void environmentSettingKeepsTheChosenEnvironmentAndAddresses() {
        EnvSettingActivity env = Robolectric.buildActivity(EnvSettingActivity.class).setup().get();
        ((android.widget.RadioGroup) env.findViewById(R.id.env_group)).check(R.id.env_pre_rb);
        ((EditText) env.findViewById(R.id.env_boss_url_et)).setText("http://127.0.0.1:1/xhboss/eduboss/MobileInterface/");
        // Saving stores the environment name and the typed boss URL in RememberMe, switches
        // RootUrls to pre and finishes with RESULT_OK.
        env.findViewById(R.id.env_save_tv).performClick();
        assertEquals("pre", RememberMe.get().getBusinessEnv());
        assertEquals("http://127.0.0.1:1/xhboss/eduboss/MobileInterface/", RememberMe.get().getBossApiUrl());
        assertEquals("pre", RootUrls.getEnvName());
        assertEquals(Activity.RESULT_OK, shadowOf(env).getResultCode());
        assertTrue(env.isFinishing());
    }

    /** prd with the addresses left as shown: the next start's xhboss host is the one that ManagerApi swaps for the other tenants. */
    @Test
    public void underPrdTheNextStartUsesTheHostThatTheTenantSwapReplaces() {
        // The finally block restores uat and runs initEnv again, so later tests in the run do not
        // start under prd.
        try {
            EnvSettingActivity env = Robolectric.buildActivity(EnvSettingActivity.class).setup().get();
            ((android.widget.RadioGroup) env.findViewById(R.id.env_group)).check(R.id.env_prd_rb);
            env.findViewById(R.id.env_save_tv).performClick();
            // initEnv rereads the saved environment as the next app start would. Under prd,
            // ServerIp is expected to be rootUrl plus the xhboss-app path.
            XHBuildConfig.initEnv();
            assertEquals(XHBuildConfig.rootUrl() + "xhboss-app/eduboss/MobileInterface/", XHBuildConfig.ServerIp);
        } finally {
            RememberMe.get().setBusinessEnv("uat");
            XHBuildConfig.initEnv();
        }
    }

    @Test
    public void resetPasswordWithTheCodeSent() throws Exception {
        try {
            // The reset changes manager02's password in the shared store; the finally block writes
            // the seeded value back even when an assertion fails.
            resetManagersPassword();
        } finally {
            // the shared server serves the whole run: other tests log in with the seeded password
            StubServer.shared().store().find("account", "users", "account", "manager02").addProperty("password", "pass5678");
        }
    }

    private static void resetManagersPassword() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(EmptyActivity.class,
                EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), ForgetPasswordFragment.class)).setup().get();
        ((EditText) host.findViewById(R.id.phone_editText)).setText("13800000002");
        // The code request must succeed, shown by its toast, before the code and the new password
        // are entered.
        host.findViewById(R.id.get_vcode_tv).performClick();
        until(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        ((EditText) host.findViewById(R.id.code_editText)).setText("246810");
        ((EditText) host.findViewById(R.id.new_password_editText)).setText("newpass99");
        host.findViewById(R.id.finish_tv).performClick();
        // The host finishing is the sign that the server accepted the code and the new password;
        // the toast is checked afterwards.
        until(host::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception {
        // With the first-login flag off and a stored response holding the seeded expired token,
        // MainActivity starts as if resuming a saved session. The server's refusal should then
        // send the app to LoginActivity and empty the stored token.
        UserService.getIns().setFirstLogin(RuntimeEnvironment.getApplication(), false);
        // UserService keeps the last answer in memory: the session is the seeded expired token.
        UserService.getIns().setUserResponse(RuntimeEnvironment.getApplication(), new com.google.gson.Gson().fromJson(
                "{\"resultCode\":0,\"resultData\":\"expired-token-teacher01\"}",
                com.quavono.xiaoapp.baseservices.userCenter.entity.UserResponse.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        until(StartChainTest::started);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertEquals("", UserService.getIns().getToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logOutFromSettingsClearsTheSession() throws Exception {
        // A real login first gives logout a session to clear.
        login("teacher01", "pass1234");
        until(StartChainTest::started);
        // Removes the MainActivity intent the login queued, so the next one read comes from
        // logout.
        nextStarted();
        FragmentActivity settings = Robolectric.buildActivity(EmptyActivity.class,
                EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), com.quanodex.xinghuo.manager.frg.SettingCenterFragment.class)).setup().get();
        settings.findViewById(R.id.exit_app).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the confirm button of the app's AlertDialog has no id: found by its text
        clickText(confirm.getWindow().getDecorView(), "确认退出");
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertEquals("", UserService.getIns().getToken(settings));
        // Logout leaves an empty token and sets the first-login flag again.
        assertTrue(UserService.getIns().isFirstLogin(settings));
    }

    /**
     * Depth-first search from v for a TextView whose text equals the given text. A match returns
     * performClick's result, so a matching view with no click listener lets the search go on to
     * later siblings; the method returns false when no click was handled.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
