/*
 * Result of submitting menu orders: success and failure flags, per-date errors in list, the
 * submitted DmenuItem entries, and payment details.
 */
package com.quanodex.canteen.entity;

import java.util.List;

public class CommitMenusBean {

    public long create_pay_time;
    public String pay_url;
    public boolean all_suc;
    public boolean has_unpaid;
    public List<OrderErrorEntity> list;
    public String message;
    public boolean all_failed;
    public List<DmenuItem> params;
    public int actual_pay;
    public String exchange_no;
}
