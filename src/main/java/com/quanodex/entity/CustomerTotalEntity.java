/*
 * Holds one row of a customer-intake report, with per-channel counts plus rank and unit labels,
 * and adapts it to the ReportLeftI and ReportRightI views. The left-side methods switch on a level
 * string. For "GROUNP" they read the branch fields and for "BRENCH" the campus fields, so a row
 * names the unit one level below the requested one. Unit labels are stored as "id_name" and split
 * on "_" to get either part. The right side turns eleven int counters into strings, marks every
 * column visible and supplies no decimal values.
 */
package com.quanodex.entity;

import android.view.View;

import com.quanodex.entity.entityhelper.ReportLeftI;
import com.quanodex.entity.entityhelper.ReportRightI;

import java.math.BigDecimal;

public class CustomerTotalEntity implements ReportLeftI,ReportRightI {

    /**
     * Returned as the rank text when the level is "GROUNP"; it is stored as a string, not a
     * number.
     */
    private String BRANCH_SORT;//分校排名
    /**
     * Expected as "id_name": getCampusId returns the first "_"-separated segment and
     * getCompanyName the second, so a name that itself contains "_" is cut at that point.
     */
    private String BRENCH;//分校编号_名称
    /**
     * Uses the same "id_name" format as BRENCH and is read instead of it when the level is
     * "BRENCH".
     */
    private String CAMPUS;//校区编号_名称
    /**
     * Returned as the rank text when the level is "BRENCH".
     */
    private String CAMPUS_SORT;//校区排名
    private String GROUNP;//所属集团营编号_名称
    private int customers;//本日新增客户总数
    private int groundCalling;//地面电话
    private int internet;//互联网咨询(电话)
    private int internetCalling;//互联网咨询(到访)
    private int introduce;//老生介绍
    private int others;//其他
    private int outCalling;//外呼
    private int strangeCall;//陌生来电
    private int students;//新学生总数
    private int telConsultation;//电话咨询
    private int visit;//到访量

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
     * Picks the rank of the unit below the level: "GROUNP" gives BRANCH_SORT and "BRENCH" gives
     * CAMPUS_SORT. Any other non-null type is echoed back, so getRank("X") returns "X". A null
     * type throws in equals, and the catch returns "-".
     */
    @Override
    public String getRank(String type) {
        try {
            if (type.equals("GROUNP")) {
                return BRANCH_SORT;
            } else if (type.equals("BRENCH")) {
                return CAMPUS_SORT;
            } else
                return type;
        } catch (Exception e) {
            return "-";
        }
    }

    /**
     * Returns the name segment for the level; for example, type "GROUNP" with BRENCH "12_North"
     * gives "North". A null type or label ends in the catch, and so does a label without "_",
     * because split yields one element and index 1 throws. An unknown type matches neither branch.
     * All of these fall through to "-".
     */
    @Override
    public String getCompanyName(String type) {
        try {
            if (type.equals("GROUNP")) {
                return BRENCH.split("_")[1];
            } else if (type.equals("BRENCH")) {
                return CAMPUS.split("_")[1];
            }
        } catch (Exception e) {

        }
        return "-";
    }

    /**
     * Columns 1 to 11 follow this order, which differs from the field order: students, customers,
     * visit, telConsultation, groundCalling, outCalling, internetCalling, strangeCall, introduce,
     * internet, others. Each int becomes its decimal text, so 0 gives "0".
     */
    @Override
    public String getItem1() {
        return getStudents() + "";
    }

    @Override
    public String getItem2() {
        return getCustomers() + "";
    }

    @Override
    public String getItem3() {
        return getVisit() + "";
    }

    @Override
    public String getItem4() {
        return getTelConsultation() + "";
    }

    @Override
    public String getItem5() {
        return getGroundCalling() + "";
    }

    @Override
    public String getItem6() {
        return getOutCalling() + "";
    }

    @Override
    public String getItem7() {
        return getInternetCalling() + "";
    }

    @Override
    public String getItem8() {
        return getStrangeCall() + "";
    }

    @Override
    public String getItem9() {
        return getIntroduce() + "";
    }

    @Override
    public String getItem10() {
        return getInternet() + "";
    }

    @Override
    public String getItem11() {
        return getOthers() + "";
    }

    /**
     * Uses the same level switch as getCompanyName but returns the id segment. A label without "_"
     * comes back whole, since split returns it as the only element. A null input or an unknown
     * type yields "" rather than "-".
     */
    @Override
    public String getCampusId(String type) {
        try {
            if (type.equals("GROUNP")) {
                return BRENCH.split("_")[0];
            } else if (type.equals("BRENCH")) {
                return CAMPUS.split("_")[0];
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Every one of the eleven columns is always shown for this row type.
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
     * Always false, so this row never asks to skip the second report.
     */
    @Override
    public boolean isSkipSecondReport() {
        return false;
    }

    /**
     * Items 1, 3 and 4 have no decimal form here and return null; the counts are exposed only
     * through the string getters.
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

}
