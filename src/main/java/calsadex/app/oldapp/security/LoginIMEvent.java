/*
 * Payload-free event whose instances come only from the static create factory.
 */
package calsadex.app.oldapp.security;

import calsadex.app.oldapp.events.Event;

public class LoginIMEvent extends Event {

	private LoginIMEvent() {
		super();
	}
	
	public static LoginIMEvent create(){
		return new LoginIMEvent();
	}
	
}
