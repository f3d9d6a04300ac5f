/*
 * Feeds a ViewPager with home banner pages built from news entities, and makes it loop endlessly
 * by padding the list with a copy of the last item in front and a copy of the first item at the
 * end. After each pager update, landing on a padding page jumps without animation to its real
 * twin. getIndicatorPosition maps pager positions back to real indices for a page indicator. Each
 * page loads a cover image through Glide and hides a loading overlay once it completes. Tapping a
 * page may report a read count, then opens a web view fragment with either the item's own URL or a
 * news URL built from its ID.
 */
package com.quanodex.xinghuo.manager.vu.home.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.quanodex.xinghuo.course.util.AppInfoUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.glide.ImageLoadListener;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.entity.OaPermissionEntity;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.WebViewForSparkInfomationFragment;
import com.quanodex.xinghuo.manager.utils.AccessServer;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.mvp.ac.EmptyActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页轮播条ViewPager适配器
 */
class HomeBannerPagerAdapter extends PagerAdapter {
    //数据列表
    private List<AppNewsEntity> mDataList = new ArrayList<>();
    // 初始化时指定的显示页index
    private int mInitPosition = 0;

    HomeBannerPagerAdapter(List<AppNewsEntity> dataList) {
        setData(dataList);
    }

    /**
     * Rebuilds mDataList from scratch. For example, [A,B,C] becomes [C,A,B,C,A] with mInitPosition
     * 1, so the first page shown is A. A single item gets no padding and position 0. For null
     * input the list is left empty and mInitPosition keeps its previous value.
     */
    private void setData(List<AppNewsEntity> dataList) {
        mDataList.clear();
        if (dataList == null) {
            return;
        }
        mDataList.addAll(dataList);
        mInitPosition = 0;
        if (dataList.size() > 1) {
            // 首先在开头添加最后一页，以实现从第一页直接跳转到最后一页的效果。
            mDataList.add(0, dataList.get(dataList.size() - 1));
            // 同样的，需要在末尾添加第一页，以实现从最后一页直接跳转到第一页的效果。
            mDataList.add(dataList.get(0));
            mInitPosition = 1;
        }
    }

    /**
     * After this call, getInitPosition gives the start page for the new list, and every page is
     * rebuilt because getItemPosition always returns POSITION_NONE.
     */
    void setDataAndNotify(List<AppNewsEntity> dataList) {
        // 设置数据
        setData(dataList);
        // 通知刷新
        notifyDataSetChanged();
    }

    /**
     * 初始化时指定的显示页index
     */
    int getInitPosition() {
        return mInitPosition;
    }

    /**
     * 获取页码指定图索引。
     *
     * @param pagerPosition ViewPager位置
     * @return 页码指定图索引
     */
    int getIndicatorPosition(int pagerPosition) {
        // 若数据较少，则不需要转换
        if (mDataList.size() <= 1) {
            return pagerPosition;
        }
        // realCount is the size of the list before padding. For [C,A,B,C,A] it is 3: position 0
        // maps to 2, positions 1 to 3 map to 0 to 2, and position 4 maps to 0.
        final int realCount = mDataList.size() - 2;
        if (pagerPosition == 0) {
            return realCount - 1;
        } else if (pagerPosition <= realCount) {
            return pagerPosition - 1;
        } else {
            return 0;
        }
    }

