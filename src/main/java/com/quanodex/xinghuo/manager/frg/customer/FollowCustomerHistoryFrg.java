/*
 * Lists the follow-up history of one customer in a paged, pull-to-refresh recycler view with a
 * back button. onAttach takes the customer, delivery-target and student ids from the hosting
 * activity's intent, and not from fragment arguments. The delegate built in onActivityCreated
 * calls getMyListDatas for each page. getMyListDatas picks the CRM or non-CRM endpoint by the
 * test-company flag and turns a non-zero result code into an error.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.CustomerHistoryEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.customer.FollowCustomerHistoryFrgVu;

import java.util.List;

import calsadex.app.base.entity.base.BaseListResponse;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class FollowCustomerHistoryFrg extends BaseBannerOnePagePresenterFragment<FollowCustomerHistoryFrgVu> {
    /**
     * These names match the extras CustumerListFragment.doItemClick puts on its intent.
     */
    public static final String CUSTOMER_KEY = "CUSTOMER_KEY";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String DEVERTARGET_ID = "DEVERTARGET_ID";
    public static final String STUDENT_ID = "STUDENT_ID";
    /**
     * Used only by the non-CRM endpoint; the other three ids are used only by the CRM endpoint.
     */
    private String mCustomerId;
    private String mCustomerIdCrm;
    private String mDelivertargetId;
    private String mStudentId;
    private IRecyclerViewDelegate recyclerViewDelegate;

    @Override protected Class<FollowCustomerHistoryFrgVu> getVuClass() {
        return FollowCustomerHistoryFrgVu.class;
    }

    /**
     * The back button finishes the whole hosting activity, not just this fragment.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.ctbBtnBack.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });

        recyclerViewDelegate = new IRecyclerViewDelegate<CustomerHistoryEntity>(vu.getAllData(),
                vu.getProgressListener(),
                vu.getSwipeRefreshLayout(),
                vu.getAdapter(),
                vu.getmRecyclerView(),
                getActivity(), this, vu.getAdapter()) {
            // Each page the delegate asks for is fetched through getMyListDatas, which passes the
            // page number and page size on unchanged.
            @Override
            public Observable<List<CustomerHistoryEntity>> callServer(int pageNo, int pageSize) {
                return getMyListDatas(pageNo, pageSize);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        recyclerViewDelegate.onActivityCreate();
    }

    /**
     * The ids come from getActivity().getIntent(), so this screen has to be started through an
     * intent that carries those extras.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mCustomerId = intent.getStringExtra(CUSTOMER_KEY);
            mCustomerIdCrm = intent.getStringExtra(CUSTOMER_ID);
            mDelivertargetId = intent.getStringExtra(DEVERTARGET_ID);
            mStudentId = intent.getStringExtra(STUDENT_ID);
        }
    }

    /**
     * A test company passes the CRM customer id, delivery-target id and student id to the CRM
     * endpoint; any other company passes only the customer key to the non-CRM endpoint.
     */
    public Observable<List<CustomerHistoryEntity>> getMyListDatas(final int page, final int row) {
        return (UserService.getIns().getIsTestCompany() ? ManagerApi.getIns().getCustomerFollowUpRecrodsListCrm(mCustomerIdCrm, mDelivertargetId, mStudentId, page, row) : ManagerApi.getIns().getCustomerFollowUpRecrodsList(mCustomerId, page, row)).
                flatMap(new Func1<BaseListResponse<CustomerHistoryEntity>, Observable<List<CustomerHistoryEntity>>>() {
                    @Override
                    public Observable<List<CustomerHistoryEntity>> call(final BaseListResponse<CustomerHistoryEntity> customerHistoryEntityBaseListResponse) {
                        return Observable.create(new Observable.OnSubscribe<List<CustomerHistoryEntity>>() {
                            @Override
                            public void call(Subscriber<? super List<CustomerHistoryEntity>> subscriber) {
                                try {

                                    // A result code of 0 is the only success: the rows are emitted
                                    // and the stream completes. Any other code becomes an error
                                    // carrying the server's result message.
                                    if (customerHistoryEntityBaseListResponse.getResultCode() == 0) {
                                        subscriber.onNext(customerHistoryEntityBaseListResponse.getDatas());
                                        subscriber.onCompleted();
                                    } else {
                                        subscriber.onError(new Exception(customerHistoryEntityBaseListResponse.getResultMessage()));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                                // Runs after either outcome, so the pull-to-refresh spinner stops
                                // whether the page loaded or failed. This runs on the io thread,
                                // so the view is told on the main thread.
                                vu.getSwipeRefreshLayout().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        vu.getSwipeRefreshLayout().setRefreshing(false);
                                    }
                                });
                            }
                        });
                    }
                });
    }
}
