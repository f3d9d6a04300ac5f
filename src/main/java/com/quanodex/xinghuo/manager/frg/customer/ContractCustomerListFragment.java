/*
 * Lists contract customers a page at a time, filtered by name, and reacts to search and display
 * notifications from SparkCustomerManagerFragment's listener interfaces. onActivityCreated sets up
 * the list delegate, whose callServer reads the shared name field on each request. The first load
 * waits until onVpIndex is called. Later search calls, and the empty state's retry, change name
 * and reload.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.ContractCustomerEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.vu.customer.ContractCustomerListFragmentVu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

public class ContractCustomerListFragment extends BasePresenterFragment<ContractCustomerListFragmentVu> implements SparkCustomerManagerFragment.ICustomerNotityListener, SparkCustomerManagerFragment.IVpIndex {

    private IRecyclerViewSearchTipsDelegate<ContractCustomerEntity> recyclerViewDelegate;

    private String name;
    /**
     * Ensures only the first onVpIndex call triggers a load; later calls leave the loaded rows as
     * they are.
     */
    private boolean isFirstFlag = true;
    private int vpIndex;

    /**
     * The no-argument constructor lets the system recreate the fragment; vpIndex then stays 0.
     */
    public ContractCustomerListFragment() {
    }

    public ContractCustomerListFragment(int vpIndex) {
        this.vpIndex = vpIndex;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting from an empty name makes the first request unfiltered, and gives equals in
        // notitySearchStudent a non-null receiver.
        name = "";
        vu.getProgressActivity().setSearchTheme(1888);
        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<ContractCustomerEntity>(vu.getAllData(),
                vu.getProgressListener(),
                vu.getSwipeRefreshLayout(),
                vu.getAdapter(),
                vu.getmRecyclerView(),
                getActivity(),
                ContractCustomerListFragment.this,
                vu.getAdapter()
        ) {

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<ContractCustomerEntity>> callServer(int pageNo, int pageSize) {
                // Passes pageSize before pageNo, with the current name as the filter.
                return ManagerApi.getIns().getContractStudents(pageSize, pageNo, name);
            }
        };
        recyclerViewDelegate.onActivityCreate(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This check covers a destroy that happens before onActivityCreated has created the
        // delegate.
        if (recyclerViewDelegate != null) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected Class<ContractCustomerListFragmentVu> getVuClass() {
        return ContractCustomerListFragmentVu.class;
    }


    /**
     * name keeps the search value, so later pages and refreshes stay filtered, until another search
     * or the empty state's retry. Repeating the same search does not reload.
     */
    @Override
    public void notitySearchStudent(String value) {
        if (name.equals(value)) {
            return;
        }
        name = value;
        recyclerViewDelegate.loadDataImpl.reloadData();
    }

    @Override
    public void notityShowSearchUi() {
        // An empty list shows the search view with no tips.
        vu.getProgressListener().showSearchTips(Collections.emptyList());
    }

    /**
     * With no rows, shows the empty state and a retry that drops the name and reloads everything.
     */
    @Override
    public void notityShowContentUi() {
        if (vu.getAllData().isEmpty()) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.no_class);
            ArrayList<Integer> ids = new ArrayList<>();
            vu.getProgressListener().showEmpty(drawable
                    , "数据列表为空"
                    , Html.fromHtml("没有数据哦,<br>点击重试")
                    , ids
                    , "获取所有数据", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Shows loading first, and clearing name is what makes the retry fetch
                            // every row.
                            vu.getProgressListener().showLoading();
                            name = "";
                            recyclerViewDelegate.loadDataImpl.reloadData();
                        }
                    });
        } else {
            vu.getProgressListener().showContent();
        }
    }

    @Override
    public boolean isHaveQueryParam() {
        return false;
    }

    @Override
    public void onVpIndex(int vpIndex) {
        if (isFirstFlag) {
            // Calls loadData rather than reloadData, since nothing has been loaded yet.
            recyclerViewDelegate.loadDataImpl.loadData();
            isFirstFlag = false;
        }
    }
}
