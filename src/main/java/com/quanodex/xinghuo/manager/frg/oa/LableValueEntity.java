/*
 * A label and value pair that adapters can show as a selectable item. getTextName returns the
 * label as display text and getValue returns the underlying value. The selected flag starts false
 * until setSelected changes it.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.xinghuo.manager.adapter.IAdapterSelectType;

public class LableValueEntity implements IAdapterSelectType {
    private  String lable;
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
