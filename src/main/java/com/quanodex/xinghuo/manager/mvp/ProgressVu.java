/*
 * Vu contract for a page with loading, error, empty and content states, plus onNext for received
 * data and a retry callback for the error state.
 */
package com.quanodex.xinghuo.manager.mvp;

import android.view.View;

/**
 * 顶级公共错误处理库部分
 * API异常
 * 非API异常
 * 数据异常
 */
public interface ProgressVu<T> extends Vu {
     void showLoading();

     void showError(Throwable error);

     void onNext(T data);

     void showEmpty();

     void showContent();

     /**
      * 设置错误重试的回调
      */
    void setOnRetryCallback(View.OnClickListener onRetryCallback);
}
