/*
 * Builds the app's HTTP access to its back ends: OkHttp clients with a disk cache, in-memory
 * cookies and interceptors that stamp the bearer token, a user id header and shared URL parameters
 * on each request, wrapped in Retrofit proxies of the nested EdubossManagerService interface.
 * Three lazily created singletons differ in cache lifetime and base address. switchBaseUrl
 * rebuilds the main, CRM and two login proxies against rewritten addresses, and the CRM and login
 * proxies exist only after their switch call has run. The public methods forward to a proxy,
 * mostly filling the token or user id from AppHelper, and return RxJava Observables that run the
 * request on the subscribing thread.
 */
package com.quanodex.xinghuo.manager.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.xiao.framework.log.KLog;
import com.quavono.xiaoapp.baseservices.net.SystemInterceptor;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.AllTotalEntity;
import com.quanodex.entity.BossCustomer;
import com.quanodex.entity.BossCustomerDetail;
import com.quanodex.entity.CampusMapEntity;
import com.quanodex.entity.CommListResponse;
import com.quanodex.entity.ContractCustomerEntity;
import com.quanodex.entity.Course;
import com.quanodex.entity.CourseCount;
import com.quanodex.entity.CourseDetails;
import com.quanodex.entity.CourseGradeAnalyze;
import com.quanodex.entity.CoursePeriodDateStyle;
import com.quanodex.entity.CourseTableDetailInfo;
import com.quanodex.entity.CourseTableInfo;
import com.quanodex.entity.CoursesAnalyzeEntity;
import com.quanodex.entity.CustomberDetailsEntity;
import com.quanodex.entity.CustomerDynamicStatusEntity;
import com.quanodex.entity.CustomerEntity;
import com.quanodex.entity.CustomerHistoryEntity;
import com.quanodex.entity.CustomerRecordEntity;
import com.quanodex.entity.CustomerRole;
import com.quanodex.entity.CustomerTotalEntity;
import com.quanodex.entity.DeptInfo;
import com.quanodex.entity.DoubleTeacherCourse;
import com.quanodex.entity.DoubleTeacherCourses;
import com.quanodex.entity.DoubleTeacherStudentAttendent;
import com.quanodex.entity.EliteClassStudentEntity;
import com.quanodex.entity.EmailInfo;
import com.quanodex.entity.FinanceAnalyzeEntity;
import com.quanodex.entity.FinanceAnalyzeForMobileLineEntity;
import com.quanodex.entity.FollowCustomerEntity;
import com.quanodex.entity.FollowingTodayThingsEntity;
import com.quanodex.entity.IncomingAnalyzeEntity;
import com.quanodex.entity.JobInfo;
import com.quanodex.entity.ManagerUser;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.MiniClassCourses;
import com.quanodex.entity.MiniClassStudentAttendent;
import com.quanodex.entity.MiniClassStudentEntity;
import com.quanodex.entity.O2OStudentEntity;
import com.quanodex.entity.OSSSTSConfig;
import com.quanodex.entity.Options;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.OtmClassCourses;
import com.quanodex.entity.OtmStudentAttendent;
import com.quanodex.entity.OtmStudentEntity;
import com.quanodex.entity.RankEntity;
import com.quanodex.entity.ReadingEntity;
import com.quanodex.entity.RecruGraphEntity;
import com.quanodex.entity.RecruitEntity;
import com.quanodex.entity.RecruitRangeEntity;
import com.quanodex.entity.StuContract;
import com.quanodex.entity.StuContractDetail;
import com.quanodex.entity.StudentAccoutInfoEntity;
import com.quanodex.entity.StudentCourseScheduleEntity;
import com.quanodex.entity.StudentInfoEntity;
import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;
import com.quanodex.entity.SubjectDetailsEntity;
import com.quanodex.entity.SystemNotReadEntity;
import com.quanodex.entity.TestTaskVoListEntity;
import com.quanodex.entity.UserBaseBean;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.entity.UserInfoList;
import com.quanodex.entity.UserJobEntity;
import com.quanodex.entity.UserOrganizationEntity;
import com.quanodex.entity.WriteSubjectDetail;
import com.quanodex.entity.customer.CCampus;
import com.quanodex.entity.customer.CustomerOrgData;
import com.quanodex.entity.customer.LocationEntity;
import com.quanodex.entity.customer.SearchUserResponse;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.config.UrlConfig;
import com.quanodex.xinghuo.manager.frg.course.CurrentRoleId;
import com.quanodex.xinghuo.manager.frg.customer.CustomerListManagerFragment;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.constants.BufService;
import com.quanodex.app.communication.jsonclient.EduBufGetServiceClientExecutor;
import calsadex.app.utils.jsonclient.ExecuteException;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import calsadex.app.base.entity.base.BaseListResponse;
import calsadex.app.base.entity.base.BaseListResponse2;
import calsadex.app.base.entity.base.BaseResponse;
import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.server.okhttp.interceptor.AliLogInterceptor;
import calsadex.app.utils.StringUtils;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import com.quanodex.xinghuo.manager.entity.WorkNumberEntity;
import calsadex.app.base.entity.base.BaseOaResponse;
import com.quanodex.entity.CheckAppVersionResult;
import com.quanodex.oa.oanetwork.OaApi;
import rx.Observable;
import rx.functions.Func1;

/**
 * Each instance owns its own OkHttp client, cookie store and up to four Retrofit proxies (main,
 * CRM and two login ones). Callers reach it through getIns, getCacheLongTimeIns or getAppraiseIns,
 * never through the package-private constructors from outside the package, so at most one instance
 * of each kind exists once the lazy getters have run.
 */
public class ManagerApi {

    /**
     * Read once when the class is first loaded, so ManagerApplication.getInstance() must already
     * return the running application by then. Changing the application's endpoint later does not
     * reach this constant; only the instance built by getAppraiseIns uses it as its base address.
     */
    public static final String APPARISE_ENDPOINT = ManagerApplication.getInstance().getAppraiseEndpoit();

    // http log
    public static HttpLoggingInterceptor loginterceptor = new HttpLoggingInterceptor();
    static {
        // NONE level logs nothing. URLs with query tokens, the authorization header added by the
        // request interceptor placed before this one, and request and response bodies stay out
        // of the log.
        loginterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    }
    //可切换
    private static final int OkHttpConnectTimeout = 35*1000;
    /**
     * Values are milliseconds: 30 * 1000 is 30 seconds and the connect value above 35 * 1000 is 35
     * seconds. The OkHttp builders below pass their own 10-second read, connect and write timeouts
     * directly.
     */
    private static final int OkHttpReadTimeoutInt = 30*1000;
    /**
     * okhttp
     */

    private OkHttpClient okHttpClient;

    /**
     * The main base address, read once at class load like APPARISE_ENDPOINT. Every rewritten
     * address in the switch methods starts from this string, so its text decides whether the host
     * and path replacements match anything.
     */
    public static final String ENDPOINT = ManagerApplication.getInstance().getServerIp();
    /**
     * Shared Gson that reads and writes dates as year-month-day hour:minute:second. The Retrofit
     * proxies here use GsonConverterFactory.create(), which builds its own default Gson, so this
     * date pattern applies only where this field is used directly.
     */
    public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * The main proxy used by most public methods. The default constructor and getBaseBossUrl point
     * it at ENDPOINT, getBasePYouUrl and getBaseSSUrl point it at a rewritten host, and the
     * two-flag constructor points it at ENDPOINT or APPARISE_ENDPOINT; each switch replaces the
     * proxy object, so later calls use the new base.
     */
    private EdubossManagerService mWebService;



