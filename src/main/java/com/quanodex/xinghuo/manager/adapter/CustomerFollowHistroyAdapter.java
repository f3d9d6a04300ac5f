/*
 * Lists follow-up history records, one identical row layout per CustomerHistoryEntity, showing the
 * formatted creation time, the remark and the followed student's name. Row taps pass the item and
 * its position, read back from the itemView tag, to the base adapter's listener.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CustomerHistoryEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CustomerFollowHistroyAdapter extends AnimationUpdateItemRecyclerViewAdapter<CustomerHistoryEntity> {


    public CustomerFollowHistroyAdapter(Context ctx, OnItemClickListener<CustomerHistoryEntity> itemClickListener) {
        super(ctx, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.boss_customer_follow_history_item, parent, false);
        return new DefaultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every position uses the single holder type built in onCreateViewHolder, so the cast
        // always matches.
        DefaultViewHolder.class.cast(holder).setEntity(getDatas().get(position));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }


    class DefaultViewHolder extends BaseViewHolder<CustomerHistoryEntity> {

        TextView item_name;
        TextView person_name;
        TextView value_1;

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            person_name = (TextView) itemView.findViewById(R.id.person_name);
            value_1 = (TextView) itemView.findViewById(R.id.value_1);
        }

        @Override
        protected void setEntity(final CustomerHistoryEntity dataDict) {
            // The title shows the reformatted creation time, or an empty string when the time is
            // missing or cannot be parsed.
            item_name.setText(getFormatTime(dataDict.getCreateTime()));
            person_name.setText(dataDict.getRemark());
            value_1.setText(dataDict.getFollowStuName());
        }
    }


    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and reformats it as "MM.dd HH:mm", dropping the year
     * and seconds. An empty input or a ParseException yields "", so the row still binds.
     */
    private String getFormatTime(String time){
        if(!StringUtil.isEmpty(time)){
            SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("MM.dd HH:mm");
            try {
                // A new SimpleDateFormat is created on each call, so no formatter state is shared
                // between rows.
                return  simpleDateFormat.format(DateUtil.convertStringToDate("yyyy-MM-dd HH:mm:ss",time));
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }else {
            return "";
        }

    }

    /**
     * Shared by all rows. The position comes from the tag set in onBindViewHolder.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            final Integer position = (Integer) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClicked(CustomerFollowHistroyAdapter.this.getDatas().get(position), position);
            }
        }
    };

    /**
     * Clears and refills the backing list, records whether the base adapter should animate, and
     * redraws every row.
     */
    @Override
    public void updateItems(List<CustomerHistoryEntity> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }


}
