/*
 * Wraps the JSON requestList array of HrApplyItemEntity rows.
 */
package calsadex.app.server.bean.response.hr.apply;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import calsadex.app.server.bean.IGsonBean;

public class HrApplyList implements IGsonBean
{
    @SerializedName("requestList")
    private ArrayList<HrApplyItemEntity> requestList;

    public ArrayList<HrApplyItemEntity> getRequestList()
    {
        // A missing or null array is replaced once by an empty list that is kept in the field.
        // Callers never get null, and edits to the returned list persist.
        if (requestList == null)
        {
            requestList = new ArrayList<HrApplyItemEntity>();
        }

        return requestList;
    }
}
