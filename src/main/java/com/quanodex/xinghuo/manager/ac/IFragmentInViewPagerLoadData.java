package com.quanodex.xinghuo.manager.ac;

/**
 * 这个类相当于父类运行功能 Fragment,不需要自己去关心 isVisibleHint的方法调用情况
 * The class is equivalent to the parent class running Fragment, no need to care about the case of the method call is Visible Hint
 */

public interface IFragmentInViewPagerLoadData {
    /**
     * isLoadData tells the implementer whether to load, so it needn't track visibility hints.
     */
    void onRunLoad(boolean isLoadData);
}
