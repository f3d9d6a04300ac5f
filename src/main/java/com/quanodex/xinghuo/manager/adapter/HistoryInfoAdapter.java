/*
 * Lists the nodes of an approval flow. updateItems replaces the list, treating null as empty, and
 * records whether the next binds animate. Each bind runs the slide-in and hands the node to
 * HistoryViewHolder, which writes the node's value, then its handlers' names, and a done or
 * pending label from isFinish.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.NextTaskEntity;
import com.quanodex.entity.TemplateSourceCellEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.List;

/**
 * The approval history of an instance: one row per node of its flow, with who handles it and
 * whether it is done.
 */
public class HistoryInfoAdapter extends AnimationUpdateItemRecyclerViewAdapter<TemplateSourceCellEntity> {

    public HistoryInfoAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_oa_history_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        ((HistoryViewHolder) holder).setEntity(getDatas().get(position));
    }

    /**
     * A null list (an instance without history) leaves the list empty.
     */
    @Override
    public void updateItems(List<TemplateSourceCellEntity> goods, boolean animated) {
        getDatas().clear();
        if (goods != null) {
            getDatas().addAll(goods);
        }
        // lastAnimatedPosition is left as it is, so rows already animated stay still after a
        // refill.
        animateItems = animated;
        notifyDataSetChanged();
    }

    static class HistoryViewHolder extends BaseViewHolder<TemplateSourceCellEntity> {
        private TextView name;
        private TextView style;

        HistoryViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View view) {
            name = (TextView) view.findViewById(R.id.name);
            style = (TextView) view.findViewById(R.id.style);
        }

        @Override
        protected void setEntity(TemplateSourceCellEntity entity) {
            // The text starts with the node's value, or is empty when the value is null.
            StringBuilder text = new StringBuilder(entity.getValue() == null ? "" : entity.getValue());
            if (entity.getNodeData() != null) {
                // Named persons take priority; jobs are used only when the persons list is null or
                // empty. Example: persons [] and jobs [X, Y] give handlers [X, Y].
                List<NextTaskEntity.IdNameBean> handlers = entity.getNodeData().getPersons() != null && !entity.getNodeData().getPersons().isEmpty()
                        ? entity.getNodeData().getPersons() : entity.getNodeData().getJobs();
                if (handlers != null) {
                    for (NextTaskEntity.IdNameBean handler : handlers) {
                        // Each name is preceded by one space, so value A with handlers B and C
                        // reads "A B C". A null name still adds its space, which gives two spaces
                        // in a row.
                        text.append(" ").append(handler.getName() == null ? "" : handler.getName());
                    }
                }
            }
            name.setText(text.toString());
            // Two fixed texts: one for finished nodes, one for all the rest.
            style.setText(entity.isFinish() ? "已处理" : "待处理");
        }
    }
}
