/*
 * Holds one student row for the elite class listing and serves it through IStudent. The row
 * combines identity and school details, contract product fee figures, hour counts, and class,
 * contract and settlement status strings. The IStudent methods map id to studentId, name to
 * studentName and grade to the grade name, while class id and product type id always come back
 * null. The class only stores and returns values; no method computes or checks anything, so fee
 * figures such as paid, paying and surplus amounts are kept as given, with no relation between
 * them enforced.
 */
package com.quanodex.entity;

import com.quanodex.xinghuo.manager.widget.IStudent;

public class EliteClassStudentEntity implements IStudent {
    /**
     * Backs both getStudentId and the IStudent getId, so the two always return the same value.
     */
    private String studentId;
    private String studentName;
    private String sex;
    private String schoolName;
    private String studentcontact;
    private String studentGradeId;
    private String studentGradeName;
    private String brenchName;
    private String blCampusName;
    /**
     * Kept as the raw string supplied; no date parsing happens here.
     */
    private String contractProductCreateDate;
    /**
     * 产品相关
     */
    private String productName;
    private double amount;//应缴
    private double promotionAmount;//优惠费
    private double paidAmount;//已缴费用
    private double payingAmount;//在途缴费
    private double consumeAmount;//消耗费用
    private double surplusAmount;//当前余额
    private double monthHours;
    private double productHours;
    /** 精英班 */
    private String promiseClassName;
    private String studentAttanceNo;
    private String promiseClassBlCampusName;
    private String headTeacherName;
    /**
     * One of three separate status strings (class, contract product, student), each stored
     * independently with no shared state.
     */
    private String primiseClassStatus;
    private String contractProductStatus;
    private String studentStatus;
    private String resultStatus;//结算状态
    private double consumeQuantity;//消费数量

    /**
     * Both this method and getId read studentId.
     */
    @Override
    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setContractProductCreateDate(String contractProductCreateDate) {
        this.contractProductCreateDate = contractProductCreateDate;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStudentcontact(String studentcontact) {
        this.studentcontact = studentcontact;
    }

    public void setStudentGradeId(String studentGradeId) {
        this.studentGradeId = studentGradeId;
    }

    public String getStudentGradeName() {
        return studentGradeName;
    }

    public void setStudentGradeName(String studentGradeName) {
        this.studentGradeName = studentGradeName;
    }

    public void setBrenchName(String brenchName) {
        this.brenchName = brenchName;
    }

    public void setBlCampusName(String blCampusName) {
        this.blCampusName = blCampusName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPayingAmount(double payingAmount) {
        this.payingAmount = payingAmount;
    }

    public void setConsumeAmount(double consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public void setSurplusAmount(double surplusAmount) {
        this.surplusAmount = surplusAmount;
    }

    /**
     * Hour figures are doubles, so fractional hours such as 1.5 are kept.
     */
    public double getMonthHours() {
        return monthHours;
    }

    public void setMonthHours(double monthHours) {
        this.monthHours = monthHours;
    }

    public double getProductHours() {
        return productHours;
    }

    public void setProductHours(double productHours) {
        this.productHours = productHours;
    }

    public void setPromiseClassName(String promiseClassName) {
        this.promiseClassName = promiseClassName;
    }

    public void setStudentAttanceNo(String studentAttanceNo) {
        this.studentAttanceNo = studentAttanceNo;
    }

    public void setPromiseClassBlCampusName(String promiseClassBlCampusName) {
        this.promiseClassBlCampusName = promiseClassBlCampusName;
    }

    public String getHeadTeacherName() {
        return headTeacherName;
    }

    public void setHeadTeacherName(String headTeacherName) {
        this.headTeacherName = headTeacherName;
    }

    public void setPrimiseClassStatus(String primiseClassStatus) {
        this.primiseClassStatus = primiseClassStatus;
    }

    public void setContractProductStatus(String contractProductStatus) {
        this.contractProductStatus = contractProductStatus;
    }

    public void setStudentStatus(String studentStatus) {
        this.studentStatus = studentStatus;
    }

    /**
     * Returns the settlement status as a raw string; no set of allowed values is checked here.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setConsumeQuantity(double consumeQuantity) {
        this.consumeQuantity = consumeQuantity;
    }

    /**
     * An IStudent's id here is its student id, so callers can match items by getId or getStudentId
     * interchangeably.
     */
    @Override
    public String getId() {
        return studentId;
    }

    @Override
    public String getName() {
        return studentName;
    }

    /**
     * Returns the display name studentGradeName, not studentGradeId, so callers get the grade
     * label rather than the id.
     */
    @Override
    public String getStudentGrade() {
        return studentGradeName;
    }

    /**
     * This record carries no class id, so IStudent callers get null and must handle it.
     */
    @Override
    public String getClassId() {
        return null;
    }

    /**
     * Also null: no product type id is stored, even though productName is.
     */
    @Override
    public String getProductTypeId() {
        return null;
    }
}
