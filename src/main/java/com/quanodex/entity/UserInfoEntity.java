/*
 * Holds one user's fields and moves them in two ways: as a Parcel, where writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order, and as a database row
 * through buildContentValues, which keeps only the id, name and chat account. JobDept is parcelled
 * the same way, as a typed list inside the user. getAvavr gives the same drawable for every user.
 */
package com.quanodex.entity;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.quanodex.xinghuo.manager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A colleague in the address book, as the eduboss user lists send it (fields named as in the
 * JSON). Travels between screens as a Parcelable and is cached in the local "userinfos" table.
 */
public class UserInfoEntity implements Parcelable {

    private String userId;
    private String name;
    private String ccpAccount;
    private String contact;
    private String deptName;
    private String jobName;
    /**
     * Every job the user holds, each with the department it belongs to.
     */
    private List<JobDept> jobDept;

    /**
     * Leaves every field null until the setters fill them.
     */
    public UserInfoEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCcpAccount() {
        return ccpAccount;
    }

    public void setCcpAccount(String ccpAccount) {
        this.ccpAccount = ccpAccount;
    }

    public String getContact() {
        return contact;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getJobName() {
        return jobName;
    }

    public List<JobDept> getJobDept() {
        return jobDept;
    }

    /**
     * The picture shown while the user's photo loads or when there is none.
     */
    public int getAvavr() {
        return R.drawable.morentouxiang;
    }

    /**
     * Row of the "userinfos" table: id, name and the chat account.
     */
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        // Column names are used exactly as spelled here, including "userInfoCppAccout", and must
        // match the table's.
        values.put("userInfoId", userId);
        values.put("userInfoName", name);
        values.put("userInfoCppAccout", ccpAccount);
        return values;
    }

    /**
     * One job of a user and the department it belongs to.
     */
    public static class JobDept implements Parcelable {
        private String jobName;
        private String deptName;

        public JobDept() {
        }

        /**
         * Reads jobName then deptName, the order writeToParcel writes them; swapping either side
         * would swap the two values.
         */
        protected JobDept(Parcel in) {
            jobName = in.readString();
            deptName = in.readString();
        }

        public String getJobName() {
            return jobName;
        }

        public String getDeptName() {
            return deptName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(jobName);
            dest.writeString(deptName);
        }

        /**
         * The Creator that readTypedList uses to rebuild each JobDept.
         */
        public static final Creator<JobDept> CREATOR = new Creator<JobDept>() {
            @Override
            public JobDept createFromParcel(Parcel in) {
                return new JobDept(in);
            }

            @Override
            public JobDept[] newArray(int size) {
                return new JobDept[size];
            }
        };
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them, then a flag byte that says
     * whether a list follows.
     */
    protected UserInfoEntity(Parcel in) {
        userId = in.readString();
        name = in.readString();
        ccpAccount = in.readString();
        contact = in.readString();
        deptName = in.readString();
        jobName = in.readString();
        // Flag 0 leaves jobDept null, so a null list stays null and an empty list comes back as an
        // empty list.
        if (in.readByte() != 0) {
            jobDept = new ArrayList<JobDept>();
            in.readTypedList(jobDept, JobDept.CREATOR);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(ccpAccount);
        dest.writeString(contact);
        dest.writeString(deptName);
        dest.writeString(jobName);
        // Writes 1 before the list or 0 alone, so the reader can tell a null list from an empty
        // one.
        dest.writeByte((byte) (jobDept != null ? 1 : 0));
        if (jobDept != null) {
            dest.writeTypedList(jobDept);
        }
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };
}
