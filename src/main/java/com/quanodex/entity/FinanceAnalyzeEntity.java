/*
 * Holds one report row of paid amounts at a branch, campus or user level and renders it through
 * the ReportLeftI and ReportRightI getters. A type string picks the level: "GROUNP" reads brenchId
 * and BRANCH_SORT, "BRENCH" reads campusId and CAMPUS_SORT, and "CAMPUS" reads userId and
 * USER_SORT. Each id holds an identifier and a display name joined by an underscore, and the id
 * and name getters split them apart. The item getters turn the amounts into the row's text cells.
 * The matching visibility getters show items 1 to 5 and hide items 6 to 11.
 */
package com.quanodex.entity;

import android.view.View;

import com.quanodex.entity.entityhelper.ReportLeftI;
import com.quanodex.entity.entityhelper.ReportRightI;

import java.math.BigDecimal;

public class FinanceAnalyzeEntity implements ReportLeftI, ReportRightI {
    /**
     * Each id is read as "<id>_<name>": getCampusId takes the part before the first underscore and
     * getCompanyName the part after it, so an id with no underscore yields no name.
     */
    private String userId;
    private String groupId;
    private String brenchId;
    private String campusId;

    /**
     * Every amount starts as 0.0 with scale 1, so a row that was never filled prints "0.0" in its
     * text cells.
     */
    private BigDecimal countPaidTotalAmount = new BigDecimal("0.0");// 总计
    private BigDecimal return_fee = new BigDecimal("0.0");// 退费
    private BigDecimal countPaidCashAmount_new = new BigDecimal("0.0");// 新学费
    private BigDecimal countPaidCashAmount_re = new BigDecimal("0.0");// 续学费

    /**
     * getRank returns these rank strings unchanged for the matching level; they start null.
     */
    private String BRANCH_SORT;
    private String CAMPUS_SORT;
    private String USER_SORT;

    /**
     * Divisor of the percentage in getItem2; its 0.0 default makes that cell "-" until a target is
     * set.
     */
    private BigDecimal target_value = new BigDecimal("0.0");// 目标

    public BigDecimal getLineAmount() {
        return lineAmount;
    }

    public void setLineAmount(BigDecimal lineAmount) {
        this.lineAmount = lineAmount;
    }

    public BigDecimal getOnlineAmount() {
        return onlineAmount;
    }

    public void setOnlineAmount(BigDecimal onlineAmount) {
        this.onlineAmount = onlineAmount;
    }

    /**
     * Offline and online parts, shown in brackets after the total in getItem1; nothing here checks
     * that they add up to countPaidTotalAmount.
     */
    private BigDecimal lineAmount =new BigDecimal("0.0");

    private BigDecimal onlineAmount =new BigDecimal("0.0");



    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public BigDecimal getCountPaidTotalAmount() {
        return countPaidTotalAmount;
    }

    public void setCountPaidTotalAmount(BigDecimal countPaidTotalAmount) {
        this.countPaidTotalAmount = countPaidTotalAmount;
    }

    public BigDecimal getReturn_fee() {
        return return_fee;
    }

    public void setReturn_fee(BigDecimal return_fee) {
        this.return_fee = return_fee;
    }

    public String getBrenchId() {
        return brenchId;
    }

    public void setBrenchId(String brenchId) {
        this.brenchId = brenchId;
    }

    public BigDecimal getCountPaidCashAmount_new() {
        return countPaidCashAmount_new;
    }

    public void setCountPaidCashAmount_new(BigDecimal countPaidCashAmount_new) {
        this.countPaidCashAmount_new = countPaidCashAmount_new;
    }



    public String getCAMPUS_SORT() {
        return CAMPUS_SORT;
    }

    public void setCAMPUS_SORT(String CAMPUS_SORT) {
        this.CAMPUS_SORT = CAMPUS_SORT;
    }

    public String getBRANCH_SORT() {
        return BRANCH_SORT;
    }

    public void setBRANCH_SORT(String BRANCH_SORT) {
        this.BRANCH_SORT = BRANCH_SORT;
    }

    public BigDecimal getCountPaidCashAmount_re() {


        return countPaidCashAmount_re;
    }

    public void setCountPaidCashAmount_re(BigDecimal countPaidCashAmount_re) {
        this.countPaidCashAmount_re = countPaidCashAmount_re;
    }

    public BigDecimal getTarget_value() {
        return target_value;
    }

