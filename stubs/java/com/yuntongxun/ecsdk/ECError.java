// Stand-in for the Yuntongxun IM SDK's result (com.yuntongxun.ecsdk.ECError), a vendor SDK that no
// registry serves. errorCode 200 is success.
package com.yuntongxun.ecsdk;

public class ECError {

    public static final int OK = 200;
    /** The group does not exist or the account is not in it. */
    public static final int GROUP_NOT_FOUND = 404;
    /** The account may not do this to the group (not its owner, not a member). */
    public static final int FORBIDDEN = 403;
    /** A request without the data it needs. */
    public static final int BAD_REQUEST = 400;

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
