/*
 * Carries one student's details and parent contacts as twelve strings and moves them through an
 * Android Parcel. writeToParcel writes the fields in a fixed order, CREATOR hands the Parcel to
 * the protected constructor, and that constructor reads them back in the same order.
 */
package com.quanodex.xinghuo.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerDetailsStudentInfoJsonEntity implements Parcelable {
    /**
     * Any of these may be null: writeString records null and readString returns it, so null fields
     * survive a round trip.
     */
    private String name;
    private String contact;
    private String bothday;
    /**
     * classes is written to and read from the Parcel along with the other fields.
     */
    private String classes;
    private String school;
    private String stuSchoolName;
    private String gradeDict;
    private String sex;
    private String fatherName;
    private String fatherPhone;
    private String motherName;
    private String notherPhone;
    /**
     * Accessors read and write the fields directly with no checks, so a value set here is exactly
     * what writeToParcel sends.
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

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve strings are written in a fixed order. The Parcel constructor must read them in
        // exactly this order, because a Parcel carries no field names and a mismatch shifts every
        // later value into the wrong field.
        dest.writeString(this.name);
        dest.writeString(this.contact);
        dest.writeString(this.bothday);
        dest.writeString(this.classes);
        dest.writeString(this.school);
        dest.writeString(this.stuSchoolName);
        dest.writeString(this.gradeDict);
        dest.writeString(this.sex);
        dest.writeString(this.fatherName);
        dest.writeString(this.fatherPhone);
        dest.writeString(this.motherName);
        // A new field needs a write here and a read in the constructor at the same position;
        // appended after notherPhone here, it must be read after notherPhone there too.
        dest.writeString(this.notherPhone);
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public CustomerDetailsStudentInfoJsonEntity() {
    }

    /**
     * Each readString fills the field written at the same position; for example, classes is the
     * fourth value, after bothday, matching its write.
     */
    protected CustomerDetailsStudentInfoJsonEntity(Parcel in) {
        this.name = in.readString();
        this.contact = in.readString();
        this.bothday = in.readString();
        this.classes = in.readString();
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
     * Android looks up this public static CREATOR field to rebuild instances: createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of null slots of
     * the given size.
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
