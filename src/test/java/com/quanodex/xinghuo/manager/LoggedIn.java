/*
 * Test helpers that log a user in and open screens. as() fills in and submits LoginActivity, waits
 * for the screen it starts, then runs AuthenticateManager's authentication and polls
 * SecurityContextHolder until it holds an authentication. settle() and until() advance the main
 * looper's clock while sleeping in real time, so work on background threads can post its answers
 * back to the main thread. open() builds EmptyActivity on an intent and lets it load.
 */
package com.quanodex.xinghuo.manager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quanodex.xinghuo.manager.ac.LoginActivity;
import com.quanodex.xinghuo.manager.security.AuthenticationUser;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import calsadex.app.oldapp.security.AuthenticateManager;
import calsadex.app.oldapp.security.SecurityContextHolder;
import calsadex.mvp.ac.EmptyActivity;

/**
 * For the tests of screens that need a logged-in user: logs in the way the app does (the login
 * screen against the stand-in server, then the silent authentication that MainActivity runs) and
 * starts a screen in EmptyActivity the way the menu code does.
 */
public final class LoggedIn {
    private LoggedIn() {
    }

    /** Lets clockMs of the app's clock pass while its calls to the server come back. */
    public static void settle(long clockMs) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            // Each of the 30 rounds moves the clock by clockMs/30+1 and sleeps 25 ms of real time:
            // settle(1000) gives 30×34 = 1020 ms of clock over about 750 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs / 30 + 1));
            Thread.sleep(25);
        }
    }

    /** Runs the app until the condition holds (at most about 15 s), its server calls coming back. */
    public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each 50 ms round, for up to 300 rounds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Runs whatever fell due after the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with the login screen, then authenticates as MainActivity does on its start. */
    public static void as(String account, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        settle(1000);
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Takes the screen that a successful login starts off Robolectric's queue, so it is not
        // mistaken for a later start.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthenticateManager.get().authenticate(new AuthenticationUser(account, password), login);
        // Up to 100 rounds of settle(100), each 30×4 = 120 ms of clock, before the assertion gives
        // up.
        for (int i = 0; i < 100 && SecurityContextHolder.getContext().getAuthentication() == null; i++) {
            settle(100);
        }
        assertNotNull("not logged in as " + account, SecurityContextHolder.getContext().getAuthentication());
    }

    /** Starts the fragment in EmptyActivity with the intent's extras, and lets it load. */
    public static FragmentActivity open(Intent intent) throws InterruptedException {
        // setup() takes EmptyActivity through create, start and resume before the 1020 ms settle.
        FragmentActivity host = Robolectric.buildActivity(EmptyActivity.class, intent).setup().get();
        settle(1000);
        return host;
    }

    public static FragmentActivity open(Class<? extends Fragment> screen) throws InterruptedException {
        return open(EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), screen));
    }
}
