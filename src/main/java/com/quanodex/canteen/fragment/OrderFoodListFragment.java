/*
 * Shows one day's canteen menu, keeps the user's dish selections for every visited day in a JSON
 * cache in SharedPreferences, and submits them as an order. loadData builds a list delegate whose
 * callServer runs getApiObservable. That chain fetches the system config to derive lunch and
 * dinner deadlines and checks for unclaimed orders on the side. It then fetches the day's
 * already-counted amount and the menu, merges cached dish counts into the fresh menu, writes the
 * cache back and redraws the bottom bar. Dish-count changes arrive as OrderFoodEvent on the event
 * bus and also end in refreshBottom, which totals every cached day, flags days over their limit
 * and wires the submit button to newSubmit. A successful order clears the cache and broadcasts
 * reload events, including the LoadOrderData this fragment listens for.
 */
package com.quanodex.canteen.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.canteen.CanteenDateHelper;
import com.quanodex.canteen.CommitResultDialog;
import com.quanodex.canteen.NewDishesChooseDialog;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.entity.BaseErrorBean;
import com.quanodex.canteen.entity.CommitMenusBean;
import com.quanodex.canteen.entity.DateInfoBean;
import com.quanodex.canteen.entity.Dishes;
import com.quanodex.canteen.entity.DishesMenu;
import com.quanodex.canteen.entity.DmenuItem;
import com.quanodex.canteen.entity.OrderErrorEntity;
import com.quanodex.canteen.entity.WeekMenuBean;
import com.quanodex.canteen.vu.OrderFoodListFragmentVu;
import com.quanodex.entity.WeekDateEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate2;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import calsadex.app.server.bean.response.canteen.CanteenSystemConfig;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderFoodListFragment extends BaseBannerOnePagePresenterFragment<OrderFoodListFragmentVu> {
    /**
     * Rounded leftover allowance of a day, in yuan, written by refreshBottom; it is overwritten on
     * each day of the loop, so afterwards it holds only the last day's value.
     */
    private double remainingBalance;
    private String dates;
    /**
     * Hyphen-free form of dates; it is the key passed to loadData, the dish dialog and the
     * deadline arithmetic, which reads its first eight characters as year, month and day.
     */
    private String newString;
    /**
     * Amount already counted against the selected day, in the same hundredths unit as the daily
     * limit; set from getDateCount and copied into the day's cache record.
     */
    private int dateCount;
    /**
     * SharedPreferences key holding the JSON of a WeekMenuBean with one DateInfoBean per visited
     * date; newSubmit resets it to an empty string after a fully successful order.
     */
    public static final String CANTEEN_CACHE_KEY = "weekDishesMenu";
    /**
     * Set in the first step of getApiObservable; the later menu merge reads its
     * date_order_count_limit, so that step must run first.
     */
    private CanteenSystemConfig sysTemConfig;
    /**
     * Formatted "yyyy-MM-dd H:mm" deadlines for period 2 and period 3, copied into each menu
     * item's deadlineTip; time is only scratch space for building them.
     */
    private String dealine2;
    private String dealine3;
    private String time;
    /**
     * Indexed by period - 1 when the unclaimed-orders banner is built, so only periods 1 to 3 are
     * valid there.
     */
    String[] periods = {"早餐", "午餐", "晚餐"};
    /**
     * Set to true when getOrderExtra returns at least one order, and to false when it returns
     * none; onResume reloads only while it is true, so the banner stays current after the user
     * returns from a claim screen.
     */
    private boolean mhasUnclaimed = false;
    /**
     * Bus subscriptions held so onDestroyView can unsubscribe them.
     */
    private Subscription loadDataSubscription;
    private Subscription orderFoodSubscription;


    /**
     * Replaced with a new delegate on every loadData call.
     */
    private IRecyclerViewDelegate2<DmenuItem> recyclerViewDelegate;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if the arguments lack a serializable WeekDateEntity under "info" or its date is
        // null.
        dates = ((WeekDateEntity) getArguments().getSerializable("info")).getDate();//点击传递过来的日期，如"2016-09-05"
        newString = Pattern.compile("[-]").matcher(dates).replaceAll("").trim();//去除减号得到新的日期数字，如20160905
        Log.d("date", newString);
        // Both bus listeners are registered before the first load, so events sent while that load
        // runs are not lost.
        notifyDataObservable();
        notifyLoadData();
        vu.selectedTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                // The dialog receives the hyphen-free date.
                NewDishesChooseDialog dialog = new NewDishesChooseDialog(getContext(), newString);
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
        //加载数据
        loadData(newString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load in onActivityCreated covers the first display; this reload runs only while
        // unclaimed orders exist.
        if (mhasUnclaimed) {
            loadData(newString);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops bus events from reaching a fragment whose
        // views are gone; nulling the fields makes a second call harmless.
        if (loadDataSubscription != null) {
            loadDataSubscription.unsubscribe();
            loadDataSubscription = null;
        }
        if (orderFoodSubscription != null) {
            orderFoodSubscription.unsubscribe();
            orderFoodSubscription = null;
        }
        super.onDestroyView();
    }

    private void notifyLoadData() {
        // Any LoadOrderData on the bus, including the one newSubmit sends after a successful
        // order, reloads the current date.
        loadDataSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof XhEvent.LoadOrderData) {
                    loadData(newString);
                }
            }
        });
    }


    private void notifyDataObservable() {
        // Each OrderFoodEvent carries the day's menu and the whole cached list of days; only
        // available menu items go to the adapter, and the bottom bar is recomputed from the days
        // that getDialogShowData picks.
        orderFoodSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof XhEvent.OrderFoodEvent) {
                    XhEvent.OrderFoodEvent event = (XhEvent.OrderFoodEvent) o;
                    final List<DateInfoBean> cacheList = event.getCacheList();
                    List<DmenuItem> dayMenuList=event.getDayMenuList();
                    List<DmenuItem> menuItemList = new ArrayList<DmenuItem>();
                    for(int i=0;i<dayMenuList.size();i++){
                        if(dayMenuList.get(i).getIsAvailable()){
                            menuItemList.add(dayMenuList.get(i));
                        }
                    }
                    // The adapter is touched only while the view still exists.
                    if(vu!=null && vu.orderFoodListAdapter!=null){
                        vu.orderFoodListAdapter.updateItems(menuItemList, false);
                    }
                    List<DateInfoBean> showList = CanteenDateHelper.getIns().getDialogShowData(cacheList);
                    refreshBottom(showList);
                }
            }
        });
    }

    //第一次进入时是无法触发上面Observable数据的，所以需要主动刷新
    private void refreshBottom(final List<DateInfoBean> cacheList) {
        // Sums every day in the list: counts and prices come from available menu items only, while
        // dish counts of unavailable items go into unAvailableDataCount of their day. A dish
        // counts when getRealCount() is above zero, but the amount added uses its count field.
        int selectedCount = 0;
        double totalPrice = 0;
        int unAvailableCount = 0;
        // Reset first so a day that has dropped back under its limit clears the flag; any one day
        // over its limit sets it again.
        hasOverFreeData = false;
        for (int i = 0; i < cacheList.size(); i++) {
            double totalProcess = 0;//每天的消费金额
            DateInfoBean dateInfoBean = cacheList.get(i);
            for (int j = 0; j < dateInfoBean.menu.size(); j++) {
                DmenuItem dmenuItem = dateInfoBean.menu.get(j);
                if (dmenuItem.getIsAvailable()) {
                    for (int k = 0; k < dmenuItem.dishes.size(); k++) {
                        Dishes popoBean = dmenuItem.dishes.get(k);
                        if (popoBean.getRealCount() > 0) {
                            totalProcess += popoBean.count * popoBean.getPriceDouble();
                            selectedCount += popoBean.count;
                            totalPrice += popoBean.count * popoBean.getPriceDouble();
                        }
                    }
                }else{
                    for (int k = 0; k < dmenuItem.dishes.size(); k++) {
                        Dishes popoBean = dmenuItem.dishes.get(k);
                        // Counts of unavailable items are kept per day, not added to the total or
                        // the price.
                        unAvailableCount+=popoBean.count;
                    }
                }
            }
            // The limit and dateCount are in hundredths, the dish prices are used as yuan.
            // Example: limit 3000 (30.00), dateCount 1200 (12.00), two dishes at 8.5 (17.0) give
            // 30 - 17 - 12 = 1.0, which passes; a third dish gives -7.5 and sets hasOverFreeData.
            double diffsubsidy = (dateInfoBean.date_order_count_limit / 100.0) - totalProcess - (dateInfoBean.dateCount / 100.0);
            // Going through Double.toString and BigDecimal with HALF_UP rounds to two decimals, so
            // binary noise such as 0.30000000000000004 becomes 0.3 before the sign test.
            remainingBalance=new BigDecimal(Double.toString(diffsubsidy)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (remainingBalance<0) {
                hasOverFreeData=true;
            }
            dateInfoBean.unAvailableDataCount = unAvailableCount;
            unAvailableCount=0;
        }
        // The same two-decimal rounding is applied to the total before it is shown.
        totalPrice = new BigDecimal(Double.toString(totalPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if(vu!=null&&vu.selectedTv!=null){
            // The submit button is enabled only when at least one dish is selected across all
            // listed days, and a new click listener bound to this cacheList replaces the old one.
            if (selectedCount > 0) {
                vu.selectedTv.setText("已选：" + selectedCount + "份");
                vu.totalPriceValue.setText(totalPrice + "");
                vu.selectedTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.selectedTv, View.VISIBLE);
                vu.submitTv.setText("提交订单");
                vu.submitTv.setBackgroundColor(Color.parseColor("#4DA4FA"));
                vu.submitTv.setEnabled(true);
                vu.submitTv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(final View view) {
                        // The address is stored per account under "foodAddress" plus the account;
                        // the placeholder default doubles as the "not set" marker compared just
                        // below.
                        final String address = (String) SpHelper.getIns().get(getContext(), "foodAddress" + UserService.getIns().getAccount(getContext()), "请选择地址");
                        if (address.equals("请选择地址")) {
                            XToast.show(getContext(), "请选择地址");
                            return;
                        }
                        // The field is read at click time, so it reflects the most recent
                        // refreshBottom run, not only the run that installed this listener.
                        if (hasOverFreeData) {
                            XToast.show(getContext(), "订单超出每日消费限额，请修改订单");
                            return;
                        }
                        // getCommitList builds the items to send from every listed day together
                        // with the address.
                        List<DmenuItem> dmenuItems = CanteenDateHelper.getIns().getCommitList(cacheList, address);
                        newSubmit(dmenuItems);
                    }
                });
            } else {
                vu.selectedTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.selectedTv, View.GONE);
                vu.totalPriceValue.setText("0");
                vu.submitTv.setText("提交订单");
                vu.submitTv.setBackgroundColor(Color.parseColor("#ffb8dbfd"));
                vu.submitTv.setEnabled(false);
            }
        }
    }

    /**
     * Guards newSubmit against a second order while one request is in flight; each terminal
     * callback sets it back to true.
     */
    private boolean submitEnable = true;

    private void newSubmit(final List<DmenuItem> dmenuItems) {
        if (!submitEnable) return;
        submitEnable = false;
        CommitMenusBean commitMenusBean = new CommitMenusBean();
        commitMenusBean.params = dmenuItems;
        // The request runs on the IO scheduler and its callbacks on the main thread, so the toasts
        // and dialogs below may touch views.
        CanteenApi.getIns().getOrders(commitMenusBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommitMenusBean>() {
                    @Override
                    public void onCompleted() {
                        submitEnable = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitEnable = true;
                        // For HTTP errors the server's error body is read as UTF-8 and parsed with
                        // Gson into BaseErrorBean; an empty body that parses to null shows "404",
                        // an unreadable body only prints the stack trace, and malformed JSON shows
                        // the generic failure toast.
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                String responseString = new String(body.bytes(), "UTF-8");
                                BaseErrorBean baseErrorBean = new Gson().fromJson(responseString, BaseErrorBean.class);
                                XToast.show(getContext(), baseErrorBean == null ? "404" : baseErrorBean.msg);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (JsonParseException e1) {
                                XToast.show(getContext(), "请求失败");
                            }
                        } else {
                            XToast.show(getContext(), "请求失败");
                        }

                    }

                    @Override
                    public void onNext(CommitMenusBean response) {
                        submitEnable = true;
                        if (response == null)
                            return;

                        // Three outcomes: every item succeeded, the account has unpaid orders, or
                        // some or all items failed with a per-item list.
                        if (response.all_suc) {
                            XToast.show(getContext(), "下单成功");
                            // actual_pay is in hundredths; for example 1250 becomes 12.5, which is
                            // above zero, so the waiting-payment screen opens, while 0 switches to
                            // tab 1 instead.
                            double actualProcess=response.actual_pay/100.0;
                            double aTotalProcess=new BigDecimal(Double.toString(actualProcess)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            if(aTotalProcess>0){
                                XhBusProvider.INSTANCE.send(new XhEvent.UnPayShow(true));
                                WaitingPayActivity.start(getContext());
                            }else{
                                XhBusProvider.INSTANCE.send(new XhEvent.SwitchTab(1));
                            }
                            // After success, listeners reload orders and the form list, and the
                            // cache is emptied so the next load starts from the empty-cache branch
                            // of getApiObservable.
                            XhBusProvider.INSTANCE.send(new XhEvent.LoadOrderData());
                            XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
                            SpHelper.getIns().put(getContext(), CANTEEN_CACHE_KEY, "");
                        } else if (response.has_unpaid) {
                            // With unpaid orders the helper asks about paying and the unpaid
                            // indicator is shown.
                            CanteenDateHelper.getIns().choosePayAsk(getContext());
                            XhBusProvider.INSTANCE.send(new XhEvent.UnPayShow(true));
                        } else if (!response.has_unpaid) {
                            XhBusProvider.INSTANCE.send(new XhEvent.UnPayShow(false));
                            if (response.list != null && response.list.size() > 0) {
                                // Failures are sorted by their date parsed as an integer, smallest
                                // first; a date that is not numeric throws NumberFormatException
                                // here.
                                Collections.sort(response.list, new Comparator<OrderErrorEntity>() {
                                    @Override
                                    public int compare(OrderErrorEntity lhs, OrderErrorEntity rhs) {
                                        if (Integer.parseInt(lhs.date) > Integer.parseInt(rhs.date)) {
                                            return 1;
                                        } else if (Integer.parseInt(lhs.date) < Integer.parseInt(rhs.date)) {
                                            return -1;
                                        }
                                        return 0;
                                    }
                                });
                                // all_failed is passed to the dialog alongside the sorted list;
                                // with no list the server message is shown as a toast instead.
                                CommitResultDialog commitResultDialog = new CommitResultDialog(getContext(), response.list, response.all_failed);
                                commitResultDialog.show();
                                VdsAgent.showDialog((Dialog) commitResultDialog);
                            } else {
                                XToast.show(getContext(), response.message);
                            }
                        }
                    }
                });
    }

    private void loadData(final String date) {
        // Without a view there is nothing to bind the delegate to, so the call does nothing.
        if (vu == null) return;
        if (vu.orderFoodListAdapter != null) {
            vu.orderFoodListAdapter.setDates(date);
        }

        // The delegate gets the list data, progress listener, swipe layout, adapter and recycler
        // view from vu; callServer ignores page and pageSize because the whole day's menu comes in
        // one response.
        recyclerViewDelegate = new IRecyclerViewDelegate2<DmenuItem>(
                vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(),
                vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()
        ) {
            @Override
            public Observable<List<DmenuItem>> callServer(int page, int pageSize) {
                return getApiObservable(date);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        recyclerViewDelegate.setEmptyTextTitle(getString(R.string.no_food));
        recyclerViewDelegate.setEmptyDrawable(getContext().getResources().getDrawable(R.drawable.food_none));
        // The empty-state text and image are set before onActivityCreate is called on the
        // delegate.
        recyclerViewDelegate.onActivityCreate();
    }

    /**
     * Set by refreshBottom when any day's remaining allowance is negative, and read by the submit
     * click listener to block the order.
     */
    boolean hasOverFreeData = false;

    /**
     * 已选，超出每天消费金额
     */
    private Observable<List<DmenuItem>> getApiObservable(final String date) {
        // The chain is strictly ordered: system config first because later steps read sysTemConfig
        // and the deadlines, then the day's counted amount, then the menu and the cache merge.
        return CanteenApi.getIns().getSystemConfig()
                .flatMap(new Func1<CanteenSystemConfig, Observable<List<DmenuItem>>>() {
                    @Override
                    public Observable<List<DmenuItem>> call(final CanteenSystemConfig canteenSystemConfig) {
                        sysTemConfig = canteenSystemConfig;
                        for (int i = 0; i < canteenSystemConfig.due_time_config.size(); i++) {
                            CanteenSystemConfig.DueTimeConfig dueTimeConfig = canteenSystemConfig.due_time_config.get(i);
                            // Subtracts the deadline offset in days from the yyyyMMdd date. With
                            // newString 20160905 and day 1 this gives 20160904, and the inserts
                            // below turn that into "2016-09-04".
                            Calendar cal = Calendar.getInstance();
                            cal.set(Integer.parseInt(newString.substring(0, 4)), Integer.parseInt(newString.substring(4, 6)) - 1, Integer.parseInt(newString.substring(6, 8)));
                            // Subtracts the deadline offset in days from the selected date.
                            cal.add(Calendar.DAY_OF_MONTH, -dueTimeConfig.day);
                            String remain = new SimpleDateFormat("yyyyMMdd", Locale.US).format(cal.getTime());
                            StringBuilder sb = new StringBuilder(remain);
                            sb.insert(6, "-");
                            sb.insert(4, "-");
                            // Only the minute is zero-padded; hour 9 and minute 5 give "2016-09-04
                            // 9:05", and the hour keeps a single digit.
                            if (("" + dueTimeConfig.minute).length() == 1) {
                                time = sb.toString() + " " + dueTimeConfig.hour + ":0" + dueTimeConfig.minute;
                            } else {
                                time = sb.toString() + " " + dueTimeConfig.hour + ":" + dueTimeConfig.minute;
                            }
                            // Only period 2 and period 3 keep their deadline; a config entry for
                            // any other period is computed and then discarded.
                            if (canteenSystemConfig.due_time_config.get(i).period == 2) {     //午餐
                                dealine2 = time;
                            } else if (canteenSystemConfig.due_time_config.get(i).period == 3) {  //晚餐
                                dealine3 = time;
                            }
                        }
                        // This request is started on its own and is neither part of the returned
                        // chain nor stored in a field, so the menu load does not wait for it and
                        // its result only drives the unclaimed-orders banner.
                        CanteenApi.getIns().getOrderExtra()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CanteenSystemConfig>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On error the banner is hidden; mhasUnclaimed keeps its
                                        // previous value.
                                        if (vu != null && vu.mUnclaimedTv != null) {
                                            vu.mUnclaimedTv.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(vu.mUnclaimedTv, View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onNext(final CanteenSystemConfig config) {
                                        if (config != null && config.order_list != null && config.order_list.size() > 0) {
                                            mhasUnclaimed = true;
                                            vu.mUnclaimedTv.setVisibility(View.VISIBLE);
                                            VdsAgent.onSetViewVisibility(vu.mUnclaimedTv, View.VISIBLE);
                                            // config.period selects the meal name, so a period
                                            // outside 1 to 3 throws ArrayIndexOutOfBoundsException
                                            // here.
                                            vu.mUnclaimedTv.setText("您今日有" + config.order_list.size() + "个" + periods[(config.period - 1)] + "订单待领取");
                                            vu.mUnclaimedTv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    VdsAgent.onClick(this, v);
                                                    // With several unclaimed orders the user is sent to
                                                    // tab 1; with exactly one, its detail screen opens
                                                    // directly with that order's id.
                                                    if (config.order_list.size() > 1) {
                                                        XhBusProvider.INSTANCE.send(new XhEvent.SwitchTab(1));
                                                    } else {
                                                        Intent intent = EmptyActivity.newIntent(getContext(), FormDetailFragment.class);
                                                        intent.putExtra("orderId", config.order_list.get(0).id);
                                                        getContext().startActivity(intent);
                                                    }

                                                }
                                            });
                                        } else {
                                            mhasUnclaimed = false;
                                            vu.mUnclaimedTv.setVisibility(View.GONE);
                                            VdsAgent.onSetViewVisibility(vu.mUnclaimedTv, View.GONE);
                                        }
                                    }
                                });

                        return CanteenApi.getIns().getDateCount(date)                 //获取已选，超出每天消费金额
                                .flatMap(new Func1<CanteenSystemConfig, Observable<List<DmenuItem>>>() {
                                    @Override
                                    public Observable<List<DmenuItem>> call(final CanteenSystemConfig canteenSystemConfig) {
                                        // dateCount is kept so the merge below and refreshBottom
                                        // can subtract what has already been counted for this day.
                                        dateCount = canteenSystemConfig.count;
                                        return CanteenApi.getIns().getDishesMenu(date, "")
                                                .flatMap(new Func1<DishesMenu, Observable<List<DmenuItem>>>() {
                                                    @Override
                                                    public Observable<List<DmenuItem>> call(DishesMenu dishesMenu) {
                                                        List<DmenuItem> list = new ArrayList<>();
                                                        List<DmenuItem> listCom;
                                                        List<DmenuItem> dmenuItemList = dishesMenu.menu;//菜单数据
                                                        WeekMenuBean weekMenuBean = new WeekMenuBean();
                                                        // The cache is read fresh on every load, so
                                                        // selections saved for other dates survive switching
                                                        // days.
                                                        String weekMenuStr = (String) SpHelper.getIns().get(getContext(), CANTEEN_CACHE_KEY, "");//从 SharedPreferences  中获取本地数据

                                                        if (!StringUtil.isEmpty(weekMenuStr)) {            //本地SharedPreferences存储的菜单数据
                                                            // Parsed with fastjson; the whole week object is
                                                            // rewritten below, so other dates' records are
                                                            // carried over unchanged.
                                                            WeekMenuBean weekMenuBeanReq = JSON.parseObject(weekMenuStr, WeekMenuBean.class);
                                                            List<DateInfoBean> dateInfoBeanList = weekMenuBeanReq.dateInfoBeanList;//每个日期对应一条记录
                                                            boolean isExist = false;
                                                            for (int i = 0; i < dateInfoBeanList.size(); i++) {
                                                                if (date.equals(dateInfoBeanList.get(i).date)) {
                                                                    isExist = true;
                                                                    // The matching day's limit and counted amount are
                                                                    // refreshed from the server even when its cached
                                                                    // menu is replaced.
                                                                    dateInfoBeanList.get(i).date_order_count_limit = sysTemConfig.date_order_count_limit;
                                                                    dateInfoBeanList.get(i).dateCount = dateCount;
                                                                    dateInfoBeanList.get(i).date = date;
                                                                    listCom = dateInfoBeanList.get(i).menu;
                                                                    list = new ArrayList<>();
                                                                    List<DmenuItem> itemReqList = new ArrayList<>();
                                                                    // Collects cached menu items that have at least one
                                                                    // dish with a positive count; the break stops an
                                                                    // item from being added once per selected dish.
                                                                    for (int j = 0; j < listCom.size(); j++) {
                                                                        if (listCom.get(j).dishes.size() > 0) {
                                                                            for (int k = 0; k < listCom.get(j).dishes.size(); k++) {
                                                                                if (listCom.get(j).dishes.get(k).count > 0) {
                                                                                    itemReqList.add(listCom.get(j));
                                                                                    break;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // Fresh menu items with no dishes are dropped. For
                                                                    // the rest, the deadline tip is set by period and
                                                                    // the cached count is copied onto each dish whose
                                                                    // menu_id and dishes_id both match, so selections
                                                                    // survive a refresh. Dishes without a cached match
                                                                    // keep the count from the server.
                                                                    for (int j = 0; j < dmenuItemList.size(); j++) {
                                                                        if (dmenuItemList.get(j).dishes != null && dmenuItemList.get(j).dishes.size() > 0) {
                                                                            if (dmenuItemList.get(j).period == 2) {//2中餐，3晚餐
                                                                                dmenuItemList.get(j).deadlineTip = dealine2;
                                                                            } else if (dmenuItemList.get(j).period == 3) {
                                                                                dmenuItemList.get(j).deadlineTip = dealine3;
                                                                            }
                                                                            for (int k = 0; k < itemReqList.size(); k++) {
                                                                                if (itemReqList.get(k).menu_id.equals(dmenuItemList.get(j).menu_id)) {
                                                                                    for (int l = 0; l < dmenuItemList.get(j).dishes.size(); l++) {
                                                                                        for (int n = 0; n < itemReqList.get(k).dishes.size(); n++) {
                                                                                            if (itemReqList.get(k).dishes.get(n).dishes_id == (dmenuItemList.get(j).dishes.get(l).dishes_id)) {
                                                                                                dmenuItemList.get(j).dishes.get(l).count = itemReqList.get(k).dishes.get(n).count;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                            // Only available items go into the day's stored menu
                                                                            // and the list shown.
                                                                            if (dmenuItemList.get(j).getIsAvailable()) {
                                                                                list.add(dmenuItemList.get(j));
                                                                            }
                                                                        }
                                                                    }
                                                                    dateInfoBeanList.get(i).menu = list;
                                                                }
                                                            }
                                                            // A date not yet in the cache gets a new record
                                                            // built the same way but with no cached counts to
                                                            // merge.
                                                            if (!isExist) {                              //缓存中没有该日期，新建一条记录
                                                                DateInfoBean dateInfoBean = new DateInfoBean();
                                                                dateInfoBean.date = date;
                                                                dateInfoBean.date_order_count_limit = sysTemConfig.date_order_count_limit;
                                                                dateInfoBean.dateCount = dateCount;
                                                                list = new ArrayList<>();
                                                                for (int i = 0; i < dmenuItemList.size(); i++) {
                                                                    if (dmenuItemList.get(i).dishes != null && dmenuItemList.get(i).dishes.size() > 0) {
                                                                        if (dmenuItemList.get(i).period == 2) {
                                                                            dmenuItemList.get(i).deadlineTip = dealine2;
                                                                        } else if (dmenuItemList.get(i).period == 3) {
                                                                            dmenuItemList.get(i).deadlineTip = dealine3;
                                                                        }
                                                                        if (dmenuItemList.get(i).getIsAvailable()) {
                                                                            list.add(dmenuItemList.get(i));
                                                                        }
                                                                    }
                                                                }
                                                                dateInfoBean.menu = list;
                                                                dateInfoBeanList.add(dateInfoBean);
                                                            }

                                                            weekMenuBean.dateInfoBeanList = dateInfoBeanList;
                                                        } else {
                                                            // An empty cache starts a new week object holding
                                                            // only this date.
                                                            List<DateInfoBean> dateInfoBeanLists = new ArrayList<>();
                                                            DateInfoBean dateInfoBean = new DateInfoBean();
                                                            dateInfoBean.date = date;
                                                            dateInfoBean.date_order_count_limit = sysTemConfig.date_order_count_limit;
                                                            dateInfoBean.dateCount = dateCount;
                                                            list = new ArrayList<>();
                                                            for (int i = 0; i < dmenuItemList.size(); i++) {
                                                                if (dmenuItemList.get(i).dishes != null && dmenuItemList.get(i).dishes.size() > 0) {
                                                                    if (dmenuItemList.get(i).period == 2) {
                                                                        dmenuItemList.get(i).deadlineTip = dealine2;
                                                                    } else if (dmenuItemList.get(i).period == 3) {
                                                                        dmenuItemList.get(i).deadlineTip = dealine3;
                                                                    }
                                                                    if (dmenuItemList.get(i).getIsAvailable()) {
                                                                        list.add(dmenuItemList.get(i));
                                                                    }
                                                                }
                                                            }
                                                            dateInfoBean.menu = list;
                                                            dateInfoBeanLists.add(dateInfoBean);
                                                            weekMenuBean.dateInfoBeanList = dateInfoBeanLists;
                                                        }
                                                        final String weekMenuJson = JSON.toJSONString(weekMenuBean);
                                                        // The merged week is written back before the bottom
                                                        // bar is redrawn, so the cache and the totals shown
                                                        // stay in step.
                                                        SpHelper.getIns().put(getContext(), CANTEEN_CACHE_KEY, weekMenuJson);
                                                        // The mapping may run off the main thread, so the
                                                        // bottom-bar update is posted to it; getActivity()
                                                        // returning null here throws NullPointerException.
                                                        getActivity().runOnUiThread(new Runnable() {//这个语句用于在主线程中运行
                                                            @Override
                                                            public void run() {
                                                                // refreshBottom receives every cached day, so the
                                                                // totals, the per-day limit check and the submit
                                                                // listener cover all dates, not just the one shown.
                                                                refreshBottom(weekMenuBean.dateInfoBeanList);
                                                            }
                                                        });

                                                        // The list emitted to the recycler delegate is the
                                                        // available items of the current date; it shares
                                                        // item objects with the cached record built above.
                                                        List<DmenuItem> menuItemList = new ArrayList<DmenuItem>();
                                                        for(int i=0;i<list.size();i++){
                                                            if(list.get(i).getIsAvailable()){
                                                                menuItemList.add(list.get(i));
                                                            }
                                                        }

                                                        return Observable.just(menuItemList);
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    @Override
    protected Class<OrderFoodListFragmentVu> getVuClass() {
        return OrderFoodListFragmentVu.class;
    }
}
