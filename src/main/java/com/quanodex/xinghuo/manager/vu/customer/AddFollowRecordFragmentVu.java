/*
 * Builds the add-follow-record screen: a title bar with back, title and save button over a form of
 * three labelled rows and a free-text remark field. onCreateContentView inflates the form and
 * finds the three ViewStub placeholders. It then inflates each stub into a row layout and wraps it
 * in an InfoItemDelegate, held in a public field that callers use to fill and read the row. The
 * banner implementation looks its views up by id on every call, so it only works once
 * onCreateBannerView has inflated the title bar.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;

import calsadex.mvp.vu.BannerOnePageVu;

public class AddFollowRecordFragmentVu extends BannerOnePageVu {
    /**
     * Placeholder that onCreateContentView inflates into the follow-up time row; after that, work
     * through followTimeDelegate.
     */
    ViewStub followTime;
    /**
     * 时间选择
     */
    public InfoItemDelegate followTimeDelegate;
    ViewStub visiting;
    /**
     * 上门时间
     */
    public InfoItemDelegate visitingDelegate;
    ViewStub intention;
    /**
     * 合作意向
     */
    public InfoItemDelegate intentionDelegate;

    /**
     * Free-text remark input; null until findView has run.
     */
    public AutoCompleteTextView remark;

    protected void findView(View v) {
        followTime = ((ViewStub) v.findViewById(R.id.followTime));
        visiting = ((ViewStub) v.findViewById(R.id.visiting));
        intention = ((ViewStub) v.findViewById(R.id.intention));
        remark = ((AutoCompleteTextView) v.findViewById(R.id.remark));

    }

    @Override
    public void onCreateContentView(ViewStub contentViewStub) {
        contentViewStub.setLayoutResource(R.layout.addfollowrecord);
        // Inflate before findView: until then the stubs and the remark field are not in the tree,
        // and the lookups would return null.
        contentViewStub.inflate();
        findView(view);
        // The follow-up and visit time rows use the text-view variant of the row layout, while the
        // intention row uses the plain variant; the label reads scheduled follow-up time.
        followTimeDelegate = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(followTime, R.layout.info_item_layout_6_textview), "预约跟进时间");
        // Only this row gets a 20 dp left and right inset on its bottom border, converted to
        // pixels for the current device.
        followTimeDelegate.setBorderBottomPaddingLeftAndRightSize(CommonUtil.dip2px(view.getContext(), 20), CommonUtil.dip2px(view.getContext(), 20));
        visitingDelegate = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(visiting, R.layout.info_item_layout_6_textview), "预约上门时间");
        intentionDelegate = InfoItemDelegate.newInfoItemDelegate(CommonUtil.getStubInflateView(intention, R.layout.info_item_layout_6), "合作意向");
    }

    @Override
    public void onCreateBannerView(ViewStub bannerViewStub) {
        bannerViewStub.setLayoutResource(R.layout.c_titlebar_only_text_func);
        bannerViewStub.inflate();
    }
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener backClickListener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(backClickListener);
        }

        @Override
        public void setTitleLable(String charSequence) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(charSequence);
        }

        @Override
        public void setFuncBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.ctb_btn_func).setOnClickListener(backClickListener);
            // The function button is relabelled save each time a listener is attached.
            TextView.class.cast(view.findViewById(R.id.ctb_btn_func)).setText("保存");
        }
    };
}
