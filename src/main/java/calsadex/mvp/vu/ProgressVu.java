package calsadex.mvp.vu;

import android.view.View;

/**
 * 基本的progress 状态变换
 * @param <T>
 */
public interface ProgressVu<T> extends Vu{

    /**
     * 接收到新数据
     * @param t 数据
     */
    void onNext(T t);

    /**
     * progress loading
     */
    void showLoading();


    /**
     * progress error
     * @param e
     */
    void showError(Throwable e);


    /**
     * show empty;
     */
    void showEmpty();


    /**
     * content
     */
    void showContent();

    /**
     * 设置监听
     * @param onClickListener
     */
    void setOnRetryCallback(View.OnClickListener onClickListener);

}
