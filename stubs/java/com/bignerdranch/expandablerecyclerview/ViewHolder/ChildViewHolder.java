// Stand-in for ExpandableRecyclerView's child row holder (com.bignerdranch.expandablerecyclerview),
// on the AndroidX RecyclerView.
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
