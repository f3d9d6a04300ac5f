/*
 * Lists one customer's dynamic status records in a refreshable recycler view. The id must arrive
 * through newInstance, which stores it in the arguments under CUSTOMER_ID_KEY; onCreate reads it
 * back and rejects a fragment that has no arguments. onBindVu wires an IRecyclerViewDelegate over
 * the vu's data, progress, refresh, adapter and recycler views, and the delegate's server call
 * uses that id. onDestroy releases the delegate.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quanodex.entity.CustomerDynamicStatusEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.customer.CustomerDynamicListFragmentVu;

import java.util.List;

import calsadex.mvp.frg.BasePresenterFragment;

import org.apache.commons.lang3.Validate;

import rx.Observable;

public class CustomerDynamicListFragment extends BasePresenterFragment<CustomerDynamicListFragmentVu> {
    private IRecyclerViewDelegate<CustomerDynamicStatusEntity> recyclerViewDelegate;
    @Override
    protected Class<CustomerDynamicListFragmentVu> getVuClass() {
        return CustomerDynamicListFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }
    private String customerId;
    /**
     * The only supported way to build this fragment; the id travels in the arguments, so it is
     * there again when the fragment is recreated.
     */
    public static CustomerDynamicListFragment newInstance(String customerId) {
        Bundle args = new Bundle();
        args.putString(CustomerDetailsFragment.CUSTOMER_ID_KEY,customerId);
        CustomerDynamicListFragment fragment = new CustomerDynamicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            customerId = bundle.getString(CustomerDetailsFragment.CUSTOMER_ID_KEY);
        }else {
            // Validate.isTrue(false, …) throws IllegalArgumentException, so creating the fragment
            // without arguments fails at onCreate.
            Validate.isTrue(false,"must call newInstance(id)");
        }
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        (recyclerViewDelegate = new IRecyclerViewDelegate<CustomerDynamicStatusEntity>(vu.getAllData(),
                vu.getProgressListener(), vu.getSwipeRefreshLayout(),
                vu.getAdapter(), vu.getmRecyclerView(),
                getActivity(), this, vu.getAdapter()) {
            @Override
            public Observable<List<CustomerDynamicStatusEntity>> callServer(int page, int rows) {
                return ManagerApi.getIns().customerDynamicStatusByCustomerId(customerId);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        }).onActivityCreate(false,true,true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the delegate created in onBindVu after the base fragment's own teardown.
        recyclerViewDelegate.onDestroy();
    }
}
