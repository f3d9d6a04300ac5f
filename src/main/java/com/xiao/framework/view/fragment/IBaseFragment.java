/*
 * Contract letting callers ask whether a fragment can still be used.
 */
package com.xiao.framework.view.fragment;

public interface IBaseFragment {
    boolean isAlive();
}
