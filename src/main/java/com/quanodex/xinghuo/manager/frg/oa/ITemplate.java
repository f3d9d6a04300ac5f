/*
 * Template entry: icon, name and remark strings, plus whether it is already added.
 */
package com.quanodex.xinghuo.manager.frg.oa;

/**
 * 常用模板
 */
public interface ITemplate {
    /**
     * 常用模板图标
     */
    String getIcon();

    /**
     * 常用模板标题
     */
    String getName();

    /**
     * 常用模板备注
     */
    String getRemark();

    boolean isAdded();
}
