/*
 * Plain data holder for one child entry of RoleLinkMansParent, with a name, position and picture
 * URL.
 */
package com.quanodex.xinghuo.manager.holder;

public class RoleLinkMansChild {

    /**
     * Every field starts null and is filled only through its setter.
     */
    private String childName;
    private String childPosition;
    private String childPicUrl;

    public RoleLinkMansChild() {
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(String childPosition) {
        this.childPosition = childPosition;
    }

    public String getChildPicUrl() {
        return childPicUrl;
    }

    public void setChildPicUrl(String childPicUrl) {
        this.childPicUrl = childPicUrl;
    }


}
