package com.quanodex.xinghuo.manager.widget.imageviewer;

/**
 * The pages of MyImageViewer, which holds one but calls nothing on it.
 */
class ImageViewerAdapter {
}
