package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.xinghuo.manager.vu.oa.IRequisitionFlow;

import java.util.List;

/**
 * 申请单详情
 */
public interface IRequisitionDetails {

    /**
     * 图片url
     */
    List<String> getImgUrlList();

    /**
     * 申请流程列表
     */
    List<IRequisitionFlow> getRequisitionFlow();
}
