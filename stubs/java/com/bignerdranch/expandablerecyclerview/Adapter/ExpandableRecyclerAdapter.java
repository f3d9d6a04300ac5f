// Stand-in for ExpandableRecyclerView's adapter (com.bignerdranch.expandablerecyclerview), whose
// served build (2.1.1) is made on the old support RecyclerView; this one is on AndroidX. It shows
// the parent items of its list, each followed by its children while it is open; a tap on a parent
// row opens or closes it. The open parents are kept across onSaveInstanceState / onRestoreInstanceState.
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    /** Told when a parent row is opened or closed, with the parent's index in the list. */
    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;
    private static final String KEY_EXPANDED = "ExpandableRecyclerAdapter.expanded";

    private final List<? extends ParentListItem> parentItemList;
    private final Map<ParentListItem, Boolean> expanded = new IdentityHashMap<>();
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        this.parentItemList = parentItemList;
        for (ParentListItem item : parentItemList) {
            if (item.isInitiallyExpanded()) {
                expanded.put(item, true);
            }
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    public List<? extends ParentListItem> getParentItemList() {
        return parentItemList;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position) instanceof ParentListItem ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(parent);
            holder.setParentListItemExpandCollapseListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows().get(position);
        if (row instanceof ParentListItem) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(isOpen((ParentListItem) row));
            onBindParentViewHolder(parentHolder, position, (ParentListItem) row);
        } else {
            onBindChildViewHolder((CVH) holder, position, row);
        }
    }

    @Override
    public void onParentListItemExpanded(int position) {
        setOpen(position, true);
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        setOpen(position, false);
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        ArrayList<Integer> open = new ArrayList<>();
        for (int i = 0; i < parentItemList.size(); i++) {
            if (isOpen(parentItemList.get(i))) {
                open.add(i);
            }
        }
        savedInstanceState.putIntegerArrayList(KEY_EXPANDED, open);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(KEY_EXPANDED)) {
            return;
        }
        expanded.clear();
        for (Integer i : savedInstanceState.getIntegerArrayList(KEY_EXPANDED)) {
            if (i < parentItemList.size()) {
                expanded.put(parentItemList.get(i), true);
            }
        }
        notifyDataSetChanged();
    }

    private void setOpen(int adapterPosition, boolean open) {
        Object row = rows().get(adapterPosition);
        if (!(row instanceof ParentListItem)) {
            return;
        }
        ParentListItem parent = (ParentListItem) row;
        if (open) {
            expanded.put(parent, true);
        } else {
            expanded.remove(parent);
        }
        int children = children(parent).size();
        if (open) {
            notifyItemRangeInserted(adapterPosition + 1, children);
        } else {
            notifyItemRangeRemoved(adapterPosition + 1, children);
        }
        if (expandCollapseListener != null) {
            int index = parentItemList.indexOf(parent);
            if (open) {
                expandCollapseListener.onListItemExpanded(index);
            } else {
                expandCollapseListener.onListItemCollapsed(index);
            }
        }
    }

    private boolean isOpen(ParentListItem parent) {
        return expanded.containsKey(parent);
    }

    /** The shown rows: each parent, then its children while it is open. */
    private List<Object> rows() {
        List<Object> rows = new ArrayList<>();
        for (ParentListItem parent : parentItemList) {
            rows.add(parent);
            if (isOpen(parent)) {
                rows.addAll(children(parent));
            }
        }
        return rows;
    }

    private static List<?> children(ParentListItem parent) {
        List<?> children = parent.getChildItemList();
        return children != null ? children : new ArrayList<>();
    }
}
