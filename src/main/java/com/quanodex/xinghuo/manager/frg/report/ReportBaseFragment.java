/*
 * Shared base for report pages that fetch a list from the server for a date range and render it. A
 * subclass supplies callServer, the progress view and the rendering hooks. loadData and reloadData
 * subscribe the request on an IO thread with results on the main thread. A single observer routes
 * results to onChildNext, onChildEmptyData or an error view with a retry button. Date changes
 * arrive through onParamChanged, which clears the views and marks the page stale; the reload waits
 * until the page is selected.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CommListResponse;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;

import java.util.Collections;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.BasePresenterFragment;
import calsadex.mvp.vu.IProgressListener;
import calsadex.mvp.vu.Vu;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ReportBaseFragment<V extends Vu, T> extends BasePresenterFragment<V> implements IOnParamChangedListener<ReportIncomeHelper.DateRequestParam>, ReportIncomeFragment.IVpIndex {
    /**
     * 日类型，用来判断用户选择时控件的类型
     */
    protected int selectDateTip = 2048;
    /**
     * 是否需要更新标志，默认初始化为false，当改变了日期监听时设置为true，需要在当前时间fragment被选择的时候重新加载数据
     */
    private boolean isNeedUpdate = false;
    /**
     * Read and cleared by subclasses so that the first page selection always triggers one load.
     */
    protected boolean isFirstFlag = true;
    protected String style;
    protected String blCampusId;
    protected String startDate;
    protected String endDate;
    /**
     * Page position: 1 to 4 load in onActivityCreated, and updateCurrentVpIndexOnDateChanged
     * compares against it. It stays 0 unless a constructor sets it.
     */
    protected int vpindex;

    /**
     * Built in onCreate and null before that, so getLoadData must not be used earlier.
     */
    private ILoadData.ILoadDataImpl loadData;

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public ILoadData.ILoadDataImpl getLoadData() {
        return loadData;
    }

    public ReportBaseFragment(String style, String blCampusId) {
        this.style = style;
        this.blCampusId = blCampusId;
        // Defaults the range to the first and last day of the current month.
        startDate = DateUtil.getFisrtDayOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth());
        endDate = DateUtil.getLastDayOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth());
    }

    public ReportBaseFragment() {
        // Default style "GROUNP" with an empty campus id.
        this("GROUNP", "");
    }

    public ReportBaseFragment(String style, String blCampusId, int vpindex, String startDate, String endDate) {
        this(style, blCampusId);
        this.vpindex = vpindex;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public ReportBaseFragment(String style, String blCampusId, int vpindex) {
        this(style, blCampusId);
        this.vpindex = vpindex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData shows the loading view before subscribing, while reloadData defers to the
        // parent's reloadData first. Both subscribe the same observer, so all results pass through
        // one handler.
        loadData = new ILoadData.ILoadDataImpl() {
            @Override
            public void loadData() {
                getProgressListener().showLoading();
                callServer().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }

            @Override
            public void reloadData() {
                super.reloadData();
                callServer().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        };
    }

    /**
     * 监听与后台交互，根据后台进行的响应情况进行页面的初始化
     */
    private ObserverImpl<CommListResponse<T>> observer = new ObserverImpl<CommListResponse<T>>() {

        @Override
        public void onCompleted() {
            super.onCompleted();
            // A finished request for a dead fragment leaves isNeedUpdate set and touches no views.
            if (LifeUtils.isDead(getActivity(), ReportBaseFragment.this)) {
                return;
            }
            isNeedUpdate = false;
            getProgressListener().showContent();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Cleared before the checks, so a failed request is not retried automatically; the
            // user retries through the error button.
            isNeedUpdate = false;
            // On a token failure no error view is shown here.
            if (isTokenExection()) {
                return;
            }
            if (LifeUtils.isDead(getActivity(), ReportBaseFragment.this)) {
                return;
            }
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    loadData.loadData();
                }
            };
            // Connectivity is checked first, so any error while offline shows the network message,
            // whatever the exception type.
            if (!NetworkHelper.get().isConnected()) {
                getProgressListener().showError("网络异常", "好像您的网络出了点问题", "重试", onClickListener);
                return;
            }
            if (e instanceof HttpException) {
                // Errors the server reports show its result message; other HTTP failures show a
                // generic text.
                if (!isServerError() && !is500EduCommResponse())
                    getProgressListener().showError("服务异常", "好像服务器出了点问题", "再试一次", onClickListener);
                else
                    getProgressListener().showError("服务异常", getServerErrorResponse().getResultMessage(), "再试一次", onClickListener);
            } else if (e instanceof JsonSyntaxException) {
                getProgressListener().showError("数据转换异常", "客户端接收到服务器数据转换格式出现错误", "再试一次", onClickListener);
            } else {
                getProgressListener().showError("莫名异常", "重试一次？", "重试", onClickListener);
            }
        }

        @Override
        public void onNext(CommListResponse<T> dateCoreBeanCommListResponse) {
            if (LifeUtils.isDead(getActivity(), ReportBaseFragment.this)) {
                return;
            }
            // A null response and an empty row list are treated alike: the subclass hook runs,
            // then the empty view is shown.
            if (dateCoreBeanCommListResponse != null && !CollectionUtils.isEmpty(dateCoreBeanCommListResponse.getRows())) {
                onChildNext(dateCoreBeanCommListResponse);
            } else {
                onChildEmptyData();
                getProgressListener().showEmpty(getResources().getDrawable(R.drawable.no_class), "提示", "暂无数据", Collections.emptyList());
            }
        }

        @Override
        public void onReLoginCallback() {
            // Retries with the loading view shown.
            loadData.loadData();
        }
    };

    /**
     * 日期被改变之后回调的方法，实现这里将当前改变的储存在中间变量中，当被选择的时候更新界面日期
     */
    @Override
    public void onParamChanged(ReportIncomeHelper.DateRequestParam param) {
        // Only a real change of either date clears the views and marks the page stale. Nothing
        // loads here; the reload waits for updateCurrentVpIndexOnDateChanged or onVpIndex.
        if (!param.getStartDate().equals(startDate) || !param.getEndData().equals(endDate)) {
            clearData();
            startDate = param.getStartDate();
            endDate = param.getEndData();
            selectDateTip = param.getSelectDateStyle();
            isNeedUpdate = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears first so placeholders show while the request runs. Pages 1 to 4 load eagerly;
        // other indexes, including 0, wait for page selection.
        clearData();
        if (vpindex == 1 || vpindex == 2 || vpindex == 3 || vpindex == 4)
            loadData.loadData();
    }

    @Override
    protected void onDestroyVu() {
        super.onDestroyVu();
        // Failures while disposing of the observer are printed and swallowed, so view teardown
        // continues.
        try {
            if (observer != null) {
                observer.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 返回接口进行请求
     */
    public abstract Observable<CommListResponse<T>> callServer();

    /**
     * @return 返回进度条显示
     */
    public abstract IProgressListener getProgressListener();

    /**
     * 返回正常数据的列表
     */
    public abstract void onChildNext(CommListResponse<T> commListResponse);

    /**
     * 返回空数据的列表
     */
    public abstract void onChildEmptyData();

    /**
     * 清除数据
     */
    abstract void clearData();

    @Override
    public void updateCurrentVpIndexOnDateChanged(int currentVpIndex) {
        // Only the page being shown reloads, and only if its dates changed since the last finished
        // request.
        if (vpindex == currentVpIndex) {
            if (isNeedUpdate())
                getLoadData().reloadData();
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing to the parent's teardown.
        super.onDestroy();
    }
}
