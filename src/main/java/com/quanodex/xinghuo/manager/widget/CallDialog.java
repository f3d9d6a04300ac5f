/*
 * Shows a bottom sheet with a phone number and dials that number directly when it is tapped.
 * showDialog stores the number, sets the label and shows the dialog. The tap handler bound in the
 * constructor then starts an ACTION_CALL intent and dismisses the dialog. The layout is set in the
 * constructor, so the views exist before showDialog runs.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.base.widget.dialog.FixedWidthDialog;
import calsadex.app.utils.StringUtils;

public class CallDialog extends FixedWidthDialog {
    TextView tvPhoneNum;
    TextView tvCancel;
    private String phoneNum;

    private void findView() {
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                callPhone();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    public CallDialog(final Context context) {
        super(context, R.style.dialog2);
        setContentView(R.layout.call_mobile_layout);
        findView();
        // Stored after findView, and read only when the number is tapped, after construction has
        // finished.
        this.context=context;
    }

    private Context context;

    private void callPhone() {
        // With no number, as after showDialog received an empty one and showed the placeholder,
        // the tap does nothing and the dialog stays open.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        try {

            // ACTION_CALL places the call without a dialer confirmation and requires the
            // CALL_PHONE permission; if the permission is denied, a SecurityException is thrown
            // and caught below.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));

            context.startActivity(intent);
        }catch (Exception e){
            // Failures are logged with the number and reported in a toast; the dialog is dismissed
            // afterwards either way.
            KLog.throwable("CallDialog",phoneNum,e,false);
            XToast.show(getContext(),"唤起系统拨打电话功能失败");
        }
        dismiss();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setShowPosition();
    }

    public void setShowPosition() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.customMobileDialog);
    }


    /**
     * An empty number shows placeholder text, but the stored value stays empty, so tapping the
     * label does nothing.
     */
    public void showDialog(String phoneNum) {

        this.phoneNum = phoneNum;
        if (StringUtils.isEmpty(phoneNum)) {
            tvPhoneNum.setText("无联系电话");
        }else {
            tvPhoneNum.setText(this.phoneNum);
        }
        show();
        VdsAgent.showDialog((Dialog) this);
    }
}
