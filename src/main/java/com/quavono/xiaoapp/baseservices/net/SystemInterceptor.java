/*
 * Adds session and device headers to every outgoing OkHttp request before handing it down the
 * chain. The token and employee number come from the UserService singleton, whose getters may read
 * SharedPreferences on the calling thread. The response is rebuilt through its builder with no
 * changes.
 */
package com.quavono.xiaoapp.baseservices.net;

import android.os.Build;
import android.text.TextUtils;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;

import java.io.IOException;

import calsadex.app.utils.os.JoyeEnvironment;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SystemInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        String token = UserService.getIns().getToken();
        String employeeNo = UserService.getIns().getEmployeeNum();


        // Blank values are left out rather than sent as empty headers. builder.header replaces any
        // header of the same name that the request already carried.
        if(!TextUtils.isEmpty(token)){
            builder.header("Token", token);
        }

        if(!TextUtils.isEmpty(employeeNo)){
            builder.header("employeeNo", employeeNo);
        }

        // Lets caches reuse the response for at most 2 seconds.
        builder.header("Cache-Control", "public, max-age=" + 2);
        builder.header("Content-Type", "application/json");
        builder.header("MobileType", "Android");
        builder.header("MobileVersion",String.valueOf(Build.VERSION.SDK_INT));

        builder.header("CodeVersion", JoyeEnvironment.Instance.getVersionName());
        Response response = chain.proceed(builder.build());

        Response.Builder newBuilder = response.newBuilder();
        return newBuilder.build();
    }
}
