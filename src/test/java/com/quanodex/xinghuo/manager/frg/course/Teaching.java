/*
 * Helpers for the teaching and student screen tests: logging in through UserAPIImpl and
 * AuthenticateManager, building EmptyActivity screens from queued Intents, pumping the main looper
 * while background threads answer, and searching view trees and fragment managers. start and
 * answer wait a fixed real time after setup, so replies land before views are read. settle sleeps
 * real time between idles, until repeats settle until a condition holds or about 200 rounds pass,
 * and idle advances looper time by 50 ms. withText and row throw an AssertionError when nothing
 * matches, while find returns null.
 */
package com.quanodex.xinghuo.manager.frg.course;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quanodex.xinghuo.manager.security.AuthenticationUser;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quavono.xiaoapp.baseservices.userCenter.entity.UserResponse;
import com.quavono.xiaoapp.baseservices.userCenter.net.UserAPIImpl;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import calsadex.app.oldapp.security.AuthenticateManager;
import calsadex.mvp.ac.EmptyActivity;

/** Test harness of the teaching and students screens: a real login, starting screens, waiting. */
public final class Teaching {
    private Teaching() {
    }

    /** Logs in against the stand-in server as LoginActivity and MainActivity do. */
    public static void login(String account, String password) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // the app keeps the user's roles in preferences, which each test starts without
        if (AppHelper.getIUser() != null && account.equals(AppHelper.getIUser().getAccount()) && hasRoles()) {
            CourseHelper.release();
            return;
        }
        // Blocks on the first emission of the login call. A non-zero result code fails the test
        // with the server's message.
        UserResponse r = UserAPIImpl.getIns().login(account, password).toBlocking().first();
        assertTrue(r.getResultMessage(), r.getResultCode() == 0);
        // The reply and credentials are stored in the same places the login screen stores them, so
        // later code finds the same user and password.
        UserService.getIns().setUserResponse(ctx, r);
        UserService.getIns().setUserInfo(ctx, account, password);
        UserService.getIns().setAccount(ctx, r.getUserInfo().getAccount());
        UserService.getIns().setPassword(ctx, password);
        UserService.getIns().setEmployeeNum(ctx, r.getUserInfo().getEmployeeNo());
        RememberMe.get().setUsername(account);
        RememberMe.get().setPasswd(password);
        UserService.getIns().setFirstLogin(ctx, true);
        AuthenticateManager.get().authenticate(new AuthenticationUser(account, password), ctx);
        // Polls for up to 10 s until there is a user with an id and non-empty roles.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (AppHelper.getIUser() == null || AppHelper.getIUser().getUserId() == null || !hasRoles())) {
            settle(200);
        }
        // Only the user id is asserted, so roles still empty after the wait do not fail here.
        assertNotNull("no eduboss user after login", AppHelper.getIUser().getUserId());
        // as MainActivity does on its start: the course roles are read again from the new user
        CourseHelper.release();
    }

    private static boolean hasRoles() {
        // Roles count as loaded when the joined codes form a non-empty string, so a list holding
        // only empty codes reads as none.
        return !String.join("", AppHelper.getIUser().getUserRoleCode(false)).isEmpty();
    }

    /** Runs what the main looper has due, layout passes included. */
    public static void idle() {
        // Advances the looper clock by 50 ms and runs tasks posted with short delays, which
        // settle's plain idle leaves waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Runs the main looper until background calls have answered. */
    public static void settle(long ms) throws InterruptedException {
        // Real time passes here, not looper time. Background threads reply during the 20 ms
        // sleeps, and their posted work runs on the next idle. The final idle catches what arrived
        // in the last sleep, and ms of 0 still runs one round.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most about 20 s), background calls answering. */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, for at most 200 rounds of settle(100), about
        // 20 s. Running out of time returns without failing, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle(100);
        }
    }

    /** An activity that hands the app an activity context, as the H5 page's host does. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the activity that the app asked for last, as the system would. */
    public static FragmentActivity startNext() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the Intent it returns, so each call moves on to another
        // recorded start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the app started no activity", next);
        return start(next);
    }

    public static FragmentActivity start(Intent intent) throws InterruptedException {
        // setup runs create, start and resume, and visible attaches the window so views are laid
        // out and can report isShown. The 800 ms settle lets first requests answer.
        Activity a = Robolectric.buildActivity(EmptyActivity.class, intent).setup().visible().get();
        settle(800);
        return (FragmentActivity) a;
    }

    public static FragmentActivity open(Class<?> fragment, Intent extras) throws InterruptedException {
        // The given extras are merged into the Intent that names the fragment, and null adds
        // nothing.
        Intent i = EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), fragment);
        if (extras != null) {
            i.putExtras(extras);
        }
        return start(i);
    }

    /** The texts shown in a view tree. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    public static String shown(Activity a) {
        return String.join("|", texts(a.getWindow().getDecorView()));
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view is skipped along with its whole subtree. Empty texts are left out,
        // so the '|'-joined string has no empty fields.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The shown view whose text reads {@code text}. */
    public static View withText(Activity a, String text) {
        List<View> todo = new ArrayList<>();
        todo.add(a.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            // Breadth-first, so the shallowest match wins. Visibility is checked on the view
            // alone, so a visible view under a hidden parent still matches.
            if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * Opens the screen that {@code from} asked for with startActivityForResult, lets {@code act}
     * work on it, hands its result back to {@code from} and closes it as the system would.
     */
    public static void answer(Activity from, java.util.function.Consumer<FragmentActivity> act) throws InterruptedException {
        // The recorded start taken here is treated as the screen from asked for. It is removed, so
        // a later startNext will not see it.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was opened", asked);
        org.robolectric.android.controller.ActivityController<EmptyActivity> c =
                Robolectric.buildActivity(EmptyActivity.class, asked).setup().visible();
        settle(800);
        act.accept(c.get());
        settle(300);
        // act must finish the screen itself within the 300 ms settle, or this fails.
        assertTrue("the screen stayed open", c.get().isFinishing());
        // receiveResult delivers the child's result code and data to from as the system would,
        // finding the request code through the asked Intent.
        shadowOf(from).receiveResult(asked, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        // The child is then driven through pause, stop and destroy so it does not stay alive into
        // later steps.
        c.pause().stop().destroy();
        settle(300);
    }

    /** The info row (menu_item_txt title, then its value) whose title reads {@code title}. */
    public static View row(Activity a, String title) {
        List<View> todo = new ArrayList<>();
        todo.add(a.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            // Every view with id menu_item_txt is cast to TextView, and its parent is returned as
            // the row holding the title and its value. Unlike withText, visibility is not checked.
            if (v.getId() == com.quanodex.xinghuo.manager.R.id.menu_item_txt && title.contentEquals(((TextView) v).getText())) {
                return (View) v.getParent();
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    todo.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        // Breadth-first over the activity's fragments and the child fragments of each added one.
        // The first fragment of the type wins, and null means there is none.
        List<Fragment> todo = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return (T) f;
            }
            if (f.isAdded()) {
                todo.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }
}
