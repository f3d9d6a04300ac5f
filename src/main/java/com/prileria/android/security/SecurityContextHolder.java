/*
 * Holds the current authentication, reached through getContext. AuthenticateManager writes the
 * package-private field on login and clears it on logout; isAuthenticated only tests it for null.
 */
package com.prileria.android.security;

import calsadex.app.oldapp.security.IAuthentication;

/**
 * a security agent
 * 
 */
public class SecurityContextHolder {

	IAuthentication<?, ?> authentication;

	public static SecurityContextHolder getContext() {
		return SecurityContextHolderSingleton.INSTANCE.getInstance();
	}

	public boolean isAuthenticated() {
		return authentication != null;
	}

	/**
	 * Clears the stored authentication, like a logout but with no event dispatched.
	 */
	public void Authenticated() {
		authentication = null;
	}

	@SuppressWarnings("unchecked")
	public <L, U> IAuthentication<L, U> getAuthentication() {
		return (IAuthentication<L, U>) authentication;
	}

}
