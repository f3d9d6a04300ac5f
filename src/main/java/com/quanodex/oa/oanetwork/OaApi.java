/*
 * Builds the Retrofit client for the OA server and exposes its endpoints as RxJava Observables,
 * plus one Call for file uploads. Every request passes through an OkHttp chain whose own
 * interceptors stamp the current userId and token from OaHelper onto the query. When the query
 * carries oaPath=newOav1, the chain also inserts a "v1" segment right after a "sparkoa" path
 * segment. Two singletons exist: getIns() builds the instance whose mOAService backs every method
 * except getSplashAd, and getIns(int) builds one whose mOAServiceAdv backs only getSplashAd. Most
 * public methods pass straight through to OAService; a few fill in fixed paging and filter values,
 * and delegateTask runs a DelegateTaskExecutor instead of a Retrofit call.
 */
package com.quanodex.oa.oanetwork;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.xiao.framework.log.KLog;
import com.quavono.xiaoapp.baseservices.net.SystemInterceptor;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.entity.AgendaEntity;
import com.quanodex.entity.AppBanner;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.entity.AppOACountEntity;
import com.quanodex.entity.CheckAppVersionResult;
import com.quanodex.entity.CompanyAndSchoolEntity;
import com.quanodex.entity.MenuEnterValidate;
import com.quanodex.entity.MessageBodyBean;
import com.quanodex.entity.MessageCondition;
import com.quanodex.entity.MessageEntity;
import com.quanodex.entity.NextTaskEntity;
import com.quanodex.entity.OaCurrentUserStationDeptEntity;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.entity.OAnewsEntity;
import com.quanodex.entity.OaPermissionEntity;
import com.quanodex.entity.OfficeDocCommon;
import com.quanodex.entity.PutAttachmentEntity;
import com.quanodex.entity.SsologinEntity;
import com.quanodex.entity.TemplateEntity;
import com.quanodex.entity.UpdateReadEndpoint;
import com.quanodex.entity.UserQiYuEntity;
import com.quanodex.hrms.Entity.HrGroupEntity;
import com.quanodex.hrms.Entity.OaGroupEntity;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.oanetwork.DelegateTaskExecutor;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import calsadex.app.base.entity.base.BaseOaResponse;
import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.server.okhttp.interceptor.AliLogInterceptor;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import com.quanodex.entity.SystemNoticeEntity;
import com.quanodex.xinghuo.manager.entity.WorkScheduleCountEntity;

import rx.Observable;

/**
 * Both constructors are package-private, so code outside the package gets an instance only through
 * getIns() or getIns(int), and each instance fills only one of the two service fields.
 */
public class OaApi {
    /**
     * Adds userId/token to every request; for new-OA requests the path after "sparkoa"
     * is rewritten to the "v1" form.
     */
    private final Interceptor newOaPathInterceptor = chain -> {
        // request keeps the original request until the last step of the try block, so any failure
        // below leaves it untouched and it is still sent.
        Request request = chain.request();
        System.nanoTime();
        try {
            // The trigger is the oaPath query parameter, the one the service methods fill from
            // their oaPath argument; it stays in the URL after the rewrite.
            String oaPath = chain.request().url().queryParameter(OA_VERSION_FIELD);
            String encodedPath = chain.request().url().encodedPath();
            // index stays -1 unless oaPath equals NEW_OA and a "sparkoa" segment is found; split
            // stays null whenever oaPath differs.
            int index = -1;
            String[] split = null;
            // encodedPath always starts with "/", so split[0] is an empty string and split index i
            // is HttpUrl path segment i - 1. index is set one past "sparkoa", which makes index -
            // 1 the HttpUrl position just after it. Only the first "sparkoa" counts because of the
            // break.
            if (NEW_OA.equals(oaPath)) {
                split = encodedPath.split("/");
                for (int i = 0; i < split.length; i++) {
                    if ("sparkoa".equals(split[i])) {
                        index = i + 1;
                        break;
                    }
                }
            }

            // setEncodedQueryParameter drops every earlier value of the name before adding the new
            // one, so a userId or token that a service method passed itself is replaced by the
            // values read here at send time.
            HttpUrl.Builder urlBuilder =
                    chain.request().url().newBuilder()
                    .setEncodedQueryParameter("userId", OaHelper.getInstance().getUserId())
                    .setEncodedQueryParameter("token", OaHelper.getInstance().getToken());
            // Worked example for "/sparkoa/app/view": split is ["", "sparkoa", "app", "view"],
            // index is 2, and the HttpUrl segments start as [sparkoa, app, view].
            if (index >= 0 && split != null) {
                // Appending a copy of the last segment makes the list one longer, [sparkoa, app,
                // view, view], so the shift below has room for the final write.
                urlBuilder.addEncodedPathSegment(split[split.length - 1]);
                // Position index - 1 is the segment right after "sparkoa"; it becomes "v1", giving
                // [sparkoa, v1, view, view].
                urlBuilder.setPathSegment(index - 1, "v1");
                // Each original segment after "sparkoa" moves one place right: split[i] sat at
                // position i - 1 and is written to i, giving [sparkoa, v1, app, view], i.e.
                // "/sparkoa/v1/app/view". If "sparkoa" is the last segment, the loop is skipped
                // and the path ends in "/sparkoa/v1".
                for (int i = index; i < split.length; i++) {
                    urlBuilder.setPathSegment(i, split[i]);
                }
            }
            request = request.newBuilder().url(urlBuilder.build()).build();
        } catch (Exception e) {
            // A failure is only logged. The request then goes on without the rewrite and without
            // the parameters added here; tokenUserIdInterceptor still adds those parameters.
            KLog.throwable(OaApi.class.getSimpleName(), e, false);
        }
        // The request is sent whether or not the rewrite step succeeded.
        Response response = chain.proceed(request);
        System.nanoTime();
        return response;
    };
    /**
     * Sets userId and token again after the rewrite step. When newOaPathInterceptor succeeded,
     * this only replaces the same names with the same OaHelper values. When it failed, this step
     * is what still puts them on the request. Unlike the first interceptor, an exception here is
     * not caught.
     */
    private final Interceptor tokenUserIdInterceptor = chain -> {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder =
                chain.request().url().newBuilder()
                        .setEncodedQueryParameter("userId", OaHelper.getInstance().getUserId())
                        .setEncodedQueryParameter("token", OaHelper.getInstance().getToken());
        request = request.newBuilder().url(urlBuilder.build()).build();
        return chain.proceed(request);
    };
    public static final String OA_VERSION_FIELD = "oaPath";
    /**
     * Only this exact value of oaPath turns on the "v1" path rewrite; any other value, or no
     * value, leaves the path as it is.
     */
    public static final String NEW_OA = "newOav1";
    /**
     * Set only by the no-argument constructor, so it is null on the instance from getIns(int).
     */
    private OAService mOAService;
    /**
     * Set only by OaApi(int), so it is null on the instance from getIns().
     */
    private OAService mOAServiceAdv;
    /**
     * Singleton for getIns(); it is created on the first call and then returned on every later
     * call.
     */
    public static OaApi instance;
    /**
     * Singleton for getIns(int); it is separate from instance, with its own client, cookie store
     * and Cache object.
     */
    public static OaApi instances;

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static OaApi getIns() {
        if (instance == null) {
            synchronized (OaApi.class) {
                if (instance == null) {
                    instance = new OaApi();
                }
            }
        }
        return instance;
    }

