/*
 * Lazily creates one WeChat IWXAPI and shares it. It is built with the application context and the
 * WeChat app ID, with signature checking on, and is registered with that app ID during
 * construction. The callback activity and the share sheet use it to handle intents and to check
 * whether WeChat is installed.
 */
package com.xiao.social.instance;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiao.social.config.SocialConfig;

import calsadex.app.base.BaseApplication;

/**
 * Wechat 实例
 */

public class WechatInstance {

    private static final String TAG = "WechatInstance";

    private IWXAPI mIWXAPI;

    private static class SingletonHolder {
        private static final WechatInstance INSTANCE = new WechatInstance();
    }

    public static WechatInstance getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private WechatInstance() {
        // Registration happens in the constructor, so every caller of getIWXAPI receives an API
        // object that is already registered.
        mIWXAPI = WXAPIFactory.createWXAPI(BaseApplication.getApplication(), SocialConfig.WECHAT_APPID, true);
        mIWXAPI.registerApp(SocialConfig.WECHAT_APPID);
    }

    public IWXAPI getIWXAPI() {
        return mIWXAPI;
    }

    public boolean isWechatInstalled() {
        return mIWXAPI.isWXAppInstalled();
    }
}
