/*
 * Wraps the JSON instanceList array of OaApplyItemEntity entries.
 */
package calsadex.app.server.bean.response.oa.apply;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

public class OaApplyList implements IGsonBean
{
    @SerializedName("instanceList")
    private ArrayList<OaApplyItemEntity> instanceList;

    public ArrayList<OaApplyItemEntity> getInstanceList()
    {
        // A null or missing array is replaced once by an empty list that is stored in the field.
        // Callers never get null, and later edits to the returned list stay in this object.
        if (instanceList == null)
        {
            instanceList = new ArrayList<OaApplyItemEntity>();
        }

        return instanceList;
    }
}
