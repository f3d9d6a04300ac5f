/*
 * Plain data record for a student: identity, contact, school, campus, grade, study manager,
 * one-on-one and small class statuses, remaining amount and remaining hours. It implements
 * IStudent by returning id, name and gradeName, and every other field is reached only through its
 * own getter and setter. Fields are filled one at a time through setters after the no-argument
 * constructor.
 */
package com.quanodex.xinghuo.manager.entity;

import com.quanodex.xinghuo.manager.widget.IStudent;

/**
 * No equals or hashCode is defined, so two instances with the same id are distinct objects in
 * collections.
 */
public class O2OStudentEntity implements IStudent {

    private String id;
    private String name;
    private String contact;
    private String schoolId;
    private String schoolName;
    private String blCampusId;
    private String blCampusName;
    private String gradeName;
    private String gradeId;
    /**
     * Each status code and its matching ...Name text are separate strings; no code here keeps them
     * in step.
     */
    private String oneOnOneStatus;
    private String oneOnOneStatusName;
    private String studyManegerId;
    private String studyManegerName;
    /**
     * The three doubles default to 0.0, so a value that was never set cannot be told apart from a
     * real zero.
     */
    private double remainingAmount;
    private double oneOnOneRemainingHour;
    private double miniRemainingHour;
    private String smallClassStatus;
    private String smallClassStatusName;
    private String status;
    private String statusName;

    /**
     * Leaves every field at its default: null for the strings and 0.0 for the doubles.
     */
    public O2OStudentEntity() {
    }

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

    public void setOneOnOneRemainingHour(double oneOnOneRemainingHour) {
        this.oneOnOneRemainingHour = oneOnOneRemainingHour;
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

    /**
     * IStudent id; returns null until setId is called.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The IStudent grade is the grade name, the same value as getGradeName, not gradeId.
     */
    @Override
    public String getStudentGrade() {
        return gradeName;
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

    public double getOneOnOneRemainingHour() {
        return oneOnOneRemainingHour;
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
}
