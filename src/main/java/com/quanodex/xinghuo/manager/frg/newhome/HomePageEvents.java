package com.quanodex.xinghuo.manager.frg.newhome;

/**
 * 首页Event
 */
public class HomePageEvents {

    /**
     * 首页下拉刷新完整一下数据
     */
    public static class HomePageRefreshEvent {
    }

}
