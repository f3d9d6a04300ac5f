/*
 * Extends the shared user profile with login data: the sign-in platform, email, phone, token, and
 * flags for having a password and for a verified email and phone. Parceling writes the base fields
 * first through super.writeToParcel, then these fields in a fixed order. The Parcel constructor
 * reads them back through super(in) in that same order. equals and hashCode start from the base
 * versions and then add each field declared here.
 */
package cn.quanodex.xinghuo.course.domain.entity.user;

import android.os.Parcel;

public class UserInfoEntity extends BaseUserEntity {
    /**
     * Values meant for mPlatform; setPlatform does not check against them, so any string,
     * including null, can be stored.
     */
    public static final String PLATFORM_qq = "tencent";
    public static final String PLATFORM_WX = "weixin";
    public static final String PLATFORM_weibo = "weibo";
    public static final String PLATFORM_email = "email";
    public static final String PLATFORM_phone = "phone";
    private String mPlatform;
    private String mEmail;
    private String mPhone;
    private String mToken;
    /**
     * All three flags default to false until set, and a Parcel stores each one as a single byte.
     */
    private boolean mHasPassword = false;

    private boolean mIsEmailVerified = false;
    private boolean mIsPhoneVerified = false;

    public boolean isPhoneVerified() {
        return mIsPhoneVerified;
    }

    public void setPhoneVerified(final boolean isPhoneVerified) {
        this.mIsPhoneVerified = isPhoneVerified;
    }

    public boolean isEmailVerified() {
        return mIsEmailVerified;
    }

    public void setEmailVerified(final boolean isEmailVerified) {
        this.mIsEmailVerified = isEmailVerified;
    }

    public UserInfoEntity() {

    }

    public String getPlatform() {
        return mPlatform;
    }

    public boolean hasPassword() {
        return mHasPassword;
    }

    public void setHasPassword(final boolean isHasPassword) {
        this.mHasPassword = isHasPassword;
    }

    public void setPlatform(final String platform) {
        this.mPlatform = platform;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(final String email) {
        this.mEmail = email;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(final String phone) {
        this.mPhone = phone;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(final String token) {
        this.mToken = token;
    }

    public String getUserIdName() {
        // Prefers the phone and falls back to the email only when the phone is null; an empty
        // phone string is still returned, and with both null the result is null.
        return (mPhone != null) ? mPhone : mEmail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The base fields must be written first because the Parcel constructor calls super(in)
        // before reading anything declared here.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mPlatform);
        dest.writeString(this.mEmail);
        dest.writeString(this.mPhone);
        dest.writeString(this.mToken);
        // Each flag is written as a 1 or 0 byte; reading treats any nonzero byte as true.
        dest.writeByte(mHasPassword ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsEmailVerified ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsPhoneVerified ? (byte) 1 : (byte) 0);
    }

    protected UserInfoEntity(final Parcel in) {
        // Must run first so that the Parcel position sits at mPlatform when the reads below start.
        super(in);
        this.mPlatform = in.readString();
        this.mEmail = in.readString();
        this.mPhone = in.readString();
        this.mToken = in.readString();
        this.mHasPassword = in.readByte() != 0;
        this.mIsEmailVerified = in.readByte() != 0;
        this.mIsPhoneVerified = in.readByte() != 0;
    }

    /**
     * Hides the base CREATOR, so unparceling through this class yields a UserInfoEntity with the
     * login fields restored rather than a plain BaseUserEntity.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        public UserInfoEntity createFromParcel(final Parcel source) {
            return new UserInfoEntity(source);
        }

        public UserInfoEntity[] newArray(final int size) {
            return new UserInfoEntity[size];
        }
    };

    @Override
    public String toString() {
        // Prints the fields declared here first, then nests the base class string at the end.
        return "UserInfoEntity [mPlatform=" + mPlatform + ", mEmail=" + mEmail + ", mPhone=" + mPhone + ", mToken=" + mToken + ", mHasPassword=" + mHasPassword
            + ", mIsEmailVerified=" + mIsEmailVerified + ", mIsPhoneVerified=" + mIsPhoneVerified + ", toString()=" + super.toString() + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((mEmail == null) ? 0 : mEmail.hashCode());
        // Uses 1231 for true and 1237 for false, the same values Boolean.hashCode uses, so each
        // flag changes the hash.
        result = prime * result + (mHasPassword ? 1231 : 1237);
        result = prime * result + (mIsEmailVerified ? 1231 : 1237);
        result = prime * result + (mIsPhoneVerified ? 1231 : 1237);
        result = prime * result + ((mPhone == null) ? 0 : mPhone.hashCode());
        result = prime * result + ((mPlatform == null) ? 0 : mPlatform.hashCode());
        result = prime * result + ((mToken == null) ? 0 : mToken.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        // The base check returns false for null or for a non-BaseUserEntity and compares the
        // shared fields, so obj is non-null by the time getClass is called below.
        if (!super.equals(obj)) return false;
        // Requires the exact same runtime class, so a plain BaseUserEntity never equals a
        // UserInfoEntity here, even when the base fields are identical.
        if (getClass() != obj.getClass()) return false;
        final UserInfoEntity other = (UserInfoEntity) obj;
        if (mEmail == null) {
            if (other.mEmail != null) return false;
        } else if (!mEmail.equals(other.mEmail)) return false;
        if (mHasPassword != other.mHasPassword) return false;
        if (mIsEmailVerified != other.mIsEmailVerified) return false;
        if (mIsPhoneVerified != other.mIsPhoneVerified) return false;
        if (mPhone == null) {
            if (other.mPhone != null) return false;
        } else if (!mPhone.equals(other.mPhone)) return false;
        if (mPlatform == null) {
            if (other.mPlatform != null) return false;
        } else if (!mPlatform.equals(other.mPlatform)) return false;
        if (mToken == null) {
            if (other.mToken != null) return false;
        } else if (!mToken.equals(other.mToken)) return false;
        return true;
    }

}
