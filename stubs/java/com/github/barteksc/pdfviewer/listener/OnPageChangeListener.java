// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): called when another page (zero-based) comes into view.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
