/*
 * Hosts TemplateDialog as a DialogFragment and keeps the selected flags of the entity's DataDict
 * entries in step with the dialog's list. onCreateDialog builds the dialog once, with an item
 * listener that toggles a row's selected flag, and connects the search box to the adapter's
 * filter; onActivityCreated then builds an IRecyclerViewDelegate whose callServer returns rows
 * taken from the entity. The refresh methods clear the search text, set each entry's flag from a
 * given list or item, and redraw. Selection lives on the entity's own DataDict objects, so it is
 * shared with the caller and kept between openings. The entity and listener come only from the
 * two-argument constructor.
 */
package com.quanodex.oa.fragment.template;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Filterable;

import androidx.fragment.app.DialogFragment;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.xinghuo.manager.utils.DestoryUtils;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TemplateValueDialogFragment extends DialogFragment {
    TemplateDialog templateDialog;
    private ISelectNotityListener listener;
    private TemplateFormValueEntity entity;
    private IRecyclerViewDelegate<IAdapterSelectType> recyclerViewDelegate;

    /**
     * Example: entries with values "1", "2" and "3" and selectorData holding values "2" and ""
     * leave only "2" selected, since empty values never match; a null or empty list clears every
     * entry.
     */
    public void refreshListByListData(List<TemplateFormValueEntity.DataDict> selectorData) {
        // The search text is cleared before the null checks, so it is reset even when the method
        // returns early.
        if (templateDialog != null && templateDialog.searchEdit != null) {
            templateDialog.searchEdit.setText("");
        }
        if (entity == null || templateDialog == null || templateDialog.adapter == null) {
            return;
        }
        if (selectorData == null || selectorData.size() == 0) {
            if (entity.getDataDicts() != null) {

                for (TemplateFormValueEntity.DataDict dataDict : entity.getDataDicts()) {
                    dataDict.setSelected(false);

                }
            }
            templateDialog.adapter.notifyDataSetChanged();
            return;
        }
        if (entity.getDataDicts() != null) {

            for (TemplateFormValueEntity.DataDict dataDict : entity.getDataDicts()) {
                // selected when any of the given items has the same value
                boolean selected = false;
                for (TemplateFormValueEntity.DataDict dict : selectorData) {
                    if (!StringUtil.isEmpty(dict.getValue()) && dict.getValue().equals(dataDict.getValue())) {
                        selected = true;
                        break;
                    }

                }
                dataDict.setSelected(selected);

            }
        }
        templateDialog.adapter.notifyDataSetChanged();
    }

    /**
     * Single-item form of refreshListByListData: an entry is selected only when its value equals
     * the non-empty value of selectorData, so an item with an empty value clears every entry.
     */
    public void refreshListByItemData(TemplateFormValueEntity.DataDict selectorData) {
        if (templateDialog != null && templateDialog.searchEdit != null) {
            templateDialog.searchEdit.setText("");
        }
        if (entity == null || templateDialog == null || templateDialog.adapter == null) {
            return;
        }
        if (selectorData == null) {
            if (entity.getDataDicts() != null) {

                for (TemplateFormValueEntity.DataDict dataDict : entity.getDataDicts()) {
                    dataDict.setSelected(false);

                }
            }
            templateDialog.adapter.notifyDataSetChanged();
            return;
        }
        if (entity.getDataDicts() != null) {

            for (TemplateFormValueEntity.DataDict dataDict : entity.getDataDicts()) {

                dataDict.setSelected(!StringUtil.isEmpty(selectorData.getValue()) && selectorData.getValue().equals(dataDict.getValue()));

            }
        }
        templateDialog.adapter.notifyDataSetChanged();
    }

    /**
     * The entity and listener go through the constructor only; no arguments Bundle is set.
     */
    public static TemplateValueDialogFragment newInstance(TemplateFormValueEntity entity, ISelectNotityListener listener) {
        return new TemplateValueDialogFragment(entity, listener);
    }

    public TemplateValueDialogFragment() {
    }

    /**
     * With the no-argument constructor, entity and listener stay null, and the refresh methods
     * then return without doing anything; a copy that the system recreates that way closes itself
     * in onCreate.
     */
    public TemplateValueDialogFragment(TemplateFormValueEntity entity, ISelectNotityListener listener) {

        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the entity and listener are not restored, so it closes.
        if (entity == null) dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getmDialog works here because onCreateDialog has already returned the TemplateDialog by
        // this point in the DialogFragment lifecycle.
        recyclerViewDelegate = new IRecyclerViewDelegate<IAdapterSelectType>(getmDialog().getDatas(), getmDialog().listener, getmDialog().commonSwipeRefresh, getmDialog().adapter, getmDialog().commonRecyclerView, getActivity(), this, getmDialog().adapter) {
            @Override
            public Observable<List<IAdapterSelectType>> callServer(int pageIndex, int pageSize) {
                List<IAdapterSelectType> dataDicts = new ArrayList<>();

                // In edit mode the rows are the entity's own DataDict objects, so toggling a row
                // changes the entity; a null dictionary yields an empty list.
                if (!entity.isOnlyRead()) {

                    if (entity.getDataDicts() != null) {
                        for (TemplateFormValueEntity.DataDict dataDict : entity.getDataDicts()) {
                            dataDicts.add(dataDict);

                        }
                    } else {
                        return Observable.just(dataDicts);
                    }
                } else {

                    // In read-only mode the default value is split on commas into plain text rows
                    // that are never selected, e.g. "A,B" gives rows "A" and "B".
                    for (final String data : entity.getDefaultValue().split(",")) {
                        dataDicts.add(new IAdapterSelectType() {
                            @Override
                            public String getTextName() {
                                return data;
                            }

                            @Override
                            public boolean isSelected() {
                                return false;
                            }

                            @Override
                            public void setSelected(boolean selected) {

                            }
                        });

                    }

                }
                return Observable.just(dataDicts);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        recyclerViewDelegate.onActivityCreate(false, true, true, false);
    }

    public TemplateDialog getmDialog() {
        return (TemplateDialog ) getDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is created only once per fragment instance; the item listener flips the
        // tapped row's flag and redraws the whole list.
        if (templateDialog == null) {
            templateDialog = new TemplateDialog(getContext(), entity, this.listener, new IItemSelectListener() {
                @Override
                public void onItemSelect(IAdapterSelectType item) {
                    item.setSelected(!item.isSelected());
                    templateDialog.adapter.notifyDataSetChanged();
                }
            });
        }
        templateDialog.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // Search filters the list only when the adapter implements Filterable; otherwise
                // typing leaves the list unchanged.
                if (templateDialog.adapter != null && templateDialog.adapter instanceof Filterable) {
                    templateDialog.adapter.getFilter().filter(s.toString());
                }
            }
        });
        templateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        return templateDialog;
    }


    @Override
    public void onDestroy() {
        // The list delegate is released before the fragment's own destroy steps run.
        DestoryUtils.onDestroy(recyclerViewDelegate);
        super.onDestroy();
    }

    /**
     * Receives every DataDict row in the dialog, selected or not, when the title label is tapped.
     */
    public interface ISelectNotityListener {
        void onParamChanged(List<TemplateFormValueEntity.DataDict> selectedValue);
    }

    /**
     * Called with the tapped row; the listener built in onCreateDialog toggles that row's selected
     * flag.
     */
    public interface IItemSelectListener {
        void onItemSelect(IAdapterSelectType item);
    }
}
