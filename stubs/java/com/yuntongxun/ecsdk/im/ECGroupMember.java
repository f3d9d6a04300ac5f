// Stand-in for the Yuntongxun IM SDK's group member (com.yuntongxun.ecsdk.im.ECGroupMember), a vendor
// SDK that no registry serves.
package com.yuntongxun.ecsdk.im;

public class ECGroupMember {

    private String belong;
    private String voipAccount;
    private String displayName;
    private String remark;

    /** The id of the group the member belongs to. */
    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
