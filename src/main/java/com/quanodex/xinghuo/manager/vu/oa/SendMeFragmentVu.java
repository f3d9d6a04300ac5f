/*
 * Supplies the adapter for a non-swipe list of OA tasks, handing it the item click listener the
 * caller registered.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.content.Context;

import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.adapter.SendMeAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate;

public class SendMeFragmentVu  extends ICommonListVuDelegate<OaTaskEntity.DatasBean>{
    private OnItemClickListener<OaTaskEntity.DatasBean> mItemClickListener;

    /**
     *  创建适配器
     * */
    @Override
    public UpdateItemRecyclerViewAdapter<OaTaskEntity.DatasBean> getRecylerViewAdapter(Context context) {
        // The listener is handed over when the adapter is built, so setmItemClickListener must run
        // before this; a later call leaves the adapter with the earlier or null listener.
        return new SendMeAdapter(context, mItemClickListener);
    }

    public void setmItemClickListener(OnItemClickListener<OaTaskEntity.DatasBean> mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
