/*
 * Shows one customer's follow-up records as a paged list with pull-to-refresh, and offers a button
 * that adds a record. The customer id arrives in the arguments under "customer_Id", which
 * newInstance builds, and onCreate reads it. The list delegate's server call and the add button
 * both use that id; the button opens SaveFollowupRecordFragment with it. When that screen returns
 * RESULT_OK for REQUEST_CODE_ADD_FOLLOWUP, the list reloads, and onDestroy releases the delegate.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CustomerRecordEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.customer.FollowListFragmentVu;

import java.util.List;

import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.ListUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

public class FollowListFragment extends BasePresenterFragment<FollowListFragmentVu> implements IFragmentOnActivityResult{
    @Override
    protected Class<FollowListFragmentVu> getVuClass() {
        return FollowListFragmentVu.class;
    }
    private String id;

    private IRecyclerViewDelegate<CustomerRecordEntity> recyclerViewDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument becomes an empty string, so the server call never gets null from
        // here; getArguments() must still be non-null, which newInstance ensures.
        id = getArguments().getString("customer_Id", "");
    }

    @Override
    protected void onVuCreate() {

    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        (recyclerViewDelegate=new IRecyclerViewDelegate<CustomerRecordEntity>(vu.getAllData(),vu.getProgressListener(),vu.getSwipeRefreshLayout(),vu.getAdapter(),vu.getmRecyclerView(),getActivity(),this,vu.getAdapter()) {
            @Override
            public Observable<List<CustomerRecordEntity>> callServer(int pageNo, int pageSize) {
                return ManagerApi.getIns().getCustomerRecrodsList(id,pageNo,pageSize);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        }).onActivityCreate(true,true,true,true);

        recyclerViewDelegate.setListDataChangedCallback(new IOnListDataChangedListener<List<CustomerRecordEntity>>() {
            @Override
            public void onDataChanged(List<CustomerRecordEntity> data) {
                // Stops here once the activity or this fragment is gone, so a late callback does
                // not touch a dead view.
                if (LifeUtils.isDead(getActivity(),FollowListFragment.this)) return;
                // An empty result still moves the progress layout to its content state; non-empty
                // results are left to the delegate.
                if (ListUtils.isEmpty(data)){
                    vu.getProgressListener().showContent();
                }
            }
        });

        vu.mainFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent= EmptyActivity.newIntent(getActivity(), SaveFollowupRecordFragment.class);
                intent.putExtra("customer_Id",id);
                getActivity().startActivityForResult(intent,REQUEST_CODE_ADD_FOLLOWUP);
            }
        });
    }
    /**
     * Tags the add-record screen; onFragmentActivityResult reloads only for this code.
     */
    public static final int REQUEST_CODE_ADD_FOLLOWUP=4096;
    public static FollowListFragment newInstance(String id){
        Bundle bundle=new Bundle();
        bundle.putString("customer_Id",id);
        FollowListFragment fragment=new FollowListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate is created only in onBindVu, so it can still be null when the fragment is
        // destroyed before binding.
        if (recyclerViewDelegate!=null){
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled add, leaves the list as it is.
        if (requestCode==REQUEST_CODE_ADD_FOLLOWUP&&resultCode== Activity.RESULT_OK){
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    }
}
