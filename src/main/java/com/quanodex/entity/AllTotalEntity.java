/*
 * Holds one row of a totals report and serves it to a two-sided report view through ReportLeftI
 * and ReportRightI. The left side chooses the rank, name and id from either the branch or the
 * campus fields, based on whether the style argument is "GROUNP" or "BRENCH". The right side turns
 * the BigDecimal totals into six visible item strings. Items 7 to 11 are empty and hidden with
 * View.GONE. An instance initializer sets every numeric field to zero, so the item strings can be
 * built before any setter runs.
 */
package com.quanodex.entity;

import android.view.View;

import com.quanodex.entity.entityhelper.ReportLeftI;
import com.quanodex.entity.entityhelper.ReportRightI;

import java.math.BigDecimal;

public class AllTotalEntity implements ReportLeftI, ReportRightI {


    private BigDecimal paidTotalAmount = null;
    /**
     * Holds an id and a name joined by "_". getCampusId takes the part before the first "_" and
     * getCompanyName takes the part after it, so "12_North" gives "12" and "North". With more
     * underscores, only the second segment is used as the name.
     */
    private String BRENCH;
    private BigDecimal cusCount = null;
    private String GROUNP;
    /**
     * Uses the same id_name layout as BRENCH and is read instead of it when the style is "BRENCH".
     */
    private String CAMPUS;
    private BigDecimal contracts = null;
    /**
     * CAMPUS_SORT and BRANCH_SORT are returned unchanged by getRank, so they stay null unless set.
     */
    private String CAMPUS_SORT;
    private String BRANCH_SORT;
    private BigDecimal newStudent;
    private BigDecimal target_value;
    private BigDecimal realIncome = null;
    private BigDecimal lineAmount = null;
    private BigDecimal onlineAmount = null;

    {
        // Runs after the "= null" field initializers above, so these zeros replace the nulls. Each
        // has scale 1, so an unset value prints as "0.0". If a setter stores null, most item
        // getters throw NullPointerException; getItem5 is the exception because it catches.
        paidTotalAmount =    new BigDecimal("0.0");
        cusCount        =    new BigDecimal("0.0");
        contracts       =    new BigDecimal("0.0");
        newStudent      =    new BigDecimal("0.0");
        target_value    =    new BigDecimal("0.0");

        realIncome      =    new BigDecimal("0.0");
        lineAmount      =    new BigDecimal("0.0");
        onlineAmount    =    new BigDecimal("0.0");
    }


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

    public BigDecimal getPaidTotalAmount() {
        return paidTotalAmount;
    }

    public void setPaidTotalAmount(BigDecimal paidTotalAmount) {
        this.paidTotalAmount = paidTotalAmount;
    }

    public String getBRENCH() {
        return BRENCH;
    }

    public void setBRENCH(String BRENCH) {
        this.BRENCH = BRENCH;
    }

    public BigDecimal getCusCount() {
        return cusCount;
    }

    public void setCusCount(BigDecimal cusCount) {
        this.cusCount = cusCount;
    }

    public String getGROUNP() {
        return GROUNP;
    }

    public void setGROUNP(String GROUNP) {
        this.GROUNP = GROUNP;
    }

    public String getCAMPUS() {
        return CAMPUS;
    }

    public void setCAMPUS(String CAMPUS) {
        this.CAMPUS = CAMPUS;
    }

    public BigDecimal getContracts() {
        return contracts;
    }

    public void setContracts(BigDecimal contracts) {
        this.contracts = contracts;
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

    public BigDecimal getNewStudent() {
        return newStudent;
    }

    public void setNewStudent(BigDecimal newStudent) {
        this.newStudent = newStudent;
    }

    public BigDecimal getTarget_value() {
        return target_value;
    }

    public void setTarget_value(BigDecimal target_value) {
        this.target_value = target_value;
    }

    public BigDecimal getRealIncome() {
        return realIncome;
    }

    public void setRealIncome(BigDecimal realIncome) {
        this.realIncome = realIncome;
    }

    @Override
    public String getRank(String style) {
        try{
            if (style.equals("GROUNP")){
                return BRANCH_SORT;
            }else if(style.equals("BRENCH")){
                return CAMPUS_SORT;
            }else {
                return style;
            }
        }catch (Exception e){
            return "-";
        }

    }

    @Override
    public String getCompanyName(String style) {
        try {
            if (style.equals("GROUNP")){
                return BRENCH.split("_")[1];
            }else if(style.equals("BRENCH")){
                return  CAMPUS.split("_")[1];
            }
        }catch (Exception e){
            return "-";
        }

        return style;
    }

    @Override
    public boolean isSkipSecondReport() {
        return false;
    }

    @Override
    public BigDecimal getItem1BigDecimal() {
        return paidTotalAmount;
    }

    @Override
    public BigDecimal getItem3BigDecimal() {
        return newStudent;
    }

    @Override
    public BigDecimal getItem4BigDecimal() {
        return contracts;
    }

    @Override
    public String getItem1() {
        // Joins the paid total with its offline and online parts; for example, 100.0, 60.0 and
        // 40.0 give "100.0(线下60.0/线上40.0)". The parts are not checked to add up to the total.
        return paidTotalAmount.toString()  + "(线下" + lineAmount.toString() + "/线上" + onlineAmount.toString() + ")";
    }

    @Override
    public String getItem2() {
        return realIncome.toString();
    }

    @Override
    public String getItem3() {
        // intValue drops any fraction, so 3.7 shows as "3". getItem4 and getItem6 do the same.
        return newStudent.intValue() + "";
    }

    @Override
    public String getItem4() {
        return contracts.intValue() + "";
    }

    @Override
    public String getItem5() {

        String money ="-";
        try {
            // Average paid amount per contract, rounded half-up to two places: 1000 over 3 gives
            // 333.33. When contracts is zero, including its initial 0.0, divide throws
            // ArithmeticException and the item stays "-".
            BigDecimal avg = paidTotalAmount.divide(contracts, 2, BigDecimal.ROUND_HALF_UP);
            money = avg.toString();
        }catch (Exception e ){
        }
        return money;
    }

    @Override
    public String getItem6() {
        return cusCount.intValue()+"";
    }

    @Override
    public String getCampusId(String style) {
        try {
            if (style.equals("GROUNP")){
                return BRENCH.split("_")[0];
            }else if(style.equals("BRENCH")){
                return  CAMPUS.split("_")[0];
            }
        }catch (Exception e){
            return "";
        }

        return style;
    }

    @Override
    public String getItem10() {
        return "";
    }

    @Override
    public int getItem10Visibility() {
        return View.GONE;
    }

    @Override
    public String getItem11() {
        return "";
    }

    @Override
    public int getItem11Visibility() {
        return View.GONE;
    }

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
        return View.VISIBLE;
    }

    @Override
    public String getItem7() {
        return "";
    }

    @Override
    public int getItem7Visibility() {
        return View.GONE;
    }

    @Override
    public String getItem8() {
        return "";
    }

    @Override
    public int getItem8Visibility() {
        return View.GONE;
    }

    @Override
    public String getItem9() {
        return "";
    }

    @Override
    public int getItem9Visibility() {
        return View.GONE;
    }
}
