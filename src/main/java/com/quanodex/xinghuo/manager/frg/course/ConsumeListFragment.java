/*
 * Paged list of course-consumption entries, loaded through an IRecyclerViewDelegate. Its
 * callServer queries ManagerApi with the user token, page number and size, query level and current
 * date range. The dates start empty and are set by SelectDateTipsFragment through onDateChanged,
 * which shows loading and reloads through the delegate. The query level and adapter style come
 * from the constructor and are applied to the vu in onVuCreate.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;

import com.quanodex.entity.CoursesAnalyzeEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.course.ConsumeListFragmentVu;

import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

public class ConsumeListFragment extends BasePresenterFragment<ConsumeListFragmentVu> implements SelectDateTipsFragment.IDateParamChangeListener {
    private IRecyclerViewDelegate<CoursesAnalyzeEntity> recyclerViewDelegate;
    private String basicOperationQueryLevelType;
    private int consumeAdapterStyle;

    /**
     * These stay empty strings until the first onDateChanged and are sent unchanged with each
     * request.
     */
    private String startDate = "";
    private String endDate = "";

    public ConsumeListFragment() {
    }

    public ConsumeListFragment(@ConsumeHelp.BasicOperationQueryLevelTypeTheme String basicOperationQueryLevelType, int consumeAdapterStyle) {
        this.basicOperationQueryLevelType = basicOperationQueryLevelType;
        this.consumeAdapterStyle = consumeAdapterStyle;
    }

    public ConsumeListFragment(@ConsumeHelp.BasicOperationQueryLevelTypeTheme String basicOperationQueryLevelType) {
        // The adapter style defaults to 1, the same value as ConsumeFragment.PercentageStyle.
        this(basicOperationQueryLevelType, 1);
    }

    private int vpIndex;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The delegate is built from the vu's list, progress listener, refresh layout, adapter and
        // recycler view, so the vu must already exist; it is released in onDestroy.
        recyclerViewDelegate = new IRecyclerViewDelegate<CoursesAnalyzeEntity>(vu.getAllData(),
                vu.getProgressListener(),
                vu.getSwipeRefreshLayout(),
                vu.getAdapter(),
                vu.getmRecyclerView(),
                getActivity(),
                this, vu.getAdapter()) {
            @Override
            public Observable<List<CoursesAnalyzeEntity>> callServer(int pageNo, int pageSize) {
                // The fields are read when each request is made, so a reload after onDateChanged
                // sends the new range; the token goes through StringUtils.retIsNotBlank first.
                return ManagerApi.getIns().getCoursesAnalyze(
                        StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),
                        pageNo, pageSize, basicOperationQueryLevelType, startDate, endDate);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        // The delegate is initialised only after its overrides are in place.
        recyclerViewDelegate.onActivityCreateInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This null check covers a destroy that comes before onActivityCreated has built the
        // delegate.
        if (recyclerViewDelegate != null) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected Class<ConsumeListFragmentVu> getVuClass() {
        return ConsumeListFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
        vu.setAdapterStyle(consumeAdapterStyle);
        vu.setTheme(basicOperationQueryLevelType);
    }

    @Override
    public void onDateChanged(String startDate, String endDate, int style) {
        // The dates are stored even before the vu exists, so the first load later uses them. The
        // reload runs only when the vu is present, and it needs the delegate to have been built.
        this.startDate = startDate;
        this.endDate = endDate;
        if (vu != null) {
            vu.getProgressListener().showLoading();
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    }


}
