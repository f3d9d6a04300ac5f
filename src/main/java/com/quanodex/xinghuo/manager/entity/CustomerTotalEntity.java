/*
 * Adapts one row of the principal-side customer statistics to the two report row interfaces,
 * turning each integer count into text for a fixed column slot, with all eleven columns shown. The
 * caller passes the row's level as a dept string: "GROUNP" reads the branch field and "BRENCH"
 * reads the campus field. Each of those fields holds an id and a name joined by an underscore,
 * which getCampusId and getCompanyName split apart, while getRank returns the matching sort
 * string. All values arrive through the setters, so the row has to be filled before these getters
 * mean anything.
 */
package com.quanodex.xinghuo.manager.entity;

import android.view.View;

import com.quanodex.xinghuo.manager.frg.report.ReportLeftI;
import com.quanodex.xinghuo.manager.frg.report.ReportRightI;

import java.math.BigDecimal;

/**
 * 校长端客户统计列表
 */

public class CustomerTotalEntity implements ReportLeftI,ReportRightI {
    /**
     * Returns false for every row of this type, so it does not ask to skip the second report
     * level.
     */
    @Override
    public boolean isSkipSecondReport() {
        return false;
    }

    /**
     * The decimal accessors for items 1, 3 and 4 return null here because every figure in this row
     * is an integer count, so a caller reading them gets null rather than zero.
     */
    @Override
    public BigDecimal getItem1BigDecimal() {
        return null;
    }

    @Override
    public BigDecimal getItem3BigDecimal() {
        return null;
    }

    @Override
    public BigDecimal getItem4BigDecimal() {
        return null;
    }


    //有效在读生
    private int students;
    //其他生源
    private int others;
    //分校
    private String BRENCH;
    //系统录入积累客户
    private int strangeCall;

    //校区ID
    private String CAMPUS;
    //客户介绍总数
    private int introduce;
    //网络转电话总数
    private int internetCalling;
    //上门总数
    private int visit;
    //网络新客户总数
    private int customers;
    //外呼新客户总数
    private int outCalling;
    //客户电咨新客户数
    private int telConsultation;
    //组
    private String GROUNP;
    //地推拜访新客户总数
    private int groundCalling;
    //校区排序
    private String CAMPUS_SORT;
    //分校排序
    private String BRANCH_SORT;
    //网络新客户总数
    private int internet;

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public int getOthers() {
        return others;
    }

    public void setOthers(int others) {
        this.others = others;
    }

    public String getBRENCH() {
        return BRENCH;
    }

    public void setBRENCH(String BRENCH) {
        this.BRENCH = BRENCH;
    }

    public int getStrangeCall() {
        return strangeCall;
    }

    public void setStrangeCall(int strangeCall) {
        this.strangeCall = strangeCall;
    }

    public String getCAMPUS() {
        return CAMPUS;
    }

    public void setCAMPUS(String CAMPUS) {
        this.CAMPUS = CAMPUS;
    }

    public int getIntroduce() {
        return introduce;
    }

    public void setIntroduce(int introduce) {
        this.introduce = introduce;
    }

    public int getInternetCalling() {
        return internetCalling;
    }

    public void setInternetCalling(int internetCalling) {
        this.internetCalling = internetCalling;
    }

    public int getVisit() {
        return visit;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }

    public int getCustomers() {
        return customers;
    }

    public void setCustomers(int customers) {
        this.customers = customers;
    }

    public int getOutCalling() {
        return outCalling;
    }

    public void setOutCalling(int outCalling) {
        this.outCalling = outCalling;
    }

    public int getTelConsultation() {
        return telConsultation;
    }

    public void setTelConsultation(int telConsultation) {
        this.telConsultation = telConsultation;
    }

    public String getGROUNP() {
        return GROUNP;
    }

    public void setGROUNP(String GROUNP) {
        this.GROUNP = GROUNP;
    }

