/*
 * Lists one menu's dishes for one date, showing name, description, price, remaining stock, sold
 * count, the user's earlier orders and the portions being added now. Sold-out dishes, where
 * getRealCount is zero or less, hide the stock and ordering controls. The plus and minus buttons
 * reload the week's menu from the "weekDishesMenu" SpHelper record, change the matching dish's
 * count within its stock, post an OrderFoodEvent and save the record. The displayed list changes
 * only when setData is called again.
 */
package com.quanodex.canteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.xiao.framework.utils.XToast;
import com.quanodex.canteen.entity.DateInfoBean;
import com.quanodex.canteen.entity.Dishes;
import com.quanodex.canteen.entity.DmenuItem;
import com.quanodex.canteen.entity.WeekMenuBean;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.math.BigDecimal;
import java.util.List;

public class FoodItemListAdapter extends RecyclerView.Adapter {

    /**
     * Together with dates, selects which menu of which day modifyCount edits; both come from
     * setData.
     */
    private String menuId;
    private List<Dishes> data;
    public String dates;
    public Context context;
    /**
     * Set to the last matched date's menu list and sent with the event; if a call matches no date,
     * it keeps the value from an earlier call, or null.
     */
    private List<DmenuItem> dmenuList;

    /**
     * Replaces all state and redraws every row; an unset menuId or dates simply matches nothing
     * when a button is tapped.
     */
    public void setData(Context context, String menuId, List<Dishes> entity, String dates) {
        this.data = entity;
        this.menuId = menuId;
        this.context = context;
        this.dates = dates;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建 ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dishes_item_view, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 绑定 ViewHolder
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.setEntity(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, desTv, priceTv, countTv, sellOutTv, hasOrderCountTv, myCountv, addedCount;
        RelativeLayout hasSupplyRlt;
        ImageView reduceIv, increaseIv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            nameTv = view.findViewById(R.id.name_tv);
            desTv = view.findViewById(R.id.des_tv);
            priceTv = view.findViewById(R.id.price_tv);
            countTv = view.findViewById(R.id.count_tv);
            hasOrderCountTv = view.findViewById(R.id.has_order_count_tv);
            sellOutTv = view.findViewById(R.id.sell_out_tv);
            hasSupplyRlt = view.findViewById(R.id.has_supply_rlt);
            reduceIv = view.findViewById(R.id.reduce_iv);
            addedCount = view.findViewById(R.id.added_count);
            increaseIv = view.findViewById(R.id.increase_iv);
            myCountv = view.findViewById(R.id.my_count_tv);
        }

        public void setEntity(int position, final Dishes entity) {
            // 绑定菜品数据
            nameTv.setText(entity.name); // 菜品名称
            desTv.setText(entity.desc); // 菜品描述
            // Shows the raw double, so a price of 3.5 appears as 3.5, not 3.50.
            priceTv.setText(entity.getPriceDouble() + ""); // 菜品价格
            countTv.setText("剩余" + entity.getRealCount() + "份"); // 剩余份数
            // Stock above zero shows the remaining count and the ordering controls; zero or less
            // shows the sold-out label and hides them.
            if (entity.getRealCount() > 0) {
                sellOutTv.setVisibility(View.GONE);
                countTv.setVisibility(View.VISIBLE);
                // The leading separator is used only beside the visible remaining-count text; the
                // sold-out branch drops it.
                hasOrderCountTv.setText(" | 已售" + entity.order_count + "份"); // 已售份数
                hasSupplyRlt.setVisibility(View.VISIBLE);
                // Reduce appears only once a portion has been added, so this button cannot take
                // the count below zero.
                if (entity.count > 0) {
                    reduceIv.setVisibility(View.VISIBLE);
                } else {
                    reduceIv.setVisibility(View.GONE);
                }
            } else {
                sellOutTv.setVisibility(View.VISIBLE);
                countTv.setVisibility(View.GONE);
                hasSupplyRlt.setVisibility(View.GONE);
                hasOrderCountTv.setText("已售" + entity.order_count + "份"); // 已售份数
            }
            // my_count (already ordered) and count (being added now) are shown separately, each
            // hidden at zero.
            myCountv.setText("已点" + entity.my_count + "份"); // 我已点份数
            myCountv.setVisibility(entity.my_count > 0 ? View.VISIBLE : View.GONE);
            addedCount.setText(entity.count + ""); // 新增份数
            addedCount.setVisibility(entity.count > 0 ? View.VISIBLE : View.GONE);

            // 点击事件
            reduceIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCount(-1, entity);
                }
            });
            increaseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCount(1, entity);
                }
            });
        }

        /**
         * resultCount is -1 or +1. entity supplies only the dishes_id; the count that changes is
         * the one in the freshly parsed record.
         */
        public void modifyCount(int resultCount, Dishes entity) {
            if (context == null) {
                return;
            }
            try {
                // Parsed fresh on every tap, so each step builds on the last saved counts.
                String localRecord = (String) SpHelper.getIns().get(context, "weekDishesMenu", "");
                WeekMenuBean weekMenuBean = JSON.parseObject(localRecord, WeekMenuBean.class);
                List<DateInfoBean> dateInfoBeanList = weekMenuBean.dateInfoBeanList;
                for (int j = 0; j < dateInfoBeanList.size(); j++) {
                    DateInfoBean dateInfoBeans = dateInfoBeanList.get(j);
                    if (dateInfoBeans.date.equals(dates)) {
                        // Remembers this date's menu list for the event; every matching menu
                        // inside it is searched for the dish.
                        dmenuList = dateInfoBeans.menu;
                        for (int k = 0; k < dmenuList.size(); k++) {
                            DmenuItem dmenuItem = dmenuList.get(k);
                            if (dmenuItem.menu_id.equals(menuId)) {
                                // 处理菜品数量
                                for (int i = 0; i < dmenuItem.dishes.size(); i++) {
                                    if (dmenuItem.dishes.get(i).dishes_id == entity.dishes_id) {
                                        // Caps the new count at getRealCount: with a real count of
                                        // 3 and count 3, +1 is refused with a toast, while -1
                                        // brings the count to 2.
                                        if (dmenuItem.dishes.get(i).count + resultCount <= dmenuItem.dishes.get(i).getRealCount()) {
                                            // 更新菜品数量
                                            dmenuItem.dishes.get(i).count += resultCount;
                                            // 计算当前下单菜品总价
                                            double resultPrice = ((double) dmenuItem.dishes.get(i).count) * dmenuItem.dishes.get(i).getPriceDouble();
                                            // totalPrice is count times unit price, rounded
                                            // half-up to two places; for example, count 3 at 1.1
                                            // gives 3.3000000000000003, which is stored as 3.3.
                                            BigDecimal totalProductPrice = new BigDecimal(Double.toString(resultPrice)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                            resultPrice = totalProductPrice.doubleValue();
                                            dmenuItem.dishes.get(i).totalPrice = resultPrice;
                                        } else {
                                            // A refusal leaves the count unchanged, but the event
                                            // and save below still run.
                                            XToast.show(context, "部分菜品库存不足,请您重新选餐~");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Sends the whole date list plus the matched menu list once all edits are done.
                XhBusProvider.INSTANCE.send(new XhEvent.OrderFoodEvent(dateInfoBeanList, dmenuList));
                weekMenuBean.dateInfoBeanList = dateInfoBeanList;
                String weekDishesMenu = JSON.toJSONString(weekMenuBean);
                // Persists under the same key. Any exception while parsing or walking the record
                // skips both the event and the save, with nothing reported.
                SpHelper.getIns().put(context, "weekDishesMenu", weekDishesMenu);
            } catch (Exception ignored) {
            }
        }
    }
}
