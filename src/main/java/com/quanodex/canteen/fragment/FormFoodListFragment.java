/*
 * Lists either orders or appeals, chosen by the id of the FormTab passed in the "info" argument.
 * onActivityCreated reads the tab and calls loadData, which builds a paging delegate whose
 * callServer fetches each page through getApiObservable. That method groups the orders of a page
 * by menu_id into FormEntity objects. A bus subscription reloads the list on LoadFormListEvent and
 * is cancelled in onDestroyView.
 */
package com.quanodex.canteen.fragment;

import android.os.Bundle;

import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.entity.FormEntity;
import com.quanodex.canteen.entity.FormInfo;
import com.quanodex.canteen.entity.FormItemEntity;
import com.quanodex.canteen.entity.FormTab;
import com.quanodex.canteen.vu.FormFoodListFragmentVu;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CanteenIRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class FormFoodListFragment extends BaseBannerOnePagePresenterFragment<FormFoodListFragmentVu> {

    /**
     * Read from the arguments once and reused by the refresh handler for its reload.
     */
    private FormTab formTab;

    /**
     * Replaced on every loadData call, including each reload triggered by the bus.
     */
    private CanteenIRecyclerViewDelegate<FormEntity> recyclerViewDelegate;

    private Subscription refreshSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both callers in FormFoodFragment put "info" before committing; without it formTab is
        // null and the next line throws.
        formTab = (FormTab) getArguments().getSerializable("info");
        loadData(formTab.getId());
        refreshNotify();
    }

    private void refreshNotify() {
        refreshSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof XhEvent.LoadFormListEvent) {
                    // Reloads with the same tab id only while vu is set.
                    if (vu != null)
                    loadData(formTab.getId());
                }
            }
        });
    }

    /**
     * status is final so the anonymous delegate can capture it for every page request.
     */
    private void loadData(final int status) {
        recyclerViewDelegate = new CanteenIRecyclerViewDelegate<FormEntity>(vu.getAllData(), vu.getProgressListener(),
                                                vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()){
            @Override
            public Observable<List<FormEntity>> callServer(int pageNo, int pageSize) {
                // The delegate supplies pageNo and pageSize; the tab's status picks the endpoint.
                return getApiObservable(status, pageNo, pageSize);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        // The empty drawable is set before onActivityCreate, so it is already in place when the
        // delegate's setup runs.
        recyclerViewDelegate.setEmptyDrawable(getContext().getResources().getDrawable(R.drawable.order_none));
        recyclerViewDelegate.onActivityCreate();
    }

    // 订单中心订单和申诉的请求方法
    private Observable<List<FormEntity>> getApiObservable(int status, int pageNo, int pageSize) {
        Observable<FormInfo> observable;
        // Status 1 calls getOrderList, which also takes a Context; any other value falls through
        // to the appeal list.
        if (status == 1) {
            observable = CanteenApi.getIns().getOrderList(getContext(), pageNo, pageSize);
        }else {
            observable = CanteenApi.getIns().getOrderAppealList(pageNo, pageSize);//申诉
        }
        return observable.flatMap(new Func1<FormInfo, Observable<List<FormEntity>>>() {
            @Override
            public Observable<List<FormEntity>> call(FormInfo formList) {
                // Collects the distinct menu_id values in order of first appearance; for example,
                // ids [A, B, A] give [A, B].
                List <FormItemEntity> list = formList.orders;
                List <String> strings = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (strings.size() == 0 || !strings.contains(list.get(i).menu_id)) {
                        strings.add(list.get(i).menu_id);
                    }
                }
                List<FormEntity> followUps = new ArrayList<>();
                for (int i = 0; i < strings.size(); i++) {
                    String groupName = strings.get(i);
                    FormEntity followUpGroup = new FormEntity();
                    List<FormItemEntity> groupData = new ArrayList<>();
                    // Each group takes its orders in their original order, so A gets items 0 and 2
                    // and B gets item 1.
                    for (int j = 0; j < list.size(); j++) {
                        if (groupName.equals(list.get(j).menu_id)) {
                            groupData.add(list.get(j));
                        }
                    }
                    followUpGroup.formList = groupData;
                    // groupData always holds at least one entry, because its key came from the
                    // same list.
                    followUpGroup.menu_id = groupData.get(0).menu_id;
                    followUps.add(followUpGroup);
                }
                // Emits the grouped page once; pageSize bounds the orders fetched, so a page may
                // hold fewer groups than pageSize.
                return Observable.just(followUps);
            }
        });

    }

    @Override
    protected Class<FormFoodListFragmentVu> getVuClass() {
        return FormFoodListFragmentVu.class;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Cancels the refresh subscription before the view goes away, so a LoadFormListEvent
        // cannot trigger loadData on a torn-down view.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
            refreshSubscription = null;
        }
        super.onDestroyView();
    }
}
