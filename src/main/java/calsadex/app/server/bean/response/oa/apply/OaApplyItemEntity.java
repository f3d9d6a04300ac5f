/*
 * Holds one workflow instance from a JSON list: its id and title, status, the group it belongs to,
 * when it was created and when its current node was reached, its priority, and the employee's
 * number and name. OaApplyList carries a list of these entries.
 */
package calsadex.app.server.bean.response.oa.apply;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class OaApplyItemEntity implements IGsonBean
{
    /**
     * The instance id is a string here. HrApplyItemEntity uses an int for its request id instead.
     */
    @SerializedName("instanceID")
    private String instanceID;

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private int status;

    @SerializedName("groupID")
    private int groupID;

    @SerializedName("groupName")
    private String groupName;

    /**
     * Both times stay as raw long values with no conversion here. An absent key reads as 0.
     */
    @SerializedName("createTime")
    private long createTime;

    @SerializedName("nodeTime")
    private long nodeTime;

    @SerializedName("priority")
    private int priority;

    @SerializedName("employeeNo")
    private String employeeNo;

    @SerializedName("employeeName")
    private String employeeName;

    public String getInstanceID()
    {
        return instanceID;
    }

    public String getTitle()
    {
        return title;
    }

    public int getStatus()
    {
        return status;
    }

    public int getGroupID()
    {
        return groupID;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public long getNodeTime()
    {
        return nodeTime;
    }

    public int getPriority()
    {
        return priority;
    }

    public String getEmployeeNo()
    {
        return employeeNo;
    }

    public String getEmployeeName()
    {
        return employeeName;
    }
}
