/*
 * Holds one row of a performance report: campus, branch and group identity fields, a rank string,
 * and BigDecimal amounts for realised revenue, discounts and class hours split by course type.
 * Callers fill it through the setters, then read it back through the ReportLeftI and ReportRightI
 * methods, which turn stored values into display strings. The left-side methods pick a name and id
 * by a style key. The right-side methods map eleven numbered columns onto single amount fields,
 * with column 2 computed as a percentage. Every BigDecimal starts at 0.0, so an amount column that
 * was never set prints as "0.0".
 */
package com.quanodex.entity;

import com.quanodex.entity.entityhelper.ReportLeftI;
import com.quanodex.entity.entityhelper.ReportRightI;

import java.math.BigDecimal;

/**
 *
 * 业绩分析
 *
 * */



public class IncomingAnalyzeEntity implements ReportLeftI,ReportRightI {
    //校区名称
    private String campusName;
    //分部名称
    private String brenchName;
    //校区id
    private String campusId;
    //分部id
    private String brenchId;
    //小组id
    private String groupId;
    //小组名称
    private String groupName;
    //排名
    private String sort;
    //两对一业绩
    private BigDecimal twoTeacherRealAmount = new BigDecimal("0.0");
    //两对一折扣金额
    private BigDecimal twoTeacherPromotionAmount = new BigDecimal("0.0");
    //两对一课时
    private BigDecimal twoTeacherQuantity = new BigDecimal("0.0");
    //直播业绩
    private BigDecimal liveRealAmount = new BigDecimal("0.0");
    //直播折扣金额
    private BigDecimal livePromotionAmount = new BigDecimal("0.0");
    //直播课时
    private BigDecimal liveQuantity = new BigDecimal("0.0");
    //escClass业绩
    private BigDecimal escClassRealAmount =new BigDecimal("0.0");
    //isNormall 的折扣金额
    private BigDecimal isNormalPromotionAmount = new BigDecimal("0.0");
    //目标值
    private BigDecimal target_value = new BigDecimal("0.0");
    //1对1课时
    private BigDecimal oneOnOneQuantity = new BigDecimal("0.0");
    //小班折扣金额
    private BigDecimal smallClassPromotionAmount = new BigDecimal("0.0");

    /**
     * Realised amount shown as column 10 by getItem10, which converts it without a try block, so
     * setting it to null makes that column throw.
     */
    private BigDecimal isNormalRealAmount = new BigDecimal("0.0");

    private BigDecimal smallClassQuantity = new BigDecimal("0.0");
    //小班课业绩
    private BigDecimal smallClassRealAmount = new BigDecimal("0.0");
    //数字学堂折扣金额
    private BigDecimal escClassPromotionAmount = new BigDecimal("0.0");
    //其他折扣
    private BigDecimal othersPromotionAmount = new BigDecimal("0.0");

    /**
     * Discount amount for one-on-one courses, kept beside oneOnoneRealAmount.
     */
    private BigDecimal oneOnonePromotionAmount = new BigDecimal("0.0");

    /**
     * Realised amount shown as column 9; like column 10, a null here raises NullPointerException
     * from getItem9.
     */
    private BigDecimal othersRealAmount = new BigDecimal("0.0");

    /**
     * Realised one-on-one amount; it feeds column 1 as text and getItem1BigDecimal as the raw
     * value, so both views always agree.
     */
    private BigDecimal oneOnoneRealAmount = new BigDecimal("0.0");
    //讲座课
    private BigDecimal lectureRealAmount = new BigDecimal("0.0");
    private BigDecimal lecturePromotionAmount = new BigDecimal("0.0");
    //一对多
    private BigDecimal otmPromotionAmount = new BigDecimal("0.0");

    /**
     * Realised one-to-many amount, feeding column 3 as text and getItem3BigDecimal as the raw
     * value.
     */
    private BigDecimal otmRealAmount = new BigDecimal("0.0");
    //一对多课时
    private BigDecimal otmQuantity = new BigDecimal("0.0");

    /**
     * Total shown as column 11; no method here adds the other amounts into it, so it holds exactly
     * what setRealTotalAmount stored.
     */
    private BigDecimal realTotalAmount = new BigDecimal("0.0");

