/*
 * Central coordinator for login and logout. onCreate registers providers on the enum-held shared
 * instance. authenticate gives a credential to the first provider that accepts it and remembers
 * that provider for logout. Providers report back through populateUserInfo, loginFailure or
 * unAuthenticated. These update the shared SecurityContextHolder authentication and dispatch
 * login, failure or logout events to the attached listeners.
 */
package calsadex.app.oldapp.security;

import android.content.Context;

import com.xiao.framework.log.KLog;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.oldapp.events.Listener;
import calsadex.app.oldapp.events.ListenerContext;

public class AuthenticateManager {
	private static final String TAG = "AuthenticateManager";
	private List<AuthenticateProvider> providers;
	private AuthenticateProvider curProvider;
	private ListenerContext listeners = new ListenerContext();

	/**
	 * Each call appends to the existing list, so repeated calls register duplicates. A null or
	 * empty argument leaves the list unchanged.
	 */
	public static AuthenticateManager onCreate(AuthenticateProvider... providers) {
		if (providers != null && providers.length > 0) {
			for (AuthenticateProvider provider : providers) {
				AuthenticateManagerSingleTon.INSTANCE.manager
						.registProvider(provider);
			}
		}
		return AuthenticateManagerSingleTon.INSTANCE.manager;
	}

	public static AuthenticateManager get() {
		// providers stays null until a provider is registered, so onCreate with no arguments still
		// leaves get throwing.
		if (AuthenticateManagerSingleTon.INSTANCE.manager.providers == null) {
			throw new IllegalStateException(
					"you must init AuthenticateManager with context before you can use it.");
		}
		return AuthenticateManagerSingleTon.INSTANCE.manager;
	}

	AuthenticateManager() {
	}

	private void registProvider(AuthenticateProvider provider) {
		if (providers == null) {
			providers = new ArrayList<AuthenticateProvider>();
		}
		providers.add(provider);
	}

	public final void loginFailure(Exception ex) {
		KLog.e(TAG, "authenticate fail " + ex.getMessage(), false);
		// Each failure dispatches two events built from the same exception: a LoginFailueEvent,
		// then a RestartLoginFailueEvent.
		listeners.dispatch(LoginFailueEvent.create(ex));
		listeners.dispatch(RestartLoginFailueEvent.create(ex));
	}
        
        public final void loginFailure(Exception ex,String resultMsg) {
		KLog.e(TAG, "authenticate fail " + ex.getMessage() + "  resultMsg:" + resultMsg, false);
		listeners.dispatch(LoginFailueEvent.create(ex,resultMsg));
		listeners.dispatch(RestartLoginFailueEvent.create(ex,resultMsg));
	}

	public final void authenticate(IAuthentication<?, ?> authentication, Context context) {
		// Requires a prior registration, since providers is otherwise null. The context is set
		// before authenticate so the provider can read it. If no provider accepts, nothing happens
		// and curProvider keeps its old value.
		for (AuthenticateProvider provider : providers) {
			if (provider.isAppreciate(authentication)) {
				provider.context = context;
				provider.authenticate(authentication);
				curProvider = provider;
				break;
			}
		}
	}

	public final void populateUserInfo(final IAuthentication<?, ?> authentiction) {
		SecurityContextHolder.getContext().authentication = authentiction;
		listeners.dispatch(LoginEvent.create());
		listeners.dispatch(RestartLoginEvent.create());
	}

	public final void unAuthenticate(Context context) {
		// With no provider recorded since the last logout, logout is a no-op.
		if (curProvider == null) {
			return;
		}
		curProvider.context = context;
		curProvider.unAuthenticate();
	}

	public final boolean attach(Listener listener) {
		return listeners.attach(listener);
	}

	public final boolean detach(Listener listener) {
		return listeners.detach(listener);
	}

	public void unAuthenticated() {
		curProvider = null;
		SecurityContextHolder.getContext().authentication = null;
		listeners.dispatch(LogoutEvent.create());
	}

}
