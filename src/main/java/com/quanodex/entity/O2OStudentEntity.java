/*
 * Holds one student's profile as read through the IStudent interface and through its own getters:
 * identity, contact, school, campus, grade, statuses, the study maneger, and the balance and
 * remaining-hour figures. Every field is filled only through setters after the no-arg constructor
 * runs. Of the IStudent methods, getId, getName and getStudentGrade return stored fields.
 * getStudentId, getProductTypeId and getClassId always return null. The class keeps two separate
 * one-to-one hour fields, and neither setter changes the other.
 */
package com.quanodex.entity;

import com.quanodex.xinghuo.manager.widget.IStudent;

public class O2OStudentEntity implements IStudent {


    private String id;//学生ID
    private String name;//学生姓名
    private String contact;//学生联系方式

    private String schoolId;//学校id
    private String schoolName;// 学校名称
    //校区
    private String blCampusId;
    private String blCampusName;
    private String gradeName;// 年级名称
    private String gradeId;// 年级ID
    private String oneOnOneStatus;// 1v1学员状态
    private String oneOnOneStatusName;// 1v1学员状态名称
    /**
     * The study maneger id and name are stored under these spellings, so any setter or getter that
     * refers to them must use the same names.
     */
    private String studyManegerId;
    private String studyManegerName;
    /**
     * Primitive doubles default to 0.0 when never set, so an unset balance or hour count reads the
     * same as a real zero.
     */
    private double remainingAmount; //账户余额
    private double miniRemainingHour;
    private String smallClassStatus;
    private String smallClassStatusName;
    private String status; // 学员状态
    private String statusName; // 学员状态名称
    /**
     * This is separate from oneOnOneRemainingHour below, so setting one of them leaves the other
     * at its own value.
     */
    private double oneOnOneRemainingNatureHour;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setBlCampusId(String blCampusId) {
        this.blCampusId = blCampusId;
    }

    public void setBlCampusName(String blCampusName) {
        this.blCampusName = blCampusName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setOneOnOneStatus(String oneOnOneStatus) {
        this.oneOnOneStatus = oneOnOneStatus;
    }

    public void setOneOnOneStatusName(String oneOnOneStatusName) {
        this.oneOnOneStatusName = oneOnOneStatusName;
    }

    public void setStudyManegerId(String studyManegerId) {
        this.studyManegerId = studyManegerId;
    }

    public void setStudyManegerName(String studyManegerName) {
        this.studyManegerName = studyManegerName;
    }

    public void setRemainingAmount(double remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setMiniRemainingHour(double miniRemainingHour) {
        this.miniRemainingHour = miniRemainingHour;
    }

    public void setSmallClassStatus(String smallClassStatus) {
        this.smallClassStatus = smallClassStatus;
    }

    public void setSmallClassStatusName(String smallClassStatusName) {
        this.smallClassStatusName = smallClassStatusName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public double getOneOnOneRemainingNatureHour() {
        return oneOnOneRemainingNatureHour;
    }

    public void setOneOnOneRemainingNatureHour(double oneOnOneRemainingNatureHour) {
        this.oneOnOneRemainingNatureHour = oneOnOneRemainingNatureHour;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getStudentId() {
        // Always returns null, so code that reaches this entity through IStudent has to use getId
        // for the student's identifier.
        return null;
    }


    @Override
    public String getStudentGrade() {
        // Returns the grade name, not gradeId, so IStudent callers get display text, the same
        // value that getGradeName returns.
        return gradeName;
    }

    @Override
    public String getProductTypeId() {
        // Always returns null, because this entity stores no product type.
        return null;
    }

    @Override
    public String getClassId() {
        // Always returns null, because this entity stores no class id.
        return null;
    }

    public String getContact() {
        return contact;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getBlCampusId() {
        return blCampusId;
    }

    public String getBlCampusName() {
        return blCampusName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getOneOnOneStatus() {
        return oneOnOneStatus;
    }

    public String getOneOnOneStatusName() {
        return oneOnOneStatusName;
    }

    public String getStudyManegerId() {
        return studyManegerId;
    }

    public String getStudyManegerName() {
        return studyManegerName;
    }

    public double getRemainingAmount() {
        return remainingAmount;
    }

    public double getMiniRemainingHour() {
        return miniRemainingHour;
    }

    public String getSmallClassStatus() {
        return smallClassStatus;
    }

    public String getSmallClassStatusName() {
        return smallClassStatusName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    // the one-to-one hours left, under the name of the earlier answers
    private double oneOnOneRemainingHour;

    /**
     * Leaves every reference field null and every double at 0.0 until the setters are called.
     */
    public O2OStudentEntity() {
    }

    public double getOneOnOneRemainingHour() {
        return oneOnOneRemainingHour;
    }

    public void setOneOnOneRemainingHour(double oneOnOneRemainingHour) {
        this.oneOnOneRemainingHour = oneOnOneRemainingHour;
    }
}
