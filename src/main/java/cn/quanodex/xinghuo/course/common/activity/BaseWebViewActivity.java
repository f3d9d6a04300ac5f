/*
 * Shows a web page supplied by a subclass inside a toolbar screen and lets page scripts call into
 * the app. initViews sets up a ProgressWebView with two clients: the chrome client copies the page
 * title into the action bar, and the view client records the main-frame URL and switches between
 * the page and a retry view on load errors. Scripts reach the app through the JavascriptInterface.
 * Calls that open another screen get their answer later, when onActivityResult invokes a named
 * JavaScript function. mTargetUrl and mCurrentUrl together decide whether the current page may
 * read the logged-in user's data.
 */
package cn.quanodex.xinghuo.course.common.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.widget.ProgressWebView;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.course.CourseIntroduceActivity;
import cn.quanodex.xinghuo.course.control.course.CourseSource;
import cn.quanodex.xinghuo.course.control.lecture.LectureStudyActivity;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;
import cn.quanodex.xinghuo.course.util.AppInfoUtil;
import cn.quanodex.xinghuo.course.util.MToast;

import org.json.JSONObject;

/**
 * 公用 WebView 页面, 包含actionBar
 */
public abstract class BaseWebViewActivity extends SwipeBackBaseActivity {

    /**
     * 请求登录结果标志
     */
    private static final int REQUEST_CODE_LOGIN = 1;

    /**
     * 账户安全请求结果标志
     */
    private static final int REQUEST_CODE_ACCOUNT_SECURITY = 2;

    /**
     * JS回调 后缀
     */
    private static final String JS_CALLBACK_POSTFIX = "Callback";

    /**
     * 登录回调方法
     */
    private static final String LOGIN_CALLBACK = "openLoginCallback";

    /**
     * 账户安全回调
     */
    private static final String ACCOUNT_SECURITY_CALLBACK = "openAccountSecurityCallback";


    /**
     * Also used as the statistics tag and as the clip label when text is copied.
     */
    private static final String TAG = BaseWebViewActivity.class.getSimpleName();

    protected ProgressWebView mWebView;
    protected View mLoadFailedView;

    /**
     * Set when a load error is reported and cleared only by tapping the retry view, so the
     * onPageFinished that follows a failure keeps the error view visible.
     */
    private boolean mIsError = false;

    /**
     * 由子类提供的目标链接, 以及当前主框架正在加载的链接
     */
    private volatile String mTargetUrl;
    private volatile String mCurrentUrl;

