/*
 * Holds one report row of incoming amounts split by category (one-on-one, otm, small class, esc
 * class, lecture, others, isNormal), together with the group, branch and campus the row belongs
 * to. One object serves both halves of a report through ReportLeftI and ReportRightI. The left
 * side gets rank, name and id, and a style string decides whether branch or campus fields are
 * used. The right side gets items 1 to 11 as display text plus a visibility flag for each. Item 2
 * is computed as a percentage, and items 10 and 11 are empty and hidden.
 */
package com.quanodex.xinghuo.manager.entity;

import android.view.View;

import com.quanodex.xinghuo.manager.frg.report.ReportLeftI;
import com.quanodex.xinghuo.manager.frg.report.ReportRightI;

import java.math.BigDecimal;

/**
 * Each setter stores the reference as given. A setter called with null replaces the zero default,
 * and the matching getter then returns null.
 */
public class IncomingAnalyzeEntity implements ReportLeftI, ReportRightI {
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

    private String groupName;   //团队名称
    private String sort;   //排名
    /**
     * Every BigDecimal field starts as new BigDecimal("0.0"), which has scale 1. A field that is
     * never set therefore prints as "0.0" in the item texts, not as "0" or "-".
     */
    private BigDecimal escClassRealAmount = new BigDecimal("0.0");
    private BigDecimal isNormalPromotionAmount = new BigDecimal("0.0");
    /**
     * Divisor for the item 2 percentage; a zero value makes item 2 show "-".
     */
    private BigDecimal target_value = new BigDecimal("0.0");
    private String groupId;
    private BigDecimal oneOnOneQuantity = new BigDecimal("0.0");
    private BigDecimal smallClassPromotionAmount = new BigDecimal("0.0");
    private String campusName;
    private BigDecimal isNormalRealAmount = new BigDecimal("0.0");
    /**
     * getCampusId returns this when the style is "GROUNP"; it returns campusId for "BRENCH".
     */
    private String brenchId;
    private BigDecimal smallClassQuantity = new BigDecimal("0.0");
    private BigDecimal smallClassRealAmount = new BigDecimal("0.0");
    private String brenchName;
    private BigDecimal escClassPromotionAmount = new BigDecimal("0.0");
    private BigDecimal othersPromotionAmount = new BigDecimal("0.0");
    private BigDecimal oneOnonePromotionAmount = new BigDecimal("0.0");
    private String campusId;
    private BigDecimal othersRealAmount = new BigDecimal("0.0");
    private BigDecimal oneOnoneRealAmount = new BigDecimal("0.0");
    private BigDecimal lectureRealAmount = new BigDecimal("0.0");
    private BigDecimal lecturePromotionAmount = new BigDecimal("0.0");
    private BigDecimal otmPromotionAmount = new BigDecimal("0.0");
    private BigDecimal otmRealAmount = new BigDecimal("0.0");
    private BigDecimal otmQuantity = new BigDecimal("0.0");
    private BigDecimal realTotalAmount = new BigDecimal("0.0");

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
     * 获取排名 left only
     */
    @Override
    public String getRank(String style) {
        // Ignores style and returns sort exactly as stored, so an unset rank comes back null.
        return getSort();
    }

    /**
     * 获取左侧名称（团队，分公司名称) left only
     */
    @Override
    public String getCompanyName(String style) {
        // Because the result starts as style, an unrecognised style is returned as the name
        // itself: style "CAMPUS" yields "CAMPUS". "GROUNP" yields brenchName and "BRENCH" yields
        // campusName. The comparison calls style.equals, so style must not be null here.
        String returnValue = style;
        if (style.equals("GROUNP")) {
            returnValue = brenchName;
        } else if (style.equals("BRENCH")) {
            returnValue = campusName;
        }
        return returnValue;
    }

    @Override
    public boolean isSkipSecondReport() {
        // Returns false for every row of this type.
        return false;
    }

    /**
     * 获取one on one实收
     */
    @Override
    public BigDecimal getItem1BigDecimal() {
        // Returns the raw value that getItem1 formats as text; getItem3BigDecimal and
        // getItem4BigDecimal do the same for items 3 and 4.
        return oneOnoneRealAmount;
    }

    /**
     * 获取一对多实收
     */
    @Override
    public BigDecimal getItem3BigDecimal() {
        return otmRealAmount;
    }

    /**
     * 获取小班实收
     */
    @Override
    public BigDecimal getItem4BigDecimal() {
        return smallClassRealAmount;
    }

    @Override
    public String getItem1() {
        // The "-" default and the empty catch make a null field show "-" instead of throwing;
        // items 3 to 6 follow the same pattern.
        String s = "-";
        try {
            s = oneOnoneRealAmount.toString();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public String getItem2() {
        String s = "-";
        try {
            // Percentage = oneOnOneQuantity × 100 ÷ target_value, kept to 2 decimals with rounding
            // mode 4 (BigDecimal.ROUND_HALF_UP). Quantity 3 and target 8 give 300 ÷ 8 = "37.50%",
            // and quantity 1 and target 3 give 33.333… rounded to "33.33%". The doubleValue check
            // catches a zero target before divide would throw ArithmeticException, so with the
            // defaults left in place the result is "-".
            s = target_value.doubleValue() == 0 ? "-" : oneOnOneQuantity.multiply(new BigDecimal(100)).divide(target_value, 2, 4).toString() + "%";
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public String getItem3() {
        String s = "-";
        try {
            s = otmRealAmount.toString();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public String getItem4() {
        String s = "-";
        try {
            s = smallClassRealAmount.toString();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public String getItem5() {
        String s = "-";
        try {
            s = escClassRealAmount.toString();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public String getItem6() {
        String s = "-";
        try {
            s = lectureRealAmount.toString();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public String getItem7() {
        // Unlike items 1 to 6, there is no try and no "-" fallback here. othersRealAmount,
        // isNormalRealAmount and realTotalAmount must stay non-null for items 7 to 9.
        return othersRealAmount.toString();
    }

    @Override
    public String getItem8() {
        return isNormalRealAmount.toString();
    }

    @Override
    public String getItem9() {
        return realTotalAmount.toString();
    }

    @Override
    public String getItem10() {
        // Items 10 and 11 carry no data in this row; their text is empty and their visibility is
        // GONE.
        return "";
    }

    @Override
    public String getItem11() {
        return "";
    }

    @Override
    public int getItem1Visibility() {
        // Items 1 to 9 each return VISIBLE for this row type.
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
        // View.GONE hides the item and also removes its space from the layout, unlike INVISIBLE.
        return View.GONE;
    }

    @Override
    public int getItem11Visibility() {
        return View.GONE;
    }

    @Override
    public String getCampusId(String style) {
        // Uses the same style switch as getCompanyName but falls back to "" for any other style.
        // The catch also turns a null style into "".
        String s = "";
        try {
            if (style.equals("GROUNP")) {
                s = brenchId;
            } else if (style.equals("BRENCH")) {
                s = campusId;
            }
        } catch (Exception e) {

        }
        return s;
    }
}
