/*
 * Immutable Parcelable value whose identity is its path: equals and hashCode compare only the
 * path, so two instances for the same picture match in lists and sets.
 */
package calsadex.app.imageselector.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One picture of the album: its file path or content URI.
 */
public class AlbumImage implements Parcelable {

    private final String path;

    public AlbumImage(String path) {
        this.path = path;
    }

    protected AlbumImage(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals also counts two null paths as equal.
        return o instanceof AlbumImage && TextUtils.equals(path, ((AlbumImage) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string written here is what the Parcel constructor reads back.
        dest.writeString(path);
    }

    public static final Creator<AlbumImage> CREATOR = new Creator<AlbumImage>() {
        @Override
        public AlbumImage createFromParcel(Parcel in) {
            return new AlbumImage(in);
        }

        @Override
        public AlbumImage[] newArray(int size) {
            return new AlbumImage[size];
        }
    };
}
