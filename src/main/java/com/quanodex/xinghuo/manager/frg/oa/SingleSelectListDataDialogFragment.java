/*
 * Single-choice list dialog built on TipRecyclerViewDialogFragment. It creates its
 * TipsRecyclerViewDialog once, with a TemplateValueAdapter in select mode. Tapping an item flips
 * its selected flag, refreshes the list, reports the item to the optional listener and closes the
 * dialog. The title-tip visibility, button text and title come from three overridable hooks, which
 * default to hidden and empty.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.TipsRecyclerViewDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.xinghuo.manager.adapter.TemplateValueAdapter;
import com.quanodex.xinghuo.manager.frg.TipRecyclerViewDialogFragment;
import com.quanodex.oa.fragment.template.TemplateValueDialogFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;

import java.util.List;

/**
 * 单项 列表 选择框
 */
public class SingleSelectListDataDialogFragment<T extends IAdapterSelectType> extends TipRecyclerViewDialogFragment<T> {

    public SingleSelectListDataDialogFragment(List<T> mDatas) {
        super(mDatas);
    }

    /**
     * The listener may be null; a tap still toggles the item and closes the dialog, but nothing is
     * reported.
     */
    public SingleSelectListDataDialogFragment(List<T> mDatas, IOnParamChangedListener pIOnParamChangedListener) {
        super(mDatas);
        this.mIOnParamChangedListener = pIOnParamChangedListener;
    }

    private IOnParamChangedListener mIOnParamChangedListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built only on the first call and reused afterwards, so its adapter and the
        // anonymous hook overrides persist across shows.
        if (templateDialog == null) {
            templateDialog = new TipsRecyclerViewDialog<T>(getContext(), null) {

                @Override
                public String getFuckBtnText() {
                    return SingleSelectListDataDialogFragment.this.getDialogFuckBtnText();
                }

                @Override
                public String getTitleTip() {
                    return SingleSelectListDataDialogFragment.this.getDialogTitleTip();
                }

                @Override
                protected AnimationUpdateItemRecyclerViewAdapter getAdapter() {

                    return new TemplateValueAdapter(getContext(), IAdapterSelectType.View_Type_Select, new TemplateValueDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect(IAdapterSelectType dataDict) {

                            // Only the tapped item's flag is flipped, so tapping an item that is
                            // already selected deselects it before it is reported.
                            dataDict.setSelected(!dataDict.isSelected());
                            templateDialog.adapter.notifyDataSetChanged();
                            if (mIOnParamChangedListener != null) {
                                mIOnParamChangedListener.onParamChanged(dataDict);
                            }
                            // The dialog is dismissed after the listener runs, so the listener
                            // sees the item's updated selected state.
                            templateDialog.dismiss();
                        }
                    });
                }
            };
        }
        // This is applied on every onCreateDialog call, so a subclass override of
        // getTitleTipVisibility takes effect even when the dialog is reused.
        templateDialog.settitleTipVisibility(getTitleTipVisibility());
        return templateDialog;

    }

    /**
     * Default hooks for subclasses: the title tip is hidden, and the button text and title tip are
     * empty.
     */
    public int getTitleTipVisibility() {
        return View.GONE;
    }

    public String getDialogFuckBtnText() {
        return "";
    }

    public String getDialogTitleTip() {
        return "";
    }
}
