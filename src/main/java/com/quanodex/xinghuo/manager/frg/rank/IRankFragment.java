/*
 * Callback taking a string value and the current pager index.
 */
package com.quanodex.xinghuo.manager.frg.rank;

public interface IRankFragment {
    void onCurrentVpIndex(String onlyValue, int currentVpIndex);


}
