/*
 * Shows a paged list of locally stored messages whose messageType contains SYSTEM_TRAINING, with a
 * back button and a title and no selection or delete. IRecyclerViewDelegate drives loading through
 * callServer. callServer builds an "offset,count" limit and queries the local store. For each
 * loaded page it also marks training messages read and posts a ResetEvent on the bus when that
 * changes anything. The delegate is created in onActivityCreated and released in onDestroy.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import android.os.Bundle;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.ecdemo.storage.XhMessageSqlManager;
import com.quanodex.entity.XhMessageI;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.vu.msg.TrainingMessageFragmentVu;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 培训消息
 *
 */
public class TrainingMessageFragment extends BaseBannerOnePagePresenterFragment<TrainingMessageFragmentVu> {
    private IRecyclerViewDelegate<XhMessageI> recyclerViewDelegate;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //点击返回按钮关闭当前页面
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setTitleLable("培训消息");
        recyclerViewDelegate = new IRecyclerViewDelegate<XhMessageI>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(),
                vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()
        ) {
            @Override
            public boolean loadEndIsClearData() {
                // Returning false keeps earlier pages when a new one loads, so rows accumulate in
                // the adapter.
                return false;
            }

            @Override
            public Observable<List<XhMessageI>> callServer(int currentPage, int pageSize) {
                // Page 3 with size 20 gives "60,20", so row offsets start at 0 for page 0.
                String limit = currentPage*pageSize+","+pageSize;
                // The status update runs once per loaded page and covers all SYSTEM_TRAINING
                // messages, not only the rows on this page. Only a positive return sends the
                // ResetEvent.
                return XhMessageSqlManager.getMessagesObserver(limit,"messageType like ? ",new String[]{"%SYSTEM_TRAINING%"}).doOnNext(new Action1<List<XhMessageI>>() {
                    @Override
                    public void call(List<XhMessageI> xhMessageIs) {
                        //将培训消息置于已读状态
                        if(XhMessageSqlManager.updateXhMessageStatus("SYSTEM_TRAINING") > 0){
                            XhBusProvider.INSTANCE.send(new XhEvent.ResetEvent());
                        }
                    }
                });
            }
        };
        // Starts loading once the delegate exists. onDestroy dereferences the same field, so the
        // field must be set before then.
        recyclerViewDelegate.onActivityCreate();
    }

    @Override
    protected Class<TrainingMessageFragmentVu> getVuClass() {
        return TrainingMessageFragmentVu.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerViewDelegate.onDestroy();
    }
}
