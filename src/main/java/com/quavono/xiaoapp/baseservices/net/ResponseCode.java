/*
 * Names the user-centre result codes the app checks, each holding its code as a string.
 */
package com.quavono.xiaoapp.baseservices.net;

/**
 * Result codes of the user centre.
 */
public enum ResponseCode {
    SUCCESS("0"),
    /** The token is unknown or expired: log in again. */
    TOKEN_INVALID("43001");

    private final String code;

    ResponseCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
