/*
 * Runs login and logout through one shared manager held by AuthenticateManagerSingleTon. onCreate
 * registers providers. authenticate hands the credentials and the caller's Context to the first
 * registered provider whose isAppreciate accepts them, and remembers that provider as the current
 * one. Providers report back through populateUserInfo, loginFailure and unAuthenticated, which
 * update SecurityContextHolder and dispatch events to attached listeners. get throws until a
 * provider has been registered, so onCreate with at least one provider must run first.
 */
package com.prileria.android.security;

import android.content.Context;
import android.util.Log;

import calsadex.app.oldapp.security.IAuthentication;
import calsadex.app.oldapp.security.LoginEvent;
import calsadex.app.oldapp.security.RestartLoginEvent;

import calsadex.app.oldapp.events.Listener;
import calsadex.app.oldapp.events.ListenerContext;

import java.util.ArrayList;
import java.util.List;

public class AuthenticateManager {

	private final static String TAG = AuthenticateManager.class.getSimpleName();

	private List<AuthenticateProvider> providers;
	private AuthenticateProvider curProvider;
	private ListenerContext listeners = new ListenerContext();

	/**
	 * Each call appends to the same shared list, so registering a provider twice adds it twice; a
	 * null or empty argument leaves the list as it was.
	 */
	public static AuthenticateManager onCreate(AuthenticateProvider... providerClass) {
		if (null != providerClass && providerClass.length > 0) {
			for (AuthenticateProvider provider : providerClass) {
				AuthenticateManagerSingleTon.INSTANCE.manager.registProvider(provider);
			}
		}
		return AuthenticateManagerSingleTon.INSTANCE.manager;
	}

	public static AuthenticateManager get() {
		// providers is created only inside registProvider, so this really tests whether any
		// provider was registered; onCreate() with no arguments does not pass it.
		if (null == AuthenticateManagerSingleTon.INSTANCE.manager.providers) {
			throw new IllegalStateException("you must init AuthenticateManager with context before you can use it.");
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

	public final void loginFailure(Exception e) {
		Log.e(TAG, "authenticate faiulre " + e.getMessage());
		// LoginFailueEvent is dispatched before RestartLoginFailueEvent, so listeners for the
		// normal and the re-login flow both hear of the failure.
		listeners.dispatch(LoginFailueEvent.create(e));
		listeners.dispatch(RestartLoginFailueEvent.create(e));
	}

	/**
	 * 三方登陆错误信息回调
	 * @param e
	 * @param resultmsg 错误码
	 */
	public final void loginFailure(Exception e, String resultmsg) {
		Log.e(TAG, "authenticate faiulre " + e.getMessage());
		listeners.dispatch(LoginFailueEvent.create(e, resultmsg));
		listeners.dispatch(RestartLoginFailueEvent.create(e, resultmsg));
	}

	public final void authenticate(IAuthentication<?, ?> authentication, Context authContext) {
		// Providers are tried in registration order and the first accepting one wins. If none
		// accepts, nothing happens and curProvider keeps its earlier value. Requires a prior
		// onCreate with providers, as the list is null until then.
		for (AuthenticateProvider p : providers) {
			if (p.isAppreciate(authentication)) {
				// The context is set before authenticate so that authenticateInternal can read it
				// through getContext.
				p.context = authContext;
				p.authenticate(authentication);
				curProvider = p;
				break;
			}
		}
	}

	public final void populateUserInfo(IAuthentication<?, ?> authentication) {
		// The authentication is stored before LoginEvent goes out, so listeners already see
		// isAuthenticated() return true.
		SecurityContextHolder.getContext().authentication = authentication;
		listeners.dispatch(LoginEvent.create());

		// 用于重新登陆
		listeners.dispatch(RestartLoginEvent.create());
	}

	public final void unAuthenticate(Context context) {
		// Logout goes only to the provider that last accepted credentials; with none, nothing is
		// called and no LogoutEvent is sent.
		if (curProvider != null) {
			curProvider.context = context;
			curProvider.unAuthenticate();
		}
	}

	public final boolean attach(Listener listener) {
		return listeners.attach(listener);
	}

	public final boolean detach(Listener listener) {
		return listeners.detach(listener);
	}

	public void unAuthenticated() {
		// Reached through a provider's unAuthenticateSuccess; both the provider and the stored
		// authentication are cleared before LogoutEvent, so listeners see the logged-out state.
		curProvider = null;
		SecurityContextHolder.getContext().authentication = null;
		listeners.dispatch(LogoutEvent.create());
	}
	
}
