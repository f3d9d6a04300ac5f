package com.quanodex.xinghuo.manager.ac;

/**
 * 调用这个方法 相当于把运行加载数据的类传递过去了操作类 供调用
 * Calling this method is equivalent to passing the class of the running load data to the operation class for calling
 */

public interface IFragmentInViewPagerLoadDataAware {

    /**
     * Hands the loader over so the holder can call onRunLoad later.
     */
    void setFragmentInViewPagerLoadData(IFragmentInViewPagerLoadData iFragmentInViewPagerLoadData);
}
