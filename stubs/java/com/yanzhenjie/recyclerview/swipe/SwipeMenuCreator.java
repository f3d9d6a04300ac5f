// Stand-in for SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe): fills the left and right
// menus of each new item.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
