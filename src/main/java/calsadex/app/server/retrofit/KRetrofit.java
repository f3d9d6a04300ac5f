/*
 * Keeps one lazily created instance that builds a shared OkHttp client and Retrofit builder and
 * passes that builder to five service wrappers, four of which also take a root URL from RootUrls.
 * resetAllRootUrl re-reads those four URLs; the custom wrapper has none and is not reset. The
 * static subscriber helpers run an Observable on the IO scheduler and deliver results on the
 * Android main thread. They return the BaseSubscriber, so the caller can later cancel it through
 * unsubscriber.
 */
package calsadex.app.server.retrofit;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.xiao.framework.log.KLog;

import java.util.concurrent.TimeUnit;

import calsadex.app.base.BaseApplication;
import calsadex.app.server.constant.RootUrls;
import calsadex.app.server.okhttp.interceptor.AliLogInterceptor;
import calsadex.app.server.okhttp.interceptor.CommonHeaderInterceptor;
import calsadex.app.server.retrofit.factory.NullOrEmptyConverterFactory;
import calsadex.app.server.retrofit.server.CanteenHttpServer;
import calsadex.app.server.retrofit.server.CustomHttpServer;
import calsadex.app.server.retrofit.server.GateHttpServer;
import calsadex.app.server.retrofit.server.HrHttpServer;
import calsadex.app.server.retrofit.server.OaHttpServer;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KRetrofit
{

    public static KRetrofit getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen once even across threads.
     */
    private static class SingletonHolder
    {
        private static final KRetrofit INSTANCE = new KRetrofit();
    }

    private static final String TAG = "KRetrofit";

    private final CustomHttpServer mCustomHttpServer;

    private final CanteenHttpServer mCanteenHttpServer;

    private final HrHttpServer mHrHttpServer;

    private final OaHttpServer mOaHttpServer;

    private final GateHttpServer mGateHttpServer;

    private final Retrofit.Builder mRetrofitBuilder;

    private KRetrofit()
    {
        // Every service shares this client: 10-second read, connect and write timeouts, and three
        // application interceptors that run in the order added.
        final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder().readTimeout(10L, TimeUnit.SECONDS).connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(10L, TimeUnit
                .SECONDS).addInterceptor(new CommonHeaderInterceptor(BaseApplication.getApplication())).addInterceptor(new ChuckInterceptor(BaseApplication.getApplication())).addInterceptor(new AliLogInterceptor());

        // Retrofit asks converter factories in registration order and uses the first that accepts
        // a type. The scalars converter therefore wins for String and primitive types, the
        // null-or-empty factory is consulted next, and Gson handles the rest, so reordering
        // changes which converter parses a body.
        mRetrofitBuilder = new Retrofit.Builder().client(okHttpBuilder.build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(NullOrEmptyConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create());

        mCustomHttpServer = new CustomHttpServer(mRetrofitBuilder);

        mCanteenHttpServer = new CanteenHttpServer(mRetrofitBuilder, RootUrls.getCanteenUrl());

        mHrHttpServer = new HrHttpServer(mRetrofitBuilder, RootUrls.getHrUrl());

        mOaHttpServer = new OaHttpServer(mRetrofitBuilder, RootUrls.getOaUrl());

        mGateHttpServer = new GateHttpServer(mRetrofitBuilder, RootUrls.getGateUrl());
    }

    private static void logMessage(String message)
    {
        KLog.d(TAG, message);
    }

    public Retrofit.Builder getRetrofitBuilder()
    {
        return mRetrofitBuilder;
    }

    public CustomHttpServer getCustomHttpServer()
    {
        return mCustomHttpServer;
    }

    public CanteenHttpServer getCanteenHttpServer()
    {
        return mCanteenHttpServer;
    }

    public HrHttpServer getHrHttpServer()
    {
        return mHrHttpServer;
    }

    public OaHttpServer getOaHttpServer()
    {
        return mOaHttpServer;
    }

    public GateHttpServer getGateHttpServer()
    {
        return mGateHttpServer;
    }

    /**
     * Values are read from RootUrls at call time, so RootUrls must already hold the new addresses
     * before this runs.
     */
    public void resetAllRootUrl()
    {
        mCanteenHttpServer.reset(RootUrls.getCanteenUrl());

        mHrHttpServer.reset(RootUrls.getHrUrl());

        mOaHttpServer.reset(RootUrls.getOaUrl());

        mGateHttpServer.reset(RootUrls.getGateUrl());
    }

    /**
     * 取消订阅
     */
    public static void unsubscriber(Subscriber subscriber)
    {
        // A null or already unsubscribed subscriber is ignored, so a second call does nothing.
        if (subscriber != null && !subscriber.isUnsubscribed())
        {
            subscriber.unsubscribe();
        }
    }

    public static <M> BaseSubscriber<M> subscriber(Observable<M> observable)
    {
        // Fire-and-forget subscriber: results and failures are dropped, though
        // BaseSubscriber.onError still logs the error and still toasts for a certificate handshake
        // failure.
        BaseSubscriber<M> ownerSubscriber = new BaseSubscriber<M>()
        {

            @Override
            public void onSuccess(M response)
            {
            }

            @Override
            public void onFailed(Throwable e, String errTipsMessage, boolean hasShowToast)
            {
            }
        };
        return subscriber(observable, ownerSubscriber);
    }

    public static <M> BaseSubscriber<M> subscriber(Observable<M> observable, BaseSubscriber<M> subscriber)
    {
        // subscribeOn(io) runs the request off the main thread, observeOn(mainThread) lets the
        // callbacks touch views, and unsubscribeOn(io) keeps cancellation work off the main
        // thread.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        return subscriber;
    }

    public static <M> BaseSubscriber<M> subscriber(Observable<M> observable, BaseSubscriber<M> subscriber, int retryTimes)
    {
        // retry(retryTimes) resubscribes on error before the subscriber sees it; with retryTimes =
        // 2 the request runs at most three times, and only the last failure reaches onError.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(retryTimes).subscribe(subscriber);
        return subscriber;
    }
}
