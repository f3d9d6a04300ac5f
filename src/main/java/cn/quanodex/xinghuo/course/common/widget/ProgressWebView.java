/*
 * Adds a horizontal ProgressBar as a child at the top of the WebView, and keeps its own chrome
 * client installed for good. setWebChromeClient only stores the owner's client; the internal
 * client updates the bar, then forwards the progress and title callbacks to it. loadUrl remembers
 * the URL, so reLoad can retry a page that never loaded.
 */
package cn.quanodex.xinghuo.course.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A web view with a thin progress bar along its top while a page loads. The chrome client the
 * owner sets still hears of the progress.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar mProgressBar;
    private WebChromeClient mClient;
    private String mLastUrl;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // Three density-independent pixels, for example 6 px at density 2.0; the cast truncates
        // any fraction.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100, and shows again when a new load reports
                // less.
                mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                if (mClient != null) {
                    mClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mClient != null) {
                    mClient.onReceivedTitle(view, title);
                }
            }
        });
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        mClient = client;
    }

    @Override
    public void loadUrl(String url) {
        mLastUrl = url;
        super.loadUrl(url);
    }

    /** Loads the page again; when nothing has loaded yet, the last URL asked for. */
    public void reLoad() {
        // getUrl is null when no page has loaded, so reload would have nothing to reload. The
        // remembered URL is loaded instead, through super, so mLastUrl stays the same.
        if (getUrl() == null && mLastUrl != null) {
            super.loadUrl(mLastUrl);
        } else {
            reload();
        }
    }
}
