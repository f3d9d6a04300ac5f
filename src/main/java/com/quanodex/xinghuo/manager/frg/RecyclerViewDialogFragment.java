/*
 * Base for dialog fragments that show a list in a TipsRecyclerViewDialog; subclasses set the list
 * delegate and template.
 */
package com.quanodex.xinghuo.manager.frg;

import androidx.fragment.app.DialogFragment;

import com.quanodex.oa.fragment.TipsRecyclerViewDialog;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;

public abstract class RecyclerViewDialogFragment<T> extends DialogFragment {


    /**
     * Unchecked cast of the current dialog; it returns null before any dialog exists.
     */
    public TipsRecyclerViewDialog<T> getmDialog() {
        return (TipsRecyclerViewDialog<T>) getDialog();
    }


    protected IRecyclerViewDelegate<T> recyclerViewDelegate;

    protected TipsRecyclerViewDialog<T> templateDialog;
}