    public BigDecimal getOtmQuantity() {
        return otmQuantity;
    }

    public void setOtmQuantity(BigDecimal otmQuantity) {
        this.otmQuantity = otmQuantity;
    }

    public BigDecimal getRealTotalAmount() {
        return realTotalAmount;
    }

    public void setRealTotalAmount(BigDecimal realTotalAmount) {
        this.realTotalAmount = realTotalAmount;
    }

    public BigDecimal getLectureRealAmount() {
        return lectureRealAmount;
    }

    public void setLectureRealAmount(BigDecimal lectureRealAmount) {
        this.lectureRealAmount = lectureRealAmount;
    }

    public BigDecimal getLecturePromotionAmount() {
        return lecturePromotionAmount;
    }

    public void setLecturePromotionAmount(BigDecimal lecturePromotionAmount) {
        this.lecturePromotionAmount = lecturePromotionAmount;
    }



    public BigDecimal getOtmPromotionAmount() {
        return otmPromotionAmount;
    }

    public void setOtmPromotionAmount(BigDecimal otmPromotionAmount) {
        this.otmPromotionAmount = otmPromotionAmount;
    }

    public BigDecimal getOtmRealAmount() {
        return otmRealAmount;
    }

    public void setOtmRealAmount(BigDecimal otmRealAmount) {
        this.otmRealAmount = otmRealAmount;
    }



    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public BigDecimal getEscClassRealAmount() {
        return escClassRealAmount;
    }

    public void setEscClassRealAmount(BigDecimal escClassRealAmount) {
        this.escClassRealAmount = escClassRealAmount;
    }

    public BigDecimal getIsNormalPromotionAmount() {
        return isNormalPromotionAmount;
    }

    public void setIsNormalPromotionAmount(BigDecimal isNormalPromotionAmount) {
        this.isNormalPromotionAmount = isNormalPromotionAmount;
    }

    public BigDecimal getTarget_value() {
        return target_value;
    }

