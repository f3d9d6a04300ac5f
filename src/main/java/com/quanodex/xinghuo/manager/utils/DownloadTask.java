/*
 * Downloads an app-update APK on a background thread while showing progress in a custom-layout
 * notification, then installs it. onPreExecute builds and posts the notification. doInBackground
 * names the file and runs a Downloader whose progress callbacks pass through publishProgress to
 * updateProgress on the UI thread. onPostExecute tells the optional listener the result, then
 * installs the file or writes an error text. The notification fields and apkFile are set in
 * earlier steps and read in later ones, so the code depends on AsyncTask's fixed step order.
 */
package com.quanodex.xinghuo.manager.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CheckAppVersionResult;
import com.quanodex.xinghuo.manager.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;

import calsadex.app.utils.os.JoyeEnvironment;

public class DownloadTask extends AsyncTask<CheckAppVersionResult, Integer, Boolean> {
	/**
	 * A fixed id makes each update replace the same notification and lets cancel remove it.
	 */
	private static final int NOTIFY_ID = 0;
	private RemoteViews remoteView;
	private Context context;
	private final String FILE_SUFFIX = ".apk";
	private Downloader downloader;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private File apkFile;
	private FinishListener finishListener;

	public DownloadTask(Context context) {
		this.context = context;
	}

	public DownloadTask(Context context,FinishListener finishListener) {
		this.context = context;
		this.finishListener = finishListener;
	}

	public FinishListener getFinishListener() {
		return finishListener;
	}

	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		initNotification();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		int progress = values[0].intValue();// 进度
		updateProgress(progress);
	}

	@Override
	protected Boolean doInBackground(CheckAppVersionResult... params) {
		FileManager fileManager = FileManager.get();
		File dirFile = fileManager.getUpdateFile();

		//取出包名
		String packageName = JoyeEnvironment.Instance.getPackageName();

		apkFile = new File(dirFile, new StringBuffer(packageName).append("_").append(params[0].getVersion()).append(FILE_SUFFIX).toString());

		String url = params[0].getDownloadUrl();

		downloader = new Downloader(url, apkFile, new Downloader.IProgress() {
			@Override
			public void onProgress(int value) {
				publishProgress(value);
			}
		});
		boolean result = false;
		// Every exception is logged and leaves result false, so failures reach onPostExecute as
		// false.
		try {
			result = downloader.start();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// The listener is told the result before installation starts.
		if(finishListener != null){
			finishListener.onFinish(result);
		}
		if (result) {
			// The notification is removed only after a successful download; on failure it is left
			// in place.
			CommonUtil.installApk(context, apkFile);
			mNotificationManager.cancel(NOTIFY_ID);
		} else {
			mNotification.contentView.setTextViewText(R.id.tv_progress, context.getString(R.string.download_err));
		}
	}

	/**
	 * Receives whole percentages from 0 to 100 and re-posts the notification under the same id.
	 */
	private void updateProgress(int progress) {
		RemoteViews contentView = mNotification.contentView;
		contentView.setTextViewText(R.id.tv_progress, new StringBuffer(String.valueOf(progress)).append("%").toString());
		contentView.setProgressBar(R.id.progressbar, 100, progress, false);
		mNotificationManager.notify(NOTIFY_ID, mNotification);
		VdsAgent.onNotify(mNotificationManager,NOTIFY_ID, mNotification);
	}

	/**
	 * Must run before any progress update, because updateProgress and onPostExecute use
	 * mNotification and mNotificationManager.
	 */
	private void initNotification() {
		remoteView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
		remoteView.setTextViewText(R.id.name, context.getString(R.string.apk_is_downloading));
		remoteView.setTextViewText(R.id.tv_progress, new StringBuffer(String.valueOf(0)).append(context.getString(R.string.percent)).toString());
		remoteView.setProgressBar(R.id.progressbar, 100, 0, false);
		// 实例化notification
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.xinghuo_icon_big)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.xinghuo_icon_big))
				.setTicker(context.getString(R.string.start_download))
				.setWhen(System.currentTimeMillis())
				.setContent(remoteView).build();
		mNotificationManager.notify(NOTIFY_ID, mNotification);
		VdsAgent.onNotify(mNotificationManager,NOTIFY_ID, mNotification);
	}

	/**
	 * isSuccess is the value that doInBackground returned.
	 */
	public interface FinishListener{
		public void onFinish(boolean isSuccess);
	}
}
