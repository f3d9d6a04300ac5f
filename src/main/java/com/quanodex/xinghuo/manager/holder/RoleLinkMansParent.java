/*
 * Group entry for an expandable list: a role name and count plus a list of RoleLinkMansChild
 * entries, exposed through ParentListItem so the expandable recycler library can read the children
 * and the initial expansion state.
 */
package com.quanodex.xinghuo.manager.holder;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class RoleLinkMansParent implements ParentListItem {

    private String roleName;  //所属岗位
    /**
     * Set independently of mChildItemList; nothing here keeps it equal to the list size.
     */
    private int roleNum;     //所属岗位的人数
    private List<RoleLinkMansChild> mChildItemList;
    private boolean mInitiallyExpanded;

    public RoleLinkMansParent() {

    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String name) {
        roleName = name;
    }

    public int getRoleNum() {
        return roleNum;
    }

    public void setRoleNum(int num) {
        roleNum = num;
    }

    public boolean ismInitiallyExpanded() {
        return mInitiallyExpanded;
    }

    public void setInitiallyExpanded(boolean mInitiallyExpanded) {
        this.mInitiallyExpanded = mInitiallyExpanded;
    }

    /**
     * The list is stored as given, and getChildItemList returns null until this is called.
     */
    public void setChildItemList(List<RoleLinkMansChild> mChildItemList) {
        this.mChildItemList = mChildItemList;
    }

    @Override
    public List<RoleLinkMansChild> getChildItemList() {
        return mChildItemList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return mInitiallyExpanded;
    }



}
