/*
 * Binds marked announcement messages to rows that show title, content, time and a check box. Each
 * bind links item and row both ways. A change of the box calls item.choose. The item's
 * IChooseMessageListener, replaced at every bind, sets the flag on the wrapped message and checks
 * the row's box. updateItems swaps in the whole list and redraws it without animation.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.IChooseMessageListener;
import com.quanodex.entity.MarkableXhMessageItem;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.SmoothCheckBox;

import java.util.List;

/**
 * The announcement list: title, content and time of each message, and in selection mode its
 * check box, which chooses the message (and a choice made elsewhere, such as select-all, checks it).
 */
public class NoticeAnnouncementAdapter extends UpdateItemRecyclerViewAdapter<MarkableXhMessageItem> {

    public NoticeAnnouncementAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_message, parent, false));
    }

    /**
     * Binds the row at position from the base class's list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NoticeViewHolder) holder).setEntity(getDatas().get(position));
    }

    @Override
    public void updateItems(List<MarkableXhMessageItem> items, boolean animated) {
        datas.clear();
        datas.addAll(items);
        notifyDataSetChanged();
    }

    static class NoticeViewHolder extends BaseViewHolder<MarkableXhMessageItem> {
        SmoothCheckBox check;
        TextView title;
        TextView content;
        TextView time;

        NoticeViewHolder(View itemView) {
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
        protected void setEntity(final MarkableXhMessageItem item) {
            title.setText(item.xhMessageI.getMessageTitle());
            content.setText(item.xhMessageI.getMessageContent());
            time.setText(item.xhMessageI.getMessageTime());
            // The box shows only while the message is in selection mode.
            check.setVisibility(item.xhMessageI.isSelectType() ? View.VISIBLE : View.GONE);
            // The old listener comes off first. Otherwise setting the box from the item's state
            // below would fire item.choose for the item this recycled row showed before.
            check.setOnCheckedChangeListener(null);
            check.setChecked(item.isChoosed());
            // Keeps the wrapped message's checked flag equal to the item's chosen state after
            // every bind.
            item.xhMessageI.setCheckedType(item.isChoosed());
            // Replacing the listener on each bind points the item at the row now showing it, so a
            // choice made elsewhere checks this box.
            item.setChooseMessageListener(new IChooseMessageListener() {
                @Override
                public void onSelected(boolean isSelect) {
                    item.xhMessageI.setCheckedType(isSelect);
                    check.setChecked(isSelect);
                }
            });
            check.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    // A tap on the box records the choice on the item.
                    item.choose(isChecked);
                }
            });
        }
    }
}
