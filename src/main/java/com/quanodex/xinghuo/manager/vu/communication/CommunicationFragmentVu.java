/*
 * Builds the communication tab's screen. The title bar holds a two-button radio group plus the
 * menu and message buttons, and the content is an empty box that a fragment fills.
 * onCreateBannerView must run before setRadioGroupListener, which reads the group's children.
 * setRadioGroupListener must run before the check setters, which use the buttons it stores.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.RadioButtonGroup;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * The communication tab: a title bar switching between conversations and contacts, with the QR
 * code and message buttons, over the box of the shown list.
 */
public class CommunicationFragmentVu extends BannerOnePageVu {

    public RadioGroup group;
    public BorderRippleViewImageButton ibtnMenu;
    public BorderRippleViewImageButton ibtnMsg;
    private RadioButton conversationButton;
    private RadioButton linkMansButton;

    public void setRadioGroupListener(RadioButtonGroup.IOnCheckedChangeListener iCheckListener,
                                      CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        RadioButtonGroup btnGroup = new RadioButtonGroup();
        btnGroup.setOnChangeListener(iCheckListener);
        // Takes the group's first child as the conversations button and its second as the contacts
        // button. A layout with another order, or with children that are not RadioButtons, fails
        // at these casts.
        conversationButton = (RadioButton) group.getChildAt(0);
        btnGroup.add(conversationButton, onCheckedChangeListener);
        linkMansButton = (RadioButton) group.getChildAt(1);
        btnGroup.add(linkMansButton, onCheckedChangeListener);
    }

    /**
     * Unchecks the other button before checking this one, so both are never checked at the same
     * time; setSecondBtnChecked mirrors this.
     */
    public void setFirstBtnChecked() {
        linkMansButton.setChecked(false);
        conversationButton.setChecked(true);
    }

    public void setSecondBtnChecked() {
        conversationButton.setChecked(false);
        linkMansButton.setChecked(true);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_communication);
        View banner = bannerStub.inflate();
        group = (RadioGroup) banner.findViewById(R.id.radioGroup);
        ibtnMenu = (BorderRippleViewImageButton) banner.findViewById(R.id.ibtn_menu);
        ibtnMsg = (BorderRippleViewImageButton) banner.findViewById(R.id.ibtn_msg);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.f_emptycontent);
        contentStub.inflate();
    }
}
