// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): how a header moves with the pull.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only Translate exists, and the layout never reads a header's style but always slides the
     * header with the content, unlike the library, which also has scaling and fixed styles.
     */
    Translate
}
