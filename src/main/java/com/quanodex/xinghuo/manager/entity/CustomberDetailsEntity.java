/*
 * Extends the follow-up customer record with a list of student entries and carries that list
 * through an Android Parcel after the inherited fields. An instance is built by copying fields
 * from an existing FollowCustomerEntity, by the empty constructor, or by reading a Parcel.
 */
package com.quanodex.xinghuo.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CustomberDetailsEntity extends FollowCustomerEntity {


    private List<CustomerDetailsStudentEntity> students;


    public List<CustomerDetailsStudentEntity> getStudents() {
        return students;
    }

    /**
     * Copies the twelve listed fields one by one; any other inherited field keeps its default, and
     * students stays null until setStudents is called.
     */
    public CustomberDetailsEntity(FollowCustomerEntity followCustomerEntity){
        id = followCustomerEntity.id;
        name = followCustomerEntity.name;
        cusType = followCustomerEntity.cusType;
        cusOrg = followCustomerEntity.cusOrg;
        cusTypeName = followCustomerEntity.cusTypeName;
        cusOrgName = followCustomerEntity.cusOrgName;
        intentionOfTheCustomerId = followCustomerEntity.intentionOfTheCustomerId;
        intentionOfTheCustomerName = followCustomerEntity.intentionOfTheCustomerName;
        remark = followCustomerEntity.remark;
        contact = followCustomerEntity.contact;
        resEntranceId = followCustomerEntity.resEntranceId;
        resEntranceName = followCustomerEntity.resEntranceName;

    }


    public void setStudents(List<CustomerDetailsStudentEntity> students) {
        this.students = students;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields go first and the list last, the same order in which the Parcel
        // constructor calls super(in) and then readList.
        super.writeToParcel(dest, flags);
        dest.writeList(this.students);
    }

    public CustomberDetailsEntity() {
    }

    protected CustomberDetailsEntity(Parcel in) {
        super(in);
        // Reading from a Parcel always yields a non-null list, while the other two constructors
        // leave students null.
        this.students = new ArrayList<CustomerDetailsStudentEntity>();
        in.readList(this.students, CustomerDetailsStudentEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CustomberDetailsEntity> CREATOR = new Parcelable.Creator<CustomberDetailsEntity>() {
        @Override
        public CustomberDetailsEntity createFromParcel(Parcel source) {
            return new CustomberDetailsEntity(source);
        }

        @Override
        public CustomberDetailsEntity[] newArray(int size) {
            return new CustomberDetailsEntity[size];
        }
    };
}
