/*
 * Describes one promotion entry: id, name, type, value and calculation expression, all kept as
 * text, plus a settled amount as a double. Lists of these entries are what PromotionJson holds.
 */
package com.quanodex.entity;

public class PromotionVos {

	private String id;
	
	private String name;
	
	private String promotionType;
	
	private String promotionValue;

	/**
	 * calExpression is only stored; nothing here evaluates it or checks it against promotionValue.
	 */
	private String calExpression;
	
	/**
	 * A primitive double, so it reads 0.0 until setSettlePromotionAmount is called.
	 */
	private double settlePromotionAmount;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionValue(String promotionValue) {
		this.promotionValue = promotionValue;
	}

	public String getPromotionValue() {
		return promotionValue;
	}

	public void setCalExpression(String calExpression) {
		this.calExpression = calExpression;
	}

	public String getCalExpression() {
		return calExpression;
	}

	public void setSettlePromotionAmount(double settlePromotionAmount) {
		this.settlePromotionAmount = settlePromotionAmount;
	}

	public double getSettlePromotionAmount() {
		return settlePromotionAmount;
	}

}
