/*
 * RecyclerView adapter for DataDict options built on AnimationUpdateItemRecyclerViewAdapter, whose
 * updateItems swaps in a whole new item list and refreshes every row.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.adapter.BaseViewHolder;
import com.quanodex.entity.TemplateFormValueEntity;

import java.util.List;

public class TemplateRadiosAdapter extends AnimationUpdateItemRecyclerViewAdapter<TemplateFormValueEntity.DataDict> {


    public TemplateRadiosAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    static class DefaultViewHolder extends BaseViewHolder<TemplateFormValueEntity.DataDict>{

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setEntity(TemplateFormValueEntity.DataDict entity) {

        }
    }


    @Override
    public void updateItems(List<TemplateFormValueEntity.DataDict> goods, boolean animated) {
        // The list is cleared before copying, so goods must not be the list getDatas returns or
        // the adapter ends up empty; the animated flag is stored before the full refresh.
        getDatas().clear();
        getDatas().addAll(goods);
        this.animateItems =animated;
        notifyDataSetChanged();
    }
}
