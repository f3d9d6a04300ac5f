/*
 * Builds a feedback detail screen for an order. The content stub is inflated from
 * form_back_detail_layout and its widgets are looked up into mostly public fields. initView hides
 * the record icon and installs a XiaoHeader on the refresh layout. The banner stub gets
 * punch_titlebar with a white background. The title text and all content values are left for the
 * owning code to set after onCreateContentView has run.
 */
package com.quanodex.canteen.vu;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.XiaoHeader;

import calsadex.mvp.vu.BannerOnePageVu;

public class FormFeedBackDetailFragmentVu extends BannerOnePageVu {
    /**
     * Fields stay null until onCreateContentView runs findView. titleTv is public and never given
     * text here, so the owner supplies the title.
     */
    public ImageView backIv;
    public TextView titleTv;
    ImageView recordIv;
    public TextView dateTv;
    public TextView contentTv;
    public GridView gridView;
    public TextView replayNameTv;
    public TextView replayTv;
    public TextView numberNameTv;
    public TextView numberValueTv;
    public RecyclerView recycleView;
    public LinearLayout orderInfoLlt;
    public TextView subsidyNameTv;
    public TextView subsidyValueTv;
    public RelativeLayout subsidyRlt;
    public TextView payNameTv;
    public TextView payValueTv;
    public RelativeLayout payRlt;
    public ImageView appealStatusIv;
    public RelativeLayout replyRlt;
    public TextView nameTitleTv;
    public TextView compensationValueTv;
    public RelativeLayout compensationRlt;
    public SmartRefreshLayout mSwipeRefreshLayout;
    public TextView mAccountBack;
    public LinearLayout mAccountBackLlt;
    public TextView pbValue;
    public TextView upValue;
    public TextView downValue;
    public LinearLayout attendanceLlt;
    public View viewLine;
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The layout must be set before inflate, which replaces the stub with
        // form_back_detail_layout; findView then looks up its ids through the inherited view.
        contentStub.setLayoutResource(R.layout.form_back_detail_layout);
        contentStub.inflate();

        // findView must come first, because initView dereferences recordIv and mSwipeRefreshLayout
        // and both are null until bound.
        findView(view);
        initView();
    }

    private void findView(View view) {
        backIv = view.findViewById(R.id.back_iv);
        titleTv = view.findViewById(R.id.title_tv);
        recordIv = view.findViewById(R.id.record_iv);
        mSwipeRefreshLayout = view.findViewById(R.id.common_swipe_refresh);
        dateTv = view.findViewById(R.id.date_tv);
        contentTv = view.findViewById(R.id.content_tv);
        gridView = view.findViewById(R.id.gridView);
        replayNameTv = view.findViewById(R.id.replay_name_tv);
        replayTv = view.findViewById(R.id.replay_tv);
        numberNameTv = view.findViewById(R.id.number_name_tv);
        numberValueTv = view.findViewById(R.id.number_value_tv);
        recycleView = view.findViewById(R.id.recycleView);
        orderInfoLlt = view.findViewById(R.id.order_info_llt);
        subsidyNameTv = view.findViewById(R.id.subsidy_name_tv);
        subsidyValueTv = view.findViewById(R.id.subsidy_value_tv);
        subsidyRlt = view.findViewById(R.id.subsidy_rlt);
        payNameTv = view.findViewById(R.id.pay_name_tv);
        payValueTv = view.findViewById(R.id.pay_value_tv);
        payRlt = view.findViewById(R.id.pay_rlt);
        appealStatusIv = view.findViewById(R.id.appeal_status_iv);
        replyRlt = view.findViewById(R.id.reply_rlt);
        // viewLine is looked up by the id view and typed as a plain View, so only visibility or
        // layout changes apply to it.
        viewLine = view.findViewById(R.id.view);
        nameTitleTv = view.findViewById(R.id.name_title_tv);
        compensationValueTv = view.findViewById(R.id.compensation_value_tv);
        compensationRlt = view.findViewById(R.id.compensation_rlt);
        mAccountBack =  view.findViewById(R.id.account_back);
        mAccountBackLlt =  view.findViewById(R.id.account_back_llt);
        pbValue = view.findViewById(R.id.pb_value);
        upValue = view.findViewById(R.id.up_value);
        downValue = view.findViewById(R.id.down_value);
        attendanceLlt = view.findViewById(R.id.attendance_llt);
    }

    private void initView() {
        recordIv.setVisibility(View.GONE);
        // The refresh header is built from the context of the inherited root view, so that view
        // must already exist once content has been inflated.
        mSwipeRefreshLayout.setRefreshHeader(new XiaoHeader(getView().getContext()));
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.punch_titlebar);
        // The banner is inflated from punch_titlebar, and its background is forced to white over
        // whatever that layout declares.
        View bannerView = bannerStub.inflate();
        bannerView.setBackgroundColor(Color.WHITE);
    }
}
