/*
 * Lists the customers being followed up in a paged recycler view whose requests can be narrowed by
 * a name search. A parent screen drives the search through the ICustomerNotityListener callbacks,
 * which store the name that callServer sends with every page request. When the list is empty, the
 * empty-state view offers a retry that clears the name and reloads. When the customer detail
 * screen returns, the matching row is refreshed in place, the list is reloaded, or the tapped row
 * is removed.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.FollowCustomerEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.FollowCustomerAdapter;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.vu.customer.FollowCustomerListFragmentVu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

/**
 * 跟进客户
 */
@Deprecated
public class FollowCustomerListFragment extends BasePresenterFragment<FollowCustomerListFragmentVu> implements SparkCustomerManagerFragment.ICustomerNotityListener, IFragmentOnActivityResult {
    /**
     * Request code for the customer detail screen; onFragmentActivityResult acts only on results
     * that carry this code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_CUSTOMER_DETAILS = 1024; // 打开详情

    /**
     * Built in onActivityCreated, so the search callbacks that use it assume that step has already
     * run.
     */
    private IRecyclerViewSearchTipsDelegate<FollowCustomerEntity> recyclerViewDelegate;

    public FollowCustomerListFragment() {
    }

    public FollowCustomerListFragment(int vpIndex) {
    }


    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The name starts empty so that the equals check in notitySearchStudent cannot fail on
        // null, and so that the first load is not filtered.
        name = "";
        vu.getProgressActivity().setSearchTheme(1888);
        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<FollowCustomerEntity>
                (vu.getAllData(),
                        vu.getProgressListener(),
                        vu.getSwipeRefreshLayout(),
                        vu.getAdapter(),
                        vu.getmRecyclerView(),
                        getActivity(),
                        this,
                        vu.getAdapter()
                ) {
            // The page size is passed before the page number, and the current search name is read
            // afresh for each request.
            @Override
            public Observable<List<FollowCustomerEntity>> callServer(int pageNo, int pageSize) {
                return ManagerApi.getIns().getFollowCustomer(
                        pageSize,
                        pageNo,
                        FollowCustomerListFragment.this.name
                );
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        recyclerViewDelegate.onActivityCreate();
    }


    /**
     * The null check covers the case where the fragment is destroyed before onActivityCreated has
     * built the delegate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != recyclerViewDelegate) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected Class<FollowCustomerListFragmentVu> getVuClass() {
        return FollowCustomerListFragmentVu.class;
    }


    /**
     * The current search filter; an empty string means no filter.
     */
    private String name;

    @Override
    public boolean isHaveQueryParam() {
        return false;
    }

    /**
     * The name is kept after reloadData, so later pages and refreshes stay filtered until another
     * search or the empty state's retry. A query equal to the current filter returns early.
     */
    @Override
    public void notitySearchStudent(String name) {
        if (this.name.equals(name)) {
            return;
        }
        this.name = name;
        recyclerViewDelegate.loadDataImpl.reloadData();
    }


    /**
     * Shows the search tips with an empty list of guide entries.
     */
    @Override
    public void notityShowSearchUi() {
        vu.getProgressListener().showSearchTips(Collections.<Integer>emptyList());
    }

    /**
     * With no rows, this shows the empty state, whose button switches to loading, drops the name
     * and reloads.
     * Otherwise it shows the list.
     */
    @Override
    public void notityShowContentUi() {
        if (vu.getAllData().isEmpty()) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.no_class);
            ArrayList<Integer> searchGuideParams = new ArrayList<Integer>();
            vu.getProgressListener().showEmpty(
                    drawable,
                    "数据列表为空",
                    Html.fromHtml("没有数据哦,<br>点击重试"),
                    searchGuideParams,
                    "获取所有数据",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            vu.getProgressListener().showLoading();
                            name = "";
                            recyclerViewDelegate.loadDataImpl.reloadData();
                        }
                    }
            );
        } else {
            vu.getProgressListener().showContent();
        }

    }

    /**
     * A result that carries the base-info extra merges the returned customer into the tapped row
     * and redraws only that row. A result that carries the follow-update extra reloads the list. A
     * result with no data at all removes the tapped row.
     */
    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CUSTOMER_DETAILS && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                if (data.hasExtra("RETURN_KEY_CUSTOMER_BASE_INFO")) {
                    try {
                        // If the tapped position is no longer in the list, for example after a
                        // reload, the returned info is dropped.
                        FollowCustomerEntity infoEntityNewest = vu.getAdapter().getDatas().get(((FollowCustomerAdapter) vu.getAdapter()).getClickPosition());
                        infoEntityNewest.refresh((FollowCustomerEntity) data.getParcelableExtra("RETURN_KEY_CUSTOMER_BASE_INFO"));
                        vu.getAdapter().notifyItemChanged(((FollowCustomerAdapter) vu.getAdapter()).getClickPosition(), infoEntityNewest);
                    } catch (IndexOutOfBoundsException e) {
                    }
                } else if (data.hasExtra("RETURN_KEY_FOLLOW_UPDATE")) {
                    recyclerViewDelegate.loadDataImpl.reloadData();
                }
            } else {
                // Removing the row changes the positions of every row after it, so the whole
                // adapter is notified rather than a single item.
                vu.getAdapter().getDatas().remove(((FollowCustomerAdapter) vu.getAdapter()).getClickPosition());
                vu.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
