/*
 * Holds three request counters read from JSON: to-do, to-read and unfinished. A key missing from
 * the reply leaves its counter at 0.
 */
package calsadex.app.server.bean.response.hr.apply;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class HrApplyCountEntity implements IGsonBean
{
    @SerializedName("todoNum")
    private int todoNum;

    @SerializedName("toReadNum")
    private int toReadNum;

    @SerializedName("unfinishedNum")
    private int unfinishedNum;

    public int getTodoNum()
    {
        return todoNum;
    }

    public int getToReadNum()
    {
        return toReadNum;
    }

    public int getUnfinishedNum()
    {
        return unfinishedNum;
    }
}
