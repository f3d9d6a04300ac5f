/*
 * Binds a list of canteen order entries to RecyclerView rows and turns each row's taps into
 * follow-up screens or a cancel request. setData supplies the list plus a source code that later
 * changes behaviour. With source 3, rows don't open details, the status label is hidden and a
 * dinner tip may show. Binding reads status, then appeal_status, to set the status label, the
 * action button, the refund tip and the pickup-code button. The action button either cancels the
 * order over the network, with a loading dialog shared at adapter level, or opens a feedback or
 * appeal screen. A successful cancel sends two bus events so that other screens reload.
 */
package com.quanodex.canteen.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.entity.BaseErrorBean;
import com.quanodex.canteen.entity.CanteenBean;
import com.quanodex.canteen.entity.FormItemEntity;
import com.quanodex.canteen.fragment.FormDetailFragment;
import com.quanodex.canteen.fragment.FormFeedBackDetailFragment;
import com.quanodex.canteen.fragment.FormFeedBackFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.ac.EmptyActivity;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单列表 每一项
 */

public class FormItemListAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData is first called, so getItemCount returns 0 and no rows bind; the list is
     * kept by reference.
     */
    private List<FormItemEntity> data;
    /**
     * Used to start every follow-up activity and to load drawables during binding.
     */
    private Context context;
    /**
     * Read at bind and click time rather than stored per row, so a new setData call changes how
     * already bound rows behave once they are rebound.
     */
    private int source; //列表来源
    /**
     * Created lazily on first show and set back to null on hide, so each cancel request may build
     * a fresh dialog for the context passed in.
     */
    private LoadingDialog mLoadingDialog;

    public FormItemListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores both values and rebinds every visible row, because the source flag affects the dinner
     * tip, status-label visibility and click routing of all rows.
     */
    public void setData(List<FormItemEntity> entity, int source) {
        this.data = entity;
        this.source = source;
        notifyDataSetChanged();
    }


    /**
     * All rows share one layout, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_dishes_item_view, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);

        return viewHolder;
    }

    /**
     * The click listener is set again on every bind because holders are recycled, and each
     * listener must capture the entry for its current position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final FormItemEntity bean = data.get(position);
        itemHolder.setEntity(position, data.get(position));
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics hook; the VdsAgent calls across the file pair each click or visibility
                // change with this notification.
                VdsAgent.onClick(this, view);
                // Rows from source 3 keep a click listener that does nothing, so tapping them
                // opens no detail screen.
                if (source != 3) {
                    intentDetail(bean);
                }
            }
        });
    }

    /**
     *  订单详情
     * @param bean
     */
    public void intentDetail(FormItemEntity bean) {
        // Opens the order detail fragment inside the generic EmptyActivity host, passing the
        // entry's id under "orderId". The row tap and the pickup-code button both use it.
        Intent intent = EmptyActivity.newIntent(context, FormDetailFragment.class);
        intent.putExtra("orderId", bean.id);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    /**
     * Returns without showing anything when DialogUtil reports that the context can't host a
     * dialog. Otherwise it reuses the existing dialog and calls show only if it isn't already
     * visible.
     */
    private void showLoadingDialog(Context context) {
        if (!DialogUtil.canShowDialog(context)) {
            return;
        }
        if (mLoadingDialog == null)
            mLoadingDialog = new LoadingDialog(context);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            VdsAgent.showDialog((Dialog) mLoadingDialog);
        }
    }

    private void hideLoadingDialog() {
        // Dropping the reference after dismissal makes the next showLoadingDialog build a new
        // dialog. It won't reuse one tied to an earlier context.
        DialogUtil.dismissDialog(mLoadingDialog);
        mLoadingDialog = null;
    }

    /**
     * Holds one row's views and binds an entry into them; its click handlers use the enclosing
     * adapter's context, source and loading dialog.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView countTv;
        TextView mDinnerTipsTv;       //晚餐特殊提示
        TextView priceValueTv;
        TextView operationTv;
        ConstraintLayout bottomInfoClt;
        TextView appealTv;
        TextView moneyBackTip; //退款金额提示
        TextView takeQrCodeTv;      //出取餐二维码

        TextView mRealPayValue; //实付金额

        /**
         * Looks the views up once per holder, so later binds only update them.
         */
        private void findView(View itemView) {
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            countTv = (TextView) itemView.findViewById(R.id.count_tv);
            priceValueTv = (TextView) itemView.findViewById(R.id.price_value_tv);
            operationTv = (TextView) itemView.findViewById(R.id.operation_tv);
            takeQrCodeTv = itemView.findViewById(R.id.take_qrcode_tv);
            appealTv = (TextView) itemView.findViewById(R.id.appeal_tv);
            moneyBackTip = (TextView) itemView.findViewById(R.id.money_back_tip);
            bottomInfoClt = (ConstraintLayout) itemView.findViewById(R.id.bottom_info_clt);
            mDinnerTipsTv = (TextView) itemView.findViewById(R.id.dinner_tips_tv);
            mRealPayValue = itemView.findViewById(R.id.real_pay_value);
        }


        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views must be found before any bind, since setEntity writes to every field without
            // null checks.
            findView(itemView);
        }

        /**
         * Order matters here: the status branches set the visibility of operationTv and
         * takeQrCodeTv first, and the bottom-bar check later reads those values. Moving that check
         * above the branches would base it on the previous entry bound to this recycled holder.
         */
        public void setEntity(int position, final FormItemEntity entity) {
            //出取餐码
            if (entity.take_order_status == 2 && entity.status == 2) {
                takeQrCodeTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(takeQrCodeTv, View.VISIBLE);
                takeQrCodeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        intentDetail(entity);
                    }
                });
            } else {
                takeQrCodeTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(takeQrCodeTv, View.GONE);
            }

            //判断订单状态 显示申诉状态
            if (entity.status == 1) { //待接单
                appealTv.setText("待接单");
                appealTv.setTextColor(Color.parseColor("#ff666666"));
                operationTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(operationTv, View.VISIBLE);
                //这里的 取消订单 待接单情况下才有
                operationTv.setText("取消订单");
                operationTv.setTextColor(Color.parseColor("#ff666666"));
                moneyBackTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(moneyBackTip, View.GONE);
                operationTv.setBackground(context.getResources().getDrawable(R.drawable.gray_bg_shape));

            } else if (entity.status == 2) { //已接单
                appealTv.setText("已接单");
                appealTv.setTextColor(Color.parseColor("#ff666666"));
                String operation = "反馈";
                // feedback_status 0 means no feedback yet, so the button invites new feedback. Any
                // other value switches it to viewing existing feedback, matching the split in
                // feedBack.
                if (entity.feedback_status == 0) {
                    operation = "反馈";
                } else {
                    operation = "反馈详情";
                }
                operationTv.setText(operation);
                operationTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(operationTv, View.VISIBLE);
                moneyBackTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(moneyBackTip, View.GONE);
                operationTv.setTextColor(Color.parseColor("#4DA4FA"));
                operationTv.setBackground(context.getResources().getDrawable(R.drawable.retry_shape));

            } else if (entity.status == 3) { //处理中
                appealTv.setText("处理中");
                appealTv.setTextColor(Color.parseColor("#ff666666"));
                // While processing, the appeal-detail button appears only when an appeal exists,
                // that is when appeal_status is non-zero.
                int operationVisibility = entity.appeal_status == 0 ? View.GONE : View.VISIBLE;
                operationTv.setVisibility(operationVisibility);
                VdsAgent.onSetViewVisibility(operationTv, operationVisibility);
                operationTv.setText("申诉详情");
                moneyBackTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(moneyBackTip, View.GONE);
                operationTv.setTextColor(Color.parseColor("#4DA4FA"));
                operationTv.setBackground(context.getResources().getDrawable(R.drawable.retry_shape));

            } else if (entity.status == 4) { //已完成, 申诉处理完成之后 也是完成状态 status没有变化 通过appeal_status 1待处理 2申诉通过 3申诉失败
                // appeal_status 0 hides both the button and the refund tip, so the row shows only
                // the completed label.
                if (entity.appeal_status == 0) { //未申诉
                    operationTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(operationTv, View.GONE);
                    moneyBackTip.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(moneyBackTip, View.GONE);
                    appealTv.setText("已完成");
                    appealTv.setTextColor(Color.parseColor("#ff666666"));

                } else if (entity.appeal_status == 2) { //申诉通过
                    operationTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(operationTv, View.VISIBLE);
                    moneyBackTip.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(moneyBackTip, View.VISIBLE);
                    // Refund amounts arrive in cents. For example, 1234 becomes 12.34 after
                    // dividing by 100, and Double.toString makes BigDecimal start from that
                    // decimal text, not from the binary fraction. Rounding half-up to 2 places
                    // keeps 12.34, and converting back to double for concatenation gives "12.34".
                    // An input of 1250 is shown as "12.5".
                    double position_appeal_drawback;
                    position_appeal_drawback = entity.amount_appeal_drawback / 100d;
                    BigDecimal decimal;
                    decimal = new BigDecimal(Double.toString(position_appeal_drawback));
                    double amount = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    moneyBackTip.setText("退款金额:¥" + amount + "(微信)");
                    appealTv.setText("申诉通过");
                    appealTv.setTextColor(Color.parseColor("#ff2fc862"));
                } else if (entity.appeal_status == 3) { //申诉失败
                    operationTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(operationTv, View.VISIBLE);
                    moneyBackTip.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(moneyBackTip, View.GONE);
                    appealTv.setText("申诉失败");
                    appealTv.setTextColor(Color.parseColor("#ffff7875"));
                } else if (entity.appeal_status == 1) { //申诉待处理
                    operationTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(operationTv, View.VISIBLE);
                    moneyBackTip.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(moneyBackTip, View.GONE);
                    appealTv.setText("处理中");
                    appealTv.setTextColor(Color.parseColor("#ff666666"));
                }

                // Applied after every appeal_status branch, so a visible button in any completed
                // sub-case reads as appeal details.
                operationTv.setText("申诉详情");
                operationTv.setTextColor(Color.parseColor("#4DA4FA"));
                operationTv.setBackground(context.getResources().getDrawable(R.drawable.retry_shape));

            } else if (entity.status == 5) { //已取消
                appealTv.setText("已取消");
                appealTv.setTextColor(Color.parseColor("#ff666666"));
                moneyBackTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(moneyBackTip, View.GONE);
                operationTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(operationTv, View.GONE);


            } else if (entity.status == 6) { //已出账
                appealTv.setText("已出账");
                appealTv.setTextColor(Color.parseColor("#ff666666"));
                // Only a billed order offers a new appeal; the click handler maps status 6 to
                // appeal.
                operationTv.setText("申诉");
                operationTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(operationTv, View.VISIBLE);
                moneyBackTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(moneyBackTip, View.GONE);
                operationTv.setTextColor(Color.parseColor("#4DA4FA"));
                operationTv.setBackground(context.getResources().getDrawable(R.drawable.retry_shape));

            } else if (entity.status == 7) { //待支付
                appealTv.setText("待支付");
                appealTv.setTextColor(Color.parseColor("#ff666666"));
                moneyBackTip.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(moneyBackTip, View.GONE);
                operationTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(operationTv, View.GONE);


            } else if (entity.status == 8) { //退款中
                appealTv.setText("退款中");
                appealTv.setTextColor(Color.parseColor("#ff666666"));
                // INVISIBLE rather than GONE keeps the button's space, and it also counts as not
                // GONE in the bottom-bar check below, so the bar stays visible to show the refund
                // tip.
                operationTv.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(operationTv, View.INVISIBLE);
                moneyBackTip.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(moneyBackTip, View.VISIBLE);
                double  amount;
                // A plain refund uses amount_drawback, and the same cents-to-yuan rounding gives
                // 1999 → "19.99".
                amount = entity.amount_drawback / 100d;
                BigDecimal decimal;
                decimal = new BigDecimal(Double.toString(amount));
                amount = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                moneyBackTip.setText("退款金额:¥" + amount + "(微信)");
            } else if (entity.status == 9) { //申诉退款中
                double  amount;
                appealTv.setText("申诉退款中");
                appealTv.setTextColor(Color.parseColor("#ff666666"));
                operationTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(operationTv, View.VISIBLE);
                operationTv.setText("申诉详情");
                operationTv.setTextColor(Color.parseColor("#4DA4FA"));
                operationTv.setBackground(context.getResources().getDrawable(R.drawable.retry_shape));
                moneyBackTip.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(moneyBackTip, View.VISIBLE);
                // An appeal refund shows amount_appeal_drawback, the same field as an approved
                // appeal under status 4, rather than amount_drawback.
                amount = entity.amount_appeal_drawback / 100d;
                BigDecimal decimal;
                decimal = new BigDecimal(Double.toString(amount));
                amount = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                moneyBackTip.setText("退款金额:¥" + amount + "(微信)");

            } else if (entity.status == 10) { //补贴退还中
                appealTv.setText("补贴退还中");
                appealTv.setTextColor(Color.parseColor("#ff666666"));
                operationTv.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(operationTv, View.INVISIBLE);
                moneyBackTip.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(moneyBackTip, View.VISIBLE);
                double  amount;
                // Subsidy return shows amount_return, rounded like the other refund amounts.
                amount = entity.amount_return / 100d;
                BigDecimal decimal;
                decimal = new BigDecimal(Double.toString(amount));
                amount = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                moneyBackTip.setText("退款金额:¥" + amount + "(微信)");
            }

            // The handler reads entity.status at click time. Statuses 5, 7 and 10 fall through
            // with no action, matching branches above that hide the button or make it invisible.
            operationTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (entity.status == 1) { //待接单
                        cancelOrder(entity);
                    } else if (entity.status == 2) {//已接单
                        feedBack(entity);
                    } else if (entity.status == 3 || entity.status == 4) {//处理中 已完成
                        appealDetail(entity);
                    } else if (entity.status == 8 || entity.status == 9) { //8 退款中 9申诉退款中
                        appealDetail(entity);
                    } else if (entity.status == 6) { //已出账
                        appeal(entity);
                    }
                }
            });

            // Everything from the dish names down to the dinner tip is updated only when the entry
            // has at least one dish.
            if (entity.dishes != null && entity.dishes.size() > 0) {
                String name = "";
                int price = 0;
                int count = 0;
                int countValue = 0;

                for (int i = 0; i < entity.dishes.size(); i++) {
                    // Each name is put in front, so the order is reversed. With dishes A then B,
                    // the text goes "A+", then "B+A+", and the trim below gives "B+A".
                    name = entity.dishes.get(i).dishes_name + "+" + name;
                    price = entity.dishes.get(i).price;
                    count = entity.dishes.get(i).count;
                    // The count shown is the sum over all dishes; for example, 2 and 1 give
                    // "份数：3".
                    countValue += entity.dishes.get(i).count;
                }

                if (name.endsWith("+")) {
                    name = name.substring(0, name.length() - 1);
                }
                double  amount;
                // The paid amount comes from amount_actual and the second price from amount_tips,
                // both in cents and rounded like the refund amounts.
                amount = entity.amount_actual / 100d;
                BigDecimal decimal;
                decimal = new BigDecimal(Double.toString(amount));
                amount = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mRealPayValue.setText(" " + amount);
                amount = entity.amount_tips / 100d;
                decimal = new BigDecimal(Double.toString(amount));
                amount = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                priceValueTv.setText(" " + amount);
                nameTv.setText(name);
                countTv.setText("份数：" + countValue);

                // The bottom bar collapses only when both the action button and the pickup button
                // are GONE. An INVISIBLE button (statuses 8 and 10) keeps it shown.
                if (operationTv.getVisibility() == View.GONE && takeQrCodeTv.getVisibility()==View.GONE) {
                    bottomInfoClt.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(bottomInfoClt, View.GONE);
                } else {
                    bottomInfoClt.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(bottomInfoClt, View.VISIBLE);
                }

                //晚餐特殊的按钮提示  只有发送来源是"正餐自定义列表"  且 为晚餐时候才显示
                int dinnerTipsVisibility = (source == 3 && entity.period == 3) ? View.VISIBLE : View.GONE;
                mDinnerTipsTv.setVisibility(dinnerTipsVisibility);
                VdsAgent.onSetViewVisibility(mDinnerTipsTv, dinnerTipsVisibility);
                //如果来自 正餐自定义的 列表  隐藏 申诉 入口按钮
                int appealVisibility = source == 3 ? View.GONE : View.VISIBLE;
                appealTv.setVisibility(appealVisibility);
                VdsAgent.onSetViewVisibility(appealTv, appealVisibility);
            }
        }



        //取消订单
        public void cancelOrder(final FormItemEntity formItemEntity) {
            // A confirmation dialog comes first; the request is sent only from its positive
            // button.
            new AlertDialog(context)
                    .builder()
                    .setTitle("取消该订单？")
                    .setPositiveButton("确定", "#037BFF", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            CanteenBean bean = new CanteenBean();
                            // The order id is taken from the first dish, not from entity.id. With
                            // no dishes, confirming sends nothing and shows no loading dialog.
                            if (formItemEntity.dishes != null && formItemEntity.dishes.size() > 0) {
                                bean.order_id = formItemEntity.dishes.get(0).order_id;
                                showLoadingDialog(itemView.getContext());
                                // The request runs on the IO scheduler, and its results are
                                // delivered on the main thread so the dialog and toasts can be
                                // touched.
                                CanteenApi.getIns().getOrderCancel(bean)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<EduCommResponse>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Context appContext = itemView.getContext();
                                                // If the hosting activity is already dead, the
                                                // callback stops before touching the dialog or
                                                // showing a toast.
                                                if (appContext instanceof Activity && LifeUtils.isDead(((Activity) appContext)))
                                                    return;
                                                hideLoadingDialog();
                                                if (e instanceof HttpException) {
                                                    // For HTTP errors, the server's error body is
                                                    // decoded as UTF-8 JSON, and its msg is shown. The
                                                    // generic failure text is shown instead when parsing
                                                    // yields null or throws JsonParseException.
                                                    ResponseBody body = ((HttpException) e).response().errorBody();
                                                    String jsonString;
                                                    try {
                                                        jsonString = new String(body.bytes(), "UTF-8");
                                                        BaseErrorBean baseErrorBean = new Gson().fromJson(jsonString, BaseErrorBean.class);
                                                        XToast.show(appContext, baseErrorBean != null ? baseErrorBean.msg : "取消失败");
                                                    } catch (IOException e1) {
                                                        // A failure reading the body is only printed, so
                                                        // that case shows no toast at all.
                                                        e1.printStackTrace();
                                                    } catch (JsonParseException e1) {
                                                        XToast.show(appContext, "取消失败");
                                                    }
                                                } else {
                                                    XToast.show(appContext, "取消失败");
                                                }

                                            }

                                            @Override
                                            public void onNext(EduCommResponse response) {
                                                Context appContext = itemView.getContext();
                                                if (appContext instanceof Activity && LifeUtils.isDead(((Activity) appContext)))
                                                    return;
                                                hideLoadingDialog();
                                                // When isOk() is false, the dialog is hidden and
                                                // nothing is reported to the user.
                                                if (response.isOk()) {
                                                    XToast.show(appContext, "取消成功");
                                                    // Both events are sent so that subscribers can
                                                    // reload the order list and order data without this
                                                    // adapter holding references to them.
                                                    XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
                                                    XhBusProvider.INSTANCE.send(new XhEvent.LoadOrderData());


                                                }
                                            }
                                        });
                            }
                        }
                    })
                    .setNegativeButton("我再想想", "#037BFF", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The negative button only records the click; it starts no request.
                            VdsAgent.onClick(this, v);
                        }
                    })
                    .show();

        }

        //反馈 和反馈详情入口
        public void feedBack(FormItemEntity formItemEntity) {
            // Without feedback yet, it opens the feedback form with the whole entry and source 1,
            // meaning feedback, plus fromSource 1, meaning the order list. Otherwise it opens the
            // detail screen by order id with detailSource 1.
            Intent intent;

            if (formItemEntity.feedback_status == 0) {
                intent = EmptyActivity.newIntent(context, FormFeedBackFragment.class);
                intent.putExtra("feedBack", formItemEntity);
                intent.putExtra("source", 1);//反馈
                intent.putExtra("fromSource", 1);//订单列表
            } else {
                intent = EmptyActivity.newIntent(context, FormFeedBackDetailFragment.class);
                intent.putExtra("orderId", formItemEntity.id);
                intent.putExtra("detailSource", 1); //反馈
            }

            context.startActivity(intent);
        }

        //申诉详情入口
        public void appealDetail(FormItemEntity formItemEntity) {

            // This shares the detail fragment with feedback details; detailSource 2 selects the
            // appeal view.
            Intent intent = EmptyActivity.newIntent(context, FormFeedBackDetailFragment.class);
            intent.putExtra("orderId", formItemEntity.id);
            intent.putExtra("detailSource", 2);//申诉详情
            context.startActivity(intent);
        }

        //申诉 入口
        public void appeal(FormItemEntity formItemEntity) {
            // This reuses the feedback form with source 2, meaning appeal. fromSource is 1 only
            // when the adapter's source is 1, so any other source, for example 2 or 3, sends 3.
            Intent intent;
            intent = EmptyActivity.newIntent(context, FormFeedBackFragment.class);
            intent.putExtra("feedBack", formItemEntity);
            intent.putExtra("source", 2);//申诉
            if (source == 1) {
                intent.putExtra("fromSource", 1);//订单列表
            } else {
                intent.putExtra("fromSource", 3);//自定义列表
            }
            context.startActivity(intent);
        }

    }


}
