/*
 * Status, period and error message of one submission.
 */
package com.quanodex.canteen.entity;

/**
 * 根据SubmitResult中的成员，封装成订单
 */
public class SubmitResult {
    
    public int status;
    public int period;
    public String errorMsg;

}
