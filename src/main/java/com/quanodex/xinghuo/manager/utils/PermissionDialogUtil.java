/*
 * Shows a two-button dialog after a permission is refused. The positive button opens this app's
 * settings screen through CustomSystemUtil, and the negative button only closes the dialog. The
 * button colors are given as hex strings.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.DialogUtil;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import calsadex.app.utils.CustomSystemUtil;

public class PermissionDialogUtil {

    public static void showPermissionDeniedDialog(final Context context, String tipsTitle, String tipsContent) {
        // Returns without showing anything when DialogUtil reports that this context cannot show a
        // dialog.
        if(!DialogUtil.canShowDialog(context))return;
        new AlertDialog(context).builder()
                .setTitle(tipsTitle)
                .setMsg(tipsContent)
                .setPositiveButton("去开启", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click to the analytics agent before it is handled.
                        VdsAgent.onClick(this, v);
                        CustomSystemUtil.toSelfSetting("PermissionDialogUtil", context);
                    }
                }).setNegativeButton("取消", "#666666", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        }).show();
    }
}
