/*
 * Holds integer codes naming request failures: client-side failures get large negative values, and
 * the login-required case is 1, so callers can tell the two kinds apart.
 */
package cn.quanodex.xinghuo.course.control.api.code;

public class ErrorCode {
    private static final String TAG = "ErrorCode";

    /** 500，服务器遇到了一个未曾预料的状况，导致了它无法完成对请求的处理。
     * 一般来说，这个问题都会在服务器的程序码出错时出现。*/
    public static final int SERVER_INNER_ERROR = -999995;

    /** 服务器返回数据有错 */
    public static final int PARSE_ERROR = -999996;

    /** 无法连接网络 */
    public static final int NO_CONNECT = -999997;

    /** 超时 */
    public static final int TIME_OUT = -999998;

    /** 未知错误 */
    public static final int UNKNOW = -999999;

    /** 未授权，需要登录 */
    public static final int UNAUTHORIZED = 1;
}
