/*
 * Holds one menu entry and sends its click to a screen through an IMenuState chain. position
 * decides the sort order in compareTo, while rorder is only carried along. menuState is transient,
 * so after Java serialization it comes back null. setMenuState must therefore be called again
 * before JumpActivity.
 */
package com.quanodex.entity;

import com.quanodex.xinghuo.manager.frg.home.menu.IMenuState;

import java.io.Serializable;

/**
 * One entry of the user's server menu (fields named as in the JSON). A click runs the menu chain:
 * the caller sets the first state and calls JumpActivity(); each state opens its screen when the
 * id is its own, else sets the next state and calls JumpActivity() again.
 */
public class MenuItemEntity implements Serializable, Comparable<MenuItemEntity> {

    private String id;
    private String name;
    private String value;
    private String parentId;
    private Integer rorder;
    /**
     * Starts as "0", so until it is set it holds a number string rather than null.
     */
    private String tipsNums = "0";
    private int position;

    /**
     * The current step of the click chain. It changes as each state passes the item on, and it is
     * left out of serialization.
     */
    private transient IMenuState menuState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Integer getRorder() {
        return rorder;
    }

    public void setRorder(Integer rorder) {
        this.rorder = rorder;
    }

    public String getTipsNums() {
        return tipsNums;
    }

    public void setTipsNums(String tipsNums) {
        this.tipsNums = tipsNums;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMenuState(IMenuState menuState) {
        this.menuState = menuState;
    }

    public void JumpActivity() {
        // Delegates to whichever state was set last. setMenuState must come first, since a null
        // state cannot be called here.
        menuState.MenuClick(this);
    }

    /** Menus sort by their position in the user's order. */
    @Override
    public int compareTo(MenuItemEntity other) {
        // Integer.compare cannot overflow the way a subtraction could. For example, positions 2
        // and 5 give a negative result, so the item at 2 sorts first. Equal positions compare as 0
        // even when the ids differ.
        return Integer.compare(position, other.position);
    }
}
