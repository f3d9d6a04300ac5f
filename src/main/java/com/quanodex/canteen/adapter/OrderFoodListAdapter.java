/*
 * Lists a day's meal periods as DmenuItem sections. Each section has a period title, an optional
 * order-deadline tip and a nested FoodItemListAdapter list of its dishes. updateItems replaces the
 * list. The dates string set through setDates is handed to each nested adapter at bind time, so it
 * must be set before rows are bound. Periods with no dishes keep their position but are hidden.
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
import com.quanodex.canteen.entity.DmenuItem;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.util.List;

public class OrderFoodListAdapter extends AnimationUpdateItemRecyclerViewAdapter<DmenuItem> {

    public OrderFoodListAdapter(Context ctx) {
        super(ctx);
        setItemCount(5);
    }

    /**
     * Passed unchanged to every nested FoodItemListAdapter when a row is bound.
     */
    private String dates;

    public void setDates(String dates) {
        this.dates = dates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderListViewHolder holder = new OrderListViewHolder(LayoutInflater.from(context).inflate(R.layout.dishes_list_view, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        runEnterAnimation(holder.itemView, position);
        OrderListViewHolder viewHolder = (OrderListViewHolder) holder;
        DmenuItem dmenuItem = getDatas().get(position);
        // Empty periods are hidden rather than removed, so adapter positions still match
        // getDatas().
        if (dmenuItem.dishes != null && dmenuItem.dishes.size() > 0) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.itemView, View.VISIBLE);
            viewHolder.setEntity(getDatas().get(position));
        } else {
            viewHolder.itemView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.itemView, View.GONE);
        }
    }


    public class OrderListViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycleView;
        TextView periodNameTv;
        TextView deadlineTipTv;

        private void findView(View itemView) {
            periodNameTv = itemView.findViewById(R.id.period_name_tv);
            deadlineTipTv = itemView.findViewById(R.id.deadline_tip_tv);
            recycleView = (RecyclerView) itemView.findViewById(R.id.recycleView);
        }

        String[] titles = {"早餐", "午餐", "晚餐"};
        private FoodItemListAdapter foodItemListAdapter;

        public OrderListViewHolder(View view) {
            super(view);
            findView(itemView);
            // Vertical scrolling is turned off so the dish list grows with its content inside the
            // outer list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                    return false;
                }
            };
            recycleView.setLayoutManager(mLayoutManager);
            // One nested adapter per holder, given new data on each bind.
            foodItemListAdapter = new FoodItemListAdapter();
            recycleView.setAdapter(foodItemListAdapter);
        }

        public void setEntity(DmenuItem entity) {

            // The first 10 characters of deadlineTip are taken as the deadline's date and compared
            // with today's date through DateUtil. deadlineTip must be at least that long.
            int days = DateUtil.daysBetweenNoHour(DateUtil.getDate(), entity.deadlineTip.substring(0, 10));
            if (days == 0) {
                //今天
                deadlineTipTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(deadlineTipTv, View.VISIBLE);
                // For a deadline today, only the text after the date is shown, followed by the
                // cutoff wording.
                String substring = entity.deadlineTip.substring(10, entity.deadlineTip.length());
                String s = substring + "截止下单";
                deadlineTipTv.setText(s);
            } else if (days == 1) {
                deadlineTipTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(deadlineTipTv, View.VISIBLE);
                // For a deadline tomorrow, the first five characters are dropped. With a
                // yyyy-MM-dd HH:mm layout this keeps MM-dd HH:mm, so the date stays visible.
                String substring = entity.deadlineTip.substring(5, entity.deadlineTip.length());
                String s = substring + "截止下单";
                deadlineTipTv.setText(s);
            } else {
                // Deadlines on any other day (later, or already past) show no tip.
                deadlineTipTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(deadlineTipTv, View.GONE);
            }

            // period must be 1, 2 or 3, which selects breakfast, lunch or dinner.
            periodNameTv.setText(titles[entity.period - 1]);
            foodItemListAdapter.setData(context, entity.menu_id, entity.dishes, dates);
        }
    }

    @Override
    public void updateItems(List<DmenuItem> goods, boolean animated) {
        // Replaces the contents in place, stores the animation flag in the base class and redraws
        // every row.
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }
}
