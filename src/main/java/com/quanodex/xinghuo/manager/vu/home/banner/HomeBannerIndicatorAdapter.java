/*
 * Draws the banner's page dots as RecyclerView items, one item per dot, each holding an unselected
 * and a selected image of which only one is visible. The count and selected index come from the
 * constructor, setDataAndNotify or setSelectionAndNotify, and the last two rebind every item. A
 * selected index outside 0 to count-1 leaves every dot unselected.
 */
package com.quanodex.xinghuo.manager.vu.home.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.R;

/**
 * 轮播条页码指示Adapter。
 */
class HomeBannerIndicatorAdapter extends RecyclerView.Adapter<HomeBannerIndicatorAdapter.ViewHolder> {
    // 指示刻度总数
    private int mTotalCount;
    // 当前选中的item position
    private int mSelectPosition;

    HomeBannerIndicatorAdapter(int totalCount, int selectPosition) {
        this.mTotalCount = totalCount;
        this.mSelectPosition = selectPosition;
    }

    /**
     * 设置数据并通知刷新。
     *
     * @param totalCount  指示刻度总数
     * @param selectPosition 选中的指示刻度
     */
    public void setDataAndNotify(int totalCount, int selectPosition) {
        this.mTotalCount = totalCount;
        this.mSelectPosition = selectPosition;
        this.notifyDataSetChanged();
    }

    /**
     * 设置选中的位置，并通知刷新。
     *
     * @param selectPosition 选中的指示刻度
     */
    public void setSelectionAndNotify(int selectPosition) {
        this.mSelectPosition = selectPosition;
        // Rebinds every dot, not only the old and new selections.
        this.notifyDataSetChanged();
    }

    @Override
    public HomeBannerIndicatorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_item_indicator, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(HomeBannerIndicatorAdapter.ViewHolder holder, int position) {
        // Example: with count 4 and selection 2, item 2 shows the selected image and items 0, 1
        // and 3 show the unselected one.
        holder.setViewsContent(position == mSelectPosition);
    }

    @Override
    public int getItemCount() {
        // A count of 0 shows no dots.
        return mTotalCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIndicatorUnSelectIv;
        private ImageView mIndicatorSelectIv;

        ViewHolder(View convertView) {
            super(convertView);
            mIndicatorUnSelectIv = convertView.findViewById(R.id.mIndicatorUnSelectIv);
            mIndicatorSelectIv = convertView.findViewById(R.id.mIndicatorSelectIv);
        }

        /**
         * Both images are set every time because holders are reused and may still carry the other
         * state from an earlier position.
         */
        void setViewsContent(boolean select) {
            if (select) {
                mIndicatorUnSelectIv.setVisibility(View.GONE);
                mIndicatorSelectIv.setVisibility(View.VISIBLE);
            } else {
                mIndicatorUnSelectIv.setVisibility(View.VISIBLE);
                mIndicatorSelectIv.setVisibility(View.GONE);
            }
        }
    }
}
