/*
 * Adds device and app identification to every outgoing request: a "__phone_model" query parameter,
 * plus headers for platform, SDK level, app version and phone model. Token and employeeNo headers
 * are copied from a static UserInfoDelegate shared by all instances. They are added only when the
 * request lacks them and the delegate returns a non-empty value. Until setUserInfoDelegate is
 * called, those two headers are simply not added.
 */
package calsadex.app.server.okhttp.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

import calsadex.app.utils.AppInfoUtil;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeaderInterceptor implements Interceptor {

    //用户信息代理(主要用于获取token employeeNo)
    private static UserInfoDelegate sUserInfoDelegate;

    private final String mVersionName;
    private final String mPhoneModel;

    public static void setUserInfoDelegate(UserInfoDelegate userInfoDelegate) {
        sUserInfoDelegate = userInfoDelegate;
    }

    public CommonHeaderInterceptor(Context context) {
        mVersionName = AppInfoUtil.getVersionName(context);
        // Version name and phone model are computed once per interceptor instance, not per
        // request.
        mPhoneModel = Build.BRAND + " " + Build.MODEL;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addQueryParameter appends, so a request that already carries __phone_model ends up with
        // the parameter twice.
        HttpUrl newUrl = request.url().newBuilder()
                .addQueryParameter("__phone_model", mPhoneModel)
                .build();
        Request.Builder requestBuilder = request.newBuilder().url(newUrl);

        String requestToken = request.header("Token");
        String headerToken = sUserInfoDelegate == null ? null : sUserInfoDelegate.getToken();
        // A Token already present on the request wins; the delegate value only fills a missing or
        // empty one.
        if (TextUtils.isEmpty(requestToken) && !TextUtils.isEmpty(headerToken)) {
            requestBuilder.header("Token", headerToken);
        }
        String requestEmployeeNo = request.header("employeeNo");
        String headerEmployeeNo = sUserInfoDelegate == null ? null : sUserInfoDelegate.getEmployeeNo();
        if (TextUtils.isEmpty(requestEmployeeNo) && !TextUtils.isEmpty(headerEmployeeNo)) {
            requestBuilder.header("employeeNo", headerEmployeeNo);
        }
        // header() replaces any existing header of the same name, so these four values always
        // override what the caller set.
        requestBuilder.header("MobileType", "Android")
                .header("MobileVersion", String.valueOf(Build.VERSION.SDK_INT))
                .header("CodeVersion", mVersionName)
                .header("PhoneModel", mPhoneModel);
        return chain.proceed(requestBuilder.build());
    }

    /**
     * 提供token和employeeNo信息的代理接口
     */
    public interface UserInfoDelegate {
        String getToken();

        String getEmployeeNo();
    }

}
