/*
 * Base RxJava 1 subscriber that turns a network call's outcome into two callbacks: onNext passes a
 * non-null value to onSuccess and a null one to onFailed, while onError maps the exception type to
 * a localized tip and may show a toast before calling onFailed. The tip strings are read from
 * BaseApplication when the class first loads, so the application object must exist by then. All
 * subclasses share one static timestamp, so at most one toast appears per 30 seconds.
 */
package calsadex.app.server.retrofit;

import android.widget.Toast;

import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.core.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

import calsadex.app.base.BaseApplication;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T>{

    private static final String TAG = "BaseSubscriber";
    /**
     * Minimum gap between toasts in milliseconds: 30 * 1000 = 30 seconds.
     */
    private static final long TOAST_SPACE = 30 * 1000 ;
    protected static String sNetTipsNoNetMsg = BaseApplication.getApplication().getString(R.string.net_tips_no_net) ;
    protected static String sNetTipsTimeOutMsg = BaseApplication.getApplication().getString(R.string.net_tips_time_out) ;
    protected static String sNetTipsNot200Msg = BaseApplication.getApplication().getString(R.string.net_tips_not_200) ;
    protected static String sNetTipsNetOrTimeErrorMsg = BaseApplication.getApplication().getString(R.string.net_tips_net_or_time_error) ;
    protected static String sNetTipsOtherMsg = BaseApplication.getApplication().getString(R.string.net_tips_other_error) ;
    private static long sLastToastTime = 0l ;

    public abstract void onSuccess(T response);
    public abstract void onFailed(Throwable e, String errTipsMessage, boolean hasShowToast);
    /**
     * 统一显示 Toast 提示
     * @param toastMsg
     * @return 是否最终显示 Toast 了
     */
    protected static boolean showToast(String toastMsg) {
        // Throttle check: after a toast at t=0, a call at t=20s returns false and shows nothing,
        // while a call at t=31s shows it. The timestamp only moves when a toast is actually shown.
        if (System.currentTimeMillis() - sLastToastTime < TOAST_SPACE) return false ;
        sLastToastTime = System.currentTimeMillis() ;
        XToast.show(BaseApplication.getApplication(), toastMsg, Toast.LENGTH_LONG);
        return true;
    }

    @Override
    public void onCompleted()
    {

    }
    @Override
    public void onError(Throwable e)
    {
        e.printStackTrace();

        boolean isHasShowToast = false;
        String errorTips = sNetTipsOtherMsg;

        if (e instanceof UnknownHostException) { // 网络异常
            errorTips = sNetTipsNoNetMsg;
            if (needShowToast()) {
                isHasShowToast = showToast(errorTips);
            }
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException) { // 连接异常 或者请求超时
            errorTips = sNetTipsTimeOutMsg;
            if (needShowToast()) {
                isHasShowToast = showToast(errorTips);
            }
        } else if (e instanceof SSLHandshakeException) { // 本地时间错误

            // A handshake failure caused by a certificate problem gets the network-or-clock tip
            // and toasts without consulting needShowToast; other handshake failures keep the
            // generic tip and no toast.
            Throwable cause = ((SSLHandshakeException) e).getCause();
            if (cause instanceof CertificateException) {
                KLog.i(getLogTag() , "local time error");
                errorTips = sNetTipsNetOrTimeErrorMsg;
                isHasShowToast = showToast(errorTips);
            }
        } else if (e instanceof HttpException) { // 请求不是200 状态
            // Non-200 responses never toast; the status code, for example 404, is passed as the
            // format argument of the resource string.
            errorTips = String.format(sNetTipsNot200Msg, ((HttpException) e).code());
        }
        onFailed(e, errorTips, isHasShowToast);
    }
    @Override
    public void onNext(T t) {
        // An exception thrown from onSuccess is caught and routed through onError, so the caller
        // still gets onFailed with a mapped tip.
        try {
            if (t == null) {
                KLog.i(getLogTag(), "body null");
                onFailed(new Throwable("body null"), sNetTipsOtherMsg, false);
            } else {
                onSuccess(t);
            }
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }
    protected String getLogTag() {
        return TAG;
    }
    /**
     * 默认值是false
     * 子类可覆盖以在网络异常或超时时显示 Toast 提示
     */
    public boolean needShowToast()
    {
        return false ;
    }
}
