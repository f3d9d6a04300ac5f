/*
 * Declares HR endpoints as Retrofit methods that return Observables, so each request is sent only
 * on subscription. All paths are relative and resolve against the base URL of the Retrofit
 * instance that creates the interface. getHomeHrApplyList appends its two ints as query
 * parameters, so type=1 and size=5 give ?type=1&size=5. addAttendance sends a form-encoded POST in
 * which each map entry becomes one field, and Retrofit rejects a null key or value in that map.
 */
package calsadex.app.server.retrofit.api.hr;

import java.util.Map;

import calsadex.app.server.bean.response.hr.apply.HrApplyCountEntity;
import calsadex.app.server.bean.response.hr.apply.HrApplyList;
import calsadex.app.server.bean.response.hr.attendance.AttendanceEntity;
import calsadex.app.server.bean.response.hr.attendance.AttendanceResult;
import calsadex.app.server.bean.response.hr.email.EmailUrlEntity;
import calsadex.app.server.bean.response.hr.email.HomeEmailEntity;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface HrApi
{
    /**
     * 获取待审批的数量
     *
     * @return
     */
    @GET("hrms/vermouth/app/flow/request/todo/num")
    Observable<HrApplyCountEntity> getHomeHrApplyCount();

    /**
     * 获取待审批的列表
     *
     * @return
     */
    @GET("hrms/vermouth/app/flow/request/todo")
    Observable<HrApplyList> getHomeHrApplyList(@Query("type") int type, @Query("size") int size);

    /**
     * 获取 新邮件数目
     *
     * @return
     */
    @GET("hrms/vermouth/app/mail/new")
    Observable<HomeEmailEntity> getHomeEmail();

    /**
     * 获取访问邮件入口地址
     *
     * @return
     */
    @GET("hrms/vermouth/app/user/coremail/url")
    Observable<EmailUrlEntity> getEmailUrl();

    /**
     * 获取当日考勤记录
     * @return
     */
    @GET("hrms/vermouth/app/attendance/detail/date")
    Observable<AttendanceEntity> getHomeAttendance();

    /**
     * 提交签到签退记录
     *
     * @param params 表单参数
     * @return
     */
    @FormUrlEncoded
    @POST("hrms/userAttendance/addAttendance")
    Observable<AttendanceResult> addAttendance(@FieldMap Map<String,String> params);

}
