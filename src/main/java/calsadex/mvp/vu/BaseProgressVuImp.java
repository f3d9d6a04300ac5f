/*
 * Template for a standalone view: the final init inflates getResouceId and then calls findView and
 * initView in that order, so initView can rely on the views already found.
 */
package calsadex.mvp.vu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单独的页面实现类
 */
public abstract   class BaseProgressVuImp implements Vu {

    protected View view;

    @Override
    public final void init(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(getResouceId(),null);
        findView(view);
        initView();
    }

    @Override
    public View getView() {
        return view;
    }

    protected abstract void findView(View view);

    public abstract int getResouceId();


    protected abstract void initView();
}
