/*
 * Shows the detail screen for one canteen order's feedback or appeal. It reads an order id and a
 * source flag from the host activity's intent and fetches the feedback or appeal record. Only when
 * that record arrives does it fetch the order itself, so refreshView always receives both answers
 * together. refreshView picks the visible rows from the source flag and the record's status,
 * formats integer hundredths as two-decimal amounts, splits the menu id into a date and a meal
 * label, and fills a dish list and an attachment image grid. Pull-to-refresh reruns the same
 * two-step chain, and both subscriptions are cancelled when the view is destroyed.
 */
package com.quanodex.canteen.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scanlibrary.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.XToast;
import com.quanodex.canteen.adapter.FormDetailItemAdapter;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.entity.BaseErrorBean;
import com.quanodex.canteen.entity.FormItemEntity;
import com.quanodex.canteen.vu.FormFeedBackDetailFragmentVu;
import com.quanodex.entity.AttachmentEntity;
import com.quanodex.entity.FeedBackDetailEntity;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.widget.imageview.PicWatcher;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FormFeedBackDetailFragment extends BaseBannerOnePagePresenterFragment<FormFeedBackDetailFragmentVu> {

    @Override
    protected void onBindVu() {
        super.onBindVu();
        // Paints the status bar white and turns on light mode, which switches the bar's icons to a
        // dark color.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
    }

    @Override
    protected Class<FormFeedBackDetailFragmentVu> getVuClass() {
        return FormFeedBackDetailFragmentVu.class;
    }

    /**
     * Both come from the launching activity's intent. A source of 1 means feedback, and every
     * other value is handled as an appeal.
     */
    private String orderId;
    private int source;
    /**
     * Kept so onDestroyView can cancel the chain. A refresh overwrites them with the newest
     * subscriptions.
     */
    private Subscription detailSubscription;
    private Subscription orderDetailSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Extras come from the activity, not from fragment arguments. With no intent, orderId
        // stays null and source stays 0, which takes the appeal paths; a missing extra on an
        // existing intent gives source 1 instead.
        Intent intent = getActivity().getIntent();

        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            source = intent.getIntExtra("detailSource", 1);
        }

        vu.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        // Pull-to-refresh reruns the whole chain. The spinner stops as soon as the first request
        // answers, before the order request finishes.
        vu.mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // The title follows source: 1 gives the feedback title and any other value the appeal
        // title.
        vu.titleTv.setText(source == 1 ? "反馈详情" : "申诉详情");
        loadData();
    }

    /**
     * Starts the first of two chained requests. Both endpoints yield the same FeedBackDetailEntity
     * type, so the rest of the chain does not depend on which one was called.
     */
    private void loadData() {
        Observable<FeedBackDetailEntity> observable = source == 1 ?
                CanteenApi.getIns().getFeedBackDetail(orderId) :
                CanteenApi.getIns().getAppealDetail(orderId);

        // Network work runs on the io scheduler and callbacks run on the main thread, because they
        // touch views.
        detailSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FeedBackDetailEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the refresh spinner on failure too, so a failed pull does not
                        // leave it spinning.
                        if (vu != null && vu.mSwipeRefreshLayout != null){
                            vu.mSwipeRefreshLayout.finishRefresh();
                        }
                        if (e instanceof HttpException) {
                            // An HTTP error's body is read as UTF-8 JSON into BaseErrorBean and
                            // its msg is shown. A body that parses to null or is not valid JSON
                            // shows a generic failure message instead.
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                String jsonString = new String(body.bytes(), "UTF-8");
                                Gson gson = new Gson();
                                BaseErrorBean result = gson.fromJson(jsonString, BaseErrorBean.class);
                                XToast.show(getContext(), result == null ? "获取数据失败" : result.msg);
                            } catch (IOException e1) {
                                // A failure while reading the body is only printed, so the user
                                // sees no message in that case.
                                e1.printStackTrace();
                            } catch (JsonParseException e1) {
                                XToast.show(getContext(), "获取数据失败");
                            }
                        } else {
                            // Any non-HTTP failure gets a separate request-failed message.
                            XToast.show(getContext(), "请求失败");
                        }

                    }

                    @Override
                    public void onNext(final FeedBackDetailEntity feedBackDetailEntity) {
                        if (vu != null && vu.mSwipeRefreshLayout != null){
                            vu.mSwipeRefreshLayout.finishRefresh();
                        }
                        // The order request starts only after the record arrives, because
                        // refreshView needs both. The record travels to it through the final
                        // parameter.
                        loadOrderDetail(feedBackDetailEntity);
                    }
                });
    }

    private void loadOrderDetail(final FeedBackDetailEntity response) {
        // Fetches the order with the same orderId. An error here shows nothing and refreshView is
        // not called, so the screen keeps its previous contents.
        orderDetailSubscription = CanteenApi.getIns().getOrderDetail(orderId).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FormItemEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(FormItemEntity entity) {
                        refreshView(response, entity);
                    }

                });
    }

    @Override
    public void onDestroyView() {
        // The answers fill this view, so they are dropped with it; a new view loads again.
        if (detailSubscription != null) {
            // Unsubscribing stops pending callbacks from reaching vu after the view is gone.
            // Resetting the fields to null makes a second call skip them.
            detailSubscription.unsubscribe();
            detailSubscription = null;
        }
        if (orderDetailSubscription != null) {
            orderDetailSubscription.unsubscribe();
            orderDetailSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Recreated on every refreshView, so each reload installs a fresh adapter.
     */
    private FormDetailItemAdapter formDetailItemAdapter;

    /**
     * Runs only with both answers in hand. Views are set first by source, then by the record's
     * status, then by the amounts, date, dishes and attachments that both kinds share.
     */
    private void refreshView(final FeedBackDetailEntity response, FormItemEntity entity) {
        final FeedBackDetailEntity.Info info = response.info;

        if (source == 1) {
            vu.nameTitleTv.setText("我的反馈");
            vu.viewLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.viewLine, View.GONE);
            vu.appealStatusIv.setVisibility(View.GONE);
            vu.compensationRlt.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.compensationRlt, View.GONE);
            vu.attendanceLlt.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vu.attendanceLlt, View.GONE);

            // In feedback mode the reply row appears when either the order's feedback_status or
            // the record's status is 2. The null check on entity covers only this test.
            if ((entity != null && entity.feedback_status == 2) || info.status == 2) {
                vu.replyRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.replyRlt, View.VISIBLE);
                vu.replayNameTv.setText("商家回复");
            } else {
                vu.replyRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.replyRlt, View.GONE);
            }
        } else { //申诉详情
            vu.nameTitleTv.setText("我的申诉");
            vu.replayNameTv.setText("备注说明");
            vu.appealStatusIv.setVisibility(View.VISIBLE);
            vu.viewLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vu.viewLine, View.VISIBLE);
            vu.attendanceLlt.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vu.attendanceLlt, View.VISIBLE);

            // The appeal status picks the status icon. Status 1 hides the reply and compensation
            // rows, 2 shows the reply and fills both refund amounts, and 3 shows the reply. Any
            // other value leaves these views as the layout or an earlier load set them.
            if (info.status == 1) {  //待处理
                vu.appealStatusIv.setImageDrawable(getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.appeal_und));
                vu.compensationRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.compensationRlt, View.GONE);
                vu.replyRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.replyRlt, View.GONE);
            } else if (info.status == 2) { //申诉成功
                vu.appealStatusIv.setImageDrawable(getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.appeal_passs));
                vu.compensationRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.compensationRlt, View.GONE);
                vu.replyRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.replyRlt, View.VISIBLE);
                // Amounts arrive as integer hundredths and are rounded half-up to two places
                // through Double.toString and BigDecimal. For example, 1234 becomes 12.34, while
                // 1250 prints as 12.5 because the double drops the trailing zero.
                double rcBalance = (double) info.amount_back / 100.00;
                BigDecimal nBalanceDecimal = new BigDecimal(Double.toString(rcBalance));
                double result = nBalanceDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                vu.compensationValueTv.setText("¥" + result + "(微信)");
                // Same conversion for the appeal drawback. Its mAccountBack row is made visible
                // below only when source is 2 and status is 2.
                double rcBalance2 = (double) info.amount_appeal_drawback / 100.00;
                BigDecimal nBalanceDecimal2 = new BigDecimal(Double.toString(rcBalance2));
                double result2 = nBalanceDecimal2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                vu.mAccountBack.setText("¥" + result2 + "(微信)");

            } else if (info.status == 3) { //已拒绝申诉
                vu.replyRlt.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vu.replyRlt, View.VISIBLE);
                vu.appealStatusIv.setImageDrawable(getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.appeal_fail));
                vu.compensationRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vu.compensationRlt, View.GONE);
            }
            vu.attendanceLlt.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vu.attendanceLlt, View.VISIBLE);
            if (info.work_info != null) {
                // Times arrive in seconds, and the 1000L factor turns them into milliseconds using
                // long arithmetic. substring(10, 16) keeps six characters, so longToDate's output
                // must be at least 16 characters long.
                String upTime = DateUtil.longToDate(info.work_info.start_time * 1000L);
                String downTime = DateUtil.longToDate(info.work_info.end_time * 1000L);
                upTime = upTime.substring(10, 16);
                downTime = downTime.substring(10, 16);
                // Shift type 2 shows the flexible label. Type 1 shows the start~end range only
                // when both times are above 0, and everything else shows the empty placeholder.
                if (info.work_info.type == 2) {
                    vu.pbValue.setText("弹性");
                } else if (info.work_info.type == 1 && info.work_info.start_time > 0 && info.work_info.end_time > 0) {
                    vu.pbValue.setText(upTime + "~" + downTime);
                } else {
                    vu.pbValue.setText("空");
                }
            }

            if (info.attendance_info != null) {
                // Both clock times are formatted even when zero, but a zero value is then shown as
                // the empty placeholder instead of the formatted text.
                String upDate = DateUtil.longToDate(info.attendance_info.clock_in * 1000L);
                String downDate = DateUtil.longToDate(info.attendance_info.clock_out * 1000L);
                upDate = upDate.substring(10, 16);
                downDate = downDate.substring(10, 16);
                vu.upValue.setText(info.attendance_info.clock_in == 0 ? "空" : upDate);
                vu.downValue.setText(info.attendance_info.clock_out == 0 ? "空" : downDate);
            }

        }


        // Source 2 with status 2 is the only case that shows the account-back row.
        int accountBackVisibility = source == 2 && info.status == 2 ? View.VISIBLE : View.GONE;
        vu.mAccountBackLlt.setVisibility(accountBackVisibility);
        VdsAgent.onSetViewVisibility(vu.mAccountBackLlt, accountBackVisibility);

        // amount_actual and amount_tips use the same rounding as above but are printed without a
        // currency sign. For example, 500 shows as 5.0.
        double payValue = (double) entity.amount_actual / 100.00;
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(payValue));
        double payValue2 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        double subsidyValue = (double) entity.amount_tips / 100.00;
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(subsidyValue));
        double subsidyValue2 = bigDecimal2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        vu.payValueTv.setText(payValue2 + "");
        vu.subsidyValueTv.setText(subsidyValue2 + "");
        vu.contentTv.setText(info.content);
        // A null or empty reply shows the placeholder text.
        vu.replayTv.setText(TextUtils.isEmpty(info.reply) ? "空" : info.reply);
        vu.numberValueTv.setText(info.order_id);

        // menu_id is a yyyyMMdd date followed by a one-digit meal index
        String idText = entity.menu_id.substring(entity.menu_id.length() - 1, entity.menu_id.length());
        String dateDigits = entity.menu_id.substring(0, entity.menu_id.length() - 1);
        StringBuilder Date = new StringBuilder(dateDigits);
        // Inserting at 6 before inserting at 4 keeps offset 6 pointing at the right digit. For
        // menu_id "123456783", the digits "12345678" become "123456-78" and then "1234-56-78", and
        // idText is "3".
        Date.insert(6, "-");
        Date.insert(4, "-");
        String date = DateUtil.getCanteenShowDate(Date.toString());
        // The meal index is 1-based and must lie within the pride array, so an idText of "3" picks
        // entry 2.
        vu.dateTv.setText(date + " " + getResources().getStringArray(com.quanodex.xinghuo.manager.R.array.pride)[Integer.parseInt(idText) - 1]);

        // A new layout manager and adapter are installed on every load, replacing the previous
        // dish list.
        vu.recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        formDetailItemAdapter = new FormDetailItemAdapter(getContext());
        vu.recycleView.setAdapter(formDetailItemAdapter);
        formDetailItemAdapter.setData(entity.dishes);

        // The grid is hidden when there are no attachments. The adapter still receives the list,
        // and setData turns null into an empty one.
        int gridVisibility = info.attachment != null && info.attachment.size() > 0 ? View.VISIBLE : View.GONE;
        vu.gridView.setVisibility(gridVisibility);
        VdsAgent.onSetViewVisibility(vu.gridView, gridVisibility);
        final MenuItemAdpater menuItemAdpater = new MenuItemAdpater(getContext());
        menuItemAdpater.setData(info.attachment);
        vu.gridView.setAdapter(menuItemAdpater);
        // A tap rebuilds the URL list from the info.attachment captured by this load. It passes
        // the tapped cell's image plus all visible cell images to PicWatcher.
        vu.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                List<String> imgUrlList = new ArrayList<>();
                for (int i = 0; i < info.attachment.size(); i++) {
                    imgUrlList.add(info.attachment.get(i).file_path);
                }
                PicWatcher.showImages(getActivity(), getImageViewByPosition(position, vu.gridView), getVisviableImageViews(vu.gridView), imgUrlList);
            }
        });

        // Must run after setAdapter, because it measures items taken from the grid's adapter.
        setListViewHeightBasedOnChildren(vu.gridView);

    }


    /**
     * Backs the attachment grid: each cell inflates order_feed_imag, and its pic view shows one
     * attachment's file_path.
     */
    public class MenuItemAdpater extends BaseAdapter {

        private List<AttachmentEntity> mData = new ArrayList<>();
        public Context context;

        public MenuItemAdpater(Context context) {
            this.context = context;
        }

        public void setData(final List<AttachmentEntity> data) {
            // Replaces the list reference rather than copying into it; no attachments (null) is
            // an empty list.
            this.mData = data == null ? new ArrayList<AttachmentEntity>() : data;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }


        /**
         * A cell is inflated only when no recycled view is given; otherwise the ViewHolder stored
         * in the view's tag is reused.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            FormFeedBackDetailFragment.MenuItemAdpater.ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(com.quanodex.xinghuo.manager.R.layout.order_feed_imag, parent, false);
                holder = new FormFeedBackDetailFragment.MenuItemAdpater.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FormFeedBackDetailFragment.MenuItemAdpater.ViewHolder) convertView.getTag();
            }
            // Positions at or past the data size return the cell without binding an image.
            if (i < mData.size()) holder.setEntity(mData.get(i));
            return convertView;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        class ViewHolder {
            public View view;
            public ImageView pic;

            private void findView(View view) {

                pic = (ImageView) view.findViewById(com.quanodex.xinghuo.manager.R.id.pic);
            }

            ViewHolder(View view) {
                this.view = view;
                findView(view);
            }

            public void setEntity(final AttachmentEntity menuItemEntity) {
                // Both the disk and memory caches are off, so every bind reloads the image. A
                // failed load or a null path shows the xiao_pic drawable.
                DisplayImageOptions options = new DisplayImageOptions()
                        .setDiskCacheStrategy(DiskCacheStrategy.NONE)
                        .setDisableMemoryCache(true)
                        .setImageResOnFail(com.quanodex.xinghuo.manager.R.drawable.xiao_pic)
                        .setImageResForEmptyUri(com.quanodex.xinghuo.manager.R.drawable.xiao_pic);
                GlideLoader.get(context).displayImage(pic, menuItemEntity == null ? null
                        : menuItemEntity.file_path, options);

            }
        }
    }

    /**
     * Collects the pic view of each on-screen cell, from the first to the last visible position
     * inclusive. With no children, last is first - 1 and the list is empty.
     */
    public static List<ImageView> getVisviableImageViews(GridView listView) {
        List<ImageView> visviableImageViews = new ArrayList<ImageView>();
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        for (int i = first; i < last + 1; i++) {
            visviableImageViews.add((ImageView) getListViewByPosition(i, listView)
                    .findViewById(com.quanodex.xinghuo.manager.R.id.pic));
        }
        return visviableImageViews;
    }


    /**
     * Returns the pic view for a grid position, whether on screen or not, by way of
     * getListViewByPosition.
     */
    public static ImageView getImageViewByPosition(int position, GridView listView) {
        View view = getListViewByPosition(position, listView);
        return (ImageView) view.findViewById(com.quanodex.xinghuo.manager.R.id.pic);
    }


    /**
     * On-screen positions return the attached child at position - first, and other positions get a
     * new, detached view built by the adapter. For example, with first 4 and 6 children, position
     * 7 is child 3 and position 12 is built fresh.
     */
    public static View getListViewByPosition(int position, GridView listView) {
        int first = listView.getFirstVisiblePosition();
        int last = first + listView.getChildCount() - 1;
        View ChildView;
        if (position < first || position > last) {
            ChildView = listView.getAdapter()
                    .getView(position, null, listView);
        } else {
            ChildView = listView.getChildAt(position - first);
        }
        return ChildView;
    }


    /**
     * Sets the grid's height to the sum of its row heights so that every row shows at full size.
     * It returns without change when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter == null)
            return;

        // one measured item per row of five columns
        int totalHeight = 0;
        // Items 0, 5, 10 and so on stand in for their rows, so 7 attachments measure items 0 and 5
        // for two rows. measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural
        // height.
        for (int i = 0; i < listAdapter.getCount(); i += 5) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;

        listView.setLayoutParams(params);
    }
}
