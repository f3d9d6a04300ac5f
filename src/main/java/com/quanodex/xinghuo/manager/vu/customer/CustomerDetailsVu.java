/*
 * Holds the views of the customer details page: a title bar, a header with avatar, name, phone,
 * source, type and organisation labels, and a tab strip over a view pager. onCreateContentView
 * inflates the layout and binds every field. setEntityByFollowCustomerEntity then fills the header
 * text from a FollowCustomerEntity, and the banner implementation wires up the title bar. Both
 * need findView to have run first, since the fields are null before it. The tabs and pager are
 * only bound here; this class gives them no adapter or tab setup.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quanodex.entity.FollowCustomerEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageWrapVu;

public class CustomerDetailsVu extends BannerOnePageWrapVu {

    public TabLayout tabs;
    public ViewPager viewpager;

    BorderRippleViewTextView ctbBtnBack;
    public TextView ctbTitleLabel;
    public RoundedImageView icon;
    public TextView name;
    public TextView tellNum;
    public ImageButton imageButton;
    public TextView resEntranceName;
    public TextView cusTypeName;
    public TextView cusOrgName;
    public RelativeLayout titleLayout;

    /**
     * Title-bar and content ids are both looked up under v, so the title-bar fields resolve only
     * if the banner layout is already inflated there.
     */
    protected void findView(View v) {
        tabs = (TabLayout) v.findViewById(R.id.tabs);
        viewpager = (ViewPager) v.findViewById(R.id.viewpager);
        ctbBtnBack = (BorderRippleViewTextView) v.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) v.findViewById(R.id.ctb_title_label);
        icon = (RoundedImageView) v.findViewById(R.id.icon);
        name = (TextView) v.findViewById(R.id.name);
        tellNum = (TextView) v.findViewById(R.id.tellNum);
        imageButton = (ImageButton) v.findViewById(R.id.imageButton);
        resEntranceName = (TextView) v.findViewById(R.id.resEntranceName);
        cusTypeName = (TextView) v.findViewById(R.id.cusTypeName);
        cusOrgName = (TextView) v.findViewById(R.id.cusOrgName);
        titleLayout=(RelativeLayout) v.findViewById(R.id.titleLayout);
    }

    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener backClickListener) {
            ctbBtnBack.setOnRippleCompleteListener(backClickListener);
        }
        @Override
        public void setTitleLable(String charSequence) {
            ctbTitleLabel.setText(charSequence);
        }

        // Puts the listener and the given text on the ctb_btn_back view, the same view the ripple
        // listener above targets. The text is set as a plain string and is not looked up as a
        // resource.
        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener, String textResId) {
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(funcClickListener);
            TextView text=(TextView)view.findViewById(R.id.ctb_btn_back);
            text.setText(textResId);
        }
    };

    /**
     * Copies five text fields from the entity and leaves the icon untouched. Calling this before
     * onCreateContentView throws NullPointerException at the first unbound label.
     */
    public void setEntityByFollowCustomerEntity(FollowCustomerEntity entity) {
        this.name.setText(entity.getName());
        this.tellNum.setText(entity.getContact());
        this.resEntranceName.setText(entity.getResEntranceName());
        this.cusTypeName.setText(entity.getCusTypeName());
        this.cusOrgName.setText(entity.getCusOrgName());

    }

    @Override
    public void onCreateContentView(ViewStub contentViewStub) {
        contentViewStub.setLayoutResource(R.layout.fragment_customer_details);
        contentViewStub.inflate();
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerViewStub) {
        bannerViewStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerViewStub.inflate();
    }
}
