/*
 * Event dispatched by AuthenticateManager.unAuthenticated. create is visible only within this
 * package.
 */
package calsadex.app.oldapp.security;

import calsadex.app.oldapp.events.Event;

public class LogoutEvent extends Event {

	private LogoutEvent() {
		super();
	}

	static LogoutEvent create() {
		return new LogoutEvent();
	}

}
