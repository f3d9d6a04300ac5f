/*
 * Builds chooser intents for a web page's file input and turns the picker's result into the Uri
 * array that a WebView file callback expects. For images, a camera entry is added when the camera
 * permission is held, a capture app exists, and getCaptureImageOutputUri supplies a file Uri. The
 * caller keeps that Uri and passes it, together with the activity result, to
 * handleImageChooserActivityResult. createChooserIntent builds the same kind of chooser for video,
 * without an output Uri.
 */
package calsadex.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.XPermissionUtil;

import java.io.File;

public class WebViewUtils {
	private static final String TAG = "WebViewUtils";
	public static Intent getImageChooserIntent(Context context) {
		// A null context yields null instead of an intent, so the caller must check the result
		// before starting an activity.
		if (context == null) {
			return null;
		}
		Intent camera = null;
		// Create the document storage Intent
		Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
		fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
		// 设置多选
		fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		fileIntent.setType("image/*");

		// Create camera captured image file path and name
		if (XPermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
			final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Getting the output Uri creates the capture file on API 24 and above, even when the
			// camera entry is then left out.
			Uri capturedImageURI = getCaptureImageOutputUri(context);
			// The camera entry is added only if some activity handles image capture and an output
			// Uri was obtained.
			if (captureIntent.resolveActivity(context.getPackageManager()) != null
					&& capturedImageURI != null) {
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageURI);
				camera = captureIntent;
			}
		}

		final Intent chooserIntent = Intent.createChooser(fileIntent, "选择打开方式");
		// 如果camera为null 则不允许拍照
		if (camera != null) {
			// EXTRA_INITIAL_INTENTS lists the camera beside the apps that answer the GET_CONTENT
			// intent.
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
		}
		return chooserIntent;
	}
	public static Uri getCaptureImageOutputUri(Context context) {
		// From API 24 (N), sharing a file Uri with another app throws FileUriExposedException, so
		// a FileProvider content Uri is used instead. The manifest must declare a provider with
		// the authority package name plus .fileProvider that covers the Pictures directory, or
		// getUriForFile throws.
		Uri outputFileUri = null;
		// 针对android 7.0，需要通过FileProvider封装过的路径，提供给外部调用
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			/*
			* 通过FileProvider创建一个content类型的Uri
			* */
			outputFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", saveFileName(context));
		} else {
			File cacheDir = context.getExternalCacheDir();
			if (cacheDir != null) {
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				// Below API 24 the Uri points into the external cache directory, or stays null
				// when that directory is unavailable, and the fixed file name means each capture
				// replaces the previous one.
				outputFileUri = Uri.fromFile(new File(cacheDir.getPath(), "pickImageResult.jpg"));
			}
		}
		return outputFileUri;
	}


	/**
	 * Makes pickImageResult.jpg in the app's external Pictures directory. createNewFile leaves an
	 * existing file alone, and an I/O failure is only printed while the File object is still
	 * returned.
	 */
	public static File  saveFileName(Context context){
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File file = null;
		try {
			file = new File(dir + "/pickImageResult.jpg");//自定义文件名称
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * Passes the chosen or captured image uris to filePathCallback.
	 * 
	 * @param data
	 */
	public static void handleImageChooserActivityResult(ValueCallback<Uri[]> filePathCallback, Uri cameraPhotoUri, int resultCode, Intent data) {
		// With no callback, nothing is reported and the method returns at once.
		if(filePathCallback == null) {
			return;
		}

		Uri[] results = null;
		// Check that the response is a good one
		// handle selected file(s).
		if (resultCode != Activity.RESULT_OK) {
			// Any result other than RESULT_OK is reported as null, which the WebView takes as a
			// cancelled choice.
			KLog.i(TAG, "ProgressWebView handleActivityResult resultCode " + resultCode);
			 filePathCallback.onReceiveValue(null);
			return;
		}
		
		// A RESULT_OK with no data intent is treated as a camera capture written to
		// cameraPhotoUri, and null is reported when that Uri is null.
		if (data == null) {
			KLog.i(TAG, "ProgressWebView handleActivityResult cameraPhotoUri " + cameraPhotoUri);
			// If there is not data, then we may have taken a photo
			if (cameraPhotoUri != null) {
				results = new Uri[] { cameraPhotoUri };
			}
			filePathCallback.onReceiveValue(results);
		}else{
			int clipCount = 0;
			// 取得从文件选择器中选取的文件(ClipData)
			ClipData clipData = data.getClipData();
			// Several picked files arrive in ClipData, and each item's Uri is copied in order.
			if (clipData != null) {
				clipCount = clipData.getItemCount();
				results = new Uri[clipCount];
				for (int i = 0; i < clipCount; i++) {
					ClipData.Item item = clipData.getItemAt(i);
					results[i] = item.getUri();
				}
			}
			// With no ClipData, or an empty one, parseResult reads the single Uri from the intent
			// and may return null. For example, one picked image gives clipData null and clipCount
			// 0, so the result comes from here.
			if (clipCount <= 0) {
				results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
			}
			KLog.i(TAG, "ProgressWebView handleActivityResult resultUri " + (results == null ? "null" : results.length)
					+ " clipData " + (clipData == null ? "null" : clipCount));
			filePathCallback.onReceiveValue(results);
		}
	}
	
	/**
	 * Offers a single-choice video picker, and because the capture entry carries no output Uri,
	 * the recording app decides where the video is stored.
	 */
	public static Intent createChooserIntent(Context context) {
		// Create the document storage Intent
		Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
		fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
		
		// VIDEO
		fileIntent.setType("video/*");
		Intent camera = null;
		// The video camera entry depends only on holding the camera permission.
		if (XPermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
			camera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		}

		final Intent chooserIntent = Intent.createChooser(fileIntent, "选择打开方式");
		// 如果camera为null 则不允许录像
		if (camera != null) {
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { camera });
		}
		return chooserIntent;
	}
}
