/*
 * Lists locally stored messages whose messageType contains SYSTEM_MESSAGE, one page at a time,
 * under a fixed title. The delegate calls callServer for each page, and every page query is
 * followed by a status update for that type. A reset event goes out on the bus only when that
 * update changes rows. Pages reach the delegate as read, with no selection, deletion or server
 * read-report.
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
import com.quanodex.xinghuo.manager.vu.msg.SystemMessageFragmentVu;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 系统消息
 */
public class SystemMessageFragment extends BaseBannerOnePagePresenterFragment<SystemMessageFragmentVu> {

    /**
     * Built in onActivityCreated and released in onDestroy, so both lifecycle calls depend on that
     * order.
     */
    private IRecyclerViewDelegate<XhMessageI> recyclerViewDelegate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setTitleLable("系统消息");
        recyclerViewDelegate = new IRecyclerViewDelegate<XhMessageI>(
                vu.getAllData(),
                vu.getProgressListener(),
                vu.getSwipeRefreshLayout(),
                vu.getAdapter(),
                vu.getmRecyclerView(),
                getActivity(),
                this,
                vu.getAdapter()
        ) {
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<XhMessageI>> callServer(int pageNo, int pageSize) {
                // Zero-based page to "offset,count": page 1 with pageSize 20 gives "20,20".
                String limit = (pageNo * pageSize) + "," + pageSize;
                // LIKE with % on both sides matches any messageType that contains SYSTEM_MESSAGE.
                return XhMessageSqlManager.getMessagesObserver(limit, "messageType like ? ", new String[]{"%SYSTEM_MESSAGE%"}).doOnNext(new Action1<List<XhMessageI>>() {
                    @Override
                    public void call(List<XhMessageI> xhMessageIs) {
                        // Runs on every page emission, so each page load repeats the status
                        // update; the ResetEvent is sent only when the update reports more than
                        // zero rows.
                        if (XhMessageSqlManager.updateXhMessageStatus("SYSTEM_MESSAGE") > 0) {
                            XhBusProvider.INSTANCE.send(new XhEvent.ResetEvent());
                        }
                    }
                });
            }
        };
        // Loading starts only after the delegate has been built.
        recyclerViewDelegate.onActivityCreate();
    }

    @Override
    protected Class<SystemMessageFragmentVu> getVuClass() {
        return SystemMessageFragmentVu.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerViewDelegate.onDestroy();
    }
}
