/*
 * Lays out a card settings page with a settings title bar in the banner. The content holds a
 * recycler list, cancel and save texts, a main data container and a load-failed panel with its
 * image and text. All widgets are public fields that findView fills after the content is inflated,
 * so other code can read them directly, but only after onCreateContentView has run.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class CardSettingFragmentVu extends BannerOnePageVu {

    public TextView cancelTv;//取消
    public TextView rightTv;//保存
    public LinearLayout loadFailedView;//加载失败
    public TextView loseTv;//时段
    public ImageView imageIv;//失败的图片
    public LinearLayout mainDataLlt;
    public RecyclerView mRecycleView;

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.card_setting);
        contentStub.inflate();
        // findView has to follow inflate; before that the card_setting ids are not in the view
        // tree and every lookup returns null.
        findView(view);
        // Gives the list a vertical LinearLayoutManager; no adapter is set here, so rows appear
        // only after one is attached elsewhere.
        mRecycleView.setLayoutManager(new LinearLayoutManager(getView().getContext()));

    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // The banner is inflated without keeping a reference to any of its children.
        bannerStub.setLayoutResource(R.layout.setting_titlebar);
        bannerStub.inflate();
    }

    protected void findView(View view) {
        mRecycleView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        rightTv = (TextView) view.findViewById(R.id.right_tv);
        mainDataLlt = (LinearLayout) view.findViewById(R.id.main_data_llt);
        loadFailedView = (LinearLayout) view.findViewById(R.id.load_failed_view);
        imageIv = (ImageView) view.findViewById(R.id.image_iv);
        loseTv = (TextView) view.findViewById(R.id.lose_tv);

    }
}
