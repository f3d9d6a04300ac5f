/*
 * Response wrapper carrying a numeric result code, a message string and a list of UserInfo
 * records.
 */
package com.quanodex.entity;

import java.util.List;

public class UserBaseBean {
	public int resultCode;
	public String resultMessage;
	public List<UserInfo> data;
}
