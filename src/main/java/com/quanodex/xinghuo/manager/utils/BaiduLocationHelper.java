/*
 * Keeps one shared Baidu LocationClient. Each fix it delivers is stored, and it is kept as the
 * last good fix only when city, district and street are all present. After a fix the client is
 * stopped and the fix is posted both as a GetLocationResultEvent on RxBus and on XhBus.LOCATION.
 * start() either starts the client, or asks a running client for a new fix; if that request is
 * refused, it posts the stored fix again. getBDLocation prefers the last good fix over the latest
 * one.
 */
package com.quanodex.xinghuo.manager.utils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.bus.RxBus;
import com.xiao.framework.log.KLog;
import com.quanodex.xinghuo.manager.ManagerApplication;

public class BaiduLocationHelper {
    private static final String TAG="BaiduLocationHelper";
    /**
     * A field initializer runs before the constructor body, so the client already exists when the
     * constructor sets its options. The client is built on the application instance.
     */
    private LocationClient mLocationClient = new LocationClient(ManagerApplication.getInstance());

    /**
     * Carries every fix that is delivered or replayed, including ones without an address.
     */
    public static class GetLocationResultEvent {
        private BDLocation mBDLocation;

        public GetLocationResultEvent(BDLocation BDLocation) {
            mBDLocation = BDLocation;
        }

        public BDLocation getBDLocation() {
            return mBDLocation;
        }
    }

    /**
     * The singleton is created on the first getInstance() call, and the JVM's class initialization
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final BaiduLocationHelper INSTANCE = new BaiduLocationHelper();
    }

    public static BaiduLocationHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 最新的BDLocation
    private BDLocation mLatestBDLocation;
    /**
     * Only replaced by a fix that has city, district and street, so it keeps an older good fix
     * through failed attempts.
     */
    private BDLocation mLatestSuccessBDLocation;

    private BaiduLocationHelper() {
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedAddress(true);
        // The values are milliseconds: 10 * 1000 = 10000 ms for both the timeout and the scan
        // interval.
        option.setTimeOut(10 * 1000);
        option.setScanSpan(10 * 1000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation latestBDLocation) {
                // The VdsAgent hook is called first, before this class stores the fix or logs
                // anything.
                VdsAgent.onReceiveLocation(this, latestBDLocation);
                KLog.d(TAG, "定位结果：" + latestBDLocation.getLocType()
                );
                // 保存最新的地址信息
                mLatestBDLocation = latestBDLocation;
                // 如果成功定位到,则保存此地址
                if (latestBDLocation.getCity() != null && latestBDLocation.getDistrict() != null && latestBDLocation.getStreet() != null) {
                    // If any one of the three address fields is null, the fix counts as failed
                    // even though it is still saved as the latest fix.
                    mLatestSuccessBDLocation = latestBDLocation;
                } else {
                    KLog.i(TAG, "定位失败：" + latestBDLocation.getLocType());
                }
                //停止定位
                BaiduLocationHelper.this.stop();
                //发送消息 通知已经收到了定位
                RxBus.getInstance().post(new GetLocationResultEvent(latestBDLocation));
                // The client was stopped just above, so one start() call yields one delivered fix,
                // even with a scan interval set. Subscribers on both buses receive the same
                // BDLocation.
                XhBus.LOCATION.send(latestBDLocation);

            }

            @Override
            public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
                super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
                KLog.i(TAG, "onLocDiagnosticMessage locType:" + locType + "  diagnosticType:" + diagnosticType + "  diagnosticMessage:" + diagnosticMessage);
            }
        });
    }

    public void start() {
        KLog.d(TAG, "定位start：" + mLocationClient.isStarted());
        if (mLocationClient.isStarted()) {
            int requestLocation = mLocationClient.requestLocation();
            // A non-zero return means the client did not accept the request, so no callback is
            // expected. Subscribers get the stored latest fix instead, or nothing if no fix has
            // arrived yet.
            if (requestLocation != 0) {// 如果调用定位接口失败，则使用历史定位结果
                KLog.i(TAG, "定位请求失败：" + requestLocation + "  " + (mLatestBDLocation == null));
                if (mLatestBDLocation != null) {
                    RxBus.getInstance().post(new GetLocationResultEvent(mLatestBDLocation));
                    XhBus.LOCATION.send(mLatestBDLocation);
                }
            }
        } else {
            mLocationClient.start();
        }
    }

    public void stop() {
        KLog.d(TAG, "定位stop：" + mLocationClient.isStarted());
        mLocationClient.stop();
    }

    //获取最近的百度定位  不管定位是否成功
    public BDLocation getLatestBDLocation() {
        return mLatestBDLocation;
    }

    //获得最近一次定位成功的定位
    public BDLocation getLatestSuccessBDLocation() {
        return mLatestSuccessBDLocation;
    }
    //获得定位
    public BDLocation getBDLocation(){
        // Returns null until the first fix arrives.
        return getLatestSuccessBDLocation() != null ? getLatestSuccessBDLocation() : getLatestBDLocation();
    }
}
