/*
 * Pairs a key and a value as one entry of a choice list and lets the list mark it through
 * IAdapterSelectType.
 */
package com.quanodex.entity;

import com.quanodex.entity.entityhelper.IAdapterSelectType;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON).
 */
public class StudentOption implements Serializable, IAdapterSelectType {

    private String key;
    private String value;
    /** Whether the option is picked in a choice list (not part of the answer). */
    private transient boolean selected;

    public String getKey() {
        return key;
    }

    /**
     * Setting the key also changes the label, since getTextName returns it.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The option's display name (the key; the value is its id). */
    public String getTextName() {
        return key;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean isSelect) {
        this.selected = isSelect;
    }
}
