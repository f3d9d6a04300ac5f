/*
 * Shows a dialog listing the user's department-station pairs and reports the confirmed choice to
 * the caller's ICurrentUserStationCallback. Tapping a row toggles its selected flag through an
 * internal callback given to the adapter, and the confirm button passes the first selected entry
 * to the outer callback and dismisses the dialog.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.TipsRecyclerViewDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.adapter.FetchCurrentUserStationAdapter;
import com.quanodex.entity.OaCurrentUserStationDeptEntity;
import com.quanodex.xinghuo.manager.frg.TipRecyclerViewDialogFragment;

import java.util.List;

public class FetchCurrentUserStationDeptDialogFragment extends TipRecyclerViewDialogFragment<OaCurrentUserStationDeptEntity> {
    private HandleCurrentUserStationDeptDelegate.ICurrentUserStationCallback mICurrentUserStationCallback;

    /**
     * The list goes to the base class; the callback is invoked only when confirm finds a selected
     * entry.
     */
    public FetchCurrentUserStationDeptDialogFragment(List<OaCurrentUserStationDeptEntity> mDatas, HandleCurrentUserStationDeptDelegate.ICurrentUserStationCallback mICurrentUserStationCallback) {
        super(mDatas);
        this.mICurrentUserStationCallback = mICurrentUserStationCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once and cached in templateDialog, so later calls return the same
        // instance with its adapter and listeners.
        if (templateDialog == null) {
            final BorderRippleViewTextView.OnRippleCompleteListener onRippleListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewTextView rippleView) {
                    // Walks the adapter's rows in order and acts on the first selected one only;
                    // if none is selected the click does nothing and the dialog stays open.
                    for (OaCurrentUserStationDeptEntity deptEntity : templateDialog.adapter.getDatas()) {
                        if (deptEntity.isSelected()) {
                            mICurrentUserStationCallback.onSelectStation(deptEntity);
                            templateDialog.dismiss();
                            break;
                        }
                    }
                }
            };
            final HandleCurrentUserStationDeptDelegate.ICurrentUserStationCallback currentUserStationCallback = new HandleCurrentUserStationDeptDelegate.ICurrentUserStationCallback() {
                @Override
                public void onSelectStation(OaCurrentUserStationDeptEntity deptEntity) {
                    // Rows toggle independently, so several can be selected at once; the confirm
                    // handler then takes the earliest in list order.
                    deptEntity.setSelected(!deptEntity.isSelected());
                    templateDialog.adapter.notifyDataSetChanged();
                }
            };
            templateDialog = new TipsRecyclerViewDialog<OaCurrentUserStationDeptEntity>(getContext(), onRippleListener) {
                @Override
                public String getFuckBtnText() {
                    return "确认";
                }

                @Override
                public String getTitleTip() {
                    return "请选择您发起申请所在的 部门-职位";
                }

                @Override
                protected AnimationUpdateItemRecyclerViewAdapter getAdapter() {
                    return new FetchCurrentUserStationAdapter(getContext(), currentUserStationCallback);
                }
            };
        }
        return templateDialog;
    }
}
