/*
 * Adapts one finance statistics row to the two report row interfaces, exposing paid total,
 * new-sign total and renewal total both as decimals and as text, plus a completion percentage
 * against a target. Only the first five columns are visible; items 7 to 11 return empty text. The
 * level string picks which composite "id_name" field to split: "GROUNP" uses brenchId, "BRENCH"
 * uses campusId and "CAMPUS" uses userId. The same level chooses the sort string in getRank. The
 * decimal fields start at 0.0, so the toString-based getters print "0.0" rather than throwing when
 * a value was never set.
 */
package com.quanodex.xinghuo.manager.entity;

import android.view.View;

import com.quanodex.xinghuo.manager.frg.report.ReportLeftI;
import com.quanodex.xinghuo.manager.frg.report.ReportRightI;

import java.math.BigDecimal;

/**
 * 财务统计
 */

public class FinanceAnalyzeEntity implements ReportLeftI,ReportRightI {
    /**
     * Returns true for every row of this type, so it always asks to skip the second report level.
     */
    @Override
    public boolean isSkipSecondReport() {
        return true;
    }

    /**
     * Holds an "id_name" value read at the "CAMPUS" level: getCampusId returns the part before the
     * first underscore and getCompanyName the second part. brenchId and campusId work the same way
     * for "GROUNP" and "BRENCH".
     */
    private String userId;
    private String groupId;
    //实付总额
    private BigDecimal countPaidTotalAmount = new BigDecimal("0.0");
    //退费
    private BigDecimal return_fee = new BigDecimal("0.0");
    //brenchId
    private String brenchId;
    //新保新签总额
    private BigDecimal countPaidCashAmount_new = new BigDecimal("0.0");
    //续费总额
    private BigDecimal countPaidCashAmount_re = new BigDecimal("0.0");

    private String CAMPUS_SORT;
    private String BRANCH_SORT;
    /**
     * Rank for the "CAMPUS" level, returned by getRank; BRANCH_SORT and CAMPUS_SORT serve "GROUNP"
     * and "BRENCH".
     */
    private String USER_SORT;
    //目标值
    private BigDecimal target_value = new BigDecimal("0.0");

    //campusId
    private String campusId;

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
    /**
     * Items 1, 3 and 4 expose the same decimal objects held in the fields, behind the text of
     * getItem1, getItem3 and getItem4.
     */
    @Override
    public BigDecimal getItem1BigDecimal() {
        return countPaidTotalAmount;
    }

    @Override
    public BigDecimal getItem3BigDecimal() {
        return countPaidCashAmount_new;
    }

    @Override
    public BigDecimal getItem4BigDecimal() {
        return countPaidCashAmount_re;
    }

    @Override
    public String getItem1() {
        return countPaidTotalAmount.toString();
    }

    /**
     * Completion rate is total × 100 ÷ target, rounded half-up to two decimals and suffixed with
     * "%". For a total of 1500 and a target of 6000 this gives 150000 ÷ 6000 = "25.00%". With the
     * default target of 0.0 the division throws ArithmeticException, and a null field throws
     * NullPointerException. Both are caught and leave "-".
     */
    @Override
    public String getItem2() {
        String ret = "-";
        try {
            ret = countPaidTotalAmount.multiply(new BigDecimal(100)).divide(target_value, 2, BigDecimal.ROUND_HALF_UP).toString() + "%";
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public String getItem3() {
        return countPaidCashAmount_new.toString();
    }

    @Override
    public String getItem4() {
        return countPaidCashAmount_re.toString();
    }

    /**
     * Items 5 and 6 both render the refund amount; item 6's visibility getter returns GONE.
     */
    @Override
    public String getItem5() {
        return return_fee.toString();
    }

    @Override
    public String getItem6() {
        return return_fee.toString();
    }

    /**
     * Items 7 to 11 carry no data in this report and return empty strings; their visibility
     * getters return GONE.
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
     * Returns the second underscore-separated segment of the level's composite field. A null dept,
     * a null field or a value without an underscore throws inside the try and yields "-".
     */
    @Override
    public String getCompanyName(String dept) {
        // an unknown level is returned as given
        String ret = dept;
        try {
            if (dept.equals("GROUNP")) {
                ret = brenchId.split("_")[1];
            } else if (dept.equals("BRENCH")) {
                ret = campusId.split("_")[1];
            } else if (dept.equals("CAMPUS")) {
                ret = userId.split("_")[1];
            }
        } catch (Exception e) {
            ret = "-";
        }
        return ret;

    }
    /**
     * Items 1 to 5 return VISIBLE and items 6 to 11 return GONE.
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


    /**
     * Maps the three levels to BRANCH_SORT, CAMPUS_SORT and USER_SORT. Unlike getCompanyName, an
     * unrecognised level gives "-" rather than the level itself, and a null dept also ends at "-".
     * A matched level whose sort was never set returns null.
     */
    @Override
    public String getRank(String dept) {
        String ret = "-";
        try {
            if (dept.equals("GROUNP")) {
                ret = BRANCH_SORT;
            } else if (dept.equals("BRENCH")) {
                ret = CAMPUS_SORT;
            } else if (dept.equals("CAMPUS")) {
                ret = USER_SORT;
            }
        } catch (Exception e) {
        }
        return ret;

    }

    public String getUSER_SORT() {
        return USER_SORT;
    }

    public void setUSER_SORT(String USER_SORT) {
        this.USER_SORT = USER_SORT;
    }

    /**
     * Returns the id before the first underscore of the level's field, so "7_teamA" at level
     * "CAMPUS" gives "7". Unknown levels, a null dept and null fields all yield an empty string.
     */
    @Override
    public String getCampusId(String dept) {
        String ret = "";
        try {
            if (dept.equals("GROUNP")) {
                //分校ID
                String branchId = brenchId.split("_")[0];
                ret = branchId;
            } else if (dept.equals("BRENCH")) {
                //校区ID
                String campusId = this.campusId.split("_")[0];
                ret = campusId;
            } else if (dept.equals("CAMPUS")) {
                //员工ID
                String userId = this.userId.split("_")[0];
                ret = userId;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }
}
