/*
 * Base RxJava observer for network calls. On an HTTP 500 it reads the server's JSON error body and
 * turns its resultCode into flags that callers can query after onError. A token-expired code
 * starts a background re-login with the remembered credentials, limited by an app-wide attempt
 * counter. Coded errors that carry a message show it as a toast, except codes 13 and 911. The
 * parsed body is kept so getServerErrorResponse can return it once a flag is set, and subclasses
 * implement onReLoginCallback, which the retry click listener calls.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.ac.LoginActivity;
import com.quanodex.xinghuo.manager.network.IObserver;
import com.quanodex.xinghuo.manager.security.AuthenticationUser;
import com.quanodex.xinghuo.manager.security.RememberMe;

import java.io.IOException;

import calsadex.app.base.BaseApplication;
import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.oldapp.events.FilteredListener;
import calsadex.app.oldapp.security.AuthenticateManager;
import calsadex.app.oldapp.security.RestartLoginFailueEvent;
import calsadex.app.utils.IDestroy;
import calsadex.app.utils.jsonclient.GsonFactory;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

public abstract class ObserverImpl<T> implements Observer<T>, IDestroy,IObserver {

    /**
     * The app-wide counter is incremented before this check. Starting from 0, the first token
     * error logs in again (1 < 2) and the second does not (2 is not below 2).
     */
    private static final int MAX_RELOGIN_COUNT = 2;




    /**
     * Set from the most recently parsed 500 body. Each parse overwrites the code flags below
     * except is500EduCommResponse, which stays true once set.
     */
    private boolean isTokenExection = false;


    private boolean isTokenExectionMax = false;
    private boolean isServerError = false;
    private boolean isPwdError = false;
    private boolean isNeedAppUpdate = false;
    private boolean is500EduCommResponse = false;
    private int callbackNum = 0;
    private boolean isTipError = false;

    private Context ctx;

    public boolean is500EduCommResponse() {
        return is500EduCommResponse;
    }

    public Context getCtx() {
        return ctx;
    }

    /**
     * Falls back to the application context when no screen context is given; this context is
     * passed on to the re-login call.
     */
    public ObserverImpl() {
        this(ManagerApplication.getInstance());
    }

    public ObserverImpl(final Context ctx) {
        this.ctx = ctx;

    }

    @Override
    public void onCompleted() {
        callbackNum = 0;
    }

    @Override
    public void onError(Throwable e) {
        KLog.throwable("ObserverImpl", e, false);

        if (isTokenExection(e)) {
            try {
                // Runs on a new thread so the login call does not block the thread delivering
                // onError. The counter lives on the application object, so attempts add up across
                // all observers.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        int temp = ManagerApplication.getInstance().getExecLoginNums();
                        ManagerApplication.getInstance().setExecLoginNums(++temp);
                        if (ManagerApplication.getInstance().getExecLoginNums() < MAX_RELOGIN_COUNT)
                            AuthenticateManager.get().authenticate(new AuthenticationUser(RememberMe.get().getUsername(), RememberMe.get().getPasswd()), ctx);
                    }

                }.start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    private boolean isTokenExection(Throwable e) {
        if (e instanceof HttpException) {
            HttpException exection = (HttpException) e;
            // Only 500 responses are inspected; any other error leaves the flags as they were and
            // returns false.
            if (exection.code() == 500) {
                String s = null;
                // OkHttp response bodies can be read only once, so the body is consumed here. If
                // reading fails, s stays null and the blank check below skips parsing.
                ResponseBody responseBody = exection.response().errorBody();
                try {
                    s = new String(responseBody.bytes(), "UTF-8");
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // The substring test skips parsing bodies that cannot hold the code. getString
                // still throws JSONException when the key is missing or the body is not a JSON
                // object; that exception is caught and the method returns false.
                if (StringUtils.isNotBlank(s) && s.contains("resultCode")) {
                    try {
                        JSONObject jsonobj = new JSONObject(s);
                        String returnCode = jsonobj.getString("resultCode");
                        if (jsonobj.has("resultCode")) {
                            is500EduCommResponse = true;
                            // The codes map to flags as follows: 13 is a token error, 999 a server
                            // error, 998 a password error, 110 an app update and 911 a tip error.
                            // These flags drive the toast and the getters.
                            isTokenExection = returnCode.equals("13");
                            isServerError = returnCode.equals("999");
                            isPwdError = returnCode.equals("998");
                            isNeedAppUpdate = returnCode.equals("110");
                            isTipError = returnCode.equals("911");
                            if (jsonobj.has("resultMessage")) {
                                String msg = jsonobj.getString("resultMessage");
                                if (!isTokenExection && !isTipError) {
                                    XToast.show(BaseApplication.getApplication(), msg);
                                }
                            }
                            // is500EduCommResponse was set just above, so the body is parsed into
                            // serverErrorResponse for every coded 500 that reaches this point.
                            if (isServerError || isPwdError || isNeedAppUpdate || is500EduCommResponse) {
                                serverErrorResponse = GsonFactory.SingleTon.create().fromJson(s, EduCommResponse.class);
                            }
                            return isTokenExection;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
        return false;
    }

    /**
     * True after a body with resultCode 13, unless isTokenExectionMax is set.
     */
    public boolean isTokenExection() {
        return isTokenExection && !isTokenExectionMax;
    }


    @Override
    public boolean isServerError() {
        return isServerError;
    }

    public boolean isPwdError() {
        return isPwdError;
    }

    @Override
    public boolean isNeedAppUpdate() {
        return isNeedAppUpdate;
    }

    private EduCommResponse serverErrorResponse;

    /**
     * Throws unless a parsed 500 has set one of the flags, so callers should check isServerError
     * or a sibling getter first.
     */
    @Override
    public EduCommResponse getServerErrorResponse() {
        if (!isServerError && !isPwdError && !isNeedAppUpdate && !is500EduCommResponse) {
            throw new IllegalArgumentException("use this method,cheked isServerError ==true");
        }
        return serverErrorResponse;
    }

    public abstract void onReLoginCallback();


    @Override
    public void onDestroy() {

    }

    /**
     * When a restart login fails, opens LoginActivity unless it is already showing. The flags
     * start it as a new task and, where the API level allows, clear the existing task.
     */
    private FilteredListener<RestartLoginFailueEvent> restartLoginFailueEventFilteredListener = new FilteredListener<RestartLoginFailueEvent>() {
        @Override
        protected void handleTypedEvent(RestartLoginFailueEvent restartLoginFailueEvent) {
            if (ManagerApplication.getInstance().currentIsLoginActivity())
                return;

            Intent intent = new Intent(ManagerApplication.getInstance(), LoginActivity.class);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ManagerApplication.getInstance().startActivity(intent);
        }
    };
    /**
     * Reports each retry click to VdsAgent, then hands it to the subclass through
     * onReLoginCallback.
     */
    protected View.OnClickListener mErrorRetryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            onReLoginCallback();
        }
    };

    @Override
    public void onNext(T t) {

    }
}
