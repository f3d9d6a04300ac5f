/*
 * Holds one student's place in one mini class and exposes it through IStudent so shared student
 * widgets can use it. The IStudent methods map onto this record's own fields, and getId and
 * getStudentId give the same studentId. The remaining getters serve screens that read this type
 * directly.
 */
package com.quanodex.entity;

import com.quanodex.xinghuo.manager.widget.IStudent;

/**
 * One row of the mini-class student list (getSmallStudentList.do): the student in one mini class.
 */
public class MiniClassStudentEntity implements IStudent {
    private String studentId;
    private String studentName;
    private String studentGradeName;
    private String schoolName;
    private String studentStatus;
    private String miniClassId;
    private String miniClassName;
    private String productId;
    private String productName;
    private String teacherName;
    private String studyManagerName;

    @Override
    public String getId() {
        // Same value as getStudentId, so code that works through either method sees the same
        // student.
        return studentId;
    }

    @Override
    public String getName() {
        return studentName;
    }

    @Override
    public String getStudentGrade() {
        // Returns the grade name itself. The record holds no separate grade code.
        return studentGradeName;
    }

    @Override
    public String getStudentId() {
        return studentId;
    }

    @Override
    public String getProductTypeId() {
        // Maps productId. There is no separate product-type field.
        return productId;
    }

    @Override
    public String getClassId() {
        // Maps miniClassId, the class this row belongs to.
        return miniClassId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentGradeName() {
        return studentGradeName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public String getMiniClassName() {
        return miniClassName;
    }

    public String getProductName() {
        return productName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStudyManagerName() {
        return studyManagerName;
    }
}