    /**
     * Request interceptor for the long-cache client. It differs from mRequestInterptor only in
     * max-age: 129600 seconds, which is 36 hours. As an instance field it is initialised before
     * any constructor body runs, so the constructors can already pass it to the client builder.
     */
    private Interceptor mRequestInterptorCache =new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            //saving the time of initiating the call.
            long requestTime = System.nanoTime();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            // OkHttp's cache reads a request's Cache-Control max-age as the oldest stored answer
            // the caller will accept, so a cached response up to 36 hours old may be served
            // without going to the network, provided the response itself was stored.
            requestBuilder.addHeader("Cache-Control","public, max-age=129600");
            requestBuilder.addHeader("Content-Type","application/json");
            // The token is read from UserService at the moment each request runs, so a login or
            // logout takes effect on the next call without rebuilding the client. A null token
            // produces the text "Bearer null".
            requestBuilder.addHeader("authorization", "Bearer " + UserService.getIns().getToken());
            // UrlConfig first adds its shared entries to the builder, then the URL is replaced by
            // what UrlConfig.getPublicParams returns for the original request; the replacement
            // starts from the untouched original, so the URL set here is built only from the
            // original request.
            UrlConfig.addPublicParams(requestBuilder);
            requestBuilder.url(UrlConfig.getPublicParams(originalRequest));
            try {
                // A blank user id sends a fixed placeholder text instead, so the header is present
                // even before login. Any exception while reading the user, such as no user object
                // yet, is swallowed and the request goes on without this header.
                requestBuilder.addHeader("UserId", StringUtils.isBlank(AppHelper.getIUser().getUserId()) ? "没有Id,可能登录":AppHelper.getIUser().getUserId());
            }catch (Exception exception){

            }
            Request request = requestBuilder.build();
            // Continues the chain with the rebuilt request, so interceptors added after this one
            // in the client builder, and the network, see these headers and parameters.
            return chain.proceed(request);
        }
    };

    /**
     * Request interceptor for the default and appraise clients: the same headers, shared
     * parameters and user id header as mRequestInterptorCache, but a max-age of 2 seconds, so a
     * cached response older than two seconds is not reused.
     */
    private Interceptor mRequestInterptor =new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            //saving the time of initiating the call.
            long requestTime = System.nanoTime();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            // With max-age 2, two identical requests fired within two seconds may share one stored
            // answer; anything later goes back to the server unless the response carried other
            // caching rules.
            requestBuilder.addHeader("Cache-Control","public, max-age=2");
            requestBuilder.addHeader("Content-Type","application/json");
            requestBuilder.addHeader("authorization", "Bearer " + UserService.getIns().getToken());
            UrlConfig.addPublicParams(requestBuilder);
            requestBuilder.url(UrlConfig.getPublicParams(originalRequest));
            try {
                // Same placeholder and exception handling as the long-cache interceptor: blank id
                // gives the fixed text, a failure to read the user drops the header and the call
                // still proceeds.
                requestBuilder.addHeader("UserId", StringUtils.isBlank(AppHelper.getIUser().getUserId()) ? "没有Id,可能登录":AppHelper.getIUser().getUserId());
            }catch (Exception exception){

            }
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    };
    /**
     * 和api对接
     */
    ManagerApi() {
        // Builds the client for getIns. A failure here is only logged, and the okHttpClient field
        // then stays null when switchBaseUrl builds the main proxy below.
        try {
            /**
             * okhttp cache
             */
            File cacheFile = new File(ManagerApplication.getInstance().getCacheDir().getPath(), "manager_cache.json");
            // The cache lives under the app cache directory in the entry named manager_cache.json,
            // which OkHttp treats as a directory; 1024 * 1024 * 10 is 10 485 760 bytes, the most
            // OkHttp keeps before evicting older entries.
            Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb
            // Application interceptors run in the order added: SystemInterceptor first, then the
            // short-cache request interceptor, then Chuck (which records traffic for in-app
            // inspection), then AliLogInterceptor, so the later two see the token and user id
            // headers. The cookie jar uses a fresh in-memory CookieManager, so cookies are neither
            // persisted nor shared with the other singletons.
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new SystemInterceptor())
                    .addInterceptor(mRequestInterptor)
                    .addInterceptor(new ChuckInterceptor(ManagerApplication.getInstance()))
                    .addInterceptor(new AliLogInterceptor())
                    .cache(cache)
                    .cookieJar(new JavaNetCookieJar(new CookieManager()))
                    .build();
        } catch (Exception e) {
            // Logged through KLog with the tag "ManagerApi"; the constructor does not rethrow, so
            // getIns still returns an instance after a failure here.
            KLog.throwable("ManagerApi", e , false);
        }
        // Pair 101/201 selects getBaseBossUrl, which builds mWebService on ENDPOINT with this
        // client and records ENDPOINT in UserService. Without this call the default instance would
        // have no main proxy at all.
        switchBaseUrl(101,201);
    }


    /**
     * Lazily created by getIns with the default constructor: short cache, Chuck inspection, main
     * proxy on ENDPOINT.
     */
    public static ManagerApi instance;
    /**
     * Lazily created by getCacheLongTimeIns: 36-hour cache interceptor, main proxy on ENDPOINT.
     */
    public static ManagerApi cacheLongTimeIns;
    /**
     * Lazily created by getAppraiseIns: 36-hour cache interceptor, main proxy on
     * APPARISE_ENDPOINT.
     */
    public static ManagerApi appraiseIns;
    /**
     * Returns the shared default instance, creating it on first use. The unlocked null check skips
     * locking once the instance exists; the second check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static ManagerApi getIns() {

        // NOTE:  必须实例化成new ManagerApi()
        if (instance == null){
            // The lock is the class object, shared with the two other lazy getters, so creating
            // one kind of instance briefly blocks creation of the others.
            synchronized (ManagerApi.class){
                if (instance == null){
                    instance =new ManagerApi();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared long-cache instance, created on first use with the single-flag
     * constructor, which leads to the 36-hour interceptor and ENDPOINT as base.
     */
    public static  ManagerApi getCacheLongTimeIns() {

        if (cacheLongTimeIns == null){
            synchronized (ManagerApi.class){
                if (cacheLongTimeIns == null){
                    // The argument true selects the single-flag constructor, which delegates to
                    // the two-flag one with long caching on and the appraise address off.
                    cacheLongTimeIns =new ManagerApi(true);
                }
            }
        }
        return cacheLongTimeIns;
    }

    /**
     * Returns the shared instance whose main proxy targets APPARISE_ENDPOINT, created on first use
     * with the same double null check under the class lock.
     */
    public static  ManagerApi getAppraiseIns() {

        if (appraiseIns == null){
            synchronized (ManagerApi.class){
                if (appraiseIns == null){
                    // true, true: the 36-hour cache interceptor and APPARISE_ENDPOINT as base
                    // address.
                    appraiseIns =new ManagerApi(true,true);
                }
            }
        }
        return appraiseIns;
    }


    /**
     * Login proxy for the pyboss back end; null until switchBaseUrl(101, 203) has run on this
     * instance, so peiyouLoginX needs that call first.
     */
    private EdubossManagerService mWebServicePyLogin;
    /**
     * CRM proxy; null until switchBaseUrl is called with 102, 103 or 104 together with 201, after
     * which every ...Crm method and the other methods that use it go to the rewritten CRM address.
     */
    private EdubossManagerService mWebServiceCrm;
    /**
     * Login proxy for the ssboss back end; null until switchBaseUrl(101, 205) has run, so ssLoginX
     * needs that call first.
     */
    private EdubossManagerService mWebServiceSSLogin;
    /**
     * 长时间缓存
     * @param ismRequestInterceptorCache
     */
    ManagerApi(boolean ismRequestInterceptorCache) {
        // Delegates with long caching on and the appraise address off, giving the long-cache
        // client on ENDPOINT.
        this(true,false);
    }

    /**
     * Builds a client and the main proxy in one step and does not call switchBaseUrl, so on
     * instances made here the CRM and login proxies stay null until a switch call builds them.
     */
    ManagerApi(boolean ismRequestInterceptorCache,boolean isApparise) {
        // Held in a local: only the proxy built below keeps this client. Switch methods called
        // later on this instance build with the okHttpClient field instead.
        OkHttpClient okHttpClient = null;
        try {
            /**
             * okhttp cache
             */
            File cacheFile = new File(ManagerApplication.getInstance().getCacheDir().getPath(), "manager_cache.json");
            Cache cache = new Cache(cacheFile, 1024 * 1024 * 10); //10Mb
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new SystemInterceptor())
                    .addInterceptor(ismRequestInterceptorCache ? mRequestInterptorCache:mRequestInterptor)
                    .addInterceptor(loginterceptor)
                    .addInterceptor(new AliLogInterceptor())
                    .cache(cache)
                    .cookieJar(new JavaNetCookieJar(new CookieManager()))
                    .build();
        } catch (Exception e) {
            KLog.throwable("ManagerApi", e , false);
        }
        // The appraise flag selects APPARISE_ENDPOINT, otherwise ENDPOINT. Retrofit resolves each
        // interface path relative to this base, so the base must end with a slash.
        mWebService = new Retrofit.Builder()
                .baseUrl(isApparise ? APPARISE_ENDPOINT : ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()

                .create(EdubossManagerService.class);

    }


    /**
     * Starts as ENDPOINT and is changed only by getBasePYouUrl; the other switches leave it as it
     * was.
     */
    private String currentBaseUrl = ENDPOINT;

    /**
     * Returns the address last recorded in currentBaseUrl, which may differ from the main proxy's
     * real base after a switch other than getBasePYouUrl.
     */
    public String getCurrentBaseUrl() {
        return currentBaseUrl;
    }

    /**
     * First switchBaseUrl argument: 101 selects the main or login group, 102, 103 and 104 select
     * the CRM proxy for the default, pyboss and ssboss hosts.
     */
    private static final int BOSS_DEFAULT = 101;
    private static final int BOSS_CRM = 102;
    private static final int PY_CRM = 103;
    private static final int SS_CRM = 104;


    /**
     * Second switchBaseUrl argument: which address to build. The CRM codes combine only with 201;
     * 202 and 204 rebuild the main proxy; 203 and 205 build the login proxies.
     */
    private static final int URL_BOSS = 201;//boss
    private static final int URL_PYOU = 202;//培优
    private static final int URL_PYOULOGIN = 203;//培优登陆
    private static final int URL_SSHI = 204;//三石
    private static final int URL_SSHILOGIN = 205;//三石登陆

    /**
     * 切换BaseUrl
     */
    public void switchBaseUrl(int testCompany,int newType) {
        // Picks one builder from the pair; any other pair matches no branch and changes nothing.
        // Examples: (101, 204) rebuilds mWebService on the ssboss host, (103, 201) rebuilds
        // mWebServiceCrm on the pyboss CRM path, (102, 202) does nothing. Main-proxy switches
        // replace mWebService, so every later main call, from any caller holding this instance,
        // goes to the new base.
        if (testCompany == BOSS_DEFAULT && newType == URL_BOSS) {//boss列表登陆
            getBaseBossUrl();
        } else if (testCompany == BOSS_DEFAULT && newType == URL_PYOU) {//培优列表登陆
            getBasePYouUrl();
        } else if (testCompany == BOSS_DEFAULT && newType == URL_SSHI) { // 三石列表登陆
            getBaseSSUrl();
        } else if (testCompany == BOSS_CRM && newType == URL_BOSS) {  //切换老手机CRM请求
            getCrmBossUrl();
        } else if (testCompany == PY_CRM && newType == URL_BOSS) {  //切换培优手机CRM请求
            getCrmPyUrl();
        } else if (testCompany == SS_CRM && newType == URL_BOSS) {  //切换三石手机CRM请求
            getCrmSsUrl();
        } else if (testCompany == BOSS_DEFAULT && newType == URL_PYOULOGIN) { //登陆成功后重新登陆培优对接的新接口
            peiyouLogin();
        }else if (testCompany == BOSS_DEFAULT && newType == URL_SSHILOGIN) { //登陆成功后重新登陆三石对接的新接口
            ssLogin();
        }
    }

    /**
     * 获取三石的Url
     */
    private void getBaseSSUrl() {
        // getBusinessEnv() must not be null, since equals is called on it. In "prd" the text
        // xhboss-app in ENDPOINT becomes ssboss; in any other environment the shorter xhboss
        // becomes ssboss. String.replace changes every occurrence, and an ENDPOINT without the
        // text is used unchanged.
        String newUrl;
        if(RememberMe.get().getBusinessEnv().equals("prd")){
            newUrl = ENDPOINT.replace("xhboss-app", "ssboss");
        }else{
            newUrl = ENDPOINT.replace("xhboss", "ssboss");
        }
        // 初始化数据
        mWebService = new Retrofit.Builder()
                .baseUrl(newUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(EdubossManagerService.class);
        // Records the new base in UserService so other code can read it; currentBaseUrl here is
        // left as it was.
        UserService.getIns().setCurrentBaseUrl(newUrl);
    }

    /**
     * 获取培优的url
     */
    private void getBasePYouUrl() {
        // Same host rewrite as getBaseSSUrl with pyboss as the target: in "prd" xhboss-app becomes
        // pyboss, otherwise xhboss becomes pyboss.
        String newUrl;
        if(RememberMe.get().getBusinessEnv().equals("prd")){
            newUrl = ENDPOINT.replace("xhboss-app", "pyboss");
        }else{
            newUrl = ENDPOINT.replace("xhboss", "pyboss");
        }
        // 初始化数据
        mWebService = new Retrofit.Builder()
                .baseUrl(newUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(EdubossManagerService.class);
        // The only place currentBaseUrl changes, so getCurrentBaseUrl returns the pyboss address
        // after this switch and ENDPOINT before it.
        currentBaseUrl = newUrl;
        UserService.getIns().setCurrentBaseUrl(newUrl);
    }

    /**
     *
     * 切换老手机CRM系统
     */
    private void getCrmBossUrl() {
        // Keeps the default host and only swaps the path: a base ending in
        // eduboss/MobileInterface/ becomes one ending in
        // eduboss/api/crm/MobileInterfaceControllerV2/. The trailing slash Retrofit needs is kept,
        // and if ENDPOINT lacks the old path the CRM proxy ends up on ENDPOINT itself.
        String newUrlCrm = ENDPOINT.replace("eduboss/MobileInterface/", "eduboss/api/crm/MobileInterfaceControllerV2/");
        // 初始化数据
        mWebServiceCrm = new Retrofit.Builder()
                .baseUrl(newUrlCrm)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(EdubossManagerService.class);
    }

    /**
     * 切换CRM系统地址
     */
    private void getCrmPyUrl() {
        // The path swap comes first and the host swap second, so both apply to the same string;
        // the order does not matter because the two replaced texts do not overlap.
        String cpmUrl = ENDPOINT.replace("eduboss/MobileInterface/", "eduboss/api/crm/MobileInterfaceControllerV2/");
        String newUrlCrm ;
        // Environment check as in getBasePYouUrl: "prd" replaces xhboss-app with pyboss, every
        // other value replaces xhboss with pyboss.
        if(RememberMe.get().getBusinessEnv().equals("prd")){
            newUrlCrm = cpmUrl.replace("xhboss-app", "pyboss");
        }else{
            newUrlCrm = cpmUrl.replace("xhboss", "pyboss");
        }
        // 初始化数据
        mWebServiceCrm = new Retrofit.Builder()
                .baseUrl(newUrlCrm)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(EdubossManagerService.class);
    }
    /**
     * 切换CRM系统地址
     */
    private void getCrmSsUrl() {
        // CRM path for the ssboss host: the path swap as in getCrmBossUrl, then the host swap as
        // in getBaseSSUrl.
        String cpmUrl = ENDPOINT.replace("eduboss/MobileInterface/", "eduboss/api/crm/MobileInterfaceControllerV2/");
        String newUrlCrm ;
        if(RememberMe.get().getBusinessEnv().equals("prd")){
            newUrlCrm = cpmUrl.replace("xhboss-app", "ssboss");
        }else{
            newUrlCrm = cpmUrl.replace("xhboss", "ssboss");
        }
        // 初始化数据
        mWebServiceCrm = new Retrofit.Builder()
                .baseUrl(newUrlCrm)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(EdubossManagerService.class);
    }
    /**
     *
     * 切换回到手机默认系统
     */
    private void getBaseBossUrl() {
        // Points the main proxy back at ENDPOINT unchanged; this undoes an earlier pyboss or
        // ssboss switch but leaves currentBaseUrl as the previous switch set it.
        String newUrl = ENDPOINT;
        // 初始化数据
        mWebService = new Retrofit.Builder()
                .baseUrl(newUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(EdubossManagerService.class);
        UserService.getIns().setCurrentBaseUrl(newUrl);
    }

    /**
     * 创建登陆培优的新接口
     */
    private void peiyouLogin() {
        // Three environments are told apart here, "prd", "pre" and anything else, each with its
        // own fixed login host; getBusinessEnv() must not be null.
        String newUrl;
        if(RememberMe.get().getBusinessEnv().equals("prd")){
            newUrl = "https://login-prd.example/api/login/";
        }else if (RememberMe.get().getBusinessEnv().equals("pre")){
            newUrl = "https://login-pre.example/api/login/";
        }else{
            newUrl = "https://login-test.example/api/login/";
        }
        // The environment setting names the login host when the back ends are elsewhere.
        if (XHBuildConfig.PyLoginIp != null) {
            // Replaces whatever the environment chose, so it wins in every environment; the value
            // must still end with a slash for Retrofit to accept it as a base.
            newUrl = XHBuildConfig.PyLoginIp;
        }
        // 初始化数据
        mWebServicePyLogin = new Retrofit.Builder()
                .baseUrl(newUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(EdubossManagerService.class);
    }

    /**
     * 创建登陆三石的新接口
     */
    private void ssLogin() {
        // Same ssboss host rewrite as getBaseSSUrl, but the result goes to a separate login proxy
        // and leaves mWebService and UserService untouched.
        String newUrl;
        if(RememberMe.get().getBusinessEnv().equals("prd")){
            newUrl = ENDPOINT.replace("xhboss-app", "ssboss");
        }else{
            newUrl = ENDPOINT.replace("xhboss", "ssboss");
        }
        // 初始化数据
        mWebServiceSSLogin = new Retrofit.Builder()
                .baseUrl(newUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(EdubossManagerService.class);
    }

    /**
     * Token read from the current user object at call time and sent as the token query; the result
     * is whatever the server returns for the STS configuration entity.
     */
    public Observable<OSSSTSConfig> getAppSTSKey() {
        return mWebService.getAppSTSKey(AppHelper.getIUser().getToken());
    }

    /**
     * Calls loginByToken.do on the main proxy's current base; the identity comes from the bearer
     * token the interceptor adds, as no parameters are sent.
     */
    public Observable<ManagerUser> userLogin() {
        return mWebService.userLogin();
    }

    /**
     * mWebServicePyLogin must have been built by switchBaseUrl(101, 203); before that the field is
     * null and this call throws a NullPointerException.
     */
    public Observable<ManagerUser> peiyouLoginX() {
        return mWebServicePyLogin.peiyouLogin();
    }

    /**
     * mWebServiceSSLogin must have been built by switchBaseUrl(101, 205) first, or this call
     * throws a NullPointerException.
     */
    public Observable<ManagerUser> ssLoginX() {
        return mWebServiceSSLogin.ssLogin();
    }

    /**
     * Asks which dates between startDate and endDate carry one-to-one courses of the given status;
     * each of these four period checks sends the token, a filter and the two dates as query
     * parameters.
     */
    public Observable<List<CoursePeriodDateStyle>> checkHasOneOnOneCourseForPeriodDate(String token, String status,
                                                                                       String startDate, String endDate) {
        return mWebService.checkHasOneOnOneCourseForPeriodDate(token, status, startDate, endDate);
    }

    public Observable<List<CoursePeriodDateStyle>> checkHasMiniClassForPeriodDate(String token, String teacherId,
                                                                                  String startDate, String endDate) {
        return mWebService.checkHasMiniClassForPeriodDate(token, teacherId, startDate, endDate);
    }

    public Observable<List<CoursePeriodDateStyle>> checkHasOtmClassForPeriodDate(String token, String teacherId,
                                                                                 String startDate, String endDate) {
        return mWebService.checkHasOtmClassForPeriodDate(token, teacherId, startDate, endDate);
    }

    public Observable<List<CoursePeriodDateStyle>> checkHasShuangshiClassForPeriodDate(String token, String teacherId,
                                                                                       String startDate, String endDate) {
        return mWebService.checkHasShuangshiClassForPeriodDate(token, teacherId, startDate, endDate);
    }

    /**
     * Short form that sends empty search parameter and search status. The argument called
     * currentRoleld is sent as the courseStatus query, as the interface maps it.
     */
    public Observable<List<Course>> getCourseList(String token, int pageSize, int pageNo, String courseDate,
                                                  String currentRoleld) {
        return mWebService.getCourseList(token, pageSize, pageNo, courseDate, currentRoleld, "", "");
    }

    /**
     * Full form: currentRoleld goes out as courseStatus, searchParam and searchStatus under their
     * own names. A null search value is left out of the URL by Retrofit, while "" is sent as an
     * empty parameter.
     */
    public Observable<List<Course>> getCourseList(String token, int pageSize, int pageNo, String courseDate,
                                                  String currentRoleld, String searchParam, String searchStatus) {
        return mWebService.getCourseList(token, pageSize, pageNo, courseDate, currentRoleld, searchParam, searchStatus);
    }

    public Observable<CourseDetails> getCourseDetails(String token, String courseId) {
        return mWebService.getCourseDetails(token, courseId);
    }

    /**
     * Uploads a file as the multipart part image1 with the file's own name. It returns a Retrofit
     * Call, not an Observable, so nothing is sent until the caller runs execute or enqueue.
     */
    public Call<Void> saveHeaderImageFile(File file) {
        // The body reads the file's bytes when the request is written, so the file must still
        // exist when the Call runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image1", file.getName(), requestBody);
        // The current user id is sent twice, as mobileUserId and as userId, and the token through
        // StringUtils.retIsNotBlank as the token query.
        return mWebService.saveHeaderImageFile(AppHelper.getIUser().getUserId(), AppHelper.getIUser().getUserId(),
                StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), part);
    }

    /**
     * Arguments are renamed on the wire: attendanceType becomes attendanceDetail, type becomes
     * courseAttenceType and cVersion becomes courseVersion; the order of the remaining ones
     * matches the interface.
     */
    public Observable<EduCommResponse> oneToOneSubmitAttendance(String attendanceType, String token, String courseId,
                                                                String courseNatureMinutes, String type, String cVersion) {
        return mWebService.oneToOneSubmitAttendance(attendanceType, token, courseId, courseNatureMinutes, type, cVersion);
    }

    /**
     * Submits several attendance entries in one call; status and targetParams go out as query text
     * exactly as given, with no encoding beyond Retrofit's URL escaping.
     */
    public Observable<EduCommResponse> oneToOneSubmit(String token, String status, String targetParams) {
        return mWebService.oneToOneSubmit(token, status, targetParams);
    }

    /**
     * courseIds is one string sent as a single query value.
     */
    public Observable<EduCommResponse> oneToOneReset(String token, String courseIds) {
        return mWebService.oneToOneReset(token, courseIds);
    }

    public Observable<MiniClassCourse> miniClassCourseDetail(String token, String miniClassCourseId) {
        return mWebService.miniClassCourseDetail(token, miniClassCourseId);
    }

    /**
     * twoClassCourseId is sent as twoTeacherCourseId; twoTeacherClassTwoId keeps its name.
     */
    public Observable<DoubleTeacherCourse> shuangshiClassDetail(String token, String twoClassCourseId,
                                                                String twoTeacherClassTwoId) {
        return mWebService.shuangshiClassDetail(token, twoClassCourseId, twoTeacherClassTwoId);
    }

    /**
     * currentRoleld is sent as currentRoleId; page size and number go out as integers, the rest as
     * given.
     */
    public Observable<MiniClassCourses> getMiniClassCourseList(String token, int pageSize, int pageNo, String startDate,
                                                               String endDate, String currentRoleld, String searchParam,
                                                               String courseStatus) {
        return mWebService.getMiniClassCourseList(token, pageSize, pageNo, startDate, endDate, currentRoleld,
                searchParam, courseStatus);
    }

    /**
     * userId is sent as teacherTwoUserId, the only renamed argument in this call.
     */
    public Observable<DoubleTeacherCourses> getShuangShiClassCourseList(String token, int pageSize, int pageNo,
                                                                        String startDate, String endDate, String userId,
                                                                        String searchParam, String courseStatus) {
        return mWebService.getShuangShiClassCourseList(token, pageSize, pageNo, startDate, endDate, userId,
                searchParam, courseStatus);
    }

    /**
     * currentRoleld is sent as currentRoleId; the other arguments keep their names.
     */
    public Observable<OtmClassCourses> getOtmClassCourseListNew(String token, int pageSize, int pageNo,
                                                                String startDate, String endDate, String currentRoleld,
                                                                String searchParam, String courseStatus) {
        return mWebService.getOtmClassCourseListNew(token, pageSize, pageNo, startDate, endDate, currentRoleld,
                searchParam, courseStatus);
    }

    /**
     * currentRoleId must not be null, since equals is called on it. Token comes from the current
     * user, not from an argument.
     */
    public Observable<OtmClassCourse> findOtmClassCourseById(String otmClassCourseId, String currentRoleId) {
        // 将页签的值转换为接口需要的角色
        if (currentRoleId.equals(CourseStatusHelp.CourseTabEnum.TEACHERATTENDANCE.getValue())) {
            // Tab values are mapped to role values the server expects: the teacher-attendance tab
            // becomes CurrentRoleId.TEACHERATTENDANCE, the study-manager verify tab becomes
            // CurrentRoleId.CLASSTEACHERDEDUCTION. Any other value is sent unchanged.
            currentRoleId = CurrentRoleId.TEACHERATTENDANCE.Value;
        } else if (currentRoleId.equals(CourseStatusHelp.CourseTabEnum.STUDYMANEGERVERIFY.getValue())) {
            currentRoleId = CurrentRoleId.CLASSTEACHERDEDUCTION.Value;
        }
        return mWebService.findOtmClassCourseById(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                otmClassCourseId, currentRoleId);
    }

    /**
     * Page number and size are strings here, unlike the integer pages elsewhere, and pass through
     * as query text.
     */
    public Observable<List<MiniClassStudentAttendent>> miniClassCourseAttendance(String token, String miniClassCourseId,
                                                                                 String pageNo, String pageSize) {
        return mWebService.miniClassCourseAttendance(token, miniClassCourseId, pageNo, pageSize);
    }

    /**
     * Lists student attendance for one course of a class, identified by course id and
     * twoTeacherClassTwoId.
     */
    public Observable<List<DoubleTeacherStudentAttendent>> doubleClassCourseAttendance(String token, String courseId,
                                                                                       String twoTeacherClassTwoId) {
        return mWebService.doubleClassCourseAttendance(token, courseId, twoTeacherClassTwoId);
    }

    /**
     * miniClassCourseId is sent as otmClassCourseId; oprationCode passes through under its own
     * name.
     */
    public Observable<List<OtmStudentAttendent>> getOtmClassStudentAttendentList(String token, String miniClassCourseId,
                                                                                 String pageNo, String pageSize,
                                                                                 String oprationCode) {
        return mWebService.getOtmClassStudentAttendentList(token, miniClassCourseId, pageNo, pageSize, oprationCode);
    }

    /**
     * Token read from the current user at call time.
     */
    public Observable<EmailInfo> getMailCountInfo() {
        return mWebService.getMailCountInfo(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
    }

    /**
     * Sends an empty token query; the request still carries the bearer header from the
     * interceptor.
     */
    public Observable<List<JobInfo>> getAllUserJobList() {
        return mWebService.getAllUserJobList("");
    }

    /**
     * The interface takes pageSize, pageNo, jobId, so the arguments are reordered here; the page
     * values themselves pass through unchanged.
     */
    public Observable<List<UserInfoEntity>> findUsersByJobId(String jobId, int pageNo, int pageSize) {
        return mWebService.findUsersByJobId(pageSize, pageNo, jobId);
    }

    /**
     * The token argument is not part of the request; the bearer header from the interceptor goes
     * out instead.
     */
    public Observable<UserInfoList> findUsersByDept(String token, int pageSize, int pageNo, String deptType,
                                                    String deptLevel, String deptId) {
        return mWebService.findUsersByDept(pageSize, pageNo, deptType, deptLevel, deptId);
    }

    /**
     * Three whole-tree loads with no parameters: departments alone, jobs with users and
     * departments with users.
     */
    public Observable<List<DeptInfo>> getAllMobileDeptList() {
        return mWebService.getAllMobileDeptList();
    }

    public Observable<List<JobInfo>> getAllJobAndUserList() {
        return mWebService.getAllJobAndUserList();
    }

    public Observable<List<DeptInfo>> getAllMobileDeptAndUserList() {
        return mWebService.getAllMobileDeptAndUserList();
    }

    /**
     * Every job with its users (GetAllJobUserBufExector, getAllJobUserMaybeFile.do), read on the
     * calling thread: from the local cache unless RememberMe's job-user flag asks for a fresh load;
     * the flag is cleared once an answer is cached. An empty list when the load fails.
     */
    public List<JobInfo> getAllJobInfo() {
        // Runs synchronously on the calling thread, so it must not run on the main thread. The
        // second argument is the stored flag saying whether a fresh load is wanted.
        try {
            List<JobInfo> jobs = new GetAllJobUserBufExector(BufService.get(), RememberMe.get().getBufGetAllJobUser(),
                    new EduBufGetServiceClientExecutor.IBufStyleChangeListener() {
                        @Override
                        public void isUseThisBuf(Boolean isUse) {
                            // The executor reports true when it answered from the buffer; the flag
                            // is stored inverted, so it becomes false and the next call keeps
                            // reading the buffer.
                            RememberMe.get().setBufGetAllJobUser(!isUse);
                        }
                    }).execute();
            // A null result becomes an empty list, so callers can iterate without a null check.
            return jobs != null ? jobs : new ArrayList<JobInfo>();
        } catch (ExecuteException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Every department with its users and sub-departments (GetAllDeptUserBufExector,
     * getAllMobileDeptUserMaybeFile.do), as getAllJobInfo with the department-user flag.
     */
    public List<DeptInfo> getAllDeptInfo() {
        try {
            // Same pattern as getAllJobInfo with the department buffer flag: synchronous, flag
            // passed in, result may come from the buffer.
            List<DeptInfo> depts = new GetAllDeptUserBufExector(BufService.get(), RememberMe.get().getBufGetAllDeptUser(),
                    new EduBufGetServiceClientExecutor.IBufStyleChangeListener() {
                        @Override
                        public void isUseThisBuf(Boolean isUse) {
                            // Stored inverted as in getAllJobInfo: after a buffered answer the
                            // refresh flag is false.
                            RememberMe.get().setBufGetAllDeptUser(!isUse);
                        }
                    }).execute();
            // A null result becomes an empty list; an ExecuteException also ends in an empty list,
            // so a failed load and an empty tree look the same to callers.
            return depts != null ? depts : new ArrayList<DeptInfo>();
        } catch (ExecuteException e) {
            return new ArrayList<>();
        }
    }

    /**
     * miniClassCourseId and attendanceData go out as query parameters; a large attendance payload
     * therefore lengthens the URL.
     */
    public Observable<EduCommResponse> submitminiClassAttendance(String token, String miniClassCourseId,
                                                                 String attendanceData, String oprationCode) {
        return mWebService.submitminiClassAttendance(token, miniClassCourseId, attendanceData, oprationCode);
    }

    /**
     * twoteacherId is sent as twoTeacherClassTwoId; attendanceData and courseId keep their names.
     */
    public Observable<EduCommResponse> submitShuangshiClassAttendance(String token, String twoteacherId,
                                                                      String attendanceData, String courseId,
                                                                      String oprationCode) {
        return mWebService.submitShuangshiClassAttendance(token, twoteacherId, attendanceData, courseId, oprationCode);
    }

    /**
     * miniClassCourseId is sent as otmClassCourseId; the other arguments keep their names.
     */
    public Observable<EduCommResponse> modifyOtmClassCourseStudentAttendance(String token, String miniClassCourseId,
                                                                             String attendanceData, String oprationCode) {
        return mWebService.modifyOtmClassCourseStudentAttendance(token, miniClassCourseId, attendanceData, oprationCode);
    }

    /**
     * Sends only the token, as the query parameter token.
     */
    public Observable<EduCommResponse> activeUserIm(String token) {
        return mWebService.activeUserIm(token);
    }

    public Observable<List<UserInfoEntity>> findUsersByUserName(String userName) {
        return mWebService.findUsersByUserName(userName);
    }

    /**
     * A blank or null useAction is replaced with a fixed placeholder text so the parameter is
     * never empty; type is fixed to "android" and the current user id goes out as userID.
     */
    public Observable<UserInfoEntity> findUsersByCcpAccount(String ccpAccout, String useAction) {
        String action = StringUtils.isBlank(useAction) ? "未填写的地方" : useAction;
        return mWebService.findUsersByCcpAccount(ccpAccout, AppHelper.getIUser().getUserId(), "android", action);
    }

    /**
     * page and rows reach the interface in that order, where they are sent as the page and rows
     * queries.
     */
    public Observable<List<CoursesAnalyzeEntity>> getCoursesAnalyze(String token, int page, int rows,
                                                                    String basicOperationQueryLevelType,
                                                                    String startDate, String endDate) {
        return mWebService.getCoursesAnalyze(token, page, rows, basicOperationQueryLevelType, startDate, endDate);
    }

    public Observable<List<CourseGradeAnalyze>> getTeacherCourseGrade(String token, String teacherId, String startDate,
                                                                      String endDate) {
        return mWebService.getTeacherCourseGrade(token, teacherId, startDate, endDate);
    }

    public Observable<Options> getSelectOption(String selectOptionCategory) {
        return mWebService.getSelectOption(selectOptionCategory);
    }

    /** The latest version of the app, as the OA service's version check answers it. */
    public Observable<CheckAppVersionResult> getAppLastVersion() {
        // Goes to OaApi, not to any proxy of this class, and unwraps the envelope with getData(),
        // so subscribers see only the data part. Errors from the OA call pass through map
        // unchanged.
        return OaApi.getIns().getAppLastVersion().map(new Func1<BaseOaResponse<CheckAppVersionResult>, CheckAppVersionResult>() {
            @Override
            public CheckAppVersionResult call(BaseOaResponse<CheckAppVersionResult> response) {
                return response.getData();
            }
        });
    }

    /** The user's counts of today's work and of unread system messages. */
    public Observable<WorkNumberEntity> getTodayWorkNumberByUserId() {
        // Token and user id both come from the current user at call time.
        return mWebService.getTodayWorkNumberByUserId(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                AppHelper.getIUser().getUserId());
    }

    /** Marks the messages of the comma-joined ids read on the server. */
    public Observable<EduCommResponse> readSentRecord(String ids) {
        return mWebService.readSentRecord(ids);
    }

    /**
     * The organization id sent is the current user's, so the list is limited to that organization
     * as the server applies it.
     */
    public Observable<List<UserInfoEntity>> getUserByRoldCodesAndCampusId(String roleCode) {
        return mWebService.getUserByRoldCodesAndCampusId(roleCode, AppHelper.getIUser().getOrganizationId());
    }

    /** The users of the comma-joined role codes, as select options. */
    public Observable<Options> getUserByRoldCodesSelectionMobile(String roleCode) {
        // roleCode passes through as one string; token from the current user.
        return mWebService.getUserByRoldCodesSelectionMobile(roleCode,
                StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
    }

    public Observable<Options> selectOrgByIdAndTypeOptionMobile(String orgType) {
        return mWebService.selectOrgByIdAndTypeOptionMobile(orgType,
                StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
    }

    /**
     * Same path as selectOrgByIdAndTypeOptionMobile, with the current user's branch id added as
     * orgId.
     */
    public Observable<Options> selectOrgByIdAndTypeOptionMobileByRecommond(String orgType) {
        return mWebService.selectOrgByIdAndTypeOptionMobileByRecommond(
                StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), orgType, AppHelper.getIUser().getBrenchId());
    }

    /**
     * Goes through mWebServiceCrm, so a CRM switch must have run first; the current user's branch
     * id is sent as orgId.
     */
    public Observable<Options> selectSchoolByBrenchId(String schoolName) {
        return mWebServiceCrm.selectSchoolByBrenchId(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                AppHelper.getIUser().getBrenchId(), schoolName);
    }

    /**
     * CRM proxy again; the user name goes out as the name query.
     */
    public Observable<UserBaseBean> belongerSearchUser(String userName) {
        return mWebServiceCrm.belongerSearchUser(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), userName);
    }

    public Observable<List<O2OStudentEntity>> getOneOnOneStudentList(int pageSize, int pageNo, String gradeDictId,
                                                                     String oneOnOneStatus, String studyManegerId,
                                                                     String blCampusId, String rcourseNatureHour,
                                                                     String rcourseNatureHourEnd,
                                                                     String stuNameGradeSchool) {
        // stuType is fixed to "oneOnOneStudents"; gradeDictId is sent as gradeDict.id and
        // stuNameGradeSchool as stuNameGrade.
        return mWebService.getOneOnOneStudentList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize,
                pageNo, gradeDictId, oneOnOneStatus, studyManegerId, blCampusId, rcourseNatureHour,
                rcourseNatureHourEnd, "oneOnOneStudents", stuNameGradeSchool);
    }

    public Observable<List<EliteClassStudentEntity>> getPromiseStudentList(int pageSize, int pageNo, String name,
                                                                           String gradeId, String blCampusId,
                                                                           String status, String yearId,
                                                                           String productQuarterId,
                                                                           String head_teacherId, String resultStatus,
                                                                           String stuNameGradeSchool) {
        // All filters pass straight through; the token comes from the current user.
        return mWebService.getPromiseStudentList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize,
                pageNo, name, gradeId, blCampusId, status, yearId, productQuarterId, head_teacherId, resultStatus,
                stuNameGradeSchool);
    }

    public Observable<List<MiniClassStudentEntity>> getSmallStudentList(int pageSize, int pageNo, String name,
                                                                        String gradeId, String blCampusId,
                                                                        String smallClassStatus,
                                                                        String productVersionId,
                                                                        String productQuarterId, String teacherId,
                                                                        String studyManegerId,
                                                                        String stuNameGradeSchool) {
        // smallClassStatus is sent as smallClassStatus, studyManegerId as studyManegerId and
        // stuNameGradeSchool as stuNameGrade, as the interface maps them.
        return mWebService.getSmallStudentList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize,
                pageNo, name, gradeId, blCampusId, smallClassStatus, productVersionId, productQuarterId, teacherId,
                studyManegerId, stuNameGradeSchool);
    }

    public Observable<List<OtmStudentEntity>> getOtmStudentList(String token, int pageSize, int pageNo, String gradeId,
                                                                String oneOnManyStatus, String studyManegerId,
                                                                String blCampusId, String rcourseNatureHour,
                                                                String rcourseNatureHourEnd,
                                                                String stuNameGradeSchool) {
        // stuType is fixed to "oneOnManyStudents"; oneOnManyStatus goes out under that name, and
        // the token is the caller's argument rather than the current user's.
        return mWebService.getOtmStudentList(token, pageSize, pageNo, gradeId, oneOnManyStatus, studyManegerId,
                blCampusId, rcourseNatureHour, rcourseNatureHourEnd, "oneOnManyStudents", stuNameGradeSchool);
    }

    /**
     * Contracts of one student, paged by pageNo and pageSize.
     */
    public Observable<List<StuContract>> getContractListForMobile(String token, String studentId, int pageNo,
                                                                  int pageSize) {
        return mWebService.getContractListForMobile(token, studentId, pageNo, pageSize);
    }

    public Observable<StuContractDetail> getContractByIdForMobile(String token, String contractId) {
        return mWebService.getContractByIdForMobile(token, contractId);
    }

    /**
     * Token from the current user; the interface order is token, startDate, endDate, studentId.
     */
    public Observable<List<StudentCourseScheduleEntity>> getStudentCourseScheduleList(String startDate, String endDate,
                                                                                      String studentId) {
        return mWebService.getStudentCourseScheduleList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                startDate, endDate, studentId);
    }

    /**
     * Same server path as getStudentCourseScheduleList, parsed into CourseTableInfo items instead;
     * the caller passes the token.
     */
    public Observable<List<CourseTableInfo>> getStudentCourseScheduleList2(String token, String studentId,
                                                                           String startDate, String endDate) {
        return mWebService.getStudentCourseScheduleList2(token, studentId, startDate, endDate);
    }

    /**
     * Overload of getCourseDetails that calls getCourseDetails.do with a product type, where the
     * two-argument form calls findCourseById.do.
     */
    public Observable<List<CourseTableDetailInfo>> getCourseDetails(String token, String courseId, String productType) {
        return mWebService.getCourseDetails(token, courseId, productType);
    }

    /**
     * Sends only the student id; authentication comes from the interceptor's bearer header.
     */
    public Observable<StudentAccoutInfoEntity> getStudentAccoutInfo(String studentId) {
        return mWebService.getStudentAccoutInfo(studentId);
    }

    /**
     * Campuses of the logged-in user, where getAllCampus below sends no filter at all.
     */
    public Observable<CampusMapEntity> getCampusByLoginUserForMobile() {
        return mWebService.getCampusByLoginUserForMobile(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
    }

    public Observable<CampusMapEntity> getAllCampus() {
        return mWebService.getAllCampus();
    }

    /**
     * Token from the current user; the student id goes out as id.
     */
    public Observable<StudentInfoEntity> getStudentById(String studentId) {
        return mWebService.getStudentById(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), studentId);
    }

    /**
     * dealOrStatus passes through as a single filter string.
     */
    public Observable<List<CustomerEntity>> getCustomerList(int pageSize, int pageNo, String dealOrStatus) {
        return mWebService.getCustomerList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize,
                pageNo, dealOrStatus);
    }

    /**
     * Sends an empty token and department with the given user id.
     */
    public Observable<List<UserJobEntity>> getUserJobByDepartment(String userId, String deptId) {
        return mWebService.getUserJobByDepartment("", userId, "");
    }

    /**
     * Same request with the current user's id.
     */
    public Observable<List<UserJobEntity>> getUserJobByDepartment() {
        return mWebService.getUserJobByDepartment("", AppHelper.getIUser().getUserId(), "");
    }

    public Observable<EduCommResponse> editPersonWorkScheduleRecord(String title, String content, String startDate,
                                                                    String endDate, String scheduleStartTime,
                                                                    String scheduleEndTime, String colorStr,
                                                                    String workPriority, String workEventType,
                                                                    String workRemindTime, String isDay, String id,
                                                                    String oper) {
        // Every argument is sent as a query parameter in the interface's order, with the token
        // from the current user added last; a null argument is left out of the URL.
        return mWebService.editPersonWorkScheduleRecord(title, content, startDate, endDate, scheduleStartTime,
                scheduleEndTime, colorStr, workPriority, workEventType, workRemindTime, isDay, id, oper,
                StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
    }

    /**
     * orgIds is sent as one orgIds pair per element, so {"a","b"} gives orgIds=a&orgIds=b; a null
     * array sends none.
     */
    public Observable<List<RankEntity>> getUserRankList(String startDate, String endDate, String role, String[] orgIds) {
        return mWebService.getUserRankList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), startDate,
                endDate, role, orgIds);
    }

    /**
     * As getUserRankList plus proType, sent as productType to getUserRankListOfByType.do.
     */
    public Observable<List<RankEntity>> getUserRankListOf(String startDate, String endDate, String role,
                                                          String[] orgIds, String proType) {
        return mWebService.getUserRankListByType(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                startDate, endDate, role, orgIds, proType);
    }

    /**
     * Organizations of the current user, with the token from AppHelper.
     */
    public Observable<List<UserOrganizationEntity>> getUserOrganizationList() {
        return mWebService.getUserOrganizationList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
    }

    /**
     * Customers followed today, searched by name and paged.
     */
    public Observable<List<FollowCustomerEntity>> getFollowCustomer(int pageSize, int pageNo, String name) {
        return mWebService.getFollowCustomer(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize,
                pageNo, name);
    }

    /**
     * name is sent as latestCustomerName.
     */
    public Observable<List<ContractCustomerEntity>> getContractStudents(int pageSize, int pageNo, String name) {
        return mWebService.getContractStudents(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize,
                pageNo, name);
    }

    /**
     * Forwards to the interface method of the same name; the caller passes the token, and the
     * meeting time range goes out as meetingTimeStart and meetingTimeEnd.
     */
    @GET("getFollowingTodayThings.do")
    public Observable<List<FollowingTodayThingsEntity>> getFollowingTodayThings(String token, int pageSize, int pageNo,
                                                                                String customerName,
                                                                                String meetingTimeStart,
                                                                                String meetingTimeEnd,
                                                                                String appointmentType) {
        return mWebService.getFollowingTodayThings(token, pageSize, pageNo, customerName, meetingTimeStart,
                meetingTimeEnd, appointmentType);
    }

    /**
     * Moves a customer by id with the given deal status.
     */
    public Observable<EduCommResponse> deliverCustomer(String token, String cusId, String dealStatus) {
        return mWebService.deliverCustomer(token, cusId, dealStatus);
    }

    /**
     * Sends id, name, contact, entrance, type, organization and followed student as query
     * parameters; the id value decides on the server whether this saves or updates.
     */
    @GET("saveOrUpdateCustomer.do")
    public Observable<EduCommResponse> saveCustomer(String token, String id, String name, String contact,
                                                    String resEntranceId, String cusType, String cusOrg,
                                                    String cusfollowStudent) {
        return mWebService.saveCustomer(token, id, name, contact, resEntranceId, cusType, cusOrg, cusfollowStudent);
    }

    /**
     * Token from the current user; the answer is an option list.
     */
    public Observable<Options> getCurrentSchoolManager() {
        return mWebService.getCurrentSchoolManager(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
    }

    /**
     * Options whose parent is the given id.
     */
    public Observable<Options> getSelectOptionByParentId(String parentId) {
        return mWebService.getSelectOptionByParentId(parentId);
    }

    /**
     * Token from the current user with the customer id.
     */
    public Observable<List<CustomerDynamicStatusEntity>> customerDynamicStatusByCustomerId(String customerId) {
        return mWebService.customerDynamicStatusByCustomerId(
                StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), customerId);
    }

    /**
     * Token from the current user, customer id sent as id.
     */
    public Observable<CustomberDetailsEntity> customerById(String id) {
        return mWebService.customerById(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), id);
    }

    /**
     * The interface takes pageSize before pageNo, so the two are swapped here.
     */
    public Observable<List<CustomerRecordEntity>> getCustomerRecrodsList(String customerId, int pageNo, int pageSize) {
        return mWebService.getCustomerRecrodsList(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageSize,
                pageNo, customerId);
    }

    public Observable<EduCommResponse> saveFollowupRecord(String customerId, String remark, String satisficing,
                                                          String appointmentType, String appointCampusId,
                                                          String meetingTime, String nextFollowTime,
                                                          String customerSign) {
        // Form POST on the main proxy; followStuId is null, so Retrofit leaves that form field
        // out.
        return mWebService.saveFollowupRecord(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), customerId,
                remark, satisficing, appointmentType, appointCampusId, meetingTime, null);
    }

    public Observable<EduCommResponse> saveCustomerFollowupRecord(String customerId, String remark, String satisficing,
                                                                  String appointmentType, String meetingTime,
                                                                  String followStuId, String nextFollowTime,
                                                                  String customerSign) {
        // Form POST on mWebServiceCrm, so a CRM switch must have run first; every argument is sent
        // as a form field.
        return mWebServiceCrm.saveCustomerFollowupRecord(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                customerId, remark, satisficing, appointmentType, meetingTime, followStuId, nextFollowTime,
                customerSign);
    }

    /**
     * The shorter form of the main-proxy follow-up save, for a call that names the followed
     * student.
     */
    public Observable<EduCommResponse> saveFollowupRecord(String customerId, String remark, String satisficing,
                                                          String appointmentType, String followStuId) {
        // appointCampusId and meetingTime are null and so left out of the form.
        return mWebService.saveFollowupRecord(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), customerId,
                remark, satisficing, appointmentType, null, null, followStuId);
    }

    /**
     * Token from the current user, then pageNo, pageSize and userId in the interface's order.
     */
    public Observable<List<SystemNotReadEntity>> getSystemNotRead(int pageNo, int pageSize, String userId) {
        return mWebService.getSystemNotRead(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), pageNo,
                pageSize, userId);
    }

    /**
     * These analysis calls share a shape: token from the current user, a date range, a level type
     * and a campus id passed straight through.
     */
    public Observable<CommListResponse<FinanceAnalyzeEntity>> getFinanceAnalyze(String startDate, String endDate,
                                                                                String basicOperationQueryLevelType,
                                                                                String blCampusId) {
        return mWebService.getFinanceAnalyze(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), startDate,
                endDate, basicOperationQueryLevelType, blCampusId);
    }

    /**
     * blCampusId is sent as orgId on this path, not as blCampusId.
     */
    public Observable<CommListResponse<ReadingEntity>> getReadingAnalyze(String date, String productVersion,
                                                                         String productQuarters,
                                                                         String basicOperationQueryLevelType,
                                                                         String blCampusId) {
        return mWebService.getReadingAnalyze(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), date,
                productVersion, productQuarters, basicOperationQueryLevelType, blCampusId);
    }

    /**
     * blCampusId is sent as orgId here too; dateType passes through.
     */
    public Observable<CommListResponse<RecruitEntity>> getRecruitAnalyze(String dateType, String startDate,
                                                                         String endDate,
                                                                         String basicOperationQueryLevelType,
                                                                         String blCampusId) {
        return mWebService.getRecruitAnalyze(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), dateType,
                startDate, endDate, basicOperationQueryLevelType, blCampusId);
    }

    /**
     * Range bars; here blCampusId keeps its own name.
     */
    public Observable<RecruitRangeEntity> getDistributionAvgStatisticsInfo(String dateType, String startDate,
                                                                           String endDate,
                                                                           String basicOperationQueryLevelType,
                                                                           String blCampusId) {
        return mWebService.getDistributionAvgStatisticsInfo(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                dateType, startDate, endDate, basicOperationQueryLevelType, blCampusId);
    }

    /**
     * Line chart with the same parameters as the range bars.
     */
    public Observable<RecruGraphEntity> getDistributionLineStatisticsInfo(String dateType, String startDate, String endDate,
                                                                          String basicOperationQueryLevelType,
                                                                          String blCampusId) {
        return mWebService.getDistributionLineStatisticsInfo(
                StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), dateType, startDate, endDate,
                basicOperationQueryLevelType, blCampusId);
    }

    /**
     * Incoming analysis with the shared token, date range, level and campus.
     */
    public Observable<CommListResponse<IncomingAnalyzeEntity>> getIncomingAnalyze(String startDate, String endDate,
                                                                                  String basicOperationQueryLevelType,
                                                                                  String blCampusId) {
        return mWebService.getIncomingAnalyze(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), startDate,
                endDate, basicOperationQueryLevelType, blCampusId);
    }

    /**
     * Customer totals by type with the same shape.
     */
    public Observable<CommListResponse<CustomerTotalEntity>> getCustomerTotalByCusType(String startDate,
                                                                                       String endDate,
                                                                                       String basicOperationQueryLevelType,
                                                                                       String blCampusId) {
        return mWebService.getCustomerTotalByCusType(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                startDate, endDate, basicOperationQueryLevelType, blCampusId);
    }

    /**
     * Adds type to the shared shape; the result is a single line entity, not a list envelope.
     */
    public Observable<FinanceAnalyzeForMobileLineEntity> getFinanceAnalyzeForMobileLineEntity(String startDate,
                                                                                              String endDate,
                                                                                              String basicOperationQueryLevelType,
                                                                                              String blCampusId,
                                                                                              String type) {
        return mWebService.getFinanceAnalyzeForMobileLine(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                startDate, endDate, basicOperationQueryLevelType, blCampusId, type);
    }

    /**
     * Overall totals with the shared shape.
     */
    public Observable<CommListResponse<AllTotalEntity>> getAllTotalForMobile(String startDate, String endDate,
                                                                             String basicOperationQueryLevelType,
                                                                             String blCampusId) {
        return mWebService.getAllTotalForMobile(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), startDate,
                endDate, basicOperationQueryLevelType, blCampusId);
    }

    /**
     * Arguments pass straight through; pages are counted by currentPage and pageRow, and taskState
     * is an integer.
     */
    public Observable<TestTaskVoListEntity> TestTaskVoListEntity(int currentPage, String examEnd, String examStart,
                                                                 int pageRow, int taskState, String title,
                                                                 String studentId) {
        return mWebService.TestTaskVoListEntity(currentPage, examEnd, examStart, pageRow, taskState, title, studentId);
    }

    /**
     * The current user's id goes out as userId.
     */
    public Observable<StudentPaperWithPaperPartsRoughEntity> getStudentPaperWithPaperPartsRough(String examId) {
        return mWebService.getStudentPaperWithPaperPartsRough(AppHelper.getIUser().getUserId(), examId);
    }

    public Observable<SubjectDetailsEntity> getSubjectDetailsBySubjectIdAndPaperPartId(String subjectId,
                                                                                        String paperPartId,
                                                                                        String examId) {
        // The current user's id is appended as userId after the exam id.
        return mWebService.getSubjectDetailsBySubjectIdAndPaperPartId(subjectId, paperPartId, examId,
                AppHelper.getIUser().getUserId());
    }

    public Observable<EduCommResponse> userSaveWriteSubject(String subjectId, String submitAnswers, String paperPartId,
                                                            String examId) {
        // The current user's id goes out as writeUserId on this path, not as userId.
        return mWebService.userSaveWriteSubject(subjectId, submitAnswers, paperPartId,
                AppHelper.getIUser().getUserId(), examId);
    }

    /**
     * leftTime is sent as an integer with the exam id and the current user's id.
     */
    public Observable<EduCommResponse> saveLeftTimeInExam(String examId, int leftTime) {
        return mWebService.saveLeftTimeInExam(examId, AppHelper.getIUser().getUserId(), leftTime);
    }

    /**
     * Current user's id with the exam id.
     */
    public Observable<EduCommResponse> submitPaper(String examId) {
        return mWebService.submitPaper(examId, AppHelper.getIUser().getUserId());
    }

    public Observable<WriteSubjectDetail> findWriteSubjectDetailById(String id, String paperPartId) {
        return mWebService.findWriteSubjectDetailById(id, paperPartId);
    }

    /**
     * Unlike the other exam calls, the user id is an argument here, not read from AppHelper.
     */
    public Observable<EduCommResponse> beginToWritePaper(String examId, String userId) {
        return mWebService.beginToWritePaper(examId, userId);
    }

    /**
     * The caller passes the token.
     */
    public Observable<CourseCount> getCourseAttendaceStatusCount(String token) {
        return mWebService.getCourseAttendaceStatusCount(token);
    }

    /**
     * Form POST with the student id and the current user's token.
     */
    public Observable<EduCommResponse> setDeleteStudent(String stuId) {
        return mWebService.setDeleteStudent(stuId, AppHelper.getIUser().getToken());
    }

    /**
     * Form POST with only the token; the result comes in a BaseResponse envelope.
     */
    public Observable<BaseResponse<CustomerRole>> judgeUserIdentity() {
        return mWebService.judgeUserIdentity(AppHelper.getIUser().getToken());
    }

    /**
     * Main-proxy form POST: page and row go out as page and rows, so page 1 with row 20 gives
     * page=1&rows=20.
     */
    public Observable<BaseListResponse<BossCustomer>> getUserStayCustomerList(int page, int row, String sidx,
                                                                              String sord, String status) {
        return mWebService.getUserStayCustomerList(page, row, sidx, sord, status, AppHelper.getIUser().getToken());
    }

    /**
     * CRM proxy, same path name but a GET with different names: page 1 with row 20 gives
     * pageNo=1&pageSize=20.
     */
    public Observable<BaseListResponse<BossCustomer>> getUserStayCustomerListCrm(int page, int row, String sidx,
                                                                                 String sord, String status) {
        return mWebServiceCrm.getUserStayCustomerListCrm(page, row, sidx, sord, status,
                AppHelper.getIUser().getToken());
    }

    /**
     * Same form POST shape as the stay list, on getUserFollowCustomerList.do.
     */
    public Observable<BaseListResponse<BossCustomer>> getUserFollowCustomerList(int page, int row, String sidx,
                                                                                String sord, String status) {
        return mWebService.getUserFollowCustomerList(page, row, sidx, sord, status, AppHelper.getIUser().getToken());
    }

    /**
     * Form POST with the customer id and the current user's token.
     */
    public Observable<BossCustomerDetail> getCustomerDetailById(String customerId) {
        return mWebService.getCustomerDetailById(customerId, AppHelper.getIUser().getToken());
    }

    /**
     * CRM GET on the same path name with deliverTargetId and studentId added.
     */
    public Observable<BossCustomerDetail> getCustomerDetailByIdCrm(String customerId, String deliverTargetId,
                                                                   String studentId) {
        return mWebServiceCrm.getCustomerDetailByIdCrm(customerId, deliverTargetId, studentId,
                AppHelper.getIUser().getToken());
    }

    /**
     * Form POST with page and rows.
     */
    public Observable<BaseListResponse<CustomerHistoryEntity>> getCustomerFollowUpRecrodsList(String customerId,
                                                                                              int page, int rows) {
        return mWebService.getCustomerFollowUpRecrodsList(customerId, page, rows, AppHelper.getIUser().getToken());
    }

    /**
     * CRM GET on getCustomerFollowUpRecords.do (Records, not Recrods) with pageNo and pageSize.
     */
    public Observable<BaseListResponse<CustomerHistoryEntity>> getCustomerFollowUpRecrodsListCrm(String customerId,
                                                                                                 String mDelivertargetId,
                                                                                                 String studentId,
                                                                                                 int page, int rows) {
        return mWebServiceCrm.getCustomerFollowUpRecrodsListCrm(customerId, mDelivertargetId, studentId, page, rows,
                AppHelper.getIUser().getToken());
    }

    /**
     * Form POST with only the token.
     */
    public Observable<List<CCampus>> getDistributableZXSBrenchs() {
        return mWebService.getDistributableZXSBrenchs(AppHelper.getIUser().getToken());
    }

    /**
     * Form POST with the parent organization id.
     */
    public Observable<CustomerOrgData> getDistributableZXSByParentId(String organizationId) {
        return mWebService.getDistributableZXSByParentId(organizationId, AppHelper.getIUser().getToken());
    }

    /**
     * cid is sent as the form field id.
     */
    public Observable<EduCommResponse> updateCustomerDeleverTarget(String deliverTarget, String cid) {
        return mWebService.updateCustomerDeleverTarget(deliverTarget, cid, AppHelper.getIUser().getToken());
    }

    /**
     * CRM form POST to distributeCustomer.do, the same path name as distributeCustomer but on the
     * CRM base; cid is sent as customerId.
     */
    public Observable<EduCommResponse> updateCustomerDeleverTargetCrm(String deliverTargetId, String cid,
                                                                      String oldDeliverTargetId, String studentId) {
        return mWebServiceCrm.updateCustomerDeleverTargetCrm(deliverTargetId, cid, oldDeliverTargetId, studentId,
                AppHelper.getIUser().getToken());
    }

    /**
     * Main-proxy form POST with cusId and status.
     */
    public Observable<EduCommResponse> distributeCustomer(String cusId, String status) {
        return mWebService.distributeCustomer(cusId, status, AppHelper.getIUser().getToken());
    }

    /**
     * CRM form POST to obtainCustomer.do.
     */
    public Observable<EduCommResponse> obtainCustomerCrm(String customerId, String status, String studentId) {
        return mWebServiceCrm.obtainCustomerCrm(customerId, status, studentId, AppHelper.getIUser().getToken());
    }

    /**
     * Form POST; username is sent as userName.
     */
    public Observable<SearchUserResponse> getDistributableUserByName(String username) {
        return mWebService.getDistributableUserByName(username, AppHelper.getIUser().getToken());
    }

    /**
     * Parses the answer directly into CustomerListManagerFragment's nested event type.
     */
    public Observable<CustomerListManagerFragment.CustomerNumEvent> getUserCustomerCount() {
        return mWebService.getUserCustomerCount(AppHelper.getIUser().getToken());
    }

    /**
     * GET with only the token.
     */
    public Observable<BaseListResponse2<LocationEntity>> getRegionList() {
        return mWebService.getRegionList(AppHelper.getIUser().getToken());
    }

    /**
     * princeId is sent as provinceID.
     */
    public Observable<BaseListResponse2<LocationEntity>> getCitys(String princeId) {
        return mWebService.getCitys(princeId, AppHelper.getIUser().getToken());
    }

    /**
     * cityId passes through under its own name.
     */
    public Observable<BaseListResponse2<LocationEntity>> getSchoolByCity(String cityId) {
        return mWebService.getSchoolByCity(cityId, AppHelper.getIUser().getToken());
    }

    public Observable<BaseListResponse2<LocationEntity>> saveCustomerStudent(String contact, String customerId,
                                                                             String gradeId, String name,
                                                                             String schoolId, String sex) {
        // Form POST; the answer is parsed into the same list envelope as the location queries.
        return mWebService.saveCustomerStudent(contact, customerId, gradeId, name, schoolId, sex,
                AppHelper.getIUser().getToken());
    }


    public interface EdubossManagerService {

        /**
         * Token as the query parameter token.
         */
        @GET("getAppSTSKey.do")
        Observable<OSSSTSConfig> getAppSTSKey(@Query("token") String token);
        /**
         * boss 登陆
         */
        @GET("loginByToken.do")
        Observable<ManagerUser> userLogin();

        /**
         * 培优登陆
         */
        @GET("loginByToken")
        Observable<ManagerUser> peiyouLogin();

        /**
         * 三石登陆
         */
        @GET("loginByToken.do")
        Observable<ManagerUser> ssLogin();

        /**
         * The path ends in ByStatu.do; the status value filters which courses mark a date.
         */
        @GET("checkHasOneOnOneCourseForPeriodDateByStatu.do")
        Observable<List<CoursePeriodDateStyle>> checkHasOneOnOneCourseForPeriodDate(@Query("token") String token,
                                                                                    @Query("status") String status,
                                                                                    @Query("startDate") String startDate,
                                                                                    @Query("endDate") String endDate);

        /**
         * Teacher id, start and end date as query parameters.
         */
        @GET("checkHasMiniClassForPeriodDate.do")
        Observable<List<CoursePeriodDateStyle>> checkHasMiniClassForPeriodDate(@Query("token") String token,
                                                                               @Query("teacherId") String teacherId,
                                                                               @Query("startDate") String startDate,
                                                                               @Query("endDate") String endDate);
        /**
         * Same query shape as the mini-class check.
         */
        @GET("checkHasOtmClassForPeriodDate.do")
        Observable<List<CoursePeriodDateStyle>> checkHasOtmClassForPeriodDate(@Query("token") String token,
                                                                               @Query("teacherId") String teacherId,
                                                                               @Query("startDate") String startDate,
                                                                               @Query("endDate") String endDate);
        /**
         * Same query shape, on the checkHasTwoTeacherClassForPeriodDate.do path.
         */
        @GET("checkHasTwoTeacherClassForPeriodDate.do")
        Observable<List<CoursePeriodDateStyle>> checkHasShuangshiClassForPeriodDate(@Query("token") String token,
                                                                               @Query("teacherId") String teacherId,
                                                                               @Query("startDate") String startDate,
                                                                               @Query("endDate") String endDate);

        /**
         * courseStatus is filled by the callers' currentRoleld argument.
         */
        @GET("getCourseByCourseStatus.do")
        Observable<List<Course>> getCourseList(@Query("token") String token,
                                               @Query("pageSize") int pageSize,
                                               @Query("pageNo") int pageNo,
                                               @Query("courseDate") String courseDate,
                                               @Query("courseStatus") String courseStatus,
                                               @Query("searchParam") String searchParam,
                                               @Query("searchStatus") String searchStatus);
        /**
         * Course details by id, the two-argument form.
         */
        @GET("findCourseById.do")
        Observable<CourseDetails> getCourseDetails(@Query("token") String token,
                                               @Query("courseId") String courseId);


        /**
         * Multipart POST: the three ids and token travel in the query string, the image as a part.
         */
        @Multipart
        @POST("saveHeaderImgFile.do")
        Call<Void> saveHeaderImageFile(@Query("mobileUserId") String mobileUserId, @Query("userId") String userId,
                                       @Query("token") String token, @Part MultipartBody.Part file);

        /**一对一的提交考勤*/
        @GET("submitCourseAttendance.do")
        Observable<EduCommResponse> oneToOneSubmitAttendance(@Query("attendanceDetail") String attendanceDetail,
                                                             @Query("token") String token,
                                                             @Query("courseId") String courseId,
                                                             @Query("courseNatureMinutes") String courseNatureMinutes,
                                                             @Query("courseAttenceType") String courseAttenceType,
                                                             @Query("courseVersion") String courseVersion);


        /**一对一的提交多条考勤*/
        @GET("mutilAttendaceSubmitWithDuartion.do")
        Observable<EduCommResponse> oneToOneSubmit(@Query("token") String token,
                                                             @Query("status") String status,
                                                             @Query("targetParams") String targetParams);


        /**一对一重置考勤*/
        @GET("resetCourseAttendances.do")
        Observable<EduCommResponse> oneToOneReset(@Query("token") String token,
                                                             @Query("courseIds") String courseIds);

        /**
         * Mini-class course detail by id.
         */
        @GET("findMiniClassCourseById.do")
        Observable<MiniClassCourse> miniClassCourseDetail(@Query("token") String token,
                                                             @Query("miniClassCourseId") String miniClassCourseId);



        /**
         * Two ids as query parameters.
         */
        @GET("findTwoTeacherClassCourseById.do")
        Observable<DoubleTeacherCourse> shuangshiClassDetail(@Query("token") String token,
                                                        @Query("twoTeacherCourseId") String twoTeacherCourseId,
                                                        @Query("twoTeacherClassTwoId") String twoTeacherClassTwoId);

        /**
         * Paged mini-class courses with date range and role.
         */
        @GET("getMiniClassCourseListNew.do")
        Observable<MiniClassCourses> getMiniClassCourseList(@Query("token") String token,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("startDate") String startDate,
                                                            @Query("endDate") String endDate,
                                                            @Query("currentRoleId") String currentRoleld,
                                                            @Query("searchParam") String searchParam,
                                                            @Query("courseStatus") String courseStatus);


        /**
         * Paged courses filtered by teacherTwoUserId.
         */
        @GET("getTwoTeacherClassCourseList.do")
        Observable<DoubleTeacherCourses> getShuangShiClassCourseList(@Query("token") String token,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("startDate") String startDate,
                                                            @Query("endDate") String endDate,
                                                            @Query("teacherTwoUserId") String teacherTwoUserId,
                                                            @Query("searchParam") String searchParam,
                                                            @Query("courseStatus") String courseStatus);


        /**
         * Paged courses with date range and role.
         */
        @GET("getOtmClassCourseListNew.do")
        Observable<OtmClassCourses> getOtmClassCourseListNew(@Query("token") String token,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("startDate") String startDate,
                                                            @Query("endDate") String endDate,
                                                             @Query("currentRoleId") String currentRoleld,
                                                             @Query("searchParam") String searchParam,
                                                             @Query("courseStatus") String courseStatus);

        /**
         * Course detail with the role that decides the view.
         */
        @GET("findOtmClassCourseById.do")
        Observable<OtmClassCourse> findOtmClassCourseById(@Query("token") String token,
                                                          @Query("otmClassCourseId") String otmClassCourseId,
                                                          @Query("currentRoleId") String currentRoleId);

        /**
         * Page number and size sent as strings.
         */
        @GET("getMiniClassStudentAttendentList.do")
        Observable<List<MiniClassStudentAttendent>> miniClassCourseAttendance(@Query("token") String token,
                                                                              @Query("miniClassCourseId") String miniClassCourseId,
                                                                              @Query("pageNo") String pageNo,
                                                                              @Query("pageSize") String pageSize);


        /**
         * Attendance list by course and class ids.
         */
        @GET("getTwoTeacherTwoStudentAttendentList.do")
        Observable<List<DoubleTeacherStudentAttendent>> doubleClassCourseAttendance(@Query("token") String token,
                                                                              @Query("courseId") String courseId,
                                                                              @Query("twoTeacherClassTwoId") String twoTeacherClassTwoId);

        /**
         * Paged attendance with the operation code.
         */
        @GET("getOtmClassStudentAttendentList.do")
        Observable<List<OtmStudentAttendent>> getOtmClassStudentAttendentList(@Query("token") String token,
                                                                                    @Query("otmClassCourseId") String otmClassCourseId,
                                                                                    @Query("pageNo") String pageNo,
                                                                                    @Query("pageSize") String pageSize,
                                                                                    @Query("oprationCode") String oprationCode);

        /**
         * Mail count for the token.
         */
        @GET("getMailCountInfo.do")
        Observable<EmailInfo> getMailCountInfo(@Query("token") String token);


        /**
         * Jobs for the token query.
         */
        @GET("getAllUserJobList.do")
        Observable<List<JobInfo>> getAllUserJobList(@Query("token") String token);

        /**
         * Page size and number before the job id.
         */
        @GET("findUsersByJobId.do")
        Observable<List<UserInfoEntity>> findUsersByJobId(
                @Query("pageSize") int pageSize,
                @Query("pageNo") int pageNo,
                @Query("jobId") String jobId
        );

        /**
         * Department type, level and id filter.
         */
        @GET("findUsersByDept.do")
        Observable<UserInfoList> findUsersByDept(@Query("pageSize") int pageSize,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("deptType") String deptType,
                                               @Query("deptLevel") String deptLevel, @Query("deptId") String deptId);



        /**
         * No parameters; the bearer header identifies the user.
         */
        @GET("getAllMobileDeptList.do")
        Observable<List<DeptInfo>> getAllMobileDeptList();


        /**
         * No parameters; jobs with users.
         */
        @GET("getAllJobAndUserList.do")
        Observable<List<JobInfo>> getAllJobAndUserList();

        /**
         * No parameters; departments with users.
         */
        @GET("getAllMobileDeptAndUserList.do")
        Observable<List<DeptInfo>> getAllMobileDeptAndUserList();


        /**
         * GET with the attendance payload in the query string.
         */
        @GET("modifyMiniClassCourseStudentAttendance.do")
        Observable<EduCommResponse> submitminiClassAttendance(@Query("token") String token,
                                                              @Query("miniClassCourseId") String miniClassCourseId,
                                                              @Query("attendanceData") String attendanceData,
                                                              @Query("oprationCode") String oprationCode);


        /**
         * GET carrying the attendance payload and the course id.
         */
        @GET("modifyTwoTeacherStudentAttendance.do")
        Observable<EduCommResponse> submitShuangshiClassAttendance(@Query("token") String token,
                                                              @Query("twoTeacherClassTwoId") String twoTeacherClassTwoId,
                                                              @Query("attendanceData") String attendanceData,
                                                              @Query("courseId") String courseId,
                                                              @Query("oprationCode") String oprationCode);


        /**
         * GET carrying the attendance payload.
         */
        @GET("modifyOtmClassCourseStudentAttendance.do")
        Observable<EduCommResponse> modifyOtmClassCourseStudentAttendance(@Query("token") String token,
                                                              @Query("otmClassCourseId") String otmClassCourseId,
                                                              @Query("attendanceData") String attendanceData,
                                                                          @Query("oprationCode") String oprationCode);

        /**
         * Token only.
         */
        @GET("activeUserAppStatus.do")
        Observable<EduCommResponse> activeUserIm(@Query("token") String token);


        /**
         * User name only.
         */
        @GET("findUsersByUserName.do")
        Observable<List<UserInfoEntity>> findUsersByUserName(@Query("userName") String userName);

        /**查询ccp账号*/
        @GET("findUsersByCcpAccount.do")
        Observable<UserInfoEntity> findUsersByCcpAccount(@Query("ccpAccount") String ccpAccount,
                                                         @Query("userID") String userID,
                                                         @Query("type") String type,
                                                         @Query("useAction") String useAction);
        /**经营分析   课程经营分析*/
        @GET("getCoursesAnalyze.do")
        Observable<List<CoursesAnalyzeEntity>> getCoursesAnalyze(@Query("token") String token,
                                      @Query("page") int pageSize,
                                      @Query("rows") int pageNo,
                                      @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                      @Query("startDate") String startDate,
                                      @Query("endDate") String endDate);


        /**
         * Teacher id with a date range.
         */
        @GET("getTeacherCourseGrade.do")
        Observable<List<CourseGradeAnalyze>> getTeacherCourseGrade(@Query("token") String token,
                                                                   @Query("teacherId") String teacherId,
                                                                   @Query("startDate") String startDate,
                                                                   @Query("endDate") String endDate);

        /**获取学段*/
        @GET("getSelectOption.do")
        Observable<Options> getSelectOption(@Query("selectOptionCategory") String selectOptionCategory);

        /**
         *获取本部门下的人员下拉列表 ,产品人员得到的列表是全公司的
         */
        @GET("getTodayWorkNumberByUserId.do")
        Observable<WorkNumberEntity> getTodayWorkNumberByUserId(@Query("token") String token, @Query("userId") String userId);

        /** 消息置于已读 */
        @GET("readSentRecord.do")
        Observable<EduCommResponse> readSentRecord(@Query("ids") String ids);

        /**
         * Role codes and token.
         */
        @GET("getUserByRoldCodesSelectionMobile.do")
        Observable<Options> getUserByRoldCodesSelectionMobile(@Query("roleCode") String roleCode, @Query("token") String token);

        /**
         * Role code with organization id.
         */
        @GET("getUserByRoldCodesAndCampusId.do")
        Observable<List<UserInfoEntity>> getUserByRoldCodesAndCampusId(@Query("roleCode") String roleCode, @Query("organizationId") String organizationId);

        /**
         *获取机构列表
         */
        @GET("selectOrgByIdAndTypeOptionMobile.do")
        Observable<Options> selectOrgByIdAndTypeOptionMobile(@Query("orgType") String orgType,@Query("token") String token);

        /**
         *获取机构列表
         */
        @GET("selectOrgByIdAndTypeOptionMobile.do")
        Observable<Options> selectOrgByIdAndTypeOptionMobileByRecommond(@Query("token") String token
                , @Query("orgType") String orgType,@Query("orgId") String orgId);
        /**
         *获取学校
         */
        @GET("getSchoolInOrgCity.do")
        Observable<Options> selectSchoolByBrenchId(@Query("token") String token
                , @Query("orgId") String orgId,@Query("schoolName") String schoolName);


        /**
         * 获取CRM库中搜索用户
         * */
        @GET("searchUser.do")
        Observable<UserBaseBean> belongerSearchUser(@Query("token") String token
                , @Query("name") String name);

        //学生课时
        /**
         *
         * 一对一学员列表
         */
        @GET("getOneOnOneStudentList.do")
        Observable<List<O2OStudentEntity>> getOneOnOneStudentList(@Query("token") String token
                , @Query("pageSize") int pageSize
                , @Query("pageNo") int pageNo
                , @Query("gradeDict.id") String gradeDictId
                , @Query("oneOnOneStatus") String oneOnOneStatus
                , @Query("studyManegerId") String studyManegerId
                ,@Query("blCampusId") String blCampusId,
                                                                           @Query("rcourseNatureHour") String rcourseNatureHour,
                                                                           @Query("rcourseNatureHourEnd") String rcourseNatureHourEnd,
                                                                           @Query("stuType") String stuType
                , @Query("stuNameGrade")String stuNameGrade);


        /**
         *
         * 升学班学员列表
         *
         */
        @GET("getPromiseStudentList.do")
        Observable<List<EliteClassStudentEntity>> getPromiseStudentList(@Query("token") String token,@Query("pageSize") int pageSize, @Query("pageNo") int pageNo,
                                                                          @Query("name") String name,
                                                                          @Query("gradeId") String gradeId,
                                                                          @Query("blCampusId") String blCampusId,
                                                                          @Query("status") String status,
                                                                          @Query("yearId") String yearId,
                                                                          @Query("productQuarterId") String productQuarterId,
                                                                          @Query("head_teacherId") String head_teacherId,
                                                                          @Query("resultStatus") String resultStatus,@Query("stuNameGradeSchool") String stuNameGradeSchool);

        /**
         *
         * 小班学员列表
         *
         */
        @GET("getSmallStudentList.do")
        Observable<List<MiniClassStudentEntity>> getSmallStudentList(@Query("token") String token,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("name") String name,
                                                                  @Query("gradeId") String gradeId,
                                                                  @Query("blCampusId") String blCampusId,
                                                                  @Query("smallClassStatus") String status,
                                                                  @Query("productVersionId") String productVersionId,
                                                                  @Query("productQuarterId") String productQuarterId,
                                                                  @Query("teacherId") String teacherId,
                                                                  @Query("studyManegerId") String head_teacherId,
                                                                  @Query("stuNameGrade") String stuNameGrade);

        /**
         *
         * 一对多学员列表
         *
         */
        @GET("getOtmStudentList.do")
        Observable<List<OtmStudentEntity>> getOtmStudentList(@Query("token") String token,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("gradeId") String gradeId,
                                                             @Query("oneOnManyStatus") String oneOnOneStatus,
                                                             @Query("studyManegerId") String studyManegerId
                ,@Query("blCampusId") String blCampusId,
                                                             @Query("rcourseNatureHour") String rcourseNatureHour,
                                                             @Query("rcourseNatureHourEnd") String rcourseNatureHourEnd,
                                                             @Query("stuType") String stuType, @Query("stuNameGrade")String stuNameGrade);

        /**获取学生的合同列表*/
        @GET("getContractListForMobile.do")
        Observable<List<StuContract>> getContractListForMobile(@Query("token") String token,
                                                            @Query("studentId") String studentId,
                                                            @Query("pageNo") int pageNo,
                                                            @Query("pageSize") int pageSize);

        /**获取合同详情*/
        @GET("getContractByIdForMobile.do")
        Observable<StuContractDetail> getContractByIdForMobile(@Query("token") String token,
                                                               @Query("contractId") String contractId);
        /**
         *
         * 课表
         *
         */
        @GET("getStudentCourseScheduleList.do")
        Observable<List<StudentCourseScheduleEntity>> getStudentCourseScheduleList(@Query("token") String token,
                                                                                   @Query("startDate") String startDate,
                                                                                   @Query("endDate") String endDate,
                                                                                   @Query("studentId") String studentId);

        /**
         * 获取课程使用状态的列表
         */
        @GET("getCourseAttendaceStatusCount.do")
        Observable<CourseCount> getCourseAttendaceStatusCount(@Query("token") String token);

        /**
         *
         * 课表主接口
         *
         */
        @GET("getStudentCourseScheduleList.do")
        Observable<List<CourseTableInfo>> getStudentCourseScheduleList2(@Query("token") String token,
                                                                         @Query("studentId") String studentId,
                                                                         @Query("startDate") String startDate,
                                                                         @Query("endDate") String endDate);

        /**
         *
         * 课表详情
         *
         */
        @GET("getCourseDetails.do")
        Observable<List<CourseTableDetailInfo>> getCourseDetails(@Query("token") String token,
                                                                 @Query("courseId") String courseId,
                                                                 @Query("productType") String productType);

        /**
         *
         * 学员账户信息
         *
         */
        @GET("getStudentAccoutInfo.do")
        Observable<StudentAccoutInfoEntity> getStudentAccoutInfo(@Query("studentId") String studentId);

        /**
         *
         * 获取所有校区信息
         *
         */
        @GET("getAllCampus.do")
        Observable<CampusMapEntity> getAllCampus();

        /**
         *
         * 获取当前登录用户的校区信息
         *
         */
        @GET("getCampusByLoginUserForMobile.do")
        Observable<CampusMapEntity> getCampusByLoginUserForMobile(@Query("token") String token);
        /**
         * 获取学生信息
         */
        @GET("getStudentById.do")
        Observable<StudentInfoEntity> getStudentById(@Query("token") String token,
                                                     @Query("id") String id);

        /**
         *
         * 客户管理列表
         *
         */
        @GET("getCustomerList.do")
        Observable<List<CustomerEntity>> getCustomerList(@Query("token") String token,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("dealOrStatus") String dealOrStatus);


        /**
         *
         * 完成工作计划的获取该用户组织下的岗位接口
         *
         */
        @GET("getUserJobByDepartment.do")
        Observable<List<UserJobEntity>> getUserJobByDepartment(@Query("token") String token,
                                                               @Query("userId") String userId,
                                                               @Query("deptId") String deptId);


        /**
         *
         * 编辑和创建个人工作计划
         *
         */
        @GET("editPersonWorkScheduleRecord.do")
        Observable<EduCommResponse>
        editPersonWorkScheduleRecord(@Query("title") String title,
                                     @Query("content") String content,
                                     @Query("startDate") String startDate,
                                     @Query("endDate") String endDate,
                                     @Query("scheduleStartTime") String scheduleStartTime,
                                     @Query("scheduleEndTime") String scheduleEndTime,
                                     @Query("colorStr") String colorStr,
                                     @Query("workPriority") String workPriority,
                                     @Query("workEventType") String workEventType,
                                     @Query("workRemindTime") String workRemindTime,
                                     @Query("isDay") String isDay,
                                     @Query("id") String id,
                                     @Query("oper") String oper,
                                     @Query("token") String token);


        /**
         *
         * 升学排名信息
         *
         */
        @GET("getUserRankList.do")
        Observable<List<RankEntity>> getUserRankList(@Query("token") String token,
                                                     @Query("startDate") String startDate,
                                                     @Query("endDate") String endDate,
                                                     @Query("role") String role,
                                                     @Query("orgIds") String[] orgIds);

        /**
         *
         * 升学排名信息
         *
         */
        @GET("getUserRankListOfByType.do")
        Observable<List<RankEntity>> getUserRankListByType(@Query("token") String token,
                                                       @Query("startDate") String startDate,
                                                       @Query("endDate") String endDate,
                                                       @Query("role") String role,
                                                       @Query("orgIds") String[] orgIds,
                                                       @Query("productType") String productType);

        /**
         *
         * 获取当前登录用户所在的机构
         *
         */
        @GET("getUserOrganizationList.do")
        Observable<List<UserOrganizationEntity>> getUserOrganizationList(@Query("token") String token);

        /**
         *
         * 今日跟进的学生
         *
         */
        @GET("getFollowCustomer.do")
        Observable<List<FollowCustomerEntity>> getFollowCustomer(@Query("token") String token,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("pageNo") int pageNo,
                                                                 @Query("name") String name);

        /**
         *
         * 今日签单的学生
         *
         */
        @GET("getContractStudents.do")
        Observable<List<ContractCustomerEntity>> getContractStudents(@Query("token") String token,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("latestCustomerName") String name);

        /**
         *
         * 今日跟进事项接口
         *
         */
        @GET("getFollowingTodayThings.do")
        Observable<List<FollowingTodayThingsEntity>> getFollowingTodayThings(@Query("token") String token,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("pageNo") int pageNo,
                                                                             @Query("customerName") String name,
                                                                             @Query("meetingTimeStart") String startTime,
                                                                             @Query("meetingTimeEnd") String endTime,
                                                                             @Query("appointmentType") String appointmentType);

        /**
         *
         * 客户转移
         *
         */
        @GET("deliverCustomer.do")
        Observable<EduCommResponse> deliverCustomer(@Query("token") String token,
                                                    @Query("cusId") String cusId,
                                                    @Query("dealStatus") String dealStatus);

        /**
         *
         * 客户保存和修改
         *
         */
        @GET("saveOrUpdateCustomer.do")
        Observable<EduCommResponse> saveCustomer(@Query("token") String token,
                                                 @Query("id") String id,
                                                 @Query("name") String name,
                                                 @Query("contact") String contact,
                                                 @Query("resEntranceId") String resEntranceId,
                                                 @Query("cusType") String cusType,
                                                 @Query("cusOrg") String cusOrg,
                                                 @Query("cusfollowStudent") String cusfollowStudent);

        /**
         *
         * 获取校长的名字
         *
         */
        @GET("getCurrentSchoolManager.do")
        Observable<Options> getCurrentSchoolManager(@Query("token") String token);

        /**
         *
         * 获取客户来源
         *
         */
        @GET("getSelectOptionByParentId.do")
        Observable<Options> getSelectOptionByParentId(@Query("parentId") String parentId);



        /**
         *
         * 获取跟进动态状态
         *
         */
        @GET("customerDynamicStatusByCustomerId.do")
        Observable<List<CustomerDynamicStatusEntity>> customerDynamicStatusByCustomerId(@Query("token") String token,
                                                                                        @Query("customerId") String customerId);

        /**
         *
         * 获取学生的详情
         */
        @GET("customerById.do")
        Observable<CustomberDetailsEntity> customerById(@Query("token") String token,
                                                        @Query("id") String id);


        /**
         *
         * 获取客户的跟进记录
         *
         */
        @GET("getCustomerRecrodsList.do")
        Observable<List<CustomerRecordEntity>> getCustomerRecrodsList(@Query("token") String token,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("pageNo") int pageNo,
                                                                      @Query("customerId") String customerId);

        /**
         *
         * 保存跟进记录
         *
         */
        @FormUrlEncoded
        @POST("saveFollowupRecord.do")
        Observable<EduCommResponse> saveFollowupRecord(@Field("token") String token,
                                                    @Field("customerId") String customerId,
                                                    @Field("remark") String remark,
                                                    @Field("satisficing") String satisficing,
                                                    @Field("appointmentType") String appointmentType,
                                                    @Field("appointCampusId") String appointCampusId,
                                                    @Field("meetingTime") String meetingTime,
                                                    @Field("followStuId") String followStuId);

        /**
         *
         * 客户的 保存跟进记录
         *
         */
        @FormUrlEncoded
        @POST("saveCustomerFollowUpRecord.do")
        Observable<EduCommResponse> saveCustomerFollowupRecord(@Field("token") String token,
                                                       @Field("customerId") String customerId,
                                                       @Field("remark") String remark,
                                                       @Field("satisficing") String satisficing,
                                                       @Field("appointmentType") String appointmentType,
                                                       @Field("meetingTime") String meetingTime,
                                                       @Field("followStuId") String followStuId,
                                                       @Field("nextFollowTime") String nextFollowTime,
                                                       @Field("customerSign") String customerSign);

        /**
         *
         * 分配客户
         *
         */
        @FormUrlEncoded
        @POST("distributeCustomer.do")
        Observable<EduCommResponse> distributeCustomer(@Field("cusId") String cusId,
                                                       @Field("status") String status,
                                                       @Field("token") String token);



        /**
         *
         * 系统未读消息
         *
         */
        @GET("getSystemNotRead.do")
        Observable<List<SystemNotReadEntity>> getSystemNotRead(@Query("token") String token,
                                                               @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("userId") String userId);
        /**
         * 经营分析 财务分析
         * */
        @GET("getFinanceAnalyze.do")
        Observable<CommListResponse<FinanceAnalyzeEntity>> getFinanceAnalyze(@Query("token") String token,
                                                                             @Query("startDate") String startDate,
                                                                             @Query("endDate") String endDate,
                                                                             @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                                                             @Query("blCampusId") String blCampusId);

        /**
         * 经营分析 获取阅读数据
         * */
        @GET("getClassingStatisticsInfo.do")
        Observable<CommListResponse<ReadingEntity>> getReadingAnalyze(@Query("token") String token,
                                           @Query("date") String date,
                                           @Query("productVersion") String productVersion,
                                           @Query("productQuarters") String productQuarters,
                                           @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                                                      @Query("orgId") String orgId);
        /**
         * 经营分析 课程管理招生
         * */
        @GET("getDistributionStatisticsInfo.do")
        Observable<CommListResponse<RecruitEntity>> getRecruitAnalyze(@Query("token") String token,
                                                                      @Query("dateType") String dateType,
                                                                      @Query("startDate") String startDate,
                                                                      @Query("endDate") String endDate,
                                                                      @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                                                      @Query("orgId") String orgId);
        /**
         * 经营分析 分布图--柱形图
         * */
        @GET("getDistributionAvgStatisticsInfo.do")
        Observable<RecruitRangeEntity> getDistributionAvgStatisticsInfo(@Query("token") String token,
                                                                        @Query("dateType") String dateType,
                                                                        @Query("startDate") String startDate,
                                                                        @Query("endDate") String endDate,
                                                                        @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                                                        @Query("blCampusId") String blCampusId);

        /**
         * 经营分析 分布图--折线图
         * */
        @GET("getDistributionLineStatisticsInfo.do")
        Observable<RecruGraphEntity> getDistributionLineStatisticsInfo(@Query("token") String token,
                                                                               @Query("dateType") String dateType,
                                                                               @Query("startDate") String startDate,
                                                                               @Query("endDate") String endDate,
                                                                               @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                                                               @Query("blCampusId") String blCampusId);
        /**
         * 经营分析 进账分析
         * */
        @GET("getIncomingAnalyze.do")
        Observable<CommListResponse<IncomingAnalyzeEntity>> getIncomingAnalyze(@Query("token") String token,
                                                                      @Query("startDate") String startDate,
                                                                      @Query("endDate") String endDate,
                                                                      @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                                                      @Query("blCampusId") String blCampusId);

        /**
         * 经营分析 客户综合分析 大学生客户列表
         * */
        @GET("getCustomerTotalByCusType.do")
        Observable<CommListResponse<CustomerTotalEntity>> getCustomerTotalByCusType(@Query("token") String token,
                                                                           @Query("startDate") String startDate,
                                                                           @Query("endDate") String endDate,
                                                                           @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                                                           @Query("blCampusId") String blCampusId);

        /**
         * 经营分析 财务分析
         * */
        @GET("getFinanceAnalyzeForMobileLine.do")
        Observable<FinanceAnalyzeForMobileLineEntity> getFinanceAnalyzeForMobileLine(@Query("token") String token,
                                                                                           @Query("startDate") String startDate,
                                                                                           @Query("endDate") String endDate,
                                                                                           @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                                                                           @Query("blCampusId") String blCampusId,
                                                                                           @Query("type") String type);
        /**
         * 经营分析 综合分析
         * */
        @GET("getAllTotalForMobile.do")
        Observable<CommListResponse<AllTotalEntity>> getAllTotalForMobile(@Query("token") String token,
                                                                          @Query("startDate") String startDate,
                                                                          @Query("endDate") String endDate,
                                                                          @Query("basicOperationQueryLevelType") String basicOperationQueryLevelType,
                                                                          @Query("blCampusId") String blCampusId);

        /**
         * GET with integer currentPage, pageRow and taskState; title and studentId are left out
         * when null.
         */
        @GET("getMTestTaskVoList.do")
        Observable<TestTaskVoListEntity> TestTaskVoListEntity(@Query("currentPage") int currentPage,
                                                              @Query("examEnd") String examEnd,
                                                              @Query("examStart") String examStart,
                                                              @Query("pageRow") int pageRow,
                                                              @Query("taskState") int taskState,
                                                              @Query("title") String title,
                                                              @Query("studentId") String studentId);

        /**
         * 获取的基本信息
         */
        @GET("getStudentPaperWithPaperPartsRough.do")
        Observable<StudentPaperWithPaperPartsRoughEntity> getStudentPaperWithPaperPartsRough(
                                                                                   @Query("userId") String userId,
                                                                                   @Query("examId") String examId);
        // 获取主观题详情
        @GET("getSubjectDetailsBySubjectIdAndPaperPartId.do")
        Observable<SubjectDetailsEntity> getSubjectDetailsBySubjectIdAndPaperPartId(
                @Query("subjectId") String subjectId,
                @Query("paperPartId") String paperPartId,
                                                                                    @Query("examId") String examId,
                                                                                    @Query("userId") String userId);

        // 保存作答
        @GET("userSaveWriteSubject.do")
        Observable<EduCommResponse> userSaveWriteSubject(
                @Query("subjectId") String subjectId,
                @Query("submitAnswers") String submitAnswers,
                @Query("paperPartId") String paperPartId,
                                                         @Query("writeUserId") String userId,
                                                         @Query("examId") String examId);

        // 上报时间
        @GET("saveLeftTimeInExam.do")
        Observable<EduCommResponse> saveLeftTimeInExam(
                @Query("examId") String examId,
                @Query("userId") String userId,
                @Query("leftTime") int leftTime
        );
        // 交卷
        @GET("submitPaper.do")
        Observable<EduCommResponse> submitPaper(
                @Query("examId") String examId,
                @Query("userId") String userId);

        /**
         * Detail by id within a paper part.
         */
        @GET("findWriteSubjectDetailById.do")
       Observable<WriteSubjectDetail> findWriteSubjectDetailById(
                @Query("id") String id,
                @Query("paperPartId") String paperPartId);


        // 开始答题 让考试进行中
        @GET("beginToWritePaper.do")
        Observable<EduCommResponse> beginToWritePaper(
                @Query("examId") String examId
                , @Query("userId") String userId
        );
        /**
         * 删除的学生
         * */
        @FormUrlEncoded
        @POST("setDeleteStudent.do")
        Observable<EduCommResponse> setDeleteStudent(@Field("studentId") String studentId, @Field("token") String token);


        // *******************************************  CRM接口
        /**
         * CRM用户角色
         * */
        @FormUrlEncoded
        @POST("judgeUserIdentity.do")
        Observable<BaseResponse<CustomerRole>> judgeUserIdentity(@Field("token") String token);

        /**
         * Boxed Integer fields, so a null page or rows is left out of the form.
         */
        @FormUrlEncoded
        @POST("getUserStayCustomerList.do")
        Observable<BaseListResponse<BossCustomer>> getUserStayCustomerList(@Field("page") Integer page, @Field("rows") Integer rows,
                                                                             @Field("sidx") String sort, @Field("sord") String order,
                                                                             @Field("status") String FollowStatus,
                                                                             @Field("token") String token);


        /**
         * 在学库（小程序）
         * */
        @GET("getUserStayCustomerList.do")
        Observable<BaseListResponse<BossCustomer>> getUserStayCustomerListCrm(@Query("pageNo") Integer page, @Query("pageSize") Integer rows,
                                                                           @Query("sidx") String sort, @Query("sord") String order,
                                                                           @Query("status") String FollowStatus,
                                                                           @Query("token") String token);

        /**
         * 跟进库（跟进学生）
         * */
        @FormUrlEncoded
        @POST("getUserFollowCustomerList.do")
        Observable<BaseListResponse<BossCustomer>> getUserFollowCustomerList(@Field("page") Integer page, @Field("rows") Integer rows,
                                                                             @Field("sidx") String sort, @Field("sord") String order,
                                                                             @Field("status") String FollowStatus,
                                                                             @Field("token") String token);


        /**
         *
         * 客户详情
         *
         */
        @FormUrlEncoded
        @POST("getCustomerDetailById.do")
        Observable<BossCustomerDetail> getCustomerDetailById(@Field("customerId") String customerId,
                                                             @Field("token") String token);

        /**
         *
         * 客户 详情--查看（小程序）
         *
         */
        @GET("getCustomerDetailById.do")
        Observable<BossCustomerDetail> getCustomerDetailByIdCrm(
                @Query("customerId") String customerId,
                @Query("deliverTargetId") String deliverTargetId,
                @Query("studentId") String studentId,
                @Query("token") String token);

        /**
         * 客户跟进记录
         *
         */
        @FormUrlEncoded
        @POST("getCustomerFollowUpRecrodsList.do")
        Observable<BaseListResponse<CustomerHistoryEntity>> getCustomerFollowUpRecrodsList(@Field("customerId") String customerId,
                                                                                         @Field("page") Integer page,
                                                                                         @Field("rows") Integer rows,
                                                                                         @Field("token") String token);

        /**
         * 客户跟进记录（小程序CRM）
         *
         */
        @GET("getCustomerFollowUpRecords.do")
        Observable<BaseListResponse<CustomerHistoryEntity>> getCustomerFollowUpRecrodsListCrm(
                @Query("customerId") String customerId,
                @Query("deliverTargetId") String deliverTargetId,
                @Query("studentId") String studentId,
                @Query("pageNo") Integer pageNo,
                @Query("pageSize") Integer pageSize,
                @Query("token") String token);

        /**
         * 分配机构列表
         *
         */
        @FormUrlEncoded
        @POST("getDistributableZXSBrenchs.do")
        Observable<List<CCampus>> getDistributableZXSBrenchs(@Field("token") String token);

        /**
         * 分配中心下属列表
         *
         */
        @FormUrlEncoded
        @POST("getDistributableZXSByParentId.do")
        Observable<CustomerOrgData> getDistributableZXSByParentId(@Field("organizationId") String organizationId,
                                                               @Field("token") String token);

        /**
         * 修改取消确认接单
         *
         */
        @FormUrlEncoded
        @POST("updateCustomerDeleverTarget.do")
        Observable<EduCommResponse> updateCustomerDeleverTarget(@Field("deliverTarget") String deliverTarget,
                                                                @Field("id") String id,
                                                             @Field("token") String token);

        /**
         * （小程序）修改-取消-确认接单  接口
         */
        @FormUrlEncoded
        @POST("distributeCustomer.do")
        Observable<EduCommResponse> updateCustomerDeleverTargetCrm(@Field("deliverTargetId") String deliverTargetId,
                                                                   @Field("customerId") String customerId,
                                                                   @Field("oldDeliverTargetId") String oldDeliverTargetId,
                                                                   @Field("studentId") String studentId,
                                                                      @Field("token") String token);
        /**
         * 在学库-取消-确认接单
         *
         */
        @FormUrlEncoded
        @POST("obtainCustomer.do")
        Observable<EduCommResponse> obtainCustomerCrm(@Field("customerId") String customerId,
                                                      @Field("status") String status,
                                                      @Field("studentId") String studentId,
                                                      @Field("token") String token);
        /**
         * 搜寻联系人
         *
         */
        @FormUrlEncoded
        @POST("getDistributableUserByName.do")
        Observable<SearchUserResponse> getDistributableUserByName(@Field("userName") String userName,
                                                   @Field("token") String token);



        /**
         * GET with the token only.
         */
        @GET("getUserCustomerCount.do")
        Observable<CustomerListManagerFragment.CustomerNumEvent> getUserCustomerCount(@Query("token") String token);


        /**
         * 获取弹窗数据
         */
        @GET("getRegionList.do")
        Observable<BaseListResponse2<LocationEntity>> getRegionList(@Query("token") String token);

        /**
         * 获取城市列表
         */
        @GET("getCitys.do")
        Observable<BaseListResponse2<LocationEntity>> getCitys(@Query("provinceID") String provinceID, @Query("token") String token);

        /**
         * 获取学校列表
         */
        @GET("getSchoolByCity.do")
        Observable<BaseListResponse2<LocationEntity>> getSchoolByCity(@Query("cityId") String cityId, @Query("token") String token);

        /**
         * 弹窗 保存
         * parentName--contact
         * customerId
         * gradeId
         * name
         * areaId--schoolId
         * sex
         */
        @FormUrlEncoded
        @POST("saveCustomerStudent.do")
        Observable<BaseListResponse2<LocationEntity>> saveCustomerStudent(@Field("contact") String contact,
                                                                          @Field("customerId") String customerId,
                                                                          @Field("gradeId") String gradeId,
                                                                          @Field("name") String name,
                                                                          @Field("schoolId") String schoolId,
                                                                          @Field("sex") String sex,
                                                                          @Field("token") String token);

    }

}
