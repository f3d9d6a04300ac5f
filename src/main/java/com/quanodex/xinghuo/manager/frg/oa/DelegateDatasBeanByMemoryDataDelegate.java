/*
 * Keeps the tasks from the latest owner-to-operation event that are marked for app display, and
 * opens a dialog over them. The constructor subscribes to the OADATA bus. Each matching event
 * replaces the list, filters it by isShowApp, collects the items on the main thread, and on
 * completion hands the list to the dialog, which is created on first use. getOperationToggle
 * reports whether that list has any items, startOperation shows the dialog in the parent's child
 * fragment manager, and onDestroy ends the bus subscription.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import androidx.fragment.app.Fragment;

import calsadex.app.utils.CollectionUtils;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class DelegateDatasBeanByMemoryDataDelegate implements IOwnerToOperation {
    private List< OaTaskEntity.DatasBean> datasBeanList;
    private DelegateDatasBeanByMemoryDataDialogFragment fragment;
    private Fragment parentfragment;

    /**
     * Stays false until an event has delivered at least one task with isShowApp true.
     */
    public boolean getOperationToggle() {
        return !CollectionUtils.isEmpty(datasBeanList);
    }

    private Subscription subscriber;

    public DelegateDatasBeanByMemoryDataDelegate(Fragment fragment){
        this.parentfragment = fragment;
        subscriber = XhBusProvider.OADATA.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if(o instanceof ExamineManagerFragment.OwnerToOperationEvent ){
                    // A fresh list per event means tasks from earlier events are dropped rather
                    // than merged.
                    datasBeanList = new ArrayList<>();
                    Observable.from(((ExamineManagerFragment.OwnerToOperationEvent) o).getDatasBeanList())
                            .filter(new Func1<OaTaskEntity.DatasBean, Boolean>() {
                        @Override
                        public Boolean call(OaTaskEntity.DatasBean datasBean) {
                            return datasBean.isShowApp();
                        }
                    })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<OaTaskEntity.DatasBean>() {
                                @Override
                                public void onCompleted() {
                                    // On the first completion getFragment builds the dialog with
                                    // this list; on later events setmDatas passes the new list to
                                    // the existing dialog.
                                    getFragment().setmDatas(datasBeanList);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(OaTaskEntity.DatasBean datasBean) {
                                    datasBeanList.add(datasBean);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void startOperation() {
        // Reads the field directly, so a completed event must already have created the dialog
        // through getFragment.
        fragment.show(parentfragment.getChildFragmentManager(),DelegateDatasBeanByMemoryDataDelegate.class.getName());
    }

    public DelegateDatasBeanByMemoryDataDialogFragment getFragment() {
        if(fragment == null){
            // Created once and reused, starting from the list that is current when it is built.
            fragment = new DelegateDatasBeanByMemoryDataDialogFragment(datasBeanList);
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        try {
            // Checking isUnsubscribed first keeps a repeated onDestroy from unsubscribing twice.
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
