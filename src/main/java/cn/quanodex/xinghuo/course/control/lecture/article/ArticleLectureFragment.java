/*
 * Shows an article lecture as HTML in a WebView and records how far the user has read. When a
 * downloaded file exists, a GetArticleJob supplies the content; otherwise LectureApi does, and
 * either way it is prefixed with a stylesheet link and a top spacer. When the page finishes, an
 * unread lecture is marked half done; a scroll listener and a check posted five seconds later both
 * mark it complete once the view reaches the bottom. Scrolling down hides the action bar and the
 * bottom panel, scrolling up shows them, and a JavaScript bridge opens tapped images in
 * ImageDisplayActivity.
 */
package cn.quanodex.xinghuo.course.control.lecture.article;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.LectureApi;
import cn.quanodex.xinghuo.course.control.download.CourseDownloadUtil;
import cn.quanodex.xinghuo.course.control.job.GetArticleJob;
import cn.quanodex.xinghuo.course.control.job.KJob;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.lecture.BaseLectureFragment;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class ArticleLectureFragment extends BaseLectureFragment {
    private static final String TAG = "ArticleLectureFragment";

    private ArticleWebView mWebView;
    private View mLoadingView;
    private View mLoadFailedView;
    /**
     * Set by onReceivedError so the onPageFinished that follows a failed load neither shows
     * content nor marks progress; the retry click clears it.
     */
    private boolean mIsError = false;

    private static final String CSS_REFERENCE = "<link rel=\"stylesheet\" href=\"file:///android_asset/rich-text.css\" />";
    // 内容顶部的空白占位
    private static final String DUMMY_SPACE = "<div style=\"height:45px;\"></div>";

    public static ArticleLectureFragment newInstance(Lecture lecture) {
        ArticleLectureFragment fragment = new ArticleLectureFragment();
        Bundle args = new Bundle();
        args.putParcelable("lecture", lecture);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The one-argument overload leaves is_preview out of the Bundle.
     */
    public static ArticleLectureFragment newInstance(Lecture lecture, boolean isPreview) {
        ArticleLectureFragment fragment = new ArticleLectureFragment();
        Bundle args = new Bundle();
        args.putParcelable("lecture", lecture);
        args.putBoolean("is_preview", isPreview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.xinghuo_lecture_study_article_lecture_fragment,
                container, false);
        initView(contentView);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending progress checks are removed before destroy, and the field is nulled so late
        // network or job callbacks, which test mWebView, return without touching the destroyed
        // view.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.removeCallbacks(mMarkProgressRunnable);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(View contentView) {
        mWebView = (ArticleWebView) contentView.findViewById(R.id.article_lecture_webview);
        mLoadingView = contentView.findViewById(R.id.loading_view);
        mLoadFailedView = contentView.findViewById(R.id.load_failed_view);
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing mIsError lets the next onPageFinished show the content again.
                mIsError = false;
                showLoadingView();
                loadData();
            }
        });

        // JavaScript is needed for the imagelistener bridge and for the script injected by
        // addImageClickListener.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new LectureWebViewClient());
        mWebView.addJavascriptInterface(new JavascriptInterface(), "imagelistener");
        mWebView.setOnCustomScroolChangeListener(new ArticleWebView.ScrollInterface() {
            @Override
            public void onSChanged(int scrollX, int scrollY, int oldX, int oldY) {
                if (getActivity() == null) {
                    return;
                }

                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                // A growing scrollY means the reader moved down the page, so the bars make room;
                // any other change, equal values included, shows them.
                if (scrollY > oldY) {
                    if (actionBar != null && actionBar.isShowing()) {
                        actionBar.hide();
                    }

                    // Visibility is checked first so each animation plays once per change rather
                    // than on every scroll event; the panel is hidden as INVISIBLE, and only that
                    // state is shown again.
                    if (mPanelRoot.getVisibility() == View.VISIBLE) {
                        mPanelRoot.setVisibility(View.INVISIBLE);
                        mPanelRoot.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.xinghuo_abc_slide_out_bottom));
                    }
                } else {
                    if (actionBar != null && !actionBar.isShowing()) {
                        actionBar.show();
                    }

                    if (mPanelRoot.getVisibility() == View.INVISIBLE) {
                        mPanelRoot.setVisibility(View.VISIBLE);
                        mPanelRoot.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                R.anim.xinghuo_abc_slide_in_bottom));
                    }
                }

                // getContentHeight is in CSS pixels, so it is multiplied by the scale to compare
                // with view pixels. Example: 2000 × 1.5 = 3000 against a height of 800 plus
                // scrollY 2195 = 2995; the gap of 5 is within 10, so the lecture is marked
                // complete, and the 1.0 test stops any repeat.
                float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
                float webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();

                if (Math.abs(webViewContentHeight - webViewCurrentHeight) <= 10
                        && !mIsPreview && mLecture.getStatus() != 1.0) {
                    markProgressStatus(1.0, 0);
                }
            }
        });

        showLoadingView();
        loadData();
    }

    /**
     * 判断是否是离线数据
     *
     * @return
     */
    private boolean hasOfflineFile() {
        // Counts as offline only if a path was recorded and the file is still on disk; a deleted
        // download falls back to the network.
        String localPath = CourseDownloadUtil.getDownloadSuccessFilePath(getActivity(), mLecture.getId());
        return localPath != null && new File(localPath).exists();
    }

    private String getStyledHtml(String body) {
        // Example: a body of <p>Hi</p> becomes the stylesheet link, then a 45px empty div, then
        // <p>Hi</p>.
        return CSS_REFERENCE + DUMMY_SPACE + body;
    }

    /**
     * 加载讲义内容
     * 如果存在离线讲义文件则加载离线讲义，否则从网络加载
     */
    private void loadData() {
        if (hasOfflineFile()) {
            loadOfflineData();
        } else {
            loadDataViaHttp();
        }
    }

    private Api.RequestListener<String> mGetArticleLectureListener = new Api.RequestListener<String>() {
        @Override
        public void onSuccess(String response, Object tag) {
            if (mWebView == null) {
                return;
            }
            // No base URL is given for network content, and the loading view stays until
            // onPageFinished calls showDataView.
            mWebView.loadDataWithBaseURL(null, getStyledHtml(response), "text/html",
                    "utf-8", null);
        }

        @Override
        public void onError(Exception e, Object t) {
            showErrorView();
        }
    };

    /**
     * 普通途径加载讲义内容
     */
    private void loadDataViaHttp() {
        LectureApi.getInstance().getArticle(mLecture.getId(), mGetArticleLectureListener, null);
    }

    /**
     * 加载离线讲义内容
     */
    private void loadOfflineData() {
        // The listener checks mWebView because the fragment may be destroyed before the job
        // finishes.
        KJobManager.getInstance().addJob(new GetArticleJob(mLecture, new KJob.JobListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (mWebView == null) {
                    return;
                }
                // With the download's file URI as the base, relative links in the article resolve
                // against the downloaded files.
                mWebView.loadDataWithBaseURL(
                        CourseDownloadUtil.getDownloadSuccessFileUri(getActivity(), mLecture.getId()),
                        getStyledHtml(result), "text/html", "utf-8", null);
                showDataView();
            }

            @Override
            public void onError(Exception e) {
                showErrorView();
            }
        }));
    }

    /**
     * 显示错误状态
     */
    private void showErrorView() {
        // These guards let callbacks that arrive after onDestroy or detach do nothing.
        if (mWebView == null || getActivity() == null) {
            return;
        }

        mLoadingView.setVisibility(View.INVISIBLE);
        mLoadFailedView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示内容加载完毕状态
     */
    private void showDataView() {
        if (mWebView == null || getActivity() == null) {
            return;
        }

        mLoadingView.setVisibility(View.INVISIBLE);
        mLoadFailedView.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示正在加载状态
     */
    private void showLoadingView() {
        // Has no guards, so it is called only from initView and the retry click, while the views
        // exist.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadFailedView.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
    }

    /**
     * 图片点击
     */
    public class JavascriptInterface {
        /**
         * Called from page script through the imagelistener name; the annotation exposes the
         * method to JavaScript, and calls arrive on a WebView thread rather than the main thread.
         * The download file URI is passed as the base for the image URLs.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String urls, int position) {
            Intent intent = new Intent();
            intent.putExtra("base_url", CourseDownloadUtil.getDownloadSuccessFileUri(getActivity(), mLecture.getId()));
            intent.putExtra("image_urls", urls);
            intent.putExtra("position", position);
            intent.setClass(getActivity(), ImageDisplayActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 为图片添加点击事件
     */
    private void addImageClickListener() {
        // An empty result, as after a read failure, injects nothing; otherwise the asset text goes
        // to loadUrl as it is.
        String js = getFromAssets("imageload.js");
        if (!TextUtils.isEmpty(js)) {
            mWebView.loadUrl(js);
        }
    }

    private class LectureWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: an unread lecture (status 0.0) is marked 0.5 at once, and five seconds
            // later mMarkProgressRunnable marks it 1.0 if the page then ends within 10 pixels of
            // the view bottom. This covers short articles that never scroll.
            if (!mIsError) {
                mIsError = false;
                showDataView();
                if (!mIsPreview) {
                    if (mLecture.getStatus() == 0.0) {
                        markProgressStatus(0.5, 0);
                    }
                    mWebView.postDelayed(mMarkProgressRunnable, 5000);
                }
            }
            // Image clicks are wired even after an error.
            addImageClickListener();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The flag is set before showErrorView so the onPageFinished that follows keeps the
            // error view.
            mIsError = true;
            showErrorView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    private Runnable mMarkProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Status 1.0 is final, so a completed lecture is never marked again.
            if (mWebView != null && mLecture.getStatus() != 1.0) {
                float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
                float webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();

                if (Math.abs(webViewContentHeight - webViewCurrentHeight) <= 10) {
                    markProgressStatus(1.0, 0);
                }
            }
        }
    };

    /**
     * 获取assets文件夹下的文件
     *
     * @param fileName
     * @return
     */
    private String getFromAssets(String fileName) {
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            // Lines are joined without separators, so line breaks are lost; any failure returns an
            // empty string instead of throwing.
            while ((line = bufReader.readLine()) != null)
                result += line;

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
