/*
 * Envelope answer whose payload is a single object in the field data, beside the inherited result
 * code and message.
 */
package calsadex.app.base.entity.base;

/**
 * {"resultCode": 0, "resultMessage": "...", "data": {...}}
 */
public class BaseResponse<T> extends EduCommResponse {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
