/*
 * Shows a paged list of appointment-type follow-up items filtered by customer name and meeting
 * date range. It starts with an empty name and the current week. The recycler-view delegate calls
 * callServer for each page, which reads the current name and range fields. Because of that, later
 * pages and refreshes reuse whatever filter was last set. The parent search screen drives the
 * filter through the listener callbacks, each of which updates a field and reloads the list.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.FollowingTodayThingsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.vu.customer.AppointmentFragmentVu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

public class AppointmentFragment extends BasePresenterFragment<AppointmentFragmentVu>
        implements FollowingTodayThingsFragment.IFollowingSearchNotityListener {
    @Override
    protected Class<AppointmentFragmentVu> getVuClass() {
        return AppointmentFragmentVu.class;
    }

    private IRecyclerViewSearchTipsDelegate<FollowingTodayThingsEntity> recyclerViewDelegate;
    private String customerName;
    private String meetingTimeStart;
    private String meetingTimeEnd;

    @Override
    protected void onVuCreate() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Defaults to the current week
        customerName = "";
        // The week's start date comes from DateUtil, and the end date is derived from that start
        // rather than computed separately.
        meetingTimeStart = DateUtil.getNowWeekBeginDate();
        meetingTimeEnd = DateUtil.findWeekEndDate(meetingTimeStart);

        vu.getProgressActivity().setSearchTheme(1888);
        // The delegate is created only here, so the listener callbacks and onDestroy expect
        // onActivityCreated to have run.
        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<FollowingTodayThingsEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {

            @Override
            public Observable<List<FollowingTodayThingsEntity>> callServer(int pageNo, int pageSize) {

                String token = AppHelper.getIUser().getToken();

                // The API takes pageSize before pageNo, and "APPOINTMENT" limits results to
                // appointment items.
                return ManagerApi.getIns().getFollowingTodayThings(
                        StringUtils.retIsNotBlank(token),
                        pageSize, pageNo,
                        customerName,
                        meetingTimeStart,
                        meetingTimeEnd,
                        "APPOINTMENT"
                );
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        recyclerViewDelegate.onActivityCreate();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerViewDelegate.onDestroy();
    }

    @Override
    public boolean isHaveQueryParam() {
        return false;
    }

    @Override
    public void notitySearchCustomer(String searchParam) {
        //重新加载数据
        // The name is kept for later pages, refreshes and date changes; retry drops it.
        customerName = searchParam;
        // Reloading from the first page discards earlier results, so the list only shows matches
        // for the new name.
        recyclerViewDelegate.loadDataImpl.reloadData();
    }


    @Override
    public void notityShowSearchUi() {
        // Search tips are shown with an empty list, so no suggestions appear.
        vu.getProgressListener().showSearchTips(Collections.emptyList());
    }


    /**
     * An empty list shows an empty state whose button drops the name and reloads with the current
     * range.
     */
    @Override
    public void notityShowContentUi() {
        // Checks the adapter's accumulated data, not just the latest page, to decide between the
        // empty state and the content.
        if (vu.getAllData().isEmpty()) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.no_class);
            List<Integer> buttonsId = new ArrayList<>();
            (vu.getProgressListener()).showEmpty(drawable, "数据列表为空", Html.fromHtml("没有数据哦,<br>点击重试"), buttonsId, "获取所有数据", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Shows loading before the reload so the empty state is replaced while the
                    // request runs.
                    vu.getProgressListener().showLoading();
                    customerName = "";
                    recyclerViewDelegate.loadDataImpl.reloadData();
                }
            });
        } else {
            vu.getProgressListener().showContent();
        }

    }

    /**
     * Replaces the range and reloads. An earlier name search is carried over.
     */
    @Override
    public void notityUpdateTime(String startTime, String endTime) {
        // Only the range changes; the current customer name stays in effect for the reload.
        this.meetingTimeStart = startTime;
        this.meetingTimeEnd = endTime;
        recyclerViewDelegate.loadDataImpl.reloadData();
    }
}
