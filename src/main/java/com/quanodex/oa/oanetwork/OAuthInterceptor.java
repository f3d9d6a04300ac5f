/*
 * OkHttp interceptor that reads the token from OaHelper on every request, so a changed or cleared
 * session takes effect on the next call without rebuilding the client.
 */
package com.quanodex.oa.oanetwork;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the OA session token as a bearer authorization header on every OA request that does not
 * carry one yet.
 */
public class OAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = OaHelper.getInstance().getToken();
        // An empty token leaves the request untouched, so no header holding only the Bearer prefix
        // is sent.
        if (TextUtils.isEmpty(token) || request.header("authorization") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .header("authorization", "Bearer " + token)
                .build());
    }
}
