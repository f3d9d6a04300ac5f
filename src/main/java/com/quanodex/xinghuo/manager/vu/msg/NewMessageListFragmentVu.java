/*
 * Message list screen on the same list delegate as the message center, showing HomeMessage rows
 * through NewMessageListAdapter. It uses the punch_titlebar title bar and the
 * fragment_message_list content. findView binds the title bar, tip texts, and the no-permission
 * and data containers to public fields for outside code. Content setup only tints the background
 * and hides the record icon.
 */
package com.quanodex.xinghuo.manager.vu.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanodex.entity.HomeMessage;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.NewMessageListAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate4;

/**
 * desc:
 * <p>
 * <pre>
 * 消息列表
 * </pre>
 */


public class NewMessageListFragmentVu extends ICommonListVuDelegate4<HomeMessage> {


    public ImageView backIv;
    public TextView titleTv;
    public TextView mNewMessageTip;
    public ImageView mRecordv;
    public TextView mRightTv;
    public TextView mNetTipTv;
    public LinearLayout mPermissionLlt;
    public LinearLayout mCommonDataLlt;
    @Override
    protected void findView(View view) {
        // super runs first, so the base list views are bound before the extra ones.
        super.findView(view);
        backIv = (ImageView) view.findViewById(R.id.back_iv);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        mNewMessageTip=(TextView) view.findViewById(R.id.new_message_tip);
        mRecordv=(ImageView)view.findViewById(R.id.record_iv);
        mRightTv=(TextView)view.findViewById(R.id.right_tv);
        mPermissionLlt = (LinearLayout) view.findViewById(R.id.no_permission_llt);
        mCommonDataLlt = (LinearLayout) view.findViewById(R.id.common_data_llt);
        mNetTipTv=(TextView) view.findViewById(R.id.net_tip_tv);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        // Tinting failures are printed and ignored, so the record icon is still hidden below.
        try {
            progressActivity.setBackgroundColor(getView().getResources().getColor(R.color.light_gray));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mRecordv must have been set by findView before this point, or this line throws.
        mRecordv.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public UpdateItemRecyclerViewAdapter<HomeMessage> getRecylerViewAdapter(Context context) {
        return new NewMessageListAdapter(context);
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
