/*
 * Plain mutable holder with a no-argument constructor and a getter and setter per field. Every
 * field starts null, and nothing checks or converts the values.
 */
package com.quanodex.ecdemo.ui.contact;

/**
 * One chat contact as the contact table keeps it: the IM account (contact id), the shown name, the
 * user id of the school system (sub account) and a remark.
 */
public class ECContacts {

    /**
     * The class has no equals or hashCode, so instances compare by identity.
     */
    private String contactid;
    private String nickname;
    private String subAccount;
    private String remark;

    public ECContacts() {
    }

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSubAccount() {
        return subAccount;
    }

    public void setSubAccount(String subAccount) {
        this.subAccount = subAccount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
