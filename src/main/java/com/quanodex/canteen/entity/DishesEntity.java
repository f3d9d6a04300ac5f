/*
 * Holds one ordered dish (name, price, order and menu ids, dish id and version, and count) and
 * makes it Parcelable. This lets FormItemEntity carry its dishes list through a Parcel.
 */
package com.quanodex.canteen.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DishesEntity implements Parcelable {


    /**
     * dishes_name : 韩国风味热狗
     * price : 1
     * order_id : bd2660520c8126a31c4c755525a3af33
     * menu_id : a9ca301cf032815480055e81a5fca6f9
     * dishes_id : 1
     * dishes_version : 1
     * count : 1
     */

    public String dishes_name;
    public int price;
    public String order_id;
    public String menu_id;
    public int dishes_id;
    public int dishes_version;
    public int count;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both methods together.
     */
    protected DishesEntity(Parcel in) {
        dishes_name = in.readString();
        price = in.readInt();
        order_id = in.readString();
        menu_id = in.readString();
        dishes_id = in.readInt();
        dishes_version = in.readInt();
        count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dishes_name);
        parcel.writeInt(price);
        parcel.writeString(order_id);
        parcel.writeString(menu_id);
        parcel.writeInt(dishes_id);
        parcel.writeInt(dishes_version);
        parcel.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.createTypedArrayList in FormItemEntity uses this to rebuild each list element.
     * newArray only allocates a typed array of null slots.
     */
    public static final Creator<DishesEntity> CREATOR = new Creator<DishesEntity>() {
        @Override
        public DishesEntity createFromParcel(Parcel in) {
            return new DishesEntity(in);
        }

        @Override
        public DishesEntity[] newArray(int size) {
            return new DishesEntity[size];
        }
    };
}
