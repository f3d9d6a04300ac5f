/*
 * Envelope answer whose payload is a list in the field datas, beside the inherited result code and
 * message.
 */
package calsadex.app.base.entity.base;

import java.util.List;

/**
 * {"resultCode": 0, "resultMessage": "...", "datas": [...]}
 */
public class BaseListResponse<T> extends EduCommResponse {

    private List<T> datas;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}
