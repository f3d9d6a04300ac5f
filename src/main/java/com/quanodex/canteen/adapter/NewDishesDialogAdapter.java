/*
 * Shows one card per DateInfoBean in a dish dialog. Each card has a formatted date, a warning when
 * the day's remaining order limit falls below 50, and separate lunch and dinner dish lists backed
 * by DishesItemDialogAdapter. setData must be called before any rows are created, because the
 * context used for inflating views and building layout managers is stored only there. Each holder
 * creates its two nested adapters once and feeds them new data on every bind.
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
import com.quanodex.canteen.entity.DateInfoBean;
import com.quanodex.canteen.entity.DmenuItem;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.math.BigDecimal;
import java.util.List;

public class NewDishesDialogAdapter extends RecyclerView.Adapter {


    /**
     * Null until setData, which gives getItemCount a row count of 0.
     */
    List<DateInfoBean> dateInfoList;

    public void setData(Context context, List<DateInfoBean> dateInfoList, String dates) {
        this.dateInfoList = dateInfoList;
        this.context = context;
        this.dates = dates;
        notifyDataSetChanged();
    }

    private Context context;
    private String dates;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.day_dish_dialog_list_view, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.setEntity(position, dateInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return dateInfoList == null ? 0 : dateInfoList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView dateTv;
        RecyclerView lunchRecyclerView;
        RecyclerView dinnerRecyclerView;
        View topView;
        TextView residueTv;
        TextView prideLunchName;
        TextView prideDinnerName;
        View view2;
        String[] periods = {"早餐", "午餐", "晚餐"};

        private void findView(View itemView) {
            dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            view2 = itemView.findViewById(R.id.view2);
            topView = itemView.findViewById(R.id.topView);
            residueTv = (TextView) itemView.findViewById(R.id.residue_tv);
            prideLunchName = (TextView) itemView.findViewById(R.id.pride_lunch_name);
            prideDinnerName = (TextView) itemView.findViewById(R.id.pride_dinner_name);
            lunchRecyclerView = itemView.findViewById(R.id.lunch_recyclerView);
            dinnerRecyclerView = itemView.findViewById(R.id.dinner_recyclerView);
        }

        private final DishesItemDialogAdapter lunchDishesItemDialogAdapter;
        private final DishesItemDialogAdapter dinnerDishesItemDialogAdapter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
            // Each nested RecyclerView needs its own LayoutManager instance, because one instance
            // cannot be attached to two RecyclerViews. Both have vertical scrolling turned off so
            // they expand inside the card.
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                    return false;
                }
            };

            final LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                    return false;
                }
            };


            lunchRecyclerView.setLayoutManager(mLayoutManager);
            dinnerRecyclerView.setLayoutManager(mLayoutManager2);
            // Created once per holder and reused when the holder is bound to another day; setData
            // on them swaps the content.
            lunchDishesItemDialogAdapter = new DishesItemDialogAdapter();
            dinnerDishesItemDialogAdapter = new DishesItemDialogAdapter();
            lunchRecyclerView.setAdapter(lunchDishesItemDialogAdapter);
            dinnerRecyclerView.setAdapter(dinnerDishesItemDialogAdapter);
        }

        public void setEntity(int position, final DateInfoBean dateInfoBean) {
            // The first card has no top spacer, and every later card has one.
            int topVisibility = position == 0 ? View.GONE : View.VISIBLE;
            topView.setVisibility(topVisibility);
            VdsAgent.onSetViewVisibility(topView, topVisibility);
            // date is expected as yyyyMMdd. Inserting at 6 before 4 keeps the positions valid and
            // gives yyyy-MM-dd.
            StringBuilder sb = new StringBuilder(dateInfoBean.date);
            sb.insert(6, "-");
            sb.insert(4, "-");
            String canteenShowDate = DateUtil.getCanteenShowDate(sb.toString());
            dateTv.setText(canteenShowDate);
            /**
             * 判断当前额度
             * 剩余可下定额度= date_order_count_limit - date_count - 支付金额
             */
            List<DmenuItem> menu = dateInfoBean.menu;
            // Sums count times priceDouble over every dish of every period on this day, breakfast
            // included. menu and each dishes list must be non-null.
            double allPrice = 0;
            for (int i = 0; i < menu.size(); i++) {
                DmenuItem dmenuItem = menu.get(i);
                for (int j = 0; j < dmenuItem.dishes.size(); j++) {
                    allPrice += dmenuItem.dishes.get(j).count * dmenuItem.dishes.get(j).priceDouble;
                }
            }
            // Rounds to two decimals half-up via Double.toString, which avoids binary artifacts.
            // For example, 0.1 + 0.2 is 0.30000000000000004 and becomes 0.3.
            double roundedTotal = new BigDecimal(Double.toString(allPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The limit and the day's existing count are divided by 100, while the dish prices are
            // used as they are.
            double residue = (double) dateInfoBean.date_order_count_limit / 100;
            double dateCount = (double) dateInfoBean.dateCount / 100;
            // For example, a limit of 10000 and a dateCount of 2500 give 100.0 and 25.0. With
            // dishes totalling 30.5, this leaves 44.5.
            double cuurentResidue = residue - roundedTotal - dateCount;
            double roundedResidue = new BigDecimal(Double.toString(cuurentResidue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Below 50 (including negative values) the warning is shown, so 44.5 displays the
            // remaining limit as 44.5. At 50 or more it is hidden.
            if (roundedResidue < 50) {
                residueTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(residueTv, View.VISIBLE);
                residueTv.setText("今天剩余限额" + roundedResidue);
            } else {
                residueTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(residueTv, View.GONE);
            }

            DmenuItem prideLunch = null;
            DmenuItem prideDinner = null;
            // period 2 is lunch, 3 is dinner
            for (int i = 0; i < dateInfoBean.menu.size(); i++) {
                if (dateInfoBean.menu.get(i).period == 2) {
                    prideLunch = dateInfoBean.menu.get(i);
                } else if (dateInfoBean.menu.get(i).period == 3) {
                    prideDinner = dateInfoBean.menu.get(i);
                }
            }
            if (prideLunch != null) {
                prideLunchName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(prideLunchName, View.VISIBLE);
                lunchRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lunchRecyclerView, View.VISIBLE);
                // A hidden section keeps its old adapter data, which is replaced the next time
                // that period is present.
                lunchDishesItemDialogAdapter.setData(context, prideLunch.menu_id, prideLunch.dishes, prideLunch.getIsAvailable(), dateInfoBean.date);
            } else {
                prideLunchName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(prideLunchName, View.GONE);
                lunchRecyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lunchRecyclerView, View.GONE);
            }
            if (prideDinner != null) {
                prideDinnerName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(prideDinnerName, View.VISIBLE);
                dinnerRecyclerView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(dinnerRecyclerView, View.VISIBLE);
                dinnerDishesItemDialogAdapter.setData(context, prideDinner.menu_id, prideDinner.dishes, prideDinner.getIsAvailable(), dateInfoBean.date);
            } else {
                prideDinnerName.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(prideDinnerName, View.GONE);
                dinnerRecyclerView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(dinnerRecyclerView, View.GONE);
            }
            // The view between the two sections appears only when both lunch and dinner are shown.
            int view2Visibility = prideLunch != null && prideDinner != null ? View.VISIBLE : View.GONE;
            view2.setVisibility(view2Visibility);
            VdsAgent.onSetViewVisibility(view2, view2Visibility);
        }
    }


}
