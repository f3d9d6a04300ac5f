/*
 * Creates, on the first getIns() call, one OkHttp client and one Retrofit service and keeps them
 * for the process; every later call shares them. Each public method passes straight through to the
 * service and returns an rx Observable made by Retrofit's RxJava adapter, so a request is sent
 * only when the caller subscribes, and Gson maps the body into the return type.
 */
package com.quanodex.hrms.net;

import com.quavono.xiaoapp.baseservices.net.SystemInterceptor;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.entity.OSSSTSConfig;
import com.quanodex.hrms.Entity.HrmsUserInfo;
import com.xiao.framework.log.KLog;

import java.util.concurrent.TimeUnit;

import calsadex.app.base.entity.base.EduCommResponse;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Client of the HRMS server (root XHBuildConfig.hrms, paths under hrms/): the signed-in user's HR
 * profile, a new portrait, and the OSS key for uploading it. The user is told by the session
 * headers that SystemInterceptor adds.
 */
public class HRMSApiImpl {
    private static volatile HRMSApiImpl instance;
    private final HrmsService mService;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock makes sure only one is built when threads race.
     */
    public static HRMSApiImpl getIns() {
        if (instance == null) {
            synchronized (HRMSApiImpl.class) {
                if (instance == null) {
                    instance = new HRMSApiImpl();
                }
            }
        }
        return instance;
    }

    private HRMSApiImpl() {
        OkHttpClient client = null;
        try {
            // Read, connect and write timeouts are 10 seconds each, and SystemInterceptor sees
            // every request before it is sent.
            client = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new SystemInterceptor())
                    .build();
        } catch (Exception e) {
            KLog.throwable("HRMSApiImpl", e, false);
        }
        // Paths in HrmsService are relative and are joined to XHBuildConfig.hrms, which Retrofit
        // requires to end with "/".
        mService = new Retrofit.Builder()
                .baseUrl(XHBuildConfig.hrms)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(HrmsService.class);
    }

    public Observable<HrmsUserInfo> getHrmsUserInfo() {
        return mService.getHrmsUserInfo();
    }

    /**
     * body: {"portraitKey": "<OSS object key>"}
     */
    public Observable<EduCommResponse> upDatePortrait(RequestBody body) {
        return mService.upDatePortrait(body);
    }

    public Observable<OSSSTSConfig> getAppSTSKey() {
        return mService.getAppSTSKey();
    }

    /**
     * Used only through create(), which turns these annotations into requests; changing a path
     * here changes the URL called.
     */
    interface HrmsService {
        @GET("hrms/vermouth/app/user/info")
        Observable<HrmsUserInfo> getHrmsUserInfo();

        @POST("hrms/vermouth/app/user/portrait")
        Observable<EduCommResponse> upDatePortrait(@Body RequestBody body);

        @GET("hrms/vermouth/app/service/oss/key")
        Observable<OSSSTSConfig> getAppSTSKey();
    }
}
