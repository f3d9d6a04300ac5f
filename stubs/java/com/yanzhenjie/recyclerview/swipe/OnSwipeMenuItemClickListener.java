// Stand-in for SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe): called when a swipe menu
// button is tapped; direction is -1 for the menu on the right.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
