/*
 * Wraps the customer detail answer. The shared status fields come from EduCommResponse and the
 * payload sits in the nested Data object. Data keeps the customer and one student as flat fields
 * and also holds a list of CustomerStudent, so a reader must pick whichever the answer filled.
 * Data and each CustomerStudent must stay Serializable, or serializing the whole object fails.
 */
package com.quanodex.entity;

import java.io.Serializable;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;

/**
 * A customer with its students (getCustomerDetailById.do): the CRM answer names one student
 * (studentName, ...), the older one lists them in students; passed on to the follow-up screen.
 */
public class BossCustomerDetail extends EduCommResponse implements Serializable {

    /**
     * data stays null until it is set, so callers must check getData() before reading any field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a static nested class, so it can be built and serialized without an outer instance.
     * A non-static inner class would pull the outer object into serialization.
     */
    public static class Data implements Serializable {
        private String customerName;
        private String customerContact;
        private String resEntrance;
        private String cusOrgName;
        private String cusTypeName;
        private String studentName;
        private String studentSex;
        private String studentContact;
        private String schoolName;
        private String gradeName;
        private String remark;
        /**
         * contact and name are kept separately from customerContact and customerName; no code here
         * copies one pair into the other.
         */
        private String contact;
        private String name;
        /**
         * students may be null. The setter stores the given list itself and the getter returns
         * that same reference, so changes a caller makes to the list show through getStudents().
         */
        private List<CustomerStudent> students;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerContact() {
            return customerContact;
        }

        public void setCustomerContact(String customerContact) {
            this.customerContact = customerContact;
        }

        public String getResEntrance() {
            return resEntrance;
        }

        public void setResEntrance(String resEntrance) {
            this.resEntrance = resEntrance;
        }

        public String getCusOrgName() {
            return cusOrgName;
        }

        public void setCusOrgName(String cusOrgName) {
            this.cusOrgName = cusOrgName;
        }

        public String getCusTypeName() {
            return cusTypeName;
        }

        public void setCusTypeName(String cusTypeName) {
            this.cusTypeName = cusTypeName;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getStudentSex() {
            return studentSex;
        }

        public void setStudentSex(String studentSex) {
            this.studentSex = studentSex;
        }

        public String getStudentContact() {
            return studentContact;
        }

        public void setStudentContact(String studentContact) {
            this.studentContact = studentContact;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CustomerStudent> getStudents() {
            return students;
        }

        public void setStudents(List<CustomerStudent> students) {
            this.students = students;
        }
    }
}
