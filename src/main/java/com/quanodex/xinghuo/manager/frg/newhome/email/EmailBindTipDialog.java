/*
 * Builds its content from email_bind_tip_dialog in onCreate and wires both buttons there, so they
 * exist only once the dialog is first shown. The mailbox URL is fixed when the dialog is made, and
 * the open button uses it unchanged.
 */
package com.quanodex.xinghuo.manager.frg.newhome.email;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.sp.HomeEmailSp;
import com.quanodex.xinghuo.manager.web.CommonWebActivity;

/**
 * Shown the first time the mailbox is opened: how the mailbox is bound to the account. "Open"
 * records that the tip was shown and opens the mailbox page; "cancel" only closes it, so the tip
 * comes again next time.
 */
public class EmailBindTipDialog extends Dialog {
    private final String mEmailUrl;

    public EmailBindTipDialog(Context context, String emailUrl) {
        super(context);
        this.mEmailUrl = emailUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_bind_tip_dialog);
        findViewById(R.id.email_tip_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is first reported through VdsAgent, before the dialog reacts to it.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        findViewById(R.id.email_tip_open_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The flag is stored before the page is opened, so the tip counts as shown even if
                // opening the page goes wrong.
                HomeEmailSp.setHadEmailTipsShow();
                CommonWebActivity.start(getContext(), mEmailUrl, null);
                // The dialog is dismissed only after the page has been started.
                dismiss();
            }
        });
    }
}
