/*
 * Shows the dishes of one menu on one date inside a dialog and lets the user raise or lower how
 * many of each to order. Rows come from the list passed to setData and are greyed out, with no
 * controls, when isAvailable is false. The plus and minus buttons do not edit that list. They
 * reload the whole week from the "weekDishesMenu" SpHelper record, adjust the matching dish under
 * dates and menu_id within its stock, post an OrderFoodEvent and write the record back. setData
 * must supply dates and menu_id before any tap, because both are used to find the dish in the
 * record.
 */
package com.quanodex.canteen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.xiao.framework.utils.OnSingleClickListener;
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

public class DishesItemDialogAdapter extends RecyclerView.Adapter {

    /**
     * Rows to display; this is null until setData is called, and getItemCount counts it as zero
     * rows.
     */
    private List<Dishes> data;
    /**
     * Set once per setData for the whole list, not per dish.
     */
    public boolean isAvailable;
    public String menu_id;
    public Context context;
    public String dates;
    /**
     * Set during modifyDialog to the menu list of the matched date and sent in the event; if a
     * call matches no date, it keeps the value from an earlier call, or null.
     */
    private List<DmenuItem> dmenuItemList;

    /**
     * Every argument replaces the previous value, and all rows are redrawn.
     */
    public void setData(Context context, String menu_id, List<Dishes> entity, boolean isAvailable, String dates) {
        this.data = entity;
        this.isAvailable = isAvailable;
        this.context = context;
        this.menu_id = menu_id;
        this.dates = dates;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建 ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dishes_dialog_item_view, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 绑定 ViewHolder
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.setEntity(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv, priceTv, countTv, moneyTv, availableTv;
        ImageView minIv, addIv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            nameTv = view.findViewById(R.id.name_tv);
            priceTv = view.findViewById(R.id.price_tv);
            minIv = view.findViewById(R.id.min_iv);
            countTv = view.findViewById(R.id.count);
            addIv = view.findViewById(R.id.add_iv);
            moneyTv = view.findViewById(R.id.money_tv);
            availableTv = view.findViewById(R.id.notAvailable);
        }

        public void setEntity(final Dishes bean) {
            nameTv.setText(bean.name);
            if (isAvailable) {
                nameTv.setTextColor(Color.parseColor("#ff333333"));
                // The row price is count times unit price, rounded half-up to two places; for
                // example, count 3 at 1.1 gives 3.3000000000000003 as a double, which
                // Double.toString plus BigDecimal rounding turn into 3.3.
                double resultDishesPrice = bean.count * bean.getPriceDouble();
                BigDecimal capitalBd = new BigDecimal(Double.toString(resultDishesPrice)).setScale(2, BigDecimal.ROUND_HALF_UP);
                resultDishesPrice = capitalBd.doubleValue();
                priceTv.setText(resultDishesPrice + "");
                countTv.setText(bean.count + "");
                // The minus button, count and price appear only once at least one portion is
                // chosen; plus stays visible so the first portion can be added.
                if (bean.count > 0) {
                    minIv.setVisibility(View.VISIBLE);
                    countTv.setVisibility(View.VISIBLE);
                    priceTv.setVisibility(View.VISIBLE);
                    moneyTv.setVisibility(View.VISIBLE);
                } else {
                    countTv.setVisibility(View.GONE);
                    minIv.setVisibility(View.GONE);
                    priceTv.setVisibility(View.GONE);
                    moneyTv.setVisibility(View.GONE);
                }
                addIv.setVisibility(View.VISIBLE);
                availableTv.setVisibility(View.GONE);
            } else {
                nameTv.setTextColor(Color.parseColor("#ffcccccc"));
                minIv.setVisibility(View.GONE);
                countTv.setVisibility(View.GONE);
                countTv.setVisibility(View.GONE);
                priceTv.setVisibility(View.GONE);
                addIv.setVisibility(View.GONE);
                moneyTv.setVisibility(View.GONE);
                availableTv.setVisibility(View.VISIBLE);
            }
            // Listeners are reattached on each bind, so a recycled row changes the dish it
            // currently shows rather than an earlier one.
            minIv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    modifyDialog(-1, bean);
                }
            });
            addIv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    modifyDialog(1, bean);
                }
            });
        }

        /**
         * resultCount is the step, -1 or +1. The bound Dishes is used only for its dishes_id. The
         * count that changes is the one in the freshly parsed record, so this row shows the new
         * count only after new data reaches setData.
         */
        private void modifyDialog(int resultCount, Dishes entity) {
            if (context == null) {
                return;
            }
            try {
                // The record holds the whole week; parsing it fresh on every tap makes each step
                // build on the last saved counts rather than on this adapter's list.
                String localRecord = (String) SpHelper.getIns().get(context, "weekDishesMenu", "");
                WeekMenuBean weekMenuBean = JSON.parseObject(localRecord, WeekMenuBean.class);
                List<DateInfoBean> dateInfoBeanList = weekMenuBean.dateInfoBeanList;
                // Walks date, then menu, then dish; every dish in the matching menu with the same
                // dishes_id is adjusted.
                for (int j = 0; j < dateInfoBeanList.size(); j++) {
                    if (dates.equals(dateInfoBeanList.get(j).date)) {
                        dmenuItemList = dateInfoBeanList.get(j).menu;
                        for (int k = 0; k < dmenuItemList.size(); k++) {
                            if (menu_id.equals(dmenuItemList.get(k).menu_id)) {
                                // 处理菜品数量
                                for (int i = 0; i < dmenuItemList.get(k).dishes.size(); i++) {
                                    if (entity.dishes_id == dmenuItemList.get(k).dishes.get(i).dishes_id) {
                                        // The new count may not exceed getRealCount; for example,
                                        // count 2 with a real count of 2 rejects +1 but accepts
                                        // -1. Nothing here bounds decrements from below; the minus
                                        // button is hidden at zero.
                                        if (dmenuItemList.get(k).dishes.get(i).count + resultCount <= dmenuItemList.get(k).dishes.get(i).getRealCount()) {
                                            dmenuItemList.get(k).dishes.get(i).count += resultCount;
                                            // 计算当前下单菜品总价
                                            double resultPrice = ((double) dmenuItemList.get(k).dishes.get(i).count) * dmenuItemList.get(k).dishes.get(i).getPriceDouble();
                                            BigDecimal totalProductPrice = new BigDecimal(Double.toString(resultPrice)).setScale(2, BigDecimal.ROUND_HALF_UP);
                                            resultPrice = totalProductPrice.doubleValue();
                                            dmenuItemList.get(k).dishes.get(i).totalPrice = resultPrice;
                                        } else {
                                            // On a stock refusal only the toast is shown: the
                                            // count is unchanged, yet the event below is still
                                            // sent and the unchanged record is still saved.
                                            XToast.show(context, "部分菜品库存不足,请您重新选餐~");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Carries the full date list and the matched date's menu list, both already
                // updated in place.
                XhBusProvider.INSTANCE.send(new XhEvent.OrderFoodEvent(dateInfoBeanList, dmenuItemList));
                weekMenuBean.dateInfoBeanList = dateInfoBeanList;
                String weekDishesMenu = JSON.toJSONString(weekMenuBean);
                // Writes the updated week back under the same key. Any exception above skips both
                // the event and this write, and nothing is reported.
                SpHelper.getIns().put(context, "weekDishesMenu", weekDishesMenu);
            } catch (Exception ignored) {
            }
        }
    }
}
