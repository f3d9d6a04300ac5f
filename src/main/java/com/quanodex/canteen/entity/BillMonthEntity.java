package com.quanodex.canteen.entity;

/**
 * One user's bill for one month, with all amounts as integers.
 */
public class BillMonthEntity {
    public int id;           //账单ID
    public String user_no;//账单所属人
    public String month;//账单所属月
    public int amount_pay;//实际应付
    public int amount_back;//退款金额
    public int amount_tips;//小费
    public int amount_appeal_drawback;//后台扣款总金额
    public int amount_total;//账单金额
    public int status;
}
