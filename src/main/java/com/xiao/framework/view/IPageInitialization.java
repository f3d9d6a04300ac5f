package com.xiao.framework.view;

import android.os.Bundle;

/**
 * 页面初始化
 */

public interface IPageInitialization {

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    void initData(Bundle savedInstanceState);

    /**
     * 初始配置项
     */
    void initConfig();

    /**
     * 初始化View
     */
    void initializeViews();

    /**
     * 设置监听
     */
    void setViewListeners();
}
