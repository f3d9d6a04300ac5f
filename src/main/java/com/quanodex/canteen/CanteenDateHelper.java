/*
 * Turns cached per-date menus (DateInfoBean holding DmenuItem lists) into two shapes: the payload
 * for submitting an order, and the data for the ordering dialog. Both paths build new DmenuItem
 * objects holding filtered dish lists. The lists in the input menus are never modified, though the
 * dish objects themselves are shared. A dish survives only when both count and getRealCount() are
 * above 0, and a menu item with no surviving dish is dropped. The helper also fetches the
 * unpaid-order count from CanteenApi on an IO thread and broadcasts XhEvent.UnPayShow on the main
 * thread. It converts fen amounts into yuan strings and shows a prompt that leads to
 * WaitingPayActivity.
 */
package com.quanodex.canteen;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.entity.DateInfoBean;
import com.quanodex.canteen.entity.DmenuItem;
import com.quanodex.canteen.fragment.WaitingPayActivity;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import calsadex.app.server.bean.response.canteen.CanteenSystemConfig;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CanteenDateHelper {

    private static CanteenDateHelper ins;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static CanteenDateHelper getIns() {
        if (ins == null) {
            synchronized (CanteenDateHelper.class) {
                ins = new CanteenDateHelper();
            }
        }
        return ins;
    }

    // 提交点菜接口的参数
    public List<DmenuItem> getCommitList(List<DateInfoBean> cacheList, String addr) {
        // Items from all dates are flattened into one list. Each copy carries only menu_id,
        // period, the given addr and the filtered dishes. Example: an item with dish counts 2 and
        // 0 is sent with one dish, and an item with counts 0 and 0 is left out. An empty result
        // means there is nothing to submit.
        List<DmenuItem> list = new ArrayList<>();
        for (int i = 0; i < cacheList.size(); i++) {
            List<DmenuItem> dmenu = cacheList.get(i).menu;
            for (int j = 0; j < dmenu.size(); j++) {
                DmenuItem dmItem = dmenu.get(j);
                DmenuItem item = new DmenuItem();
                item.menu_id = dmItem.menu_id;
                item.period = dmItem.period;
                item.addr = addr;
                List dishes = new ArrayList<>();
                for (int k = 0; k < dmItem.dishes.size(); k++) {
                    if (dmItem.dishes.get(k).count > 0 && dmItem.dishes.get(k).getRealCount() > 0) {
                        dishes.add(dmItem.dishes.get(k));
                    }
                }
                item.dishes = dishes;
                if (item.dishes != null && item.dishes.size() > 0) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    // 点菜 dialog需要的数据,过滤掉没有商品的日期、不可售的商品，并按日期升序排列
    public List<DateInfoBean> getDialogShowData(List<DateInfoBean> baseDateList) {
        // A date is kept only if its filtered menu list is not empty. The kept copy carries the
        // totals and limits of the source date, but its menu is the filtered list.
        List<DateInfoBean> list = new ArrayList<>();
        for (int i = 0; i < baseDateList.size(); i++) {
            DateInfoBean dateInfoBean = baseDateList.get(i);
            List<DmenuItem> dataLists = dateInfoBean.menu;
            if (getDialogShowDayList(dataLists) != null && getDialogShowDayList(dataLists).size() > 0) {
                DateInfoBean item = new DateInfoBean();
                item.date = dateInfoBean.date;
                item.residueMoney = dateInfoBean.residueMoney;
                item.totalCount = dateInfoBean.totalCount;
                item.totalPrice = dateInfoBean.totalPrice;

                item.date_order_count_limit = dateInfoBean.date_order_count_limit;
                item.dateCount = dateInfoBean.dateCount;

                item.menu = getDialogShowDayList(dataLists);
                list.add(item);
            }
        }
        // Sorts by date parsed as an integer, so "9" comes before "10", unlike text order. A date
        // that is not all digits makes parseInt throw NumberFormatException.
        Collections.sort(list, new Comparator<DateInfoBean>() {
            @Override
            public int compare(DateInfoBean o1, DateInfoBean o2) {
                if (Integer.parseInt(o1.date) > Integer.parseInt(o2.date)) {
                    return 1;
                } else if (Integer.parseInt(o1.date) < Integer.parseInt(o2.date)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return list;
    }

    // 点菜 dialog 需要商品 过滤掉不可售的商品，以及数量不大于0的商品
    private List<DmenuItem> getDialogShowDayList(List<DmenuItem> dataLists) {

        // First pass keeps items that are non-null, have at least one dish and report
        // getIsAvailable() as true.
        List<DmenuItem> list = new ArrayList<>();
        for (int i = 0; i < dataLists.size(); i++) {
            DmenuItem item = dataLists.get(i);
            if (null != item && item.dishes.size() > 0 && item.getIsAvailable()){
                list.add(item);
            }
        }

        // 过滤下,去掉 count 不大于 0 的商品
        List<DmenuItem> availableList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            DmenuItem dmItem = list.get(i);
            // This copy keeps the item's own addr and deadlineTip. getCommitList instead
            // overwrites addr and leaves deadlineTip out.
            DmenuItem item = new DmenuItem();
            item.menu_id = dmItem.menu_id;
            item.period = dmItem.period;
            item.addr = dmItem.addr;

            item.deadlineTip = dmItem.deadlineTip;

            List dishes = new ArrayList<>();
            for (int k = 0; k < dmItem.dishes.size(); k++) {
                // Same dish rule as getCommitList: count and getRealCount() must both be above 0.
                if (dmItem.dishes.get(k).count > 0 && dmItem.dishes.get(k).getRealCount() > 0) {
                    dishes.add(dmItem.dishes.get(k));
                }
            }
            item.dishes = dishes;
            availableList.add(item);
        }
        List<DmenuItem> availableList2 = new ArrayList<>();
        // 隔离可售为 0 的
        for(int i = 0; i < availableList.size(); i++){
            DmenuItem ite = availableList.get(i);
            if(null != ite && ite.dishes.size() > 0 ){
                availableList2.add(ite);
            }
        }


        return availableList2;
    }
    // 查询用户账号下的待支付订单数量，通过事件通知是否显示待支付提示
    public void updateUnPayState(Context context) {
        // Completion and errors are ignored, so a failed request sends no UnPayShow event.
        CanteenApi.getIns().getUnpaidCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<calsadex.app.server.bean.response.canteen.CanteenSystemConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(calsadex.app.server.bean.response.canteen.CanteenSystemConfig entity) {
                        // Sends true only when unpaid_count is at least 1.
                        XhBusProvider.INSTANCE.send(new XhEvent.UnPayShow(entity.unpaid_count > 0));
                    }
                });
    }

    /**
     * Divides by 100 and rounds half-up to two decimals. The result is then printed as a double,
     * so trailing zeros are lost: 1234 gives "12.34", 1250 gives "12.5" and 100 gives "1.0".
     */
    public static String getYuanMoney(int fenMoney) {
        double yuanMoney = fenMoney / 100.0;
        BigDecimal bigDecimal = BigDecimal.valueOf(yuanMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bigDecimal.doubleValue());
    }

    /*
    选择支付询问  支付前的询问弹窗
     */
    public void choosePayAsk(Context context) {
        // The positive button opens WaitingPayActivity. The negative button only reports the click
        // to VdsAgent.
        new AlertDialog(context).builder()
                .setTitle("您有一个待支付的订单，需处理后才能提交新订单")
                .setPositiveButton("去处理", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        WaitingPayActivity.start(context);
                    }
                }).setNegativeButton("再想想", "#037BFF", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        }).show();
    }
}
