/*
 * Singleton that gets today's work-schedule count from OaApi and hands it to the caller's
 * Observer. When that request completes, it starts a second request through ManagerApi for the
 * unread system-message count, and broadcasts that count on XhBusProvider. Both requests subscribe
 * on a new thread and deliver on the main thread. The second request is started only from the
 * first one's onCompleted, so an error in the first request stops the chain. The caller's observer
 * may be null; every forward checks for it.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;

import com.quanodex.xinghuo.manager.entity.WorkNumberEntity;
import com.quanodex.xinghuo.manager.entity.WorkScheduleCountEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgHelper {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static MsgHelper ourInstance = new MsgHelper();

    public static MsgHelper getInstance() {
        return ourInstance;
    }

    private MsgHelper() {
    }

    public void getTodayWorkMsgNum(final Observer<WorkScheduleCountEntity> tObserver, Context context) {
        OaApi.getIns().
                getTodayWorkNumberByUserId().
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new OaSubscriber<WorkScheduleCountEntity>(context) {

                    @Override
                    public void onCompleted() {
                        // The base subscriber's handling runs first, then the caller hears
                        // onCompleted, and only after that does the system-message request start.
                        super.onCompleted();
                        if (tObserver != null) {
                            tObserver.onCompleted();
                        }
                        getSystemMessageNum();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The caller's onError is the last step on failure; getSystemMessageNum is
                        // not reached on this path.
                        super.onError(e);
                        if (tObserver != null) {
                            tObserver.onError(e);
                        }
                    }

                    // Re-issues the same request and subscribes this same subscriber, so the
                    // retried result still goes through the forwarding and chaining above.
                    @Override
                    public void onReLoginCallback() {
                        OaApi.getIns().
                                getTodayWorkNumberByUserId().
                                subscribeOn(Schedulers.newThread()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(this);
                    }

                    @Override
                    public void onNext(WorkScheduleCountEntity workNumberEntity) {
                        if (tObserver != null) {
                            tObserver.onNext(workNumberEntity);
                        }
                    }
                });
    }

    /**
     * Public, and also started automatically after getTodayWorkMsgNum completes; it has no
     * observer, and its only output is the bus event.
     */
    public void getSystemMessageNum() {
        // The catch covers only building and subscribing the chain; results and errors that arrive
        // later on the main thread go to the subscriber instead.
        try {
        ManagerApi.getIns().
                getTodayWorkNumberByUserId().
                subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ObserverImpl<WorkNumberEntity>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onReLoginCallback() {

                    }

                    @Override
                    public void onNext(WorkNumberEntity workNumberEntity) {
                        // Parses the count string; a strictly positive count such as "3" posts an
                        // event, while "0" posts nothing.
                        if (Integer.valueOf(workNumberEntity.getSystemNotReadNum()) > 0) {
                            XhBusProvider.INSTANCE.
                                    send(new XhEvent.AllMessageNumTipsEvent(workNumberEntity.getSystemNotReadNum()));
                        }
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
