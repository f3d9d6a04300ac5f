/*
 * Builds an order detail screen. The content stub is inflated from form_detail and every widget is
 * looked up into a public field. initView then sets the fixed title, hides the record icon,
 * installs a XiaoHeader as the pull-to-refresh header and wraps the progress layout in an
 * IHrmsProgressListener. The banner stub gets punch_titlebar with a white background. No data is
 * bound here: the public fields are filled by whatever code owns this object, after
 * onCreateContentView has run.
 */
package com.quanodex.canteen.vu;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanodex.hrms.widget.HrmsProgressActivity;
import com.quanodex.hrms.widget.IHrmsProgressListener;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.XiaoHeader;

import calsadex.mvp.vu.BannerOnePageVu;

public class FormDetailFragmentVu extends BannerOnePageVu {
    /**
     * All view fields stay null until findView runs inside onCreateContentView, so owners must not
     * touch them before that.
     */
    public ImageView backIv;
    TextView titleTv;
    ImageView recordIv;
    public TextView nameTv;
    public RecyclerView recycleView;
    public TextView numberValueTv;
    public TextView timeNameTv;
    public TextView timeValueTv;
    public TextView statusNameTv;
    public TextView statusValueTv;
    public TextView cancelTv;
    public RelativeLayout appealRlt;
    public TextView titleNameTv;
    public TextView titleValueTv;
    public View view1;
    public TextView subsidyNameTv;
    public TextView subsidyValueTv;
    public RelativeLayout subsidyRlt;
    public TextView compensationNameTv;
    public TextView compensationValueTv;
    public RelativeLayout compensationRlt;
    public TextView payNameTv;
    public TextView payValueTv;
    public RelativeLayout payRlt;
    public TextView orderInfoTv;
    public TextView numberNameTv;
    public TextView addressNameTv;
    public TextView addressValueTv;
    public TextView feedNameTv;
    public TextView feedStatus;
    public RelativeLayout feedbackNameRlt;
    public TextView feedValueTv;
    public LinearLayout feedbackLlt;
    public TextView hasCompensationTv;
    public HrmsProgressActivity progressLayout;
    /**
     * Created in initView around progressLayout, so it is null before content creation and
     * afterwards tied to that one layout.
     */
    public IHrmsProgressListener mProgressListener;

    public RelativeLayout mMerchantLlt;
    public TextView mMerchantTv;

    public ImageView mQrcodeIv;
    public ImageView orderStatusIv;
    public TextView mExpirationDateTv;
    public RelativeLayout qrcodeRlt;
    public FrameLayout qrcodeflt;
    public View shuView;
    public SmartRefreshLayout mCommonSwipeRefresh;// 刷新加载更多控件

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The layout resource has to be set before inflate, which replaces the stub in the
        // hierarchy with the inflated form_detail layout.
        contentStub.setLayoutResource(R.layout.form_detail);
        contentStub.inflate();

        // Binding goes through the inherited view rather than the value returned by inflate, so
        // every id below must be reachable from that root.
        findView(view);

        // initView dereferences titleTv, recordIv, mCommonSwipeRefresh and progressLayout, so it
        // has to follow findView.
        initView();
    }

    private void findView(View view) {
        mCommonSwipeRefresh = view.findViewById(R.id.common_swipe_refresh);
        backIv = view.findViewById(R.id.back_iv);
        titleTv = view.findViewById(R.id.title_tv);
        recordIv = view.findViewById(R.id.record_iv);
        nameTv = view.findViewById(R.id.name_tv);
        recycleView = view.findViewById(R.id.recycleView);
        numberValueTv = view.findViewById(R.id.number_value_tv);
        timeNameTv = view.findViewById(R.id.time_name_tv);
        timeValueTv = view.findViewById(R.id.time_value_tv);
        statusNameTv = view.findViewById(R.id.status_name_tv);
        statusValueTv = view.findViewById(R.id.status_value_tv);
        cancelTv = view.findViewById(R.id.cancel_tv);
        titleNameTv = view.findViewById(R.id.title_name_tv);
        titleValueTv = view.findViewById(R.id.title_value_tv);
        appealRlt = view.findViewById(R.id.appeal_rlt);
        shuView = view.findViewById(R.id.shu_view);
        view1 = view.findViewById(R.id.view1);
        subsidyNameTv = view.findViewById(R.id.subsidy_name_tv);
        subsidyValueTv = view.findViewById(R.id.subsidy_value_tv);
        subsidyRlt = view.findViewById(R.id.subsidy_rlt);
        compensationNameTv = view.findViewById(R.id.compensation_name_tv);
        compensationValueTv = view.findViewById(R.id.compensation_value_tv);
        compensationRlt = view.findViewById(R.id.compensation_rlt);
        payNameTv = view.findViewById(R.id.pay_name_tv);
        payValueTv = view.findViewById(R.id.pay_value_tv);
        payRlt = view.findViewById(R.id.pay_rlt);
        orderInfoTv = view.findViewById(R.id.order_info_tv);
        numberNameTv = view.findViewById(R.id.number_name_tv);
        addressNameTv = view.findViewById(R.id.address_name_tv);
        addressValueTv = view.findViewById(R.id.address_value_tv);
        feedNameTv = view.findViewById(R.id.feed_name_tv);
        feedStatus = view.findViewById(R.id.feed_status);
        feedbackNameRlt = view.findViewById(R.id.feedback_name_rlt);
        feedValueTv = view.findViewById(R.id.feed_value_tv);
        feedbackLlt = view.findViewById(R.id.feedback_llt);
        mMerchantLlt = view.findViewById(R.id.merchant_llt);
        mMerchantTv = view.findViewById(R.id.merchant_phone_tv);

        // The QR code, order status and expiry views are bound along with the rest. This class
        // never changes their visibility and leaves that to the owner.
        mQrcodeIv = view.findViewById(R.id.qrcode_iv);
        orderStatusIv = view.findViewById(R.id.order_status_iv);
        mExpirationDateTv = view.findViewById(R.id.expiration_date_tv);
        qrcodeRlt = view.findViewById(R.id.qrcode_rlt);
        qrcodeflt = view.findViewById(R.id.qrcode_flt);
        hasCompensationTv = view.findViewById(R.id.has_compensation_tv);

        // The cast requires the progressLayout id to be an HrmsProgressActivity in the layout; any
        // other view type fails here with a ClassCastException.
        progressLayout = (HrmsProgressActivity) view.findViewById(R.id.progressLayout);
    }

    private void initView() {
        titleTv.setText("订单详情");
        recordIv.setVisibility(View.GONE);
        // The header is built from the context of the inherited root view, so that view must
        // already exist at this point.
        mCommonSwipeRefresh.setRefreshHeader(new XiaoHeader(getView().getContext()));
        mProgressListener = new IHrmsProgressListener(progressLayout);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // The banner is inflated separately from the content, and its background is forced to
        // white whatever punch_titlebar declares.
        bannerStub.setLayoutResource(R.layout.punch_titlebar);
        View bannerView = bannerStub.inflate();
        bannerView.setBackgroundColor(Color.WHITE);
    }
}
