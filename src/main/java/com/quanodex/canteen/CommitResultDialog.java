/*
 * Shows the per-date results of an order submission. Each OrderErrorEntity is one row, and its
 * period 2 and period 3 messages go into lunchTv and dinnerTv. Touching outside does not close the
 * dialog, so the user has to press the single button. When all_failed is set, the button clears
 * the cached "weekDishesMenu" value and broadcasts two reload events. Otherwise it opens
 * WaitingPayActivity. setWindow sizes the window from the total number of result messages and
 * shows a scroll hint, which the scroll listener hides once the list moves down.
 */
package com.quanodex.canteen;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quanodex.canteen.entity.OrderErrorEntity;
import com.quanodex.canteen.fragment.WaitingPayActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.util.List;

public class CommitResultDialog extends Dialog {

    private final TextView scrollTip;
    /**
     * Fixed at construction; decides which branch the button takes.
     */
    private boolean mAllFailed;

    public CommitResultDialog(final Context context, List<OrderErrorEntity> errorOrderIds, boolean all_failed) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mAllFailed = all_failed;
        View view = LayoutInflater.from(context).inflate(R.layout.canteen_result_layout, null);
        TextView knowTv = view.findViewById(R.id.know_tv);
        RecyclerView resultList = view.findViewById(R.id.recycleView);
        scrollTip = view.findViewById(R.id.scroll_tip);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        ResultAdapter resultAdapter = new ResultAdapter();
        resultList.setAdapter(resultAdapter);
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy above 0 means the content scrolled down. Scrolling back up does not bring the
                // hint back.
                if (dy > 0 && scrollTip != null) {
                    scrollTip.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(scrollTip,View.GONE);
                }
            }
        });
        knowTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Both branches dismiss only after the event is sent or the activity is started.
                if (mAllFailed) {
                    // 提交点餐时，全部记录失败， 清除点餐缓存，并且 刷新点餐界面
                    SpHelper.getIns().put(context, "weekDishesMenu", "");
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadOrderData());
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
                    dismiss();
                } else {
                    // 并非全部失败，跳去待支付界面
                    WaitingPayActivity.start(getContext());
                    dismiss();
                }
            }
        });
        resultAdapter.setData(context, errorOrderIds);
        setContentView(view);
        // Touching outside does not close the dialog, so one of the two button branches always
        // runs.
        setCanceledOnTouchOutside(false);
        // Runs after setContentView, once scrollTip has been found, because it toggles that view
        // and resizes the window.
        setWindow(errorOrderIds);
    }

    public void setWindow(List<OrderErrorEntity> errorOrderIds) {
        // Counts the Result entries across all dates, not the dates themselves. Example: 3 dates
        // with 3 results each give 9, which uses the tall layout; 8 results in total fit the
        // content height.
        int size = 0;
        for (int i = 0; i < errorOrderIds.size(); i++) {
            size = size + errorOrderIds.get(i).list.size();
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (size >= 9) {
            // A fixed height lets the list scroll. Example: on a 2000 px tall screen the dialog is
            // 1340 px tall.
            dialogHeight = (int) (dm.heightPixels * 0.67);
            scrollTip.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(scrollTip,View.VISIBLE);
        } else {
            scrollTip.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(scrollTip,View.GONE);
        }
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is always 76% of the screen width, whatever the number of rows.
            layoutParams.width = (int) (dm.widthPixels * 0.76);
            layoutParams.height = dialogHeight;
            window.setAttributes(layoutParams);
        }
    }


    public class ResultAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Context context;
        private List<OrderErrorEntity> data;

        public void setData(Context context, List<OrderErrorEntity> infoList) {
            this.data = infoList;
            this.context = context;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the context passed to setData. This works because getItemCount returns
            // 0 until setData has set both fields.
            View view = LayoutInflater.from(context).inflate(R.layout.canteen_result_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.setEntity(position, data.get(position));
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView dateTv;
        TextView lunchTv;
        TextView dinnerTv;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            dateTv = itemView.findViewById(R.id.date_tv);
            lunchTv = itemView.findViewById(R.id.lunch_tv);
            dinnerTv = itemView.findViewById(R.id.dinner_tv);
        }

        public void setEntity(int position, OrderErrorEntity entity) {
            String currentDateStr = entity.date;
            // Drops the first four characters and inserts "-" after the next two. Example:
            // "abcd1234" becomes "12-34". The string needs at least 6 characters, or substring or
            // insert throws.
            currentDateStr = currentDateStr.substring(4, currentDateStr.length());
            StringBuilder builder = new StringBuilder(currentDateStr);
            builder.insert(2, "-");
            dateTv.setText(entity.week_day + builder.toString());
            // 午餐晚餐 有显示的必要才显示
            int lunchVisible = 0;
            int dinnerVisible = 0;
            for (int k = 0; k < entity.list.size(); k++) {
                OrderErrorEntity.Result result = entity.list.get(k);
                if (result.period == 2) {
                    lunchTv.setText("午餐: " + result.message);
                    lunchVisible = 1;
                } else if (result.period == 3) {
                    dinnerTv.setText("晚餐: " + result.message);
                    dinnerVisible = 1;
                }
            }
            // Visibility is set on every bind because recycled holders keep the previous row's
            // state. Without this, a row with no dinner result could show an old dinner line.
            lunchTv.setVisibility(lunchVisible == 0 ? View.GONE : View.VISIBLE);
            VdsAgent.onSetViewVisibility(lunchTv,lunchVisible == 0 ? View.GONE : View.VISIBLE);
            dinnerTv.setVisibility(dinnerVisible == 0 ? View.GONE : View.VISIBLE);
            VdsAgent.onSetViewVisibility(dinnerTv,dinnerVisible == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
