/*
 * Models the common response envelope that the server's JSON is read into with Gson: a numeric
 * result code, a message, and a payload whose type is chosen by the type argument T. Callers test
 * isOk before reading the payload.
 */
package calsadex.app.server.bean.response.common;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class BaseResultEntity<T> implements IGsonBean
{
    private static final int CODE_OK = 0;

    @SerializedName("resultCode")
    private int resultCode;

    @SerializedName("resultMessage")
    private String resultMessage;

    @SerializedName("resultData")
    private T resultData;

    public int getResultCode()
    {
        return resultCode;
    }

    public String getResultMessage()
    {
        return resultMessage;
    }

    public T getResultData()
    {
        return resultData;
    }

    /**
     * Success means the code is exactly 0, so a reply that omits resultCode also counts as
     * success, because the int field keeps its default of 0.
     */
    public boolean isOk()
    {
        return (getResultCode() == CODE_OK);
    }
}
