/*
 * Holds the count of unread messages, the OA and HRMS unhandled counts, and a total, each with a
 * plain getter and setter.
 */
package com.quanodex.entity;

/**
 * 消息数量
 */
public class MessageCount {
	
	private int unreadCount;
	
	private int oaUnhandledCount;
	
	private int hrmsUnhandledCount;
	
	/**
	 * Stored on its own; the setters never compute it from the other three counts.
	 */
	private int total;

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public int getOaUnhandledCount() {
		return oaUnhandledCount;
	}

	public void setOaUnhandledCount(int oaUnhandledCount) {
		this.oaUnhandledCount = oaUnhandledCount;
	}

	public int getHrmsUnhandledCount() {
		return hrmsUnhandledCount;
	}

	public void setHrmsUnhandledCount(int hrmsUnhandledCount) {
		this.hrmsUnhandledCount = hrmsUnhandledCount;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
