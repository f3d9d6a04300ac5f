/*
 * Builds a rank screen from the two stubbed sections of BannerOnePageVu. onCreateBannerView
 * inflates the banner layout. onCreateContentView inflates the content layout and then runs
 * findView over the inherited view, which fills the back button, function text and radio-group
 * fields. findView runs only from the content callback, so a field whose id sits in the banner
 * layout is found only if the banner stub was inflated before it.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

public class RankFragmentVu extends BannerOnePageVu {

    public BorderRippleViewImageButton ctbBtnBack;
    public TextView ctbBtnFunc;
    public RadioGroup radioGroup;
    public RadioButton Consultation;
    public RadioButton StudyManager;
    public RadioButton Employee;
    public RadioGroup radioGroupForClassComsume;

    /**
     * Looks the back button up again on each call instead of reading ctbBtnBack. It therefore does
     * not depend on findView having run, only on view already containing ctb_btn_back.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewImageButton.OnRippleCompleteListener listener) {
            BorderRippleViewImageButton ctbBtnBack = (BorderRippleViewImageButton) RankFragmentVu.this.view.findViewById(R.id.ctb_btn_back);
            ctbBtnBack.setOnRippleCompleteListener(listener);
        }
    };

    protected void findView(View parent) {
        ctbBtnBack = (BorderRippleViewImageButton) parent.findViewById(R.id.ctb_btn_back);
        Consultation = (RadioButton) parent.findViewById(R.id.Consultation);
        StudyManager = (RadioButton) parent.findViewById(R.id.StudyManager);
        Employee = (RadioButton) parent.findViewById(R.id.Employee);
        radioGroup = (RadioGroup) parent.findViewById(R.id.radioGroup);
        ctbBtnFunc = (TextView) parent.findViewById(R.id.ctb_btn_func);
        radioGroupForClassComsume = (RadioGroup) parent.findViewById(R.id.radioGroupForClassComsume);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_rank_content);
        contentStub.inflate();
        findView(view);
    }

    /**
     * Only inflates; no banner child is assigned to a field here, so banner lookups rely on the
     * findView call in onCreateContentView.
     */
    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.fragment_rank_banner);
        bannerStub.inflate();
    }
}
