/*
 * Holds a customer record as plain strings, mostly ids kept next to their display names, plus a
 * remark and a contact. refresh merges another record into this one field by field. The Parcelable
 * members let Android carry the record between components by writing and reading the fields in one
 * fixed order.
 */
package com.quanodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import calsadex.app.utils.StringUtils;

public class FollowCustomerEntity implements Parcelable {
    // Copies over every non-blank field of the given entity
    public void refresh(FollowCustomerEntity other) {
        // other must not be null, since its getters are called at once. A field that fails the
        // blank check is skipped and keeps this object's value, so refresh can never clear a
        // field. For example, name "A" and remark "x" here, merged with name "B" and a blank
        // remark in other, gives name "B" and remark "x". Use a setter to clear a field.
        if (!StringUtils.isBlank(other.getId())) {
            this.id = other.getId();
        }
        if (!StringUtils.isBlank(other.getName())) {
            this.name = other.getName();
        }
        if (!StringUtils.isBlank(other.getCusType())) {
            this.cusType = other.getCusType();
        }
        if (!StringUtils.isBlank(other.getCusOrg())) {
            this.cusOrg = other.getCusOrg();
        }
        if (!StringUtils.isBlank(other.getCusTypeName())) {
            this.cusTypeName = other.getCusTypeName();
        }
        if (!StringUtils.isBlank(other.getCusOrgName())) {
            this.cusOrgName = other.getCusOrgName();
        }
        if (!StringUtils.isBlank(other.getIntentionOfTheCustomerId())) {
            this.intentionOfTheCustomerId = other.getIntentionOfTheCustomerId();
        }
        if (!StringUtils.isBlank(other.getIntentionOfTheCustomerName())) {
            this.intentionOfTheCustomerName = other.getIntentionOfTheCustomerName();
        }
        if (!StringUtils.isBlank(other.getRemark())) {
            this.remark = other.getRemark();
        }
        if (!StringUtils.isBlank(other.getContact())) {
            this.contact = other.getContact();
        }
        if (!StringUtils.isBlank(other.getResEntranceId())) {
            this.resEntranceId = other.getResEntranceId();
        }
        if (!StringUtils.isBlank(other.getResEntranceName())) {
            this.resEntranceName = other.getResEntranceName();
        }

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCusType(String cusType) {
        this.cusType = cusType;
    }

    public void setCusOrg(String cusOrg) {
        this.cusOrg = cusOrg;
    }

    public void setCusTypeName(String cusTypeName) {
        this.cusTypeName = cusTypeName;
    }

    public void setCusOrgName(String cusOrgName) {
        this.cusOrgName = cusOrgName;
    }

    public void setIntentionOfTheCustomerId(String intentionOfTheCustomerId) {
        this.intentionOfTheCustomerId = intentionOfTheCustomerId;
    }

    public void setIntentionOfTheCustomerName(String intentionOfTheCustomerName) {
        this.intentionOfTheCustomerName = intentionOfTheCustomerName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCusType() {
        return cusType;
    }

    public String getCusOrg() {
        return cusOrg;
    }

    public String getCusTypeName() {
        return cusTypeName;
    }

    public String getCusOrgName() {
        return cusOrgName;
    }

    public String getIntentionOfTheCustomerId() {
        return intentionOfTheCustomerId;
    }

    public String getIntentionOfTheCustomerName() {
        return intentionOfTheCustomerName;
    }

    public String getRemark() {
        return remark;
    }

    public String getContact() {
        return contact;
    }

    public String getResEntranceId() {
        return resEntranceId;
    }

    public void setResEntranceId(String resEntranceId) {
        this.resEntranceId = resEntranceId;
    }

    public String getResEntranceName() {
        return resEntranceName;
    }

    public void setResEntranceName(String resEntranceName) {
        this.resEntranceName = resEntranceName;
    }



    /**
     * These are protected rather than private, so subclasses and classes in this package can read
     * and write them without the accessors.
     */
    protected String id;
    protected String name;

    protected String cusType;
    protected String cusOrg;

    protected String cusTypeName;
    protected String cusOrgName;
    protected String intentionOfTheCustomerId;
    protected String intentionOfTheCustomerName;

    protected String  remark;
    protected String  contact;

    protected String  resEntranceId;
    protected String  resEntranceName;



    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one keeps plain new FollowCustomerEntity() working.
     */
    public FollowCustomerEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly. A field
        // added, removed or moved in only one of them shifts every later value into the wrong
        // field. writeString accepts null strings.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cusType);
        dest.writeString(this.cusOrg);
        dest.writeString(this.cusTypeName);
        dest.writeString(this.cusOrgName);
        dest.writeString(this.intentionOfTheCustomerId);
        dest.writeString(this.intentionOfTheCustomerName);
        dest.writeString(this.remark);
        dest.writeString(this.contact);
        dest.writeString(this.resEntranceId);
        dest.writeString(this.resEntranceName);
    }

    /**
     * Rebuilds an instance by reading the twelve strings in the order writeToParcel wrote them. It
     * is protected, so only CREATOR, subclasses and the package can call it.
     */
    protected FollowCustomerEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.cusType = in.readString();
        this.cusOrg = in.readString();
        this.cusTypeName = in.readString();
        this.cusOrgName = in.readString();
        this.intentionOfTheCustomerId = in.readString();
        this.intentionOfTheCustomerName = in.readString();
        this.remark = in.readString();
        this.contact = in.readString();
        this.resEntranceId = in.readString();
        this.resEntranceName = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name, and uses it to recreate instances
     * from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<FollowCustomerEntity> CREATOR = new Creator<FollowCustomerEntity>() {
        @Override
        public FollowCustomerEntity createFromParcel(Parcel source) {
            return new FollowCustomerEntity(source);
        }

        @Override
        public FollowCustomerEntity[] newArray(int size) {
            return new FollowCustomerEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flagged in the parcel contents.
        return 0;
    }
}
