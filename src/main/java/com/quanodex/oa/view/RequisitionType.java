package com.quanodex.oa.view;

/**
 * Reordering constants changes their ordinal() values.
 */
public enum RequisitionType {
//审批中    已结束   草稿箱
    Ing,End,Drafts
}