    /**
     * num only selects the OaApi(int) constructor, which never reads it. The first call creates
     * the instance, and later calls with a different num get that same one.
     */
    public static OaApi getIns(int num) {
        if (instances == null) {
            synchronized (OaApi.class) {
                if (instances == null) {
                    instances = new OaApi(num);
                }
            }
        }
        return instances;
    }

    /**
     * Reads ManagerApplication.getInstance() for the cache folder and for ChuckInterceptor, so the
     * application object must exist before the first getIns() call.
     */
    OaApi() {
        OkHttpClient client = null;
        try {
            Cache cache;
            // Cache takes a directory, so "oa_cache.json" names a folder under the app cache dir;
            // both constructors point at this same folder.
            File file = new File(ManagerApplication.getInstance().getCacheDir().getPath(), "oa_cache.json");
            // The cache limit is 1024 * 1024 * 10 = 10,485,760 bytes, which is 10 MiB.
            cache = new Cache(file, 1024 * 1024 * 10);

            // Read, connect and write each have a 10-second limit. Each OaApi gets its own
            // CookieManager, so cookies set through one singleton are not seen by the other.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new SystemInterceptor())
                    .addInterceptor(new OAuthInterceptor())
                    .addInterceptor(new ChuckInterceptor(ManagerApplication.getInstance()))
                    .cache(cache)
                    .cookieJar(new JavaNetCookieJar(new CookieManager()));
            // Application interceptors run in the order added, outermost first. So
            // SystemInterceptor, OAuthInterceptor and ChuckInterceptor see the request before the
            // path rewrite and before userId/token are added, and AliLogInterceptor sees the final
            // URL. Keep newOaPathInterceptor ahead of tokenUserIdInterceptor and AliLogInterceptor
            // last if the later ones must see the finished request.
            builder.addInterceptor(newOaPathInterceptor);
            builder.addInterceptor(tokenUserIdInterceptor);
            builder.addInterceptor(new AliLogInterceptor());

            // If any step above throws, the error is only logged, and client is still null when it
            // is handed to Retrofit below.
            client = builder.build();

        } catch (Exception e) {
            KLog.throwable(OaApi.class.getSimpleName(), e, false);
        }
        // OAService paths are relative and resolve against XHBuildConfig.OaIp. Gson turns the JSON
        // bodies into the entity types, and the RxJava adapter lets methods return Observable,
        // which sends the request only when subscribed.
        mOAService = new Retrofit.Builder()
                .baseUrl(XHBuildConfig.OaIp)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(OAService.class);
    }

