/*
 * Holds one request row from a JSON list: the request and its type, who raised it and in which
 * organization, when it was created and last updated, and the related notification and approval
 * ids. HrApplyList carries a list of these rows.
 */
package calsadex.app.server.bean.response.hr.apply;

import com.google.gson.annotations.SerializedName;

import calsadex.app.server.bean.IGsonBean;

public class HrApplyItemEntity implements IGsonBean
{
    @SerializedName("requestID")
    private int requestID;

    @SerializedName("type")
    private int type;

    @SerializedName("userName")
    private String userName;

    @SerializedName("organizationName")
    private String organizationName;

    /**
     * Both timestamps stay as raw long values. Nothing here converts them, so their unit is
     * whatever the server sends.
     */
    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("lastUpdatedAt")
    private long lastUpdatedAt;

    /**
     * If either id is absent from the JSON, it reads as 0.
     */
    @SerializedName("notificationID")
    private int notificationID;

    @SerializedName("approvalID")
    private int approvalID;

    public int getRequestID()
    {
        return requestID;
    }

    public String getUserName()
    {
        return userName;
    }

    public int getType()
    {
        return type;
    }

    public String getOrganizationName()
    {
        return organizationName;
    }

    public long getCreatedAt()
    {
        return createdAt;
    }

    public long getLastUpdatedAt()
    {
        return lastUpdatedAt;
    }

    public int getNotificationID()
    {
        return notificationID;
    }

    public int getApprovalID()
    {
        return approvalID;
    }
}
