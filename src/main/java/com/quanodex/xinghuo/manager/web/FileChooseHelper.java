/*
 * Answers WebView file-chooser requests for a fragment by launching an image or video chooser and
 * returning the picked URIs to the page. onShowFileChooser keeps the pending callback in a field,
 * plus a camera output URI for images. handleActivityResult uses those fields and then clears them
 * when the host forwards the matching request code. Only one request is pending at a time, because
 * a new request first answers the previous callback with null.
 */
package com.quanodex.xinghuo.manager.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XPermissionUtil;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.WebViewUtils;

/**
 * 类或接口的说明: intent处理帮助类
 */
public class FileChooseHelper {

    private static final String TAG = "FileChooseHelper";

    /**
     * Pending WebView callback, set only when a chooser intent is about to be launched.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Output location for a camera capture. It is set only when the CAMERA permission is already
     * held and is null otherwise.
     */
    private Uri mCameraPhotoUri;

    protected boolean onShowFileChooser(final Fragment fragment, final WebView webView, ValueCallback<Uri[]> filePathCallback,
                                        WebChromeClient.FileChooserParams fileChooserParams) {
        // Without a live activity no chooser can be started, so the request returns early.
        if (fragment == null || fragment.getActivity() == null || LifeUtils.isDead(fragment.getActivity())) {
            return true;
        }

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes == null) {
            acceptTypes = new String[0];
        }
        StringBuilder sb = new StringBuilder();
        for (String acceptType : acceptTypes) {
            sb.append(acceptType).append(",");
        }
        KLog.d(TAG, "acceptTypes=" + sb.toString());

        // Answering the earlier callback keeps a previous request from being left unanswered when
        // it is replaced.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }

        Context context = fragment.getContext();
        // Only the first accept type selects the branch. ["video/mp4","image/png"] opens the video
        // chooser, and an empty list or any other type falls back to the image chooser.
        if (acceptTypes.length > 0 && acceptTypes[0].contains("image/")) {
            // 打开图片
            Intent intent = WebViewUtils.getImageChooserIntent(context);
            // If no chooser intent is available, the page is answered with null at once and
            // nothing is stored.
            if (intent == null) {
                filePathCallback.onReceiveValue(null);
                return true;
            }

            mFilePathCallback = filePathCallback;

            if (XPermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
                mCameraPhotoUri = WebViewUtils.getCaptureImageOutputUri(context);
            } else {
                mCameraPhotoUri = null;
            }
            KLog.d(TAG, "onShowFileChooser " + mCameraPhotoUri);

            fragment.startActivityForResult(intent, WebRequestCode.REQUEST_CODE_FILE_CHOOSER);
        } else if (acceptTypes.length > 0 && acceptTypes[0].contains("video/")) {
            // 选择视频
            Intent intent = WebViewUtils.createChooserIntent(context);
            if (intent == null) {
                filePathCallback.onReceiveValue(null);
                return true;
            }

            mFilePathCallback = filePathCallback;

            fragment.startActivityForResult(intent, WebRequestCode.REQUEST_CODE_VIDEO_CHOOSER);
        } else {
            // 打开图片
            Intent intent = WebViewUtils.getImageChooserIntent(context);
            if (intent == null) {
                filePathCallback.onReceiveValue(null);
                return true;
            }

            mFilePathCallback = filePathCallback;

            if (XPermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
                mCameraPhotoUri = WebViewUtils.getCaptureImageOutputUri(context);
            } else {
                mCameraPhotoUri = null;
            }
            KLog.d(TAG, "onShowFileChooser " + mCameraPhotoUri);

            fragment.startActivityForResult(intent, WebRequestCode.REQUEST_CODE_FILE_CHOOSER);
        }
        return true;
    }

    /**
     * Called from the host's activity-result path. It returns false for any other request code so
     * the caller can route that result elsewhere.
     */
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (WebRequestCode.REQUEST_CODE_FILE_CHOOSER == requestCode) {
            WebViewUtils.handleImageChooserActivityResult(mFilePathCallback, mCameraPhotoUri, resultCode, intent);
            mFilePathCallback = null;
            mCameraPhotoUri = null;
            return true;
        } else if (WebRequestCode.REQUEST_CODE_VIDEO_CHOOSER == requestCode) {
            // For video results, RESULT_OK delivers a one-element array holding the returned URI,
            // and any other result code delivers an empty array.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (resultCode == Activity.RESULT_OK) {
                mFilePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                mFilePathCallback.onReceiveValue(new Uri[]{});
            }
            mFilePathCallback = null;
            return true;
        }
        return false;
    }

}
