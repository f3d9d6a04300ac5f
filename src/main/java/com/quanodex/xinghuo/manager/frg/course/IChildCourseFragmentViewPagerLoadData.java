/*
 * Contract for a child page of a course view pager: load its list by keyword, status and an
 * optional date range, refresh on demand, report whether a refresh is pending, and handle search
 * start, search text, tips and closing the search.
 */
package com.quanodex.xinghuo.manager.frg.course;

public interface IChildCourseFragmentViewPagerLoadData {

    /**
     * 加载数据
     * @param isShowProgress
     */
    void loadData(boolean isShowProgress,String keyWord,int status);

    /**
     * 加载数据
     * @param isShowProgress
     */
    void loadData(boolean isShowProgress,String keyWord,int status,String startDate,String endDate);
    /**更新数据*/
    void update(boolean isShowProgress,int status);
    /**
     * 判断是否需要刷新
     * @return
     */
    boolean isNeedNotifyUpdate();

    void startSearch(boolean progress, int status);

   void onSearchParamUpdate(String keyWord);

    void onShowTips(int position);

    void closeSearch();
}
