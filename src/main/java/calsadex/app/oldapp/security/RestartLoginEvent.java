/*
 * Event dispatched right after LoginEvent each time populateUserInfo records a successful login.
 */
package calsadex.app.oldapp.security;

import calsadex.app.oldapp.events.Event;

public class RestartLoginEvent extends Event {

	private RestartLoginEvent() {
		super();
	}
	
	public static RestartLoginEvent create(){
		return new RestartLoginEvent();
	}
	
}
