/*
 * Wraps an Rx subscriber for OA network calls, and can show a toast when a request fails or
 * returns a response with a nonzero result code. Each instance listens on the OAAUTH bus for
 * relogin events whose id matches its own hash-code string. When the token flag is set, a matching
 * event runs onReLoginCallback at most once until onCompleted resets the counter. The error-retry
 * click listener calls the same callback directly. onDestroy must be called to end the bus
 * subscription opened in the constructor.
 */
package com.quanodex.xinghuo.manager.oanetwork;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quanodex.oa.oanetwork.BaseSubscriber;
import com.quanodex.oa.oanetwork.ExceptionHandle;
import com.quanodex.oa.oanetwork.OARetryLoginEvent;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.IDestroy;

import rx.Subscriber;
import rx.Subscription;

public abstract class OaSubscriber<T> extends BaseSubscriber<T> implements IDestroy {
    /**
     * Gates the bus-driven relogin callback; only the getter and action1 read it here.
     */
    private boolean isOaTokenExcetion = false;
    private boolean isAutoHandleError = false;
    private String TAG = "httplog";
    /**
     * Counts bus-triggered relogin callbacks so a burst of matching events runs the callback only
     * once per completed request.
     */
    private int callbackNums = 0;

    public boolean isOaTokenExcetion() {
        return isOaTokenExcetion;
    }

    private String objectId;

    public OaSubscriber(Context context) {
        this(context, false);
    }

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public OaSubscriber(Context context, Boolean isAutoHandleError) {
        super(context);
        this.isAutoHandleError = isAutoHandleError;
        // Senders of OARetryLoginEvent must use this hash-code string as the event id to reach
        // this instance.
        objectId = String.valueOf(hashCode());
        // Field initializers run before this body, so action1 is already set. This subscription
        // lives until onDestroy, not until this request ends.
        subscribed = XhBusProvider.OAAUTH.toObserverable().subscribe(action1);
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        // Clearing the counter lets the next matching relogin event trigger the callback again.
        callbackNums = 0;
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        // Items that are not EduCommResponse pass through without any check.
        if (t instanceof EduCommResponse) {
            EduCommResponse eduCommResponse = (EduCommResponse) t;
            // A result code of 0 counts as success; any other value shows the server message, but
            // only in auto-handle mode.
            if (eduCommResponse.getResultCode() != 0 && isAutoHandleError) {
                XToast.show(getCtx(), eduCommResponse.getResultMessage());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        KLog.throwable("OaSubscriber", e, false);
        if (isAutoHandleError) {
            // Converts the raw throwable into a response throwable whose message is shown to the
            // user.
            ExceptionHandle.ResponeThrowable responeThrowable = ExceptionHandle.handleException(e);
            XToast.show(getCtx(), responeThrowable.message);
        }
    }

    public abstract void onReLoginCallback();

    private Subscriber<Object> action1 = new Subscriber<Object>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object object) {
            // Events carrying another subscriber's id are ignored. A match always resets the login
            // attempt count, even if the callback is skipped below.
            if (object instanceof OARetryLoginEvent && objectId.equals(((OARetryLoginEvent) object).getEventId())) {
                Log.d(TAG, "onReLoginCallback call back" + hashCode());
                OaHelper.getInstance().setExecLoginNums(0);
                if (isOaTokenExcetion && callbackNums == 0) {
                    onReLoginCallback();//只需要执行一次即可
                    callbackNums++;
                }
            }
        }
    };

    /**
     * Unlike the bus path, a click calls the callback every time, with no flag or counter check.
     */
    protected View.OnClickListener mErrorRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            onReLoginCallback();
        }
    };


    private final Subscription subscribed;

    @Override
    public void onDestroy() {
        // The anonymous action1 refers to this instance, so leaving the subscription active keeps
        // it receiving bus events after its owner is gone.
        if (subscribed != null && !subscribed.isUnsubscribed()) {
            subscribed.unsubscribe();
        }
    }
}
