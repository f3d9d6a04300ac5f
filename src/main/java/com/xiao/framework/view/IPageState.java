/*
 * Declares the page-state contract: methods that switch a page between empty, error, success and
 * loading displays and one that reads its current state. It also holds int constants for page
 * states and error codes, and each set is bound to an @IntDef annotation so lint can flag ints
 * outside the listed values.
 */
package com.xiao.framework.view;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面状态
 */

public interface IPageState {

    void showEmptyView();

    int getState();

    void showErrorView(int errorCode, String errorMessage);

    void showSuccessView();

    void showLoadingView();

    public static final int PAGE_STATE_CONTENT = 0;//内容
    public static final int PAGE_STATE_LOADING = 1;//加载中
    public static final int PAGE_STATE_EMPTY = 2;//空数据
    public static final int PAGE_STATE_ERROR = 3;//错误
    public static final int PAGE_STATE_LOGIN = 4;//登录过期

    /**
     * CLASS retention keeps the annotation out of the runtime, so it serves static checks only.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({PAGE_STATE_CONTENT, PAGE_STATE_LOADING, PAGE_STATE_EMPTY, PAGE_STATE_ERROR, PAGE_STATE_LOGIN})
    public @interface PageState {
    }

    public static final int ERROR_CODE_NO_NETWORK = 1;//无网络
    public static final int ERROR_CODE_NETWORK_ERROR = 2;//网络出错
    public static final int ERROR_CODE_EMPTY_DATA = 3;//空数据
    public static final int ERROR_CODE_LOGIN = 4;//登录过期

    @Retention(RetentionPolicy.CLASS)
    @IntDef({ERROR_CODE_NO_NETWORK, ERROR_CODE_NETWORK_ERROR, ERROR_CODE_EMPTY_DATA, ERROR_CODE_LOGIN})
    public @interface ErrorCode {
    }

}
