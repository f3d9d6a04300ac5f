package com.quanodex.xinghuo.manager.widget.imageviewer;

/**
 * The pager of MyImageViewer, which holds one but calls nothing on it.
 */
class MultiTouchViewPager {
}
