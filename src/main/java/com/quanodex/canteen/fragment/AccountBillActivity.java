/*
 * Shows one month of canteen bill data: four summary amounts at the top and a list of orders
 * grouped by menu_id below. The month comes from the "date" intent extra as yyyyMM, or else from
 * DateUtil.getYearMonth(). It can then be changed through BillDateDialog, pull-to-refresh, or a
 * LoadAccountDataEvent posted on XhBusProvider. Every path ends in loadData, which requests the
 * month summary and, only after that arrives, calls loadListData for the orders. The monthTv text,
 * shaped like 2024年03月, is shared state: getSelected and the bus handler parse the month back out
 * of it, so its format must stay fixed.
 */
package com.quanodex.canteen.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiao.framework.utils.XToast;
import com.quanodex.canteen.BillDateDialog;
import com.quanodex.canteen.adapter.FormListAdapter;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.entity.BaseErrorBean;
import com.quanodex.canteen.entity.BillMonthEntity;
import com.quanodex.canteen.entity.FormEntity;
import com.quanodex.canteen.entity.FormInfo;
import com.quanodex.canteen.entity.FormItemEntity;
import com.quanodex.doubletech.HrmsH5Fragment;
import com.quanodex.entity.HRUrlConfig;
import com.quanodex.hrms.ac.MyBaseActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.widget.XiaoHeader;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import calsadex.app.utils.http.TextUtils;
import calsadex.mvp.ac.EmptyActivity;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountBillActivity extends MyBaseActivity {

    private TextView monthTv;
    private LinearLayout emptyLlt;
    private RecyclerView recycleView;
    private FormListAdapter adapter;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private TextView tipsTv;
    /**
     * Backing list filled by getBillDateData; each call replaces it with a new list, which is
     * returned and stored as dataList.
     */
    private ArrayList<String> result;
    /**
     * Month labels offered in BillDateDialog, oldest first, in the same yyyy年MM月 form that
     * getSelected compares against monthTv.
     */
    private List<String> dataList;

    private TextView yingkouValueTv;
    private TextView butieValueTv;
    private TextView appealBackValueTv;
    private TextView shifuValueTv;
    /**
     * Raw "date" intent extra, read as six characters yyyyMM; null or empty falls back to the
     * current month.
     */
    private String dateFromMsg;
    /**
     * Month most recently requested, as yyyyMM; pull-to-refresh reloads this value, and the
     * initial setup and the dialog callback keep it up to date.
     */
    private String mParamDate;
    /**
     * The four marks are shown only while the summary holds real amounts; refreshDataView makes
     * them visible and setEmptyView hides them.
     */
    private TextView mark1;
    private TextView mark2;
    private TextView mark3;
    private TextView mark4;
    /**
     * Kept so onDestroy can release the event-bus listener.
     */
    private Subscription busSubscription;
    @Override
    protected int getLayoutId() {
        return R.layout.account_bill_activity;
    }

    @Override
    protected void initView() {
        setStatusBarDarkMode();
        ImageView backIv = findViewById(R.id.back_iv);
        LinearLayout headLlt = findViewById(R.id.head_llt);
        headLlt.setBackgroundResource(R.drawable.bill_bg);
        monthTv = findViewById(R.id.month_tv);
        tipsTv = findViewById(R.id.tips_tv);
        mark1 = findViewById(R.id.mark1);
        mark2 = findViewById(R.id.mark2);
        mark3 = findViewById(R.id.mark3);
        mark4 = findViewById(R.id.mark4);

        Intent intent = getIntent();
        // mParamDate starts equal to the extra, so a pull-to-refresh before any dialog pick
        // reloads the same month.
        if(intent!=null){
            dateFromMsg = intent.getStringExtra("date");
            mParamDate = dateFromMsg;
        }

        yingkouValueTv = findViewById(R.id.yingkou_value_tv);
        butieValueTv = findViewById(R.id.butie_value_tv);
        appealBackValueTv = findViewById(R.id.appeal_back_value_tv);
        shifuValueTv = findViewById(R.id.shifu_value_tv);
        emptyLlt = findViewById(R.id.empty_llt);


        // Opens the canteen tips web page full screen in EmptyActivity hosting HrmsH5Fragment,
        // with the URL taken from HRUrlConfig.
        tipsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = EmptyActivity.newIntent(AccountBillActivity.this, HrmsH5Fragment.class);
                intent.putExtra(HrmsH5Fragment.ISHR, true);
                intent.putExtra("key_webview_loadurl", HRUrlConfig.getIns().getCanteenTips());
                intent.putExtra("isFullContentScreen",true);
                startActivity(intent);
            }
        });
        monthTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The picker preselects the entry that matches the current monthTv text, found by
                // getSelected.
                BillDateDialog dateDialog = new BillDateDialog(AccountBillActivity.this,dataList,getSelected());
                dateDialog.setBillListenser(new BillDateDialog.BillDateListenser() {
                    @Override
                    public void bills(String text, int index) {
                        // Dialog labels look like 2024年03月, so index 4 is the 年 character; picking
                        // it shows 2024年03月 and sends 202403 as the request parameter.
                        String year = text.substring(0, 4);
                        String month = text.substring(5, 7);
                        monthTv.setText(year+"年"+month+"月");
                        mParamDate=year+month;
                        loadData(mParamDate);
                    }
                });
                dateDialog.show();
                VdsAgent.showDialog((Dialog) dateDialog);
            }
        });

        recycleView = findViewById(R.id.recycleView);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        XiaoHeader xiaoHeader = new XiaoHeader(this);
        mSwipeRefreshLayout.setRefreshHeader(xiaoHeader);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FormListAdapter(this);
        recycleView.setAdapter(adapter);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // Built before any month tap, so getSelected always has a list to search when the dialog
        // opens.
        dataList = getBillDateData();

        // The extra has no separator, so 202403 splits at index 4 into 2024 and 03.
        if (!TextUtils.isEmpty(dateFromMsg)){
            String year =  dateFromMsg.substring(0,4);
            String month = dateFromMsg.substring(4,6);
            monthTv.setText(year + "年"+month+"月");
            loadData(dateFromMsg);
        }else {
            // This branch skips index 4, so it relies on getYearMonth placing one separator
            // character there; for example, 2024-03 gives 202403.
            String yearMonth = DateUtil.getYearMonth();
            String year =  yearMonth.substring(0,4);
            String month = yearMonth.substring(5,7);
            monthTv.setText(year + "年"+month+"月");
            mParamDate=year+month;
            loadData(mParamDate);
        }


        // Subscribed after the first load has started; later events reload whatever month monthTv
        // shows.
        notifiyLoadData();

        mSwipeRefreshLayout.setEnabled(true);
        // Refresh reuses mParamDate; the spinner is stopped by the request callbacks, not here.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(mParamDate);
            }
        });


    }

    /**
     * Reacts only to LoadAccountDataEvent and ignores any other bus object. It parses the month
     * from the displayed 2024年03月 text rather than reading mParamDate.
     */
    private void notifiyLoadData() {
        busSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if(o instanceof XhEvent.LoadAccountDataEvent){
                    if(monthTv ==null )return;
                    String date = monthTv.getText().toString();
                    String year = date.substring(0,4);
                    String month = date.substring(5,7);
                    loadData(year+month);

                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops later bus events from calling loadData on a
        // destroyed activity.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Linear search of dataList for the label equal to the monthTv text. It returns 0, the oldest
     * month, when nothing matches, for example when the intent date lies outside the listed range.
     */
    private int getSelected() {
        String date = monthTv.getText().toString();
        int selected = 0 ;
        for (int i = 0; i < dataList.size(); i++) {

            if(dataList.get(i).equals(date)){
                selected=i;
                break;
            }
        }

        return selected;

    }

    /**
     * Builds labels from several months back up to the current month, oldest first. Start uses the
     * zero-based Calendar.MONTH as the month number in yyyy-MM. In March 2024, the calendar moves
     * back to November 2023, MONTH is 10, start is 2023-10, and parsing yields October 2023. The
     * loop then emits 2023年10月 through 2024年03月, six labels.
     */
    private List<String> getBillDateData() {
        try {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH,-4);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            String start = year+"-"+month;
            result = new ArrayList<>();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Calendar min = Calendar.getInstance();
            Calendar max = Calendar.getInstance();

            min.setTime(sdf.parse(start));
            // Min is the first day of the start month, so each step of the loop lands on the first
            // of a month.
            min.set(min.get(Calendar.YEAR), min.get(Calendar.MONTH), 1);

            max.setTime(sdf.parse(sdf.format(new Date())));
            // Day 2 of the current month makes its first day count as before max, so the current
            // month is included and the next one is not.
            max.set(max.get(Calendar.YEAR), max.get(Calendar.MONTH), 2);

            Calendar curr = min;
            while (curr.before(max)) {
                String text = sdf.format(curr.getTime()).replace("-","年");
                result.add(text+"月");
                curr.add(Calendar.MONTH, 1);
            }
        } catch (Exception e) {
        }
        return result;
    }



    /**
     * Fetches the month summary for a yyyyMM date on the io scheduler and handles it on the main
     * thread. The order list is requested only from onNext, so a failed summary leaves the list
     * unrequested.
     */
    private void loadData(final String date){


        /*
        自动扣款账单
        账单月份
        */

        CanteenApi.getIns().getBillMonth(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BillMonthEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mSwipeRefreshLayout!=null)           mSwipeRefreshLayout.finishRefresh();
                        emptyLlt.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(emptyLlt, View.VISIBLE);
                        recycleView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(recycleView, View.GONE);
                        setEmptyView();

                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                String str = new String(responseBody.bytes(), "UTF-8");
                                BaseErrorBean errorBean = new Gson().fromJson(str, BaseErrorBean.class);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (JsonParseException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            XToast.show(AccountBillActivity.this, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(BillMonthEntity billMonthEntity) {

                        refreshDataView(billMonthEntity);
                        loadListData(date);
                    }
                });

    }

    /**
     * 获取详情列表数据
     * @param date
     */
    private void loadListData(String date) {
        // Orders request for the same yyyyMM date; if it fails, the list is hidden, but the
        // summary already drawn by refreshDataView stays on screen.
        CanteenApi.getIns().getBillOrders(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FormInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mSwipeRefreshLayout!=null)           mSwipeRefreshLayout.finishRefresh();
                        emptyLlt.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(emptyLlt, View.VISIBLE);
                        recycleView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(recycleView, View.GONE);

                        if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                String str = new String(responseBody.bytes(), "UTF-8");
                                BaseErrorBean errorBean = new Gson().fromJson(str, BaseErrorBean.class);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (JsonParseException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            XToast.show(AccountBillActivity.this, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(FormInfo data) {
                        if(mSwipeRefreshLayout!=null)           mSwipeRefreshLayout.finishRefresh();
                        List<FormItemEntity> forms = data.order_list;
                        emptyLlt.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(emptyLlt, View.GONE);
                        recycleView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(recycleView, View.VISIBLE);
                        if(forms!=null&&forms.size()>0) {

                            // 按 menu_id 分组
                            List<String> menuIds = new ArrayList<>();
                            // Collects distinct menu_id values in first-seen order; orders with
                            // ids A, B, A give menuIds [A, B].
                            for (int i = 0; i < forms.size(); i++) {
                                if(menuIds.size()==0||!menuIds.contains(forms.get(i).menu_id)) {
                                    menuIds.add(forms.get(i).menu_id);
                                }
                            }

                            List<FormEntity> formsList = new ArrayList<>();
                            // Each pass rescans all orders, so ids A, B, A yield group A with the
                            // first and third orders and group B with the second. Original order
                            // is kept inside each group. tmpForms always holds at least one item
                            // because its id came from forms, so get(0) finds an element.
                            for (int i = 0; i < menuIds.size(); i++) {
                                String menu_id = menuIds.get(i);
                                FormEntity formsEntity = new FormEntity();
                                List<FormItemEntity> tmpForms = new ArrayList<>();
                                for (int j = 0; j < forms.size(); j++) {
                                    if(menu_id.equals(forms.get(j).menu_id)) {
                                        tmpForms.add(forms.get(j));
                                    }
                                }

                                formsEntity.formList=tmpForms;
                                formsEntity.menu_id=tmpForms.get(0).menu_id;
                                formsList.add(formsEntity);
                            }

                            if(adapter!=null) {
                                // Replaces the adapter contents with the grouped list; false and
                                // source 2 are passed straight to FormListAdapter.
                                adapter.updateItems(formsList,false);
                                adapter.setSoruce(2);
                            }
                        }else{
                            emptyLlt.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(emptyLlt, View.VISIBLE);
                            recycleView.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(recycleView, View.GONE);
                        }
                    }
                });
    }

    /**
     * Converts each of the four amounts by dividing by 100 and rounding half-up to two decimals,
     * so 12345.6 becomes 123.456 and then 123.46. Going through Double.toString makes BigDecimal
     * round the short decimal form rather than the exact binary value of the double.
     */
    private void refreshDataView(BillMonthEntity billMonthEntity) {

        double amount_total = billMonthEntity.amount_total;
        BigDecimal amountTotal = new BigDecimal(Double.toString(amount_total / 100.0d)).setScale(2, BigDecimal.ROUND_HALF_UP);
        double totalMoney = amountTotal.doubleValue();

        double amount_tips = billMonthEntity.amount_tips;
        BigDecimal amountTips = new BigDecimal(Double.toString(amount_tips / 100.0d)).setScale(2, BigDecimal.ROUND_HALF_UP);
        double totalTipsMoney = amountTips.doubleValue();

        double amount_appeal_drawback = billMonthEntity.amount_appeal_drawback;
        BigDecimal amountAppealDrawback = new BigDecimal(Double.toString(amount_appeal_drawback / 100.0d)).setScale(2, BigDecimal.ROUND_HALF_UP);
        double totalAppealDrawbackMoney = amountAppealDrawback.doubleValue();


        double amount_pay = billMonthEntity.amount_pay;

        BigDecimal amountPay = new BigDecimal(Double.toString(amount_pay / 100.0d)).setScale(2, BigDecimal.ROUND_HALF_UP);
        double totalpayMoney = amountPay.doubleValue();


        // The text comes from a double, so trailing zeros drop: 1200 shows as 12.0, not 12.00.
        yingkouValueTv.setText(""+totalMoney);
        butieValueTv.setText(""+totalTipsMoney);
        appealBackValueTv.setText(""+totalAppealDrawbackMoney);
        shifuValueTv.setText(""+totalpayMoney);

        mark1.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mark1, View.VISIBLE);
        mark2.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mark2, View.VISIBLE);
        mark3.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mark3, View.VISIBLE);
        mark4.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mark4, View.VISIBLE);
        // Both this method and setEmptyView set the same colors, so either state ends with the
        // second amount in a different color from the other three.
        yingkouValueTv.setTextColor(Color.parseColor("#ff333333"));
        butieValueTv.setTextColor(Color.parseColor("#ffff7875"));
        appealBackValueTv.setTextColor(Color.parseColor("#ff333333"));
        shifuValueTv.setTextColor(Color.parseColor("#ff333333"));
    }

    /**
     * Placeholder state used when the summary request fails: dashes instead of amounts, with the
     * marks hidden.
     */
    public void setEmptyView() {
        yingkouValueTv.setText("--");
        butieValueTv.setText("--");
        appealBackValueTv.setText("--");
        shifuValueTv.setText("--");

        mark1.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mark1, View.GONE);
        mark2.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mark2, View.GONE);
        mark3.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mark3, View.GONE);
        mark4.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mark4, View.GONE);
        yingkouValueTv.setTextColor(Color.parseColor("#ff333333"));
        butieValueTv.setTextColor(Color.parseColor("#ffff7875"));
        appealBackValueTv.setTextColor(Color.parseColor("#ff333333"));
        shifuValueTv.setTextColor(Color.parseColor("#ff333333"));
    }
}
