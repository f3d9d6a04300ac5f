/*
 * Builds the news list screen on the shared AppNewsEntity list base, supplying InformationAdapter
 * and the fragment_list_temps layout. The banner stub is hidden after the base class has handled
 * it. Once the base content exists, the inherited progress container turns light gray and the
 * refresh layout gets a XiaoTipHeader.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.prileria.layouts.BorderRippleViewTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.InformationAdapter;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate4;
import com.quanodex.xinghuo.manager.widget.XiaoTipHeader;

public class InformationListFragmentVu extends ICommonListVuDelegate4<AppNewsEntity> {
    @Override
    protected void findView(View itemView) {
        super.findView(itemView);
        // mSwipeRefresh is assigned only here, so onCreateContentView can read it only after this
        // lookup has run.
        mSwipeRefresh = (SmartRefreshLayout) itemView.findViewById(R.id.common_swipe_refresh);


    }
    public SmartRefreshLayout mSwipeRefresh;
    @Override
    public UpdateItemRecyclerViewAdapter<AppNewsEntity> getRecylerViewAdapter(Context context) {
        return new InformationAdapter(context);
    }

    @Override
    protected int getContentLayoutResouce() {
        return R.layout.fragment_list_temps;
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        super.onCreateBannerView(bannerStub);
        bannerStub.setVisibility(View.GONE);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        progressActivity.setBackgroundColor(contentStub.getContext().getResources().getColor(R.color.light_gray));
        // Runs after super.onCreateContentView so that mSwipeRefresh is already set; getView()
        // supplies the context for the header.
        mSwipeRefresh.setRefreshHeader(new XiaoTipHeader(getView().getContext()));
    }
    /**
     * Both callbacks ignore their arguments, so a title or ripple listener passed through this
     * object has no effect.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl=new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
        }

        @Override
        public void setTitleLable(String textStr) {
        }
    };

}
