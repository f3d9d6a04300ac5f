/*
 * Failure event sent by AuthenticateManager right after LoginFailueEvent for the re-login flow. It
 * has the same message, cause and optional result message.
 */
package com.prileria.android.security;

import calsadex.app.oldapp.events.EventFailed;

public class RestartLoginFailueEvent extends EventFailed {
	private RestartLoginFailueEvent(String errMessage, Throwable cause) {
		super(errMessage, cause);
	}

	public static RestartLoginFailueEvent create(Exception e) {
		return new RestartLoginFailueEvent(e.getMessage(), e);
	}

	private String resultMessage;

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	private RestartLoginFailueEvent(String errMessage, Throwable cause, String resultMessage) {
		// Chains to the two-argument constructor so EventFailed receives message and cause;
		// create(Exception) leaves resultMessage null.
		this(errMessage, cause);
		this.resultMessage = resultMessage;
	}

	public static RestartLoginFailueEvent create(Exception e, String resultMessage) {
		return new RestartLoginFailueEvent(e.getMessage(), e, resultMessage);
	}

	@Override
	public Throwable getCause() {
		return super.getCause();
	}
}
