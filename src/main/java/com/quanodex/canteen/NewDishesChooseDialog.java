/*
 * Shows the week's cached dish selections in a dialog anchored to the bottom of the screen, totals
 * them, and submits them as an order. The constructor parses the menu JSON cached under
 * "weekDishesMenu", filters it through CanteenDateHelper, hands it to the adapter and fills the
 * bottom bar through refreshBottom. A bus subscription rebuilds the list on each OrderFoodEvent
 * and closes the dialog once nothing remains; onStop drops it and onStart restores it. Submitting
 * goes through newSubmit, whose submitEnable flag lets only one request run at a time.
 */
package com.quanodex.canteen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.canteen.adapter.NewDishesDialogAdapter;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.entity.CommitMenusBean;
import com.quanodex.canteen.entity.DateInfoBean;
import com.quanodex.canteen.entity.Dishes;
import com.quanodex.canteen.entity.DmenuItem;
import com.quanodex.canteen.entity.OrderErrorEntity;
import com.quanodex.canteen.entity.WeekMenuBean;
import com.quanodex.canteen.fragment.WaitingPayActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewDishesChooseDialog extends Dialog {

    private final TextView clearAllTv;
    private final TextView selectedTv;
    private final TextView totalPriceValue;
    private final TextView totalCountTv;
    private final TextView submitTv;
    private final NewDishesDialogAdapter dishesDialogAdapter;
    private String dates;
    private Context context;
    /**
     * Set by refreshBottom when any day's remaining budget is negative, and read by the submit
     * listener to block the order.
     */
    boolean hasOverFreeData = false;
    /**
     * Overwritten for each day in refreshBottom, so after the loop it holds only the last day's
     * value.
     */
    private double remainingBudget;
    /**
     * False while a submit request is in flight; each terminal callback sets it back to true.
     */
    private boolean submitEnable = true;
    /**
     * Held so onStop can unsubscribe, and so onStart can tell whether a new subscription is
     * needed.
     */
    private Subscription busSubscription;

    public NewDishesChooseDialog(Context context, String dates) {
        super(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.new_dishes_dialog_layout, null);
        clearAllTv = view.findViewById(R.id.clear_all_tv);
        selectedTv = view.findViewById(R.id.selected_tv);
        totalPriceValue = view.findViewById(R.id.total_price_value);
        totalCountTv = view.findViewById(R.id.total_count_tv);
        submitTv = view.findViewById(R.id.submit_tv);
        this.dates = dates;
        this.context = context;
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dishesDialogAdapter = new NewDishesDialogAdapter();
        recyclerView.setAdapter(dishesDialogAdapter);
        // Subscribing here means the first onStart finds a live subscription and does not add a
        // second one.
        notifyDataObservable();
        clearAll();
        selectedTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // The cached menu defaults to an empty string when nothing has been stored under this key.
        String weekDishesMenu = (String) SpHelper.getIns().get(context, "weekDishesMenu", "");
        List<DateInfoBean> dateInfoBeanList = JSON.parseObject(weekDishesMenu, WeekMenuBean.class).dateInfoBeanList;
        List<DateInfoBean> dialogShowData = CanteenDateHelper.getIns().getDialogShowData(dateInfoBeanList);
        dishesDialogAdapter.setData(context, dialogShowData, dates);
        // This runs after all bottom-bar views are found, because refreshBottom writes to them and
        // to submitTv.
        refreshBottom(dialogShowData);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setWindow();
    }


    /**
     * Installs a confirm-before-clear handler. Only the positive button wipes the cached menu,
     * broadcasts LoadOrderData so listeners reload, and closes this dialog.
     */
    private void clearAll() {
         clearAllTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AlertDialog alertDialog = new AlertDialog(context).builder().setTitle("清空所有餐品？").setPositiveButton("确定", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        SpHelper.getIns().put(context, "weekDishesMenu", "");
                        XhBusProvider.INSTANCE.send(new XhEvent.LoadOrderData());
                        dismiss();
                    }
                }).setNegativeButton("我再想想", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Stretches the window to full width, wraps it to content height and pins it to the bottom
     * with a transparent background. The bus handler calls it again after the list changes so the
     * layout is reapplied.
     */
    public void setWindow() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop unsubscribes, so a dialog shown again needs a fresh subscription; the null check
        // also covers a subscription that was never made.
        if (busSubscription == null || busSubscription.isUnsubscribed()) {
            notifyDataObservable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    private void notifyDataObservable() {
        // Events other than OrderFoodEvent are ignored. When the filtered list comes back empty,
        // the dialog dismisses instead of showing an empty sheet.
        busSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof XhEvent.OrderFoodEvent) {
                    List<DateInfoBean> cacheList = ((XhEvent.OrderFoodEvent) o).getCacheList();
                    if (dishesDialogAdapter != null) {
                        List<DateInfoBean> dialogShowData = CanteenDateHelper.getIns().getDialogShowData(cacheList);
                        if (dialogShowData.size() > 0) {
                            dishesDialogAdapter.setData(getContext(), dialogShowData, dates);
                            refreshBottom(dialogShowData);
                            setWindow();
                        } else {
                            dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * For each day, sums count × price over dishes with a positive real count in available menus,
     * skipping unavailable menus entirely. It then compares that sum with the day's limit minus
     * the amount already used, with both stored in hundredths. The listener set here captures
     * cacheList, so a later submit commits the list from the last refresh.
     */
    private void refreshBottom(final List<DateInfoBean> cacheList) {
        // Reset on every refresh, so an order brought back under its limit re-enables submission.
        hasOverFreeData = false;

        int totalCount = 0;
        double totalPriceSum = 0;
        for (int j = 0; j < cacheList.size(); j++) {
            DateInfoBean bean = cacheList.get(j);
            double sum = 0;
            for (int i = 0; i < bean.menu.size(); i++) {
                DmenuItem dmenuItem = bean.menu.get(i);
                if (!dmenuItem.getIsAvailable()) {
                    continue;
                }
                for (int k = 0; k < dmenuItem.dishes.size(); k++) {
                    Dishes disheItem = dmenuItem.dishes.get(k);
                    if (disheItem.getRealCount() > 0) {
                        sum = sum + disheItem.count * disheItem.getPriceDouble();
                        totalCount += disheItem.count;
                        totalPriceSum += disheItem.count * disheItem.getPriceDouble();
                    }
                }
            }
            //超出限额
            double over = (bean.date_order_count_limit / 100.0) - sum - (bean.dateCount / 100.0);
            // Going through Double.toString into BigDecimal rounds half-up to two places the
            // decimal text of the double, so a value like 3.4999999 becomes 3.50.
            remainingBudget = new BigDecimal(Double.toString(over)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (remainingBudget < 0) {
                hasOverFreeData = true;
            }

        }

        // The grand total uses the same two-place half-up rounding before it is shown as text.
        double totalPrice = new BigDecimal(Double.toString(totalPriceSum)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        if (selectedTv == null) {
            return;
        }

        // Only a positive count enables the submit button and installs its listener. The zero
        // branch disables the button but leaves the earlier listener and totalCountTv text in
        // place.
        if (totalCount > 0) {
            selectedTv.setText("已选：" + totalCount + "份");
            totalCountTv.setText("共" + totalCount + "份餐品");
            totalPriceValue.setText(totalPrice + "");
            selectedTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(selectedTv, View.VISIBLE);
            submitTv.setText("提交订单");
            submitTv.setBackgroundColor(Color.parseColor("#4DA4FA"));
            submitTv.setEnabled(true);
            submitTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The address key is per account. The default doubles as a sentinel meaning no
                    // address was chosen, so equality with it stops the submit.
                    String address = (String) SpHelper.getIns().get(getContext(), "foodAddress" + UserService.getIns().getAccount(getContext()), "请选择地址");
                    if (address.equals("请选择地址")) {
                        XToast.show(getContext(), "请选择地址");
                        return;
                    }
                    if (hasOverFreeData) {
                        XToast.show(getContext(), "订单超出每日消费限额，请修改订单");
                        return;
                    }
                    // The commit list is built from the captured cacheList together with the
                    // chosen address.
                    newSubmit(CanteenDateHelper.getIns().getCommitList(cacheList,address));
                }
            });
        } else {
            selectedTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(selectedTv, View.VISIBLE);
            selectedTv.setText("已选：0份");
            totalPriceValue.setText("0");
            submitTv.setText("提交订单");
            submitTv.setBackgroundColor(Color.parseColor("#ffb8dbfd"));
            submitTv.setEnabled(false);
        }
    }

    private void newSubmit(final List<DmenuItem> commitList){
        // Drops taps that arrive while a request is pending; the flag clears in onCompleted,
        // onError and onNext.
        if(!submitEnable) return;
        submitEnable = false;
        CommitMenusBean commitMenusBean = new CommitMenusBean();
        commitMenusBean.params = commitList;
        // The request runs on the io scheduler and delivers results on the main thread, because
        // the callbacks touch views, toasts and dialogs.
        CanteenApi.getIns().getOrders(commitMenusBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommitMenusBean>() {
            @Override
            public void onCompleted() {
                submitEnable = true;
            }

            @Override
            public void onError(Throwable e) {
                submitEnable = true;
                // On a network error the dialog stays open, so the user can resubmit the same
                // selection.
                XToast.show(getContext(),"网络不给力,请重新尝试");
            }

            @Override
            public void onNext(CommitMenusBean commitMenusBean) {
                submitEnable = true;
                // On full success, actual_pay is in hundredths. If it is still above zero after
                // rounding, an unpaid banner is raised and the waiting-pay screen opens; otherwise
                // tab 1 is selected. Either way the order lists reload and the cached menu is
                // cleared.
                if(commitMenusBean.all_suc){
                    XToast.show(getContext(),"下单成功");
                    double payPrice = commitMenusBean.actual_pay/100.0;
                    if(new BigDecimal(Double.toString(payPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() > 0){
                        XhBusProvider.INSTANCE.send(new XhEvent.UnPayShow(true));
                        WaitingPayActivity.start(NewDishesChooseDialog.this.getContext());
                    }else {
                        XhBusProvider.INSTANCE.send(new XhEvent.SwitchTab(1));
                    }
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadOrderData());
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
                    SpHelper.getIns().put(context, "weekDishesMenu", "");
                }else {
                    // An unpaid earlier order only shows the server message and the unpaid banner.
                    // No per-item result dialog appears, and the cached menu is kept.
                    if(commitMenusBean.has_unpaid){
                        XToast.show(getContext(),commitMenusBean.message);
                        XhBusProvider.INSTANCE.send(new XhEvent.UnPayShow(true));
                    }else {
                        XhBusProvider.INSTANCE.send(new XhEvent.UnPayShow(false));
                        // Sorts the failed entries by date ascending, comparing them as integers.
                        // Every date must therefore parse as an int, or parseInt throws inside
                        // this callback.
                        Collections.sort(commitMenusBean.list, new Comparator<OrderErrorEntity>() {
                            @Override
                            public int compare(OrderErrorEntity o1, OrderErrorEntity o2) {
                                if (Integer.parseInt(o1.date) > Integer.parseInt(o2.date)) {
                                    return 1;
                                }
                                if (Integer.parseInt(o1.date) < Integer.parseInt(o2.date)) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                        // The sorted failures and the all_failed flag go to a separate dialog
                        // built on the stored context, which stays open after this one is
                        // dismissed.
                        CommitResultDialog commitResultDialog = new CommitResultDialog(context,commitMenusBean.list,commitMenusBean.all_failed);
                        commitResultDialog.show();
                        VdsAgent.showDialog((Dialog) commitResultDialog);
                    }
                }
                // Every onNext outcome closes this dialog. Errors skip this callback, so the
                // dialog stays open for a retry.
                dismiss();
            }
        });
    }
}
