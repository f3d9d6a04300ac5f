/*
 * Backs the screen that submits a lesson record for review, showing a student name, a teacher
 * name, extra info and a photo loaded by id, with confirm and cancel buttons. The caller fills it
 * through the setters and attaches click handlers through setSubmitListener and setCancelListener.
 * Every setter dereferences a field that findView assigns only inside onCreateContentView, so
 * calling one earlier throws NullPointerException. The title-bar callbacks, the progress wrapper
 * and the swipe layout are all looked up in the inherited root view when requested.
 */
package com.quanodex.xinghuo.manager.vu.course.oto;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

/**
 * 上课记录提交审核
 */
public class OneToOneCourseDetailComfrimeVu extends BannerOnePageVu{
    public TextView tv_stu;
    public TextView tv_teach;
    public ImageView ivPzqz;
    public Button btn_comfrim;
    public Button btn_cancel;
    public  TextView tv_extra_info;

    protected void findView(View topLayout) {
        // These ids are shared with OneToOneCourseDetailDeductionVu, which inflates the same
        // layout.
        ivPzqz = (ImageView) topLayout.findViewById(R.id.iv_pic);
        tv_stu = (TextView) topLayout.findViewById(R.id.stu_name);
        tv_teach = (TextView) topLayout.findViewById(R.id.teach_name);
        btn_comfrim = (Button) topLayout.findViewById(R.id.sure);
        btn_cancel = (Button) topLayout.findViewById(R.id.cancle);
        tv_extra_info = (TextView) topLayout.findViewById(R.id.tv_extra_info);
    }

    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener onBackClickListener) {
            // Found anew on each call, so the title bar must already be inflated.
            final TextView mTvBack = (TextView) view.findViewById(R.id.tv_back);
            Drawable drawable = view.getResources().getDrawable(R.drawable.fanhui);
            // Bounds must be set before setCompoundDrawables, which does not size the drawable
            // itself; otherwise the arrow is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvBack.setCompoundDrawables(drawable,null,null,null);
            mTvBack.setOnClickListener(onBackClickListener);
        }

        @Override
        public void setTitleLable(int titleResId) {
            // Class.cast acts like a plain cast, so a missing tv_title gives null and then a
            // NullPointerException on setText.
            TextView.class.cast(view.findViewById(R.id.tv_title)).setText(titleResId);
        }
    };

    public IBannerOnePageListener.IBannerOnePageImpl getBannerOnePageImpl() {
        return bannerOnePageImpl;
    }


    public void setStuName(String name){
        this.tv_stu.setText(name);
    }

    public void setTeachName(String name){
        this.tv_teach.setText(name);
    }

    public void setExtraInfo(String extraInfo){
        this.tv_extra_info.setText(extraInfo);
    }

    /**
     * The URL is AccessServer.PICASURL followed by id; a null id ends up as the text null in the
     * URL. Disk and memory caching are both turned off, so each call loads the image again, and
     * the takephoto drawable is shown if loading fails.
     */
    public void setImageView(String id) {
        GlideLoader.get(ivPzqz.getContext()).displayImage(ivPzqz, AccessServer.PICASURL+ id,new DisplayImageOptions()
                .setImageResOnFail(R.drawable.takephoto)
                .setDiskCacheStrategy(DiskCacheStrategy.NONE)
                .setDisableMemoryCache(true));
    }

    /**
     * Leaves the button label as defined in the layout.
     */
    public void setCancelListener(View.OnClickListener listener) {
        this.btn_cancel.setOnClickListener(listener);
    }

    public void setSubmitListener(View.OnClickListener submitListener) {
        btn_comfrim.setOnClickListener(submitListener);
    }

    public void onCreateContentView(ViewStub contentStub) {
        // Same layout as the deduction screen; inflate must come before findView because findView
        // searches the inflated views.
        contentStub.setLayoutResource(R.layout.onetoone_comfrime_fragment);
        contentStub.inflate();
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // Provides the tv_back and tv_title views the banner callbacks expect.
        bannerStub.setLayoutResource(R.layout.title_bar);
        bannerStub.inflate();
    }

    public IProgressListener getIProgressListener() {
        // Builds a new wrapper on every call, so two calls give two wrappers around the same
        // progressActivity view.
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Yields null if the layout lacks common_swipe_refresh, since findViewById returns null
        // and Class.cast passes null through.
        return SwipeRefreshLayout.class.cast(view.findViewById(R.id.common_swipe_refresh));
    }
}
