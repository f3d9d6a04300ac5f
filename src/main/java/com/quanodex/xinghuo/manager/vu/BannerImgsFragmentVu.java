/*
 * Full-screen image pager. Its content stub becomes a ViewPagerFixed and its banner stub a title
 * bar. ViewPagerAdapter makes one zoomable PhotoView page per URL and loads it with Glide. A tap
 * goes to the caller's listener; a long press opens a WebViewPictureTipDialog for that page's URL.
 * BannerOnePageImpl wires the back button and title text onto the inflated banner views.
 */
package com.quanodex.xinghuo.manager.vu;

import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.vu.BannerOnePageVu;
import com.quanodex.xinghuo.manager.widget.ViewPagerFixed;
import com.quanodex.xinghuo.manager.widget.WebViewPictureTipDialog;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BannerImgsFragmentVu extends BannerOnePageVu {
    public ViewPagerFixed viewPagerFixed;

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.o_viewpagerfixd);
        // The cast relies on the layout's root being a ViewPagerFixed; the field is public so the
        // caller can attach an adapter.
        viewPagerFixed = (ViewPagerFixed) contentStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // Must run before BannerOnePageImpl is used, because those methods look up ctb_btn_back
        // and ctb_title_label in the inflated view.
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }


    public static class ViewPagerAdapter extends PagerAdapter {

        private String[] listUrl;
        private LayoutInflater inflater;
        private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
        private boolean initialShown;

        public ViewPagerAdapter(String[] listUrl, LayoutInflater inflater, PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
            this.listUrl = listUrl;
            this.inflater = inflater;
            this.onPhotoTapListener = onPhotoTapListener;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching; it is added to the container once, at the end, and the
            // same view is returned as the page key.
            View convertView = inflater.inflate(R.layout.o_photoview, container, false);
            final PhotoView img = (PhotoView) convertView.findViewById(R.id.photoview);
            img.setOnPhotoTapListener(onPhotoTapListener);
            img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // position is captured per page, so each page's dialog always gets its own
                    // URL.
                    new WebViewPictureTipDialog(img.getContext(), null, listUrl[position]).show();
                    return true;
                }
            });
            final PhotoView finalImg = img;
            // The load has no view target and asks for the original size (Glide's SIZE_ORIGINAL is
            // Integer.MIN_VALUE). Both callbacks return true, so Glide treats each event as
            // handled.
            Glide.with(img.getContext()).
                    load(listUrl[position]).
                    centerCrop().
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            maybeStartPostponedEnterTransition();
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            // The only place a loaded image reaches the PhotoView.
                            finalImg.setImageDrawable(resource);
                            maybeStartPostponedEnterTransition();
                            return true;
                        }
                    }).
                    error(R.drawable.morentouxiang).
                    into(Integer.MIN_VALUE, Integer.MIN_VALUE);
            container.addView(convertView);
            return convertView;
        }

        /**
         * 依赖过渡效果 后面处理
         */
        private void maybeStartPostponedEnterTransition() {
        }

        @Override
        public int getCount() {
            // One page per URL; an empty array gives an empty pager.
            return listUrl.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, matching what instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // The page is discarded; scrolling back inflates and loads a fresh one.
            container.removeView(view);
        }
    }

    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            BannerImgsFragmentVu.this.view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }
        @Override
        public void setTitleLable(String textStr) {
            // The cast assumes ctb_title_label in the title bar layout is a TextView.
            TextView.class.cast(BannerImgsFragmentVu.this.view.findViewById(R.id.ctb_title_label)).setText(textStr);
        }
    };
}
