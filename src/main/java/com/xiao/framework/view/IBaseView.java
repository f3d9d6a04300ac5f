package com.xiao.framework.view;

/**
 * 所有view的基类
 */

public interface IBaseView {
}
