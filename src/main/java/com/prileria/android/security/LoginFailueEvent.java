/*
 * Failure event for a login attempt. The exception's message becomes the event message and the
 * exception becomes the cause; resultMessage is an optional error code that stays null when the
 * event is built by create(Exception).
 */
package com.prileria.android.security;

import calsadex.app.oldapp.events.EventFailed;

public class LoginFailueEvent extends EventFailed {
	private String resultMessage;
	private LoginFailueEvent(String errMessage, Throwable cause) {
		super(errMessage, cause);
	}

	public LoginFailueEvent(String message, Throwable cause, String resultMessage) {
		super(message, cause);
		this.resultMessage = resultMessage;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	/**
	 * e must not be null, since its message is read here.
	 */
	public static LoginFailueEvent create(Exception e, String resultMessage) {
		return new LoginFailueEvent(e.getMessage(), e, resultMessage);
	}

	public static LoginFailueEvent create(Exception e) {
		return new LoginFailueEvent(e.getMessage(), e);
	}

	@Override
	public Throwable getCause() {
		return super.getCause();
	}
}
