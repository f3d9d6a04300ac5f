/*
 * Holds three counters read from JSON: to-do items, notices and the user's own items. Any missing
 * key leaves its counter at 0.
 */
package calsadex.app.server.bean.response.oa.apply;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class OaApplyCountEntity implements IGsonBean
{
    @SerializedName("countTodo")
    private int countTodo;

    @SerializedName("countNotice")
    private int countNotice;

    @SerializedName("countMy")
    private int countMy;

    public int getCountTodo()
    {
        return countTodo;
    }

    public int getCountNotice()
    {
        return countNotice;
    }

    public int getCountMy()
    {
        return countMy;
    }
}
