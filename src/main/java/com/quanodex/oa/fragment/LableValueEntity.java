/*
 * Label and value pair for selection lists: the label is returned as the text name, the value
 * through getValue, and a selected flag that starts false and changes only through setSelected.
 */
package com.quanodex.oa.fragment;

import com.quanodex.entity.entityhelper.IAdapterSelectType;

public class LableValueEntity implements IAdapterSelectType {

    private String lable;
    private String value;
    private boolean selected;

    public LableValueEntity(String lable, String value) {
        this.lable = lable;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getTextName() {
        return lable;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
