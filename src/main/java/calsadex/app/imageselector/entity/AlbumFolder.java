/*
 * Parcelable value used to pass album folders around. The Parcel constructor reads the fields in
 * the same order writeToParcel writes them, so both must change together. Equality and hashCode
 * use only path and name, so the pictures, cover and count do not affect them.
 */
package calsadex.app.imageselector.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the album: name, path (null for the "recent pictures" folder), cover, pictures and
 * their count. Two folders are the same when their paths and names are.
 */
public class AlbumFolder implements Parcelable {

    private String name;
    private String path;
    private AlbumImage cover;
    private List<AlbumImage> list = new ArrayList<>();
    /**
     * Kept apart from the list, so it need not equal the list's size.
     */
    private int count;

    public AlbumFolder() {
    }

    protected AlbumFolder(Parcel in) {
        name = in.readString();
        path = in.readString();
        // Needs AlbumImage's class loader to rebuild the cover; a null cover is written and read
        // back as null.
        cover = in.readParcelable(AlbumImage.class.getClassLoader());
        list = in.createTypedArrayList(AlbumImage.CREATOR);
        count = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public AlbumImage getCover() {
        return cover;
    }

    public void setCover(AlbumImage cover) {
        this.cover = cover;
    }

    /** Never null. */
    public List<AlbumImage> getList() {
        // Replaces a null list, such as one set through setList(null), with an empty one that is
        // kept.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<AlbumImage> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AlbumFolder)) {
            return false;
        }
        AlbumFolder other = (AlbumFolder) o;
        // TextUtils.equals counts two nulls as equal, so the folder with a null path matches
        // another with a null path and the same name.
        return TextUtils.equals(path, other.path) && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same path and name give the same hash, with null counted as 0.
        return (path == null ? 0 : path.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeParcelable(cover, flags);
        // A null list is written as empty because getList() replaces it first, so a folder read
        // back always has a list; a list that is not an ArrayList is copied into one.
        dest.writeTypedList(list instanceof ArrayList ? list : new ArrayList<>(getList()));
        dest.writeInt(count);
    }

    public static final Creator<AlbumFolder> CREATOR = new Creator<AlbumFolder>() {
        @Override
        public AlbumFolder createFromParcel(Parcel in) {
            return new AlbumFolder(in);
        }

        @Override
        public AlbumFolder[] newArray(int size) {
            return new AlbumFolder[size];
        }
    };
}
