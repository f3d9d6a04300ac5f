/*
 * Holds the app IDs handed to the WeChat and QQ SDKs when their singletons are created.
 */
package com.xiao.social.config;

public class SocialConfig {

    /**
     * Wechat 的key
     */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    /**
     * QQ appID
     */
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";

}
