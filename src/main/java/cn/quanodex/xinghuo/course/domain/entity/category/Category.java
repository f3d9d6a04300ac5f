/*
 * A course category that Android components can pass to each other as a Parcelable, sub-categories
 * included. writeToParcel writes the id, the name and the sub-category list. The Parcel
 * constructor reads them back in the same order through CREATOR, which it also uses for every
 * sub-category, so a tree of any depth survives the trip.
 */
package cn.quanodex.xinghuo.course.domain.entity.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A course category with its sub-categories.
 */
public class Category implements Parcelable {

    private String id;
    private String name;
    private List<Category> subCategories;

    public Category() {
    }

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Category> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<Category> subCategories) {
        this.subCategories = subCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // writeTypedList writes each sub-category through its own writeToParcel, so the nesting
        // recurses; the reading constructor must keep exactly this field order.
        dest.writeTypedList(subCategories);
    }

    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        // createTypedArrayList reads back what writeTypedList wrote, building each sub-category
        // through CREATOR; a list written as null comes back as null.
        subCategories = in.createTypedArrayList(CREATOR);
    }

    /**
     * Android looks this field up by name to rebuild Category objects, and the Parcel constructor
     * uses it for the sub-categories.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
