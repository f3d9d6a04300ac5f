/*
 * Contract for home-page views: a liveness check, plus hooks called on creation, with the owning
 * fragment, and on destruction.
 */
package com.quanodex.xinghuo.manager.frg.newhome.common;

import com.xiao.framework.view.fragment.BaseFragment;

/**
 * 主页的view
 */
public interface HomeViewInterface {
    /**
     * 是否还活着
     */
    boolean isAlive();

    /**
     * 销毁
     */
    void onViewDestroy();
    void onViewCreate(BaseFragment baseFragment);
}
