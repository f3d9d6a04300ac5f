// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): shows a PDF file as a vertical,
// scrolling list of its pages, rendered with android.graphics.pdf.PdfRenderer to the view's width.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;

public class PDFView extends ScrollView {
    private final LinearLayout mPages;
    private int mCurrentPage = -1;
    private OnPageChangeListener mPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyPage();
    }

    private void notifyPage() {
        int count = mPages.getChildCount();
        if (count == 0) {
            return;
        }
        int middle = getScrollY() + getHeight() / 2;
        int page = count - 1;
        for (int i = 0; i < count; i++) {
            if (mPages.getChildAt(i).getBottom() >= middle) {
                page = i;
                break;
            }
        }
        if (page != mCurrentPage) {
            mCurrentPage = page;
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageChanged(page, count);
            }
        }
    }

    /**
     * Every page is opened and rendered here, at once and on the calling thread, so every listener
     * runs before load() returns; the real viewer decodes in the background, renders pages as they
     * come into view and reports the load later.
     */
    private void show(Configurator c) {
        mPages.removeAllViews();
        mCurrentPage = -1;
        mPageChangeListener = c.onPageChangeListener;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int spacing = (int) (c.spacingDp * getResources().getDisplayMetrics().density);
        int pageCount;
        PdfRenderer renderer = null;
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(c.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                ImageView view = new ImageView(getContext());
                view.setAdjustViewBounds(true);
                try {
                    PdfRenderer.Page page = renderer.openPage(i);
                    int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
                    // Each page becomes one fixed bitmap at the view's width, with no pinch or
                    // double-tap zoom, which the real viewer offers.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    view.setImageBitmap(bitmap);
                } catch (RuntimeException e) {
                    if (c.onPageErrorListener != null) {
                        c.onPageErrorListener.onPageError(i, e);
                    }
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = i == 0 ? 0 : spacing;
                mPages.addView(view, lp);
            }
        } catch (Exception e) {
            if (c.onErrorListener != null) {
                c.onErrorListener.onError(e);
            }
            return;
        } finally {
            if (renderer != null) {
                renderer.close();
            }
        }
        if (c.onLoadCompleteListener != null) {
            c.onLoadCompleteListener.loadComplete(pageCount);
        }
        post(new Runnable() {
            @Override
            public void run() {
                notifyPage();
            }
        });
    }

    /** Collects the listeners and options of one document load. */
    public class Configurator {
        private final File file;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageErrorListener onPageErrorListener;
        private int spacingDp;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        /** @param spacing gap between pages, in dp */
        public Configurator spacing(int spacing) {
            this.spacingDp = spacing;
            return this;
        }

        public void load() {
            show(this);
        }
    }
}
