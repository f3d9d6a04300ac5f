/*
 * Callback taking one string; the manage fragment leaves it empty.
 */
package com.quanodex.xinghuo.manager.frg.rank;

public interface IChildRankFragment {
    void onRadioButtonChecked(String onlyValue);
}
