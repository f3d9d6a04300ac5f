// Stand-in for ExpandableRecyclerView's parent row holder (com.bignerdranch.expandablerecyclerview),
// on the AndroidX RecyclerView: a tap on the row opens or closes its children.
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder {

    /** Told when the row at an adapter position is tapped open or closed. */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private boolean expanded;
    private ParentListItemExpandCollapseListener listener;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Called after a tap has opened (true) or closed the row. */
    public void onExpansionToggled(boolean expanded) {
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || listener == null) {
            return;
        }
        boolean open = !expanded;
        setExpanded(open);
        onExpansionToggled(open);
        if (open) {
            listener.onParentListItemExpanded(position);
        } else {
            listener.onParentListItemCollapsed(position);
        }
    }
}
