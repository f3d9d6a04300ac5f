package com.quanodex.xinghuo.manager.vu.oa;

/**
 *申请类型
 */
public enum RequisitionType {
    /**
     * Only Drafts rows can be edited and swiped away.
     */
    Ing,//审批中
    End,//审批结束
    Drafts,//草稿
}