    public int getGroundCalling() {
        return groundCalling;
    }

    public void setGroundCalling(int groundCalling) {
        this.groundCalling = groundCalling;
    }

    /**
     * Read by getRank for the "BRENCH" level, as BRANCH_SORT is for "GROUNP"; both stay null until
     * set.
     */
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

    public int getInternet() {
        return internet;
    }

    public void setInternet(int internet) {
        this.internet = internet;
    }

    /**
     * The interface fixes the column order: items 1 to 11 map to students, customers, visit,
     * telConsultation, groundCalling, outCalling, internetCalling, strangeCall, introduce,
     * internet and others. Concatenating with "" turns a count of 0 into "0".
     */
    @Override
    public String getItem1() {
        return ""+getStudents();
    }

    @Override
    public String getItem2() {
        return ""+getCustomers();
    }

    @Override
    public String getItem3() {
        return ""+getVisit();
    }

    @Override
    public String getItem4() {
        return ""+getTelConsultation();
    }

    @Override
    public String getItem5() {
        return ""+getGroundCalling();
    }

    @Override
    public String getItem6() {
        return ""+getOutCalling();
    }

    @Override
    public String getItem7() {
        return ""+getInternetCalling();
    }

    @Override
    public String getItem8() {
        return ""+getStrangeCall();
    }

    @Override
    public String getItem9() {
        return ""+getIntroduce();
    }

    @Override
    public String getItem10() {
        return ""+getInternet();
    }

    @Override
    public String getItem11() {
        return ""+getOthers();
    }

    /**
     * Returns the text before the first underscore of the level's composite field, so a BRENCH of
     * "12_North" at level "GROUNP" gives "12". A value without an underscore comes back whole. A
     * null dept or a null field throws inside the try and leaves an empty string, as does any
     * other level.
     */
    @Override
    public String getCampusId(String dept) {
        String ret = "";
        try {
            if (dept.equals("GROUNP")) {
                //分校ID
                String branchId = BRENCH.split("_")[0];
                ret = branchId;
            } else if (dept.equals("BRENCH")) {
                //校区ID
                String campusId = CAMPUS.split("_")[0];
                ret = campusId;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Takes the second underscore-separated segment, so "12_North_A" gives "North". A value
     * without an underscore throws ArrayIndexOutOfBoundsException, which the catch swallows and
     * leaves "-". Unknown levels and a null dept also end at "-".
     */
    @Override
    public String getCompanyName(String dept) {
        String ret = "-";
        try {
            if (dept.equals("GROUNP")) {
                String graphName = BRENCH.split("_")[1];
                ret = graphName;
            } else if (dept.equals("BRENCH")) {
                String graphName = CAMPUS.split("_")[1];
                ret = graphName;
            }
        } catch (Exception e) {
        }
        return ret;


    }
    /**
     * Every column of this row is visible, from item 1 through item 11.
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
        return View.VISIBLE;
    }
    @Override
    public int getItem7Visibility() {
        return View.VISIBLE;
    }
    @Override
    public int getItem8Visibility() {
        return View.VISIBLE;
    }
    @Override
    public int getItem9Visibility() {
        return View.VISIBLE;
    }
    @Override
    public int getItem10Visibility() {
        return View.VISIBLE;
    }
    @Override
    public int getItem11Visibility() {
        return View.VISIBLE;
    }

    /**
     * "GROUNP" gives BRANCH_SORT and "BRENCH" gives CAMPUS_SORT, which may be null if never set. A
     * null dept throws on equals, and the catch turns the result into "-".
     */
    @Override
    public String getRank(String dept) {
        // an unknown level is returned as given
        String ret = dept;
        try {
            if (dept.equals("GROUNP")) {
                ret = BRANCH_SORT;
            } else if (dept.equals("BRENCH")) {
                ret = CAMPUS_SORT;
            }
        } catch (Exception e) {
            ret = "-";
        }
        return ret;

    }
}
