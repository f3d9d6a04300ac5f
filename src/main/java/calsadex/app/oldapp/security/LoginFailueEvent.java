/*
 * Failure event dispatched on login errors. It carries the exception message and cause, plus an
 * optional resultMessage.
 */
package calsadex.app.oldapp.security;

import calsadex.app.oldapp.events.EventFailed;

public class LoginFailueEvent extends EventFailed {

	private LoginFailueEvent(String errMessage, Throwable cause) {
		super(errMessage, cause);
	}
        
        /**
         * Public, unlike the two-argument constructor. When create(Exception) is used instead,
         * resultMessage stays null.
         */
        public LoginFailueEvent(String errMessage, Throwable cause,String resultMsg) {
		super(errMessage, cause);
                this.resultMessage = resultMsg;
	}
        private String resultMessage;

        public String getResultMessage() {
            return resultMessage;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }
        
	public static LoginFailueEvent create(Exception ex,String resultmessage){
		// ex must be non-null; its message, which may be null, becomes the event message.
		return new LoginFailueEvent(ex.getMessage(), ex,resultmessage);
	}
        
        public static LoginFailueEvent create(Exception ex){
		return new LoginFailueEvent(ex.getMessage(), ex);
	}

    @Override
    public Throwable getCause() {
        return super.getCause();
    }
}
