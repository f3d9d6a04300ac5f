// Stand-in for FrescoImageViewer (com.stfalcon.frescoimageviewer): a full-screen dialog that pages
// through the given image URLs with a ViewPager, starting at the chosen one. Images are loaded with
// Glide into plain ImageViews; the Fresco hierarchy builder is accepted and kept only.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.util.Arrays;
import java.util.List;

public class ImageViewer {
    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Builder mBuilder;

    protected ImageViewer(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        final Builder b = mBuilder;
        final Dialog dialog = new Dialog(b.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(b.context);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setPageMargin(b.imageMarginPx);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return b.urls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Here only a tap or Back closes the viewer; the library's swipe-to-dismiss is not
                // there.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Pages are plain ImageViews with no pinch zoom, and each item is turned into a
                // URL by String.valueOf, unlike the library, which zooms and formats non-string
                // items with a formatter set on the builder.
                Glide.with(container.getContext()).load(String.valueOf(b.urls.get(position))).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (b.imageChangeListener != null) {
                    b.imageChangeListener.onImageChange(position);
                }
            }
        });
        pager.setCurrentItem(b.startPosition, false);
        dialog.setContentView(pager);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (b.onDismissListener != null) {
                    b.onDismissListener.onDismiss();
                }
            }
        });
        dialog.show();
        if (b.imageChangeListener != null) {
            b.imageChangeListener.onImageChange(b.startPosition);
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> urls;
        private int startPosition;
        private int imageMarginPx;
        private OnImageChangeListener imageChangeListener;
        private OnDismissListener onDismissListener;
        private GenericDraweeHierarchyBuilder hierarchyBuilder;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.urls = images;
        }

        public Builder(Context context, T[] images) {
            this(context, Arrays.asList(images));
        }

        public Builder setStartPosition(int position) {
            this.startPosition = position;
            return this;
        }

        public Builder setImageMargin(Context context, int dimenRes) {
            this.imageMarginPx = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setImageChangeListener(OnImageChangeListener listener) {
            this.imageChangeListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setCustomDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder builder) {
            this.hierarchyBuilder = builder;
            return this;
        }

        public ImageViewer build() {
            return new ImageViewer(this);
        }

        public ImageViewer show() {
            ImageViewer viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
