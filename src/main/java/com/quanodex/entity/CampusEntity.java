/*
 * A plain mutable bean with no logic; a row counts as a tree row only when isTreeFlag is set.
 */
package com.quanodex.entity;

import java.io.Serializable;

/**
 * A campus in the campus chooser: its key and name (value), and, for the rows of the tree, the
 * tree text and the flag that marks a tree row.
 */
public class CampusEntity implements Serializable {

    private String key;
    private String value;
    private String treeTxt;
    /**
     * The flag is primitive, so it defaults to false and a new entity starts as a plain campus
     * row.
     */
    private boolean isTreeFlag;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTreeTxt() {
        return treeTxt;
    }

    public void setTreeTxt(String treeTxt) {
        this.treeTxt = treeTxt;
    }

    public boolean isTreeFlag() {
        return isTreeFlag;
    }

    public void setIsTreeFlag(boolean isTreeFlag) {
        this.isTreeFlag = isTreeFlag;
    }
}