    public void setTarget_value(BigDecimal target_value) {
        this.target_value = target_value;
    }



    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }


    @Override
    public boolean isSkipSecondReport() {
        return true;
    }


    @Override
    public String getRank(String type) {
        // A null type throws inside the try and comes back as "-", the same result as an unknown
        // level.
        try {
            if (type.equals("GROUNP")) {
                return BRANCH_SORT;
            } else if (type.equals("BRENCH")) {
                return CAMPUS_SORT;
            } else if (type.equals("CAMPUS")) {
                return USER_SORT;
            } else {
                return "-";
            }
        } catch (Exception e) {
            return "-";
        }
    }

    @Override
    public String getCampusId(String type) {
        // Takes the part before the first underscore; for example brenchId "12_North" with
        // "GROUNP" gives "12". A null type or id lands in the catch and gives "", which is also
        // what an unknown level returns.
        try {
            if (type.equals("GROUNP")) {

                return brenchId.split("_")[0];

            } else if (type.equals("BRENCH")) {

                return campusId.split("_")[0];

            } else if (type.equals("CAMPUS")) {
                return userId.split("_")[0];
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getCompanyName(String type) {
        // Takes the second underscore-separated part, so "12_North" gives "North". With no
        // underscore, index 1 is out of bounds and the catch returns "-". An unknown level returns
        // the type string itself.
        try {
            if (type.equals("GROUNP")) {
                return brenchId.split("_")[1];
            } else if (type.equals("BRENCH")) {
                return campusId.split("_")[1];
            } else if (type.equals("CAMPUS")) {
                return userId.split("_")[1];
            } else {
                return type;
            }
        } catch (Exception e) {
            return "-";
        }
    }


    @Override
    public String getItem1() {
        // For example, total 300.0 with offline 100.0 and online 200.0 gives
        // "300.0(线下100.0/线上200.0)".
        return countPaidTotalAmount.toString()+"(线下"+lineAmount.toString()+"/线上"+onlineAmount.toString()+")";
    }


    @Override
    public BigDecimal getItem1BigDecimal() {
        return countPaidTotalAmount;
    }

    @Override
    public String getItem2() {
        try {
            // Total as a percentage of target_value, with two decimals rounded half up: 150.0
            // against 400 gives 15000.0 / 400 = "37.50%". A zero target makes divide throw
            // ArithmeticException, which is caught and shown as "-".
            BigDecimal bigDecimal = countPaidTotalAmount.multiply(new BigDecimal(100)).divide(target_value, 2,BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toString() + "%";
        } catch (Exception e) {
            return "-";
        }
    }


    @Override
    public String getItem3() {
        return countPaidCashAmount_new.toString();
    }

    @Override
    public BigDecimal getItem3BigDecimal() {
        return countPaidCashAmount_new;
    }

    @Override
    public String getItem4() {
        return countPaidCashAmount_re.toString();
    }

    @Override
    public BigDecimal getItem4BigDecimal() {
        return countPaidCashAmount_re;
    }

    @Override
    public String getItem5() {
        return return_fee.toString();
    }

    /**
     * Repeats item 5's refund value, but getItem6Visibility hides it.
     */
    @Override
    public String getItem6() {
        return return_fee.toString();
    }

    /**
     * Items 7 to 11 carry no data, and their visibility getters hide all of them.
     */
    @Override
    public String getItem7() {
        return "";
    }

    @Override
    public String getItem8() {
        return "";
    }

    @Override
    public String getItem9() {
        return "";
    }

    @Override
    public String getItem10() {
        return "";
    }

    @Override
    public String getItem11() {
        return "";
    }

    /**
     * Visibility values are android.view.View constants: items 1 to 5 return VISIBLE and items 6
     * to 11 return GONE, so the hidden cells take no layout space.
     */
    @Override
    public int getItem1Visibility() {
        return View.VISIBLE;
    }

    @Override
    public int getItem2Visibility() {
        return View.VISIBLE;
    }

    @Override
    public int getItem3Visibility() {
        return View.VISIBLE;
    }

    @Override
    public int getItem4Visibility() {
        return View.VISIBLE;
    }

    @Override
    public int getItem5Visibility() {
        return View.VISIBLE;
    }

    @Override
    public int getItem6Visibility() {
        return View.GONE;
    }

    @Override
    public int getItem7Visibility() {
        return View.GONE;
    }

    @Override
    public int getItem8Visibility() {
        return View.GONE;
    }

    @Override
    public int getItem9Visibility() {
        return View.GONE;
    }

    @Override
    public int getItem10Visibility() {
        return View.GONE;
    }

    @Override
    public int getItem11Visibility() {
        return View.GONE;
    }

    public String getUSER_SORT() {
        return USER_SORT;
    }

    public void setUSER_SORT(String USER_SORT) {
        this.USER_SORT = USER_SORT;
    }
}
