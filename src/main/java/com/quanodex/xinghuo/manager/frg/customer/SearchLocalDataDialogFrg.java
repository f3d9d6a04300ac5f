/*
 * Builds a searchable list dialog of the passed student options and reports each tapped item to
 * the listener given at construction. The dialog is created on the first onCreateDialog call,
 * stored in templateDialog and returned again on later calls, so its adapter and text watcher are
 * attached once. A tapped item is marked selected and the adapter is redrawn before the listener
 * is told. Each edit of the search text is passed to the adapter's filter when the adapter
 * supports filtering.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Filterable;

import com.quanodex.entity.StudentOption;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.oa.fragment.SearchTipsRecyclerViewDialog;
import com.quanodex.oa.fragment.template.TemplateValueDialogFragment;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.adapter.TemplateValueAdapter;
import com.quanodex.xinghuo.manager.frg.TipRecyclerViewDialogFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;

import java.util.List;

public class SearchLocalDataDialogFrg<T extends StudentOption> extends TipRecyclerViewDialogFragment {
    /**
     * Receives every tapped item through onParamChanged, including taps on items that are already
     * selected.
     */
    private IOnParamChangedListener itemSelectlistener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public SearchLocalDataDialogFrg(List<T> mDatas, IOnParamChangedListener itemSelectlistener) {
        super(mDatas);
        this.itemSelectlistener = itemSelectlistener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built only when none exists yet, so showing the fragment again reuses the
        // same dialog, adapter and watcher.
        if (templateDialog == null) {
            templateDialog = new SearchTipsRecyclerViewDialog(getContext(), null) {
                @Override
                protected AnimationUpdateItemRecyclerViewAdapter getAdapter() {
                    return new TemplateValueAdapter(getContext(), IAdapterSelectType.View_Type_Select, new TemplateValueDialogFragment.IItemSelectListener() {
                        @Override
                        public void onItemSelect(IAdapterSelectType dataDict) {
                            // Selection is only ever set here, never cleared, so a second tap on
                            // the same item skips the redraw but still reaches the listener.
                            if (!dataDict.isSelected()) {
                                dataDict.setSelected(true);
                                templateDialog.adapter.notifyDataSetChanged();
                            }
                            itemSelectlistener.onParamChanged(dataDict);
                        }
                    });
                }

                @Override
                public String getFuckBtnText() {
                    return "";
                }

                @Override
                public int getSearchTipVisibility() {
                    // The search box is shown while the title tip is hidden, so this dialog is
                    // driven by typed filtering.
                    return View.VISIBLE;
                }

                @Override
                public String getTitleTip() {
                    return "";
                }

                @Override
                public int getTitleTipVisibility() {
                    return View.GONE;
                }
            };
            templateDialog.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // The whole current text is sent on each change: typing "a" then "b" filters
                    // by "a" and then by "ab".
                    if (s != null && templateDialog.adapter != null && templateDialog.adapter instanceof Filterable) {
                        ((Filterable) templateDialog.adapter).getFilter().filter(s.toString());
                    }
                }
            });
        }
        return templateDialog;
    }
}
