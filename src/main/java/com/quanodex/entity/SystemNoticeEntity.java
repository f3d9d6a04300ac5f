/*
 * Adds one int, order, to a news item, read and written through a plain getter and setter; it
 * stays 0 until set.
 */
package com.quanodex.entity;

/**
 * A notice of the old home's notice list and banner: a news item with the place it takes in the
 * list, set from its notice type.
 */
public class SystemNoticeEntity extends AppNewsEntity {
    private int order;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
