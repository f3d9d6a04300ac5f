/*
 * Holds one student's follow-up details as strings: id, contact, birthday field, school, grade,
 * classes, sex and parents' names and phones. The entity constructor copies each value from the
 * entity's nested student info through StringUtils.retIsNotBlank. The no-argument constructor
 * leaves every field null, to be filled through the setters. getSexValue turns the stored sex code
 * into its display name.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import com.quanodex.entity.CustomerDetailsStudentEntity;

import calsadex.app.utils.StringUtils;

public class CusfollowStudentParam {
    private String id;
    private String name;
    private String contact;
    private String bothday;
    private String stuSchoolName;
    private String gradeDict;
    private String sex;
    private String fatherName;
    private String fatherPhone;
    private String motherName;
    private String notherPhone;

    private String classes;
    /**
     * If sex equals MAN's value, the result is MAN's name; any other non-null value, even an empty
     * one, gives WOMAN's name. If sex is null, the comparison throws, and the catch returns an
     * empty string, as it does right after the no-argument constructor.
     */
    public String getSexValue() {
        try {
            if (sex.equals(CustomerHelp.Sex.MAN.getValue())){
                return CustomerHelp.Sex.MAN.getName();
            }
            return CustomerHelp.Sex.WOMAN.getName();
        }catch (Exception e){
            return "";
        }

    }
    public CusfollowStudentParam() {
    }

    /**
     * The entity and its getStudentInfoJsonEntity result must be non-null, because nothing here
     * catches a null. getStudentInfoJsonEntity is called again for each field, and every value
     * passes through retIsNotBlank before it is stored.
     */
    public CusfollowStudentParam(CustomerDetailsStudentEntity customerDetailsStudentEntity) {
        this.id = StringUtils.retIsNotBlank(customerDetailsStudentEntity.getId());
        this.name=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getName());
        this.contact=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getContact());
        this.bothday=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getBothday());
        this.stuSchoolName=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getStuSchoolName());
        this.gradeDict=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getGradeDict());
        this.sex=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getSex());
        this.fatherName=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getFatherName());
        this.fatherPhone=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getFatherPhone());
        this.motherName=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getMotherName());
        this.notherPhone=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getNotherPhone());
        this.classes=StringUtils.retIsNotBlank(customerDetailsStudentEntity.getStudentInfoJsonEntity().getClasses());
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

    public void setBothday(String bothday) {
        this.bothday = bothday;
    }

    public void setStuSchoolName(String stuSchoolName) {
        this.stuSchoolName = stuSchoolName;
    }

    public void setGradeDict(String gradeDict) {
        this.gradeDict = gradeDict;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    /**
     * The value set here is compared with MAN's value in getSexValue, so it should be a sex code,
     * not a display name.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setNotherPhone(String notherPhone) {
        this.notherPhone = notherPhone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getBothday() {
        return bothday;
    }

    public String getStuSchoolName() {
        return stuSchoolName;
    }

    public String getGradeDict() {
        return gradeDict;
    }

    public String getClasses() {
        return classes;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public String getSex() {
        return sex;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getNotherPhone() {
        return notherPhone;
    }
}
