/*
 * Single page of the image previewers: shows one image, with a loading view while it loads and a
 * failure view if it does not. newInstance packs the path and two flags into the fragment
 * arguments, and initData reads them back. onActivityCreated starts loadImage once the views
 * exist. The load listener switches the loading and failure views and records mIsLoadFailed, which
 * a tap passes on to a host activity implementing OnImageClickListener. Leaving the page resets
 * zoom, and destroying the view releases the drawable.
 */
package calsadex.app.imageselector.preview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.glide.ImageLoadListener;
import com.xiao.framework.utils.DisplayUtil;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.core.R;

/**
 * 图片预览使用的Fragment
 */
public class PictureFragment extends BaseFragment {

    private static final String KEY_PATH = "path";
    private static final String KEY_FROM_TIMU = "from_timu";
    private static final String KEY_IS_LOCAL = "is_local";

    private String mPath;
    private boolean mIsFromTimu;
    private boolean mIsLocal;

    private static final String TAG = "PictureFragment";
    private View mLoadingView;
    private TouchImageView mImageView;
    private View mLoadFailedView;
    private ImageView mLoadFailView;
    private boolean mIsLoadFailed;
    private ImageView mLoadingImageView;

    /**
     * Values travel through the arguments bundle rather than fields, so they come back intact when
     * the system recreates the fragment.
     */
    public static PictureFragment newInstance(String path, boolean fromTimu, boolean isLocal) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        args.putBoolean(KEY_FROM_TIMU, fromTimu);
        args.putBoolean(KEY_IS_LOCAL, isLocal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getRootViewResId() {
        return R.layout.fragment_preview_picture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPath = getArguments().getString(KEY_PATH);
        mIsFromTimu = getArguments().getBoolean(KEY_FROM_TIMU);
        mIsLocal = getArguments().getBoolean(KEY_IS_LOCAL);
    }

    @Override
    public void initializeViews() {
        View rootView = getView();
        mImageView = rootView.findViewById(R.id.imageview);
        mLoadingView = rootView.findViewById(R.id.loading_view);
        mLoadFailedView = rootView.findViewById(R.id.load_failed_view);
        mLoadFailView = rootView.findViewById(R.id.image_load_fail_view);
        mLoadingImageView = rootView.findViewById(R.id.load_image_view);

        // The from-timu flag picks a loading and failure icon set; the w resources and the white
        // page background set by ImagesPreviewActivity are used together.
        if (mIsFromTimu) {
            mLoadFailView.setBackgroundResource(R.drawable.image_load_fail_w);
            mLoadingImageView.setBackgroundResource(R.drawable.image_w_loading);
        } else {
            mLoadFailView.setBackgroundResource(R.drawable.image_load_fail_b);
            mLoadingImageView.setBackgroundResource(R.drawable.image_b_loading);
        }
    }

    @Override
    public void setViewListeners() {

    }

    @Override
    protected int getFragmentVisibleType() {
        // Visibility is judged from the ViewPager's user-visible hint, which is what makes onHide
        // fire when this page is swiped away.
        return VIEWPAGER_USER_VISIBLE_HINT;
    }

    @Override
    public void onHide() {
        if (mImageView != null) {
            // Zoom is reset when the page stops being visible, so a later return to it starts at
            // normal scale.
            mImageView.resetZoom();
        }
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    private void loadImage() {
        // Any earlier failure state is cleared first, so a repeat load starts from the loading
        // view alone.
        mLoadFailedView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLoadFailedView, View.GONE);
        mIsLoadFailed = false;

        mLoadingView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mLoadingView, View.VISIBLE);

        DisplayImageOptions option = new DisplayImageOptions()
                .setDiskCacheStrategy(mIsLocal ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESOURCE);
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public boolean onException(Exception e, String model) {
                mLoadFailedView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mLoadFailedView, View.VISIBLE);
                // The flag is read at tap time, so the host sees the most recent outcome of the
                // load.
                mIsLoadFailed = true;
                mLoadingView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
                return false;
            }

            @Override
            public boolean onComplete(Drawable resource, String model) {
                mLoadingView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);
                mLoadFailedView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mLoadFailedView, View.GONE);
                mIsLoadFailed = false;
                return false;
            }
        };

        mImageView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The tap is ignored when the fragment is detached or the host does not implement
            // OnImageClickListener.
            if (getActivity() != null && getActivity() instanceof OnImageClickListener) {
                ((OnImageClickListener) getActivity()).onImageClick(mIsLoadFailed);
            }
        });

        if (mIsLocal) {// 本地加载
            GlideLoader.get(PictureFragment.this).displayImage(mImageView, mPath, option, listener);
        } else {
            // 取屏幕宽度
            int maxW = DisplayUtil.getDisplayWidth(getContext());
            GlideLoader.get(PictureFragment.this).displayImageWithWidth(mImageView, mPath, maxW, option, listener);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after the view exists, because loadImage touches views found in
        // initializeViews.
        loadImage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mImageView != null) {
            // Clearing the drawable lets the bitmap be released while FragmentStatePagerAdapter
            // keeps only the saved state of off-screen pages.
            mImageView.setImageDrawable(null);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(boolean isLoadFailed);
    }

}
