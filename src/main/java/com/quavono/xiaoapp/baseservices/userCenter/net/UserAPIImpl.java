/*
 * Builds one Retrofit client for the user-centre endpoints and exposes each endpoint as an RxJava
 * Observable. getIns creates the shared instance lazily, with rootUrl() plus PATH as the base URL.
 * Every request passes through SystemInterceptor and shares the same 10-second connect, read and
 * write timeouts. login and refreshToken build their JSON bodies here, while getVcode and
 * changePassword send a body the caller has built.
 */
package com.quavono.xiaoapp.baseservices.userCenter.net;

import com.google.gson.JsonObject;
import com.quavono.xiaoapp.baseservices.net.SystemInterceptor;
import com.quavono.xiaoapp.baseservices.userCenter.entity.UserResponse;

import java.util.concurrent.TimeUnit;

import calsadex.app.base.entity.base.EduCommResponse;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Client of the user centre (at usercenter/api/user/ under the back ends' root, the same root as
 * XHBuildConfig.rootUrl(): the system property {@value #PROP_ROOT_URL}, else {@value #DEFAULT_ROOT_URL}):
 * log in with account and password, refresh the session token (sent by SystemInterceptor), send a
 * verification code to a phone, set a new password with that code.
 */
public class UserAPIImpl {

    public static final String PATH = "usercenter/api/user/";
    public static final String PROP_ROOT_URL = "stubserver.url";
    public static final String DEFAULT_ROOT_URL = "http://127.0.0.1:18080/";

    /**
     * volatile so that the double-checked locking in getIns never hands out a reference before the
     * constructor has finished.
     */
    private static volatile UserAPIImpl instance;
    private final UserCenterService mService;

    public static UserAPIImpl getIns() {
        if (instance == null) {
            synchronized (UserAPIImpl.class) {
                if (instance == null) {
                    instance = new UserAPIImpl(rootUrl() + PATH);
                }
            }
        }
        return instance;
    }

    /**
     * Trims the value and ensures one trailing slash, which Retrofit requires of a base URL. For
     * example "  abc  " becomes "abc/", and a blank or missing property falls back to
     * DEFAULT_ROOT_URL.
     */
    static String rootUrl() {
        String root = System.getProperty(PROP_ROOT_URL);
        if (root == null || root.trim().isEmpty()) {
            root = DEFAULT_ROOT_URL;
        }
        root = root.trim();
        return root.endsWith("/") ? root : root + "/";
    }

    /**
     * Takes any base URL ending in a slash; getIns passes rootUrl() plus PATH.
     */
    UserAPIImpl(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new SystemInterceptor())
                .build();
        mService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(UserCenterService.class);
    }

    /** body: {"account": ..., "password": ...} */
    public Observable<UserResponse> login(String account, String password) {
        // Built with JsonObject so that quotes and other special characters in the values are
        // escaped; a null account or password becomes a JSON null.
        JsonObject json = new JsonObject();
        json.addProperty("account", account);
        json.addProperty("password", password);
        return mService.login(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()));
    }

    /** A new token for the current one; 43001 when it is no longer good. */
    public Observable<UserResponse> refreshToken() {
        // The body is an empty JSON object, so this request carries nothing of its own in the
        // body.
        return mService.refreshToken(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}"));
    }

    /** body: {"phone": ...} */
    public Observable<EduCommResponse> getVcode(RequestBody body) {
        return mService.getVcode(body);
    }

    /** body: {"phone": ..., "code": ..., "password": ...} */
    public Observable<UserResponse> changePassword(RequestBody body) {
        return mService.changePassword(body);
    }

    /**
     * Each path is relative and resolves against the base URL. For example, login goes to the root
     * followed by usercenter/api/user/login.
     */
    interface UserCenterService {
        @POST("login")
        Observable<UserResponse> login(@Body RequestBody body);

        @POST("refreshToken")
        Observable<UserResponse> refreshToken(@Body RequestBody body);

        @POST("vcode")
        Observable<EduCommResponse> getVcode(@Body RequestBody body);

        @POST("changePassword")
        Observable<UserResponse> changePassword(@Body RequestBody body);
    }
}
