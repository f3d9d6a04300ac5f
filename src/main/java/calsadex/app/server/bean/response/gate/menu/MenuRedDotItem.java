/*
 * Holds one badge entry for a menu, read from JSON: a sign string, a badge kind and a total count.
 */
package calsadex.app.server.bean.response.gate.menu;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class MenuRedDotItem implements IGsonBean
{
    /**
     * Named values for type: 1 is a plain dot and 2 is a number. The class stores whatever integer
     * arrives and never checks it.
     */
    public static final int TYPE_DOT = 1;
    public static final int TYPE_NUMBER = 2;

    @SerializedName("sign")
    private String sign;

    @SerializedName("type")
    private int type;

    @SerializedName("total")
    private int total;

    public String getSign()
    {
        return sign;
    }

    public int getType()
    {
        return type;
    }

    public int getTotal()
    {
        return total;
    }
}
