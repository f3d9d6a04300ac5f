/*
 * Base of the answers that report a numeric result code and a message; isSuccess and isOk both
 * compare that code with RESULT_CODE_SUCCESS, and subclasses add the payload fields.
 */
package calsadex.app.base.entity.base;

import java.io.Serializable;

/**
 * The envelope of the eduboss answers: {"resultCode": 0, "resultMessage": "..."}, with the
 * payload's fields beside them in the subclasses. resultCode 0 means success.
 */
public class EduCommResponse implements Serializable, Cloneable {

    public static final int RESULT_CODE_SUCCESS = 0;

    /**
     * Defaults to 0, so an instance whose code was never set counts as a success.
     */
    private int resultCode;
    private String resultMessage;

    public EduCommResponse() {
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public boolean isSuccess() {
        return resultCode == RESULT_CODE_SUCCESS;
    }

    /** Same as {@link #isSuccess()}: the canteen and OA callers ask it this way. */
    public boolean isOk() {
        return isSuccess();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so a subclass's payload object or list is shared with
        // the original, not copied.
        return super.clone();
    }
}
