/*
 * Shows the detail screen for one canteen order, fetching it when needed and re-rendering on
 * refresh. The order comes from the host activity's intent as a parcelable, or is fetched by id
 * through CanteenApi; each successful fetch replaces formItemEntity and calls initView again.
 * initView turns the order's numeric status codes into which rows, labels, QR code and action
 * button are shown. A refresh gesture or an XhEvent.LoadFormDetailData on the shared bus triggers
 * a re-fetch. The bus subscription opened in onActivityCreated must be released in onDestroyView.
 * The action button leads to a cancel request, which closes the screen and posts a list-reload
 * event, or opens the appeal or feedback screens.
 */
package com.quanodex.canteen.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.quanodex.xinghuo.course.util.DateUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scanlibrary.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiao.framework.utils.DialogUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quanodex.canteen.adapter.FormDetailItemAdapter;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.entity.BaseErrorBean;
import com.quanodex.canteen.entity.CanteenBean;
import com.quanodex.canteen.entity.FormItemEntity;
import com.quanodex.canteen.vu.FormDetailFragmentVu;
import com.quanodex.entity.FeedBackDetailEntity;
import com.quanodex.xinghuo.manager.utils.ImageWaterUtil;
import com.quanodex.xinghuo.manager.utils.MainHelper;
import com.quanodex.xinghuo.manager.utils.QRCodeUtil;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import java.io.IOException;
import java.math.BigDecimal;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.server.bean.response.canteen.CanteenSystemConfig;
import calsadex.app.utils.http.TextUtils;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Binds to FormDetailFragmentVu through getVuClass; every view this class touches is reached
 * through the inherited vu field.
 */
public class FormDetailFragment extends BaseBannerOnePagePresenterFragment<FormDetailFragmentVu> {
    /**
     * The order being shown. It starts as the intent extra and is replaced on every successful
     * fetch. Click listeners read this field when clicked rather than capturing a value, so they
     * always act on the latest order.
     */
    private FormItemEntity formItemEntity;
    /**
     * Fallback id from the intent, used only while no order entity has been loaded.
     */
    private String orderId;
    /**
     * Created lazily in showLoadingDialog and set back to null by hideLoadingDialog, so each show
     * after a hide builds a new dialog.
     */
    private LoadingDialog mLoadingDialog;
    private FormDetailItemAdapter formDetailItemAdapter;
    /**
     * Bus subscription that must be cancelled in onDestroyView, or bus events would keep calling
     * into a destroyed view.
     */
    private Subscription busSubscription;
    /**
     * Indexed by the last digit of menu_id minus one, so '1' selects the first label and '3' the
     * last.
     */
    String[] periods = {"早餐", "午餐", "晚餐"};

    @Override
    protected void onBindVu() {
        super.onBindVu();
        // Paints the status bar white and asks for light mode so its icons stay visible on the
        // white background.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
    }

