/*
 * Agenda screen view holder built on a page that has both a banner and a content area. The content
 * stub is filled with the calendar layout and its views are bound. The banner stub is filled with
 * a title bar whose back button, function button and title are reached through BannerOnePageImpl.
 * The banner must be inflated before BannerOnePageImpl is used, because each of its methods looks
 * its view up in view at call time.
 */
package com.quanodex.xinghuo.manager.vu.agenda;

import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.welsalix.agendacalendarview.AgendaCalendarView;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.vu.BannerOnePageVu;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import calsadex.mvp.vu.IProgressListener;

public class AgendaFragmentVu extends BannerOnePageVu {
    @BindView(R.id.agenda_calendar_view)
    public AgendaCalendarView agendaCalendarView;

    @BindView(R.id.progressActivity)
    ProgressActivity progressActivity;

    public IProgressListener listener;
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_agenda);
        contentStub.inflate();
        // Binding has to run before the next line, or progressActivity is still null when it is
        // wrapped.
        ButterKnife.bind(this, view);
        listener = new IProgressListener(progressActivity);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_imgbtn_func);
        bannerStub.inflate();
    }

    /**
     * Each method does a fresh findViewById and caches nothing; if the id is absent the lookup
     * gives null and the following call fails.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            BorderRippleViewTextView ctbBtnBack = (BorderRippleViewTextView)view.findViewById(R.id.ctb_btn_back);
            ctbBtnBack.setOnRippleCompleteListener(listener);
        }

        // This overload is chosen by listener type: it reaches the image function button, while
        // the other one reaches the text back button.
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewImageButton.OnRippleCompleteListener listener) {
            BorderRippleViewImageButton ctbBtnFunc = (BorderRippleViewImageButton)view.findViewById(R.id.ctb_btn_func);
            ctbBtnFunc.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView titleTv = TextView.class.cast(view.findViewById(R.id.ctb_title_label));
            titleTv.setText(textStr);
        }
    };
}
