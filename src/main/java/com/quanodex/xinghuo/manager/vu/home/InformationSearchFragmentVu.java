/*
 * Builds the news search results screen on the same list base and InformationAdapter as the news
 * list, with a search toolbar in the banner stub. findView adds the recycler, the refresh layout,
 * the progress container and the toolbar's search box, cancel text and delete icon to the base
 * lookups. onCreateContentView then sets the starting state: a gray progress background, the
 * cancel text shown and the progress container hidden.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.hrms.widget.HrmsProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.InformationAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate4;

public class InformationSearchFragmentVu extends ICommonListVuDelegate4<AppNewsEntity> {

    @Override
    protected void findView(View itemView) {
        super.findView(itemView);
        commonRecyclerView = (RecyclerView) itemView.findViewById(R.id.common_recycler_view);
        commonSwipeRefresh = (SmartRefreshLayout) itemView.findViewById(R.id.common_swipe_refresh);
         // This progressActivity is the field declared in this class, which hides any inherited
         // field of the same name; code in this class reads this one.
         progressActivity = (HrmsProgressActivity) itemView.findViewById(R.id.progressActivity);

        searchEditText = (EditText) itemView.findViewById(R.id.search_editText);
        cancelTv = (TextView) itemView.findViewById(R.id.cancel_tv);
        tvDelete = (ImageView) itemView.findViewById(R.id.tv_delete);
    }

    @Override
    public UpdateItemRecyclerViewAdapter<AppNewsEntity> getRecylerViewAdapter(Context context) {
        return new InformationAdapter(context);
    }

    public RecyclerView commonRecyclerView;
    public SmartRefreshLayout commonSwipeRefresh;
    public HrmsProgressActivity progressActivity;
    public EditText searchEditText;
    public TextView cancelTv;
    public ImageView tvDelete;

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_list_temps;
    }


    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.news_search_toolbar);
        bannerStub.inflate();

    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The fields used below are set only in findView, so they must already be filled when
        // super returns.
        super.onCreateContentView(contentStub);
        progressActivity.setBackgroundColor(contentStub.getContext().getResources().getColor(R.color.light_gray));
        cancelTv.setVisibility(View.VISIBLE);
        // Each visibility change is also reported to the GrowingIO agent with the same value, so
        // the setVisibility and VdsAgent calls come in pairs.
        VdsAgent.onSetViewVisibility(cancelTv, View.VISIBLE);
        progressActivity.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(progressActivity, View.GONE);
    }
}
