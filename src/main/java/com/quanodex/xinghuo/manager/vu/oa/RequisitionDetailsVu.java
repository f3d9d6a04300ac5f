/*
 * Renders one requisition's details: a title bar banner, a nine-grid of attached pictures, a
 * breadcrumb view of the approval flow and a list of history entries. onCreateContentView runs
 * after the content layout is inflated and bound. It gives the grid an image adapter and sets up
 * the history RecyclerView, and onNext relies on both being in place. onNext then fills the grid
 * and calls showFlow, which stores the data, adds the breadcrumb view and replaces the history
 * items. Tapping a grid picture opens a full-screen ImageViewer at that picture, and
 * progressActivity switches between the content and empty states.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.content.Context;
import android.support.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import calsadex.app.utils.CollectionUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.stfalcon.frescoimageviewer.ImageViewer;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.HistoryInfoAdapter;
import com.quanodex.entity.OaTaskEntity;
import calsadex.mvp.vu.BaseProgressBannerOnePageVu;
import rx.Observer;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.breadcrumbsview.BreadcrumbsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请详情页
 */

public class RequisitionDetailsVu extends BaseProgressBannerOnePageVu<OaTaskEntity.DatasBean> {

    @BindView(R.id.content_container)
    public LinearLayout contentContainer;

    @BindView(R.id.ngl_images)
    public NineGridImageView nglImages;

    @BindView(R.id.common_recycler_view)
    RecyclerView commonRecyclerView;

    @BindView(R.id.fileSchedule_container)
    public LinearLayout fileScheduleContainer;

    @BindView(R.id.statusIamgeView)
    public ImageView statusIamgeView;

    /**
     * Holds the data most recently passed to showFlow, so subclasses and callers can read the
     * shown requisition afterwards.
     */
    public OaTaskEntity.DatasBean datasBean;

    /**
     * Created in onCreateContentView; showFlow uses it, so onNext must not run before the content
     * view exists.
     */
    private HistoryInfoAdapter mHistoryInfoAdapter;

    @BindView(R.id.mHorizontalScrollView)
    HorizontalScrollView mHorizontalScrollView;

    /**
     * Finds the back button and the title label inside view on each call, so it needs the banner
     * layout from onCreateBannerView to be inflated already.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(final BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView ctb_back = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
            ctb_back.setOnRippleCompleteListener(listener);

        }

        @Override
        public void setTitleLable(String labelStr) {
            // Class.cast makes a missing or wrongly typed view fail here with a ClassCastException
            // rather than at a later call.
            TextView ctb_title_label = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            ctb_title_label.setText(labelStr);
        }
    };

    @Override
    @CallSuper
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);


        // The grid adapter controls how every thumbnail loads and what a tap does; see getAdapter.
        nglImages.setAdapter(getAdapter());
        mHistoryInfoAdapter = new HistoryInfoAdapter(nglImages.getContext());
        commonRecyclerView.setAdapter(mHistoryInfoAdapter);
        // Without a layout manager the RecyclerView lays out no items, so the history list would
        // stay blank.
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(commonRecyclerView.getContext()));
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // Sets the banner layout before inflate(), because a ViewStub inflates whatever layout
        // resource it holds when inflate() is called.
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }


    @Override
    public void showEmpty() {
        // Shows the empty state with the no_class drawable, an empty-list title and a no-data
        // message.
        progressActivity.showEmpty(getView().getContext().getResources().getDrawable(R.drawable.no_class), "数据列表为空", "没有数据哦", new ArrayList<String>());
    }

    @Override
    public void showContent() {
        progressActivity.showContent();
    }

    @Override
    public void showError(Throwable e, Observer observer) {

    }

    @Override
    public void onNext(OaTaskEntity.DatasBean data) {
        // Hides the attachment container when there are no pictures; the list is still passed to
        // the grid on the next line either way.
        if (CollectionUtils.isEmpty(data.getPicUrls())) {
            fileScheduleContainer.setVisibility(View.GONE);
        }
        nglImages.setImagesData(data.getPicUrls());
        showFlow(data);
    }


    /**
     * Keeps the data, appends a breadcrumb view built from the whole requisition to the horizontal
     * scroller, then hands the history entries to the adapter.
     */
    protected void showFlow(OaTaskEntity.DatasBean data) {
        datasBean = data;
        mHorizontalScrollView.addView(new BreadcrumbsView(mHorizontalScrollView.getContext(), data));
        mHistoryInfoAdapter.updateItems(data.getHistoryInfo(), true);
    }

    @Override
    public void setOnRetryCallback(View.OnClickListener onClickListener) {
        super.setOnRetryCallback(onClickListener);
    }

    @Override
    public int getContentLayoutResouce() {
        return R.layout.fragment_requisition;
    }


    /**
     * The viewer is given this listener, and page changes trigger no further action.
     */
    public ImageViewer.OnImageChangeListener getImageChangeListener() {
        return new ImageViewer.OnImageChangeListener() {
            @Override
            public void onImageChange(int position) {

            }
        };
    }

    /**
     * Passed to the viewer on every open; closing it triggers no further action.
     */
    public ImageViewer.OnDismissListener getDisissListener() {
        return new ImageViewer.OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        };
    }

    /**
     * Returns true when any finished task's key equals id. For example, with finished task keys
     * ["a", "b"], id "b" gives true and id "c" gives false after the whole list is scanned.
     */
    public static boolean isContains(OaTaskEntity.DatasBean datasBean, String id) {
        for (OaTaskEntity.TaskKeyUserName taskKeyUserName : datasBean.getFinishedTask()) {
            if (taskKeyUserName.getKey().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public NineGridImageViewAdapter getAdapter() {
        return new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                // Asks OssUtils for a URL sized to the image view's current width and height in
                // mfit mode, and shows ic_default_image until Glide finishes loading.
                Glide.with(context).load(OssUtils.getUrlByWidthHeight(s, OssUtils.Resize.mfit, imageView.getWidth(), imageView.getHeight())).placeholder(R.drawable.ic_default_image).into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                ImageView imageView = new ImageView(context);
                // CENTER_CROP fills each grid cell completely and crops whatever overflows.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            protected void onItemImageClick(Context context, int index, List<String> list) {
                // Opens the viewer on the full picture list, starting at the tapped index, with
                // image_margin spacing between pictures.
                new ImageViewer.Builder(RequisitionDetailsVu.this.view.getContext(), list)
                        .setStartPosition(index)
                        .setImageMargin(RequisitionDetailsVu.this.view.getContext(), R.dimen.image_margin)
                        .setImageChangeListener(getImageChangeListener())
                        .setOnDismissListener(getDisissListener())
                        .setCustomDraweeHierarchyBuilder(getHierarchyBuilder())
                        .show();
            }
        };
    }

    /**
     * Supplies the viewer's drawee hierarchy builder, created from the page view's resources.
     */
    private GenericDraweeHierarchyBuilder getHierarchyBuilder() {
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        GenericDraweeHierarchyBuilder builder =
                GenericDraweeHierarchyBuilder.newInstance(getView().getResources());
        return builder;
    }


}
