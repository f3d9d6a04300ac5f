/*
 * Shows news entries as compact rows in a RecyclerView and opens a tapped entry in a web view
 * screen. updateItems replaces the list and refreshes every row. onCreateViewHolder inflates one
 * layout and attaches a shared click listener. onBindViewHolder runs the entry animation and has
 * the holder fill its views and store the row position as the view's tag. The click listener reads
 * that tag back to find the entry, reports a read over the network for some entries, and builds
 * the URL it passes to the web view screen.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.util.AppInfoUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.entity.OaPermissionEntity;
import com.quanodex.hrms.widget.CustomRoundAngleImageView;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.WebViewForSparkInfomationFragment;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.mvp.ac.EmptyActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Entries live in the inherited datas list, which both binding and click handling index by adapter
 * position.
 */
public class InformationAdapter extends AnimationUpdateItemRecyclerViewAdapter<AppNewsEntity> {

    /**
     * getItemViewType returns this for every row.
     */
    public static final int SECOND = 37;
    public static final int TOP = 36;

    public InformationAdapter(Context context) {
        super(context);
        setItemCount(2);
    }

    /**
     * The report runs on an IO thread and is observed on the main thread, where every callback is
     * empty, so success and failure are both ignored and the click never waits for it.
     */
    private void commitCount(OaPermissionEntity oaPermissionEntity) {
        OaApi.getIns().oaNewsRead(oaPermissionEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EduCommResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(EduCommResponse bean) {
                    }
                });
    }

    private View.OnClickListener onClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // setEntity stored the position as the tag during binding, so this is the adapter
            // position of the row last bound to this view.
            Integer position = (Integer) v.getTag();
            // Only entries whose origin equals 2 report a read, and they are still opened
            // afterwards.
            if (datas.get(position).getOrigin() == 2) {
                OaPermissionEntity oaPermissionEntity = new OaPermissionEntity();
                oaPermissionEntity.newsID = datas.get(position).getNewsID();
                commitCount(oaPermissionEntity);
            }
            // Both branches start the same fragment host with the entry and its title; only the
            // load URL differs. When the token is added, a URL that already holds '?' gets
            // '&appToken=…&version=…', otherwise '?appToken=…&version=…', so the query string
            // stays well formed.
            if (!TextUtils.isEmpty(datas.get(position).getOriginURL())) {
                // the token goes only to the app's own servers: an outside link opens as it is
                String url = !XHBuildConfig.isOwnUrl(datas.get(position).getOriginURL()) ? datas.get(position).getOriginURL() : (datas.get(position).getOriginURL().contains("?") ? datas.get(position).getOriginURL() + "&appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(v.getContext()) : datas.get(position).getOriginURL() + "?appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(v.getContext()));
                Intent intent = EmptyActivity.newIntent(v.getContext(), WebViewForSparkInfomationFragment.class.getName());
                intent.putExtra("EXTRA_APPNEWS_ENTITY", datas.get(position));
                intent.putExtra("key_bannerTitle", datas.get(position).getTitle());
                intent.putExtra("key_webview_loadurl", url);
                v.getContext().startActivity(intent);
            } else {
                Intent intent = EmptyActivity.newIntent(v.getContext(), WebViewForSparkInfomationFragment.class.getName());
                intent.putExtra("EXTRA_APPNEWS_ENTITY", datas.get(position));
                intent.putExtra("key_bannerTitle", datas.get(position).getTitle());
                // With no source URL, the address comes from AccessServer.newsAppend, given the
                // news ID as a string and "new".
                intent.putExtra("key_webview_loadurl", AccessServer.newsAppend(datas.get(position).getNewsID() + "", "new"));
                v.getContext().startActivity(intent);
            }

        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type, which matches getItemViewType returning SECOND
        // everywhere.
        View view = LayoutInflater.from(context).inflate(R.layout.item_small_information_portal, parent, false);
        TopInformationItemViewHolder topInformationItemViewHolder = new TopInformationItemViewHolder(view);
        // The listener is attached once per holder and finds its entry through the tag, so a
        // recycled view needs no new listener.
        topInformationItemViewHolder.itemView.setOnClickListener(onClickListener);
        return topInformationItemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Exceptions from the animation, the cast or the binding are caught and printed, and
            // the row keeps whatever it showed before.
            runEnterAnimation(holder.itemView, position);
            bindItem(position, TopInformationItemViewHolder.class.cast(holder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItem(int position, TopInformationItemViewHolder hodler) {
        hodler.setEntity(position, datas.get(position));
    }


    /**
     * Replaces the whole list rather than merging, stores the animation flag in the inherited
     * field, then refreshes every row.
     */
    @Override
    public void updateItems(List<AppNewsEntity> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        this.animateItems = animated;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return SECOND;
    }



    public void release(){
    }

    /**
     * 紧凑型新闻
     */
    public static class TopInformationItemViewHolder extends RecyclerView.ViewHolder{
        public TextView content, author, time;
        public CustomRoundAngleImageView img;

        public TopInformationItemViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        protected void initViews(final View itemView) {
            img = (CustomRoundAngleImageView) itemView.findViewById(R.id.image_iv);
            content = (TextView) itemView.findViewById(R.id.content_tv);
            author = (TextView) itemView.findViewById(R.id.author_tv);
            time = (TextView) itemView.findViewById(R.id.time_tv);
        }

        /**
         * Returns early on a null entry, so the views and the tag keep their earlier values.
         */
        public void setEntity(int position,final AppNewsEntity entity1) {
            /**
             *  适配数据
             */
            if(entity1==null){
                return ;
            }
            // The cover is the first non-empty of getCoverFile11, getCoverFile69 and
            // getCoverFile219; if all three are empty, the empty value goes to the loader.
            String url = entity1.getCoverFile11();
            if (TextUtils.isEmpty(url)) {
                url = entity1.getCoverFile69();
            }
            if (TextUtils.isEmpty(url)) {
                url = entity1.getCoverFile219();
            }

            // One placeholder drawable fills all three image slots, and disk and memory caching
            // are both off, so each bind loads the image again.
            DisplayImageOptions displayImageOptions = new DisplayImageOptions(R.drawable.new_xiao_placeholder, R.drawable.new_xiao_placeholder, R.drawable.new_xiao_placeholder).setDiskCacheStrategy(DiskCacheStrategy.NONE).setDisableMemoryCache(true);
            GlideLoader.get(itemView.getContext()).displayImage(img, url, displayImageOptions);
            content.setText(entity1.getTitle());
            author.setText(entity1.getAuthor());
            // The modify time is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic.
            String dateString = DateUtil.longToDate(entity1.getModifyTime() * 1000L);
            String[] list = dateString.split(" ");
            // The first four characters are parsed as the year and characters 5 to 9 are kept as
            // the short form. A date in the current year shows only that short form; any other
            // shows the text before the first space. A non-numeric year throws, which
            // onBindViewHolder catches.
            String dateStr = dateString.substring(0, 4);
            String monthStr = dateString.substring(5, 10);
            if (Integer.parseInt(dateStr)==DateUtil.getCurrentYear()) {
                time.setText((monthStr));
            } else {
                time.setText(list[0]);
            }
            // The click listener reads this tag back to find the entry for this row.
            itemView.setTag(position);
        }

    }

}
