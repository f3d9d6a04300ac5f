/*
 * Carries one share request between Android components as a Parcelable. Each public constructor
 * fixes the share type and fills only the fields that type uses, leaving the others null. The
 * Parcel constructor and writeToParcel handle the same seven fields in the same order, and CREATOR
 * relies on that order to rebuild the object.
 */
package com.xiao.social.share.old.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiao.social.share.constant.ShareConstant;

/**
 * What to share and where: a web page (link, title, description, icon) or a picture, and the
 * channels (ShareConstant.SHARE_CHANNEL_*) to offer.
 */
public class ShareBean implements Parcelable {

    /**
     * Channel codes to offer, kept by reference to the caller's array; setChannels is the only way
     * to change them after construction.
     */
    private int[] channels;
    /**
     * Either SHARE_TYPE_IMAGE or SHARE_TYPE_H5, set by whichever constructor is used; there is no
     * setter.
     */
    private int shareType;
    private String h5Url;
    private String title;
    private String description;
    private String iconUrl;
    /**
     * Set only by the picture constructor; it stays null for a web page share.
     */
    private String imageUrl;

    /** A picture share. */
    public ShareBean(int[] channels, String imageUrl) {
        this.channels = channels;
        this.shareType = ShareConstant.SHARE_TYPE_IMAGE;
        this.imageUrl = imageUrl;
    }

    /** A web page share. */
    public ShareBean(int[] channels, String h5Url, String title, String description, String iconUrl) {
        this.channels = channels;
        this.shareType = ShareConstant.SHARE_TYPE_H5;
        this.h5Url = h5Url;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
    }

    /**
     * Reads must follow writeToParcel field for field. Reordering either side would mix up the
     * strings, and moving the int array would shift every field after it.
     */
    protected ShareBean(Parcel in) {
        // createIntArray gives back null when a null array was written.
        channels = in.createIntArray();
        shareType = in.readInt();
        h5Url = in.readString();
        title = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        imageUrl = in.readString();
    }

    public int[] getChannels() {
        return channels;
    }

    public void setChannels(int[] channels) {
        this.channels = channels;
    }

    public int getShareType() {
        return shareType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(channels);
        dest.writeInt(shareType);
        dest.writeString(h5Url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
    }

    /**
     * Required by Parcelable; the platform uses it to rebuild ShareBean objects from Intents and
     * Bundles.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
