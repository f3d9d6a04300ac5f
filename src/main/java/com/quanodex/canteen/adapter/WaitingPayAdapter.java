/*
 * Flattens a waiting-payment list into one RecyclerView row list, where each day that has orders
 * gives a header row followed by one row per order. dealData builds the flat mDataList of ItemData
 * entries, getItemViewType reads each entry's stored type, and onCreateViewHolder and
 * onBindViewHolder choose FirstViewHolder or SecondViewHolder from it. When an order row is bound,
 * the adapter looks one position ahead, so consecutive orders of a day render as one joined card
 * and only the last one gets the bottom background and spacing. Updates go through
 * setDataAndNotify, which rebuilds the list before the RecyclerView is told to redraw.
 */
package com.quanodex.canteen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.DisplayUtil;
import com.quanodex.canteen.CanteenDateHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.util.ArrayList;

import calsadex.app.server.bean.response.canteen.CanteenConstant;
import calsadex.app.server.bean.response.canteen.WaitingPayList;

public class WaitingPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_FIRST = 1;
    private static final int ITEM_TYPE_SECOND = 2;

    /**
     * Flat row list in display order; each ItemData holds either a day for a header row or an
     * order for an order row, never both.
     */
    private ArrayList<ItemData> mDataList = new ArrayList<>();

    /**
     * Starts from an empty list, so getItemCount is 0 until data is set.
     */
    public WaitingPayAdapter() {
        dealData(null);
    }

    public void setDataAndNotify(WaitingPayList waitingPayList) {
        dealData(waitingPayList);
        notifyDataSetChanged();
    }

    /**
     * Assigns a new list instead of clearing the old one. A day whose order list is null or empty
     * adds no header, so every header has at least one order under it. Example: day A with two
     * orders and day B with one give rows [A, a1, a2, B, b1]. A null list or null day_orders
     * leaves the list empty.
     */
    private void dealData(WaitingPayList waitingPayList) {
        mDataList = new ArrayList<>();
        if (waitingPayList != null && waitingPayList.getDay_orders() != null) {
            for (WaitingPayList.WaitingPayDay dayData : waitingPayList.getDay_orders()) {
                if (dayData.getWaiting_orders() != null && !dayData.getWaiting_orders().isEmpty()) {
                    mDataList.add(new ItemData(ITEM_TYPE_FIRST, dayData));
                    for (WaitingPayList.WaitingPayOrder orderData : dayData.getWaiting_orders()) {
                        mDataList.add(new ItemData(ITEM_TYPE_SECOND, orderData));
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM_TYPE_FIRST gets the order layout.
        if (ITEM_TYPE_FIRST == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.canteen_waiting_list_item_first, parent, false);
            return new FirstViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.canteen_waiting_list_item_second, parent, false);
            return new SecondViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FirstViewHolder) {
            ((FirstViewHolder) holder).setViewsContent(mDataList.get(position).mWaitingPayDay);
        } else {
            // Looks one row ahead: an order row counts as a middle row only if another order row
            // follows. In rows [A, a1, a2, B, b1], a1 sees a2 and is a middle row; a2 sees header
            // B, and b1 checks index 5, which equals getItemCount, so both are last rows.
            int nextIndex = position + 1;
            final boolean needMarginForNextSecond = nextIndex < getItemCount() && getItemViewType(nextIndex) == ITEM_TYPE_SECOND;
            ((SecondViewHolder) holder).setViewsContent(mDataList.get(position).mWaitingPayOrder, needMarginForNextSecond);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).mItemType;
    }

    /**
     * Row model; the constructor used decides whether mWaitingPayDay or mWaitingPayOrder is set,
     * and the other stays null.
     */
    private static class ItemData {
        private int mItemType;
        private WaitingPayList.WaitingPayDay mWaitingPayDay;
        private WaitingPayList.WaitingPayOrder mWaitingPayOrder;

        ItemData(int itemType, WaitingPayList.WaitingPayDay waitingPayDay) {
            mItemType = itemType;
            mWaitingPayDay = waitingPayDay;
        }

        ItemData(int itemType, WaitingPayList.WaitingPayOrder waitingPayOrder) {
            mItemType = itemType;
            mWaitingPayOrder = waitingPayOrder;
        }
    }

    class FirstViewHolder extends RecyclerView.ViewHolder {
        private TextView mOrderDateTv;
        private TextView mOrderWorkStrTv;

        FirstViewHolder(View convertView) {
            super(convertView);
            mOrderDateTv = (TextView) convertView.findViewById(R.id.mOrderDateTv);
            mOrderWorkStrTv = (TextView) convertView.findViewById(R.id.mOrderWorkStrTv);
        }

        /**
         * Header row: the date formatted by DateUtil and the day's work_str text.
         */
        void setViewsContent(WaitingPayList.WaitingPayDay waitingPayDay) {
            mOrderDateTv.setText(DateUtil.getCanteenWaitingShowDate(waitingPayDay.getDate()));
            mOrderWorkStrTv.setText(waitingPayDay.getWork_str());
        }
    }

    class SecondViewHolder extends RecyclerView.ViewHolder {
        private TextView mPeriodNameTv;
        private TextView mWorkDescribeTv;
        private TextView mDishesTv;
        private TextView mCountTv;
        private TextView mTipsAmountTv;
        private TextView mActualAmountTv;
        private TextView mDinnerDescribeTv;
        private View mDividerLine;
        private View mItemContentLL;

        SecondViewHolder(View convertView) {
            super(convertView);
            mItemContentLL = convertView.findViewById(R.id.mItemContentLL);
            mPeriodNameTv = (TextView) convertView.findViewById(R.id.mPeriodNameTv);
            mWorkDescribeTv = (TextView) convertView.findViewById(R.id.mWorkDescribeTv);
            mDishesTv = (TextView) convertView.findViewById(R.id.mDishesTv);
            mCountTv = (TextView) convertView.findViewById(R.id.mCountTv);
            mTipsAmountTv = (TextView) convertView.findViewById(R.id.mTipsAmountTv);
            mActualAmountTv = (TextView) convertView.findViewById(R.id.mActualAmountTv);
            mDinnerDescribeTv = (TextView) convertView.findViewById(R.id.mDinnerDescribeTv);
            mDividerLine = convertView.findViewById(R.id.mDividerLine);
        }

        /**
         * Each branch below sets visibility, background and padding in both directions because
         * holders are recycled: a holder last bound to a dinner or middle row would otherwise keep
         * that look when rebound to another order.
         */
        void setViewsContent(WaitingPayList.WaitingPayOrder waitingPayOrder, boolean needMarginForNextSecond) {
            final Context context = itemView.getContext();
            mPeriodNameTv.setText(CanteenConstant.getPeriodStr(waitingPayOrder.getPeriod()));
            if (TextUtils.isEmpty(waitingPayOrder.getTip_remark())) {
                mWorkDescribeTv.setVisibility(View.GONE);
                // Each visibility change is also reported through VdsAgent with the same value.
                VdsAgent.onSetViewVisibility(mWorkDescribeTv, View.GONE);
            } else {
                mWorkDescribeTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mWorkDescribeTv, View.VISIBLE);
                mWorkDescribeTv.setText(waitingPayOrder.getTip_remark());
            }

            // Joins dish names with "+" and sums their counts; dishes Rice with count 1 and Soup
            // with count 2 give "Rice+Soup" and "份数：3". A null dish list gives an empty name text
            // and a count of 0.
            StringBuilder builder = new StringBuilder();
            int count = 0;
            if (waitingPayOrder.getDishes() != null) {
                for (int i = 0; i < waitingPayOrder.getDishes().size(); i++) {
                    WaitingPayList.WaitingPayDish dishData = waitingPayOrder.getDishes().get(i);
                    if (i == 0) {
                        builder.append(dishData.getDishes_name());
                    } else {
                        builder.append("+");
                        builder.append(dishData.getDishes_name());
                    }
                    count += dishData.getCount();
                }
            }
            mDishesTv.setText(builder.toString());
            mCountTv.setText("份数：" + count);
            mTipsAmountTv.setText(CanteenDateHelper.getYuanMoney(waitingPayOrder.getAmount_tips()));
            mActualAmountTv.setText(CanteenDateHelper.getYuanMoney(waitingPayOrder.getAmount_actual()));
            // period 3 is dinner
            if (waitingPayOrder.getPeriod() == 3) {
                mDinnerDescribeTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mDinnerDescribeTv, View.VISIBLE);
            } else {
                mDinnerDescribeTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mDinnerDescribeTv, View.GONE);
            }
            // Middle rows show the divider, use the middle background and drop bottom padding, so
            // the next order's card joins this one. Last rows hide the divider with INVISIBLE,
            // which keeps its space, use the bottom background and add 8dp of bottom padding
            // before the next header. Left, top and right padding keep their current values.
            if (needMarginForNextSecond) {
                mDividerLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mDividerLine, View.VISIBLE);
                mItemContentLL.setBackgroundResource(R.drawable.canteen_waiting_list_item_bg_middle);
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 0);
            } else {
                mDividerLine.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mDividerLine, View.INVISIBLE);
                mItemContentLL.setBackgroundResource(R.drawable.canteen_waiting_list_item_bg_bottom);
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), DisplayUtil.dp2px(context, 8.0F));
            }
        }
    }
}
