/*
 * Sets up the screen that lists all menu apps for reordering. The banner stub gets the
 * punch_titlebar layout and the content stub gets fragment_update_menuitem_order. findView binds
 * title-bar and content views from the root view. onCreateContentView then sets the starting
 * state: title 全部应用, a black 编辑 action on the right, the tips and record icon hidden, and
 * pull-to-refresh enabled with a XiaoHeader.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.DragGridView;
import com.quanodex.xinghuo.manager.widget.XiaoHeader;

import calsadex.mvp.vu.BannerOnePageVu;

public class UpdateMenuItemOrderFragmentVu extends BannerOnePageVu {
    public TextView titleTipsTv;
   public DragGridView  dragGridView;
    public ImageView backIv;
    TextView titleTv;
    public TextView titleMyChoice;
    public TextView rightv;
    public ImageView mRecordIv;
    public SmartRefreshLayout swipeRefresh;
   public RecyclerView oters_list;
    /**
     * All lookups use the root view, so title-bar views such as title_tv, right_tv and record_iv
     * must already be inflated when onCreateContentView calls this, because they are used right
     * away.
     */
    protected void findView(View view) {
         titleTipsTv= (TextView) view.findViewById(R.id.title_tips_tv);
         oters_list= (RecyclerView) view.findViewById(R.id.oters_list);
        dragGridView= (DragGridView) view.findViewById(R.id.dragGridView);
        backIv= (ImageView) view.findViewById(R.id.back_iv);
        titleTv= (TextView) view.findViewById(R.id.title_tv);
        titleMyChoice= (TextView) view.findViewById(R.id.title_my_choice);
        rightv= (TextView) view.findViewById(R.id.right_tv);
        mRecordIv= (ImageView) view.findViewById(R.id.record_iv);
        swipeRefresh = (SmartRefreshLayout) view.findViewById(R.id.swipeRefresh);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_update_menuitem_order);
        contentStub.inflate();
        // Must follow inflate, otherwise the content views are not yet in this.view and their
        // fields stay null.
        findView(this.view);
        titleTv.setText("全部应用");
        rightv.setText("编辑");
        titleTipsTv.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(titleTipsTv, View.GONE);
        swipeRefresh.setEnabled(true);
        rightv.setTextColor(Color.BLACK);
        rightv.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightv, View.VISIBLE);
        mRecordIv.setVisibility(View.GONE);
        swipeRefresh.setRefreshHeader(new XiaoHeader(getView().getContext()));

    }



    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.punch_titlebar);
        bannerStub.inflate();

    }


}
