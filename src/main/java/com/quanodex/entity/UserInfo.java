/*
 * Plain public-field record of four user strings with no logic.
 */
package com.quanodex.entity;

public class UserInfo {
	public String employeeNo;
	public String userId;
	public String username;
	public String orgInfo;
}
