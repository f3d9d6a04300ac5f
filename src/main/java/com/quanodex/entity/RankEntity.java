/*
 * Holds one ranking row as plain string fields, set and read through setters and getters. getIsMe
 * is the only getter that computes a value. When isMe is blank, it compares this row's userId with
 * the id of the user returned by AppHelper.getIUser() and returns "1" or "0" instead of the stored
 * text.
 */
package com.quanodex.entity;

import com.quanodex.xinghuo.manager.utils.AppHelper;

import calsadex.app.utils.StringUtils;

public class RankEntity {
	private String userId;
	private String orgName;
	private String orgId;
	private String amount;
	private String natureAmount;
	private String userName;
	private String isMe;
	private String randId;
	private String balance;
	private String upDown;
	private String onlineAmount;
	private String lineAmount;
	private String natureBalance;


	public String getOnlineAmount() {
		return onlineAmount;
	}

	public void setOnlineAmount(String onlineAmount) {
		this.onlineAmount = onlineAmount;
	}

	public String getLineAmount() {
		return lineAmount;
	}

	public void setLineAmount(String lineAmount) {
		this.lineAmount = lineAmount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setNatureAmount(String natureAmount) {
		this.natureAmount = natureAmount;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setIsMe(String isMe) {
		this.isMe = isMe;
	}

	public void setRandId(String randId) {
		this.randId = randId;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setUpDown(String upDown) {
		this.upDown = upDown;
	}

	public String getUserId() {
		return userId;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getAmount() {
		return amount;
	}

	public String getNatureAmount() {
		return natureAmount;
	}

	public String getUserName() {
		return userName;
	}

	public String getIsMe() {
		// A blank isMe is worked out again on every call and never stored. For example, userId
		// "42" against a current user id of "42" gives "1", and any other pairing gives "0".
		// Because of this, the user from AppHelper.getIUser() must be available whenever isMe is
		// left blank.
		if (StringUtils.isBlank(isMe)){
			return StringUtils.isEquals(userId,  AppHelper.getIUser().getUserId()) ? "1" : "0";
		}
		return isMe;
	}

	public String getRandId() {
		return randId;
	}

	public String getBalance() {
		return balance;
	}

	public String getUpDown() {
		return upDown;
	}

	public String getNatureBalance() {
		return natureBalance;
	}

	public void setNatureBalance(String natureBalance) {
		this.natureBalance = natureBalance;
	}
}