    /**
     * A zero target, including the default 0.0, makes getItem2 show "-" instead of dividing.
     */
    public void setTarget_value(BigDecimal target_value) {
        this.target_value = target_value;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public BigDecimal getOneOnOneQuantity() {
        return oneOnOneQuantity;
    }

    public void setOneOnOneQuantity(BigDecimal oneOnOneQuantity) {
        this.oneOnOneQuantity = oneOnOneQuantity;
    }

    public BigDecimal getSmallClassPromotionAmount() {
        return smallClassPromotionAmount;
    }

    public void setSmallClassPromotionAmount(BigDecimal smallClassPromotionAmount) {
        this.smallClassPromotionAmount = smallClassPromotionAmount;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public BigDecimal getIsNormalRealAmount() {
        return isNormalRealAmount;
    }

    public void setIsNormalRealAmount(BigDecimal isNormalRealAmount) {
        this.isNormalRealAmount = isNormalRealAmount;
    }

    public String getBrenchId() {
        return brenchId;
    }

    public void setBrenchId(String brenchId) {
        this.brenchId = brenchId;
    }

    public BigDecimal getSmallClassQuantity() {
        return smallClassQuantity;
    }

    public void setSmallClassQuantity(BigDecimal smallClassQuantity) {
        this.smallClassQuantity = smallClassQuantity;
    }

    public BigDecimal getSmallClassRealAmount() {
        return smallClassRealAmount;
    }

    public void setSmallClassRealAmount(BigDecimal smallClassRealAmount) {
        this.smallClassRealAmount = smallClassRealAmount;
    }

    public String getBrenchName() {
        return brenchName;
    }

    public void setBrenchName(String brenchName) {
        this.brenchName = brenchName;
    }

    public BigDecimal getEscClassPromotionAmount() {
        return escClassPromotionAmount;
    }

    public void setEscClassPromotionAmount(BigDecimal escClassPromotionAmount) {
        this.escClassPromotionAmount = escClassPromotionAmount;
    }

    public BigDecimal getOthersPromotionAmount() {
        return othersPromotionAmount;
    }

    public void setOthersPromotionAmount(BigDecimal othersPromotionAmount) {
        this.othersPromotionAmount = othersPromotionAmount;
    }

    public BigDecimal getOneOnonePromotionAmount() {
        return oneOnonePromotionAmount;
    }

    public void setOneOnonePromotionAmount(BigDecimal oneOnonePromotionAmount) {
        this.oneOnonePromotionAmount = oneOnonePromotionAmount;
    }

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public BigDecimal getOthersRealAmount() {
        return othersRealAmount;
    }

    public void setOthersRealAmount(BigDecimal othersRealAmount) {
        this.othersRealAmount = othersRealAmount;
    }

    public BigDecimal getOneOnoneRealAmount() {
        return oneOnoneRealAmount;
    }

    public void setOneOnoneRealAmount(BigDecimal oneOnoneRealAmount) {
        this.oneOnoneRealAmount = oneOnoneRealAmount;
    }

    /**
     * Ignores style and returns the stored rank string as it is, so the same rank appears under
     * every grouping.
     */
    @Override
    public String getRank(String style) {
        return sort;
    }

    /**
     * Chooses the label for the row. Style "GROUNP" yields the branch name, "BRENCH" yields the
     * campus name, and any other style is echoed back, e.g. style "ALL" returns "ALL". A null
     * style throws NullPointerException from equals, which is not caught here.
     */
    @Override
    public String getCompanyName(String style) {
        if (style.equals("GROUNP")) {
            return brenchName;
        } else if (style.equals("BRENCH")) {
            return campusName;
        } else {
            return style;
        }
    }

    /**
     * Column 1 text. The catch turns a null field into "-". BigDecimal.toString prints exponent
     * notation when a stored value has a negative scale.
     */
    @Override
    public String getItem1()  {
        try {
            return oneOnoneRealAmount.toString();
        }catch (Exception e){
            return "-";
        }

    }

    /**
     * Column 2 is one-on-one class hours as a percentage of target_value, not an amount.
     */
    @Override
    public String getItem2()  {
        String str = "-";
        try {
            // Comparing doubleValue with 0 treats 0, 0.0 and 0.00 alike, so divide never receives
            // a zero divisor whatever scale the target carries.
            if(target_value.doubleValue()==0){
                return "-";
            }
            // Multiplying by 100 before dividing keeps two decimals of the percentage. Quantity 45
            // and target 60 give 4500 / 60 = 75.00, shown as "75.00%". Quantity 1 and target 3
            // give 33.333, rounded half up to "33.33%".
            str = oneOnOneQuantity.multiply(new BigDecimal(100)).divide(target_value,2,BigDecimal.ROUND_HALF_UP).toString()+"%";
            return str;

        }catch (Exception e){
            // Reached when either operand is null; str still holds "-" because the assignment
            // above never completed.
            return str;
        }

    }

    /**
     * Column 3 text for the one-to-many amount, with a null field shown as "-".
     */
    @Override
    public String getItem3() {
        try {
            return otmRealAmount.toString();
        }catch (Exception e){
            return "-";
        }

    }

    /**
     * Column 4 text for the small-class amount, with the same null-to-"-" fallback.
     */
    @Override
    public String getItem4() {
        try {
            return smallClassRealAmount.toString();
        }catch (Exception e){
            return "-";
        }

    }

    //数字学堂
    @Override
    public String getItem5() {
        // Column 5 text for the digital-class amount; a null field is shown as "-".
        try {
            return escClassRealAmount.toString();
        }catch (Exception  e){
            return "-";
        }

    }

    /**
     * Columns 6, 7, 9, 10 and 11 call toString directly, so a null field in any of them raises
     * NullPointerException to the caller instead of printing "-".
     */
    @Override
    public String getItem6() {
        return twoTeacherRealAmount.toString();
    }

    @Override
    public String getItem7() {
        return liveRealAmount.toString();
    }

    /**
     * Column 8 text for the lecture amount, guarded like columns 1 and 3 to 5.
     */
    @Override
    public String getItem8() {
        try{
            return lectureRealAmount.toString();
        }catch (Exception e){
            return "-";
        }
    }

    @Override
    public String getItem9() {
        return othersRealAmount.toString();
    }

    @Override
    public String getItem10() {
        return isNormalRealAmount.toString();
    }

    @Override
    public String getItem11() {
        return realTotalAmount.toString();
    }

    /**
     * All eleven visibility methods return the same constant 0, so every column gets identical
     * visibility. Giving one column a different setting means changing only its own method.
     */
    @Override
    public int getItem1Visibility() {
        return 0;
    }

    @Override
    public int getItem2Visibility() {
        return 0;
    }

    @Override
    public int getItem3Visibility() {
        return 0;
    }

    @Override
    public int getItem4Visibility() {
        return 0;
    }

    @Override
    public int getItem5Visibility() {
        return 0;
    }

    @Override
    public int getItem6Visibility() {
        return 0;
    }

    @Override
    public int getItem7Visibility() {
        return 0;
    }

    @Override
    public int getItem8Visibility() {
        return 0;
    }

    @Override
    public int getItem9Visibility() {
        return 0;
    }

    @Override
    public int getItem10Visibility() {
        return 0;
    }

    @Override
    public int getItem11Visibility() {
        return 0;
    }

    /**
     * Returns the field itself rather than formatted text, so it is null whenever a caller stored
     * null, where column 1 would show "-".
     */
    @Override
    public BigDecimal getItem1BigDecimal() {
        return oneOnoneRealAmount;
    }

    /**
     * Raw counterpart of column 3; returns otmRealAmount unchanged.
     */
    @Override
    public BigDecimal getItem3BigDecimal() {
        return otmRealAmount;
    }

    /**
     * Raw counterpart of column 4; returns smallClassRealAmount unchanged.
     */
    @Override
    public BigDecimal getItem4BigDecimal() {
        return smallClassRealAmount;
    }

    /**
     * Returns false unconditionally for this row type.
     */
    @Override
    public boolean isSkipSecondReport() {
        return false;
    }

    /**
     * Mirrors getCompanyName, so the name and the id come from the same level. "GROUNP" returns
     * brenchId and "BRENCH" returns campusId. Unlike the name lookup, an unknown style returns ""
     * rather than the style. A null style throws inside the try and is caught, which also returns
     * "".
     */
    @Override
    public String getCampusId(String style) {
        try {
            if (style.equals("GROUNP")) {
                return brenchId;
            } else if (style.equals("BRENCH")) {
                return campusId;
            }
        }catch (Exception e){
            return "";
        }



        return "";
    }

    public BigDecimal getTwoTeacherRealAmount() {
        return twoTeacherRealAmount;
    }

    /**
     * Value behind column 6; because getItem6 has no guard, storing null here makes that column
     * throw.
     */
    public void setTwoTeacherRealAmount(BigDecimal twoTeacherRealAmount) {
        this.twoTeacherRealAmount = twoTeacherRealAmount;
    }

    public BigDecimal getTwoTeacherPromotionAmount() {
        return twoTeacherPromotionAmount;
    }

    /**
     * Discount amount for two-teacher courses; no numbered column reads it.
     */
    public void setTwoTeacherPromotionAmount(BigDecimal twoTeacherPromotionAmount) {
        this.twoTeacherPromotionAmount = twoTeacherPromotionAmount;
    }

    public BigDecimal getTwoTeacherQuantity() {
        return twoTeacherQuantity;
    }

    /**
     * Two-teacher class hours; no numbered column reads it.
     */
    public void setTwoTeacherQuantity(BigDecimal twoTeacherQuantity) {
        this.twoTeacherQuantity = twoTeacherQuantity;
    }

    public BigDecimal getLiveRealAmount() {
        return liveRealAmount;
    }

    /**
     * Value behind column 7, which converts it with a bare toString, so it should stay non-null.
     */
    public void setLiveRealAmount(BigDecimal liveRealAmount) {
        this.liveRealAmount = liveRealAmount;
    }

    public BigDecimal getLivePromotionAmount() {
        return livePromotionAmount;
    }

    /**
     * Discount amount for live courses; no numbered column reads it.
     */
    public void setLivePromotionAmount(BigDecimal livePromotionAmount) {
        this.livePromotionAmount = livePromotionAmount;
    }

    public BigDecimal getLiveQuantity() {
        return liveQuantity;
    }

    /**
     * Live class hours, stored beside liveRealAmount; no numbered column reads it.
     */
    public void setLiveQuantity(BigDecimal liveQuantity) {
        this.liveQuantity = liveQuantity;
    }
}
