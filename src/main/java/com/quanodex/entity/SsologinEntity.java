/*
 * Carries four strings for a single sign-on login: corp code, login name, a sign and a timestamp,
 * each stored and returned as given.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class SsologinEntity implements Serializable {

    private String corpCode;
    private String loginName;
    /**
     * The sign is held as received; nothing here computes it or checks it against the other
     * fields.
     */
    private String sign;
    /**
     * A string, so its format and unit are whatever the source supplies.
     */
    private String timestamp;

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
