// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what the layout hands a header when it is attached.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
