/*
 * Failure event dispatched right after each LoginFailueEvent, with the same exception and optional
 * resultMessage. Both constructors are private, so instances come only from create.
 */
package calsadex.app.oldapp.security;

import calsadex.app.oldapp.events.EventFailed;

public class RestartLoginFailueEvent extends EventFailed {

    private String resultMessage;

    private RestartLoginFailueEvent(String errMessage, Throwable cause) {
        super(errMessage, cause);
    }
    
    public static RestartLoginFailueEvent create(Exception ex) {
        return new RestartLoginFailueEvent(ex.getMessage(), ex);
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Chains to the two-argument constructor, then sets resultMessage, which setResultMessage can
     * still replace later.
     */
    private RestartLoginFailueEvent(String errMessage, Throwable cause, String resultMessage) {
        this(errMessage, cause);
        this.resultMessage = resultMessage;
    }

    public static RestartLoginFailueEvent create(Exception ex, String resultmessage) {
        return new RestartLoginFailueEvent(ex.getMessage(), ex, resultmessage);
    }

    @Override
    public Throwable getCause() {
        return super.getCause();
    }

}
