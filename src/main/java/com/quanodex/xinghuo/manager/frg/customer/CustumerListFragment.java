/*
 * Shows one tab of the customer list, paging rows from the server into a recycler view and opening
 * a detail screen when a row is tapped. onAttach reads the tab name, role and filter flag from the
 * fragment arguments, and onActivityCreated sets up the views and builds an IRecyclerViewDelegate
 * whose callServer asks getMyListDatas for each page. getMyListDatas picks the endpoint and status
 * from the tab name and unwraps each response into a plain list through the shared unwrapPageList
 * function. On the tab named 待获取客户, a button claims all customers at once and then reloads the
 * list. Later resumes reload the list, but the first one does not, because the isLoadFirst flag is
 * set just before the first load.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.BossCustomer;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.customer.CustumerListFragmentVu;
import com.quanodex.xinghuo.manager.widget.OaConfirmDialog;

import java.util.List;

import calsadex.app.base.entity.base.BaseListResponse;
import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustumerListFragment extends BasePresenterFragment<CustumerListFragmentVu> {
    /**
     * Argument keys read in onAttach; FILTER_KEY and TAB_KEY are also used as intent extra names
     * when doItemClick opens the detail screen.
     */
    public static final String FILTER_KEY = "FILTER_KEY";
    public static final String ROLE_KEY = "ROLE_KEY";
    public static final String TAB_KEY = "TAB_KEY";

    /**
     * Read from the arguments; the filter entry is hidden whichever value it holds.
     */
    private boolean canFilter = false;

    private LoadingDialog dialog;
    private int roleId;
    private Dialog dialogChoose;
    private String tabName;
    private IRecyclerViewDelegate recyclerViewDelegate;
    // set on creation so the first onResume does not reload the list a second time
    private boolean isLoadFirst = false;
    public OaConfirmDialog getComfirmDilaog;

    @Override protected Class<CustumerListFragmentVu> getVuClass() {
        return CustumerListFragmentVu.class;
    }

    /**
     * The arguments are read here, before onActivityCreated needs them; with no bundle, tabName
     * stays null and the tab-name checks that follow depend on it being set.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            canFilter = bundle.getBoolean(FILTER_KEY);
            roleId = bundle.getInt(ROLE_KEY);
            tabName = bundle.getString(TAB_KEY);
        }
    }

    /**
     * The delegate exists only once onActivityCreated has run. The first resume after that only
     * clears isLoadFirst, since refresList has just loaded page one. Every later resume, for
     * example on return from the detail screen, reloads the list.
     */
    @Override public void onResume() {

        super.onResume();
        if (null != recyclerViewDelegate) {
            if (isLoadFirst) {
                isLoadFirst = false;
            } else {
                isLoadFirst = false;
                recyclerViewDelegate.loadDataImpl.reloadData();
            }
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog = new LoadingDialog(getContext());
        // Both branches hide the filter text, so canFilter does not change what is shown.
        if (canFilter) {
            TextView mFilterTx = vu.mFilterTx;
            mFilterTx.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFilterTx, View.GONE);
        } else {
            TextView mFilterTx = vu.mFilterTx;
            mFilterTx.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFilterTx, View.GONE);
        }

        // The click only reports to the VdsAgent tracker and has no other effect.
        vu.mFilterTx.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        // The claim-all button, labelled 全部获取, is visible only on the 待获取客户 tab.
        if (tabName.equals("待获取客户")) {
            TextView get_all_customer = vu.get_all_customer;
            get_all_customer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(get_all_customer, View.VISIBLE);
            vu.get_all_customer.setText("全部获取");
        } else {
            TextView get_all_customer = vu.get_all_customer;
            get_all_customer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(get_all_customer, View.GONE);
        }

        vu.get_all_customer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getAllCustomers();
            }
        });

        // This is set before the first load so that the onResume that follows does not reload a
        // second time.
        isLoadFirst = true;
        refresList();
    }

    /**
     * Wires row taps to doItemClick and builds the paging delegate over the view's data, adapter,
     * swipe layout and recycler view, then starts the first load through onActivityCreate.
     */
    private void refresList() {
        vu.setItemListener(getActivity(), new OnItemClickListener<BossCustomer>() {
                    @Override
                    public void OnItemClicked(BossCustomer itemData, int position) {
                        doItemClick(itemData, position);
                    }
                },
                tabName,
                "");
        recyclerViewDelegate = new IRecyclerViewDelegate<BossCustomer>(vu.getAllData(),
                vu.getProgressListener(),
                vu.getSwipeRefreshLayout(),
                vu.getAdapter(),
                vu.getmRecyclerView(),
                getActivity(), this, vu.getAdapter()) {
            @Override
            public Observable<List<BossCustomer>> callServer(int pageNo, int pageSize) {

                return getMyListDatas(pageNo, pageSize);
            }

            // With an empty result there is nothing to claim, so the claim-all button is hidden on
            // every tab.
            @Override public void onEmptyCallBack() {
                super.onEmptyCallBack();
                TextView get_all_customer = CustumerListFragment.this.vu.get_all_customer;
                get_all_customer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(get_all_customer, View.GONE);
            }

            // Returning false here is the delegate's loadEndIsClearData hook; the history screen's
            // delegate returns the same value.
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        recyclerViewDelegate.onActivityCreate();
    }

    /**
     * Opens CustomerDetailFrg hosted in EmptyActivity. The customer ids use the same extra names
     * that FollowCustomerHistoryFrg reads from its activity intent.
     */
    private void doItemClick(BossCustomer itemData, int position) {
        Intent intent = EmptyActivity.newIntent(getActivity(), CustomerDetailFrg.class);
        intent.putExtra(FILTER_KEY, getDetailTitle(tabName));
        intent.putExtra(TAB_KEY, tabName);
        intent.putExtra("CUSTOMER_KEY", itemData.getId());
        intent.putExtra("CUSTOMER_ID", itemData.getCustomerId());
        intent.putExtra("DEVERTARGET_ID", itemData.getDeliverTargetId());
        intent.putExtra("STUDENT_ID", itemData.getStudentId());
        intent.putExtra("STUDENT_NAME", itemData.getStudentName());
        getActivity().startActivity(intent);
    }


    /**
     * Shared by every branch of getMyListDatas. It turns a list response into an observable that
     * emits getDatas() once and completes, and any exception thrown while reading the data is
     * passed to onError.
     */
    private Func1 unwrapPageList = new Func1<BaseListResponse<BossCustomer>, Observable<List<BossCustomer>>>() {
        @Override
        public Observable<List<BossCustomer>> call(final BaseListResponse<BossCustomer> bossCustomerBaseListResponse) {
            return Observable.create(new Observable.OnSubscribe<List<BossCustomer>>() {
                @Override
                public void call(Subscriber<? super List<BossCustomer>> subscriber) {
                    try {
                        subscriber.onNext(bossCustomerBaseListResponse.getDatas());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                }
            });
        }
    };

    /**
     * For the 签单客户 tab, the follow-up list is requested with status SIGNEUP. Any other tab first
     * picks a base URL from the user's flags and then asks the CRM list endpoint.
     */
    public Observable<List<BossCustomer>> getMyListDatas(final int page, final int row) {
        if (tabName.equals("签单客户")) {
            if (tabName.equals("待分配客户") || tabName.equals("待获取客户")) {
                return ManagerApi.getIns()
                        .getUserStayCustomerList(page, row, null, null, tabName.equals("待分配客户") ? "TOBEASSIGNED" : "STAY_FOLLOW")
                        .flatMap(unwrapPageList);
            } else if (tabName.equals("跟进客户")) {
                return ManagerApi.getIns().getUserFollowCustomerList(page, row, null, null, "FOLLOWING").flatMap(unwrapPageList);
            } else if (tabName.equals("签单客户")) {
                return ManagerApi.getIns().getUserFollowCustomerList(page, row, null, null, "SIGNEUP").flatMap(unwrapPageList);
            } else {
                return Observable.empty();
            }
        } else {
            // The base URL is chosen by the first UserService flag that is set, in the order boss,
            // PeiYou, SS. When none is set, it falls back to the same arguments as the boss case.
            if (UserService.getIns().isBossUrl()) {
                ManagerApi.getIns().switchBaseUrl(102, 201);
            } else if (UserService.getIns().isPeiYouUrl()) {
                ManagerApi.getIns().switchBaseUrl(103, 201);
            } else if (UserService.getIns().isSSUrl()) {
                ManagerApi.getIns().switchBaseUrl(104, 201);
            } else {
                ManagerApi.getIns().switchBaseUrl(102, 201);
            }
            // The tab maps to a status: 待分配客户 gives TOBEASSIGNED, 待获取客户 gives STAY_FOLLOW, and any
            // other name gives FOLLOWING.
            return ManagerApi.getIns().getUserStayCustomerListCrm(page, row, null, null, tabName.equals("待分配客户") ? "TOBEASSIGNED" : (tabName.equals("待获取客户") ? "STAY_FOLLOW" : "FOLLOWING")).flatMap(unwrapPageList);

        }
    }


    /**
     * Claims every customer in a single request, but only while the list shows at least one row. A
     * test company calls obtainCustomerCrm and any other company calls distributeCustomer; the
     * work runs on the io scheduler and the results come back on the main thread.
     */
    public void getAllCustomers() {
        if (vu.mRecyclerView.getAdapter().getItemCount() > 0) {
            dialog.show();
            VdsAgent.showDialog((Dialog) dialog);
            (UserService.getIns().getIsTestCompany() ? ManagerApi.getIns().obtainCustomerCrm("", "ALL", "") : ManagerApi.getIns().distributeCustomer("", "ALL")).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ObserverImpl<EduCommResponse>() {
                        // On success the user sees a toast, the list reloads from page one, and
                        // CustomerHelp.sendNumEvent tells other screens that the counts have
                        // changed.
                        @Override public void onNext(EduCommResponse eduCommResponse) {
                            super.onNext(eduCommResponse);
                            XToast.show(getContext(), "获取全部成功");
                            recyclerViewDelegate.loadDataImpl.reloadData();
                            CustomerHelp.sendNumEvent(getContext());
                        }

                        @Override public void onError(Throwable e) {
                            super.onError(e);
                            dialog.dismiss();
                        }

                        // The loading dialog closes here after onNext, or in onError on failure,
                        // so it is dismissed on either outcome.
                        @Override public void onCompleted() {
                            super.onCompleted();
                            dialog.dismiss();
                        }

                        // After logging in again, the same request is rebuilt and this observer
                        // subscribes again, so the success and dismiss handling still apply.
                        @Override public void onReLoginCallback() {
                            (UserService.getIns().getIsTestCompany() ? ManagerApi.getIns().obtainCustomerCrm("", "ALL", "") : ManagerApi.getIns().distributeCustomer("", "ALL")).subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(this);
                        }
                    });
        }
    }


    /**
     * The tab name is ignored here; every tab gets the same detail title.
     */
    private String getDetailTitle(String tabName) {

        return "客户详情";
    }


}
