/*
 * Holds twelve string fields for a followed customer record and passes them between Android
 * components as a Parcelable. Values arrive in one of three ways: through the setters, through
 * refresh, which merges another instance field by field, or by rebuilding from a Parcel via
 * CREATOR. writeToParcel and the Parcel constructor handle the same twelve fields in the same
 * order. That shared order is the whole wire format, so the two must change together.
 */
package com.quanodex.xinghuo.manager.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.prileria.android.utils.StringUtils;

public class FollowCustomerEntity implements Parcelable {
    protected String id;
    protected String name;
    protected String cusType;
    protected String cusOrg;

    protected String cusTypeName;// cusTypeName	string	客户类型名称
    protected String cusOrgName;//	cusOrgName	string	所属组织名称


    protected String intentionOfTheCustomerId;// intentionOfTheCustomerId	string	所属意向客户id
    protected String intentionOfTheCustomerName;//所属意向客户名称
    protected String remark;// remark	string	备注
    protected String contact;// contact	string	联系人

    protected String resEntranceId;// resEntranceId	string	渠道id
    protected String resEntranceName;// resEntranceName	string	渠道名称
    /**
     * Merges cope into this instance. Each of the twelve fields is overwritten only when
     * StringUtils.isBlank says cope's value is not blank, so a blank value never clears existing
     * data. For example, with this.name "A", a cope name of "B" sets "B", while a blank cope name
     * leaves "A". cope itself is dereferenced at once, so passing null throws
     * NullPointerException.
     */
    public void refresh(FollowCustomerEntity cope){
        if(!StringUtils.isBlank(cope.getId())){
            this.id = cope.getId();
        }
        if(!StringUtils.isBlank(cope.getName())){
            this.name = cope.getName();
        }
        if(!StringUtils.isBlank(cope.getCusType())){
            this.cusType = cope.getCusType();
        }
        if(!StringUtils.isBlank(cope.getCusOrg())){
            this.cusOrg = cope.getCusOrg();
        }
        if(!StringUtils.isBlank(cope.getCusTypeName())){
            this.cusTypeName = cope.getCusTypeName();
        }
        if(!StringUtils.isBlank(cope.getCusOrgName())){
            this.cusOrgName = cope.getCusOrgName();
        }
        if(!StringUtils.isBlank(cope.getIntentionOfTheCustomerId())){
            this.intentionOfTheCustomerId = cope.getIntentionOfTheCustomerId();
        }
        if(!StringUtils.isBlank(cope.getIntentionOfTheCustomerName())){
            this.intentionOfTheCustomerName = cope.getIntentionOfTheCustomerName();
        }
        if(!StringUtils.isBlank(cope.getRemark())){
            this.remark = cope.getRemark();
        }
        if(!StringUtils.isBlank(cope.getContact())){
            this.contact = cope.getContact();
        }
        if(!StringUtils.isBlank(cope.getResEntranceId())){
            this.resEntranceId = cope.getResEntranceId();
        }
        if(!StringUtils.isBlank(cope.getResEntranceName())){
            this.resEntranceName = cope.getResEntranceName();
        }
    }
    /**
     * Unlike refresh, the setters assign unconditionally, so they are the way to store a blank or
     * null value over existing data.
     */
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
     * All fields start null. The Parcel constructor is protected, so code outside the package and
     * its subclasses builds instances here.
     */
    public FollowCustomerEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means no special contents such as file descriptors, which fits because only strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in FollowCustomerEntity(Parcel) exactly.
        // Adding or moving one field on a single side shifts every later value into the wrong
        // field.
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
     * Reads the fields back in the order writeToParcel wrote them. readString returns null where
     * null was written, so null fields survive the round trip.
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
     * Android looks up this public static CREATOR field by name when unparcelling, so it must keep
     * that name and stay static.
     */
    public static final Parcelable.Creator<FollowCustomerEntity> CREATOR = new Parcelable.Creator<FollowCustomerEntity>() {
        @Override
        public FollowCustomerEntity createFromParcel(Parcel source) {
            return new FollowCustomerEntity(source);
        }

        @Override
        public FollowCustomerEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new FollowCustomerEntity[size];
        }
    };
}
