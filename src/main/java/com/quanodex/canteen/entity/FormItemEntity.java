/*
 * One canteen order as shown to the user: ids and timestamps, status codes for the order, appeal,
 * clearing, pickup and feedback, several money amounts, the ordered DishesEntity lines, and two
 * AttendanceCanteen records. It implements Parcelable so an order can be handed between Android
 * components. The constructor and writeToParcel must walk the same field sequence, which is not
 * the declaration order. Nested dishes and attendance records are written by their own Parcelable
 * code, so changing either of those classes also changes this class's parcel layout.
 */
package com.quanodex.canteen.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FormItemEntity implements Parcelable {


    /**
     * id : 1234
     * modify_time : 1507291597000
     * appeal_status : 0
     * amount : 0
     * create_time : 1506842357000
     * menu_id : 123
     * status : 1
     * period : 1
     * clear_status : 0
     * amount_ticket : 10000
     * amount_pay : 10000
     * amount_back : 5000
     * amount_total : 0
     * amount_tips : 100
     * take_order_status : 2
     * qr_code_end_time : 1507291597000
     * addr_ship : sf10086
     * feedback_status : 1
     * dishes : [{"dishes_id":1,"dishes_version":2,"order_id":"1234","dishes_name":"肉丁","price":10000,"count":1,"menu_id":"23"}]
     * attendance_info : {"date":"2017-10-06","start_time":1507292037000,"end_time":1507292037000,"clock_in":1507292037000,"clock_out":1507292037000,"is_sign_in":false,"is_sign_out":false,"attendance_type":1,"type":1}
     * work_info : {"date":"2017-10-06","start_time":1507292037000,"end_time":1507292037000,"clock_in":1507292037000,"clock_out":1507292037000,"is_sign_in":false,"is_sign_out":false,"attendance_type":1,"type":1}
     */

    public String id;
    public String modify_time;
    public int appeal_status;

    public int amount;//修正金额
    public String create_time;
    public String menu_id;

    public String addr_ship;
    public String username;
    public int take_order_status;

    public String modify_user;
    /**
     * Read and written with readLong and writeLong; every other numeric field here travels as an
     * int.
     */
    public long qr_code_end_time;
    public int feedback_status;
    public AttendanceCanteen work_info;
    public AttendanceCanteen attendance_info;
    public int amount_drawback;           //退款金额
    public int amount_appeal_drawback;    //负项金额金额
    public int amount_return;        //回退退款金额
    public int amount_actual;      // 实际应付
    public int amount_tips;       //小费

    public int amount_back;

    public int status;
    public int period;
    public int clear_status;

    public List<DishesEntity> dishes;

    /**
     * Reads strictly in writeToParcel's order. One mismatch shifts every later value: for example,
     * swapping the reads of amount_back and amount_tips would silently exchange the two amounts.
     */
    protected FormItemEntity(Parcel in) {
        id = in.readString();
        modify_time = in.readString();
        appeal_status = in.readInt();
        amount = in.readInt();
        create_time = in.readString();
        menu_id = in.readString();
        status = in.readInt();
        period = in.readInt();
        clear_status = in.readInt();
        modify_user = in.readString();
        username = in.readString();
        amount_back = in.readInt();
        amount_tips = in.readInt();
        take_order_status = in.readInt();
        qr_code_end_time = in.readLong();
        addr_ship = in.readString();
        feedback_status = in.readInt();
        // Rebuilds the dishes list with DishesEntity.CREATOR, pairing with writeTypedList. A null
        // list is written as length -1 and comes back as null.
        dishes = in.createTypedArrayList(DishesEntity.CREATOR);
        // Uses AttendanceCanteen's class loader to find its CREATOR. A null record written by
        // writeParcelable reads back as null.
        attendance_info = in.readParcelable(AttendanceCanteen.class.getClassLoader());
        work_info = in.readParcelable(AttendanceCanteen.class.getClassLoader());
        amount_actual = in.readInt();
        amount_return = in.readInt();
        amount_drawback = in.readInt();
        amount_appeal_drawback = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(modify_time);
        parcel.writeInt(appeal_status);
        parcel.writeInt(amount);
        parcel.writeString(create_time);
        parcel.writeString(menu_id);
        parcel.writeInt(status);
        parcel.writeInt(period);
        parcel.writeInt(clear_status);
        parcel.writeString(modify_user);
        parcel.writeString(username);
        parcel.writeInt(amount_back);
        parcel.writeInt(amount_tips);
        parcel.writeInt(take_order_status);
        parcel.writeLong(qr_code_end_time);
        parcel.writeString(addr_ship);
        parcel.writeInt(feedback_status);
        parcel.writeTypedList(dishes);
        // The flags argument is passed through unchanged to the nested records.
        parcel.writeParcelable(attendance_info,i);
        parcel.writeParcelable(work_info,i);
        parcel.writeInt(amount_actual);
        parcel.writeInt(amount_return);
        parcel.writeInt(amount_drawback);
        parcel.writeInt(amount_appeal_drawback);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this static field by name to recreate orders from a Parcel.
     */
    public static final Creator<FormItemEntity> CREATOR = new Creator<FormItemEntity>() {
        @Override
        public FormItemEntity createFromParcel(Parcel in) {
            return new FormItemEntity(in);
        }

        @Override
        public FormItemEntity[] newArray(int size) {
            return new FormItemEntity[size];
        }
    };
}
