/*
 * Extends a follow-up customer record with a list of the customer's students, built either by
 * copying a base record or by unparcelling. The parcel holds the base class's fields first and the
 * student list after them. For that reason writeToParcel and the Parcel constructor both call
 * super before touching students.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CustomberDetailsEntity extends FollowCustomerEntity {

    public List<CustomerDetailsStudentEntity> getStudents() {
        return students;
    }

    private List<CustomerDetailsStudentEntity> students;

    /**
     * Copies twelve inherited fields from the given record. students is not copied and stays null
     * until setStudents is called.
     */
    public CustomberDetailsEntity(FollowCustomerEntity baseCustomerEntity) {
        this.id = baseCustomerEntity.id;
        this.name = baseCustomerEntity.name;
        this.cusType = baseCustomerEntity.cusType;
        this.cusOrg = baseCustomerEntity.cusOrg;
        this.cusTypeName = baseCustomerEntity.cusTypeName;
        this.cusOrgName = baseCustomerEntity.cusOrgName;
        this.intentionOfTheCustomerId = baseCustomerEntity.intentionOfTheCustomerId;
        this.intentionOfTheCustomerName = baseCustomerEntity.intentionOfTheCustomerName;
        this.remark = baseCustomerEntity.remark;
        this.contact = baseCustomerEntity.contact;
        this.resEntranceId = baseCustomerEntity.resEntranceId;
        this.resEntranceName = baseCustomerEntity.resEntranceName;
    }

    public void setStudents(List<CustomerDetailsStudentEntity> students) {
        this.students = students;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.students);
    }

    public CustomberDetailsEntity() {
    }

    protected CustomberDetailsEntity(Parcel in) {
        super(in);
        // The list is created here before readList fills it, so an unparcelled instance always has
        // a non-null students list.
        this.students = new ArrayList<>();
        in.readList(this.students, CustomerDetailsStudentEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared in this subclass so that unparcelling yields a CustomberDetailsEntity rather than
     * the base type.
     */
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
