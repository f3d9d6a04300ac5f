/*
 * Activates the current user's instant-messaging account on the server when the app reports it as
 * inactive, sends the user's token through ManagerApi and logs the server's result message. After
 * a re-login, the shared observer calls activiUser again, which reads the token anew.
 */
package com.quanodex.xinghuo.manager.utils;

import android.util.Log;

import com.quanodex.xinghuo.manager.network.ManagerApi;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.StringUtils;

import rx.schedulers.Schedulers;

public class ActiveUserHelp {
    private ObserverImpl<EduCommResponse> eduCommResponseObservable = new ObserverImpl<EduCommResponse>() {
        @Override
        public void onCompleted() {
            super.onCompleted();
        }

        @Override
        public void onReLoginCallback() {
            activiUser();
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            if (isTokenExection()) {

            }
        }

        @Override
        public void onNext(EduCommResponse eduCommResponse) {
            Log.d(ActiveUserHelp.class.getSimpleName(), eduCommResponse.getResultMessage());
        }
    };

    /**
     * Does nothing when AppHelper.imIsactive() is true; the request is subscribed on a new thread
     * and observed on the IO scheduler, so onNext runs off the main thread.
     */
    public void activiUser() {
        if (!AppHelper.imIsactive()) {
            ManagerApi.getIns().activeUserIm(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken())).observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread()).subscribe(eduCommResponseObservable);
        }
    }
}
