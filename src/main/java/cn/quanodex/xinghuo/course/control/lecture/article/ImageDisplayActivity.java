/*
 * Shows a swipeable full-screen gallery of images whose URLs arrive as one comma-separated intent
 * extra, with an optional base URL put in front of each. onCreate reads the extras, builds the
 * shared image-loading options, then attaches a pager adapter that inflates one zoomable page per
 * URL and loads it asynchronously while a loading view is shown. The current index lives in
 * mPosition, set from the extra and then by the page-change listener, and updateTitle renders it
 * as "n/total" in the action bar. Tapping an image toggles the action bar, and the home button
 * finishes the activity.
 */
package cn.quanodex.xinghuo.course.control.lecture.article;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.BaseActivity;
import cn.quanodex.xinghuo.course.common.widget.imageview.TouchImageView;
import cn.quanodex.xinghuo.course.common.widget.toolbar.ActionBarOverflow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageDisplayActivity extends BaseActivity {

    /**
     * Intent extra keys. IMAGE_URLS must be present, because getArguments splits it without a null
     * check. BASE_URL is optional, and POSITION defaults to 0.
     */
    public static final String IMAGE_URLS = "image_urls";
    public static final String BASE_URL = "base_url";
    public static final String POSITION = "position";
    private static final String TAG = ImageDisplayActivity.class.getSimpleName();
    private String[] mImageUrls;
    private String mBaseUrl;
    private int mPosition;
    private DisplayImageOptions mOptions;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView. In overlay mode the action
        // bar floats over the pager, so hiding or showing it does not relayout the images.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.xinghuo_activity_image_display);
        initActionbar();
        // This must run before the adapter is created, because getCount and instantiateItem read
        // mImageUrls and setCurrentItem reads mPosition.
        getArguments();
        // 图片显示的一些选项
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.xinghuo_loading_picture_black)
                .showImageForEmptyUri(R.drawable.xinghuo_loading_picture_black)
                .showImageOnFail(R.drawable.xinghuo_loading_picture_black)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // Pages read mOptions when they are instantiated, so the builder above has to finish
        // before the adapter is set. The options use the same placeholder drawable for loading, an
        // empty URI and failure. They cache in memory and on disk and decode with integer
        // downsampling.
        ViewPager viewPager = (ViewPager) findViewById(R.id.lecture_image_display_viewpager);
        ImagePagerAdapter imageAdapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(imageAdapter);
        // A POSITION of 2 with five URLs opens the third image, and updateTitle then shows "3/5".
        viewPager.setCurrentItem(mPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Keeps mPosition in step with swipes so that the title follows the visible page.
            public void onPageSelected(int arg0) {
                mPosition = arg0;
                updateTitle();
            }
        });

        // The listener is attached after setCurrentItem, so the starting page fires no
        // onPageSelected. This call sets its title instead.
        updateTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The up arrow enabled in initActionbar closes the viewer.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    /**
     * String.split drops trailing empty strings. "a.jpg,b.jpg," therefore gives two pages, while
     * "a.jpg,,b.jpg" gives three, with an empty middle URL.
     */
    private void getArguments() {
        Intent intent = getIntent();
        mBaseUrl = intent.getStringExtra(BASE_URL);
        String url = intent.getStringExtra(IMAGE_URLS);
        mPosition = intent.getIntExtra(POSITION, 0);
        mImageUrls = url.split(",");
    }

    private void initActionbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.xinghuo_shaow_icon);
            actionBar.setIcon(drawable);
            // This placeholder title is replaced by updateTitle once onCreate reaches the end.
            actionBar.setTitle(" ");
            ActionBarOverflow.getOverflowMenu(this);
        }
    }


    /**
     * mPosition is zero-based, so one is added for display: index 0 of 3 images becomes "1/3". The
     * null check covers a call made before getArguments.
     */
    private void updateTitle() {
        if (mImageUrls != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle((mPosition + 1) + "/" + mImageUrls.length);
            }
        }
    }

    /**
     * Builds pages lazily from mImageUrls, mBaseUrl and mOptions of the enclosing activity. Each
     * page's root view is also the key object that ViewPager tracks.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private Context mContext;

        public ImagePagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mImageUrls.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the key, which
            // isViewFromObject matches by identity.
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.xinghuo_view_lecture_image, container, false);
            final TouchImageView imageView = (TouchImageView) view.findViewById(R.id.lecture_display_imageview);
            final View loadingView = view.findViewById(R.id.loading_view);

            // The base URL is joined by plain concatenation with no separator added, so base "x/"
            // and "a.jpg" give "x/a.jpg".
            String url = mImageUrls[position];
            if (mBaseUrl != null) {
                url = mBaseUrl + url;
            }
            // The listener drives only this page's own loading view. Both completion and failure
            // hide it, and on failure the image view is left with the fail placeholder from
            // mOptions.
            ImageLoader.getInstance().displayImage(url, imageView, mOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadingView.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });

            // Any page tap toggles the shared action bar. With the overlay feature this changes no
            // layout.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionBar actionBar = getSupportActionBar();

                    if (actionBar != null) {
                        if (actionBar.isShowing()) {
                            actionBar.hide();
                        } else {
                            actionBar.show();
                        }
                    }
                }
            });

            // The insert index does not matter, because ViewPager positions children by their
            // item, not by their order in the container.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
