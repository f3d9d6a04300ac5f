/*
 * Extends the requisition details page with agree, refuse and review buttons and hides the
 * inherited status area. On every onNext, the parent fills in the details first, and then the
 * refuse button is wired to open a refuse-reason dialog. That dialog is built lazily on the first
 * tap and reused afterwards. It hands its result to the callback set through setListener, so that
 * callback has to be set before the first refuse tap.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.prileria.layouts.BorderRippleViewButton;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.widget.RequisitionRefuseCallBackDialog;

public class RequisitionDetailsOperationVu extends RequisitionDetailsVu {

    @BindView(R.id.operationLayout)
    public RelativeLayout operationLayout;

    @BindView(R.id.agree)
    public BorderRippleViewButton agree;

    @BindView(R.id.refuse)
    public BorderRippleViewButton refuse;
    @BindView(R.id.reviewBtn)
    public BorderRippleViewButton reviewBtn;

    @BindView(R.id.statusLayout)
    RelativeLayout statusLayout;

    /**
     * Receives the refuse content entered in the dialog; it is captured only when the dialog is
     * first created.
     */
    private RequisitionRefuseCallBackDialog.IRefuseContentCallBack listener;
    /**
     * Null until the first refuse tap; after that, the same instance is shown again on every later
     * tap.
     */
    private RequisitionRefuseCallBackDialog dialog;

    public void setListener(RequisitionRefuseCallBackDialog.IRefuseContentCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        super.onCreateContentView(contentStub);
        // Hides the status area in this variant, leaving the operation buttons as the visible
        // actions.
        statusLayout.setVisibility(View.GONE);
    }

    @Override
    public int getContentLayoutResouce() {
        return R.layout.fragment_requisition_operation_layout;
    }

    @Override
    public void onNext(OaTaskEntity.DatasBean data) {
        super.onNext(data);
        // Each onNext replaces the refuse button's listener instead of adding another one, so
        // repeated data loads never stack dialogs.
        refuse.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewButton rippleView) {
                if (RequisitionDetailsOperationVu.this.dialog != null) {
                    dialog.show();
                } else {
                    // The dialog takes agree's context and whatever listener is set at this
                    // moment; a later setListener call does not reach a dialog that already
                    // exists.
                    dialog = new RequisitionRefuseCallBackDialog(agree.getContext(), listener);
                    dialog.show();
                }

            }
        });

    }

}
