/*
 * Callback interface with one method that receives a scroll-to-top notice and a boolean flag.
 */
package com.quanodex.xinghuo.manager.frg.agenda;

public interface ScrollTopListenser {
    void scrollTop(boolean oneFlag);
}
