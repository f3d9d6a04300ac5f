/*
 * Implemented by pages that report their own index within a view pager.
 */
package com.quanodex.xinghuo.manager.frg;

public interface IViewPagerIndexCallback {
    public int inViewPagerIndex();
}
