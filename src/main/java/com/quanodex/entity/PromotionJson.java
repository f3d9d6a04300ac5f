/*
 * Holds a promotion result: the promotion, real-pay and total amounts as doubles, plus a list of
 * PromotionVos entries. The three amounts are set separately and none is computed from the others
 * here. They read 0.0 until set, and the list stays null until setPromotionVos is called.
 */
package com.quanodex.entity;

import java.util.List;

public class PromotionJson {

	private double promotionAmount;
	
	private double realPayAmount;
	
	private double totalAmount;

	private List<PromotionVos> promotionVos;

	public void setPromotionAmount(double promotionAmount) {
		this.promotionAmount = promotionAmount;
	}

	public double getPromotionAmount() {
		return promotionAmount;
	}

	public void setRealPayAmount(double realPayAmount) {
		this.realPayAmount = realPayAmount;
	}

	public double getRealPayAmount() {
		return realPayAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setPromotionVos(List<PromotionVos> promotionVos) {
		this.promotionVos = promotionVos;
	}

	public List<PromotionVos> getPromotionVos() {
		return promotionVos;
	}
}
