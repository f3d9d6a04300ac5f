/*
 * Binds marked system messages to rows that show name, content, sending time and a check box. At
 * each bind the row and the item are linked both ways. A change of the box calls item.choose. The
 * item's IChooseMessageListener, replaced every bind, sets the wrapped entity's checked flag and
 * the row's box. updateItems replaces the whole list and redraws with no animation.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.IChooseMessageListener;
import com.quanodex.entity.MarkableSystemNotReadEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.SmoothCheckBox;

import java.util.List;

/**
 * The system message list: name, content and sending time of each message, and in selection mode its
 * check box, which chooses the message (and a choice made elsewhere, such as select-all, checks it).
 */
public class SystemMessageListAdapter extends UpdateItemRecyclerViewAdapter<MarkableSystemNotReadEntity> {

    public SystemMessageListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_message, parent, false));
    }

    /**
     * Fills the row at position from the base class's list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SystemMessageViewHolder) holder).setEntity(getDatas().get(position));
    }

    @Override
    public void updateItems(List<MarkableSystemNotReadEntity> items, boolean animated) {
        datas.clear();
        datas.addAll(items);
        notifyDataSetChanged();
    }

    static class SystemMessageViewHolder extends BaseViewHolder<MarkableSystemNotReadEntity> {
        SmoothCheckBox check;
        TextView title;
        TextView content;
        TextView time;

        SystemMessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            check = (SmoothCheckBox) view.findViewById(R.id.item_check);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
        }

        @Override
        protected void setEntity(final MarkableSystemNotReadEntity item) {
            title.setText(item.SystemNotReadEntity.getMsgName());
            content.setText(item.SystemNotReadEntity.getMsgContent());
            time.setText(item.SystemNotReadEntity.getSentTime());
            // Visible only while the message is in selection mode.
            check.setVisibility(item.SystemNotReadEntity.isSelectType() ? View.VISIBLE : View.GONE);
            // Dropping the old listener first stops the setChecked below from calling choose on
            // whatever item this recycled row showed before.
            check.setOnCheckedChangeListener(null);
            check.setChecked(item.isChoosed());
            // Brings the entity's checked flag in line with the item's chosen state on every bind.
            item.SystemNotReadEntity.setCheckedType(item.isChoosed());
            // Overwritten at each bind, so the item always drives the row currently showing it;
            // select-all and similar choices reach this box this way.
            item.setChooseMessageListener(new IChooseMessageListener() {
                @Override
                public void onSelected(boolean isSelect) {
                    item.SystemNotReadEntity.setCheckedType(isSelect);
                    check.setChecked(isSelect);
                }
            });
            check.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    // Records a tap on the box as the item's choice.
                    item.choose(isChecked);
                }
            });
        }
    }
}
