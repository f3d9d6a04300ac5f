/*
 * Event dispatched by AuthenticateManager after populateUserInfo stores a successful
 * authentication.
 */
package calsadex.app.oldapp.security;

import calsadex.app.oldapp.events.Event;

public class LoginEvent extends Event {

	private LoginEvent() {
		super();
	}
	
	public static LoginEvent create(){
		return new LoginEvent();
	}
	
}
