/*
 * Builds one shared Retrofit client for the canteen backend and exposes its endpoints as RxJava
 * Observables. getIns lazily creates the single instance. Its constructor assembles an OkHttp
 * client with 10-second timeouts and a chain of interceptors, then creates the CanteenService
 * proxy that every public method delegates to. CanteenInterceptor rewrites each outgoing request
 * with a JSON content type and public parameters from UrlConfig, and copies the request's cache
 * control onto the response. Because of Retrofit's RxJava adapter, a request is sent only when the
 * returned Observable is subscribed.
 */
package com.quanodex.canteen.canteennet;

import android.content.Context;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.xiao.framework.log.KLog;
import com.quavono.xiaoapp.baseservices.net.SystemInterceptor;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.canteen.entity.BillMonthEntity;
import com.quanodex.canteen.entity.CanteenAddress;
import com.quanodex.canteen.entity.CanteenBean;
import com.quanodex.canteen.entity.CanteenFeedBack;
import com.quanodex.canteen.entity.CommitMenusBean;
import com.quanodex.canteen.entity.DishesMenu;
import com.quanodex.canteen.entity.DmenuItem;
import com.quanodex.canteen.entity.FormInfo;
import com.quanodex.canteen.entity.FormItemEntity;
import com.quanodex.entity.FeedBackDetailEntity;
import com.quanodex.entity.OSSSTSConfig;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.config.UrlConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.server.bean.response.canteen.CanteenSystemConfig;
import calsadex.app.server.okhttp.interceptor.AliLogInterceptor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public class CanteenApi {
    /**
     * Holds the lazily created instance; only getIns writes it.
     */
    public static CanteenApi instance;

    /**
     * Double-checked creation: the first, unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each building
     * a client.
     */
    public static CanteenApi getIns() {
        if (instance == null) {
            synchronized (CanteenApi.class) {
                if (instance == null) {
                    instance = new CanteenApi();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so code outside this package obtains the instance through getIns.
     */
    CanteenApi() {
        OkHttpClient httpClient = null;
        try {
            // Interceptors act on the request in the order they are added, so CanteenInterceptor
            // works on the request as SystemInterceptor left it, and ChuckInterceptor and
            // AliLogInterceptor see it after both changes.
            httpClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS).connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new SystemInterceptor()) //这是公共参数拦截器
                    .addInterceptor(new CanteenInterceptor()) //这个是添加 添加cacheControl的 拦截器
                    .addInterceptor(new ChuckInterceptor(ManagerApplication.getInstance())) //网络拦截工具列表请求
                    .addInterceptor(new AliLogInterceptor()) //阿里云日志拦截器

                    .build();
        } catch (Exception e) {
            // If building the client throws, the error is logged and httpClient is still null when
            // it is handed to Retrofit below.
            KLog.throwable("CanteenApi", e, false);
        }
        // Endpoint paths in CanteenService resolve against XHBuildConfig.CanteenIp; Gson maps JSON
        // to the entity types, and the RxJava adapter wraps each call in an Observable.
        Retrofit mCanteenRetrofit = new Retrofit.Builder()
                .baseUrl(XHBuildConfig.CanteenIp)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(httpClient)
                .build();

        mCanteenService = mCanteenRetrofit.create(CanteenService.class);
    }

    /**
     * This and the following public methods pass their arguments unchanged to the matching
     * CanteenService call and return its Observable without subscribing.
     */
    public Observable<DishesMenu> getDishesMenu(String date, String keywords) {
        return mCanteenService.getDishesMenu(date, keywords);
    }

    public Observable<EduCommResponse> getOrder(DmenuItem cBody) {
        return mCanteenService.getOrder(cBody);
    }

    public Observable<CommitMenusBean> getOrders(CommitMenusBean cMenuBody) {
        return mCanteenService.getOrders(cMenuBody);
    }

    /**
     * Fills user_no with the current user's employee number from UserService, so callers pass only
     * the paging values.
     */
    public Observable<FormInfo> getOrderList(Context context, int page_no, int page_size) {
        return mCanteenService.getOrderList(UserService.getIns().getEmployeeNum(context), page_no, page_size);
    }
    public Observable<FormInfo> getOrderAppealList(int page_no, int page_size) {
        return mCanteenService.getOrderAppealList(page_no, page_size);
    }

    public Observable<CanteenAddress> getAddrList() {
        return mCanteenService.getAddrList();
    }

    public Observable<EduCommResponse> getOrderCancel(CanteenBean cBody) {
        return mCanteenService.getOrderCancel(cBody);
    }

    public Observable<EduCommResponse> getOrderPayCancel(CanteenBean cBody) {
        return mCanteenService.getOrderPayCancel(cBody);
    }

    public Observable<FormInfo> getWaitingOrders(String exchange_no) {
        return mCanteenService.getWaitingOrders(exchange_no);
    }

    public Observable<EduCommResponse> submitFeedBack(CanteenFeedBack feedBack) {
        return mCanteenService.submitFeedBack(feedBack);
    }

    public Observable<EduCommResponse> submitAppeal(CanteenFeedBack feedBack) {
        return mCanteenService.submitAppeal(feedBack);
    }

    public Observable<FeedBackDetailEntity> getFeedBackDetail(String order_id) {
        return mCanteenService.getFeedBackDetail(order_id);
    }
    public Observable<FeedBackDetailEntity> getAppealDetail(String order_id) {
        return mCanteenService.getAppealDetail(order_id);
    }


    public Observable<CanteenSystemConfig> getSystemConfig() {
        return mCanteenService.getSystemConfig();
    }

    public Observable<CanteenSystemConfig> getDateCount(String date) {
        return mCanteenService.getDateCount(date);
    }

    public Observable<BillMonthEntity> getBillMonth(String month) {
        return mCanteenService.getBillMonth(month);
    }
    public Observable<FormInfo> getBillOrders(String month) {
        return mCanteenService.getBillOrders(month);
    }

    public Observable<FormItemEntity> getOrderDetail(String order_id){
        return mCanteenService.getOrderDetail(order_id);
    }

    public Observable<CanteenSystemConfig> getOrderPhones(){
        return mCanteenService.getOrderPhones();
    }

    public Observable<CanteenSystemConfig> getOrderExtra(){
        return mCanteenService.getOrderExtra();
    }

    public Observable<CanteenSystemConfig> getBillStatus(){
        return mCanteenService.getBillStatus();
    }

    public Observable<EduCommResponse> commitBillRead(){
        return mCanteenService.commitBillRead();
    }

    public Observable<CanteenSystemConfig> getUnpaidCount(){
        return mCanteenService.getUnpaidCount();
    }

    public Observable<OSSSTSConfig> getAppSTSKey(){
        return mCanteenService.getAppSTSKey();
    }

    /**
     * Retrofit proxy created once in the constructor; every request from this instance shares its
     * client and interceptors.
     */
    private final CanteenService mCanteenService;

    private class CanteenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // The request's Cache-Control value is read before the request is rebuilt, so it can
            // be placed on the response afterwards.
            String cacheControl = originalRequest.cacheControl().toString();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.addHeader("Content-Type", "application/json"); //添加 Headers
            requestBuilder.url(UrlConfig.getPublicParams(originalRequest)); //为所有请求提供公共参数

            // Runs after the URL has been replaced, so whatever it sets on the builder applies to
            // the rewritten request.
            UrlConfig.addPublicParams(requestBuilder);

            Request mRequest = requestBuilder.build();
            // header() replaces any Cache-Control the server sent with the request's value, so
            // caching follows what the request asked for.
            return chain.proceed(mRequest).newBuilder().header("Cache-Control", cacheControl).build(); //提供 cacheControl 拦截
        }
    }

    /**
     * Wraps a string as a request body with media type text/plain.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public interface CanteenService {

        @POST("app/order/order")
        Observable<EduCommResponse> getOrder(@Body DmenuItem cBody);

        @POST("app/order/orders")
        Observable<CommitMenusBean> getOrders(@Body CommitMenusBean cMenuBody);

        @GET("app/dishes/menu/date")
        Observable<DishesMenu> getDishesMenu(@Query("date") String date, @Query("keywords") String keywords);

        @GET("app/order/list")
        Observable<FormInfo> getOrderList(@Query("user_no") String user_no, @Query("page_no") int page_no, @Query("page_size") int page_size);

        @GET("app/order/appeal/list")
        Observable<FormInfo> getOrderAppealList(@Query("page_no") int page_no, @Query("page_size") int page_size);

        @GET("app/addr/list")
        Observable<CanteenAddress> getAddrList();

        @POST("app/order/cancel")
        Observable<EduCommResponse> getOrderCancel(@Body CanteenBean cBody);

        @POST("app/order/pay/cancel")
        Observable<EduCommResponse> getOrderPayCancel(@Body CanteenBean cBody);

        @GET("app/order/waitingPay/list")
        Observable<FormInfo> getWaitingOrders(@Query("exchange_no") String exchange_no);

        @POST(" app/order/feedback")
        Observable<EduCommResponse> submitFeedBack(@Body CanteenFeedBack feedBack);

        @POST("app/order/appeal")
        Observable<EduCommResponse> submitAppeal(@Body CanteenFeedBack feedBack);

        @GET("app/order/feedback/info")
        Observable<FeedBackDetailEntity> getFeedBackDetail(@Query("order_id") String order_id);
        @GET("app/order/appeal/info")
        Observable<FeedBackDetailEntity> getAppealDetail(@Query("order_id") String order_id);

        /**
         * Several endpoints here and below, such as config, date count, phones, extra, bill status
         * and unpaid count, share CanteenSystemConfig as their response type.
         */
        @GET("app/system/config")
        Observable<CanteenSystemConfig> getSystemConfig();

        @GET("app/order/dateCount")
        Observable<CanteenSystemConfig> getDateCount(@Query("date") String date);

        @GET("app/bill/month")
        Observable<BillMonthEntity> getBillMonth(@Query("month") String month);

        @GET("app/bill/orders")
        Observable<FormInfo> getBillOrders(@Query("month") String month);

        @GET("app/order/detail")
        Observable<FormItemEntity> getOrderDetail(@Query("order_id") String order_id);
        @GET("app/take/order/phone")
        Observable<CanteenSystemConfig> getOrderPhones();
        @GET("app/take/order/extra")
        Observable<CanteenSystemConfig> getOrderExtra();

        @GET("app/bill/status")
        Observable<CanteenSystemConfig> getBillStatus();
        @GET("app/bill/read")
        Observable<EduCommResponse> commitBillRead();
        @GET("app/order/unpaid/count")
        Observable<CanteenSystemConfig> getUnpaidCount();

        /**
         * Uses the service/ prefix instead of app/, but the same base URL and client.
         */
        @GET("service/oss/key")
        Observable<OSSSTSConfig>  getAppSTSKey();
    }
}
