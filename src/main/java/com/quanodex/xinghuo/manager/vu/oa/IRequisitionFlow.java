package com.quanodex.xinghuo.manager.vu.oa;

/**
 * The data one requisition flow row shows: applicant name, avatar URL, time and flow name, all as
 * strings.
 */
public interface IRequisitionFlow {
    /**
     * 申请人的姓名
     *
     * @return String
     */
    String getName();

    /**
     * 申请人头像
     *
     * @return String
     */
    String getIconUrl();

    /**
     * 申请时间
     *
     * @return String
     */
    String getTime();

    /**
     * 流程名称
     *
     * @return String
     */
    String getStyleName();
}
