/*
 * Binds HR application entities to rows of the home_oa_apply_list_item layout, showing each row's
 * organization name, user name and a short time label. Data comes in through setData or
 * setDataAndNotify, and a null list becomes an empty one. Every row of one adapter opens the same
 * HR web page through MenuActionHelper.jumpH5. That page is chosen by the page type fixed at
 * construction, not by the row clicked. getShowTime turns a millisecond time into the label.
 */
package com.quanodex.xinghuo.manager.frg.newhome.hrapply;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.TimeUtil;
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import java.util.ArrayList;
import java.util.Date;

import calsadex.app.server.bean.response.hr.apply.HrApplyItemEntity;

/** HR申请列表适配器，适用 待审批、我的申请、抄送我的 (the rows of the OA card's layout) */
public class HomeHrApplyListAdapter extends RecyclerView.Adapter<HomeHrApplyListAdapter.ItemViewHolder> {

    /**
     * Each holder creates its listener once and keeps it on its itemView across rebinds; the click
     * reads only mHrPageType, never the bound entity.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView mItemTitleTv;
        private final TextView mItemTimeTv;
        private final ImageView mItemUserNameIconIv;
        private final TextView mItemUserNameTv;

        private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handleItemClick(v.getContext());
            }
        };

        ItemViewHolder(View itemView) {
            super(itemView);
            mItemTitleTv = itemView.findViewById(R.id.mItemTitleTv);
            mItemTimeTv = itemView.findViewById(R.id.mItemTimeTv);
            mItemUserNameIconIv = itemView.findViewById(R.id.mItemUserNameIconIv);
            mItemUserNameTv = itemView.findViewById(R.id.mItemUserNameTv);
            itemView.setOnClickListener(mOnSingleClickListener);
        }

        void setViewsContent(HrApplyItemEntity entity) {
            mItemTitleTv.setText(entity.getOrganizationName());
            mItemUserNameIconIv.setImageResource(R.drawable.index_initiator);
            mItemUserNameTv.setText(entity.getUserName());
            // lastUpdatedAt is used only when positive; 0 or a negative value falls back to
            // createdAt, so a never-updated item (lastUpdatedAt 0) shows its creation time.
            long time = entity.getLastUpdatedAt() > 0 ? entity.getLastUpdatedAt() : entity.getCreatedAt();
            mItemTimeTv.setText(getShowTime(time));
        }

        /** The row opens the HR page of its list, as the card's "more" link does. */
        private void handleItemClick(Context context) {
            // url stays null for a page type matching no case, and also when HRUrlConfig returns
            // an empty URL; the check below then opens nothing.
            String url = null;
            switch (mHrPageType) {
                case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_TODO:
                    url = HRUrlConfig.getIns().getHr_backlog_current();
                    break;
                case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_NOTICE_ME:
                    url = HRUrlConfig.getIns().getHr_apply_current();
                    break;
                case HomeHrApplyPagerAdapter.HR_APPLY_PAGE_INDEX_MINE:
                    url = HRUrlConfig.getIns().getHr_notice_current();
                    break;
            }
            if (!TextUtils.isEmpty(url)) {
                // Passes HomeHrApplyView's static sAndroidWebView, so whatever that field holds
                // when the row is clicked is what jumpH5 gets.
                MenuActionHelper.jumpH5(context, url, HomeHrApplyView.sAndroidWebView, null);
            }
        }
    }

    /**
     * HH:mm for today, MM-dd for another day of this year, else yyyy-MM-dd; the HR server sends
     * milliseconds.
     */
    static String getShowTime(long timeMillis) {
        // Today is tested before this year so today's rows get HH:mm rather than the coarser
        // MM-dd.
        Date date = new Date(timeMillis);
        if (TimeUtil.isToday(timeMillis)) {
            return TimeUtil.formatDate(date, "HH:mm");
        }
        if (TimeUtil.isThisYear(timeMillis)) {
            return TimeUtil.formatDate(date, "MM-dd");
        }
        return TimeUtil.formatDate(date, "yyyy-MM-dd");
    }

    /**
     * Fixed for the adapter's life; compared against the HomeHrApplyPagerAdapter page-index
     * constants in handleItemClick.
     */
    private final int mHrPageType;
    private ArrayList<HrApplyItemEntity> mApplyList = new ArrayList<>();

    public HomeHrApplyListAdapter(Context context, int hrPageType, ArrayList<HrApplyItemEntity> applyList) {
        mHrPageType = hrPageType;
        setData(applyList);
    }

    public void setData(ArrayList<HrApplyItemEntity> applyList) {
        // The caller's list is kept by reference, so later edits to it show up here at the next
        // notify.
        mApplyList = applyList == null ? new ArrayList<HrApplyItemEntity>() : applyList;
    }

    /**
     * setData alone does not refresh the RecyclerView; use this form once the adapter is attached.
     */
    public void setDataAndNotify(ArrayList<HrApplyItemEntity> applyList) {
        setData(applyList);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_oa_apply_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.setViewsContent(mApplyList.get(position));
    }

    @Override
    public int getItemCount() {
        return mApplyList.size();
    }
}
