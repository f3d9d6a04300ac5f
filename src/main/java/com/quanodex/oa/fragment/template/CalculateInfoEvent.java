/*
 * Immutable carrier for one form control's value: all three strings are set once in the
 * constructor and only read through getters, so a receiver can match the total by getId and the
 * control by getChildId.
 */
package com.quanodex.oa.fragment.template;

/**
 * Sent on XhBusProvider.OACALCULATEINFO: the control childId of a form reports its value
 * childValue to the total whose id is id.
 */
public class CalculateInfoEvent {
    private final String id;
    private final String childId;
    private final String childValue;

    public CalculateInfoEvent(String id, String childId, String childValue) {
        this.id = id;
        this.childId = childId;
        this.childValue = childValue;
    }

    public String getId() {
        return id;
    }

    public String getChildId() {
        return childId;
    }

    public String getChildValue() {
        return childValue;
    }
}
