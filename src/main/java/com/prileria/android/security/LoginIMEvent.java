/*
 * Event with no data; it can only be built through create().
 */
package com.prileria.android.security;

import calsadex.app.oldapp.events.Event;

public class LoginIMEvent extends Event {
	private LoginIMEvent() {
	}

	public static LoginIMEvent create() {
		return new LoginIMEvent();
	}
}
