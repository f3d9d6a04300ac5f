/*
 * Drives one provider through a successful login, a failed login and a logout. Each event is
 * awaited on a latch because the listeners run on another thread. Each step attaches its own
 * listener before triggering the provider and detaches it afterwards. This way later steps see
 * only their own event type, and nothing lingers in the process-wide manager for other tests.
 */
package calsadex.app.oldapp.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calsadex.app.oldapp.events.FilteredListener;

/**
 * The login flow: a provider's success stores the authentication in the security context and the
 * manager sends LoginEvent, its failure sends LoginFailueEvent with the message, its logout clears
 * the context and sends LogoutEvent. The events arrive on a worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticateManagerTest {

    /**
     * A minimal authentication with a user name and password and no authorities; getUsername and
     * getPrincipal both return the user name.
     */
    private static final class Auth implements IAuthentication<String, String> {
        final String user;
        final String passwd;

        Auth(String user, String passwd) {
            this.user = user;
            this.passwd = passwd;
        }

        @Override
        public boolean hasAuthorities(GrantedAuthority grantedAuthority) {
            return false;
        }

        @Override
        public Collection<? extends GrantedAuthority> getAuthorities() {
            return Collections.emptyList();
        }

        @Override
        public String getUsername() {
            return user;
        }

        @Override
        public String getPrincipal() {
            return user;
        }

        @Override
        public String getPasswd() {
            return passwd;
        }
    }

    /** Accepts only its own Auth class; the password "right" logs in. */
    private static final class PasswordProvider extends AuthenticateProvider {
        @Override
        public boolean isAppreciate(IAuthentication<?, ?> authentication) {
            // Only Auth instances qualify, so the provider declines authentications of any other
            // type.
            return authentication instanceof Auth;
        }

        @Override
        protected void authenticateInternal(IAuthentication<?, ?> authentication) {
            if ("right".equals(authentication.getPasswd())) {
                // This is the success path; afterwards the test expects the authentication in the
                // security context and a LoginEvent.
                populateUserInfo(authentication);
            } else {
                // The message passed here is what LoginFailueEvent.getResultMessage returns, and
                // the test compares against it.
                loginFailure(new IllegalArgumentException("wrong password"), "密码错误");
            }
        }

        @Override
        protected void unAuthenticateInternal() {
            // Logout always succeeds here; the test then expects the context to be cleared and a
            // LogoutEvent to be sent.
            unAuthenticateSuccess();
        }
    }

    @Test
    public void loginFailureAndLogoutReachTheListeners() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // the manager is one per process and other tests register their providers first, so
        // the provider is driven directly; its results still go through the manager
        final PasswordProvider provider = new PasswordProvider();
        // The context is set by hand because the test builds the provider itself.
        provider.context = context;
        // The provider is handed to the manager before any call, so its results have a manager to
        // report to.
        AuthenticateManager.onCreate(provider);

        final Auth good = new Auth("zhang", "right");
        LoginEvent login = awaitLogin(provider, good);
        assertTrue("no LoginEvent", login != null);
        // assertSame checks that the stored object is the very instance passed in.
        assertSame(good, SecurityContextHolder.getContext().getAuthentication());

        final CountDownLatch failed = new CountDownLatch(1);
        // A one-element array lets the anonymous listener pass the message back from the worker
        // thread. countDown runs after the write, so the test thread sees the message once await
        // returns.
        final String[] message = new String[1];
        FilteredListener<LoginFailueEvent> failure = new FilteredListener<LoginFailueEvent>() {
            @Override
            protected void handleTypedEvent(LoginFailueEvent event) {
                message[0] = event.getResultMessage();
                failed.countDown();
            }
        };
        // Attached before authenticate, so the failure event cannot be sent before anyone listens.
        AuthenticateManager.get().attach(failure);
        provider.authenticate(new Auth("zhang", "wrong"));
        // Waits at most five seconds; a timeout returns false and fails the test instead of
        // hanging it.
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        assertEquals("密码错误", message[0]);
        // Detached so this listener receives no later events, in this test or in others.
        AuthenticateManager.get().detach(failure);

        final CountDownLatch loggedOut = new CountDownLatch(1);
        FilteredListener<LogoutEvent> logout = new FilteredListener<LogoutEvent>() {
            @Override
            protected void handleTypedEvent(LogoutEvent event) {
                loggedOut.countDown();
            }
        };
        AuthenticateManager.get().attach(logout);
        provider.unAuthenticate();
        assertTrue(loggedOut.await(5, TimeUnit.SECONDS));
        // Logout must clear the authentication stored by the first step.
        assertNull(SecurityContextHolder.getContext().getAuthentication());
        AuthenticateManager.get().detach(logout);
    }

    /**
     * Returns the LoginEvent, or null when none arrives within five seconds; the caller turns null
     * into a failure.
     */
    private static LoginEvent awaitLogin(final PasswordProvider provider, final Auth auth) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        final LoginEvent[] got = new LoginEvent[1];
        FilteredListener<LoginEvent> listener = new FilteredListener<LoginEvent>() {
            @Override
            protected void handleTypedEvent(LoginEvent event) {
                got[0] = event;
                latch.countDown();
            }
        };
        AuthenticateManager.get().attach(listener);
        provider.authenticate(auth);
        // The await result is not checked here; a timeout shows up as a null return.
        latch.await(5, TimeUnit.SECONDS);
        AuthenticateManager.get().detach(listener);
        return got[0];
    }
}
