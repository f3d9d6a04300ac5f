/*
 * Lists appointments of type "FOLLOW_UP" for a customer-name filter and a date range, and reacts
 * to search and date events passed on by the parent pager. The filter lives in customerName,
 * meetingTimeStart and meetingTimeEnd, and callServer reads these fields afresh for every page.
 * Each notity method therefore only updates the fields and asks the delegate to reload. The
 * delegate is built in onActivityCreated, and these callbacks assume it already exists there.
 * Entering and leaving search mode changes only the progress layout, except the empty-state retry,
 * which clears the name and reloads.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.FollowingTodayThingsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.vu.customer.FollowUpFragmentVu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

public class FollowUpFragment extends BasePresenterFragment<FollowUpFragmentVu> implements FollowingTodayThingsFragment.IFollowingSearchNotityListener{
    @Override
    protected Class<FollowUpFragmentVu> getVuClass() {
        return FollowUpFragmentVu.class;
    }
    private IRecyclerViewSearchTipsDelegate<FollowingTodayThingsEntity> recyclerViewDelegate;


    /**
     * The filter is read on every page request; the name starts empty in onActivityCreated.
     */
    private String customerName;
    private String meetingTimeStart;
    private String meetingTimeEnd;

    @Override
    protected void onVuCreate() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customerName="";
        // The first range is the current week: the start comes from DateUtil's week-begin date and
        // the end is computed from that start, so both bounds fall in the same week.
        meetingTimeStart=DateUtil.getNowWeekBeginDate();
        meetingTimeEnd=DateUtil.findWeekEndDate(meetingTimeStart);
        vu.getProgressActivity().setSearchTheme(1888);
        (recyclerViewDelegate =new IRecyclerViewSearchTipsDelegate<FollowingTodayThingsEntity>(vu.getAllData(),vu.getProgressListener(),vu.getSwipeRefreshLayout(),vu.getAdapter(),vu.getmRecyclerView(),getActivity(),this,vu.getAdapter()) {
            @Override
            public Observable<List<FollowingTodayThingsEntity>> callServer(int pageNo, int pageSize) {
                // The token is looked up on each request. Note the argument order below: page size
                // comes before page number, the reverse of callServer's own parameters.
                String token=AppHelper.getIUser().getToken();
                return ManagerApi.getIns().getFollowingTodayThings(
                        StringUtils.retIsNotBlank(token),pageSize,pageNo,
                        customerName,meetingTimeStart,
                        meetingTimeEnd,"FOLLOW_UP");
            }
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        }).onActivityCreate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerViewDelegate!=null){
            recyclerViewDelegate.onDestroy();
        }
    }
    @Override
    public void notitySearchCustomer(String searchParam) {
        // The name filter is kept for later pages, refreshes and date changes; retry drops it.
        customerName=searchParam;
        recyclerViewDelegate.loadDataImpl.reloadData();
    }

    @Override
    public void notityShowSearchUi() {
        // Search mode shows the search-tips state with an empty list of entries.
        vu.getProgressListener().showSearchTips(Collections.<Integer>emptyList());
    }

    @Override
    public void notityShowContentUi() {
        // Leaving search with no rows shows an empty state whose button resets the name filter;
        // when rows exist, the list is shown as it is.
        if (vu.getAllData().isEmpty()){
            Drawable drawable=getContext().getResources().getDrawable(R.drawable.no_class);
            List<Integer> color=new ArrayList<Integer>();
            vu.getProgressListener().showEmpty(drawable,"数据列表为空", Html.fromHtml("没有数据哦,<br>点击重试"), color, "获取所有数据", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The loading state replaces the empty state at once, before the reload's
                    // result arrives.
                    vu.getProgressListener().showLoading();;
                    customerName="";
                    recyclerViewDelegate.loadDataImpl.reloadData();
                }
            });
        }else {
            vu.getProgressListener().showContent();
        }

    }

    @Override
    public void notityUpdateTime(String start, String end) {
        // The range replaces the current one and persists for later reloads, as customerName does.
        meetingTimeStart=start;
        meetingTimeEnd=end;
        recyclerViewDelegate.loadDataImpl.reloadData();
    }

    @Override
    public boolean isHaveQueryParam() {
        // Always false, even while customerName holds a search term.
        return false;
    }
}
