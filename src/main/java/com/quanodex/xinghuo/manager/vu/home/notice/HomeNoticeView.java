/*
 * Shows a dismissable home-screen notice banner: updateData stores the entity and either fills in
 * the cover image and title and shows the view, or hides it. One click listener is shared by the
 * whole inflated layout and the close icon, and it routes by view identity. Tapping the banner
 * hides it and opens the notice's detail link in a non-full-screen web page hosted by
 * EmptyActivity. Tapping close hides it and sends a read request for the notice id. Both handlers
 * act only on the entity last passed to updateData, and only when its hasNotice() is true.
 */
package com.quanodex.xinghuo.manager.vu.home.notice;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.quanodex.xinghuo.course.util.AppInfoUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.doubletech.DefualtH5Fragment;
import com.quanodex.doubletech.DefualtH5NotFullScreenFragment;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.server.bean.request.oa.notice.HomeNoticeReadParams;
import calsadex.app.server.bean.response.oa.notice.HomeNoticeEntity;
import calsadex.app.server.retrofit.KRetrofit;
import calsadex.mvp.ac.EmptyActivity;

public class HomeNoticeView extends FrameLayout {

    private static final String TAG = "HomeNoticeView";

    private View mNoticeLayout;
    private ImageView mNoticeCoverIv;
    private ImageView mNoticeCloseIv;
    private TextView mNoticeTitleTv;

    /**
     * Last entity passed to updateData; it may be null, so each click handler rechecks it before
     * use.
     */
    private HomeNoticeEntity mHomeNoticeEntity;

    public HomeNoticeView(Context context) {
        super(context);
        init(context);
    }

    public HomeNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors end here, so the views and listeners exist however the view is
     * created. Inflating with attachToRoot true returns this view itself, so mNoticeLayout is the
     * whole banner, and a click anywhere outside the close icon counts as a notice click.
     */
    private void init(Context context) {
        mNoticeLayout = LayoutInflater.from(context)
                .inflate(R.layout.home_notice_view, this, true);

        mNoticeCoverIv = mNoticeLayout.findViewById(R.id.mNoticeCoverIv);
        mNoticeCloseIv = mNoticeLayout.findViewById(R.id.mNoticeCloseIv);
        mNoticeTitleTv = mNoticeLayout.findViewById(R.id.mNoticeTitleTv);
        mNoticeLayout.setOnClickListener(mOnSingleClickListener);
        mNoticeCloseIv.setOnClickListener(mOnSingleClickListener);
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * init attaches it.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mNoticeLayout) {
                handleNoticeClick();
            } else if (v == mNoticeCloseIv) {
                handleCloseClick();
            }
        }
    };


    public void updateData(HomeNoticeEntity homeNoticeEntity) {
        mHomeNoticeEntity = homeNoticeEntity;
        if (getContext() == null) {
            return;
        }
        // A null entity and an entity without a notice both hide the view; for example,
        // updateData(null) collapses it with GONE.
        boolean hasNotice = mHomeNoticeEntity != null && mHomeNoticeEntity.hasNotice();
        if (hasNotice) {
            glideLoad(getContext(), mNoticeCoverIv, mHomeNoticeEntity.getCover());
            mNoticeTitleTv.setText(mHomeNoticeEntity.getTitle());
            setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this, View.GONE);
        }
    }

    private void glideLoad(Context context, ImageView imageView, String url) {
        // The same grey drawable fills all three image slots. RESOURCE disk caching stores the
        // decoded, transformed image.
        DisplayImageOptions options = new DisplayImageOptions(R.drawable.glide_grey, R.drawable.glide_grey, R.drawable.glide_grey)
                .setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);
        GlideLoader.get(getContext()).displayImage(imageView, url, options);
    }

    private void handleNoticeClick() {
        // The banner hides before any link check, so a tap dismisses it even when no notice is
        // set.
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
        if (mHomeNoticeEntity != null && mHomeNoticeEntity.hasNotice()) {
            Context context = getContext();
            String urlString;

            if (!XHBuildConfig.isOwnUrl(mHomeNoticeEntity.getDetailLink())) {//外部链接不加token，原样打开
                urlString = mHomeNoticeEntity.getDetailLink();
            } else if (mHomeNoticeEntity.getDetailLink().contains("?")) {//如果链接含有？号后面加参数
                urlString = mHomeNoticeEntity.getDetailLink()
                        + "&appToken=" + UserService.getIns().getToken()
                        + "&version=" + AppInfoUtil.getVersionName(context);
            } else {
                urlString = mHomeNoticeEntity.getDetailLink()
                        + "?appToken=" + UserService.getIns().getToken()
                        + "&version=" + AppInfoUtil.getVersionName(context);
            }

            // EmptyActivity.newIntent builds an intent that hosts the given fragment class; the
            // title, URL and full-screen flag travel as extras.
            Intent intent = EmptyActivity.newIntent(context, DefualtH5NotFullScreenFragment.class);
            intent.putExtra(DefualtH5Fragment.INIT_TITLE, mHomeNoticeEntity.getTitle());//显示的标题
            intent.putExtra("key_webview_loadurl", urlString);//要打开的url
            intent.putExtra("isFullContentScreen", false);//不需要全屏
            context.startActivity(intent);
        }
    }

    private void handleCloseClick() {
        // Closing hides the banner locally first. The read request is sent only when a notice
        // exists, and its result is handed to KRetrofit.subscriber rather than handled here.
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
        if (mHomeNoticeEntity != null && mHomeNoticeEntity.hasNotice()) {
            HomeNoticeReadParams homeNoticeReadParams = new HomeNoticeReadParams(Integer.valueOf(mHomeNoticeEntity.getId()));
            KRetrofit.subscriber(
                    KRetrofit.getInstance()
                            .getOaHttpServer()
                            .getOaApi()
                            .setHomeNoticeRead(homeNoticeReadParams));
        }
    }
}
