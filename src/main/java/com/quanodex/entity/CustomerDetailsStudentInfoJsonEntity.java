/*
 * Holds a student's profile as twelve strings, produced by Gson from the studentInfoJson text of
 * CustomerDetailsStudentEntity. It is carried between Android components as a Parcelable. Every
 * field has a getter and setter, and none is checked or derived. The parcel format is the fixed
 * order of the twelve strings, shared by writeToParcel and the Parcel constructor.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerDetailsStudentInfoJsonEntity implements Parcelable {
    /**
     * With Gson's default field naming, each field name is the JSON key it is read from. Renaming
     * a field such as bothday or notherPhone stops it from being filled unless the Gson instance
     * maps names differently.
     */
    private String name; // 姓名
    /**
     * classes sits second in the parcel order, between name and contact, in both the write and the
     * read.
     */
    private String classes;
    private String contact; // 联系电话
    private String bothday; // 出生日期
    private String school; // 就读学校
    private String stuSchoolName; // 就读学校名称
    private String gradeDict; // 年级
    private String sex; // 性别
    private String fatherName; // 父亲姓名
    private String fatherPhone; // 父亲电话
    private String motherName; // 母亲姓名
    private String notherPhone; // 母亲电话

    /**
     * These accessors sit apart from the others but behave the same, reading and writing the field
     * directly.
     */
    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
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

    public void setSchool(String school) {
        this.school = school;
    }

    public void setStuSchoolName(String stuSchoolName) {
        this.stuSchoolName = stuSchoolName;
    }

    public void setGradeDict(String gradeDict) {
        this.gradeDict = gradeDict;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setNotherPhone(String notherPhone) {
        this.notherPhone = notherPhone;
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

    public String getSchool() {
        return school;
    }

    public String getStuSchoolName() {
        return stuSchoolName;
    }

    public String getGradeDict() {
        return gradeDict;
    }

    public String getSex() {
        return sex;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getNotherPhone() {
        return notherPhone;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These twelve strings make up the parcel format; the Parcel constructor must read them in
     * this same order, so add or move a field in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.classes);
        dest.writeString(this.contact);
        dest.writeString(this.bothday);
        dest.writeString(this.school);
        dest.writeString(this.stuSchoolName);
        dest.writeString(this.gradeDict);
        dest.writeString(this.sex);
        dest.writeString(this.fatherName);
        dest.writeString(this.fatherPhone);
        dest.writeString(this.motherName);
        dest.writeString(this.notherPhone);
    }

    /**
     * Also the fallback CustomerDetailsStudentEntity uses when parsing fails, giving an instance
     * whose twelve fields are all null.
     */
    public CustomerDetailsStudentInfoJsonEntity() {
    }

    /**
     * Reads in the order writeToParcel writes. readString returns null for a string written as
     * null, so absent fields stay null.
     */
    protected CustomerDetailsStudentInfoJsonEntity(Parcel in) {
        this.name = in.readString();
        this.classes = in.readString();
        this.contact = in.readString();
        this.bothday = in.readString();
        this.school = in.readString();
        this.stuSchoolName = in.readString();
        this.gradeDict = in.readString();
        this.sex = in.readString();
        this.fatherName = in.readString();
        this.fatherPhone = in.readString();
        this.motherName = in.readString();
        this.notherPhone = in.readString();
    }

    /**
     * Used by readParcelable in CustomerDetailsStudentEntity, through the class loader passed
     * there, to rebuild the cached profile object.
     */
    public static final Parcelable.Creator<CustomerDetailsStudentInfoJsonEntity> CREATOR = new Parcelable.Creator<CustomerDetailsStudentInfoJsonEntity>() {
        @Override
        public CustomerDetailsStudentInfoJsonEntity createFromParcel(Parcel source) {
            return new CustomerDetailsStudentInfoJsonEntity(source);
        }

        @Override
        public CustomerDetailsStudentInfoJsonEntity[] newArray(int size) {
            return new CustomerDetailsStudentInfoJsonEntity[size];
        }
    };
}
