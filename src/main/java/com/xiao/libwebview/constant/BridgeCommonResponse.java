/*
 * Holds fixed result codes for bridge responses, each paired with a Chinese message string: 200
 * success, 201 cancel, 300 format error, 404 method not supported and 400 failure. The class has
 * no state, so callers read the constants directly.
 */
package com.xiao.libwebview.constant;

public class BridgeCommonResponse {
    /**
     * 成功
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * 成功的信息
     */
    public static final String MESSAGE_SUCCESS = "成功";
    /**
     * 取消
     */
    public static final int CODE_CANCEL = 201;
    /**
     * 取消的信息
     */
    public static final String MESSAGE_CANCEL = "取消";
    /**
     * 格式错误
     */
    public static final int CODE_FORMAT_ERROR = 300;
    /**
     * 格式错误的信息
     */
    public static final String MESSAGE_FORMAT_ERROR = "格式错误";
    /**
     * 没有找到该方法
     */
    public static final int CODE_NOT_FOUND = 404;
    /**
     * 没有找到的信息
     */
    public static final String MESSAGE_NOT_FOUND = "不支持该方法";
    /**
     * 操作失败
     */
    public static final int CODE_FAILED = 400;
    /**
     * 操作失败的信息
     */
    public static final String MESSAGE_FAILED = "失败";
}
