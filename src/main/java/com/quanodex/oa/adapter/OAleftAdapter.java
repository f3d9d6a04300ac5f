/*
 * Lists OA group names in a side column and highlights one selected row with theme-blue text on
 * white, while the other rows show dark text on the default background. Tapping a row only reports
 * its position to the registered ItemClickListenser; the highlight moves only when the caller
 * calls setItemBackground. setData and setItemBackground both refresh every row.
 */
package com.quanodex.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.hrms.Entity.OaGroupEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

public class OAleftAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    //选中位置
    private int selectPosition = 0;
    /**
     * Null until setData is called; getItemCount then returns 0, so onBindViewHolder never reads
     * it while it is null.
     */
    private List<OaGroupEntity.OAEntity> mData;

    public void setData(List<OaGroupEntity.OAEntity> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public OAleftAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oa_left_item_view, parent, false);
        // Every row shares this listener, which finds the row through the view tag that setEntity
        // sets.
        view.setOnClickListener(onClickListener);
        return new LeftViewHolder(view);

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Integer position = (Integer) v.getTag();
            // If no listener is registered, the tap does nothing.
            if (itemClickListenser != null) {
                itemClickListenser.click(position);
            }


        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeftViewHolder viewHolder = (LeftViewHolder) holder;
        viewHolder.setEntity(mData.get(position), position);

    }

    public class LeftViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        TextView name;

        private void findView(View itemView) {
            name = itemView.findViewById(R.id.name);
        }

        LeftViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            findView(itemView);
        }

        public void setEntity(OaGroupEntity.OAEntity oa, int position) {
            name.setText(oa.getName());
            // Both colours are set again on every bind, so a recycled holder never keeps the
            // highlight from a row it showed earlier.
            name.setTextColor(position == selectPosition ? mContext.getResources().getColor(R.color.theme_blue) : mContext.getResources().getColor(R.color.big_text_black_333333));
            itemView.setBackgroundColor(position == selectPosition ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.default_bg));
            // The click listener reads this tag as the tapped row's position.
            itemView.setTag(position);
        }
    }

    /**
     * 设置被选中的选项
     *
     * @param position
     */
    public void setItemBackground(int position) {
        // Nothing checks the bounds; a position outside the list leaves no row highlighted.
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private ItemClickListenser itemClickListenser;

    /**
     * Only one listener is kept; setting a new one replaces the old one.
     */
    public void setOnclickListenser(ItemClickListenser itemClickListenser) {
        this.itemClickListenser = itemClickListenser;
    }

    public interface ItemClickListenser {
        public void click(int position);
    }

    /**
     * Uses the position as the id, so ids follow positions rather than the entities at those
     * positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
