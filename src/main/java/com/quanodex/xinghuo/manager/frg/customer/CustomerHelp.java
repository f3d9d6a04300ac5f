/*
 * Shared constants and helpers for the customer screens: tab indices and titles, the ADD and EDIT
 * modes passed to the editor, and two enums pairing value codes with display labels for sex and
 * introduction type. The @IntDef and @StringDef annotations are kept only in source, for lint
 * checks on which constants a parameter accepts. sendNumEvent fetches the user's customer count
 * and posts it on the BOSSCUSTOMERS bus, subscribing the same observer again after a re-login.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.content.Context;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IEnum;
import com.quanodex.xinghuo.manager.utils.IEnumValues;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerHelp {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            FOLLOW_CUSTOMER_INDEX,
            CONTRACT_CUSTOMER_INDEX
    })
    public @interface CustomerIndex {
    }
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            CONTRACT_CUSTOMER_NAME,
            FOLLOW_CUSTOMER_NAME
    })
    public @interface CustomerName {
    }
    public static final int FOLLOW_CUSTOMER_INDEX = 0;
    public static final int CONTRACT_CUSTOMER_INDEX = 1;
    public static final String FOLLOW_CUSTOMER_NAME = "跟进列表";
    public static final String CONTRACT_CUSTOMER_NAME = "签单客户";
    /**
     * Editor modes; CustomerDetailsFragment sends EDIT under the editor class's name as the extra
     * key.
     */
    public static final String ADD = "ADD";
    public static final String EDIT = "EDIT";
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            ADD,
            EDIT
    })
    public @interface CustomerDetails {
    }

    /**
     * Each constant pairs a value code with its display label; getIEnums returns all constants in
     * declaration order.
     */
    public enum Sex implements IEnum, IEnumValues {
        MAN("0", "女"),
        WOMAN("1", "男"),;
        /**
         * Public and non-final, so these fields can be read directly and reassigned at runtime.
         */
        public String Value;
        public String Name;

        Sex(String Value, String Name) {

            this.Value = Value;
            this.Name = Name;
        }

        @Override
        public String getValue() {
            return Value;
        }

        @Override
        public String getName() {
            return Name;
        }

        @Override
        public Sex[] getIEnums() {
            return Sex.values();
        }
    }

    public enum IntroduceType implements IEnum, IEnumValues {
        CUSTOMER_INTRODUCE("CUSTOMER_INTRODUCE", "客户转介绍"),
        EMPLOYEE_INTRODUCE("EMPLOYEE_INTRODUCE", "员工推荐"),
        STUDENT_INTRODUCE("STUDENT_INTRODUCE", "员工转介绍"),
        /**
         * OTHER has an empty value and a prompt label, standing for "no choice made".
         */
        OTHER("", "请选择");

        public String Value;
        public String Name;

        IntroduceType(String value, String name) {
            Value = value;
            Name = name;
        }

        @Override
        public String getValue() {
            return Value;
        }

        @Override
        public String getName() {
            return Name;
        }

        @Override
        public IntroduceType[] getIEnums() {
            return IntroduceType.values();
        }
    }


    /**
     * Static shortcuts that return the same arrays as getIEnums without needing a constant.
     */
    public static IntroduceType[] getIntroduceTypeIEnums() {
        return IntroduceType.values();
    }

    public static Sex[] getSexIEnums() {
        return Sex.values();
    }

    /**
     * 请求客户数量并发送消息更新数字
     */
    public static void sendNumEvent(final Context context) {
        // Fetched on the io scheduler and delivered on the main thread; each result is sent to
        // XhBusProvider.BOSSCUSTOMERS for its listeners.
        ManagerApi.getIns().getUserCustomerCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<CustomerListManagerFragment.CustomerNumEvent>() {

                    @Override
                    public void onNext(CustomerListManagerFragment.CustomerNumEvent numEvent) {
                        super.onNext(numEvent);
                        XhBusProvider.BOSSCUSTOMERS.send(numEvent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors other than token problems are ignored, so the displayed count
                        // simply stays as it was.
                        if (isTokenExection()) return;
                    }

                    @Override
                    public void onReLoginCallback() {
                        // After a re-login the same request is subscribed again with this same
                        // observer, so a later re-login repeats it once more.
                        ManagerApi.getIns().getUserCustomerCount()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this);
                    }
                });


    }

}
