/*
 * Hosts a web page in a WebView under a native title bar and lets the page drive native features
 * over a JS bridge. onCreate reads the page address from the hosting activity's intent.
 * onCreateContentView configures the WebView, subscribes to location events and registers every
 * bridge name so that almost all of them forward to callNative, then loads the page. callNative is
 * the single dispatcher: it drops calls once the fragment is detached or dead, then routes by name
 * to title-bar, orientation, share, scanner, location, photo-upload, permission, recording and
 * navigation helpers. Requests that finish later park the page's callback in a field, and the
 * later result consumes and clears it. Back handling from the bar button, the hardware key and the
 * page's own confirmation flow all share isBackAffirmPage, specialBackStep and mIsClose.
 */
package com.quanodex.doubletech;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.czt.mp3recorder.MP3Recorder;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xiao.framework.bus.RxBus;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.KeyBoradJudge;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.social.share.old.SocialShareActivity;
import com.xiao.social.share.old.model.ShareBean;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.businessenv.XHBuildConfig;
import com.quanodex.canteen.CanteenDateHelper;
import com.quanodex.canteen.CanteenEvents;
import com.quanodex.entity.OSSSTSConfig;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.ScanActivity;
import com.quanodex.xinghuo.manager.frg.course.CourseDatePickerFragment;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.frg.stumanager.StudentAccountInfoFragment;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.BaiduLocationHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.utils.XhBus;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.widget.OneToOneMobileDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.widget.ProgressWebView;
import calsadex.app.utils.CustomSystemUtil;
import calsadex.app.utils.FileUtils;
import calsadex.app.utils.JSONUtils;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.ScreenUtils;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.base.BannerOnePageFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Subclasses supply whether the content is full screen, their own bridge handlers and a log tag.
 * Implementing the EmptyActivity key-down handler interface is how the hardware back key reaches
 * onKeyDown below.
 */
