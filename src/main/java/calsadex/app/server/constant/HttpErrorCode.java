/*
 * Integer result codes: server success, and a fallback for unrecognised codes.
 */
package calsadex.app.server.constant;

public class HttpErrorCode {

    //服务器返回-成功
    public static final int OK = 0;

    //未知的错误码
    public static final int UNKNOW = -999999;

}
