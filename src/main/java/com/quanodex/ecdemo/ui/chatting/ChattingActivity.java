/*
 * Builds the chat view object, puts its view on screen and hands it the saved state. It then sets
 * the banner's title from the contact_user extra and makes the banner's back button finish the
 * activity.
 */
package com.quanodex.ecdemo.ui.chatting;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quanodex.xinghuo.manager.vu.im.ChattingFragmentVu;

/**
 * The chat with one contact or group: extras "recipients" (the IM account or group id) and
 * "contact_user" (the name in its title bar). It shows the chat view with its title; back closes it.
 */
public class ChattingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChattingFragmentVu vu = new ChattingFragmentVu();
        vu.init(getLayoutInflater(), null);
        setContentView(vu.getView());
        vu.onActivityCreate(savedInstanceState);
        // A missing contact_user extra gives a null title.
        vu.BannerOnePageImpl.setTitleLable(getIntent().getStringExtra("contact_user"));
        vu.BannerOnePageImpl.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
