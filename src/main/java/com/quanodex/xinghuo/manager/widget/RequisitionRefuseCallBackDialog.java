/*
 * Fixed-width dialog that collects a required remark and returns it through a callback. onCreate
 * inflates the layout, finds the views and wires the buttons. Cancel just dismisses. Confirm
 * rejects blank input with a toast and keeps the dialog open. Otherwise it hides the keyboard,
 * dismisses the dialog and passes the text to the callback.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewButton;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import calsadex.app.base.widget.dialog.FixedWidthDialog;
import calsadex.app.utils.StringUtils;

public class RequisitionRefuseCallBackDialog extends FixedWidthDialog {

  private final IRefuseContentCallBack mIRefuseContentCallBack;
  EditText content;
  BorderRippleViewButton sureButton;


  public RequisitionRefuseCallBackDialog(Context context, IRefuseContentCallBack IRefuseContentCallBack) {
    super(context, R.style.dialog2);
    this.mIRefuseContentCallBack = IRefuseContentCallBack;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.requisition_refuse_dialog);
    findView();
    // Runs when the button's ripple animation finishes.
    sureButton.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
      @Override
      public void onComplete(BorderRippleViewButton rippleView) {
        // The blank check uses StringUtils.isBlank, so input that is only whitespace is treated as
        // empty and the callback is not called.
        if (StringUtils.isBlank(content.getText().toString())) {
          XToast.show(getContext(), "请输入备注");

        } else {
          // The keyboard is hidden while the EditText is still attached, and only then is the
          // dialog dismissed.
          CommonUtil.hideKeyboard(content);
          dismiss();
          // The text is passed exactly as typed, including any leading or trailing spaces.
          mIRefuseContentCallBack.onSureButtonClick(content.getText().toString());
        }
      }
    });

  }


  private void findView() {
    this.content = (EditText) this.findViewById(R.id.content);
    this.sureButton = (BorderRippleViewButton) this.findViewById(R.id.sureButton);
    // Cancel closes the dialog without calling the callback.
    this.findViewById(R.id.cancleButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
      }
    });
  }

  public interface IRefuseContentCallBack {
    void onSureButtonClick(String content);
  }
}
