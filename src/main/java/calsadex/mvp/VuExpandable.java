/*
 * Declares a two-level row view contract with an init method for each level, taking an inflater,
 * parent and item, plus getView.
 */
package calsadex.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 与adapter组合使用 展开收缩的扩展接口
 *
 * @deprecated 请使用kfcore.mvp.vu.VuStatus;
 */
@Deprecated
public interface VuExpandable<T,G> {


    void initT(LayoutInflater inflater, ViewGroup parent, T subitem) ;

    void initG(LayoutInflater inflater, ViewGroup parent, G groupitem);

    View getView();



}
