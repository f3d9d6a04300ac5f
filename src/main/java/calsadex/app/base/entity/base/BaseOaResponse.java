/*
 * Generic response that carries its payload in the public field object, which getData and setData
 * read and write.
 */
package calsadex.app.base.entity.base;

public class BaseOaResponse<T> extends EduCommResponse {
    /**
     * ======data请求响应=================================================================
     */
    public T object;

    public T getData() {
        return object;
    }

    public void setData(T object) {
        this.object = object;
    }
}
