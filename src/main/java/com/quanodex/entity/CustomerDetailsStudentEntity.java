/*
 * Holds one student record of a customer, whose profile details arrive as a JSON string in
 * studentInfoJson. getStudentInfoJsonEntity parses that string with the Gson instance from
 * GsonFactory and caches the result in studentInfoJsonEntity. The parcel methods carry that cached
 * object too. Plain fields and the cached object travel through Parcelable in a fixed order, which
 * the Parcel constructor repeats.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import calsadex.app.utils.jsonclient.GsonFactory;

public class CustomerDetailsStudentEntity implements Parcelable {
    private String id;
    private String customerId;
    private String name;
    private String studentInfoJson;
    private String createTime;
    private String createUserId;
    private String modifyTime;
    private String modifyUserId;
    /**
     * Cache for the parsed studentInfoJson. setStudentInfoJson does not clear it, so once the
     * cache is filled, a later change to the JSON string is not reflected.
     */
    private CustomerDetailsStudentInfoJsonEntity studentInfoJsonEntity;

    /**
     * Parses only while the cache is null. On any parse exception it stores an empty
     * CustomerDetailsStudentInfoJsonEntity with all fields null, so callers get an object rather
     * than the exception.
     */
    public CustomerDetailsStudentInfoJsonEntity getStudentInfoJsonEntity() {
        if (studentInfoJsonEntity == null) {
            try {
                studentInfoJsonEntity = GsonFactory.SingleTon.create().fromJson(studentInfoJson, CustomerDetailsStudentInfoJsonEntity.class);
            } catch (Exception e) {
                studentInfoJsonEntity = new CustomerDetailsStudentInfoJsonEntity();
            }
        }
        return studentInfoJsonEntity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudentInfoJson(String studentInfoJson) {
        this.studentInfoJson = studentInfoJson;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setModifyUserId(String modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public String getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getName() {
        return name;
    }

    public String getStudentInfoJson() {
        return studentInfoJson;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.customerId);
        dest.writeString(this.name);
        dest.writeString(this.studentInfoJson);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserId);
        dest.writeString(this.modifyTime);
        dest.writeString(this.modifyUserId);
        // Writes the cache as it stands. If the getter was never called this is null, and the
        // receiver then parses studentInfoJson on its first access.
        dest.writeParcelable(this.studentInfoJsonEntity, flags);
    }

    public CustomerDetailsStudentEntity() {
    }

    protected CustomerDetailsStudentEntity(Parcel in) {
        this.id = in.readString();
        this.customerId = in.readString();
        this.name = in.readString();
        this.studentInfoJson = in.readString();
        this.createTime = in.readString();
        this.createUserId = in.readString();
        this.modifyTime = in.readString();
        this.modifyUserId = in.readString();
        // Read last because it was written last; the class loader lets the platform find the
        // nested type.
        this.studentInfoJsonEntity = in.readParcelable(CustomerDetailsStudentInfoJsonEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by name whenever a parcel holds this type, so it must stay public static final and
     * named CREATOR.
     */
    public static final Parcelable.Creator<CustomerDetailsStudentEntity> CREATOR = new Parcelable.Creator<CustomerDetailsStudentEntity>() {
        @Override
        public CustomerDetailsStudentEntity createFromParcel(Parcel source) {
            return new CustomerDetailsStudentEntity(source);
        }

        @Override
        public CustomerDetailsStudentEntity[] newArray(int size) {
            return new CustomerDetailsStudentEntity[size];
        }
    };
}