    /**
     * 根据ViewPager位置，获取数据Bean。
     *
     * @param pagerPosition ViewPager位置
     * @return 数据Bean
     */
    AppNewsEntity getData(int pagerPosition) {
        // Returns null for any position outside the padded list instead of throwing.
        return (pagerPosition >= 0 && pagerPosition < mDataList.size()) ? mDataList.get(pagerPosition) : null;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // 若数据较少，则不需要作定位无限循环模拟处理
        if (mDataList.size() <= 1) {
            return;
        }
        // The cast assumes the adapter is attached only to a ViewPager. With a padded size of 5,
        // item 0 is swapped to 3 (the real last page) and item 4 to 1 (the real first page).
        // Passing false for smooth scroll makes the swap invisible.
        ViewPager tmpHomeBannerPager = (ViewPager) container;
        int tmpCurrentItem = tmpHomeBannerPager.getCurrentItem();
        if (tmpCurrentItem == 0) {
            tmpHomeBannerPager.setCurrentItem(mDataList.size() - 2, false);
        } else if (tmpCurrentItem == mDataList.size() - 1) {
            tmpHomeBannerPager.setCurrentItem(1, false);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        // The view is inflated with attachToRoot false because it is added to the container
        // explicitly below.
        View pageView = LayoutInflater.from(context).inflate(R.layout.home_banner_item_page, container, false);
        ImageView ivHomeBannerPage = pageView.findViewById(R.id.mBannerPageItemIv);
        ImageView ivHomeBannerLoading = pageView.findViewById(R.id.mBannerLoadingIv);
        // 数据
        AppNewsEntity newsEntity = getData(position);
        // 设置点击监听
        ivHomeBannerPage.setOnClickListener(new OnImageClickListener(newsEntity));
        // 优先使用coverFile219，其次coverFile69，最后coverFile11
        String coverImgUrl = newsEntity.getCoverFile219();
        if (TextUtils.isEmpty(coverImgUrl)) {
            coverImgUrl = newsEntity.getCoverFile69();
        }
        if (TextUtils.isEmpty(coverImgUrl)) {
            coverImgUrl = newsEntity.getCoverFile11();
        }
        // 加载网络/资源图片
        glideLoad(context, ivHomeBannerPage, ivHomeBannerLoading, coverImgUrl);
        // The page view itself is returned as the key object, which isViewFromObject and
        // destroyItem rely on.
        container.addView(pageView, 0);
        return pageView;
    }

    private void glideLoad(Context context, ImageView viewPager, final ImageView loadingIv, String coverImgUrl) {
        loadingIv.setVisibility(View.VISIBLE);
        // The same default banner drawable is passed for all three image slots of the options.
        // RESOURCE caches only the decoded result on disk.
        DisplayImageOptions imageLoaderOptions = new DisplayImageOptions(R.drawable.home_banner_image_default,
                R.drawable.home_banner_image_default, R.drawable.home_banner_image_default)
                .setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);
        GlideLoader.get(context).displayImage(viewPager, coverImgUrl, imageLoaderOptions, new ImageLoadListener() {
            @Override
            public boolean onComplete(Drawable drawable, String url) {
                // The loading overlay is hidden only on completion; on an exception it stays
                // visible over the default image.
                loadingIv.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onException(Exception e, String glideUrl) {
                return false;
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View pageView = (View) object;
        ((ImageView) pageView.findViewById(R.id.mBannerPageItemIv)).setImageDrawable(null);
        container.removeView(pageView);
    }

    /**
     * ImageView点击事件实现。
     */
    private static class OnImageClickListener extends OnSingleClickListener {
        /**
         * The entity is captured when the page is created, so a click always acts on the item
         * bound at that moment.
         */
        private AppNewsEntity mAppNewsEntity;

        OnImageClickListener(AppNewsEntity appNewsEntity) {
            this.mAppNewsEntity = appNewsEntity;
        }

        @Override
        public void onSingleClick(View v) {
            handleBannerClick(v.getContext(), mAppNewsEntity);
        }
    }

    /**
     * Does nothing if either the context or the entity is null. For items whose origin is 2, a
     * read count is reported before navigation and runs independently of it.
     */
    private static void handleBannerClick(final Context context, final AppNewsEntity appNewsEntity) {
        if (context == null || appNewsEntity == null) {
            return;
        }
        //埋点 ： 点击广告
        if (appNewsEntity.getOrigin() == 2) {
            final OaPermissionEntity oaPermissionEntity = new OaPermissionEntity();
            oaPermissionEntity.newsID = appNewsEntity.getNewsID();
            commitCount(oaPermissionEntity);
        }
        //打开新闻详情
        if (!TextUtils.isEmpty(appNewsEntity.getOriginURL())) {
            String openWebViewUrl = appNewsEntity.getOriginURL();
            // the token goes only to the app's own servers: an outside link opens as it is
            if (XHBuildConfig.isOwnUrl(openWebViewUrl)) {
                // A URL that already has a query string, such as one ending "?id=1", gets the
                // token and version appended with "&"; otherwise they start a new query with "?".
                if (openWebViewUrl.contains("?")) {
                    openWebViewUrl += "&appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(context);
                } else {
                    openWebViewUrl += "?appToken=" + UserService.getIns().getToken() + "&version=" + AppInfoUtil.getVersionName(context);
                }
            }
            // Both branches start the same fragment host with the same entity and title extras;
            // only the URL passed under key_webview_loadurl differs.
            final Intent intent = EmptyActivity.newIntent(context, WebViewForSparkInfomationFragment.class.getName());
            intent.putExtra("EXTRA_APPNEWS_ENTITY", appNewsEntity);
            intent.putExtra("key_bannerTitle", appNewsEntity.getTitle());
            intent.putExtra("key_webview_loadurl", openWebViewUrl);
            context.startActivity(intent);
        } else {
            final Intent intent = EmptyActivity.newIntent(context, WebViewForSparkInfomationFragment.class.getName());
            // Items without an origin URL get a URL built by AccessServer from the news ID as a
            // string and the fixed "new" argument.
            final String url = AccessServer.newsAppend("" + appNewsEntity.getNewsID(), "new");
            intent.putExtra("EXTRA_APPNEWS_ENTITY", appNewsEntity);
            intent.putExtra("key_bannerTitle", appNewsEntity.getTitle());
            intent.putExtra("key_webview_loadurl", url);
            context.startActivity(intent);
        }
    }

    private static void commitCount(OaPermissionEntity oaPermissionEntity) {
        // The request runs on the IO scheduler and is delivered on the main thread. Every callback
        // is empty, so the response and any error are discarded.
        OaApi.getIns().oaNewsRead(oaPermissionEntity).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EduCommResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(EduCommResponse eduCommResponse) {
                    }
                });
    }

    @Override
    public int getItemPosition(Object object) {
        // 此处需要这么写，如果数据量有变化，可以主动刷新所有界面。
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page views are their own key objects, as returned by instantiateItem.
        return view == object;
    }
}
