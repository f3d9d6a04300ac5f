// Stand-in for the Yuntongxun IM SDK's group (com.yuntongxun.ecsdk.im.ECGroup), a vendor SDK that no
// registry serves.
package com.yuntongxun.ecsdk.im;

/**
 * Scope and permission can be set here but, unlike on the SDK's group, cannot be read back.
 */
public class ECGroup {

    public enum Scope {
        TEMP, NORMAL, NORMAL_SENIOR, SENIOR, SUPER
    }

    public enum Permission {
        AUTO_JOIN, NEED_AUTH, PRIVATE
    }

    private String groupId;
    private String name;
    private String declare;
    private String owner;
    private Scope scope;
    private Permission permission;
    private boolean isNotice = true;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setIsNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }
}
