/*
 * Static helpers for the tab tests: a clock-and-wait step, a login through the real LoginActivity,
 * and readers of what a list or view tree shows. settle moves Robolectric's main looper clock
 * forward in small steps while sleeping real time, so server replies handled on other threads can
 * post back. login builds on settle and then polls until some activity is started. It consumes
 * that intent, so callers see only what is started afterwards.
 */
package com.quanodex.xinghuo.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.ac.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * For the tests of the messages, information and me tabs: the app's own login against the
 * stand-in server, the wait for its calls, and what a list shows.
 */
public final class TabsSession {

    /**
     * Only static helpers; no instances.
     */
    private TabsSession() {
    }

    /** Lets clockMs of the app's clock pass while its calls to the server come back. */
    public static void settle(long clockMs) throws InterruptedException {
        // The clock moves in 40 equal steps with a real 30 ms pause after each; for clockMs 1000
        // each step is 1000/40 + 1 = 26 ms, giving 1040 ms of clock and about 1.2 s of real time,
        // and even clockMs 0 still moves 40 ms.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs / 40 + 1));
            Thread.sleep(30);
        }
    }

    /** Logs teacher01 in through LoginActivity, as a user does. */
    public static void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("teacher01");
        ((EditText) login.findViewById(R.id.password)).setText("pass1234");
        login.findViewById(R.id.email_sign_in_button).performClick();
        settle(1000);
        // Up to 200 rounds of 50 ms clock and 50 ms sleep, about 10 s real, ending as soon as any
        // activity has been started.
        for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // nextStarted removes the intent, so a successful login leaves the queue without it.
        if (nextStarted() == null) {
            throw new AssertionError("login did not start the next screen");
        }
    }

    /**
     * Removes and returns the oldest started intent, or null when none is queued.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The rows of a list, laid out on a phone-sized area. */
    public static List<View> rows(RecyclerView list) {
        // An exact 1080 by 4000 pass makes the RecyclerView bind as many rows as fit; only those
        // laid-out children are returned, not every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /**
     * The row must hold a TextView under id; otherwise the cast or the call on null throws.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The shown view under v whose text is the given one, or null. */
    public static View withText(View v, String text) {
        // Only the view's own visibility is checked, so the search still descends into a ViewGroup
        // that is not visible.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    /** The shown texts under a view, joined by '|'. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view skips its whole subtree, unlike withText.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped and each kept one is followed by '|': texts A and B give "A|B|",
        // and a tree with none gives "".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
