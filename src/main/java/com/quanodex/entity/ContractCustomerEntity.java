/*
 * Carries one contract student by customer id and names, and can cross between screens either as
 * Serializable or as Parcelable. On the Parcelable path, writeToParcel writes the four strings.
 * CREATOR then calls the protected constructor, which reads them back in the same order when a
 * Parcel is unpacked.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON): a contract
 * student of getContractStudents.do. Passed to the customer details screen as a Parcelable.
 */
public class ContractCustomerEntity implements Serializable, Parcelable {

    private String customerId;
    private String customerName;
    private String studentName;
    private String contact;

    /**
     * Builds an empty entity for the setters to fill; all four fields start null.
     */
    public ContractCustomerEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes them: customerId, customerName, studentName,
     * contact. A new field must be added at the same place in both methods, or the values shift
     * into the wrong fields.
     */
    protected ContractCustomerEntity(Parcel in) {
        customerId = in.readString();
        customerName = in.readString();
        studentName = in.readString();
        contact = in.readString();
    }

    public static final Creator<ContractCustomerEntity> CREATOR = new Creator<ContractCustomerEntity>() {
        @Override
        public ContractCustomerEntity createFromParcel(Parcel in) {
            return new ContractCustomerEntity(in);
        }

        @Override
        public ContractCustomerEntity[] newArray(int size) {
            return new ContractCustomerEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerId);
        dest.writeString(customerName);
        dest.writeString(studentName);
        dest.writeString(contact);
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
