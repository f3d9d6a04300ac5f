/*
 * Streams a URL's content into a file over HttpURLConnection, reporting whole-percent progress
 * through an optional callback. start checks its inputs, connects, logs the response headers, then
 * copies in 1024-byte chunks. It closes the file, the stream and the connection in nested finally
 * blocks, so each is released even if an earlier close throws.
 */
package com.quanodex.xinghuo.manager.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class Downloader {
	private static final String TAG = "com.quanodex.xinghuo.manager.utils.Downloader";
	private String url;
	private File file;
	private final int BUFFER_SIZE = 1024;
	private IProgress iProgress;

	public Downloader(String url, File file) {
		this.url = url;
		this.file = file;
	}

	public Downloader(String url, File file, IProgress iProgress) {
		this.url = url;
		this.file = file;
		this.iProgress = iProgress;
	}

	/**
	 * Returns false without any network access for an empty url or a null file. Errors while
	 * connecting or copying propagate as exceptions; the method returns true once the stream ends.
	 */
	public boolean start() throws MalformedURLException, FileNotFoundException, Exception {
		if (TextUtils.isEmpty(url)) {
			Log.e(TAG, "url cannot be null");
			return false;
		}
		if (file == null) {
			Log.e(TAG, "file cannot be null");
			return false;
		}
		URL urll = new URL(url);
		HttpURLConnection urlConnection = (HttpURLConnection) urll.openConnection();
		urlConnection.connect();
		// Byte length reported by the response; it is the divisor for the percentage.
		int fileLength = urlConnection.getContentLength();
		Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
		Log.i(TAG, new StringBuffer().append("down url:").append(urll).toString());
		for (String key : headerFields.keySet()) {
			Log.i(TAG, new StringBuffer().append("header info:").append(key).append(":").append(headerFields.get(key)).toString());
		}
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			inputStream = urlConnection.getInputStream();
			fileOutputStream = new FileOutputStream(file);
			int readLength = 0;
			int totalCount = 0;
			int lastProcess = 0;
			byte[] buffer = new byte[BUFFER_SIZE];
			while (readLength != -1) {
				readLength = inputStream.read(buffer);
				totalCount += readLength;
				// Example: 512000 of 1024000 bytes gives 50. The callback fires only when the
				// percentage rises by at least one point.
				int process = (int) ((float) totalCount / fileLength * 100);
				if (process >= lastProcess + 1) {
					lastProcess = process;
					if (iProgress != null) {
						iProgress.onProgress(lastProcess);
					}
				}
				// The last read returns -1 and ends the loop; only positive counts are written.
				if (readLength > 0) {
					fileOutputStream.write(buffer, 0, readLength);
				}
			}
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} finally {
					urlConnection.disconnect();
				}
			}
		}
		return true;
	}

	public interface IProgress {
		public void onProgress(int value);
	}
}
