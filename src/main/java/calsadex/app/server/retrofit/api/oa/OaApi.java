/*
 * Declares the HTTP endpoints behind the OA home screen and workbench as a Retrofit interface. The
 * proxy that OaHttpServer.getOaApi builds implements it against that server's base URL. Each
 * method returns an RxJava Observable, and the request is issued only when something subscribes.
 * GET methods send their arguments as query parameters, and POST methods serialize a single body
 * object with whatever converter the Retrofit builder carries. Endpoints typed EmptyEntity get a
 * new EmptyEntity for a zero-length body when NullOrEmptyConverterFactory is among those
 * converters.
 */
package calsadex.app.server.retrofit.api.oa;

import calsadex.app.server.bean.request.oa.menu.MenuCheckParams;
import calsadex.app.server.bean.request.oa.menu.MenuSaveParams;
import calsadex.app.server.bean.request.oa.notice.HomeNoticeReadParams;
import calsadex.app.server.bean.response.common.EmptyEntity;
import calsadex.app.server.bean.response.oa.apply.OaApplyCountEntity;
import calsadex.app.server.bean.response.oa.apply.OaApplyList;
import calsadex.app.server.bean.response.oa.attendance.AttendanceUrl;
import calsadex.app.server.bean.response.oa.home.CardCustomConfigList;
import calsadex.app.server.bean.response.oa.meeting.HomeMeetingList;
import calsadex.app.server.bean.response.oa.menu.MenuAppList;
import calsadex.app.server.bean.response.oa.menu.MenuGroupList;
import calsadex.app.server.bean.response.oa.notice.HomeNoticeEntity;
import calsadex.app.server.bean.response.oa.officedoc.OfficeDocList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The three process-list methods take the same eight query parameters and differ only in path. The
 * int parameters are primitives, so they are always sent, including 0. A null String argument
 * makes Retrofit leave that query parameter out. Only the received-document list takes the extra
 * statusTodo filter.
 */
public interface OaApi {

    /**
     * Paths carry no leading slash, so Retrofit resolves them below the base URL's own path: a
     * base ending in /api/ gives .../api/sparkoa/v3/app/attendance/h5/url. A leading slash would
     * resolve against the host root and drop /api/.
     */
    @GET("sparkoa/v3/app/attendance/h5/url")
    Observable<AttendanceUrl> getAttendanceUrl();

    /**
     * 获取首页消息通知
     */
    @GET("sparkoa/v3/app/announcement/newest/info")
    Observable<HomeNoticeEntity> getHomeNotice();

    /**
     * 设置首页通知阅读
     */
    @POST("sparkoa/v3/app/announcement/read")
    Observable<EmptyEntity> setHomeNoticeRead(@Body HomeNoticeReadParams params);

    /**
     * 获取首页会议
     */
    @GET("sparkoa/v3/app/schedule/meeting/list")
    Observable<HomeMeetingList> getHomeMeetingList();

    /**
     * 获取首页流程计数
     */
    @GET("sparkoa/v3/app/process/countList")
    Observable<OaApplyCountEntity> getHomeOaApplyCount();

    /**
     * 获取首页我的申请列表
     */
    @GET("sparkoa/v3/app/process/myInstanceList")
    Observable<OaApplyList> getHomeOaApplyMineList(@Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("keywords") String keywords,
                                                   @Query("groupID") int groupID,
                                                   @Query("status") int status,
                                                   @Query("priority") int priority,
                                                   @Query("order") String order,
                                                   @Query("orderSeq") String orderSeq);

    /**
     * 获取首页待办列表
     */
    @GET("sparkoa/v3/app/process/todoInstanceList")
    Observable<OaApplyList> getHomeOaApplyTodoList(@Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("keywords") String keywords,
                                                   @Query("groupID") int groupID,
                                                   @Query("status") int status,
                                                   @Query("priority") int priority,
                                                   @Query("order") String order,
                                                   @Query("orderSeq") String orderSeq);

    /**
     * 获取首页待阅批件列表
     */
    @GET("sparkoa/v3/app/process/noticeInstanceList")
    Observable<OaApplyList> getHomeOaApplyNoticeMeList(@Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("keywords") String keywords,
                                                       @Query("groupID") int groupID,
                                                       @Query("status") int status,
                                                       @Query("priority") int priority,
                                                       @Query("order") String order,
                                                       @Query("orderSeq") String orderSeq);

    /**
     * 获取首页最新公文收文列表
     *
     * @param pageNo     页码
     * @param pageSize   条数
     */
    @GET("sparkoa/v3/app/office_doc/list/recv")
    Observable<OfficeDocList> getHomeOfficeDocReceiveList(@Query("pageNo") int pageNo,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("statusTodo") int statusTodo);

    /**
     * 获取首页最新公文我的公文发文列表
     *
     * @param pageNo   页码
     * @param pageSize 条数
     */
    @GET("sparkoa/v3/app/office_doc/list/send")
    Observable<OfficeDocList> getHomeOfficeDocSendList(@Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize);

    /**
     * 获取首页内容自定义设置
     */
    @GET("sparkoa/v3/app/actionCollaboration/getCustomConfig")
    Observable<CardCustomConfigList> getCardCustomConfig();

    /**
     * 保存卡片自定义设置操作
     */
    @POST("sparkoa/v3/app/actionCollaboration/saveCustomConfig")
    Observable<EmptyEntity> saveCardCustomConfig(@Body CardCustomConfigList entity);

    /**
     * 获取工作台的应用分组
     */
    @GET("sparkoa/v3/app/xapp/app")
    Observable<MenuGroupList> getMenuGroupList();

    /**
     * 检查小程序权限
     */
    @POST("sparkoa/v3/app/xapp/app/permission/check")
    Observable<EmptyEntity> checkMenuApp(@Body MenuCheckParams params);

    /**
     * 获取工作台我的默认应用
     */
    @GET("sparkoa/v3/app/xapp/app/default")
    Observable<MenuAppList> getMyDefaultMenuAppList();

    /**
     * 保存工作台我的默认应用
     */
    @POST("sparkoa/v3/app/xapp/app/default/save")
    Observable<EmptyEntity> saveMyDefaultMenuAppList(@Body MenuSaveParams params);
}
