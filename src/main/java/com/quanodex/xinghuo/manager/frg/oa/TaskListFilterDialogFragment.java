/*
 * Shows a list of NotBlankDetailEntity items in a dialog. Tapping an item toggles its selection,
 * reports that item to the listener given at construction and closes the dialog. onCreateDialog
 * builds the dialog once, as an anonymous TipsRecyclerViewDialog whose adapter carries the click
 * handling, and returns the same instance on later calls.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.TipsRecyclerViewDialog;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.xinghuo.manager.adapter.TemplateValueAdapter;
import com.quanodex.entity.NotBlankDetailEntity;
import com.quanodex.xinghuo.manager.frg.TipRecyclerViewDialogFragment;
import com.quanodex.oa.fragment.template.TemplateValueDialogFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;

import java.util.List;

public class TaskListFilterDialogFragment extends TipRecyclerViewDialogFragment<NotBlankDetailEntity> {


    /**
     * 回调
     */
    private IOnParamChangedListener mIOnParamChangedListener;

    @SuppressLint("ValidFragment")
    public TaskListFilterDialogFragment(List<NotBlankDetailEntity> mDatas, IOnParamChangedListener pIFilterParamChangeListener) {
        // The item list goes to the superclass constructor; this class keeps only the listener.
        super(mDatas);
        this.mIOnParamChangedListener = pIFilterParamChangeListener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built only while the field is still null, so repeated onCreateDialog calls reuse the
        // first dialog and its adapter.
        if (templateDialog == null) {
            templateDialog = new TipsRecyclerViewDialog<NotBlankDetailEntity>(getContext(), null) {

                // Both text overrides return an empty string, so the dialog shows no button text
                // and no tip text.
                @Override
                public String getFuckBtnText() {
                    return "";
                }


                @Override
                public String getTitleTip() {
                    return "";
                }

                @Override
                protected AnimationUpdateItemRecyclerViewAdapter getAdapter() {
                    return new TemplateValueAdapter(getContext(), IAdapterSelectType.View_Type_Select, new TemplateValueDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect(IAdapterSelectType t) {
                            //切换当前项的选中状态

                            t.setSelected(!t.isSelected());

                            // Redraws all rows so the flipped selection shows before the dialog
                            // closes.
                            templateDialog.adapter.notifyDataSetChanged();

                            // The listener gets the same item object, with its flag already
                            // flipped.
                            mIOnParamChangedListener.onParamChanged(t);
                            templateDialog.dismiss();
                        }
                    });
                }
            };
        }
        // Runs on every call, not only on first creation, so a reused dialog also keeps the tip
        // row hidden.
        templateDialog.settitleTipVisibility(View.GONE);

        return templateDialog;
    }


}
