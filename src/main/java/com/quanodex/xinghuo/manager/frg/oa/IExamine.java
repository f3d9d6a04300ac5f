package com.quanodex.xinghuo.manager.frg.oa;

/**
 * 审核
 */
public interface IExamine {
}
