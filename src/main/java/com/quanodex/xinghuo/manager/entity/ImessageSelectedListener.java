/*
 * Bulk selection contract: select all, clear all, and report an int count.
 */
package com.quanodex.xinghuo.manager.entity;

public interface ImessageSelectedListener {
    void     onSelectAll();
    void     onSelectNone();
    int     count();
}
