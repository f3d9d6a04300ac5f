/*
 * Shows the message list for one endpoint, whose code and title come from the hosting activity's
 * intent, and keeps it in step with the server in two directions. The first load, and each
 * pull-down over a non-empty list, go through loadListData: its delegate fetches a batch keyed by
 * a message history id, sends the batch's unread ids in a separate mark-read request, and puts the
 * batch on top of the adapter's list through getMergeData. When the list has data, onResume
 * instead fetches the entries after the last item's id, appends them at the bottom and shows a tip
 * with their count; tapping the tip scrolls there. The fields beforeMergeData and dataList pass
 * the latest merge to the delegate's scroll callback.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quanodex.entity.HomeMessage;
import com.quanodex.entity.MessageBodyBean;
import com.quanodex.entity.MessageCondition;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate2;
import com.quanodex.xinghuo.manager.vu.msg.NewMessageListFragmentVu;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 新消息界面
 */

public class NewMessageListFragment extends BaseBannerOnePagePresenterFragment<NewMessageListFragmentVu> {
    /**
     * Replaced with a new delegate on every loadListData call, so onDestroy only reaches the
     * latest one.
     */
    private IRecyclerViewDelegate2<HomeMessage> recyclerViewDelegate;
    /**
     * Stays 0 when the intent has no "Endpoint" extra; it is sent with every list, new-message and
     * mark-read request.
     */
    private int endpoint=0;
    private String messageTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the activity's intent, so the fragment must be attached before onCreate runs.
        final Intent intent = getActivity().getIntent();
        if(intent!=null) {
            endpoint = intent.getIntExtra("Endpoint", 0);
            messageTitle=intent.getStringExtra("MessageTitle");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtil.setColor(getActivity(),getResources().getColor(R.color.my_white),0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
        vu.mSwipeRefreshLayout.setEnabled(true);

        vu.mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉获取最新的id
                if (vu.getAdapter().getDatas() == null || vu.getAdapter().getDatas().isEmpty() || vu.getAdapter().getDatas().get(0) == null)
                    return;
                // The topmost item's id is the anchor for the fetch; the merged result is inserted
                // above it.
                int mMessageHistoryId = vu.getAdapter().getDatas().get(0).id;
                loadListData(mMessageHistoryId);
            }
        });
        vu.mNewMessageTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                vu.mNewMessageTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.mNewMessageTip, View.GONE);
                // The null and size checks keep an empty list from scrolling to position -1.
                if (vu.getmRecyclerView() != null && null != vu.getAdapter().getDatas() && vu.getAdapter().getDatas().size() > 0) {
                    vu.getmRecyclerView().scrollToPosition(vu.getAdapter().getDatas().size() - 1);
                }
            }
        });
        vu.mNetTipTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommonUtil.intentNetSetting(getContext());
            }
        });
        vu.titleTv.setText(messageTitle);

        vu.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        // Anchor 0 is the first load, made before any item id exists.
        loadListData(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs at least one item, because the newest-message query is anchored on the bottom
        // item's id.
        if (vu.getAdapter() != null && vu.getAdapter().getDatas() != null && vu.getAdapter().getDatas().size() > 0) {
            addNewData(vu.getAdapter().getDatas().get(vu.getAdapter().getDatas().size() - 1).id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadListData(final int messageHistoryId) {
        // The delegate is built fresh with the anchor captured, so each refresh fetches relative
        // to its own id.
        recyclerViewDelegate = new IRecyclerViewDelegate2<HomeMessage>(vu.getAllData(), vu.getProgressListener(), vu.mSwipeRefreshLayout, vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public Observable<List<HomeMessage>> callServer(final int pageNo, final int pageSize) {
                // The request is keyed only by the anchor id and the endpoint, with a fixed count
                // of 10.
                return getApiObservable(pageNo, pageSize, messageHistoryId);
            }

            @Override
            public boolean loadEndIsClearData() {
                // Returning false tells the delegate not to clear its data when loading ends, so
                // merged rows are kept.
                return false;
            }
        };
        recyclerViewDelegate.setListDataChangedCallback(new IOnListDataChangedListener() {
            @Override
            public void onDataChanged(Object data) {
                // Scrolls to the last row of the newly merged block. With 3 fetched items,
                // position is 3 - 1 = 2, the bottom of the block now sitting at the top of the
                // list; with none fetched it stays at 0.
                int position = 0;
                if (null != beforeMergeData) {
                    position = beforeMergeData.size() == 0 ? 0 : beforeMergeData.size() - 1;
                }
                vu.mRecyclerView.scrollToPosition(position);
            }
        });
        recyclerViewDelegate.onActivityCreate(false, true, true, false);
    }

    public Observable<List<HomeMessage>> getApiObservable(int pageNo, int pageSize, int messageHistoryId) {
        return OaApi.getIns().getListByEndpoint(messageHistoryId,endpoint, 10).flatMap(new Func1<MessageCondition, Observable<List<HomeMessage>>>() {
                    @Override
                    public Observable<List<HomeMessage>> call(MessageCondition messageEntity) {
                        // Sends the mark-read request before merging; that request runs on its own
                        // subscription and does not delay or change the emitted list.
                        flatMapReadData(messageEntity.data.getMessageList());
                        List<HomeMessage> dataList = getMergeData(messageEntity.data.getMessageList());
                        return Observable.just(dataList);
                    }
                }
        );
    }

    public void flatMapReadData(List<HomeMessage> messageList) {
        List<String> messageIdList = new ArrayList<>();
        for (int i = 0; i < messageList.size(); i++) {
            // Only entries with readStatus 0 are collected, so ids already read are not sent
            // again.
            if (messageList.get(i).readStatus == 0) {
                //过滤已读
                messageIdList.add(messageList.get(i).messageId + "");
            }
        }
        messageIdList.toArray(new String[messageIdList.size()]);
        MessageBodyBean bodyBean = new MessageBodyBean();
        bodyBean.messageIds = messageIdList;
        bodyBean.endpoint=endpoint;
        // The request is sent even when no id was collected.
        updateReadStatusBatch(bodyBean);
    }
    private  void updateReadStatusBatch(final MessageBodyBean arr){
        OaApi.getIns()
                .updateReadStatusBatch(arr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EduCommResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EduCommResponse eduCommResponse) {

                    }
                });

    }
    /**
     * When the adapter already has rows, this becomes the adapter's own list rather than a copy.
     */
    private List<HomeMessage> dataList;
    private List<HomeMessage> beforeMergeData;
    //合并数据
    private List<HomeMessage> getMergeData(List<HomeMessage> refeshData) {
         dataList = new ArrayList<>();
        // Kept so the scroll callback can find the size of the batch just merged.
        beforeMergeData = refeshData;

        if ((vu.getAdapter() != null && vu.getAdapter().getDatas() != null && vu.getAdapter().getDatas().size() > 0)) {
            if (refeshData != null && refeshData.size() > 0) {
                for (int i = 0; i < refeshData.size(); i++) {
                    dataList = vu.getAdapter().getDatas();
                    // Each item is inserted at index 0, so the batch lands on top in reverse
                    // order: fetched [A, B, C] over existing [X] gives [C, B, A, X], changing the
                    // adapter's list in place.
                    dataList.add(0, refeshData.get(i));
                }
            } else {
                //数据相同
                dataList = vu.getAdapter().getDatas();
            }
        } else {
            //第一次进入无数据
            for (int i = 0; i < refeshData.size(); i++) {
                // Same reversal into a new list on first entry: [A, B, C] becomes [C, B, A].
                dataList.add(0, refeshData.get(i));
            }
        }
        return dataList;

    }

    //根据messageHistoryId来增量更新数据
    public void addNewData(int newMessageHistoryId) {
        // Asks for up to 10 entries after the given id for this endpoint; subscribed on the io
        // scheduler and observed on the main thread.
        OaApi.getIns().getListNewMessage(newMessageHistoryId, endpoint, 10).flatMap(new Func1<MessageCondition, Observable<List<HomeMessage>>>() {
            @Override
            public Observable<List<HomeMessage>> call(MessageCondition messageEntity) {
                return Observable.just(messageEntity.data.getMessageList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<HomeMessage>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Ends the refresh animation on failure too, so a pending pull-down does not hang.
                if (vu != null && vu.mSwipeRefreshLayout != null)
                    vu.mSwipeRefreshLayout.finishRefresh();
            }

            @Override
            public void onNext(List<HomeMessage> homeMessages) {
                if (vu != null && vu.mSwipeRefreshLayout != null)
                    vu.mSwipeRefreshLayout.finishRefresh();
                if (homeMessages == null || homeMessages.isEmpty() || homeMessages.size() <= 0) {
                    //无新消息
                    if (vu != null && vu.mNewMessageTip != null) {
                        vu.mNewMessageTip.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(vu.mNewMessageTip, View.GONE);
                    }
                } else {
                    if (vu != null && vu.mNewMessageTip != null) {
                        vu.mNewMessageTip.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(vu.mNewMessageTip, View.VISIBLE);
                        // The tip text is the count of new entries followed by a fixed label, e.g.
                        // 2 entries give "2条新消息".
                        vu.mNewMessageTip.setText(homeMessages.size() + "条新消息");
                        // New entries go to the bottom in server order, which is where the tip's
                        // click handler scrolls.
                        vu.getAdapter().getDatas().addAll(homeMessages);
                        vu.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerViewDelegate != null) {
            // Releases the delegate's resources; it is null if no load ever started.
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected Class<NewMessageListFragmentVu> getVuClass() {
        // Tells the base presenter fragment which view class to create as vu.
        return NewMessageListFragmentVu.class;
    }
}
