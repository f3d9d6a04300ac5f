/*
 * Shows the paged notify tasks sent to the user: pending review (NotifyTask) from getNotifyTask,
 * or already reviewed (any other style) from getViewedNotifyTask. Pages come from an
 * IOARecyclerViewDelegate built in onActivityCreated and released in onDestroy. A NotifyTask page
 * loads at activity creation, and the other style loads on its first onVpIndex. Tapping an item
 * that supports the app opens a detail screen for result 1024. An OK result reloads the list and,
 * for NotifyTask, sends an OABADGE bus event.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;

import calsadex.app.utils.IFragmentOnActivityResult;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.entity.OaTaskEntity;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IOARecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.oa.SendMeFragmentVu;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SendMeFragment extends BasePresenterFragment<SendMeFragmentVu> implements IFragmentOnActivityResult, SendMeManagerFragment.IVpIndex {
    /**
     * The detail screen is started from the hosting activity, so the result reaches the activity
     * and comes back through onFragmentActivityResult, which picks it out by this code.
     */
    private static final int REQUEST_CODE_REVIEW = 1024;//审阅
    protected boolean isFirstFlag=true;
    private SendMeManagerFragment.TaskStyle mTaskStyle;
    private IOARecyclerViewDelegate<OaTaskEntity.DatasBean> recyclerViewDelegate;
    /**
     * mTaskStyle stays null until onCreate restores it from the arguments.
     */
    public SendMeFragment() {
    }

    public SendMeFragment( SendMeManagerFragment.TaskStyle notifyTask ) {
        this.mTaskStyle=notifyTask;
        // Also in the arguments: the system recreates the page by the no-argument constructor.
        Bundle args = new Bundle();
        args.putSerializable("taskStyle", notifyTask);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTaskStyle = (SendMeManagerFragment.TaskStyle) getArguments().getSerializable("taskStyle");
        }
    }

    @Override
    protected Class<SendMeFragmentVu> getVuClass() {
        return SendMeFragmentVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerViewDelegate = new IOARecyclerViewDelegate<OaTaskEntity.DatasBean>( vu.getAllData(), vu.getProgressListener()
                , vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter() ) {
            //不清空数据源
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<OaTaskEntity.DatasBean>> callServer(int pageNo , int pageSize ) {
                // Page size goes before page number in both calls. For example, page 1 of 20 for
                // NotifyTask becomes getNotifyTask(20, 1, ""), and map reduces each response to
                // its getDatas list.
                return (mTaskStyle.equals(SendMeManagerFragment.TaskStyle.NotifyTask) ?
                                OaApi.getIns().getNotifyTask(pageSize,pageNo,"")//待审阅
                                :
                                OaApi.getIns().getViewedNotifyTask(pageSize, pageNo, "")//已审阅
                ).map(new Func1<OaTaskEntity, List<OaTaskEntity.DatasBean>>() {
                    @Override
                    public List<OaTaskEntity.DatasBean> call(OaTaskEntity oaTaskEntity) {
                        return oaTaskEntity.getDatas();
                    }
                });
            }
        };

        //如果是通知任务 则自动调用

        if (mTaskStyle.equals(SendMeManagerFragment.TaskStyle.NotifyTask)) recyclerViewDelegate.onActivityCreate();
        else recyclerViewDelegate.onActivityCreateInit();

    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        vu.setmItemClickListener(new OnItemClickListener<OaTaskEntity.DatasBean>() {
            @Override
            public void OnItemClicked( OaTaskEntity.DatasBean itemData, int position) {
                // Items not marked showApp only get a snackbar, worded differently for each style,
                // and no screen opens.
                if(!itemData.isShowApp()){
                    CommonUtil.setSnackbarMessageTextColor(
                            Snackbar.make(getView(), mTaskStyle.equals(SendMeManagerFragment.TaskStyle.NotifyTask) ? "该申请不支持App,请在PC端完成!" : "该申请不支持App,请在PC端查看!", Snackbar.LENGTH_SHORT),
                            getResources().getColor(R.color.white));
                    return;
                }
                // NotifyTask items open RequisitionDetailsOpreationFragment with a review flag;
                // all other items open RequisitionDetailsFragment, titled for each style.
                Intent intent = EmptyActivity.newIntent(getContext(), mTaskStyle.equals(SendMeManagerFragment.TaskStyle.NotifyTask) ? RequisitionDetailsOpreationFragment.class : RequisitionDetailsFragment.class);
                intent.putExtra("EXTRA_ID_KEY", itemData.getId());
                intent.putExtra("EXTRA_TITLE_KEY", mTaskStyle.equals(SendMeManagerFragment.TaskStyle.NotifyTask) ? "待审阅" : "已审阅");
                if (mTaskStyle.equals(SendMeManagerFragment.TaskStyle.NotifyTask)) intent.putExtra("EXTRA_REVIEW_KEY", true);//判断审阅

                SendMeFragment.this.getActivity().startActivityForResult(intent, REQUEST_CODE_REVIEW);
            }
        });
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_REVIEW && resultCode == Activity.RESULT_OK) {
            // The list is reloaded after a successful review.
            recyclerViewDelegate.loadDataImpl.reloadData();
            if (mTaskStyle.equals(SendMeManagerFragment.TaskStyle.NotifyTask)) XhBusProvider.OABADGE.send(new Object());//审阅通知
        }
    }

    @Override
    public void onDestroy() {
        // The delegate is released before the base teardown; it was set in onActivityCreated.
        recyclerViewDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onVpIndex(int index) {
        // The index is not compared here. The first page change to any position loads every
        // non-NotifyTask page once, and NotifyTask pages never load from here.
        if( isFirstFlag && mTaskStyle !=SendMeManagerFragment.TaskStyle.NotifyTask){
            recyclerViewDelegate.loadDataImpl.loadData();
            isFirstFlag = false;
        }
    }
}
