/*
 * Shows a list of FormEntity groups, each as a section with a date-and-meal title and a nested
 * FormItemListAdapter list of the group's form entries. updateItems replaces the whole list and
 * refreshes it. Each bind decodes the title from menu_id, which is a yyyyMMdd date followed by one
 * period digit. It also builds a fresh nested adapter that receives the current soruce value, so
 * setSoruce must be called before rows are bound for the value to reach them.
 */
package com.quanodex.canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.canteen.entity.FormEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.util.List;

import calsadex.app.utils.http.TextUtils;

public class FormListAdapter extends AnimationUpdateItemRecyclerViewAdapter<FormEntity> {

    /**
     * Value handed to every nested FormItemListAdapter when a row is bound; changing it does not
     * affect rows that are already bound.
     */
    public int soruce;

    public FormListAdapter(Context ctx) {
        super(ctx);
        setItemCount(5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FormListViewHolder holder = new FormListViewHolder(LayoutInflater.from(context).inflate(R.layout.form_list_view, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        runEnterAnimation(holder.itemView, position);
        FormListViewHolder viewHolder = (FormListViewHolder) holder;
        viewHolder.setEntity(position, getDatas().get(position));
    }

    public void setSoruce(int soruce) {
        this.soruce = soruce;
    }


    public class FormListViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycleView;
        TextView titleTv;
        View blankView;
        private FormItemListAdapter formItemListAdapter;

        private void findView(View itemView) {
            recycleView = (RecyclerView) itemView.findViewById(R.id.recycleView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
            blankView = itemView.findViewById(R.id.blank_view);
        }

        String[] periods = {"早餐", "午餐", "晚餐"};


        public FormListViewHolder(View view) {
            super(view);
            findView(view);
        }

        public void setEntity(int position, final FormEntity entity) {
            // The first section has no spacer above it, and every later section does.
            int blankVisibility = position == 0 ? View.GONE : View.VISIBLE;
            blankView.setVisibility(blankVisibility);
            VdsAgent.onSetViewVisibility(blankView, blankVisibility);
            if (!TextUtils.isEmpty(entity.menu_id)) {
                // Drops the trailing period digit, leaving the eight-digit yyyyMMdd date.
                String menuDate = entity.menu_id.substring(0, entity.menu_id.length() - 1);
                StringBuilder sb = new StringBuilder(menuDate);
                // The dash at index 6 is inserted before the one at index 4 so that the earlier
                // insert does not shift the later position: yyyyMMdd becomes yyyyMM-dd, then
                // yyyy-MM-dd.
                sb.insert(6, "-");
                sb.insert(4, "-");
                String canteenShowDate = DateUtil.getCanteenShowDate(sb.toString());
                String period = entity.menu_id.substring(entity.menu_id.length() - 1, entity.menu_id.length());
                // The last character must be 1, 2 or 3 and indexes periods after subtracting one.
                // A non-digit throws NumberFormatException, and other digits fall outside the
                // array.
                titleTv.setText(canteenShowDate+" " + periods[Integer.parseInt(period) -1]);
            }
            // Vertical scrolling is turned off so the nested list does not scroll inside the outer
            // list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                    return false;
                }
            };
            recycleView.setLayoutManager(mLayoutManager);
            // A new nested adapter is built on every bind, so it always shows this entity's
            // formList and the current soruce.
            formItemListAdapter = new FormItemListAdapter(context);
            recycleView.setAdapter(formItemListAdapter);
            formItemListAdapter.setData(entity.formList, soruce);
        }
    }


    @Override
    public void updateItems(List<FormEntity> goods, boolean animated) {
        // Replaces the contents in place and stores the animation flag in the base class before a
        // full refresh.
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }
}
