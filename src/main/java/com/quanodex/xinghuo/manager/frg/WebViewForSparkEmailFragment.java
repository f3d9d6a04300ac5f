/*
 * Web view screen for the email page that inflates its own title bar: white background, black
 * title, a back button that walks back through web history before leaving, a close icon that
 * finishes the activity at once, and an email icon on the function button. It fills bannerView,
 * titleTV and backIV and reads mWebView from SafeJsWebViewFragment.
 */
package com.quanodex.xinghuo.manager.frg;

import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

public class WebViewForSparkEmailFragment extends SafeJsWebViewFragment {

    @Override
    protected void onCreateBannerView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.c_titlebar_imgbtn_func_padding);
        bannerView = viewStub.inflate();
        titleTV = TextView.class.cast(bannerView.findViewById(R.id.ctb_title_label));
        backIV = ImageView.class.cast(bannerView.findViewById(R.id.ctb_btn_back_right_close));
        titleTV.setTextColor(Color.BLACK);
        bannerView.setBackgroundColor(Color.WHITE);
        BorderRippleViewTextView back = BorderRippleViewTextView.class.cast(bannerView.findViewById(R.id.ctb_btn_back));
        back.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                // Steps back through history first. For example, after following two links, two
                // presses go back and the third finishes the activity.
                if (!mWebView.canGoBack()) {
                    getActivity().finish();
                } else
                    mWebView.goBack();
            }
        });
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });

        // Only the icon is set here; no click listener is attached to this button in this class.
        BorderRippleViewImageButton func = BorderRippleViewImageButton.class.cast(bannerView.findViewById(R.id.ctb_btn_func));
        func.setImageResource(R.drawable.email_app);
    }
}
