/*
 * Message center list screen on the shared list delegate, showing MessageCenterItemEntity rows
 * through NewMessageCenterAdapter. findView gathers the title bar, tip texts, select-all checkbox,
 * mark-read bar and refresh layout into public fields that code outside this class drives.
 * onCreateContentView then sets a Messages title and shows an Edit action. The title bar and
 * content come from punch_titlebar and fragment_message_list, the same pair
 * NewMessageListFragmentVu uses.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanodex.entity.MessageCenterItemEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.NewMessageCenterAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate4;

/**
 * desc:
 *
 * <pre>
 * 消息列表
 * </pre>
 */


public class NewMessageCenterFragmentVu extends ICommonListVuDelegate4<MessageCenterItemEntity> {

    TextView titleTv;
    public ImageView backIv;
    public TextView mNoticeTip;
    public TextView mNetTip;
    public TextView netTipTvBs;
    public View noticeTipTvs;
    public TextView rightv;
    public ImageView mRecordIv;
    public CheckBox mAllCb;
    public TextView markReadTv;
    public RelativeLayout messageBottomRlt;
    public View mBasicView;
    /**
     * Holds the child whose id is view, not the root; onCreateContentView makes it visible.
     */
    public View view;
    public SmartRefreshLayout mSwipeRefresh;
    @Override
    protected void findView(View view) {
        // super runs first, so the base list views are bound before the ones added here.
        super.findView(view);
        backIv = (ImageView) view.findViewById(R.id.back_iv);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        mNoticeTip = (TextView) view.findViewById(R.id.notice_tip_tv);
        mNetTip=(TextView)view.findViewById(R.id.net_tip_tv);
        rightv=(TextView)view.findViewById(R.id.right_tv);
        mRecordIv=(ImageView) view.findViewById(R.id.record_iv);
        mAllCb=(CheckBox)view.findViewById(R.id.all_cb);
        markReadTv=(TextView)view.findViewById(R.id.mark_read_tv);
        messageBottomRlt=(RelativeLayout)view.findViewById(R.id.message_bottom_rlt);
        mBasicView = view.findViewById(R.id.basic_view);
        this.view = view.findViewById(R.id.view);
        mSwipeRefresh = (SmartRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        // A failure to tint the background is only printed, so the rest of the setup still runs.
        try {
            progressActivity.setBackgroundColor(getView().getResources().getColor(R.color.light_gray));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These two views live inside basic_view. Like the lines below, they rely on findView
        // having filled the fields before this point; a null here would throw.
        netTipTvBs = (TextView) mBasicView.findViewById(R.id.net_tip_tv_bs);
        noticeTipTvs = mBasicView.findViewById(R.id.notice_tip_tvs);

        titleTv.setText("消息");
        rightv.setText("编辑");
        // Dark grey Edit label, shown explicitly, with each visibility change reported to the
        // GrowingIO agent.
        rightv.setTextColor(Color.parseColor("#333333"));
        rightv.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightv, View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        mRecordIv.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public UpdateItemRecyclerViewAdapter<MessageCenterItemEntity> getRecylerViewAdapter(Context context) {
        return new NewMessageCenterAdapter(context);
    }

    @Override
    protected int bannberLayout() {
        return R.layout.punch_titlebar;
    }

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_message_list;
    }
}
