/*
 * Declares the canteen order endpoints as Retrofit methods. The relative paths resolve against the
 * base URL of the Retrofit instance that creates the interface, and each request is sent only when
 * its Observable is subscribed.
 */
package calsadex.app.server.retrofit.api.canteen;

import calsadex.app.server.bean.request.canteen.OrderCancelParams;
import calsadex.app.server.bean.response.canteen.CanteenSystemConfig;
import calsadex.app.server.bean.response.canteen.WaitingPayList;
import calsadex.app.server.bean.response.common.EmptyEntity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface CanteenApi
{
    /**
     * 获取未支付订单信息
     *
     * @return
     */
    @GET("canteen/app/order/unpaid/count")
    Observable<CanteenSystemConfig> getUnpaidInfo();

    /**
     * 获取待支付订单列表
     *
     * @return
     */
    @GET("canteen/app/order/waitingPay/day/list")
    Observable<WaitingPayList> getWaitingPayList();

    /**
     * 取消订单
     *
     * @param param
     * @return
     */
    @POST("canteen/app/order/pay/cancel")
    Observable<EmptyEntity> cancelOrder(@Body OrderCancelParams param);
}
