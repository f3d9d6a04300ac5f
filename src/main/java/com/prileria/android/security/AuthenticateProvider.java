/*
 * Base class for one login method. Subclasses say through isAppreciate which credentials they
 * handle, implement authenticateInternal and unAuthenticateInternal, and report outcomes through
 * the protected helpers, which forward to AuthenticateManager.get(). The package-private context
 * field is set by AuthenticateManager before each authenticate or unAuthenticate call.
 */
package com.prileria.android.security;

import android.content.Context;

import calsadex.app.oldapp.security.IAuthentication;

public abstract class AuthenticateProvider {

	Context context;

	public final void authenticate(IAuthentication<?, ?> authentication) {
		// An exception thrown synchronously by authenticateInternal becomes a login failure event
		// instead of reaching the caller; failures found later must call loginFailure themselves.
		try {
			this.authenticateInternal(authentication);
		} catch (Exception e) {
			this.loginFailure(e);
		}
	}

	protected final void populateUserInfo(IAuthentication<?, ?> authentication) {
		AuthenticateManager.get().populateUserInfo(authentication);
	}

	public final void unAuthenticate() {
		unAuthenticateInternal();
	}

	protected final void unAuthenticateSuccess() {
		AuthenticateManager.get().unAuthenticated();
	}

	protected final void loginFailure(Exception e) {
		AuthenticateManager.get().loginFailure(e);
	}
	//三方登陆
	protected final void loginFailure(Exception e, String resultmsg) {
		AuthenticateManager.get().loginFailure(e, resultmsg);
	}

	/**
	 * To know who you can provide or cannot
	 * 
	 * @param authentication
	 *            unauthentication
	 * @return true if you can provide
	 */
	public abstract boolean isAppreciate(IAuthentication<?, ?> authentication);

	protected final Context getContext() {
		return this.context;
	}

	protected abstract void authenticateInternal(IAuthentication<?, ?> authentication);

	protected abstract void unAuthenticateInternal();

}
