/*
 * Builds a student account page with a progress-wrapped content area and a title bar holding back,
 * title and function controls. onCreateContentView inflates the content, caches progressActivity
 * and wraps it in progressListener. The banner hooks and setFuncText look their views up in the
 * inherited view each time, so they need the title bar inflated first.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

/**
 * 学生账户信息Vu
 */
public class StudentAccountInfoFragmentVu extends BannerOnePageVu {
    ProgressActivity progressActivity;
    public IProgressListener progressListener;
    protected void findView(View view ) {
        progressActivity=(ProgressActivity) view.findViewById(R.id.progressActivity);
    }

    /**
     * ctb_btn_func comes from the title bar layout and is cast to TextView so its text can be set.
     */
    public void setFuncText(String str){
        TextView col = (TextView) view.findViewById(R.id.ctb_btn_func);
        col.setText(str);
    }
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.f_progress_emptycontent_1);
        contentStub.inflate();
        findView(view);
        // Built after findView so that it wraps the progressActivity found in the content layout.
        progressListener=new IProgressListener(progressActivity);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_only_text_func);
        bannerStub.inflate();
    }

    /**
     * A public field handed straight to callers. The function button gets only a listener here,
     * and its text comes from setFuncText.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl =new IBannerOnePageListener.IBannerOnePageImpl(){
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }

        @Override
        public void setTitleLable(String title) {
            TextView title_label = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            title_label.setText(title);
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.ctb_btn_func).setOnClickListener(backClickListener);
        }
    };

    public void onDestory(){
    }
}
