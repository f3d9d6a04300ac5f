/*
 * Holds one product line of a contract as amounts, quantities and display names, read and written
 * through plain accessors. The one method with logic, getPromotionJsonEntity, turns the stored
 * promotionJson text into a PromotionJson object using the Gson instance from GsonFactory. Money
 * and quantities are BigDecimal, so no float rounding enters them here. No field is derived from
 * another inside the class: totalAmount, realAmount, paidAmount and promotionAmount are each set
 * on their own.
 */
package com.quanodex.entity;

import java.math.BigDecimal;

import calsadex.app.utils.jsonclient.GsonFactory;

public class ContractProductVos {
    private BigDecimal price;
    private String productionName;
    private String productType;
    private BigDecimal quantity;
    private BigDecimal dealDiscount;
    private BigDecimal paidAmount;
    private String statusName;
    private String paidStatusName;

    private BigDecimal promotionAmount;
    /**
     * Raw promotion JSON kept as text; getPromotionJsonEntity parses it on demand.
     */
    private String promotionJson;

    private BigDecimal realAmount;//		子的实际金额

    private BigDecimal totalAmount;

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setProductionName(String productionName) {
        this.productionName = productionName;
    }

    public String getProductionName() {
        return productionName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setDealDiscount(BigDecimal dealDiscount) {
        this.dealDiscount = dealDiscount;
    }

    public BigDecimal getDealDiscount() {
        return dealDiscount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setPaidStatusName(String paidStatusName) {
        this.paidStatusName = paidStatusName;
    }

    public String getPaidStatusName() {
        return paidStatusName;
    }

    public void setPromotionJson(String promotionJson) {
        this.promotionJson = promotionJson;
    }

    public String getPromotionJson() {
        return promotionJson;
    }

    public void setPromotionAmount(BigDecimal promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public BigDecimal getPromotionAmount() {
        return promotionAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        this.realAmount = realAmount;
    }

    public BigDecimal getRealAmount() {
        return realAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * Parses on every call with no caching, so a change to promotionJson is seen at once. The
     * regex \\\\ matches one literal backslash and replaceAll drops every one of them, so escaped
     * text such as {\"type\":\"a\"} becomes {"type":"a"} before Gson reads it. A backslash that
     * belongs inside a value is dropped as well.
     */
    public PromotionJson getPromotionJsonEntity() {
        return GsonFactory.SingleTon.create().fromJson(promotionJson.replaceAll("\\\\",""),PromotionJson.class);
    }
}
