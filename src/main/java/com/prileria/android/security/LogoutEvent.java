/*
 * Instances come only from the package-level create(), because the constructor is private.
 */
package com.prileria.android.security;

import calsadex.app.oldapp.events.Event;

/**
 * Sent by this package's AuthenticateManager after a logout.
 */
public class LogoutEvent extends Event {

	private LogoutEvent() {
	}

	static LogoutEvent create() {
		return new LogoutEvent();
	}
}
