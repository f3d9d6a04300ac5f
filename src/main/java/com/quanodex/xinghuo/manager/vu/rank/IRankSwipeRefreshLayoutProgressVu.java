/*
 * Adds three calls to the swipe-refresh progress view contract that rank screens must answer:
 * clearing the top section, reporting an error with its observer, and taking a CHILDT entity.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import com.quanodex.xinghuo.manager.utils.ObserverImpl;

import calsadex.mvp.vu.SwipeRefreshLayoutProgressVu;

/**
 * 最高，最低，总的的效果
 *   <T>:最低，最高
 *   <CHILDT> 总排行
 */
public interface IRankSwipeRefreshLayoutProgressVu<T,CHILDT> extends SwipeRefreshLayoutProgressVu<T>{

    /**清除排行榜顶部*/
    void cliearTop3();

    void showError(Throwable throwable, ObserverImpl observables);

    void setEntity(CHILDT entity);
}
