/*
 * Lets the user choose how to open the mail service: as an in-app web page, or through an external
 * mail app launched by EmailHelp. The layout is inflated in onCreate, so the views and click
 * listeners exist only once the dialog has first been shown. Each choice launches its target and
 * then dismisses the dialog.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.WebViewForSparkEmailFragment;
import com.quanodex.xinghuo.manager.utils.EmailHelp;

import calsadex.app.base.widget.dialog.FixedWidthDialog;
import calsadex.mvp.ac.EmptyActivity;

public class ChooseEmailIntentDialog extends FixedWidthDialog {
    TextView h5;
    TextView coreMail;
    EmailHelp emailHelp;

    private void findView() {
        h5 = (TextView) findViewById(R.id.h5);
        coreMail = (TextView) findViewById(R.id.coreMail);
        h5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onH5Click();
            }
        });
        coreMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onCoreMailClick();
            }
        });
    }

    public ChooseEmailIntentDialog(Context context) {
        super(context, R.style.dialog);
        // Created with the constructing context before onCreate, so it is ready when the app
        // option is tapped.
        emailHelp = new EmailHelp(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_email);
        this.findView();
        // The label is set in code, replacing the text the layout holds.
        coreMail.setText("Coremail论客APP");
    }


    /**
     * Opens the web view fragment in an empty host activity with the page-title flag off, a fixed
     * banner title and the URL supplied by UserService.
     */
    void onH5Click() {
        Intent intent = EmptyActivity.newIntent(getContext(), WebViewForSparkEmailFragment.class);
        intent.putExtra("key_load_web_title", false);
        intent.putExtra("key_bannerTitle", "人事邮箱");
        intent.putExtra("key_webview_loadurl", UserService.getIns().getCoremeilUrl());
        getContext().startActivity(intent);
        dismiss();
    }


    /**
     * Hands the app launch to EmailHelp, then closes the dialog.
     */
    void onCoreMailClick() {
        emailHelp.startEmailApp();
        dismiss();
    }
}