public abstract class BaseWebViewBarFragment extends BannerOnePageFragment
        implements EmptyActivity.IFragmentOnKeyDownHandler {

    /**
     * Inner bar layout inside bannerView; orientation switches force it visible and the
     * header-colour handler paints it together with bannerView.
     */
    private RelativeLayout bannerBar;
    public TextView titleTv;
    /**
     * Both icons are shown or hidden only by refreshIcon, which is driven by the page title.
     */
    public ImageView hrHistoryIv;
    public ImageView hrMore;

    /**
     * shareTv is toggled by the share-enable handlers and opens the share screen; closeTv and
     * backTv run the close and back logic wired in onCreateBannerView.
     */
    ImageView shareTv;
    ImageView closeTv;
    ImageView backTv;

    /**
     * Serializes every JsonObject reply sent back to the page, so replies share one JSON format.
     */
    protected Gson mGson = new Gson();


    /**
     * Wrapper view; its getWebView() is the bridge-capable WebView used to register handlers, call
     * page handlers and navigate history.
     */
    public ProgressWebView mWebView;
    /**
     * Read in onCreate and loaded in onCreateContentView; setShareData also falls back to it when
     * the page gives no share link.
     */
    public String loadUrl;
    /**
     * Intent extra key; onCreate throws if the activity intent lacks this key, so every launch of
     * a subclass must put it.
     */
    public static final String EXTRA_WEBVIEW_LOAD_URL = "key_webview_loadurl";

    /**
     * Values placed under KEY_ERROR_CODE in replies. ERROR_CODE_USER_CANCELED is also sent for
     * "already recording" and for unsupported permission types, and ERROR_CODE_NO_PERMISSION for
     * recording folder or start failures, so the page sees codes shared across cases.
     */
    protected static final int ERROR_CODE_SUCCESS = 0;
    protected static final int ERROR_CODE_OTHER = 1;
    protected static final int ERROR_CODE_USER_CANCELED = 2;
    protected static final int ERROR_CODE_NO_PERMISSION = 3;
    protected static final int ERROR_CODE_UPLOAD_FAILED = 4;
    protected static final String KEY_ERROR_CODE = "errorCode";
    protected static final String KEY_ERROR_MESSAGE = "errorMessage";
    /**
     * Null until the page sends setShareInfo or setShareImageInfo; while null the share button and
     * invokeShare do nothing.
     */
    private ShareBean mShareBean;
    /**
     * Raw string set by the isBackAffirmPage handler; only the value "1" makes back and close ask
     * the page through sendGoBackClick instead of acting at once.
     */
    private String isBackAffirmPage;
    /**
     * Created in setListener and released in onDestroy.
     */
    private Subscription mLocationSubscription;
    /**
     * Pending getLocation reply; it is cleared after one answer, so one request gets at most one
     * reply and later location events are ignored until the next request.
     */
    private CallBackFunction mGetLocationCallBackFunction;
    /**
     * Set by invokeScanner and consumed by onActivityResult when the scan returns OK.
     */
    private CallBackFunction mInvokeScannerfunction;

    /**
     * Bridge names the page calls. Each is registered in registerBaseNativeMethod and matched in
     * the callNative switch, so a new name needs both places. NATIVE_BACK_CLICK goes the other
     * way, from native to the page.
     */
    public static final String INVOKE_H5_SHARE = "invokeShare";
    public static final String INVOKE_SCANNER = "invokeScanner";
    public static final String SETHEADERTITLE = "setHeaderTitle";
    public static final String SETBACKSTEP = "setBackStep";
    public static final String UPLOAD_DATA_STING = "uploadDataSting";
    public static final String SET_SHARE_INFO = "setShareInfo";
    public static final String SET_SHARE_ENABLE = "setShareEnable";
    public static final String NATIVE_BACK_CLICK = "nativeBackClick";
    public static final String BACK_NATIVE = "backNative";
    public static final String H5BACK_RESULT = "h5BackResult";
    public static final String ISBACK_AFFIRM_PAGE = "isBackAffirmPage";
    public static final String SET_SHARE_IMAGE_ENABLE = "setShareImageEnable";
    public static final String SET_IMAGE_SHARE = "setShareImageInfo";
    public static final String STUDENT_ACCOUNT_INFO = "toStudentAccountInfo";

    //隐藏标题，
    public static final String SETHEADEEVISIBLE = "setHeaderVisible";
    //隐藏标题，横屏竖屏
    public static final String SETHEADEEVISIBLE_GONE = "setHeaderVisibleGone";
    //设置标题背景色
    public static final String SET_HEADER_COLOR = "setHeaderColor";
    //横竖屏切换
    public static final String SET_LANDSCAPEON = "landscapeOn";
    /**
     * landscapeOff is also called on the page, with no data, when a back press restores portrait.
     */
    public static final String SET_LANDSCAPEOFF = "landscapeOff";
    public static final String GO_APPCOURSE_ATTENDANCE = "goAppCourseAttendance";//跳转到课程考勤入口
    public static final String CANTEEN_ORDER_HOME = "backOrderHome";//回到食堂首页
    public static final String CANTEEN_ORDER_LIST = "backOrderList";//回到订单列表
    public static final String CANTEEN_ORDER_UNPAID = "backOrderUnpaid";//回到未支付订单状态
    public static final String COMMON_INVOKE = "commonInvoke";//通知批量执行方法
    public static final String GET_LOCATION = "getLocation";//获取定位信息
    /**
     * Phone numbers arrive as raw data and go straight into OneToOneMobileDialog.
     */
    public static final String PHONE_CALL_TASK = "phoneCallTask";
    /**
     * Params carry OSS upload settings and an optional server callback; see cameraPhoto and
     * takePhotoUpload.
     */
    public static final String TAKE_PHOTO_UPLOAD = "takePhotoUpload";
    /**
     * Reply is a "statusHeight,toolbarHeight" pair in dp.
     */
    public static final String GETHEADHEIGHT = "getHeaderHeight";//标题和状态栏总高度


    /**
     * Passed to EasyImage.openCamera as the type and echoed back in the onActivityResult
     * callbacks; only type 0 has a branch here, in onOpenCameraResult and the failure paths.
     */
    protected static final int OPEN_CAMERA_TYPE_TAKE_PHOTO_UPLOAD = 0;//拍照并上传
    protected static final int OPEN_CAMERA_TYPE_CALL_NATIVE_UPLOAD = 1;//调用native拍照并上传


    /**
     * The location and camera codes go to requestPermissions; the scanner code is matched in
     * onActivityResult to route scan results.
     */
    protected static final int PERMISSION_REQUEST_CODE_LOCATION = 210;
    protected static final int PERMISSION_REQUEST_CODE_CAMERA = 211;
    protected static final int REQUEST_CODE_INVOKE_SCANNER = 1001;

    /**
     * Filled by cameraPhoto from takePhotoUpload params and read when the photo arrives in
     * takePhotoUpload; the recording upload builds its own local config instead.
     */
    public OSSSTSConfig ossstsConfig;

    /**
     * Private bridge names that follow the same registration and dispatch pattern as the public
     * ones.
     */
    private static final String GET_PERMISSION = "getPermission";
    private static final String GO_SETTING = "goSetting";
    private static final String RECORD_START = "recordStart";
    private static final String RECORD_END = "recordEnd";
    /**
     * Request code passed to getPermissions in h5GetPermission for the record type.
     */
    protected static final int PERMISSION_REQUEST_CODE_RECORD_AUDIO = 212;
    /**
     * Non-null means a recording is running; recordAudioStart refuses a second one and
     * clearAudioRecord stops and nulls it.
     */
    private MP3Recorder mMP3Recorder;
    /**
     * Output file of the current recording; clearAudioRecord deletes it, so it only lives until
     * the end reply or upload is done.
     */
    private File mMP3File;
    /**
     * mMP3EndCallBackFunction and mMP3EndData are stored by recordAudioEnd and read when the
     * recorder reports that it has stopped.
     */
    private CallBackFunction mMP3EndCallBackFunction;
    private String mMP3EndData;
    private static final String NATIVE_TO_SUB_APP = "nativeToSubApp";
    private static final String GET_TOKEN = "getToken";
    public static final String LISTEN_TO_SOFT_KEYBOARD = "listenToSoftKeyboard";
    /**
     * 是否被处理 null 没处理 false 返回不关闭页面 true 关闭页面
     */
    private Boolean mIsClose = null;
    /**
     * Name of a page handler called with {"status":"show"} or {"status":"hide"} when the keyboard
     * changes; null means nobody listens.
     */
    private String mListenFunctionName;
    /**
     * Created in onActivityCreated and cleared in onDestroyView.
     */
    private KeyBoradJudge mKeyBoradJudge;
    /**
     * Stop listener for the recorder. Its callbacks are moved to the UI thread, and liveness is
     * checked both before and after the hop, because the fragment can be destroyed while the
     * Runnable waits.
     */
    private MP3Recorder.OnStopListener mMP3OnStopListener = new MP3Recorder.OnStopListener() {
        @Override
        public void onSuccess() {
            if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
                //已经finish
                return;
            }
            // getActivity() is read here after the first check passed; the second check inside run
            // covers death between posting and running.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
                        //已经finish
                        return;
                    }
                    recordAudioSuccess();
                }
            });
        }

        @Override
        public void onException(final Exception e) {
            if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
                //已经finish
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
                        //已经finish
                        return;
                    }
                    // Failure path reports to a pending recordEnd callback, if any, then clears
                    // all recording state.
                    recordAudioFailed(e);
                }
            });
        }
    };


    /**
     * Reads the page URL before any view exists. An intent without the extra key throws; a key
     * with an empty value passes and onCreateContentView then loads nothing.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (!intent.hasExtra(EXTRA_WEBVIEW_LOAD_URL)) {
                throw new RuntimeException("have put " + "EXTRA_WEBVIEW_LOAD_URL");
            }
            loadUrl = intent.getStringExtra(EXTRA_WEBVIEW_LOAD_URL);
        }
    }

    /**
     * Order matters: bannerView must already be inflated (the progress bar is looked up in it),
     * bridge handlers are registered before loadUrl so the page can call them on its first load,
     * and onBeforLoadUrl runs before handler registration and loading.
     */
    @Override
    protected void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.core_layout_content_web);
        contentStub.inflate();

        mWebView = (ProgressWebView) getView().findViewById(R.id.progresswebview_webview1);
        WebSettings webSettings = mWebView.getWebView().getSettings();

        // setMixedContentMode exists from API 21, the first level above KITKAT_WATCH;
        // compatibility mode lets HTTPS pages load some HTTP subresources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.getWebView().getSettings().setJavaScriptEnabled(true);// 可用JS
        // Appends a fixed marker to the default user agent, so every request and script in the
        // page sees it.
        String ua = mWebView.getWebView().getSettings().getUserAgentString();
        mWebView.getWebView().getSettings().setUserAgentString(ua + " Source/xiaozhushou_Android");
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        mWebView.setProgressBar((ProgressBar) bannerView.findViewById(com.scanlibrary.R.id.progresswebview_progressbar));

        mWebView.getWebView().getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache, stored under the activity's
        // cache directory set just below.
        mWebView.getWebView().getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getActivity().getCacheDir().getAbsolutePath();
        mWebView.getWebView().getSettings().setAppCachePath(appCachePath);
        mWebView.getWebView().getSettings().setAllowFileAccess(true);
        mWebView.getWebView().getSettings().setAppCacheEnabled(true);
        // File downloads are not handled by the WebView; each is handed to an external app through
        // downloadByBrowser.
        mWebView.getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });
        // Subscribes to location events before the page can call getLocation.
        setListener();
        // Passes this fragment to the wrapper, which can then act on activity results it receives
        // in handleActivityResult.
        mWebView.setFragment(this);//把fragment传给webview
        onBeforLoadUrl();
        mWebView.getWebView().setDefaultHandler(new DefaultHandler());

        registerBaseNativeMethod();
        registerNativeMethod();
        // Title handling: titles containing "http" are skipped, so an address reported as a title
        // never replaces the bar text or the icon choice.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    if (!title.contains("http")) {
                        mWebView.setTitleTv(titleTv);
                        refreshIcon(title);
                    }
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });

        KLog.i(getLogTag(), "loadUrl: " + loadUrl);
        // An empty address leaves the WebView blank.
        if (!TextUtils.isEmpty(loadUrl)) {
            mWebView.loadUrl(loadUrl);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keyboard callbacks reach the page only while a listener name is set; callHandler gets a
        // null callback because no reply is expected.
        mKeyBoradJudge = new KeyBoradJudge(getActivity(), new KeyBoradJudge.KeyBoardStateListener() {
            @Override
            public void onShow(int rootViewHeight, int heightDiff, int rawHeightDiff) {
                if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
                    return;
                }
                KLog.d(getLogTag(), "keyboard onShow " + rootViewHeight + " " + heightDiff + " " + rawHeightDiff);
                if (!TextUtils.isEmpty(mListenFunctionName)) {
                    JsonObject param = new JsonObject();
                    param.addProperty("status", "show");
                    mWebView.getWebView().callHandler(mListenFunctionName, mGson.toJson(param), null);
                }
            }

            @Override
            public void onHide(int rootViewHeight) {
                if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
                    return;
                }
                KLog.d(getLogTag(), "keyboard onHide " + rootViewHeight);
                if (!TextUtils.isEmpty(mListenFunctionName)) {
                    JsonObject param = new JsonObject();
                    param.addProperty("status", "hide");
                    mWebView.getWebView().callHandler(mListenFunctionName, mGson.toJson(param), null);
                }
            }
        });
    }

    private void setListener() {
        // Location results arrive on an app-wide bus. Events with no pending request are dropped.
        // A result counts as usable only when city, district and street are all non-null;
        // otherwise the page gets ERROR_CODE_OTHER with the location type and its description. The
        // pending callback is cleared in both branches.
        mLocationSubscription = XhBus.LOCATION.toObservable(BDLocation.class).subscribe(
                new Action1<BDLocation>() {
                    @Override
                    public void call(BDLocation bdLocation) {
                        if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
                            return;
                        }
                        if (null != mGetLocationCallBackFunction) {
                            if (bdLocation.getCity() != null
                                    && bdLocation.getDistrict() != null
                                    && bdLocation.getStreet() != null) {
                                JsonObject param = new JsonObject();
                                // Reply carries latitude, longitude, accuracy radius and the
                                // address parts under these keys.
                                param.addProperty("latitude", bdLocation.getLatitude());
                                param.addProperty("longitude", bdLocation.getLongitude());
                                param.addProperty("accuracy", bdLocation.getRadius());
                                param.addProperty("province", bdLocation.getProvince());
                                param.addProperty("city", bdLocation.getCity());
                                param.addProperty("district", bdLocation.getDistrict());
                                param.addProperty("street", bdLocation.getStreet());
                                String json = mGson.toJson(param);
                                KLog.i(getLogTag(), GET_LOCATION + " " + json);
                                mGetLocationCallBackFunction.onCallBack(json);
                                mGetLocationCallBackFunction = null;
                            } else {
                                JsonObject param = new JsonObject();
                                param.addProperty(KEY_ERROR_CODE, ERROR_CODE_OTHER);
                                param.addProperty(KEY_ERROR_MESSAGE, bdLocation.getLocType() + "：" + bdLocation.getLocTypeDescription());
                                String json = mGson.toJson(param);
                                KLog.i(getLogTag(), GET_LOCATION + " " + json);
                                mGetLocationCallBackFunction.onCallBack(json);
                                mGetLocationCallBackFunction = null;
                            }
                        }
                    }
                }, XhBus.getDefaultOnError());
    }

    /**
     * 根据标题显示或隐藏右侧图标
     */
    private void refreshIcon(String title) {
        // Exact matches on two title strings: the first shows both icons, the second hides the
        // history icon but shows the more icon, and any other title, including empty, hides both.
        if (!TextUtils.isEmpty(title) && title.equals("人事申请")) {
            hrHistoryIv.setVisibility(View.VISIBLE);
            hrMore.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(title) && title.equals("历史记录")) {
            hrHistoryIv.setVisibility(View.GONE);
            hrMore.setVisibility(View.VISIBLE);
        } else {
            hrHistoryIv.setVisibility(View.GONE);
            hrMore.setVisibility(View.GONE);
        }
    }


    /**
     * 下载
     */
    private void downloadByBrowser(String url) {
        // Opens the address with ACTION_VIEW in a browsable activity; if no app can handle it, the
        // exception is only printed and the download does not happen.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from the page's setBackStep data with Integer.valueOf. A nonzero value makes the next
     * back press call goBackOrForward with it once and then reset it to 0; for example "-3" jumps
     * three history entries back. Text that is not an integer throws NumberFormatException inside
     * the handler.
     */
    public int specialBackStep = 0;

    /**
     * Wires each base bridge name to callNative, except isBackAffirmPage and h5BackResult, which
     * are handled inline because they only touch back-navigation state.
     */
    private void registerBaseNativeMethod() {
        mWebView.getWebView().registerHandler(SET_HEADER_COLOR, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(SET_HEADER_COLOR, data, function);
            }

        });
        mWebView.getWebView().registerHandler(SETHEADERTITLE, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(SETHEADERTITLE, data, function);
            }

        });
        mWebView.getWebView().registerHandler(SETBACKSTEP, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(SETBACKSTEP, data, function);
            }

        });
        mWebView.getWebView().registerHandler(GETHEADHEIGHT, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(GETHEADHEIGHT, data, function);
            }

        });
        mWebView.getWebView().registerHandler(SETHEADEEVISIBLE, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(SETHEADEEVISIBLE, data, function);
            }

        });
        mWebView.getWebView().registerHandler(SETHEADEEVISIBLE_GONE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(SETHEADEEVISIBLE_GONE, data, function);
            }

        });

        mWebView.getWebView().registerHandler(SET_SHARE_INFO, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(SET_SHARE_INFO, data, function);
            }

        });
        mWebView.getWebView().registerHandler(INVOKE_H5_SHARE, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(INVOKE_H5_SHARE, data, function);
            }
        });

        mWebView.getWebView().registerHandler(SET_SHARE_ENABLE, new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(SET_SHARE_ENABLE, data, function);
            }
        });

        mWebView.getWebView().registerHandler(SET_LANDSCAPEON, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(SET_LANDSCAPEON, data, function);
            }
        });

        mWebView.getWebView().registerHandler(SET_LANDSCAPEOFF, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(SET_LANDSCAPEOFF, data, function);
            }
        });

        mWebView.getWebView().registerHandler(BACK_NATIVE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(BACK_NATIVE, data, function);
            }
        });
        mWebView.getWebView().registerHandler(ISBACK_AFFIRM_PAGE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Stores the raw value, which later back and close presses compare to "1", and
                // acknowledges with "1".
                isBackAffirmPage = data;
                function.onCallBack("1");
            }
        });
        // Page's answer to a nativeBackClick prompt; only "1" acts. mIsClose shows where the
        // prompt came from: true (close button) finishes the activity, while false (back) and null
        // both go back in history, or finish when there is none. Both non-null cases reset
        // mIsClose to null.
        mWebView.getWebView().registerHandler(H5BACK_RESULT, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //回调
                if (data.equals("1")) {

                    if (mIsClose == null) {
                        if (mWebView != null && mWebView.getWebView().canGoBack()) {
                            mWebView.getWebView().goBack();
                            clearAudioRecord();
                        } else {
                            hideSoftKeyBord();
                            getActivity().finish();
                        }
                    } else if (mIsClose) {
                        mIsClose = null;
                        hideSoftKeyBord();
                        getActivity().finish();
                    } else {
                        mIsClose = null;
                        if (mWebView != null && mWebView.getWebView().canGoBack()) {
                            mWebView.getWebView().goBack();
                            clearAudioRecord();
                        } else {
                            hideSoftKeyBord();
                            getActivity().finish();
                        }
                    }

                }
            }
        });

        mWebView.getWebView().registerHandler(SET_SHARE_IMAGE_ENABLE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //打开关闭
                callNative(SET_SHARE_IMAGE_ENABLE, data, function);
            }
        });

        mWebView.getWebView().registerHandler(SET_IMAGE_SHARE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //图片路径
                callNative(SET_IMAGE_SHARE, data, function);
            }
        });
        mWebView.getWebView().registerHandler(STUDENT_ACCOUNT_INFO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(STUDENT_ACCOUNT_INFO, data, function);
            }
        });
        mWebView.getWebView().registerHandler(INVOKE_SCANNER, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(INVOKE_SCANNER, data, function);
            }
        });
        mWebView.getWebView().registerHandler(GO_APPCOURSE_ATTENDANCE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(GO_APPCOURSE_ATTENDANCE, data, function);
            }
        });
        mWebView.getWebView().registerHandler(CANTEEN_ORDER_HOME, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(CANTEEN_ORDER_HOME, data, function);
            }
        });
        mWebView.getWebView().registerHandler(CANTEEN_ORDER_LIST, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(CANTEEN_ORDER_LIST, data, function);
            }
        });
        mWebView.getWebView().registerHandler(CANTEEN_ORDER_UNPAID, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(CANTEEN_ORDER_UNPAID, data, function);
            }
        });
        mWebView.getWebView().registerHandler(COMMON_INVOKE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(COMMON_INVOKE, data, function);
            }
        });

        mWebView.getWebView().registerHandler(GET_LOCATION, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(GET_LOCATION, data, function);
            }
        });
        mWebView.getWebView().registerHandler(PHONE_CALL_TASK, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(PHONE_CALL_TASK, data, function);
            }
        });
        mWebView.getWebView().registerHandler(TAKE_PHOTO_UPLOAD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(TAKE_PHOTO_UPLOAD, data, function);
            }
        });
        mWebView.getWebView().registerHandler(GET_PERMISSION, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(GET_PERMISSION, data, function);
            }
        });
        mWebView.getWebView().registerHandler(GO_SETTING, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(GO_SETTING, data, function);
            }
        });
        mWebView.getWebView().registerHandler(RECORD_START, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(RECORD_START, data, function);
            }
        });

        mWebView.getWebView().registerHandler(RECORD_END, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(RECORD_END, data, function);
            }
        });
        mWebView.getWebView().registerHandler(NATIVE_TO_SUB_APP, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(NATIVE_TO_SUB_APP, data, function);
            }
        });
        mWebView.getWebView().registerHandler(GET_TOKEN, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(GET_TOKEN, data, function);
            }
        });
        mWebView.getWebView().registerHandler(LISTEN_TO_SOFT_KEYBOARD, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callNative(LISTEN_TO_SOFT_KEYBOARD, data, function);
            }
        });
    }

    /**
     * Central dispatcher for both base names and COMMON_INVOKE sub-calls. Calls that arrive after
     * detach or death return before the switch, so their page callbacks never fire.
     */
    private void callNative(String method, String data, CallBackFunction function) {
        // 参数中可能带有OSS凭证，不打印
        boolean hideParam = TAKE_PHOTO_UPLOAD.equals(method) || RECORD_END.equals(method) || COMMON_INVOKE.equals(method);
        KLog.i(getLogTag(), "callNative " + method + " param:" + (hideParam ? "***" : data));

        if (!LifeUtils.isAttach(this)) {
            KLog.i(getLogTag(), "callNative isNotAttach");
            return;
        }

        if (LifeUtils.isDead(getActivity(), this)) {
            KLog.i(getLogTag(), "callNative isDead");
            return;
        }

        // String switch on the bridge name; "getHeaderHeight" below is the same text as
        // GETHEADHEIGHT.
        switch (method) {
            case INVOKE_H5_SHARE:
                h5ShareEvent(data);
                break;
            case SET_SHARE_INFO:
                setShareData(
                        JSONUtils.getString(data, "logo", ""),
                        JSONUtils.getString(data, "url", ""),
                        JSONUtils.getString(data, "title", ""),
                        JSONUtils.getString(data, "subTitle", ""));
                break;
            case SETHEADERTITLE:
                // Raw data becomes the bar text, without JSON parsing.
                titleTv.setText(data);
                break;
            case SETBACKSTEP:
                specialBackStep = Integer.valueOf(data);
                break;
            case SETHEADEEVISIBLE:
                // Only "true" or "1" shows the bar. Otherwise this case uses INVISIBLE, which
                // keeps the bar's space, while SETHEADEEVISIBLE_GONE uses GONE, which frees it for
                // the content.
                if ((data != null && data.equals("true")) || (data != null && data.equals("1"))) {
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.INVISIBLE);
                }
                break;
            case SETHEADEEVISIBLE_GONE:
                if ((data != null && data.equals("true")) || (data != null && data.equals("1"))) {
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
                break;
            case SET_HEADER_COLOR:
                // Defaults: a fully transparent ARGB colour, and light icons when statusColor is
                // missing.
                setToolBarAndStatubarColor(
                        JSONUtils.getString(data, "headColor", "#00000000"),
                        JSONUtils.getBoolean(data, "statusColor", false));
                break;
            case SET_SHARE_ENABLE://分享按钮开关
            case SET_SHARE_IMAGE_ENABLE:
                // Boolean.valueOf is true only for "true", ignoring case, so "1" or null hides the
                // share icon.
                shareTv.setVisibility(Boolean.valueOf(data) ? View.VISIBLE : View.INVISIBLE);
                break;
            case SET_LANDSCAPEON:
                landscapeon();
                break;
            case SET_LANDSCAPEOFF:
                landscapeoff();
                break;
            case BACK_NATIVE:
                backNative();
                break;
            case SET_IMAGE_SHARE://将图片放在原分享框中进行分享
                setImageShare(data);
                break;
            case STUDENT_ACCOUNT_INFO://跳转学生资金详情页面
                toStudentAccountInfo(JSONUtils.getString(data, "studentId", ""), JSONUtils.getString(data, "studentName", ""));
                break;
            case INVOKE_SCANNER:
                invokeScanner(data, function);
                break;
            case "getHeaderHeight": {
                // Replies synchronously with the dp pair built by getToolbarAndStatusBarHEight.
                function.onCallBack(getToolbarAndStatusBarHEight());
            }
            break;
            case GO_APPCOURSE_ATTENDANCE: {//打开课程考勤 data {"roleType":"0"} 0是教师 1是学管 2是教务",initialIndex":"0"//0表示跳转一对一，1表示跳转小班",
                // Empty data opens nothing.
                if (!TextUtils.isEmpty(data)) {
                    goAppCourseAttendance(JSONUtils.getString(data, "roleType", ""),
                            JSONUtils.getString(data, "initialIndex", ""));
                }
            }
            break;
            case CANTEEN_ORDER_HOME: {//回到食堂首页
                intentCanteenOrder(0);
            }
            break;
            case CANTEEN_ORDER_LIST: {//回到食堂订单页
                intentCanteenOrder(1);
            }
            break;
            case CANTEEN_ORDER_UNPAID: {//回到食堂订单页 未支付状态
                intentUnPayOrder();
            }
            break;
            case COMMON_INVOKE: {//通用执行
                // Data looks like {"methods":[{"method":"setHeaderTitle","params":"Hi"},...]}.
                // Each entry is dispatched through callNative with the same page callback, so
                // sub-methods that reply use that callback too, and one "COMMON_INVOKE end"
                // follows the loop. A missing or empty array returns with no reply at all.
                try {
                    JSONArray jsonArray = JSONUtils.getJSONArray(data, "methods", new JSONArray());
                    if (null == jsonArray || jsonArray.length() == 0) {
                        return;
                    }
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject methodJs = jsonArray.getJSONObject(i);
                        // Object or array params are passed on as their JSON text; a missing
                        // params becomes an empty string.
                        String methodParams = methodJs.opt("params") != null ? methodJs.opt("params").toString() : "";
                        String methodName = (String) methodJs.get("method");
                        callNative(methodName, methodParams, function);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                function.onCallBack("COMMON_INVOKE end");
            }
            break;
            case GET_LOCATION: {//获取定位信息
                getLocation(data, function);
            }
            break;
            case PHONE_CALL_TASK: {//调用native 拨打电话
                callPhone(data);
            }
            break;
            case TAKE_PHOTO_UPLOAD: {//调用native 拍照并上传 上传阿里云直传方式
                // Stored before cameraPhoto so that the permission-failure path, the camera result
                // and the upload can all reply to it.
                mTakePhotoFunctions = function;
                cameraPhoto(JSONUtils.getString(data, "AccessKeyId", ""),
                        JSONUtils.getString(data, "AccessKeySecret", ""),
                        JSONUtils.getString(data, "SecurityToken", ""),
                        JSONUtils.getString(data, "bucketName", ""),
                        JSONUtils.getString(data, "endpoint", ""),
                        JSONUtils.getString(data, "Expiration", ""),
                        JSONUtils.getString(data, "host", ""),
                        JSONUtils.getString(data, "file_path", ""),
                        JSONUtils.getString(data, "file_name", ""),
                        JSONUtils.getString(data, "callback", ""),
                        JSONUtils.getString(data, "callbackBody", ""),
                        JSONUtils.getString(data, "callbackBodyType", ""));
            }
            break;
            case GET_PERMISSION: {//获取权限
                h5GetPermission(data, function);
            }
            break;
            case GO_SETTING: {//进入到应用设置页面
                goSetting(data, function);
            }
            break;
            case RECORD_START: {//录音开始
                recordAudioStart(data, function);
            }
            break;
            case RECORD_END: {//录音结束
                recordAudioEnd(data, function);
            }
            break;
            case NATIVE_TO_SUB_APP: {//原生打开小应用 参数中需要有pageType 和pageParams
                nativeToSubApp(data, function);
            }
            break;

            case GET_TOKEN: {//获取token，只给应用自己服务器上的页面
                // Token is returned only when XHBuildConfig.isOwnUrl accepts the WebView's current
                // URL; any other page gets an empty string.
                function.onCallBack(XHBuildConfig.isOwnUrl(mWebView.getWebView().getUrl()) ? UserService.getIns().getToken() : "");
            }
            break;
            case LISTEN_TO_SOFT_KEYBOARD: {
                listenToSoftKeyboard(data, function);
            }
            break;
            default:
                // Unknown names are only logged, and the page callback is never called.
                KLog.e(getLogTag(), "callNative:" + method
                        + "param:" + data
                        + ":can not find this method", false);
        }
    }

    /**
     * roleType "0", "1" and "2" set Teacher, StudyManager and EducatSpec as the only role; any
     * other non-empty value leaves the role unchanged but still opens the course page.
     * initialIndex "0" or "1" picks the default tab, and other values put no tab extra.
     */
    private void goAppCourseAttendance(String roleType, String initialIndex) {
        if (TextUtils.isEmpty(roleType))
            return;
        if (roleType.equals("0")) {
            CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.Teacher);
        } else if (roleType.equals("1")) {
            CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.StudyManager);
        } else if (roleType.equals("2")) {
            CourseHelper.getInstance().setOnlyRole(CourseHelper.Role.EducatSpec);
        }

        Intent intent = EmptyActivity.newIntent(getActivity(), CourseFragment.class);
        if (initialIndex != null && initialIndex.equals("0")) {
            intent.putExtra("default_tab_name", CourseDatePickerFragment.CourseTabIndex.oto.Name);
        } else if (initialIndex != null && initialIndex.equals("1")) {
            intent.putExtra("default_tab_name", CourseDatePickerFragment.CourseTabIndex.otm.Name);
        }
        getActivity().startActivity(intent);
    }

    private void toStudentAccountInfo(String studentId, String studentName) {
        Intent intent = EmptyActivity.newIntent(getActivity(), StudentAccountInfoFragment.class);
        intent.putExtra(StudentAccountInfoFragment.EXTRA_KEY_STUDENT_ID, studentId);
        // Student name goes under a literal key, not a constant of the target fragment.
        intent.putExtra("extra_key_student_name", studentName);
        getActivity().startActivity(intent);
    }

    /**
     * 结束界面,返回餐厅未支付订单状态
     */
    private void intentUnPayOrder() {
        // Only finishes the page; no events are posted, unlike intentCanteenOrder.
        getActivity().finish();
    }

    /**
     * 结束界面,回到食堂订单页
     */
    private void intentCanteenOrder(int tabType) {
        // finish() only schedules closing, so the events below are still sent. tabType is 0 from
        // backOrderHome and 1 from backOrderList; the target tab listens on XhBusProvider.
        getActivity().finish();
        RxBus.getInstance().post(new CanteenEvents.UnPayFinishEvent());
        XhBusProvider.INSTANCE.send(new XhEvent.SwitchTab(tabType));
        XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
        CanteenDateHelper.getIns().updateUnPayState(getContext());
    }


    /**
     * Finishes without asking the page and without hiding the keyboard.
     */
    private void backNative() {
        getActivity().finish();
    }


    private void landscapeon() {
        // Acts only when the requested orientation differs; the bar is forced visible and the
        // WebView re-laid out for the new size.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bannerBar.setVisibility(View.VISIBLE);
            mWebView.requestLayout();
        }
    }

    private void landscapeoff() {
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bannerBar.setVisibility(View.VISIBLE);
            mWebView.requestLayout();
        }
    }


    /**
     * h5 调用分享事件
     */
    private void h5ShareEvent(String data) {
        // Keeps a reference to the stored bean, so the channels set here remain on it for later
        // share-button presses.
        ShareBean shareBean = mShareBean;
        if (null == mShareBean) {
            return;
        }
        // A missing "channels" array gives an empty array, which is still set on the bean.
        int[] channels = JSONUtils.getIntArray(data, "channels", new int[0]);
        for (int i = 0; i < channels.length; i++) {
            channels[i] = getSocialShareChannelByH5Channel(channels[i]);
        }
        shareBean.setChannels(channels);
        SocialShareActivity.start(getContext(), shareBean);
    }


    /**
     * Page channel numbers 1, 2 and 3 map to the same numbers; any other value, for example 5,
     * maps to 0.
     */
    private int getSocialShareChannelByH5Channel(int h5Channel) {
        switch (h5Channel) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return 0;
    }

    private void setImageShare(String data) {
        //图片路径
        mShareBean = new ShareBean(null, data);
    }


    /**
     * 设置分享数据
     */
    private void setShareData(String logo, String url, String title, String subTitle) {
        // An empty link falls back to the loaded page address, so a page can share itself by
        // sending only title and logo.
        url = TextUtils.isEmpty(url) ? loadUrl : url;
        mShareBean = new ShareBean(null, url, title, subTitle, logo);
    }


    /**
     * Builds the title bar: finds its views, gives the share icon its default image and wires
     * share, close and back.
     */
    @Override
    protected void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(com.scanlibrary.R.layout.c_titlebar_webview);
        bannerView = bannerStub.inflate();
        bannerBar = (RelativeLayout) bannerView.findViewById(com.scanlibrary.R.id.bannerBar);
        titleTv = TextView.class.cast(bannerView.findViewById(com.scanlibrary.R.id.ctb_title_label));
        titleTv.setVisibility(isTitleVivisable() ? View.VISIBLE : View.INVISIBLE);

        backTv = (ImageView) bannerView.findViewById(com.scanlibrary.R.id.ctb_btn_back);
        closeTv = (ImageView) bannerView.findViewById(com.scanlibrary.R.id.ctb_btn_back_right_colose);
        hrHistoryIv = (ImageView) bannerView.findViewById(com.scanlibrary.R.id.hr_history_iv);
        hrMore = (ImageView) bannerView.findViewById(com.scanlibrary.R.id.hr_more_iv);
        shareTv = (ImageView) bannerView.findViewById(com.scanlibrary.R.id.ctb_btn_right);
        shareTv.setImageResource(R.drawable.fenxiang);
        // The share button does nothing until the page has provided share data.
        shareTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null == mShareBean) {
                    return;
                }
                SocialShareActivity.start(getContext(), mShareBean);
            }
        });
        closeTv.setOnClickListener(new OnSingleClickListener() {//关闭
            @Override
            public void onSingleClick(View v) {
                // With the affirm flag the page is asked with isClose true, and the reply in
                // sendGoBackClick or a later h5BackResult closes the page; otherwise it finishes
                // at once.
                if (!StringUtils.isEmpty(isBackAffirmPage) && "1".equals(isBackAffirmPage)) {
                    sendGoBackClick(true);
                } else {
                    hideSoftKeyBord();
                    getActivity().finish();
                }
            }
        });
        backTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Priority matches onKeyDown: a pending special step first, then leaving a
                // non-portrait orientation, then normal history or close. Any requested
                // orientation other than portrait, including unspecified, takes the second branch
                // and switches to portrait first.
                if (isSpecialBack()) {
                    mWebView.getWebView().goBackOrForward(specialBackStep);//特殊返回
                    clearAudioRecord();
                    specialBackStep = 0;
                } else if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//全屏时返回
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    bannerBar.setVisibility(View.VISIBLE);
                    mWebView.requestLayout();
                    // Tells the page portrait is back; the empty callback ignores its reply.
                    mWebView.getWebView().callHandler("landscapeOff", null, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                } else {
                    if (mWebView.getWebView().canGoBack()) {//能后退后退
                        // With the affirm flag, back never navigates directly;
                        // sendGoBackClick(false) lets the page decide through its reply or
                        // h5BackResult.
                        if (!StringUtils.isEmpty(isBackAffirmPage) && "1".equals(isBackAffirmPage)) {
                            sendGoBackClick(false);
                        } else {
                            mWebView.getWebView().goBack();
                            clearAudioRecord();
                        }
                    } else {//否则关闭页面
                        if (!StringUtils.isEmpty(isBackAffirmPage) && "1".equals(isBackAffirmPage)) {
                            sendGoBackClick(false);
                        } else {
                            hideSoftKeyBord();
                            getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Full-screen mode decides the status-bar colour in setToolBarAndStatubarColor and whether
     * getHeaderHeight reports real sizes or "0,0".
     */
    @Override
    public boolean isContentFullScreen() {
        return isWebViewFullScreen();
    }


    abstract public boolean isWebViewFullScreen();

    boolean isSpecialBack() {
        return specialBackStep != 0;
    }

    /**
     * Removes the keyboard listener before the view goes away, so its callbacks do not reach a
     * dead view.
     */
    @Override
    public void onDestroyView() {
        if (null != mKeyBoradJudge) {
            mKeyBoradJudge.clear();
            mKeyBoradJudge = null;
        }
        super.onDestroyView();
    }

    /**
     * Order: drop the location subscription, stop the recorder and delete its file, run the base
     * teardown, then blank and clear the WebView.
     */
    @Override
    public void onDestroy() {
        if (null != mLocationSubscription) {
            mLocationSubscription.unsubscribe();
            mLocationSubscription = null;
        }
        clearAudioRecord();
        super.onDestroy();
        destroyWebView();
    }

    /**
     * 子类在此注册自己的native方法
     */
    abstract protected void registerNativeMethod();

    /**
     * 获取log tag 打印日志使用
     */
    abstract String getLogTag();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isSpecialBack()) {
                mWebView.getWebView().goBackOrForward(specialBackStep);
                clearAudioRecord();
                specialBackStep = 0;
                return true;
            } else if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                bannerBar.setVisibility(View.VISIBLE);
                mWebView.requestLayout();
                mWebView.getWebView().callHandler("landscapeOff", null, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
                return true;
            } else {
                if (!mWebView.getWebView().canGoBack()) {
                    // With no history and the affirm flag, the page's reply decides whether to
                    // finish.
                    if (!StringUtils.isEmpty(isBackAffirmPage) && "1".equals(isBackAffirmPage)) {
                        sendGoBackClick(false);
                    } else {
                        hideSoftKeyBord();
                        getActivity().finish();
                        return true;
                    }
                    return true;
                } else {
                    if (!StringUtils.isEmpty(isBackAffirmPage) && "1".equals(isBackAffirmPage)) {
                        sendGoBackClick(false);
                    } else {
                        mWebView.getWebView().goBack();
                        clearAudioRecord();
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @param isClose true 关闭  false 返回
     */
    public void sendGoBackClick(boolean isClose) {
        mIsClose = isClose;
        mWebView.getWebView().callHandler(NATIVE_BACK_CLICK, isClose ? "close" : "back", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (data.equals("1")) {
                    hideSoftKeyBord();
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 隐藏手机键盘
     */
    public void hideSoftKeyBord() {
        // Needs the fragment's view for its window token, so it is only valid while the view
        // exists.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KLog.i(getLogTag(), "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // The WebView wrapper gets the first chance; if it consumes the result, nothing else runs.
        if (mWebView.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Scanner results are forwarded only on RESULT_OK; on cancel the callback stays pending
        // until the next invokeScanner replaces it.
        if (requestCode == REQUEST_CODE_INVOKE_SCANNER) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra(ScanActivity.ENTIRY_SCAN_RESULT);
                KLog.i(getLogTag(), "scan:onActivityResult " + result + "  " + (mInvokeScannerfunction == null));
                if (null != mInvokeScannerfunction) {
                    mInvokeScannerfunction.onCallBack(result);
                    mInvokeScannerfunction = null;
                }
            }
            return;
        }
        // Remaining results go to EasyImage. Picked files go to onOpenCameraResult; an empty list,
        // or a cancel, replies with a failure only for type 0. Picker errors produce no reply.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                if (null != imageFiles && imageFiles.size() > 0) {
                    KLog.i(getLogTag(), "onImagesPicked " + type);
                    onOpenCameraResult(imageFiles, source, type);
                } else {
                    KLog.e(getLogTag(), "onImagesPicked null", false);
                    if (type == OPEN_CAMERA_TYPE_TAKE_PHOTO_UPLOAD) {
                        takePhotoUploadFailed(ERROR_CODE_OTHER, "照片为空");
                    }

                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A cancelled camera capture can leave a temp file; it is deleted here.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) photoFile.delete();
                }
                if (type == OPEN_CAMERA_TYPE_TAKE_PHOTO_UPLOAD) {
                    takePhotoUploadFailed(ERROR_CODE_USER_CANCELED, "取消拍照");
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }
        });
    }

    /**
     * Detaches child views, clears history and cache including disk files, loads a blank page and
     * frees memory, so the page stops running after destruction.
     */
    public void destroyWebView() {
        if (null != mWebView) {
            mWebView.removeAllViews();
        }
        if (null != mWebView && mWebView.getWebView() != null) {
            WebView webView = mWebView.getWebView();
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
        }
    }


    /**
     * Full screen gives a transparent status bar from a colour resource with alpha 0; otherwise
     * the parsed colour with alpha 1. The same colour paints bannerView and bannerBar. result true
     * asks for a light status bar and dark bar icons. Color.parseColor throws on a malformed
     * colour string, for example "#12".
     */
    public void setToolBarAndStatubarColor(String color, boolean result) {
        if (isContentFullScreen()) {
            StatusBarUtil.setColor(getActivity(), getResources().getColor(com.scanlibrary.R.color.trans), 0);
        } else {
            StatusBarUtil.setColor(getActivity(), Color.parseColor(color), 1);
        }
        StatusBarUtils.StatusBarLightMode(getActivity(), result);
        bannerView.setBackgroundColor(Color.parseColor(color));
        bannerBar.setBackgroundColor(Color.parseColor(color));
        setToolbarTextColor(result);
    }

    /**
     * 设置导航图标、关闭图标、标题、分享图标 颜色
     */
    public void setToolbarTextColor(Boolean isToolbarTextColorDark) {
        int titleColor = isToolbarTextColorDark ? Color.BLACK : Color.WHITE;
        backTv.setImageResource(isToolbarTextColorDark ? R.drawable.vector_drawable_h__back_black_ : R.drawable.vector_drawable_h__back_white_);
        closeTv.setImageResource(isToolbarTextColorDark ? com.scanlibrary.R.drawable.h5_close_black : com.scanlibrary.R.drawable.h5_close_wither);
        shareTv.setImageResource(isToolbarTextColorDark ? getResources().getIdentifier("vector_drawable_black_share", "drawable", getContext().getPackageName()) : getResources().getIdentifier("fenxiang", "drawable", getContext().getPackageName()));
        titleTv.setTextColor(titleColor);
    }

    /**
     * 返回状态栏+标题栏高度
     */
    public String getToolbarAndStatusBarHEight() {
        // Full screen only: the status-bar height in dp, and the banner height in dp minus that.
        // For example, a 24 dp status bar and an 80 dp banner give "24,56". Otherwise the reply is
        // "0,0".
        if (isContentFullScreen()) {
            int statusHeight = ScreenUtils.pxToDp(getActivity(), ScreenUtils.getStateBarHeight(getActivity()));
            int toolbarHeight = ScreenUtils.pxToDp(getActivity(), bannerView.getHeight()) - ScreenUtils.pxToDp(getActivity(), ScreenUtils.getStateBarHeight(getActivity()));
            return String.valueOf(statusHeight + "," + toolbarHeight);
        } else {
            return "0,0";
        }
    }

    /**
     * 是否需要titlebar
     */
    public boolean isTitleVivisable() {
        // Subclasses return false to make the title text INVISIBLE, which still keeps its space.
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 页面事件重写
    ///////////////////////////////////////////////////////////////////////////

    public void onBeforLoadUrl() {

    }

    /////////////////////////////////////////////////////////////////////
    //                  拨打电话
    ////////////////////////////////////////////////////////////////////
    private void callPhone(String numbers) {
        new OneToOneMobileDialog(getContext(), true).showDialog(numbers);
    }

    /////////////////////////////////////////////////////////////////////
    //                  拍照上传
    ////////////////////////////////////////////////////////////////////
    protected void onOpenCameraResult(List<File> imageFiles, EasyImage.ImageSource source, int type) {
        if (type == OPEN_CAMERA_TYPE_TAKE_PHOTO_UPLOAD) {//拍照并上传
            takePhotoUpload(imageFiles);
        }
    }

    /**
     * Pending takePhotoUpload reply; every path replies at most once and clears it.
     */
    public CallBackFunction mTakePhotoFunctions;


    /**
     * All params are copied into ossstsConfig before the permission check, so the later upload
     * uses them. Without camera permission the page gets ERROR_CODE_NO_PERMISSION at once and the
     * system prompt is shown; the camera does not open afterwards by itself, so the page must call
     * again.
     */
    private void cameraPhoto(String AccessKeyId, String AccessKeySecret, String SecurityToken, String bucketName, String endpoint, String Expiration, String host, String file_path,
            String file_name, String callback, String callbackBody, String callbackBodyType) {
        ossstsConfig = new OSSSTSConfig();
        ossstsConfig.setAccessKeyId(AccessKeyId);
        ossstsConfig.setSecurityToken(SecurityToken);
        ossstsConfig.setAccessKeySecret(AccessKeySecret);
        ossstsConfig.setBucketName(bucketName);
        ossstsConfig.setFile_path(file_path);
        ossstsConfig.setEndpoint(endpoint);
        ossstsConfig.setHost(host);
        ossstsConfig.setExpiration(Expiration);
        ossstsConfig.setFile_name(file_name);
        ossstsConfig.setCallback(callback);
        ossstsConfig.setCallbackBody(callbackBody);
        ossstsConfig.setCallbackBodyType(callbackBodyType);

        if (!AppHelper.selfPermissionGranted(Manifest.permission.CAMERA, getActivity())) {
            takePhotoUploadFailed(ERROR_CODE_NO_PERMISSION, "未开启相机权限");
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
        } else {
            EasyImage.openCamera(this, OPEN_CAMERA_TYPE_TAKE_PHOTO_UPLOAD);
        }

    }

    /**
     * Sends {errorCode, errorMessage} to the pending photo callback and clears it; with none
     * pending it only logs.
     */
    private void takePhotoUploadFailed(int errorCode, String errorMessage) {
        if (null != mTakePhotoFunctions) {
            JsonObject param = new JsonObject();
            param.addProperty(KEY_ERROR_CODE, errorCode);
            param.addProperty(KEY_ERROR_MESSAGE, errorMessage);
            String json = mGson.toJson(param);
            KLog.i(getLogTag(), TAKE_PHOTO_UPLOAD + " failed " + json);
            mTakePhotoFunctions.onCallBack(json);
            mTakePhotoFunctions = null;
        } else {
            KLog.i(getLogTag(), TAKE_PHOTO_UPLOAD + " failed mTakePhotoFunctions null");
        }
    }

    /**
     * Only the first file is uploaded, to the path and name from the stored config. On success the
     * callback is taken and cleared before parsing. filePath is the object key, and url is added
     * only when the server callback body is JSON with a non-empty "filePath". A body that fails to
     * parse still yields a reply with filePath alone.
     */
    private void takePhotoUpload(List<File> imageFiles) {
        if (null == mTakePhotoFunctions) {
            KLog.i(getLogTag(), TAKE_PHOTO_UPLOAD + " fun mTakePhotoFunctions null");
            return;
        }
        CommonOssCommiteUtil.commitPunchPic(getContext(), imageFiles.get(0).getAbsolutePath(), ossstsConfig.getFile_path(),
                ossstsConfig.getFile_name(), ossstsConfig, new UploadFile2OssCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if (null == mTakePhotoFunctions) {
                            KLog.i(getLogTag(), TAKE_PHOTO_UPLOAD + " onSuccess mTakePhotoFunctions null");
                            return;
                        }
                        MyOSSResult myOSSResult = new MyOSSResult();
                        CallBackFunction function = mTakePhotoFunctions;
                        mTakePhotoFunctions = null;
                        myOSSResult.filePath = request.getObjectKey();
                        try {

                            String serverCallbackReturnBody = result.getServerCallbackReturnBody();
                            KLog.i(getLogTag(), TAKE_PHOTO_UPLOAD + " resultBody: " + serverCallbackReturnBody);
                            JSONObject jsonObject = new JSONObject(serverCallbackReturnBody);
                            String url = jsonObject.optString("filePath", null);
                            if (!TextUtils.isEmpty(url)) {
                                myOSSResult.url = url;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String json = mGson.toJson(myOSSResult);
                        KLog.i(getLogTag(), TAKE_PHOTO_UPLOAD + " success " + json);
                        function.onCallBack(json);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        KLog.i(getLogTag(), TAKE_PHOTO_UPLOAD + " failed"
                                + " request:" + request
                                + "  clientExcepion:" + clientExcepion
                                + "  serviceException:" + serviceException);

                        // Upload errors reach the page only as ERROR_CODE_UPLOAD_FAILED; the
                        // exception details are only logged.
                        takePhotoUploadFailed(ERROR_CODE_UPLOAD_FAILED, "上传失败");
                    }

                });
    }


    ///////////////////////////////////////////////////////////////////////////
    // 扫一扫
    ///////////////////////////////////////////////////////////////////////////
    private void invokeScanner(String data, CallBackFunction function) {
        // The "text" field becomes the scanner's tip; the result comes back through
        // onActivityResult under REQUEST_CODE_INVOKE_SCANNER.
        String text = JSONUtils.getString(data, "text", "");
        mInvokeScannerfunction = function;
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        intent.putExtra(ScanActivity.ENTIRY_ISBOTTOMVISIBLE, true);
        intent.putExtra(ScanActivity.ENTIRY_SCAN_TIP, text);
        startActivityForResult(intent, REQUEST_CODE_INVOKE_SCANNER);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取定位信息
    ///////////////////////////////////////////////////////////////////////////
    private void getLocation(String data, CallBackFunction function) {
        // Both fine and coarse location must be granted. With both, the helper starts and the
        // reply arrives later through the bus listener in setListener. Without them the page gets
        // ERROR_CODE_NO_PERMISSION at once and the system prompt follows; the page must call again
        // after granting.
        mGetLocationCallBackFunction = function;
        boolean permissionFineLocation = AppHelper.selfPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, getActivity());
        boolean permissionCoarseLocation = AppHelper.selfPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, getActivity());
        if (permissionFineLocation && permissionCoarseLocation) {
            BaiduLocationHelper.getInstance().start();
        } else {
            JsonObject param = new JsonObject();
            param.addProperty(KEY_ERROR_CODE, ERROR_CODE_NO_PERMISSION);
            param.addProperty(KEY_ERROR_MESSAGE, "未开启定位权限");
            String json = mGson.toJson(param);
            KLog.i(getLogTag(), GET_LOCATION + " " + json
                    + "  permissionFineLocation:" + permissionFineLocation
                    + "  permissionCoarseLocation:" + permissionCoarseLocation);
            if (null != mGetLocationCallBackFunction) {
                mGetLocationCallBackFunction.onCallBack(json);
                mGetLocationCallBackFunction = null;
            }
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSION_REQUEST_CODE_LOCATION);
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取权限
    ///////////////////////////////////////////////////////////////////////////
    private void h5GetPermission(String data, final CallBackFunction function) {
        // Only type "record" maps to a platform permission (RECORD_AUDIO); any other or missing
        // type replies ERROR_CODE_USER_CANCELED at once. Otherwise the base class's getPermissions
        // reports success (code 0) or refusal (code 1).
        String type = JSONUtils.getString(data, "type", "");
        List<String> caller2NativePermissionStrList = new ArrayList<>();
        switch (type) {
            case "record":
                caller2NativePermissionStrList.add(Manifest.permission.RECORD_AUDIO);
                break;
        }

        if (caller2NativePermissionStrList.isEmpty()) {
            callbackH5GetPermission(ERROR_CODE_USER_CANCELED, "暂不支持的权限", function);
            return;
        }

        getPermissions(caller2NativePermissionStrList,
                PERMISSION_REQUEST_CODE_RECORD_AUDIO,
                new BannerOnePageFragment.PermissionResultListener() {
                    @Override
                    public void onSuccess(List<String> permissions) {
                        callbackH5GetPermission(ERROR_CODE_SUCCESS, "成功", function);
                    }

                    @Override
                    public void onFailed(List<String> permissions, List<String> failedPermissions) {
                        callbackH5GetPermission(ERROR_CODE_OTHER, "拒绝", function);
                    }
                });
    }

    /**
     * Shared reply builder; a null callback only logs.
     */
    private void callbackH5GetPermission(int errorCode, String errorMessage, CallBackFunction function) {
        JsonObject param = new JsonObject();
        param.addProperty(KEY_ERROR_CODE, errorCode);
        param.addProperty(KEY_ERROR_MESSAGE, errorMessage);
        String json = mGson.toJson(param);
        KLog.i(getLogTag(), GET_PERMISSION + " " + json);
        if (null != function) {
            function.onCallBack(json);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 跳转设置界面
    ///////////////////////////////////////////////////////////////////////////
    private void goSetting(String data, CallBackFunction function) {
        // Replies 0 or 1 depending on whether CustomSystemUtil.toSelfSetting reports that it
        // opened the app's settings.
        if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
            return;
        }
        JsonObject param = new JsonObject();
        if (CustomSystemUtil.toSelfSetting(GO_SETTING, getContext())) {
            param.addProperty(KEY_ERROR_CODE, ERROR_CODE_SUCCESS);
            param.addProperty(KEY_ERROR_MESSAGE, "成功");
        } else {
            param.addProperty(KEY_ERROR_CODE, ERROR_CODE_OTHER);
            param.addProperty(KEY_ERROR_MESSAGE, "失败");
        }
        String json = mGson.toJson(param);
        KLog.d(getLogTag(), GO_SETTING + " " + json);
        if (null != function) {
            function.onCallBack(json);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 录音
    ///////////////////////////////////////////////////////////////////////////
    private void recordAudioStart(String data, CallBackFunction function) {
        // Checks in order (permission, an already running recorder, folder creation, recorder
        // start), and each path replies exactly once at the end. The file is named by the current
        // time in milliseconds under recordAudio in the app's external files folder.
        if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
            return;
        }
        boolean permissionGranted = AppHelper.selfPermissionGranted(Manifest.permission.RECORD_AUDIO, getActivity());
        JsonObject param = new JsonObject();
        if (!permissionGranted) {
            param.addProperty(KEY_ERROR_CODE, ERROR_CODE_OTHER);
            param.addProperty(KEY_ERROR_MESSAGE, "录音或麦克风权限未授权");
        } else {
            if (null != mMP3Recorder) {
                param.addProperty(KEY_ERROR_CODE, ERROR_CODE_USER_CANCELED);
                param.addProperty(KEY_ERROR_MESSAGE, "录音中");
            } else {
                File file = new File(getContext().getExternalFilesDir(null) + "/recordAudio/", System.currentTimeMillis() + ".mp3");
                if (file.exists()) {
                    file.delete();
                }
                if (!FileUtils.mkDirs(file.getParentFile())) {
                    param.addProperty(KEY_ERROR_CODE, ERROR_CODE_NO_PERMISSION);
                    param.addProperty(KEY_ERROR_MESSAGE, "录音文件夹创建失败");
                } else {
                    try {
                        mMP3File = file;
                        mMP3Recorder = new MP3Recorder(mMP3File);
                        mMP3Recorder.start(mMP3OnStopListener);
                        param.addProperty(KEY_ERROR_CODE, ERROR_CODE_SUCCESS);
                        param.addProperty(KEY_ERROR_MESSAGE, "成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != mMP3Recorder) {
                            mMP3Recorder.stop();
                            mMP3Recorder = null;
                        }
                        mMP3File = null;
                        KLog.throwable(getLogTag(), "record start failed", e, false);
                        param.addProperty(KEY_ERROR_CODE, ERROR_CODE_NO_PERMISSION);
                        param.addProperty(KEY_ERROR_MESSAGE, "录音异常");
                    }
                }
            }
        }
        String json = mGson.toJson(param);
        KLog.i(getLogTag(), RECORD_START + " " + json);
        if (null != function) {
            function.onCallBack(json);
        }
    }

    private void recordAudioEnd(String data, CallBackFunction function) {
        if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
            return;
        }
        // Without a running recorder the page gets "not started" now; otherwise data and callback
        // are kept and stop() makes mMP3OnStopListener continue in recordAudioSuccess or
        // recordAudioFailed.
        if (null == mMP3Recorder) {
            callbackRecordAudioEnd(ERROR_CODE_OTHER, "未开始录音", null, null, function);
        } else {
            mMP3EndData = data;
            mMP3EndCallBackFunction = function;
            mMP3Recorder.stop();
        }
    }

    private void recordAudioSuccess() {
        // mMP3EndData 中带有OSS凭证，只打印是否为空
        KLog.i(getLogTag(), RECORD_END + " recordAudioSuccess"
                + " mMP3EndData:" + (mMP3EndData == null)
                + "  mMP3EndCallBackFunction:" + (mMP3EndCallBackFunction == null)
                + "  mMP3File:" + (null == mMP3File ? "null" : mMP3File.getAbsolutePath() + "  mMP3Recorder:" + (mMP3Recorder == null)));
        // Without stored end data and a callback, for example when the stop came from somewhere
        // other than recordEnd, the state is only cleared.
        if (!TextUtils.isEmpty(mMP3EndData)
                && null != mMP3EndCallBackFunction) {
            boolean shouldUpload = JSONUtils.getBoolean(mMP3EndData, "shouldUpload", false);
            // Without shouldUpload the page gets success with no file path and the local file is
            // deleted by clearAudioRecord.
            if (!shouldUpload) {
                if (null != mMP3EndCallBackFunction) {
                    callbackRecordAudioEnd(ERROR_CODE_SUCCESS, "结束成功", null, null, mMP3EndCallBackFunction);
                }
                clearAudioRecord();
            } else {
                if (null != mMP3File && null != mMP3Recorder) {
                    // Upload settings come from the nested "ossConfig" object, whose key names
                    // differ from the top-level keys used by takePhotoUpload.
                    JSONObject ossConfigJs = JSONUtils.getJSONObject(mMP3EndData, "ossConfig", null);
                    OSSSTSConfig ossstsConfig = new OSSSTSConfig();
                    ossstsConfig.setAccessKeyId(JSONUtils.getString(ossConfigJs, "accessKeyId", ""));
                    ossstsConfig.setAccessKeySecret(JSONUtils.getString(ossConfigJs, "accessKeySecret", ""));
                    ossstsConfig.setSecurityToken(JSONUtils.getString(ossConfigJs, "securityToken", ""));
                    ossstsConfig.setBucketName(JSONUtils.getString(ossConfigJs, "bucketName", ""));
                    ossstsConfig.setEndpoint(JSONUtils.getString(ossConfigJs, "endPoint", ""));
                    ossstsConfig.setExpiration(JSONUtils.getString(ossConfigJs, "expiration", ""));
                    ossstsConfig.setHost(JSONUtils.getString(ossConfigJs, "host", ""));
                    ossstsConfig.setFile_path(JSONUtils.getString(ossConfigJs, "filePath", ""));
                    ossstsConfig.setFile_name(JSONUtils.getString(ossConfigJs, "fileName", ""));
                    ossstsConfig.setCallback(JSONUtils.getString(ossConfigJs, "callback", ""));
                    ossstsConfig.setCallbackBody(JSONUtils.getString(ossConfigJs, "callbackBody", ""));
                    ossstsConfig.setCallbackBodyType(JSONUtils.getString(ossConfigJs, "callbackBodyType", ""));
                    // Object key is path and name joined by a slash; for example filePath "audio"
                    // and fileName "a.mp3" give "audio/a.mp3".
                    String filePath = ossstsConfig.getFile_path() + "/" + ossstsConfig.getFile_name();
                    OssUtils.uploadFileToTeachingH5(
                            getContext(),
                            filePath,
                            mMP3File.getAbsolutePath(),
                            ossstsConfig,
                            new UploadFile2OssCallBack() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    // If the fragment died meanwhile, no reply is sent; onDestroy
                                    // has already cleared the recording state.
                                    if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
                                        return;
                                    }
                                    KLog.i(getLogTag(), RECORD_END + " upload success"
                                            + " objectKey:" + request.getObjectKey()
                                            + "  mMP3EndCallBackFunction:" + (null == mMP3EndCallBackFunction));
                                    if (null != mMP3EndCallBackFunction) {
                                        // The reply's filePath is the uploaded object key; the
                                        // local file is deleted right after.
                                        callbackRecordAudioEnd(ERROR_CODE_SUCCESS, "上传成功", request.getObjectKey(), null, mMP3EndCallBackFunction);
                                    }
                                    clearAudioRecord();
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
                                        return;
                                    }
                                    KLog.i(getLogTag(), RECORD_END + " upload failed"
                                            + " request:" + request
                                            + "  clientExcepion:" + clientExcepion
                                            + "  serviceException:" + serviceException
                                            + "  mMP3EndCallBackFunction:" + (null == mMP3EndCallBackFunction));
                                    if (null != mMP3EndCallBackFunction) {
                                        callbackRecordAudioEnd(ERROR_CODE_OTHER, "上传失败", null, null, mMP3EndCallBackFunction);
                                    }
                                    clearAudioRecord();
                                }
                            });
                } else {
                    // Reached when recorder or file has already been cleared; the page gets
                    // ERROR_CODE_OTHER.
                    if (null != mMP3EndCallBackFunction) {
                        callbackRecordAudioEnd(ERROR_CODE_OTHER, "未录音", null, null, mMP3EndCallBackFunction);
                    }
                    clearAudioRecord();
                }
            }
        } else {
            clearAudioRecord();
        }
    }

    /**
     * Replies only when a recordEnd was pending; a failure before any recordEnd is only logged,
     * then all state is cleared.
     */
    private void recordAudioFailed(Exception e) {
        KLog.throwable(getLogTag(), "recordAudioFailed", e, false);
        if (null != mMP3EndCallBackFunction) {
            callbackRecordAudioEnd(ERROR_CODE_OTHER, "录音异常", null, null, mMP3EndCallBackFunction);
        }
        clearAudioRecord();
    }

    /**
     * filePath and url are added only when non-empty; every call here passes url as null.
     */
    private void callbackRecordAudioEnd(int errorCode, String errorMessage, String filePath, String url, CallBackFunction function) {
        JsonObject param = new JsonObject();
        param.addProperty(KEY_ERROR_CODE, errorCode);
        param.addProperty(KEY_ERROR_MESSAGE, errorMessage);
        if (!TextUtils.isEmpty(filePath)) {
            param.addProperty("filePath", filePath);
        }
        if (!TextUtils.isEmpty(url)) {
            param.addProperty("url", url);
        }
        String json = mGson.toJson(param);
        KLog.i(getLogTag(), RECORD_END + " " + json);
        if (null != function) {
            function.onCallBack(json);
        }
    }

    /**
     * Stops the recorder, deletes the local file and forgets the pending end request. Back
     * navigation calls it too, so leaving a page drops any recording. If stopping makes the
     * recorder report again, recordAudioSuccess finds no end data and only clears.
     */
    private void clearAudioRecord() {
        if (null != mMP3Recorder) {
            mMP3Recorder.stop();
            mMP3Recorder = null;
        }
        if (null != mMP3File && mMP3File.exists()) {
            mMP3File.delete();
        }
        mMP3File = null;
        mMP3EndCallBackFunction = null;
        mMP3EndData = null;
    }


    ///////////////////////////////////////////////////////////////////////////
    // 打开小应用
    ///////////////////////////////////////////////////////////////////////////
    private void nativeToSubApp(String data, CallBackFunction function) {
        if (LifeUtils.isDead(getActivity(), BaseWebViewBarFragment.this)) {
            return;
        }
        // Empty data opens nothing. pageType and pageParams are optional and become null when
        // missing; the page gets no reply.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JsonObject js = mGson.fromJson(data, JsonObject.class);
        MenuActionHelper.nativeToSubApp(
                getContext(),
                js.has("pageType") ? js.get("pageType").getAsString() : null,
                js.has("pageParams") ? js.get("pageParams").getAsJsonObject() : null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 监听键盘收起
    ///////////////////////////////////////////////////////////////////////////
    private void listenToSoftKeyboard(String data, CallBackFunction function) {
        // on true stores the given name, which is null when listenFunctionName is missing and so
        // listens to nothing; anything else stops listening. The page always gets "1".
        boolean on = JSONUtils.getBoolean(data, "on", false);
        String listenFunctionName = JSONUtils.getString(data, "listenFunctionName", null);
        if (on) {
            mListenFunctionName = listenFunctionName;
        } else {
            mListenFunctionName = null;
        }
        if (null != function) {
            function.onCallBack("1");
        }
    }


}
