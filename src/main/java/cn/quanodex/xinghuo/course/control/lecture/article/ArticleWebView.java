package cn.quanodex.xinghuo.course.control.lecture.article;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of an article lecture; it tells a listener of its scrolling, so that the screen
 * can hide and show its bars.
 */
public class ArticleWebView extends WebView {

    public interface ScrollInterface {
        void onSChanged(int scrollX, int scrollY, int oldX, int oldY);
    }

    private ScrollInterface mScrollInterface;

    public ArticleWebView(Context context) {
        super(context);
    }

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        mScrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }
}
