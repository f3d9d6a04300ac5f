/*
 * Carries a phone number, a code and a new password as public fields.
 */
package com.quanodex.entity;

public class NewPasswordBean {
    public String phone,code,password;
}
