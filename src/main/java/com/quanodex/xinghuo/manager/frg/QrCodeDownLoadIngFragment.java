/*
 * Builds the page's whole view in code: a single centred TextView with a fixed line of text and no
 * layout resource. The fragment keeps no fields, so nothing carries over between view creations.
 */
package com.quanodex.xinghuo.manager.frg;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The page for downloading the app by its QR code; the code itself is not in the app, so the page
 * says where to scan it.
 */
public class QrCodeDownLoadIngFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("扫描二维码下载APP");
        return text;
    }
}
