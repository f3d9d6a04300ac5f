/*
 * Runtime exception with two messages: dlgMessage for the progress view's error display, and the
 * exception message for the log, with an optional cause.
 */
package calsadex.app.oldapp.runtime;

public class ProgressErrorException extends RuntimeException {

	private static final long serialVersionUID = 8031253455509079663L;
	private String dlgMessage;

	public ProgressErrorException(String errMsg, String log, Throwable t) {
		super(log, t);
		dlgMessage = errMsg;
	}

	public ProgressErrorException(String errMsg, String log) {
		super(log);
		dlgMessage = errMsg;
	}

	public String getDlgMessage() {
		return dlgMessage;
	}

}
