// Stand-in for SwipeRecyclerView 1.0 (com.yanzhenjie.recyclerview.swipe): an item whose swipe menu can be closed.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
