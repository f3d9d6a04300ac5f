/*
 * Lets a parent fragment pass the selected pager index to child pages.
 */
package com.quanodex.xinghuo.manager.frg.rank;

public interface IRankViewPagerCallBack {
    void updateCurrentVpIndexOnDateChanged(int currentVpIndex);
    void onVpIndex(int position);
}
