/*
 * Names the HTTP status a download gets when its server data is gone.
 */
package cn.quanodex.xinghuo.course.control.api.code;

public class HttpCode {
    /**
     * 移动端下载,服务端的对应数据的topic或者ask被删除或者隐藏 则返回404
     */
    public static final int DELETED = 404;
}
