/*
 * Banner page that shows user details. The content stub inflates fragment_usercenter_showdetails,
 * finds the position and organization texts, the list and the progress view, wraps the progress
 * view in an IProgressListener and sets the list's selector. The banner stub inflates a title bar,
 * and iBannerOnePageImpl lets callers set the back button's click and ripple listeners and the
 * title text.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public class UserCenterDetailsFragmentVu extends BannerOnePageVu {
    public TextView mainPosition;
    public TextView mainOrginization;
    public ListView lvContent;
    public IProgressListener listener;
    /**
     * Each method looks up its view in the outer view field on every call. They work only after
     * the banner is inflated with the ctb_btn_back and ctb_title_label ids present.
     */
    public IBannerOnePageListener.IBannerOnePageImpl iBannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener listener) {
            // Plain click listener; the ripple method below casts the same id to
            // BorderRippleViewTextView instead.
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener onRippleCompleteListener) {
            ((BorderRippleViewTextView) UserCenterDetailsFragmentVu.this.view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(onRippleCompleteListener);
        }

        @Override
        public void setTitleLable(String lable) {
            ((TextView) UserCenterDetailsFragmentVu.this.view.findViewById(R.id.ctb_title_label)).setText(lable);
        }

    };
    ProgressActivity progressActivity;

    protected void findView(View view) {
        mainPosition = (TextView) view.findViewById(R.id.main_position);
        mainOrginization = (TextView) view.findViewById(R.id.main_orginization);
        lvContent = (ListView) view.findViewById(R.id.lv_content);
        progressActivity = ((ProgressActivity) view.findViewById(R.id.progressActivity));
    }


    @Override
    public void onCreateContentView(ViewStub contentViewStub) {
        contentViewStub.setLayoutResource(R.layout.fragment_usercenter_showdetails);
        View fragmentView = contentViewStub.inflate();
        // Searches only the inflated content view, so the ids must be inside
        // fragment_usercenter_showdetails. The listener below needs progressActivity, so it must
        // be created after this call.
        findView(fragmentView);
        listener = new IProgressListener(progressActivity);
        lvContent.setSelector(R.drawable.s_color_menu_item);
    }

    @Override public void onCreateBannerView(ViewStub bannerViewStub) {
        bannerViewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerViewStub.inflate();
    }


}
