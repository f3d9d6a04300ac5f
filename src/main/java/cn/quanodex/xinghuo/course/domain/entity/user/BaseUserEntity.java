/*
 * Holds the profile fields that user records share: id, name, avatar URL, gender, signature, job
 * and birthday. It provides plain accessors, field-by-field equality and hashing, and Android
 * Parcel support. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. The static CREATOR is how the platform rebuilds instances from a Parcel. UserInfoEntity
 * extends both steps by appending its own fields after these.
 */
package cn.quanodex.xinghuo.course.domain.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseUserEntity implements Parcelable {
    /**
     * Gender codes kept in mGender; the field starts at -1, which matches GENDER_UNKNOW, so a user
     * whose gender was never set reads as unknown.
     */
    public static final int GENDER_WOMAN = 0;//女
    public static final int GENDER_MAN = 1; //男
    public static final int GENDER_UNKNOW = -1; //未知
    private String mId;
    private String mName;
    private String mAvatarUrl;
    private int mGender = -1;
    private String mSignature;
    private String mJob;
    /**
     * Starts at -1 rather than 0; setBirthday stores any long without checking, and equals and
     * hashCode treat it like any other field.
     */
    private long mBirthday = -1;

    public BaseUserEntity() {
    }

    public String getName() {
        return mName;
    }

    public void setName(final String name) {
        this.mName = name;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(final int gender) {
        this.mGender = gender;
    }

    public String getId() {
        return mId;
    }

    public void setId(final String id) {
        this.mId = id;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(final String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public String getJob() {
        return mJob;
    }

    public void setJob(final String job) {
        this.mJob = job;
    }

    public long getBirthday() {
        return mBirthday;
    }

    public void setBirthday(final long birthday) {
        this.mBirthday = birthday;
    }


    public String getSignature() {
        return mSignature;
    }

    public void setSignature(final String signature) {
        this.mSignature = signature;
    }

    @Override
    public String toString() {
        return "BaseUserEntity{" +
            "mId='" + mId + '\'' +
            ", mName='" + mName + '\'' +
            ", mAvatarUrl='" + mAvatarUrl + '\'' +
            ", mGender=" + mGender +
            ", mJob='" + mJob + '\'' +
            ", mBirthday=" + mBirthday +
            ", mSignature='" + mSignature + '\'' +
            '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // instanceof is false for null, so a null argument returns false here; it also accepts
        // subclasses, which are then compared on these base fields only.
        if (!(o instanceof BaseUserEntity)) return false;

        final BaseUserEntity that = (BaseUserEntity) o;

        if (mGender != that.mGender) return false;
        if (mBirthday != that.mBirthday) return false;
        // Each nullable string counts as equal when both sides are null or when equals holds, so
        // two null ids match but a null and an empty id do not.
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        if (mName != null ? !mName.equals(that.mName) : that.mName != null) return false;
        if (mAvatarUrl != null ? !mAvatarUrl.equals(that.mAvatarUrl) : that.mAvatarUrl != null)
            return false;
        if (mJob != null ? !mJob.equals(that.mJob) : that.mJob != null) return false;
        return mSignature != null ? mSignature.equals(that.mSignature) : that.mSignature == null;

    }

    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mAvatarUrl != null ? mAvatarUrl.hashCode() : 0);
        result = 31 * result + mGender;
        result = 31 * result + (mJob != null ? mJob.hashCode() : 0);
        // Folds the 64-bit birthday into an int by XORing its high and low halves; for the default
        // -1, -1 >>> 32 is 0x00000000FFFFFFFF, the XOR gives 0xFFFFFFFF00000000, and the int cast
        // leaves 0.
        result = 31 * result + (int) (mBirthday ^ (mBirthday >>> 32));
        result = 31 * result + (mSignature != null ? mSignature.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is id, name, avatar URL, gender, job, birthday, signature; the Parcel
        // constructor reads in exactly this order, so adding or moving a field means changing
        // both, and subclass data follows after this.
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mAvatarUrl);
        dest.writeInt(this.mGender);
        dest.writeString(this.mJob);
        dest.writeLong(this.mBirthday);
        dest.writeString(this.mSignature);
    }

    /**
     * Protected so UserInfoEntity can call it first and then read its own fields from where this
     * leaves the Parcel position.
     */
    protected BaseUserEntity(final Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        this.mAvatarUrl = in.readString();
        this.mGender = in.readInt();
        this.mJob = in.readString();
        this.mBirthday = in.readLong();
        this.mSignature = in.readString();
    }

    /**
     * Parcelable requires this static field; createFromParcel delegates to the Parcel constructor
     * and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<BaseUserEntity> CREATOR = new Creator<BaseUserEntity>() {
        public BaseUserEntity createFromParcel(final Parcel source) {
            return new BaseUserEntity(source);
        }

        public BaseUserEntity[] newArray(final int size) {
            return new BaseUserEntity[size];
        }
    };
}
