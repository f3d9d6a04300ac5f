/*
 * Shows one paged list of the user's own requisitions, chosen by RequisitionType: Ing pages call
 * getProcessingTask, End pages call getEndedTask, and any other type calls getWaitingTask. Pages
 * come from an IOARecyclerViewDelegate built in onActivityCreated, whose callServer goes to
 * getData. onVpIndex, the swipe delete and onFragmentActivityResult all use that delegate, so they
 * need onActivityCreated to have run first. The Ing page loads as soon as its activity is created.
 * Every other page waits until the hosting pager reports its own index, and then loads once. A
 * successful delete, or a 1024 result with RESULT_OK, reloads the list.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import calsadex.app.utils.IFragmentOnActivityResult;
import com.prileria.android.utils.ToastUtils;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.entity.OaTaskEntity;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.utils.IOARecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionListFragmentVu;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionType;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Lint's warning about the non-default constructor is silenced; the argument bundle written there
 * is what lets a recreated page recover its type and index.
 */
@SuppressLint("ValidFragment")
public class RequisitionListFragment extends BasePresenterFragment<RequisitionListFragmentVu> implements RequisitionManagerFragment.IVpIndex, IFragmentOnActivityResult {
    /**
     * Picks the server endpoint in getData and decides whether the first load happens at activity
     * creation or in onVpIndex.
     */
    private RequisitionType type;
    private IOARecyclerViewDelegate<OaTaskEntity.DatasBean> recyclerViewDelegate;
    /**
     * This page's position in the pager; onVpIndex compares it with the selected position.
     */
    private int vpIdex;

    /**
     * The framework re-creates fragments through the no-arg constructor; onCreate then takes the
     * page's type and index back from the arguments. Ing at index 0 stays only when there are none.
     */
    public RequisitionListFragment() {
        this.type = RequisitionType.Ing;
        vpIdex = 0;
    }

    public RequisitionListFragment(@NonNull RequisitionType type, int vpIdex) {
        this.type = type;
        this.vpIdex = vpIdex;
        // Also in the arguments: the system recreates the page by the no-argument constructor.
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putInt("vpIdex", vpIdex);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over the constructor's fields, so a page recreated through the no-argument
        // constructor gets its real type and index back.
        if (getArguments() != null) {
            type = (RequisitionType) getArguments().getSerializable("type");
            vpIdex = getArguments().getInt("vpIdex");
        }
    }

    @Override
    protected Class<RequisitionListFragmentVu> getVuClass() {
        return RequisitionListFragmentVu.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerViewDelegate = new IOARecyclerViewDelegate<OaTaskEntity.DatasBean>(vu.getAllData(), vu.getProgressListener()
                , vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            //不清空数据源
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<OaTaskEntity.DatasBean>> callServer(int pageNo, int pageSize) {
                return getData(pageNo, pageSize);
            }
        };

        // Only Ing loads from here. The other types use onActivityCreateInit and get their first
        // load from onVpIndex, because selecting page 0 on setup fires no page-change event.
        if (this.type.equals(RequisitionType.Ing)) {
            recyclerViewDelegate.onActivityCreate();
        } else {
            recyclerViewDelegate.onActivityCreateInit();
        }
    }

    /**
     * pageNo and pageSize come from the delegate. They are passed to OaApi in the order size then
     * number, with an empty string last; for example, page 2 of 20 on an End page becomes
     * getEndedTask(20, 2, "").
     */
    public Observable<List<OaTaskEntity.DatasBean>> getData(int pageNo, int pageSize) {
        Observable<OaTaskEntity> taskEntityObservable;
        if (this.type.equals(RequisitionType.Ing)) {
            taskEntityObservable = OaApi.getIns().getProcessingTask(pageSize, pageNo, "");
        } else if (this.type.equals(RequisitionType.End)) {
            taskEntityObservable = OaApi.getIns().getEndedTask(pageSize, pageNo, "");
        } else {
            taskEntityObservable = OaApi.getIns().getWaitingTask(pageSize, pageNo, "");
        }

        // The request is subscribed on the IO scheduler and each response is unwrapped to its
        // getDatas list. No observeOn is applied here.
        return taskEntityObservable.subscribeOn(Schedulers.io())
                .flatMap(new Func1<OaTaskEntity, Observable<List<OaTaskEntity.DatasBean>>>() {
                    @Override
                    public Observable<List<OaTaskEntity.DatasBean>> call(OaTaskEntity oaTaskEntity) {
                        return Observable.just(oaTaskEntity.getDatas());
                    }
                });
    }

    /**
     * Makes sure the deferred first load in onVpIndex runs once.
     */
    private boolean isFirstFlag = true;

    @Override
    public void onVpIndex(int index) {
        // The manager sends every selection to all children, so each page checks the index itself.
        // Example: selecting position 1 loads the End page (vpIdex 1) the first time only, while
        // the Drafts page (vpIdex 2) ignores it, and the Ing page always ignores it because it has
        // already loaded.
        if (this.vpIdex == index && isFirstFlag && !type.equals(RequisitionType.Ing)) {
            recyclerViewDelegate.loadDataImpl.loadData();
            isFirstFlag = false;
        }
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        // The type is handed to the Vu before the listener is attached.
        vu.setRequisitionType(this.type);
        vu.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // Only swipe-menu clicks reported with direction -1 trigger a delete; any other
                // direction does nothing.
                if (direction == -1) {
                    ToastUtils.show(getContext(), "正在删除");
                    // The id is read from the Vu's data list at the clicked adapter position at
                    // click time, before the list can change.
                    OaApi.getIns().delWaitingInstn(vu.getAllData().get(adapterPosition).getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new OaSubscriber<EduCommResponse>(getView().getContext()) {
                                @Override
                                public void onReLoginCallback() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    e.printStackTrace();
                                    // The response arrives asynchronously, so isDead is checked
                                    // before any context or list is touched.
                                    if (!RequisitionListFragment.this.isDead()) {
                                        ToastUtils.show(RequisitionListFragment.this.getContext(), "删除失败");
                                    }
                                }

                                @Override
                                public void onNext(EduCommResponse commResponse) {
                                    super.onNext(commResponse);
                                    if (!RequisitionListFragment.this.isDead()) {
                                        // The list is reloaded from the server so the deleted
                                        // entry disappears.
                                        recyclerViewDelegate.loadDataImpl.reloadData();
                                    }
                                }
                            });
                }

            }
        });
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isDead()) {
            // Only request code 1024 with RESULT_OK causes a reload; all other results are
            // ignored.
            if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
                recyclerViewDelegate.loadDataImpl.reloadData();
            }
        }
    }


}
