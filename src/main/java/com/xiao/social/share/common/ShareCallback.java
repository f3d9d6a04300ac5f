package com.xiao.social.share.common;

/**
 * 分享回调
 */

public interface ShareCallback {

    /**
     * 分享成功
     */

    void onSuccess();

    /**
     * 分享取消
     */

    void onCancel();

    /**
     * 分享失败
     */

    void onFailed(int errorCode, String errorMsg);

}
