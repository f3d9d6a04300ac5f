/*
 * Offers a phone number in a dialog anchored to the bottom of the screen: tapping the number
 * places a call, and the copy action puts the number on the clipboard. The constructor inflates
 * the layout and wires all three text views. The number arrives only through showDialog, which
 * stores it, displays it masked or in full, and shows the dialog. Both actions use the full stored
 * number and return early while it is null.
 */
package com.quanodex.xinghuo.manager.widget;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.analyse.AnalyseManager;
import calsadex.app.base.widget.dialog.FixedWidthDialog;
import calsadex.app.utils.StringUtils;

/**
 * 拨打电话
 */

public class OneToOneMobileDialog extends FixedWidthDialog {

    TextView tvPhoneNum;
    TextView tvCopy;
    TextView tvCancel;

    private String phoneNum;

    /**
     * Request code sent with the CALL_PHONE permission request, so the hosting activity can match
     * the result to this request.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * When false, showDialog hides the last four characters on screen; copy and call still use the
     * full number.
     */
    private boolean isShowNum = false;

    public OneToOneMobileDialog(final Context context) {
        this(context, false);
    }

    private void findView() {
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        tvCopy = (TextView) findViewById(R.id.tv_copy);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    /**
     * The layout and every listener are set up here, in the constructor, so the views already
     * exist when showDialog writes to them.
     */
    public OneToOneMobileDialog(final Context context, boolean is) {
        super(context, R.style.dialog2);
        setContentView(R.layout.onetoont_mobile_layout);
        findView();
        isShowNum = is;
        if (phoneNum != null) {
            tvPhoneNum.setText(phoneNum);
        }
        tvCopy.setText("复制号码");
        tvCancel.setText("取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (phoneNum == null)
                    return;
                AnalyseManager.getIns().logEvent(tvCopy.getContext(), "XingHuoManage_CopyPhoneNumber_StudentList");
                ClipboardManager clipboard = ClipboardManager.class.cast(context.getSystemService(Context.CLIPBOARD_SERVICE));
                clipboard.setText(phoneNum);
                XToast.show(context, "复制成功");
                dismiss();
            }
        });
        tvPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (phoneNum == null)
                    return;
                // On API level 23 and above, a missing permission only triggers the prompt. The call
                // is not placed after the grant, so the user has to tap again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Tapping the number never dismisses the dialog, whether the call starts,
                    // fails or still needs permission.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        try {
                            // ACTION_CALL dials at once with no confirmation screen, which is why
                            // it needs the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            KLog.throwable("OneToOneMobileDialog", phoneNum, e, false);
                            XToast.show(getContext(),"唤起系统拨打电话功能失败");
                        }
                    } else {
                        // The context must be an Activity for this cast to succeed. The grant
                        // result goes to that activity's permission callback with
                        // REQUEST_CALL_PERMISSION.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                    }
                } else {
                    // Below API level 23 the permission is granted at install time, so the call is
                    // started without a runtime check.
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        KLog.throwable("OneToOneMobileDialog", phoneNum, e, false);
                        XToast.show(getContext(),"唤起系统拨打电话功能失败");
                    }
                }
            }
        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    /**
     * With zero decor padding and MATCH_PARENT width, the dialog spans the screen edge to edge.
     * Its height wraps the content, and the window is pinned to the bottom with its own animation
     * style.
     */
    public void setShowPosition() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.customMobileDialog);
    }


    public void showDialog(String num) {
        phoneNum = num;
        String showNum = "";
        // A number that StringUtils.isEmpty reports as empty shows a placeholder. If that number
        // is null, both tap actions then return early.
        if (StringUtils.isEmpty(num)) {
            tvPhoneNum.setText("无联系电话");
        } else {
            // Masks the last four characters when there are more than four and isShowNum is false,
            // so "12345678" becomes "1234****". A number of four characters or fewer is shown
            // unchanged.
            if (phoneNum.length() > 4 && !isShowNum) {
                showNum = phoneNum.substring(0, phoneNum.length() - 4) + "****";
            } else {
                showNum = phoneNum;
            }
            tvPhoneNum.setText(showNum);
        }
        show();
        VdsAgent.showDialog(this);
    }
}