    /**
     * 分享一键分享webView 中的键值
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESC = "desc";
    private static final String KEY_IMAGE_URL = "imgUrl";
    private static final String KEY_LINK = "link";
    private static final String KEY_SHARE_LIST = "menuList";

    /**
     * Exposed to page scripts as jWebviewListener. Its annotated methods run on a WebView
     * background thread, not on the UI thread.
     */
    private JavascriptInterface mInterface = new JavascriptInterface();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_webviewbase_activity_base);
        initActionBar();
        initViews();
    }

    private void initViews() {
        mWebView = (ProgressWebView) findViewById(R.id.base_webview);
        mLoadFailedView = findViewById(R.id.load_failed_view);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new ActivityWebViewClient());
        // The error flag is cleared and the WebView shown before reloading, so a successful reload
        // ends on the page.
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsError = false;
                showDataView();
                mWebView.reLoad();
            }
        });
        mWebView.addJavascriptInterface(mInterface, "jWebviewListener");

        // Read once here. The target URL is both the first page loaded and the reference origin
        // for isTargetOrigin.
        mTargetUrl = getTargetUrl();
        mWebView.loadUrl(mTargetUrl);
    }

    /**
     * Compares the page now loading in the main frame with the target. Host and scheme must match
     * ignoring case, and the ports must be equal. Both volatile fields are copied into locals so
     * they cannot change between checks. A port left out parses as -1, so a target without a port
     * does not match a current URL that names 443 explicitly. A null URL on either side gives
     * false.
     */
    private boolean isTargetOrigin() {
        String current = mCurrentUrl;
        String target = mTargetUrl;
        if (current == null || target == null) {
            return false;
        }
        Uri c = Uri.parse(current);
        Uri t = Uri.parse(target);
        return c.getHost() != null && c.getHost().equalsIgnoreCase(t.getHost())
                && c.getScheme() != null && c.getScheme().equalsIgnoreCase(t.getScheme())
                && c.getPort() == t.getPort();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * Calls a global page function with an empty string argument; openLoginCallback becomes
     * javascript:openLoginCallback('').
     */
    private void callBack(String callBackFunc) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:" + callBackFunc + "('')");
        }
    }

    /**
     * The number is passed as a quoted string, so a param of 5 calls the function with '5'.
     */
    private void callBack(String callBackFunc, int param) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:" + callBackFunc + "('" + param + "')");
        }
    }

    /**
     * Only methods carrying the annotation can be called from page scripts. They run off the UI
     * thread, so anything that touches views has to be posted, as toast does.
     */
    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void openCourse(String courseId) {
            if (courseId != null) {
                CourseIntroduceActivity.start(BaseWebViewActivity.this, courseId, CourseSource.SOURCE_IN_APP_ACTIVITY);
            }
        }

        @android.webkit.JavascriptInterface
        public void openLecture(String lectureId) {
            if (lectureId != null) {
                LectureStudyActivity.start(BaseWebViewActivity.this, lectureId, true);
            }
        }

        @android.webkit.JavascriptInterface
        public String getUserInfo() {
            UserInfoEntity user = AccountManager.getInstance().getLoginUserInfo();
            String userInfo = null;
            // User data, including the login token, is returned only when someone is logged in and
            // the main frame is on the target's origin; in every other case the page receives
            // null.
            if (user == null || !isTargetOrigin()) {
                return null;
            } else {
                JSONObject jsonObject = new JSONObject();
                // A failing put is only logged, so the returned string may hold only some of the
                // fields.
                try {
                    jsonObject.put("userId", user.getId());
                    jsonObject.put("token", user.getToken());
                    jsonObject.put("phoneV", user.isPhoneVerified());
                    jsonObject.put("emailV", user.isEmailVerified());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userInfo = jsonObject.toString();
            }
            return userInfo;
        }

        @android.webkit.JavascriptInterface
        public int getVersionCode() {
            return AppInfoUtil.getVersionCode(BaseWebViewActivity.this);
        }

        @android.webkit.JavascriptInterface
        public String getChannel() {
            return AppInfoUtil.getChannel(BaseWebViewActivity.this);
        }

        @android.webkit.JavascriptInterface
        public String getPackageName(){
            return BaseWebViewActivity.this.getPackageName();
        }

        /**
         * Nothing is returned here. When the login screen finishes, onActivityResult calls
         * openLoginCallback in the page.
         */
        @android.webkit.JavascriptInterface
        public void openLogin() {
            CourseApplicationHelper.getInstance().startLoginActivityForResult(BaseWebViewActivity.this, REQUEST_CODE_LOGIN);
        }

        @android.webkit.JavascriptInterface
        public void toast(final String toast) {
            // Bridge calls arrive on a non-UI thread, so the toast is posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MToast.show(BaseWebViewActivity.this, toast);
                }
            });
        }

        /**
         * 复制到剪切板
         *
         * @param text
         */
        @android.webkit.JavascriptInterface
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void copy2Clipboard(String text) {
            // Before Honeycomb only the older text clipboard exists. Newer systems get a
            // plain-text ClipData labeled with TAG.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(TAG, text);
                clipboard.setPrimaryClip(clip);
            }
        }
    }

    /**
     * 抽象方法, 由子类提供需要显示的 web 链接
     *
     * @return
     */
    protected abstract String getTargetUrl();

    /**
     * The layout's toolbar serves as the action bar and starts with an empty title; the chrome
     * client fills in the page title later.
     */
    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        toolbar.setTitle(R.string.xinghuo_empty);
        setSupportActionBar(toolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(true);
            mActionBar.setIcon(getResources().getDrawable(R.drawable.xinghuo_shaow_icon));
            mActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    private class ActivityWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * If an error was reported during this load, the failure view stays. Otherwise the WebView
         * is made visible, which also completes a retry started from the failure view.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mIsError) {
                mIsError = false;
                showDataView();
            }
        }

        /**
         * The flag is set here so that the onPageFinished that follows keeps the failure view in
         * place.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mIsError = true;
            showErrorView();
        }

        /**
         * Notify the host application that a page has started loading. This method is called once for
         * each main frame load so a page with iframes or framesets will call onPageStarted one time for
         * the main frame. This also means that onPageStarted will not be called when the contents of an
         * embedded frame changes, i.e. clicking a link whose target is an iframe.
         *
         * @param view    The WebView that is initiating the callback.
         * @param url     The url to be loaded.
         * @param favicon The favicon for this page if it already exists in the database.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded first so that isTargetOrigin judges bridge calls against the page now
            // loading, including links followed inside the WebView, since URL loading is not
            // overridden.
            mCurrentUrl = url;
            super.onPageStarted(view, url, favicon);
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At full progress the title is read from the WebView, in addition to the value
            // delivered through onReceivedTitle.
            if (newProgress == 100) {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(view.getTitle());
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Both view switches do nothing once onDestroy has cleared mWebView.
     */
    private void showDataView() {
        if (mWebView != null) {
            mLoadFailedView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorView() {
        if (mWebView != null) {
            mLoadFailedView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Each known request code calls the page's callback whatever the resultCode, so the page has
     * to check the outcome itself, for example through getUserInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                callBack(LOGIN_CALLBACK);
                break;
            case REQUEST_CODE_ACCOUNT_SECURITY:
                callBack(ACCOUNT_SECURITY_CALLBACK);
                break;
            default:
                break;
        }
    }

    /**
     * The toolbar's up arrow steps back through web history first and closes the screen only when
     * there is no history left.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * The back key behaves like the up arrow. Other keys return false without going to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Child views are removed and history is cleared before destroy. The field is set to null so
     * later lifecycle calls and view switches skip the WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * This screen has no fragments, so statistics are recorded per activity under TAG.
     */
    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }
}