    @Override
    protected Class<FormDetailFragmentVu> getVuClass() {
        return FormDetailFragmentVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Extras come from the host activity's intent, not from fragment arguments. With no intent
        // both fields stay null and the fetch below is made with a null id.
        Intent intent = getActivity().getIntent();
        if (null != intent) {
            orderId = intent.getStringExtra("orderId");
            formItemEntity = intent.getParcelableExtra("formDetail");
        }

        vu.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });

        // A parcelable order renders at once with no network call; without it the screen waits for
        // the fetch by orderId.
        if (null != formItemEntity) {
            initView();
        } else {
            loadOrderDetail(orderId);
        }
        // The bus listener is registered only after the first render or fetch has been started, so
        // no event-driven reload can run before that first call.
        notifyLoadData();
        vu.mCommonSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Prefers the loaded entity's id, so once any fetch has succeeded, refreshes use
                // the id the server returned.
                loadOrderDetail(formItemEntity != null ? formItemEntity.id : orderId);
            }
        });
    }

    private void notifyLoadData() {
        busSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Events arriving after the fragment is no longer alive are dropped, since vu may
                // already be gone.
                if (!isAlive()) return;
                // Only the detail-reload event is handled; every other object sent on the shared
                // bus is ignored.
                if (o instanceof XhEvent.LoadFormDetailData) {
                    if (formItemEntity != null) {
                        loadOrderDetail(formItemEntity.id);
                    } else {
                        loadOrderDetail(orderId);
                    }
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        if (busSubscription != null) {
            // Unsubscribing here stops further bus callbacks; nulling the field makes a second
            // onDestroyView harmless.
            busSubscription.unsubscribe();
            busSubscription = null;
        }
        super.onDestroyView();
    }

    private void loadOrderDetail(String mid) {
        // Shows the loading state; both onError and onNext switch back to content and stop the
        // pull-to-refresh spinner.
        vu.mProgressListener.showLoading();
        CanteenApi.getIns().getOrderDetail(mid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FormItemEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A response that arrives after the fragment has gone is discarded before
                        // any view is touched.
                        if (!isAlive()) {
                            return;
                        }
                        vu.mProgressListener.showContent();
                        if (null != vu && null != vu.mCommonSwipeRefresh) {
                            vu.mCommonSwipeRefresh.finishRefresh();
                        }

                        // HTTP errors have their error body read as UTF-8 JSON into BaseErrorBean,
                        // and its msg is toasted. A body that fails to parse gives the generic
                        // message. An IOException while reading only prints a stack trace, so the
                        // user sees no toast. Any other error gives the generic message.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            ResponseBody responseBody = httpException.response().errorBody();
                            String errorMessage;
                            try {
                                // bytes() consumes the error body, so it can be read only this
                                // once.
                                errorMessage = new String(responseBody.bytes(), "UTF-8");
                                BaseErrorBean baseErrorBean = new Gson().fromJson(errorMessage, BaseErrorBean.class);
                                XToast.show(getContext(), baseErrorBean != null ? baseErrorBean.msg : "获取详情失败");
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (JsonParseException e1) {
                                XToast.show(getContext(), "获取详情失败");
                            }
                        } else {
                            XToast.show(getContext(), "获取详情失败");
                        }
                    }

                    @Override
                    public void onNext(FormItemEntity formItemEntity) {
                        if (!isAlive()) {
                            return;
                        }
                        vu.mProgressListener.showContent();
                        if (null != vu && null != vu.mCommonSwipeRefresh) {
                            vu.mCommonSwipeRefresh.finishRefresh();
                        }
                        // Storing the fresh order first means initView, later refreshes and all
                        // click handlers use the new data.
                        FormDetailFragment.this.formItemEntity = formItemEntity;
                        initView();
                    }
                });

    }

    /**
     * Encodes the order id as a QR bitmap 160 dp wide, converted to pixels, then applies the given
     * alpha. initView passes 100 for a usable code and 20 for a used or expired one, which draws
     * it faded. If encoding returns null, the previous image is left in place.
     */
    public void createQrCodeIv(int alphaTtansparent) {
        int dip = ImageWaterUtil.dp2px(getContext(), 160);
        Bitmap bitmap = QRCodeUtil.creatQrBar(formItemEntity.id, dip);
        if (bitmap == null) return;
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        Bitmap newBitmap = QRCodeUtil.getTransparentBitmap(drawable.getBitmap(), alphaTtansparent);
        vu.mQrcodeIv.setImageBitmap(newBitmap);
    }

    public void setExpirationDate() {
        // qr_code_end_time is in seconds and is scaled to milliseconds. The long literal makes the
        // product a long even if the field is an int, so large second counts do not overflow.
        String expirationDate = DateUtil.formatUnixTime(formItemEntity.qr_code_end_time * 1000L);
        vu.mExpirationDateTv.setText("有效期至" + expirationDate);

    }


    /**
     * Renders every part of the screen from formItemEntity and can run again after each fetch.
     * Views only change in branches that match the current codes, so a code with no matching
     * branch leaves that view as it was.
     */
    private void initView() {
        if (null != formItemEntity && null != vu) {

            // amount_tips is in cents and becomes yuan rounded half-up to two places. Going
            // through Double.toString keeps binary noise out of the rounding. For example, 1250
            // becomes 12.5, and the text shows "12.5", not "12.50".
            double subsidyValue = formItemEntity.amount_tips / 100.0;
            final double finalSubsidyValue = new BigDecimal(Double.toString(subsidyValue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            vu.subsidyValueTv.setText(finalSubsidyValue + "");
            // Only status 2 uses take_order_status to drive the QR panel. 1 hides it. 2 shows a
            // full-opacity code with its expiry date. 3 and 4 show a faded code under a used or
            // expired stamp. 5 hides the panel, the stamp and the date. Any other value leaves the
            // panel untouched, and every status other than 2 hides the panel.
            if (formItemEntity.status == 2) {
                if (formItemEntity.take_order_status == 1) {
                    vu.qrcodeRlt.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(vu.qrcodeRlt, View.GONE);

                } else if (formItemEntity.take_order_status == 2) {

                    vu.qrcodeRlt.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vu.qrcodeRlt, View.VISIBLE);
                    vu.orderStatusIv.setVisibility(View.GONE);
                    vu.mExpirationDateTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vu.mExpirationDateTv, View.VISIBLE);
                    setExpirationDate();
                    createQrCodeIv(100);

                } else if (formItemEntity.take_order_status == 3) {
                    vu.qrcodeRlt.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vu.qrcodeRlt, View.VISIBLE);
                    vu.orderStatusIv.setVisibility(View.VISIBLE);
                    vu.mExpirationDateTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vu.mExpirationDateTv, View.VISIBLE);
                    setExpirationDate();
                    vu.orderStatusIv.setBackgroundResource(com.quanodex.xinghuo.manager.R.drawable.detail_used);
                    createQrCodeIv(20);

                } else if (formItemEntity.take_order_status == 4) {
                    vu.qrcodeRlt.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vu.qrcodeRlt, View.VISIBLE);
                    vu.orderStatusIv.setVisibility(View.VISIBLE);
                    vu.mExpirationDateTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vu.mExpirationDateTv, View.VISIBLE);
                    setExpirationDate();
                    vu.orderStatusIv.setBackgroundResource(com.quanodex.xinghuo.manager.R.drawable.detail_expire);
                    createQrCodeIv(20);
                } else if (formItemEntity.take_order_status == 5) {
                    vu.qrcodeRlt.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(vu.qrcodeRlt, View.GONE);
                    vu.orderStatusIv.setVisibility(View.GONE);
                    vu.mExpirationDateTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(vu.mExpirationDateTv, View.GONE);
                }
            } else {
                vu.qrcodeRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.qrcodeRlt, View.GONE);
            }
            // Status 2 swaps the cost rows (subsidy, compensation, pay) for the merchant contact
            // row and starts the phone lookup. Every other status shows the cost rows, with the
            // compensation row only when amount_back is above zero.
            if(formItemEntity.status == 2){
                vu.view1.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.view1, View.GONE);
                vu.subsidyRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.subsidyRlt, View.GONE);
                vu.compensationRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.compensationRlt, View.GONE);
                vu.payRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.payRlt, View.GONE);
                vu.mMerchantLlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.mMerchantLlt, View.VISIBLE);
                loadMerchantPhone();
            }else {
                vu.view1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.view1, View.VISIBLE);
                vu.subsidyRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.subsidyRlt, View.VISIBLE);
                int compensationVisibility = formItemEntity.amount_back > 0 ? View.VISIBLE : View.GONE;
                vu.compensationRlt.setVisibility(compensationVisibility);
                VdsAgent.onSetViewVisibility(vu.compensationRlt, compensationVisibility);
                vu.payRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.payRlt, View.VISIBLE);
            }
            // appeal_status 0 hides the appeal row. 1 shows it as pending in blue, 2 as passed in
            // green with the refunded amount, and 3 as rejected in red. Tapping the title opens
            // the appeal detail, set up further down.
            if (formItemEntity.appeal_status == 0) {
                vu.appealRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.appealRlt, View.GONE);
            } else if (formItemEntity.appeal_status == 1) {
                vu.appealRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.appealRlt, View.VISIBLE);
                vu.titleValueTv.setText("待处理");
                vu.titleValueTv.setTextColor(Color.parseColor("#ff4da4fa"));


            } else if (formItemEntity.appeal_status == 2) {
                vu.appealRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.appealRlt, View.VISIBLE);
                vu.titleValueTv.setText("通过");
                vu.titleValueTv.setTextColor(Color.parseColor("#ff2fc862"));

                // Cents to yuan as above; 500 becomes 5.0, shown as "退款金额:¥5.0(微信)".
                double appealValue = formItemEntity.amount_appeal_drawback / 100.0;
                final double appealValue1 = new BigDecimal(Double.toString(appealValue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                vu.hasCompensationTv.setText("退款金额:¥" + appealValue1 + "(微信)");
            } else if (formItemEntity.appeal_status == 3) {
                vu.appealRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.appealRlt, View.VISIBLE);
                vu.titleValueTv.setText("不通过");
                vu.titleValueTv.setTextColor(Color.parseColor("#ffff7875"));

            }

            // feedback_status 0 hides the feedback block. 1 shows it as unreplied with the reply
            // text hidden. 2 shows it as replied and fetches the reply text asynchronously through
            // loadFeedbackDetail.
            if (formItemEntity.feedback_status == 0) {
                vu.feedbackLlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.feedbackLlt, View.GONE);
            } else if (formItemEntity.feedback_status == 1) {

                vu.feedbackLlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.feedbackLlt, View.VISIBLE);
                vu.feedbackNameRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.feedbackNameRlt, View.VISIBLE);
                vu.feedStatus.setText("未回复");
                vu.feedStatus.setTextColor(Color.parseColor("#ff666666"));
                vu.feedValueTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.feedValueTv, View.GONE);

            } else if (formItemEntity.feedback_status == 2) {
                vu.feedbackLlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.feedbackLlt, View.VISIBLE);
                vu.feedbackNameRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.feedbackNameRlt, View.VISIBLE);
                vu.feedStatus.setText("已回复");
                vu.feedStatus.setTextColor(Color.parseColor("#ff2fc862"));
                vu.feedValueTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.feedValueTv, View.VISIBLE);
                loadFeedbackDetail();
            }

            // Chooses the bottom action button. Status 1 shows cancel on a gray background. Status
            // 2 shows feedback only while no feedback exists. Statuses 3, 4 and 5 hide it, and
            // status 6 shows appeal. Statuses 7 to 10 leave the button's visibility and label as
            // they were. The click listener below routes on the same status values.
            if(formItemEntity.status == 1){
                vu.cancelTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.cancelTv, View.VISIBLE);
                vu.cancelTv.setText("取消订单");
                vu.cancelTv.setBackground(getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.gray_bg_shape));

            }else if(formItemEntity.status == 2){
                if(formItemEntity.feedback_status == 0){
                    vu.cancelTv.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(vu.cancelTv, View.VISIBLE);
                    vu.cancelTv.setText("反馈");
                    vu.cancelTv.setBackground(getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.retry_shape));
                }else {
                    vu.cancelTv.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(vu.cancelTv, View.GONE);
                }
            }
            else if(formItemEntity.status == 4||formItemEntity.status == 5||formItemEntity.status == 3){
                vu.cancelTv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.cancelTv, View.GONE);

            }else if(formItemEntity.status == 6){
                vu.cancelTv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.cancelTv, View.VISIBLE);
                vu.cancelTv.setText("申诉");
                vu.cancelTv.setBackground(getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.retry_shape));
            }
            // Gray text only for the cancel case (status 1); every other status gets blue text.
            vu.cancelTv.setTextColor(formItemEntity.status == 1 ? Color.parseColor("#ff666666") : Color.parseColor("#ff4da4fa"));
            //已经申诉则有补偿
            int hasCompensationVisibility = formItemEntity.appeal_status == 2 ? View.VISIBLE : View.GONE;
            vu.hasCompensationTv.setVisibility(hasCompensationVisibility);
            VdsAgent.onSetViewVisibility(vu.hasCompensationTv, hasCompensationVisibility);


            // Pay is computed as amount in yuan minus the already-rounded subsidy and
            // compensation, then rounded again. For amount 30, tips 10 and back 0, 0.3 - 0.1 - 0.0
            // gives 0.19999999999999998, which the final rounding turns into 0.2.
            double compensationValue = formItemEntity.amount_back / 100.0;
            final double finalCompenationValue = new BigDecimal(Double.toString(compensationValue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double payValue = formItemEntity.amount / 100.0 - finalSubsidyValue - finalCompenationValue;
            final double finalPayValue = new BigDecimal(Double.toString(payValue)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            vu.compensationValueTv.setText(finalCompenationValue + "");
            vu.payValueTv.setText(finalPayValue + "");
            String creatTime = com.quanodex.xinghuo.manager.utils.DateUtil.stringToStringDate(formItemEntity.create_time);
            vu.timeValueTv.setText(creatTime);

            // menu_id holds an eight-digit date followed by one meal digit. A digit outside 1 to
            // 3, or a non-digit, makes the periods lookup below throw.
            String period = formItemEntity.menu_id.substring(formItemEntity.menu_id.length() - 1, formItemEntity.menu_id.length());//早中晚;

            String dateStr = formItemEntity.menu_id.substring(0, formItemEntity.menu_id.length() - 1);
            StringBuilder dateSb = new StringBuilder(dateStr);
            // Inserting at 6 before 4 keeps the first insert from shifting the second, so YYYYMMDD
            // becomes YYYY-MM-DD. A date part shorter than six characters makes insert(6) throw
            // StringIndexOutOfBoundsException.
            dateSb.insert(6, '-');
            dateSb.insert(4, '-');
            String str_ymd = com.quanodex.xinghuo.manager.utils.DateUtil.getCanteenShowDate(dateSb.toString());
            vu.nameTv.setText(str_ymd + " " + periods[Integer.parseInt(period) - 1]);

            // A new layout manager and adapter are created on every render, so a refresh rebuilds
            // the dish list from the fetched dishes.
            vu.recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            formDetailItemAdapter = new FormDetailItemAdapter(getContext());
            vu.recycleView.setAdapter(formDetailItemAdapter);
            formDetailItemAdapter.setData(formItemEntity.dishes);


            vu.numberValueTv.setText(formItemEntity.id);
            // Maps status codes 1 to 10 to their labels; any other code keeps the previous text.
            if (formItemEntity.status == 1) {
                vu.statusValueTv.setText("待接单");
            } else if (formItemEntity.status == 2) {
                vu.statusValueTv.setText("已接单");
            } else if (formItemEntity.status == 3) {
                vu.statusValueTv.setText("待处理");
            } else if (formItemEntity.status == 4) {
                vu.statusValueTv.setText("已完成");
            } else if (formItemEntity.status == 5) {
                vu.statusValueTv.setText("已取消");
            } else if (formItemEntity.status == 6) {
                vu.statusValueTv.setText("已出账");
            } else if (formItemEntity.status == 7) {
                vu.statusValueTv.setText("待支付");
            } else if (formItemEntity.status == 8) {
                vu.statusValueTv.setText("退款中");
            } else if (formItemEntity.status == 9) {
                vu.statusValueTv.setText("申诉退款中");
            } else if (formItemEntity.status == 10) {
                vu.statusValueTv.setText("补贴退还中");
            }

            vu.addressValueTv.setText(formItemEntity.addr_ship);
            // The feedback status opens the feedback detail screen with detailSource 1. The appeal
            // title below opens the same screen with detailSource 2. Both read formItemEntity.id
            // when clicked.
            vu.feedStatus.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = EmptyActivity.newIntent(getContext(), FormFeedBackDetailFragment.class);
                    intent.putExtra("orderId", formItemEntity.id);
                    intent.putExtra("detailSource", 1);
                    getActivity().startActivity(intent);
                }
            });
            vu.titleValueTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = EmptyActivity.newIntent(getContext(), FormFeedBackDetailFragment.class);
                    intent.putExtra("orderId", formItemEntity.id);
                    intent.putExtra("detailSource", 2);
                    getActivity().startActivity(intent);
                }
            });
            // Status 1 cancels and status 6 appeals. Any other status goes to the feedback form,
            // which in practice is reached only from status 2 with no feedback, because initView
            // hides the button for 3, 4 and 5.
            vu.cancelTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (formItemEntity.status == 1) {
                        cancelOrder(formItemEntity);
                    } else if (formItemEntity.status == 6) {
                        appeal(formItemEntity);

                    } else {
                        intentOrder();
                    }
                }
            });

        }
    }
    /**
     * Fetches the merchant contact phone for the status 2 layout. On error the merchant row is
     * hidden again. On success the number is shown, and tapping it dials only when it is non-empty
     * and exactly 11 characters long.
     */
    private void loadMerchantPhone() {
        CanteenApi.getIns().getOrderPhones()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CanteenSystemConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAlive()) {
                            return;
                        }
                        // The error path checks vu before hiding the row, since the view may have
                        // been torn down while the request ran.
                        if(null == vu||null ==vu.mMerchantLlt){
                            return;
                        }
                        vu.mMerchantLlt.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(vu.mMerchantLlt, View.GONE);

                    }

                    @Override
                    public void onNext(final CanteenSystemConfig entity) {
                        if (!isAlive()) {
                            return;
                        }
                        vu.mMerchantLlt.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(vu.mMerchantLlt, View.VISIBLE);
                        vu.mMerchantTv.setText(entity.phone);
                        vu.mMerchantTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if(!TextUtils.isEmpty(entity.phone)&&entity.phone.length() == 11){
                                    MainHelper.getIns().callPhone(getActivity(), entity.phone);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Opens the feedback form in appeal mode (source 2, fromSource 2), passing the whole order as
     * the parcelable feedBack extra.
     */
    public void appeal(FormItemEntity formItemEntity) {
        Intent intent = EmptyActivity.newIntent(getContext(), FormFeedBackFragment.class);
        intent.putExtra("feedBack", formItemEntity);
        intent.putExtra("source", 2);
        intent.putExtra("fromSource", 2);

        getContext().startActivity(intent);
    }

    /**
     * Does nothing when DialogUtil reports the context cannot host a dialog. Otherwise it reuses
     * or creates the dialog and shows it only if it is not already showing, so repeated calls
     * never stack dialogs.
     */
    private void showLoadingDialog() {
        if (!DialogUtil.canShowDialog(getContext())) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            VdsAgent.showDialog((Dialog) mLoadingDialog);
        }
    }

    /**
     * Dismisses through DialogUtil and drops the reference, so the next show creates a fresh
     * dialog.
     */
    private void hideLoadingDialog() {
        DialogUtil.dismissDialog(mLoadingDialog);
        mLoadingDialog = null;
    }
    /**
     * 取消订单
     */
    private void cancelOrder(final FormItemEntity formItemEntity) {
        new AlertDialog(getContext()).builder()
                .setTitle("取消该订单？")
                .setPositiveButton("确定", "#037BFF", new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);

                        // The cancel request carries the order_id of the first dish, not
                        // formItemEntity.id. With no dishes, confirming sends no request and shows
                        // no message.
                        CanteenBean canteenBean = new CanteenBean();
                        if (null != formItemEntity.dishes && formItemEntity.dishes.size() > 0) {
                            canteenBean.order_id = formItemEntity.dishes.get(0).order_id;
                            showLoadingDialog();
                            CanteenApi.getIns().getOrderCancel(canteenBean)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<EduCommResponse>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (!isAlive()) {
                                                return;
                                            }
                                            // On failure the dialog is hidden and the throwable's
                                            // own message is toasted.
                                            hideLoadingDialog();
                                            XToast.show(getContext(), e.getMessage());
                                        }

                                        @Override
                                        public void onNext(EduCommResponse eduCommResponse) {
                                            if (!isAlive()) {
                                                return;
                                            }
                                            hideLoadingDialog();
                                            // Only an OK response closes the screen and posts
                                            // LoadFormListEvent so the order list reloads. A
                                            // non-OK response hides the dialog and shows nothing.
                                            if (eduCommResponse.isOk()) {
                                                XToast.show(getContext(), "取消成功");
                                                getActivity().finish();
                                                XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
                                            }
                                        }
                                    });

                        }

                    }
                }).setNegativeButton("我再想想", "#037BFF", new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        }).show();
    }
    /**
     * Fills in the reply text for feedback_status 2. Errors are ignored, so the reply field keeps
     * whatever text it had.
     */
    private void loadFeedbackDetail() {
        CanteenApi.getIns().getFeedBackDetail(formItemEntity.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeedBackDetailEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FeedBackDetailEntity feedBackDetailEntity) {
                        if (!isAlive()) {
                            return;
                        }
                        vu.feedValueTv.setText(feedBackDetailEntity.info.reply);
                    }
                });
    }
    /**
     * Opens the feedback form with source 1 when no feedback exists and source 2 when feedback is
     * unreplied. Any other feedback_status sends no source extra. fromSource is 2 in every case.
     */
    private void intentOrder() {


        Intent intent = EmptyActivity.newIntent(getContext(), FormFeedBackFragment.class);
        intent.putExtra("feedBack", formItemEntity);
        if (formItemEntity.feedback_status == 0) {
            intent.putExtra("source", 1);
        } else if (formItemEntity.feedback_status == 1) {
            intent.putExtra("source", 2);
        }

        intent.putExtra("fromSource", 2);

        getActivity().startActivity(intent);

    }

}
