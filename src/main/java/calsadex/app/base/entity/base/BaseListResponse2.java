/*
 * Carries a list answer whose success is the boolean succ rather than a numeric code; it does not
 * extend EduCommResponse, so callers test isSucc instead of isSuccess and read the rows from
 * getDatas.
 */
package calsadex.app.base.entity.base;

import java.util.List;

/**
 * The CRM answers: {"succ": true, "resultMessage": "...", "datas": [...]}.
 */
public class BaseListResponse2<T> {

    private boolean succ;
    private String resultMessage;
    private List<T> datas;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}
