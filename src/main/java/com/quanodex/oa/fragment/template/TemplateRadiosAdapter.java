/*
 * A RecyclerView adapter over DataDict entries, built on AnimationUpdateItemRecyclerViewAdapter,
 * whose list handling is in updateItems; the view holder's setEntity and the adapter's bind method
 * leave rows unchanged.
 */
package com.quanodex.oa.fragment.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.adapter.BaseViewHolder;

import java.util.List;

public class TemplateRadiosAdapter extends AnimationUpdateItemRecyclerViewAdapter<TemplateFormValueEntity.DataDict>
{

    public TemplateRadiosAdapter(Context ctx)
    {
        super(ctx);
    }

    static class DefaultViewHolder extends BaseViewHolder<TemplateFormValueEntity.DataDict>
    {
        public DefaultViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        protected void setEntity(TemplateFormValueEntity.DataDict entity)
        {

        }

    }

    @Override
    public void updateItems(List<TemplateFormValueEntity.DataDict> goods, boolean animated)
    {
        // The base class's list is cleared and refilled from goods, the animate flag is set, and
        // the whole adapter is redrawn; an empty list leaves the adapter empty.
        super.getDatas().clear();
        super.getDatas().addAll(goods);
        super.animateItems = animated;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {

    }

}
