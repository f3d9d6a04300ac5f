/*
 * Supplies one banner page for a ConvenientBanner of system notices: createView() inflates the
 * page and keeps its image view, and UpdateUI() later fills that view for a given notice. A tap on
 * the image opens EmptyActivity hosting the news web-view fragment, passing a news entity built
 * from the notice plus the address to load. UpdateUI() depends on createView() having run first on
 * the same instance.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bumptech.glide.Glide;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.entity.SystemNoticeEntity;
import com.quanodex.xinghuo.manager.frg.WebViewForSparkInfomationFragment;
import com.quanodex.xinghuo.manager.utils.AccessServer;

/**
 * 广告页内容
 *
 */
public class NetImageHolderView implements CBPageAdapter.Holder<SystemNoticeEntity> {
    /**
     * Set by createView() and reused by every later UpdateUI() call on this holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.b_banner_image, null);
        imageView = (ImageView) view.findViewById(R.id.imageview);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, final SystemNoticeEntity data) {
        // Loads the notice's image cropped to fill the view; if loading fails, the local banner1
        // drawable is shown instead.
        Glide.with(context).load(data.getAliPath1_1()).centerCrop().error(R.drawable.banner1).into(imageView);
        // The listener is replaced on each UpdateUI(), so a reused page always opens the notice it
        // currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = EmptyActivity.newIntent(context, WebViewForSparkInfomationFragment.class);

                // Copies only the display fields into a fresh entity, so the notice object itself
                // is not placed in the intent.
                AppNewsEntity appNewsEntity = new AppNewsEntity();
                appNewsEntity.setTitle(data.getTitle());
                appNewsEntity.setAssistantTitle(data.getAssistantTitle());
                appNewsEntity.setId(data.getId());
                appNewsEntity.setAliPath(data.getAliPath1_1());
                appNewsEntity.setNoticeType(data.getNoticeType());
                intent.putExtra("EXTRA_APPNEWS_ENTITY", appNewsEntity);
                // The default address is built from the notice id with the "old" argument; the
                // same extra key is overwritten below when the notice is a URL notice.
                intent.putExtra("key_webview_loadurl", AccessServer.newsAppend(data.getId(), "old"));
                // 读取新闻由ContentUrl提供
                if (data.isUrl()) {
                    intent.putExtra("key_webview_loadurl", data.getContentUrl());
                }
                context.startActivity(intent);
            }
        });
    }
}
