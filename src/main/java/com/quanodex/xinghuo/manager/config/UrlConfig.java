/*
 * Adds the data every request shares. getPublicParams returns a copy of the request URL with the
 * OA user id, boss user id, app version and device model added as query parameters.
 * addPublicParams adds the token header to a request builder. The caller must use the returned
 * URL, because the Request object is not changed.
 */
package com.quanodex.xinghuo.manager.config;

import android.os.Build;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.utils.AppHelper;

import calsadex.app.utils.os.JoyeEnvironment;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class UrlConfig {
    /**
     * 定义通用请求参数
     */
    public static final String OA_UID = "__oa_uid";
    public static final String BOSS_UID = "__boss_uid";
    public static final String APP_VERSION = "__app_version";
    public static final String PHONE_MODLE = "__phone_model";

    public static HttpUrl getPublicParams(Request request) {
        HttpUrl httpUrl = request.url()
                .newBuilder()
                .addQueryParameter(OA_UID, OaHelper.getInstance().getUserId())
                .addQueryParameter(BOSS_UID, AppHelper.getIUser() != null && !StringUtil.isEmpty(AppHelper.getIUser().getUserId()) ? AppHelper.getIUser().getUserId() : "")
                .addQueryParameter(APP_VERSION, JoyeEnvironment.Instance.getVersionName())
                .addQueryParameter(PHONE_MODLE, Build.MODEL)
                .build();
        return httpUrl;
    }


    public static void addPublicParams(Request.Builder builder) {
        // Adds the header rather than replacing it, so calling this twice on one builder gives two
        // Token headers.
        builder.addHeader("Token", UserService.getIns().getToken());
    }
}
