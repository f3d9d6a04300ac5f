/*
 * Shared helpers for the OA and canteen tests. login drives LoginActivity with a seeded account,
 * host builds EmptyActivity around an intent, and startedNext takes intents off the application's
 * queue of started activities, so each intent a click produces is consumed once, in order. settle
 * and until advance the main looper's clock in small steps while also sleeping in real time, which
 * gives the app's background work time to post results to the main thread. withText and clickText
 * find shown views by text and click the nearest one with a listener, and dump prints the tree
 * when a text is missing.
 */
package com.quanodex.oa.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.LoginActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import calsadex.mvp.ac.EmptyActivity;

/** The harness of the OA apply and canteen tests: a logged-in user and the app's clock. */
public final class Session {
    private Session() {
    }

    /** Logs teacher01 in through the login screen against the stand-in server. */
    public static void login() throws InterruptedException {
        login("teacher01", "pass1234");
    }

    /** Logs a seeded user in through the login screen against the stand-in server. */
    public static void login(String account, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        // settle lets the sign-in request go out; until then waits for the activity the app starts
        // after the login succeeds.
        settle(1000);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The intent started after login is discarded, so the next startedNext in a test returns
        // the screen that test opened.
        startedNext();
    }

    /** Lets clockMs of the app's clock pass while its calls to the server come back. */
    public static void settle(long clockMs) throws InterruptedException {
        // 30 rounds each advance clockMs/30+1 of app time, so settle(500) moves the clock 30 × 17
        // = 510 ms and sleeps 750 ms of real time. The +1 keeps a small clockMs from advancing
        // nothing.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs / 30 + 1));
            Thread.sleep(25);
        }
    }

    /** Runs the app until the condition holds (at most about 20 s), its server calls coming back. */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each advancing 50 ms of app time and sleeping 50 ms. It stops early
        // once done holds and never fails itself, so the caller's own assertion reports a timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A final idle runs whatever is already due, so tasks posted during the last round run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent startedNext() {
        // getNextStartedActivity removes the intent it returns and gives null once the queue is
        // empty, unlike the peekNextStartedActivity used in the waits.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The fragment class that an EmptyActivity intent hosts. */
    public static String hosted(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EmptyActivity.EXTRA_CLS);
    }

    /** Starts a fragment in EmptyActivity the way the app does, with its extras. */
    public static <A extends Activity> A host(Intent intent) throws InterruptedException {
        @SuppressWarnings("unchecked")
        A a = (A) Robolectric.buildActivity(EmptyActivity.class, intent).setup().get();
        // Gives the hosted fragment's first server calls time to return before the caller looks at
        // its views.
        settle(500);
        return a;
    }

    /** The first shown view under v whose text is text, or null. */
    public static View withText(View v, String text) {
        // contentEquals compares the CharSequence without converting it, and isShown requires the
        // view and all its ancestors to be visible, so hidden rows are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are searched depth first in order, so when a text appears twice the first
            // one in layout order wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void dump(View v, String ind) {
        String id;
        try {
            // getResourceEntryName throws for ids not found in the resources; such ids print as
            // #id instead.
            id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            id = "#" + v.getId();
        }
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), ind + "  ");
            }
        }
    }

    /** Clicks the row of a list that shows text: the view itself or its clickable parent. */
    public static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view under root with that text, or its clickable parent. */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            dump(root, "");
            throw new AssertionError("not shown: " + text);
        }
        View c = v;
        // Climbs to the first ancestor with a click listener, since a row's listener may sit on a
        // parent rather than on its text. If none has one, the topmost view is clicked.
        while (!c.hasOnClickListeners() && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        c.performClick();
    }
}
