/*
 * Builds a single-choice list dialog over the given items. A tap toggles that item's selected
 * flag, redraws the list, tells the optional listener and closes the dialog, so each opening
 * yields at most one choice. The dialog is created on the first onCreateDialog call and then
 * reused. Typed text filters the adapter when it supports filtering. Subclasses set the button
 * text, title tip and title tip visibility by overriding getDialogFuckBtnText, getDialogTitleTip
 * and getTitleTipVisibility, and the title tip visibility is applied again on every onCreateDialog
 * call.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Filterable;

import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.oa.fragment.SearchTipsRecyclerViewDialog;
import com.quanodex.oa.fragment.template.TemplateValueDialogFragment;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.adapter.TemplateValueAdapter;
import com.quanodex.xinghuo.manager.frg.TipRecyclerViewDialogFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;

import java.util.List;

import rx.Observable;

public class StifityDialogFragment<T extends IAdapterSelectType> extends TipRecyclerViewDialogFragment<T> {
    /**
     * Null when the single-argument constructor is used, so taps then only toggle and close.
     */
    private IOnParamChangedListener mIOnParamChangedListener;
    /**
     * Defaults to an empty string; the two-argument constructor also passes an empty string.
     */
    private String tag = "";
    private String companyParentId;

    public StifityDialogFragment(List<T> mDatas) {
        super(mDatas);
    }

    public StifityDialogFragment(List<T> mDatas, IOnParamChangedListener listener, String tag) {
        super(mDatas);
        this.mIOnParamChangedListener = listener;
        this.tag = tag;
    }

    public StifityDialogFragment(List<T> mDatas, IOnParamChangedListener listener, String tag, String companyParentId) {
        super(mDatas);
        this.mIOnParamChangedListener = listener;
        this.tag = tag;
        this.companyParentId = companyParentId;
    }

    public StifityDialogFragment(List<T> mDatas, IOnParamChangedListener listener) {
        this(mDatas, listener, "");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (templateDialog == null) {
            templateDialog = new SearchTipsRecyclerViewDialog(getContext(), null) {
                @Override
                public String getFuckBtnText() {
                    // Forwards to the fragment's overridable method so subclasses set the text
                    // without replacing the dialog.
                    return getDialogFuckBtnText();
                }

                @Override
                public String getTitleTip() {
                    return getDialogTitleTip();
                }

                public int getSearchTipVisibility() {
                    return View.GONE;
                }

                @Override
                protected AnimationUpdateItemRecyclerViewAdapter getAdapter() {
                    return new TemplateValueAdapter(getContext(), IAdapterSelectType.View_Type_Select, new TemplateValueDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect(IAdapterSelectType dataDict) {
                            // Toggling means a tap on an already selected item clears it, and the
                            // listener receives the item with its new state.
                            dataDict.setSelected(!dataDict.isSelected());
                            templateDialog.adapter.notifyDataSetChanged();
                            // Guarded because the one-argument constructor leaves the listener
                            // unset.
                            if (mIOnParamChangedListener != null) {
                                mIOnParamChangedListener.onParamChanged(dataDict);
                            }
                            // Closing after each tap keeps the dialog to one choice per opening.
                            templateDialog.dismiss();
                        }
                    });
                }

                public int getTitleTipVisibility() {
                    return View.GONE;
                }
            };
            templateDialog.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null && templateDialog.adapter != null && templateDialog.adapter instanceof Filterable) {
                        ((Filterable) templateDialog.adapter).getFilter().filter(s.toString());
                    }
                }
            });
        }
        // Runs even when the dialog is reused, so a subclass's visibility is applied each time the
        // dialog is requested.
        templateDialog.settitleTipVisibility(getTitleTipVisibility());
        return templateDialog;
    }

    public String getDialogFuckBtnText() {
        return "";
    }

    public String getDialogTitleTip() {
        return "";
    }

    @Override
    public Observable<List<T>> costumeLoadData(final List<T> container) {
        // Hands loading straight to the parent, so the items are loaded exactly as the base class
        // does it.
        return super.costumeLoadData(container);
    }

    public int getTitleTipVisibility() {
        return View.GONE;
    }
}
