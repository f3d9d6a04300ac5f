// Stand-in for SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe): an adapter whose items
// get a swipe menu when the SwipeMenuRecyclerView has a SwipeMenuCreator. The item view is then a
// SwipeMenuLayout holding the content view, and it is what onCompatCreateViewHolder receives.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
            SwipeMenuCreator creator = list.getSwipeMenuCreator();
            if (creator != null) {
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                creator.onCreateMenu(left, right, viewType);
                // The left menu is filled but never shown, unlike the library, where items can
                // also swipe right to open a left menu.
                if (!right.items.isEmpty()) {
                    content = new SwipeMenuLayout(list, content, right);
                }
            }
        }
        return onCompatCreateViewHolder(content, viewType);
    }
}
