/*
 * Gson response bean for orders awaiting payment, together with the data needed to pay them. The
 * data nests three levels: day_orders holds days, each day holds waiting_orders, and each order
 * holds dishes. The top level also carries pay_url, exchange_no, actual_pay and pay_end_time.
 * Getters return the stored lists themselves rather than copies, so edits made through them change
 * this object.
 */
package calsadex.app.server.bean.response.canteen;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

public class WaitingPayList implements IGsonBean {
    /**
     * Null when the response has no day_orders key, so check it before iterating.
     */
    @SerializedName("day_orders")
    private ArrayList<WaitingPayDay> day_orders;

    public ArrayList<WaitingPayDay> getDay_orders() {
        return day_orders;
    }

    /**
     * Stores the given list reference as-is; no copy is made.
     */
    public void setDay_orders(ArrayList<WaitingPayDay> day_orders) {
        this.day_orders = day_orders;
    }

    /**
     * One date's group of pending orders; date and work_str are kept as raw strings and never
     * parsed.
     */
    public class WaitingPayDay implements IGsonBean {
        @SerializedName("date")
        private String date;
        @SerializedName("work_str")
        private String work_str;
        /**
         * Null when the key is absent, even if the date is present.
         */
        @SerializedName("waiting_orders")
        private ArrayList<WaitingPayOrder> waiting_orders;


        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWork_str() {
            return work_str;
        }

        public void setWork_str(String work_str) {
            this.work_str = work_str;
        }

        public ArrayList<WaitingPayOrder> getWaiting_orders() {
            return waiting_orders;
        }

        public void setWaiting_orders(ArrayList<WaitingPayOrder> waiting_orders) {
            this.waiting_orders = waiting_orders;
        }
    }

    /**
     * A single pending order; the five amount fields are plain ints that this class never adds up
     * or checks against each other.
     */
    public class WaitingPayOrder implements IGsonBean {
        @SerializedName("id")
        private String id;
        @SerializedName("menu_id")
        private String menu_id;
        /**
         * Int period code that can be passed to CanteenConstant.getPeriodStr; a value outside 1 to
         * 3 yields an empty label.
         */
        @SerializedName("period")
        private int period;

        @SerializedName("addr_ship")
        private String addr_ship;
        /**
         * Null if the key is absent; each dish also carries order_id and menu_id fields that can
         * be matched against this order's id and menu_id.
         */
        @SerializedName("dishes")
        private ArrayList<WaitingPayDish> dishes;
        @SerializedName("amount")
        private int amount;
        @SerializedName("amount_actual")
        private int amount_actual;
        @SerializedName("amount_return")
        private int amount_return;
        @SerializedName("amount_drawback")
        private int amount_drawback;
        @SerializedName("amount_tips")
        private int amount_tips;
        /**
         * Free text that stays null when the server sends no remark, even if amount_tips is
         * nonzero.
         */
        @SerializedName("tip_remark")
        private String tip_remark;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(String menu_id) {
            this.menu_id = menu_id;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public String getAddr_ship() {
            return addr_ship;
        }

        public void setAddr_ship(String addr_ship) {
            this.addr_ship = addr_ship;
        }

        public ArrayList<WaitingPayDish> getDishes() {
            return dishes;
        }

        public void setDishes(ArrayList<WaitingPayDish> dishes) {
            this.dishes = dishes;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getAmount_actual() {
            return amount_actual;
        }

        public void setAmount_actual(int amount_actual) {
            this.amount_actual = amount_actual;
        }

        public int getAmount_return() {
            return amount_return;
        }

        public void setAmount_return(int amount_return) {
            this.amount_return = amount_return;
        }

        public int getAmount_drawback() {
            return amount_drawback;
        }

        public void setAmount_drawback(int amount_drawback) {
            this.amount_drawback = amount_drawback;
        }

        public int getAmount_tips() {
            return amount_tips;
        }

        public void setAmount_tips(int amount_tips) {
            this.amount_tips = amount_tips;
        }

        public String getTip_remark() {
            return tip_remark;
        }

        public void setTip_remark(String tip_remark) {
            this.tip_remark = tip_remark;
        }
    }

    /**
     * One dish line within an order; price and count are separate ints, and no line total is
     * computed here.
     */
    public class WaitingPayDish implements IGsonBean {
        @SerializedName("order_id")
        private String order_id;
        @SerializedName("menu_id")
        private String menu_id;
        @SerializedName("dishes_id")
        private int dishes_id;
        @SerializedName("dishes_name")
        private String dishes_name;
        @SerializedName("price")
        private int price;
        @SerializedName("dishes_version")
        private int dishes_version;
        @SerializedName("count")
        private int count;


        public String getDishes_name() {
            return dishes_name;
        }

        public void setDishes_name(String dishes_name) {
            this.dishes_name = dishes_name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getMenu_id() {
            return menu_id;
        }

        public void setMenu_id(String menu_id) {
            this.menu_id = menu_id;
        }

        public int getDishes_id() {
            return dishes_id;
        }

        public void setDishes_id(int dishes_id) {
            this.dishes_id = dishes_id;
        }

        public int getDishes_version() {
            return dishes_version;
        }

        public void setDishes_version(int dishes_version) {
            this.dishes_version = dishes_version;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Payment fields sit on the outer object beside day_orders, so one response holds a single set
     * of them rather than one per order.
     */
    @SerializedName("pay_url")
    private String pay_url;
    /**
     * A String under the same JSON key that OrderCancelParams sends.
     */
    @SerializedName("exchange_no")
    private String exchange_no;
    /**
     * Stays 0 when the key is missing, which cannot be told apart from a real zero.
     */
    @SerializedName("actual_pay")
    private int actual_pay;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getExchange_no() {
        return exchange_no;
    }

    public void setExchange_no(String exchange_no) {
        this.exchange_no = exchange_no;
    }

    public int getActual_pay() {
        return actual_pay;
    }

    public void setActual_pay(int actual_pay) {
        this.actual_pay = actual_pay;
    }

    /**
     * Held as a long so that large numeric values fit without overflow; a missing key leaves it at
     * 0.
     */
    @SerializedName("pay_end_time")
    private long pay_end_time;

    public long getPay_end_time() {
        return pay_end_time;
    }

    public void setPay_end_time(long pay_end_time) {
        this.pay_end_time = pay_end_time;
    }
}
