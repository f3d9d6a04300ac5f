/*
 * Shows a paged customer list under a banner titled 签单列表, with a search box whose text becomes a
 * query parameter. onActivityCreated wires the banner, registers the view's search callbacks, then
 * builds recyclerViewDelegate, which calls callServer for each page and drives refresh and
 * loading. A search stores the text in dealOrStatus and asks the delegate to reload, so every
 * later page request carries that text. The delegate is released in onDestroy.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CustomerEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.vu.customer.SigningListFragmentVu;

import java.util.Collections;
import java.util.List;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;

/**
 * 签单列表
 */
public class SigningListFragment extends BaseBannerOnePagePresenterFragment<SigningListFragmentVu> {
    private IRecyclerViewSearchTipsDelegate<CustomerEntity> recyclerViewDelegate;
    private int vpIndex;

    public SigningListFragment() {

    }

    public SigningListFragment(int vpIndex) {
        this.vpIndex = vpIndex;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.mBannerImpl.setTitleLable("签单列表");
        vu.mBannerImpl.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        vu.setmViewHandleListener(new SigningListFragmentVu.IViewHandleListener() {
            @Override
            public void onSearchButtonClick(String strSearch) {
                // Kept in a field so that callServer, which runs later for every page, sends the
                // same search text until the next search.
                dealOrStatus = strSearch;
                vu.getProgressListener().showLoading();
                // The delegate is assigned further down in this method, which is fine because this
                // callback only runs on a later click.
                recyclerViewDelegate.loadDataImpl.reloadData();
            }

            @Override
            public void onCloseSearch() {
                vu.getProgressListener().showContent();
            }

            @Override
            public void onStartSearchButtonClick() {
                // Opening the search shows an empty tips list, since no suggestions are fetched
                // here.
                vu.getProgressListener().showSearchTips(Collections.EMPTY_LIST);
            }
        });
        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<CustomerEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public Observable<List<CustomerEntity>> callServer(int pageNo, int pageSize) {
                // Arguments go in the order pageSize, pageNo, the reverse of callServer's
                // parameters. dealOrStatus stays null until the first search, so the first loads
                // send null.
                return ManagerApi.getIns().getCustomerList(pageSize, pageNo, dealOrStatus);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        // Must run after the delegate exists; it starts the delegate's work for this screen.
        recyclerViewDelegate.onActivityCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate is only built in onActivityCreated, so it can still be null if the fragment
        // is destroyed before that.
        if (recyclerViewDelegate != null) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected void onVuCreate() {

    }

    @Override
    protected Class<SigningListFragmentVu> getVuClass() {
        return SigningListFragmentVu.class;
    }

    private String dealOrStatus;
}
