/*
 * Started service that fetches all job records or all department records for the logged-in user on
 * a new thread. It dispatches the result as an update event through RememberMe on the main thread.
 * The start intent chooses the list by carrying FLAG_JOB_INFO or FLAG_DEPT_INFO as an extra, and a
 * RememberMe flag read when the Observable is built decides whether the network call is made at
 * all. Each observer keeps the last list emitted and dispatches it on completion only when that
 * list is not empty.
 */
package com.quanodex.xinghuo.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import calsadex.app.utils.ListUtils;
import com.quanodex.xinghuo.manager.constants.DatabaseService;
import com.quanodex.entity.DeptInfo;
import com.quanodex.entity.JobInfo;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.push.UpdateJobInfosEvent;
import com.quanodex.xinghuo.manager.push.UpdateOraganzationEvent;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录后获取个人所有职务信息及机构信息
 */
public class LoadUserInfoService extends Service {
    /**
     * Only the presence of the extra matters, not its value. An intent with both extras loads jobs
     * only, because the job check runs first.
     */
    public static final String FLAG_JOB_INFO = "LOAD_JOB_INFO";
    public static final String FLAG_DEPT_INFO = "LOAD_DEPT_INFO";

    public LoadUserInfoService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so clients have to start the service instead.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The database helper is initialised on each service creation, before any command runs.
        DatabaseService.INSTANCE.getHelper().initCreation();
    }

    /**
     * 标记为真时在新线程拉取所有职务信息，结果回到主线程
     */
    private Observable<List<JobInfo>> subscriberJobInfosExec() {
        // Observable.just reads the flag at build time on the calling thread. Only the map step
        // runs on the new thread: it calls the API when the flag is true and emits null otherwise.
        return Observable.just(RememberMe.get().getBufGetAllJobUser()).map(new Func1<Boolean, List<JobInfo>>() {
                    @Override
                    public List<JobInfo> call(Boolean aBoolean) {
                        return aBoolean ? ManagerApi.getIns().getAllJobInfo() : null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 标记为真时在新线程拉取所有机构信息，结果回到主线程
     */
    private Observable<List<DeptInfo>> subscriberDeptInfosExec() {
        return Observable.just(RememberMe.get().getBufGetAllDeptUser()).map(new Func1<Boolean, List<DeptInfo>>() {
                    @Override
                    public List<DeptInfo> call(Boolean aBoolean) {
                        return aBoolean ? ManagerApi.getIns().getAllDeptInfo() : null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Android passes a null intent when it restarts the service after its process was
            // killed; in that case no load is started.
            return -32;
        }
        if (intent.hasExtra(FLAG_JOB_INFO)) {
            subscriberJobInfosExec().subscribe(new ObserverImpl<List<JobInfo>>() {
                private UpdateJobInfosEvent event;

                @Override
                public void onReLoginCallback() {
                    // After re-login the same observer subscribes to a freshly built Observable,
                    // so the flag is read again.
                    subscriberJobInfosExec().subscribe(this);
                }

                @Override
                public void onNext(List<JobInfo> jobInfos) {
                    // Only the last emitted list is kept; when the flag was false, this wraps
                    // null.
                    event = new UpdateJobInfosEvent(jobInfos);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Dispatch waits for completion, and an empty result dispatches nothing.
                    if (event != null && !ListUtils.isEmpty(event.getJobInfoList())) {
                        RememberMe.get().dispatchEvent(event);
                    }
                }
            });
        } else if (intent.hasExtra(FLAG_DEPT_INFO)) {
            subscriberDeptInfosExec().subscribe(new ObserverImpl<List<DeptInfo>>() {
                private UpdateOraganzationEvent event;

                @Override
                public void onReLoginCallback() {
                    subscriberDeptInfosExec().subscribe(this);
                }

                @Override
                public void onNext(List<DeptInfo> deptInfos) {
                    event = new UpdateOraganzationEvent(deptInfos);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (event != null && !ListUtils.isEmpty(event.getDeptInfos())) {
                        RememberMe.get().dispatchEvent(event);
                    }

                }
            });
        }
        // Returns the framework's default start mode. Both loads keep running asynchronously after
        // this returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
