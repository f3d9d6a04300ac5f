/*
 * Request body carrying a single exchange number, set only in the constructor and written under
 * the JSON key exchange_no.
 */
package calsadex.app.server.bean.request.canteen;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class OrderCancelParams implements IGsonBean {
    @SerializedName("exchange_no")
    private String exchange_no;


    public OrderCancelParams(String exchange_no) {
        this.exchange_no = exchange_no;
    }
}
