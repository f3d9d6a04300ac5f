/*
 * Inflates the subclass layout in the final init, then runs findView followed by initView.
 * onDestory is left as an empty hook for subclasses to override.
 */
package calsadex.mvp.vu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 单独的页面实现类
 */
public abstract class BaseVuImp implements Vu {
    /**
     * 根view
     */
    protected View view;

    @Override
    public final void init(LayoutInflater inflater, ViewGroup container) {
        // With a null root the container is ignored and the layout root's own layout params are
        // not applied; the caller attaches the view.
        view =  inflater.inflate(getResouceId(),null);
        findView(view);
        initView();
    }

    /**
     * 索引子view的过程
     * @param view
     */
    protected abstract void findView(View view);

    @Override
    public View getView() {
        return view;
    }

    /**
     * 布局文件
     * @return
     */
    public abstract int getResouceId();

    /**
     * 初始化view需要做的功能
     */
    protected abstract void initView();


    public void onDestory(){}
}
