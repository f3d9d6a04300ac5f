/*
 * Shows job information in an expandable list and keeps it current while the fragment lives. The
 * list is filled from two sources. One is a single fetch of all job info, run on a new thread in
 * onActivityCreated and delivered on the main thread. The other is a stream of pushed update
 * events from a listener registered in onCreate and removed in onDestroy. Both sources share one
 * adapter field and touch it only on the UI thread. A long-lived toast is re-shown every two
 * seconds until the flag that the event listener sets stops it.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import calsadex.app.oldapp.events.FilteredListener;
import calsadex.app.utils.LifeUtils;
import com.quanodex.xinghuo.manager.adapter.RoleLinkMansExpandableAdapter;
import com.quanodex.entity.JobInfo;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.push.UpdateJobInfosEvent;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.communication.RoleLinkMansFragmentVu;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RoleLinkMansFragment extends BasePresenterFragment<RoleLinkMansFragmentVu> {

    /**
     * Both callbacks are empty. The same listener is attached to every adapter this fragment
     * creates.
     */
    private ExpandableRecyclerAdapter.ExpandCollapseListener expandCollapseListener
            = new ExpandableRecyclerAdapter.ExpandCollapseListener() {
        @Override
        public void onListItemExpanded(int position) {
        }

        @Override
        public void onListItemCollapsed(int position) {
        }
    };

    /**
     * Stays null until either the initial fetch or the first update event delivers. Both paths
     * read and replace it on the main thread.
     */
    public  RoleLinkMansExpandableAdapter adapter;

    private List<JobInfo> data = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removal in onDestroy, so events stop reaching this
        // instance once it is destroyed.
        RememberMe.get().addListener(updateJobInfosEventFilteredListener);
    }

    @Override
    protected Class<RoleLinkMansFragmentVu> getVuClass() {
        return RoleLinkMansFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter only exists after the first load or update has delivered, so a save before that stores
        // no adapter state.
        if(vu == null || outState == null || adapter == null) return;
        adapter.onSaveInstanceState(outState);
    }

    private FilteredListener<UpdateJobInfosEvent> updateJobInfosEventFilteredListener = new FilteredListener<UpdateJobInfosEvent>() {
        @Override
        protected void handleTypedEvent(final UpdateJobInfosEvent event) {
            // The isDead check runs before getActivity() is used, so an event arriving after the
            // fragment or activity has gone is dropped.
            if(!LifeUtils.isDead(getActivity(),RoleLinkMansFragment.this))
            {
                // Set before the UI work is posted, so the toast loop ends at its next two-second
                // tick, not after the list is drawn.
                isLoadEnd = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null adapter means nothing has been shown yet, so the adapter is built
                        // and attached here rather than updated.
                        if (adapter == null) {
                            adapter = new RoleLinkMansExpandableAdapter(getActivity(), event.getJobInfoList());
                            vu.getmRecyclerView().setAdapter(adapter);
                            adapter.setExpandCollapseListener(expandCollapseListener);
                        } else {
                            adapter.updateItems(event.getJobInfoList(), true);
                        }
                        vu.getProgressListener().showContent();
                    }
                });
            }
        }
    };
    Toast toast;
    private boolean isLoadEnd = false;
    public void showLoading() {
        if (LifeUtils.isDead(getActivity(), this) || LifeUtils.isDead(getActivity(), this)) return;
        toast = Toast.makeText(getActivity(), "加载数据完后自动消失", Toast.LENGTH_LONG);
        // 9999 bounds the loop. Each tick subtracts one and the loop stops below zero, so the
        // toast is shown at most 10000 times, roughly 5.5 hours at two seconds each.
        showMyToast(toast, 9999);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The blocking getAllJobInfo call runs inside map on a new thread. Its list is handed to
        // onNext on the main thread.
        Observable.just(true).map(new Func1<Boolean, List<JobInfo>>() {
            @Override
            public List<JobInfo> call(Boolean aBoolean) {
                return ManagerApi.getIns().getAllJobInfo();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ObserverImpl<List<JobInfo>>() {
            @Override
            public void onReLoginCallback() {

            }

            @Override
            public void onNext(final List<JobInfo> jobInfos) {
                // Always builds a fresh adapter, replacing one an update event may already have
                // installed.
                adapter = new RoleLinkMansExpandableAdapter(getActivity(), jobInfos);
                vu.getmRecyclerView().setAdapter(adapter);
                adapter.setExpandCollapseListener(expandCollapseListener);
                vu.getProgressListener().showContent();
            }
        });
    }

    //每2秒重新显示toast，直到加载完成
    private void showMyToast(final Toast toast, final int cnt) {
        // Re-checked on every tick because the fragment can die between timer runs.
        if (cnt < 0 || LifeUtils.isDead(getActivity(), this)) return;
        toast.show();
        // Further ticks are scheduled only while isLoadEnd is false. After that, this show is the
        // last.
        if (!isLoadEnd) {
            execToast(toast, cnt);
        }
    }

    private void execToast(final Toast toast, final int cnt) {
        // Each tick makes its own Timer with a single task, run once after 2000 ms, so ticks chain
        // instead of repeating on one timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showMyToast(toast, cnt - 1);
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so no late event reaches a fragment that is being torn
        // down.
        RememberMe.get().removeListener(updateJobInfosEventFilteredListener);
        super.onDestroy();
    }

}
