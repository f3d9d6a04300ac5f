/*
 * Shows the data-dictionary entries of one TemplateFormValueEntity as a list whose items toggle
 * their selected flag when tapped. onCreateDialog builds a TemplateDialog once, with a select
 * callback that flips the tapped entry and refreshes the dialog's adapter. onActivityCreated then
 * wraps that dialog's swipe-refresh, adapter and RecyclerView in an IRecyclerViewDelegate, whose
 * callServer returns every entry as one page. The entity and listener are set only through
 * newInstance, so a fragment the system re-creates closes itself in onCreate. onDestroy passes the
 * delegate to DestoryUtils.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.xinghuo.manager.utils.DestoryUtils;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TemplateValueDialogFragment extends DialogFragment {
    /**
     * Source of the list rows; stays null when the no-argument constructor was used.
     */
    private TemplateFormValueEntity entity;
    private ISelectNotityListener listener;
    private IRecyclerViewDelegate<IAdapterSelectType> recyclerViewDelegate;

    /**
     * Kept so that later onCreateDialog calls return the same dialog instead of building a new
     * one.
     */
    TemplateDialog templateDialog;

    /**
     * Values go through the private constructor, not an arguments Bundle, so they exist only on
     * this instance.
     */
    public static TemplateValueDialogFragment newInstance(TemplateFormValueEntity entity, ISelectNotityListener listener) {

        TemplateValueDialogFragment fragment = new TemplateValueDialogFragment(entity, listener);

        return fragment;
    }

    /**
     * Used when the system re-creates the fragment; it leaves entity and listener null.
     */
    public TemplateValueDialogFragment() {
    }

    private TemplateValueDialogFragment(TemplateFormValueEntity pEntity, ISelectNotityListener pListener) {
        this.entity = pEntity;
        this.listener = pListener;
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
        // getmDialog() must already return the TemplateDialog here. The fragment lifecycle calls
        // onCreateDialog before onActivityCreated, and the delegate reads that dialog's adapter,
        // refresh layout and list view.
        recyclerViewDelegate = new IRecyclerViewDelegate<IAdapterSelectType>(getmDialog().getDatas(), getmDialog().listener, getmDialog().commonSwipeRefresh, getmDialog().adapter, getmDialog().commonRecyclerView, getActivity(), this, getmDialog().adapter) {

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<IAdapterSelectType>> callServer(int pageNo, int pageSize) {
                // Ignores pageNo and pageSize and emits all entries at once. For example, 4
                // dictionary entries give a single emission of a 4-item list. Each DataDict is
                // copied into a List<IAdapterSelectType>, because a List<DataDict> is not
                // assignable to that type.
                List<IAdapterSelectType> list = new ArrayList<IAdapterSelectType>(entity.getDataDicts().size());
                for (TemplateFormValueEntity.DataDict item : entity.getDataDicts()) {
                    list.add(item);
                }
                return Observable.just(list);
            }
        };
        recyclerViewDelegate.onActivityCreate(false, true, true, false);

    }

    /**
     * Casts whatever getDialog() returns. It is null before onCreateDialog has run.
     */
    public TemplateDialog getmDialog() {
        return (TemplateDialog) getDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (templateDialog == null) {
            templateDialog = new TemplateDialog(getContext(), entity, listener, new IItemSelectListener() {
                @Override
                public void onItemSelect(IAdapterSelectType dataDict) {
                    // Only the tapped entry flips, so several entries can be selected at once, and
                    // tapping again deselects. The whole adapter is then redrawn.
                    dataDict.setSelected(!dataDict.isSelected());
                    templateDialog.adapter.notifyDataSetChanged();
                }
            });
        }

        return templateDialog;
    }


    /**
     * Handed to TemplateDialog. The fragment itself never calls it.
     */
    public interface ISelectNotityListener {
        void onParamChanged(List<TemplateFormValueEntity.DataDict> dataDicts);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the fragment is still in its own destroy step.
        DestoryUtils.onDestroy(recyclerViewDelegate);
        super.onDestroy();
    }


    /**
     * Extends the same-named interface in another package, so one anonymous instance satisfies
     * both types.
     */
    public interface IItemSelectListener extends com.quanodex.oa.fragment.template.TemplateValueDialogFragment.IItemSelectListener {
        void onItemSelect(IAdapterSelectType dataDict);
    }
}
