/*
 * Fixed-width dialog that asks for an optional remark and returns it through a callback. The views
 * are built in onCreate. An optional hint set earlier replaces the layout's own hint there.
 * Confirming hides the keyboard, dismisses the dialog and passes the text on, which may be empty.
 * Cancelling only dismisses.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewButton;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import calsadex.app.base.widget.dialog.FixedWidthDialog;

public class RequisitionAgreeCallBackDialog extends FixedWidthDialog {

  private final IAgreeRemarkCallBack mIAgreeRemarkCallBack;
  EditText content;
  BorderRippleViewButton sureButton;

  /**
   * Zero means no hint override, so the layout's hint stays.
   */
  private int hintStrId = 0;

  public RequisitionAgreeCallBackDialog(Context context, IAgreeRemarkCallBack IAgreeRemarkCallBack) {
    super(context, R.style.dialog2);
    this.mIAgreeRemarkCallBack = IAgreeRemarkCallBack;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.requisition_refuse_dialog);
    findView();
    // The hint is read only here, so setContentHint has to be called before the dialog is first
    // created. A later call has no effect on the open dialog.
    if(hintStrId!=0){
      content.setHint(hintStrId);
    }
    // The confirm action runs when the ripple animation completes, not on the first touch.
    sureButton.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
      @Override
      public void onComplete(BorderRippleViewButton rippleView) {
        CommonUtil.hideKeyboard(content);
        dismiss();
        // The EditText still holds its text after dismiss, so reading it here returns what the
        // user typed.
        mIAgreeRemarkCallBack.onSureButtonClick(content.getText().toString());
      }
    });

  }


  private void findView() {
    this.content = (EditText) this.findViewById(R.id.content);
    this.sureButton = (BorderRippleViewButton) this.findViewById(R.id.sureButton);
    this.findViewById(R.id.cancleButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
      }
    });
  }

  /**
   * Takes a string resource id. Passing 0 keeps the layout's own hint.
   */
  public void setContentHint(int id){
    hintStrId = id;
  }

  public interface IAgreeRemarkCallBack {
    void onSureButtonClick(String content);
  }
}