    /**
     * Uses the same client setup and interceptor order as the no-argument constructor; the only
     * difference is that the service goes into mOAServiceAdv.
     */
    OaApi(int num) {
        OkHttpClient client = null;
        try {
            Cache cache;
            File file = new File(ManagerApplication.getInstance().getCacheDir().getPath(), "oa_cache.json");
            cache = new Cache(file, 1024 * 1024 * 10);

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new SystemInterceptor())
                    .addInterceptor(new OAuthInterceptor())
                    .addInterceptor(new ChuckInterceptor(ManagerApplication.getInstance()))
                    .cache(cache)
                    .cookieJar(new JavaNetCookieJar(new CookieManager()));
            builder.addInterceptor(newOaPathInterceptor);
            builder.addInterceptor(tokenUserIdInterceptor);
            builder.addInterceptor(new AliLogInterceptor());

            client = builder.build();

        } catch (Exception e) {
            KLog.throwable(OaApi.class.getSimpleName(), e, false);
        }
        mOAServiceAdv = new Retrofit.Builder()
                .baseUrl(XHBuildConfig.OaIp)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(OAService.class);
    }

    /**
     * Returns the raw service for endpoints that have no wrapper here, such as getAppNewsList,
     * getHomeBanner and getHrGroupEntity. On the getIns(int) instance it returns null.
     */
    public OaApi.OAService getOAService() {
        return mOAService;
    }

    /**
     * 获取OA消息 - 消息详情
     */
    public Observable<AppNewsEntity> getSystemNotice2ById(int newsId) {
        return mOAService.getSystemNotice2ById(newsId);
    }

    /**
     * 获取流程分组列表
     */
    public Observable<OaGroupEntity> getPilotGroupList() {
        // The wrapper name differs from the service method: this calls getGroupList.
        return mOAService.getGroupList();
    }

    /**
     * 最新流程职务
     */
    public Observable<OaGroupEntity> getUserJobs() {
        return mOAService.getUserJobs();
    }

    /**
     * 最新流程模板
     */
    public Observable<OaGroupEntity> getPilotTemplateList(int pageNo,
                                                          int pageSize,
                                                          String groupID,
                                                          String orgID,
                                                          String jobID,
                                                          String keyword) {
        return mOAService.getPilotTemplateList(pageNo, pageSize, groupID, orgID, jobID, keyword);
    }

    /**
     * 流程搜索
     */
    public Observable<OaGroupEntity> getSearchByGroup(int pageNo, int pageSize, String keywords, String groupId) {
        return mOAService.getSearchByGroup(pageNo, pageSize, keywords, groupId);
    }

    /**
     * 流程搜索
     */
    public Observable<OaGroupEntity> getSearchByPage(int pageNo, int pageSize, String keywords, String orgID, String jobID) {
        return mOAService.getSearchByPage(pageNo, pageSize, keywords, orgID, jobID);
    }

    /**
     * 获取方案模板信息
     */
    public Observable<OaGroupEntity> getHistoryList(OaPermissionEntity entity) {
        // Posts the entity as a JSON body to flow/template/history.
        return mOAService.getHistoryList(entity);
    }

    /**
     * 获取方案模板信息
     */
    public Observable<OaGroupEntity> getPilotHistoryList(OaPermissionEntity entity) {
        // Same body type as getHistoryList, but posted to process/template/history instead.
        return mOAService.getPilotHistoryList(entity);
    }


    /**
     * 获取OA审批信息
     */
    public Observable<OaGroupEntity> getNewOaCount() {
        return mOAService.getNewOaCount();
    }

    /**
     * 需要我传阅的流程
     */
    public Observable<OaGroupEntity> getNoticeInstanceList() {
        // Fixed request: pageNo 0, pageSize 3, empty keywords, groupID 0, status 1, priority 0,
        // and empty order and orderSeq, so one page of at most three items comes back.
        return mOAService.getNoticeInstanceList(0, 3, "", 0, 1, 0, "", "");
    }

    /**
     * 需要我处理的流程
     */
    public Observable<OaGroupEntity> getTodoInstanceList() {
        return mOAService.getTodoInstanceList(0, 3, "", 0, 1, 0, "", "");
    }

    /**
     * 我发起的流程
     */
    public Observable<OaGroupEntity> getMyInstanceList() {
        // Uses the same fixed values as the two lists above, except that status is 0 instead of 1.
        return mOAService.getMyInstanceList(0, 3, "", 0, 0, 0, "", "");
    }

    /**
     * 获取收文审批列表
     */
    public Observable<OfficeDocCommon> getOfficeRecvList() {
        // Requests page 0 with size 3 and statusTodo 1.
        return mOAService.getOfficeRecvList(0, 3, 1);
    }

    /**
     * 获取发文审批列表
     */
    public Observable<OfficeDocCommon> getOfficeSendList() {
        // Requests page 0 with size 3; unlike the receive list, there is no statusTodo filter.
        return mOAService.getOfficeSendList(0, 3);
    }

    /**
     * 获取OA红点列表
     */
    public Observable<OaGroupEntity> getHasRedDot() {
        return mOAService.getHasRedDot();
    }


    /**
     * 获取OA消息列表及搜索接口
     */
    public Observable<OAnewsEntity> getAppNewsList2(int groupID, String keywords, int pageNo, int pageSize) {
        return mOAService.getAppNewsList2(groupID, keywords, pageNo, pageSize);
    }

    /**
     * 消息接口
     */
    public Observable<OAnewsEntity> getHotNewsList(int pageNo, int pageSize) {
        return mOAService.getHotNewsList(pageNo, pageSize);
    }

    /**
     * 更新消息信息为已读状态
     */
    public Observable<EduCommResponse> oaNewsRead(OaPermissionEntity oaPermissionEntity) {
        // Gson serializes the entity into the JSON body of the POST.
        return mOAService.oaNewsRead(oaPermissionEntity);
    }

    /**
     * 获取OA消息列表及搜索接口
     */
    public Observable<OAnewsEntity> getSystemNoticeSearch(String keywords, int pageNo, int pageSize) {
        // Uses the same endpoint as getAppNewsList2 but sends no groupID at all.
        return mOAService.getSystemNoticeSearch(keywords, pageNo, pageSize);
    }


    /**
     * oa接口获取各类公告的最新几条
     */
    public Observable<List<SystemNoticeEntity>> getSystemNoticeByTypeTopNum() {
        // token and userId go in as query parameters here, but the interceptors replace both with
        // OaHelper's values before sending, so whatever retIsNotBlank returns is not what reaches
        // the server.
        return mOAService.getSystemNoticeByTypeTopNum(
                StringUtils.retIsNotBlank(OaHelper.getInstance().getToken()),
                OaHelper.getInstance().getUserId());
    }

    /**
     * oa接口获取今日工作安排数
     */
    public Observable<WorkScheduleCountEntity> getTodayWorkNumberByUserId() {
        // As in getSystemNoticeByTypeTopNum, the interceptors overwrite the token and userId
        // passed here.
        return mOAService.getTodayWorkNumberByUserId(
                StringUtils.retIsNotBlank(OaHelper.getInstance().getToken()),
                OaHelper.getInstance().getUserId());
    }

    /**
     * oa接口获取我的工作安排
     */
    public Observable<List<AgendaEntity>> getPersonWorkSechedules(
            String oaPath,
            String startDate,
            String endDate) {
        // oaPath is sent as the oaPath query parameter. Passing NEW_OA makes newOaPathInterceptor
        // insert "v1" after a "sparkoa" segment, provided the full path, base URL included, has
        // one.
        return mOAService.getPersonWorkSechedules(oaPath,
                StringUtils.retIsNotBlank(OaHelper.getInstance().getToken()),
                OaHelper.getInstance().getUserId(),
                startDate,
                endDate);
    }

    /**
     * oa根据ID查询工作安排
     */
    public Observable<AgendaEntity> findWorkScheduleById(
            String oaPath,
            String id) {
        return mOAService.findWorkScheduleById(oaPath,
                StringUtils.retIsNotBlank(OaHelper.getInstance().getToken()),
                OaHelper.getInstance().getUserId(),
                id);
    }

    /**
     * oa新增或修改日程
     */
    public Observable<EduCommResponse> saveWorkSchedule(
            String oaPath,
            String title,
            String content,
            String startDate,
            String endDate,
            String startTime,
            String endTime,
            String workPriority,
            String workEventType,
            String isDay,
            String id) {
        // Every value travels in the query string, so the POST carries no body. workEventType is
        // sent under the name workType, and Retrofit leaves any null argument, such as a null id,
        // out of the query.
        return mOAService.saveWorkSchedule(oaPath,
                title,
                content,
                startDate,
                endDate,
                startTime,
                endTime,
                workPriority,
                workEventType,
                isDay,
                id,
                OaHelper.getInstance().getUserId(),
                OaHelper.getInstance().getToken());
    }

    /**
     * oa删除日程
     */
    public Observable<EduCommResponse> deleteWorkSchedule(
            String oaPath,
            String id) {
        // The interceptors replace the userId and token passed here with the same OaHelper values.
        return mOAService.deleteWorkSchedule(oaPath,
                id,
                OaHelper.getInstance().getUserId(),
                OaHelper.getInstance().getToken());
    }

    /**
     * 查询所有子公司或分部
     */
    public Observable<List<CompanyAndSchoolEntity>> getCompanyLists(String oaPath) {
        // oaPath is the only query parameter here besides the userId and token that the
        // interceptors add.
        return mOAService.getCompanyLists(oaPath);
    }

    /**
     * 查询校区
     */
    public Observable<List<CompanyAndSchoolEntity>> getSchoolLists(String oaPath) {
        return mOAService.getSchoolLists(oaPath);
    }

    /**
     * 流程提醒/催办
     */
    public Observable<EduCommResponse> remindNextHandler(String oaPath, String instanceId, String targetUserIds) {
        // targetUserIds is sent as a single query string under that name; this method does not
        // split or join ids.
        return mOAService.remindNextHandler(oaPath, instanceId, targetUserIds);
    }

    /**
     * 获取最新版本的信息
     */
    public Observable<BaseOaResponse<CheckAppVersionResult>> getAppLastVersion() {
        // Sends the fixed appId "eduBossManager", mobileType "Android" and channelType "2", with
        // the running build's version name as curVersion.
        return mOAService.getAppLastVersion("eduBossManager","Android", "2", JoyeEnvironment.Instance.getVersionName());
    }


    /**
     * 第三方登录接口
     */
    public Observable<SsologinEntity> getSsologin() {
        return mOAService.getSsologin();
    }

    /**
     * 获取知新消息最新
     */
    public Observable<MessageEntity> getListLatestMessage() {
        return mOAService.getListLatestMessage();
    }

    /**
     * 获取知新消息最列表更多
     */
    public Observable<MessageCondition> getListByEndpoint(int id, int endPoint, int pageSize) {
        // id is sent as messageHistoryId and endPoint as endpoint; getListNewMessage maps its
        // arguments the same way.
        return mOAService.getListByEndpoint(id, endPoint, pageSize);
    }


    /**
     * 获取知新消息最列表最新
     */
    public Observable<MessageCondition> getListNewMessage(int id, int endPoint, int pageSize) {
        return mOAService.getListNewMessage(id, endPoint, pageSize);
    }


    /**
     * 点击消息已读
     */
    public Observable<EduCommResponse> updateReadStatusBatch(MessageBodyBean requestBodyBean) {
        // Gson serializes the bean into the JSON body; updateReadStatusByEndpoint posts its
        // UpdateReadEndpoint the same way.
        return mOAService.updateReadStatusBatch(requestBodyBean);
    }

    /**
     * 询给定入口是否是有效的可见的入口
     *
     * @param entryId 入口ID
     */
    public Observable<MenuEnterValidate> getMenuEntryValidate(String entryId) {
        return mOAService.getMenuEntryValidate(entryId);
    }

    /**
     * 根据应用入口已读某系统消息
     */
    public Observable<EduCommResponse> updateReadStatusByEndpoint(UpdateReadEndpoint requestBodyBean) {
        return mOAService.updateReadStatusByEndpoint(requestBodyBean);
    }

    /**
     * 获取开机图
     */
    public Observable<AppBanner> getSplashAd() {
        // Uses mOAServiceAdv, so call it on the getIns(int) instance; on the getIns() instance
        // that field is null.
        return mOAServiceAdv.getSplashAd();
    }

    /**
     * 获取消息数目
     */
    public Observable<AppOACountEntity> getMessageCount() {
        return mOAService.getMessageCount();
    }

    /**
     * 获取七鱼用户信息
     */
    public Observable<UserQiYuEntity> getUser4QiYu() {
        return mOAService.getUser4QiYu();
    }

    /*
     * The old native OA screens: requisitions, tasks to examine, tasks sent to me, filling in a
     * form and handing tasks to the next handler. userId and token are added by the interceptors.
     */

    public Observable<OaTaskEntity> getProcessingTask(int pageSize, int pageNo, String searchValue) {
        // The five three-argument task lists keep the service's order, pageSize before pageNo, so
        // callers must not swap them.
        return mOAService.getProcessingTask(pageSize, pageNo, searchValue);
    }

    public Observable<OaTaskEntity> getEndedTask(int pageSize, int pageNo, String searchValue) {
        return mOAService.getEndedTask(pageSize, pageNo, searchValue);
    }

    public Observable<OaTaskEntity> getWaitingTask(int pageSize, int pageNo, String searchValue) {
        return mOAService.getWaitingTask(pageSize, pageNo, searchValue);
    }

    public Observable<OaTaskEntity> getNotifyTask(int pageSize, int pageNo, String searchValue) {
        return mOAService.getNotifyTask(pageSize, pageNo, searchValue);
    }

    public Observable<OaTaskEntity> getViewedNotifyTask(int pageSize, int pageNo, String searchValue) {
        return mOAService.getViewedNotifyTask(pageSize, pageNo, searchValue);
    }

    /**
     * Each argument goes into the query under the same name, sord and sidx included; Retrofit
     * drops null ones from the URL.
     */
    public Observable<OaTaskEntity> getUnHandleTask(int pageSize, int pageNo, String templateGroupName, String searchValue, String sord, String sidx, String priority) {
        return mOAService.getUnHandleTask(pageSize, pageNo, templateGroupName, searchValue, sord, sidx, priority);
    }

    public Observable<OaTaskEntity> getHandledTask(int pageSize, int pageNo, String templateGroupName, String searchValue, String sord, String sidx, String priority) {
        return mOAService.getHandledTask(pageSize, pageNo, templateGroupName, searchValue, sord, sidx, priority);
    }

    public Observable<List<OaTaskEntity.DatasBean>> getSimpleUnhandledTask(String searchValue) {
        return mOAService.getSimpleUnhandledTask(searchValue);
    }

    /**
     * One instance with its form values; isRead "1" marks it as read.
     */
    public Observable<OaTaskEntity.DatasBean> view(String id, String isRead) {
        return mOAService.view(id, isRead);
    }

    public Observable<EduCommResponse> review(String remark, String id) {
        return mOAService.review(remark, id);
    }

    public Observable<EduCommResponse> delWaitingInstn(String id) {
        return mOAService.delWaitingInstn(id);
    }

    public Observable<EduCommResponse> deleteProcessInstance(String processInstanceId) {
        return mOAService.deleteProcessInstance(processInstanceId);
    }

    public Observable<EduCommResponse> rollBack(String processInstanceId, String flowKey, String remark) {
        return mOAService.rollBack(processInstanceId, flowKey, remark);
    }

    public Observable<EduCommResponse> finishTask(String id, String processInstanceId, String flowKey, String nextTaskStr, String remark) {
        return mOAService.finishTask(id, processInstanceId, flowKey, nextTaskStr, remark);
    }

    /**
     * Without a remark; the remark parameter is then left out of the request.
     */
    public Observable<EduCommResponse> finishTask(String id, String processInstanceId, String flowKey, String nextTaskStr) {
        return mOAService.finishTask(id, processInstanceId, flowKey, nextTaskStr, null);
    }

    public Observable<EduCommResponse> reSubmit(String id, String templateId, String processInstanceId, String flowId,
                                                String htmlStr, String priority, String status, String author,
                                                String launchTime, String title, String type, String notifyUserIds,
                                                String remark, String fileStr, String nextTaskStr, String flowKey,
                                                String filedValueStr, String orgId, String stationId) {
        // All nineteen values, the HTML form text included, are sent as query parameters of a POST
        // with no body, in the same order the service declares them.
        return mOAService.reSubmit(id, templateId, processInstanceId, flowId, htmlStr, priority, status, author,
                launchTime, title, type, notifyUserIds, remark, fileStr, nextTaskStr, flowKey, filedValueStr, orgId, stationId);
    }

    public Observable<TemplateEntity> findFormValueByTemplateId(String templateId) {
        return mOAService.findFormValueByTemplateId(templateId);
    }

    public Observable<List<OaCurrentUserStationDeptEntity>> getCurrentUserStationDept() {
        return mOAService.getCurrentUserStationDept();
    }

    /**
     * The next nodes of a flow that has not started yet.
     */
    public Observable<List<NextTaskEntity>> getNextTask(String flowId, String orgId, String flowVersionId) {
        return mOAService.getNextTask(flowId, orgId, flowVersionId);
    }

    /**
     * The next nodes of a running instance.
     */
    public Observable<List<NextTaskEntity>> getNextFlowTask(String processInstanceId, String flowKey) {
        return mOAService.getNextFlowTask(processInstanceId, flowKey);
    }

    public Observable<List<NextTaskEntity.CandidateUsersBean>> getUserListByConditions(String name, int pageSize, int pageNo) {
        return mOAService.getUserListByConditions(name, pageSize, pageNo);
    }

    /**
     * Hands the tasks over through the form executor; a failed post arrives as onError.
     */
    public Observable<EduCommResponse> delegateTask(final DelegateTaskExecutor.DelegateTaskParam param) {
        // fromCallable defers the work: nothing is posted until subscription, and every new
        // subscription builds a fresh DelegateTaskExecutor and posts again. execute runs on
        // whatever scheduler the subscriber chooses.
        return Observable.fromCallable(new Callable<EduCommResponse>() {
            @Override
            public EduCommResponse call() throws Exception {
                // The executor does not go through mOAService, so the two interceptors on this
                // class do not touch its request.
                return new DelegateTaskExecutor(param).execute();
            }
        });
    }

    /**
     * Uploads the files as one multipart request; each part is named "file".
     */
    public Call<List<PutAttachmentEntity>> putAttachment(List<File> files) {
        // The list holds one part per file, in the order of the input list.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            // Every part uses the form field "file", the file's own name as filename and the type
            // application/octet-stream. OkHttp reads the file contents when the body is written,
            // not here.
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        // Returns a Call that has not been executed; the caller must execute or enqueue it, and
        // only then do the interceptors run.
        return mOAService.putAttachment(parts);
    }

    public interface OAService {

        /**
         * 获取OA个人消息数目
         */
        @GET("v3/app/message/getMessageCount")
        Observable<AppOACountEntity> getMessageCount();


        /**
         * 获取OA我的消息最新消息
         */
        @GET("v3/app/message/listLatestMessage")
        Observable<MessageEntity> getListLatestMessage();

        /**
         * 获取OA我的消息更多
         */
        @GET("v3/app/message/listByEndpoint")
        Observable<MessageCondition> getListByEndpoint(@Query("messageHistoryId") int messageHistoryId, @Query("endpoint") int endpoint, @Query("pageSize") int pageSize);

        /**
         * 获取OA我的消息最新消息
         */
        @GET("v3/app/message/listNewMessage")
        Observable<MessageCondition> getListNewMessage(@Query("messageHistoryId") int messageHistoryId, @Query("endpoint") int endpoint, @Query("pageSize") int pageSize);


        /**
         * 点击消息已读
         */
        @POST("v3/app/message/updateReadStatusBatch")
        Observable<EduCommResponse> updateReadStatusBatch(@Body MessageBodyBean requestBodyBean);


        /**
         * 获取OA最新消息列表
         */
        @GET("v3/app/news/list")
        Observable<OAnewsEntity> getAppNewsList(@Query("newsType") String newsType,
                                                @Query("keywords") String keywords,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

        /**
         * 获取OA最新消息列表及搜索接口
         */
        @GET("v3/app/discovery/news/list")
        Observable<OAnewsEntity> getSystemNoticeSearch(@Query("keywords") String keywords,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize);

        /**
         * 获取OA最新消息列表及搜索接口
         */
        @GET("v3/app/discovery/news/list")
        Observable<OAnewsEntity> getAppNewsList2(@Query("groupID") int groupID,
                                                 @Query("keywords") String keywords,
                                                 @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize);

        /**
         * 获取OA最新消息
         */
        @GET("v3/app/discovery/news/detail")
        Observable<AppNewsEntity> getSystemNotice2ById(@Query("newsId") int newsId);


        /**
         * 获取OA消息列表推荐接口
         */
        @GET("v3/app/discovery/news/hot")
        Observable<OAnewsEntity> getHotNewsList(@Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

        /**
         * 获取流程分组列表
         */
        @GET("v3/app/process/groupList")
        Observable<OaGroupEntity> getGroupList();

        /**
         * 最新流程职务
         */
        @GET("v3/app/user/jobs")
        Observable<OaGroupEntity> getUserJobs();

        /**
         * 最新流程模板
         */
        @GET("v3/app/process/template/listByQuery")
        Observable<OaGroupEntity> getPilotTemplateList(@Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("groupID") String groupID,
                                                       @Query("orgID") String orgID,
                                                       @Query("jobID") String jobID,
                                                       @Query("keyword") String keyword);

        /**
         * 流程搜索
         */
        @GET("v3/app/flow/template/list")
        Observable<OaGroupEntity> getSearchByGroup(@Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("keywords") String keywords,
                                                   @Query("groupId") String groupId);

        /**
         * 流程搜索
         */
        @GET("v3/app/process/template/listByPage")
        Observable<OaGroupEntity> getSearchByPage(@Query("pageNo") int pageNo,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("keywords") String keywords,
                                                  @Query("orgID") String orgID,
                                                  @Query("jobID") String jobID);

        /**
         * 获取方案模板信息
         */
        @POST("v3/app/flow/template/history")
        Observable<OaGroupEntity> getHistoryList(@Body OaPermissionEntity entity);

        /**
         * 获取方案模板信息
         */
        @POST("v3/app/process/template/history")
        Observable<OaGroupEntity> getPilotHistoryList(@Body OaPermissionEntity entity);


        /**
         * 获取OA流程数目
         */
        @GET("v3/app/process/countList")
        Observable<OaGroupEntity> getNewOaCount();

        /**
         * 需要我传阅的流程
         */
        @GET("v3/app/process/noticeInstanceList")
        Observable<OaGroupEntity> getNoticeInstanceList(@Query("pageNo") int pageNo,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("keywords") String keywords,
                                                        @Query("groupID") int groupID,
                                                        @Query("status") int status,
                                                        @Query("priority") int priority,
                                                        @Query("order") String order,
                                                        @Query("orderSeq") String orderSeq);

        /**
         * 需要我处理的流程
         */
        @GET("v3/app/process/todoInstanceList")
        Observable<OaGroupEntity> getTodoInstanceList(@Query("pageNo") int pageNo,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("keywords") String keywords,
                                                      @Query("groupID") int groupID,
                                                      @Query("status") int status,
                                                      @Query("priority") int priority,
                                                      @Query("order") String order,
                                                      @Query("orderSeq") String orderSeq);

        /**
         * 我发起的流程
         */
        @GET("v3/app/process/myInstanceList")
        Observable<OaGroupEntity> getMyInstanceList(@Query("pageNo") int pageNo,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("keywords") String keywords,
                                                    @Query("groupID") int groupID,
                                                    @Query("status") int status,
                                                    @Query("priority") int priority,
                                                    @Query("order") String order,
                                                    @Query("orderSeq") String orderSeq);

        /**
         * 获取收文审批列表
         */
        @GET("v3/app/office_doc/list/recv")
        Observable<OfficeDocCommon> getOfficeRecvList(@Query("pageNo") int pageNo,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("statusTodo") int statusTodo);

        /**
         * 获取发文审批列表
         */
        @GET("v3/app/office_doc/list/send")
        Observable<OfficeDocCommon> getOfficeSendList(@Query("pageNo") int pageNo,
                                                      @Query("pageSize") int pageSize);

        /**
         * 获取OA流程红点接口
         */
        @GET("v3/app/discovery/news/redDot")
        Observable<OaGroupEntity> getHasRedDot();

        /**
         * 获取OA首页轮播图片
         */
        @GET("v3/app/discovery/news/carouse/list")
        Observable<ArrayList<AppNewsEntity>> getHomeBanner();

        /**
         * oa接口获取各类公告的最新几条
         */
        @GET("app/getSystemNoticeByTypeTopNum")
        Observable<List<SystemNoticeEntity>> getSystemNoticeByTypeTopNum(
                @Query("token") String token,
                @Query("userId") String userId);

        /**
         * oa接口获取今日工作安排数
         */
        @GET("app/getTodayWorkNumberByUserId")
        Observable<WorkScheduleCountEntity> getTodayWorkNumberByUserId(
                @Query("token") String token,
                @Query("userId") String userId);

        /**
         * oa接口获取我的工作安排
         */
        @GET("app/getPersonWorkSechedules")
        Observable<List<AgendaEntity>> getPersonWorkSechedules(
                @Query("oaPath") String type,
                @Query("token") String token,
                @Query("userId") String userId,
                @Query("startDate") String startDate,
                @Query("endDate") String endDate);

        /**
         * oa根据ID查询工作安排
         */
        @GET("app/findWorkScheduleById")
        Observable<AgendaEntity> findWorkScheduleById(
                @Query("oaPath") String type,
                @Query("token") String token,
                @Query("userId") String userId,
                @Query("id") String id);

        /**
         * oa新增或修改日程
         */
        @POST("app/saveWorkSchedule")
        Observable<EduCommResponse> saveWorkSchedule(
                @Query("oaPath") String oapath,
                @Query("title") String title,
                @Query("content") String content,
                @Query("startDate") String startDate,
                @Query("endDate") String endDate,
                @Query("startTime") String startTime,
                @Query("endTime") String endTime,
                @Query("workPriority") String workPriority,
                @Query("workType") String workType,
                @Query("isDay") String isDay,
                @Query("id") String id,
                @Query("userId") String userId,
                @Query("token") String token);

        /**
         * oa删除日程
         */
        @POST("app/deleteWorkSchedule")
        Observable<EduCommResponse> deleteWorkSchedule(
                @Query("oaPath") String oapath,
                @Query("id") String id,
                @Query("userId") String userId,
                @Query("token") String token);

        /**
         * 查询所有子公司或分部
         */
        @GET("app/getAllBranch")
        Observable<List<CompanyAndSchoolEntity>> getCompanyLists(@Query("oaPath") String oaPath);

        /**
         * 查询校区
         */
        @GET("app/getAllCampus")
        Observable<List<CompanyAndSchoolEntity>> getSchoolLists(@Query("oaPath") String oaPath);

        /**
         * 更新消息信息为已读状态
         */
        @POST("v3/app/discovery/news/read")
        Observable<EduCommResponse> oaNewsRead(@Body OaPermissionEntity oaPermissionEntity);

        /**
         * 流程提醒(催办)
         */
        @POST("app/remindUser")
        Observable<EduCommResponse> remindNextHandler(
                @Query("oaPath") String oapath,
                @Query("instanceId") String id,
                @Query("targetUserIds") String targetUserIds);

        /**
         * 获取最新版本信息
         */
        @GET("v1/app/getAppVersionUpdateInfo")
        Observable<BaseOaResponse<CheckAppVersionResult>> getAppLastVersion(@Query("appId") String appIdentifier
                , @Query("mobileType") String platform
                , @Query("channelType") String channel
                , @Query("curVersion") String version);


        /**
         * 第三方登录接口
         */
        @GET("v3/app/tb/ssologin")
        Observable<SsologinEntity> getSsologin();

        /**
         * 入口有效性校验
         */
        @GET("v3/app/actionCollaboration/entry/validate")
        Observable<MenuEnterValidate> getMenuEntryValidate(@Query("entryId") String entryId);


        /**
         * 根据应用入口已读某系统消息
         */
        @POST("v3/app/message/updateReadStatusByEndpoint")
        Observable<EduCommResponse> updateReadStatusByEndpoint(@Body UpdateReadEndpoint requestBodyBean);


        /**
         * 获取开机图
         */
        @GET("v3/api/banner/start")
        Observable<AppBanner> getSplashAd();

        /**
         * 获取七鱼服务用户信息
         */
        @GET("v3/app/user/getUser4QiYu")
        Observable<UserQiYuEntity> getUser4QiYu();

        /**
         * 获取人力流程类型
         */
        @GET("v3/app/hrms/flow/types")
        Observable<HrGroupEntity> getHrGroupEntity();

        /**
         * This is the first of five list endpoints with the same pageSize, pageNo and searchValue
         * query and an OaTaskEntity result; they differ only in path.
         */
        @GET("app/getProcessingTask")
        Observable<OaTaskEntity> getProcessingTask(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("searchValue") String searchValue);

        @GET("app/getEndedTask")
        Observable<OaTaskEntity> getEndedTask(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("searchValue") String searchValue);

        @GET("app/getWaitingTask")
        Observable<OaTaskEntity> getWaitingTask(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("searchValue") String searchValue);

        @GET("app/getNotifyTask")
        Observable<OaTaskEntity> getNotifyTask(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("searchValue") String searchValue);

        @GET("app/getViewedNotifyTask")
        Observable<OaTaskEntity> getViewedNotifyTask(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("searchValue") String searchValue);

        /**
         * Adds templateGroupName, sord, sidx and priority to the paging query; getHandledTask
         * below takes the same set.
         */
        @GET("app/getUnHandleTask")
        Observable<OaTaskEntity> getUnHandleTask(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo,
                                                 @Query("templateGroupName") String templateGroupName, @Query("searchValue") String searchValue,
                                                 @Query("sord") String sord, @Query("sidx") String sidx, @Query("priority") String priority);

        @GET("app/getHandledTask")
        Observable<OaTaskEntity> getHandledTask(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo,
                                                @Query("templateGroupName") String templateGroupName, @Query("searchValue") String searchValue,
                                                @Query("sord") String sord, @Query("sidx") String sidx, @Query("priority") String priority);

        /**
         * Returns a bare list of DatasBean instead of the OaTaskEntity wrapper, and takes no
         * paging parameters.
         */
        @GET("app/getSimpleUnhandledTask")
        Observable<List<OaTaskEntity.DatasBean>> getSimpleUnhandledTask(@Query("searchValue") String searchValue);

        @GET("app/view")
        Observable<OaTaskEntity.DatasBean> view(@Query("id") String id, @Query("isRead") String isRead);

        /**
         * remark comes before id in the signature, and the review wrapper passes them in that
         * order.
         */
        @POST("app/review")
        Observable<EduCommResponse> review(@Query("remark") String remark, @Query("id") String id);

        @POST("app/delWaitingInstn")
        Observable<EduCommResponse> delWaitingInstn(@Query("id") String id);

        @POST("app/deleteProcessInstance")
        Observable<EduCommResponse> deleteProcessInstance(@Query("processInstanceId") String processInstanceId);

        /**
         * The remark is sent in the query string, not in a body.
         */
        @POST("app/rollBack")
        Observable<EduCommResponse> rollBack(@Query("processInstanceId") String processInstanceId, @Query("flowKey") String flowKey, @Query("remark") String remark);

        @POST("app/finishTask")
        Observable<EduCommResponse> finishTask(@Query("id") String id, @Query("processInstanceId") String processInstanceId,
                                               @Query("flowKey") String flowKey, @Query("nextTaskStr") String nextTaskStr,
                                               @Query("remark") String remark);

        @POST("app/reSubmit")
        Observable<EduCommResponse> reSubmit(@Query("id") String id, @Query("templateId") String templateId,
                                             @Query("processInstanceId") String processInstanceId, @Query("flowId") String flowId,
                                             @Query("htmlStr") String htmlStr, @Query("priority") String priority,
                                             @Query("status") String status, @Query("author") String author,
                                             @Query("launchTime") String launchTime, @Query("title") String title,
                                             @Query("type") String type, @Query("notifyUserIds") String notifyUserIds,
                                             @Query("remark") String remark, @Query("fileStr") String fileStr,
                                             @Query("nextTaskStr") String nextTaskStr, @Query("flowKey") String flowKey,
                                             @Query("filedValueStr") String filedValueStr, @Query("orgId") String orgId,
                                             @Query("stationId") String stationId);

        @GET("app/findFormValueByTemplateId")
        Observable<TemplateEntity> findFormValueByTemplateId(@Query("templateId") String templateId);

        @GET("app/getCurrentUserStationDept")
        Observable<List<OaCurrentUserStationDeptEntity>> getCurrentUserStationDept();

        /**
         * Keyed by flow, org and flow version, unlike getNextFlowTask, which is keyed by a running
         * processInstanceId and flowKey.
         */
        @GET("app/getNextTask")
        Observable<List<NextTaskEntity>> getNextTask(@Query("flowId") String flowId, @Query("orgId") String orgId, @Query("flowVersionId") String flowVersionId);

        @GET("app/getNextFlowTask")
        Observable<List<NextTaskEntity>> getNextFlowTask(@Query("processInstanceId") String processInstanceId, @Query("flowKey") String flowKey);

        /**
         * pageSize comes before pageNo here, as in the task lists, while the v3 endpoints above
         * put pageNo first.
         */
        @GET("app/getUserListByConditions")
        Observable<List<NextTaskEntity.CandidateUsersBean>> getUserListByConditions(@Query("name") String name, @Query("pageSize") int pageSize, @Query("pageNo") int pageNo);

        @Multipart
        @POST("app/putAttachment")
        Call<List<PutAttachmentEntity>> putAttachment(@Part List<MultipartBody.Part> files);
    }
}
