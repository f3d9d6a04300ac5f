/*
 * Shows the choices for one picture. The views are looked up in onCreate, so the public fields are
 * null until the dialog is first created. Tapping the save row passes the fragment and URL to
 * WebImageDownloader, whose callback shows a toast, and the dialog closes as soon as the download
 * is started.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.web.helper.WebImageDownloader;
import com.quanodex.xinghuo.manager.web.helper.WebImageDownloaderKt;

import calsadex.mvp.frg.base.BaseFrg;
import kotlin.jvm.functions.Function2;

/**
 * The choices of a long-pressed picture, QRCodeQuery and savePic (the views that
 * WebViewPictureTipDialog_ViewBinding binds). Saving goes through the fragment's storage
 * permission. The QR code lookup has no handler: its decoder (GetQRcodeEntityExecutor) is an outside
 * host that can't be had.
 */
public class WebViewPictureTipDialog extends Dialog {
    /**
     * Both fields are set in onCreate and stay null before it.
     */
    public BorderLinearLayout QRCodeQuery;
    public BorderLinearLayout savePic;

    private final BaseFrg fragment;
    private final String url;

    public WebViewPictureTipDialog(Context context, BaseFrg fragment, String url) {
        super(context);
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web_view_picture_tip);
        QRCodeQuery = (BorderLinearLayout) findViewById(R.id.QRCodeQuery);
        savePic = (BorderLinearLayout) findViewById(R.id.savePic);
        // Saving needs a fragment to ask for the storage permission; without one the choice is hidden.
        savePic.setVisibility(fragment == null ? View.GONE : View.VISIBLE);
        savePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result code picks the toast. The success constant gives a fixed success
                // text, and any other code shows the message that came with it. The callback
                // returns null because Function2 needs a Void result.
                new WebImageDownloader().startDownload(fragment, url, new Function2<Integer, String, Void>() {
                    @Override
                    public Void invoke(Integer resultCode, String message) {
                        ToastUtils.show(getContext(), resultCode == WebImageDownloaderKt.RESULT_MESSAGE_SUCCESS ? "保存成功" : message);
                        return null;
                    }
                });
                // Closes without waiting for the callback. The toast then uses the dialog's
                // context.
                dismiss();
            }
        });
    }
}
