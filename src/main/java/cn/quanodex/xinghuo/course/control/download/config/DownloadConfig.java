/*
 * Holds the download engine's settings as static fields: fixed constants such as buffer size,
 * intent actions, file name defaults and log switches, plus tunable limits (queue size, concurrent
 * tasks, retries, redirects, retry delays) and the queue strategy. Besides direct assignment to
 * the public fields, the tunables can be set through Builder. Its setters record values on the
 * builder, and build() runs the private constructor, which copies them into the statics. Each
 * build therefore overwrites the global settings for every reader, writing defaults for any setter
 * not called. MAX_RETRY_EXPIREDS is outside the builder and keeps its value.
 */
package cn.quanodex.xinghuo.course.control.download.config;

import cn.quanodex.xinghuo.course.control.download.queue.DownloadStrategy;
import cn.quanodex.xinghuo.course.control.download.queue.FIFODownloadStrategy;

public final class DownloadConfig {

	public static final String TAG = "DownloadManager";
	private static final boolean LOCAL_LOGV = false;
	/**
	 * Always false because of the trailing && false, which also forces LOGVV to false.
	 */
	private static final boolean LOCAL_LOGVV = LOCAL_LOGV && false;
	/**
	 * False while LOCAL_LOGV is false; short-circuit evaluation means Log.isLoggable is never
	 * called.
	 */
	public static final boolean LOGV = LOCAL_LOGV && android.util.Log.isLoggable(TAG, android.util.Log.VERBOSE);
	public static final boolean LOGVV = LOCAL_LOGVV && LOGV;
	/** LOG用 */
	public static final boolean LOGX = false;
	public static final String FILENAME_SEQUENCE_SEPARATOR = "-";
	/** 临时文件扩展名 */
	public static String TEMP_FILE_EXTENTION = ".keysharetmp";
	public static final String DEFAULT_DL_SUBDIR = "/download";

	/**
	 * 总共可以放在下载队列里面的最大任务量，再多的就放在不可选中的下载区里面了 TODO 配置
	 */
	public static int MAX_DOWNLOADS = 1000;
	/**
	 * 最大的下载任务量
	 */
	public static int MAX_DOWNLOAD_TASKS = 3;
	/**
	 * 最大重试次数
	 */
	public static int MAX_RETRIES = 5;
	/**
	 * 最大过期的重试次数
	 */
	public static int MAX_RETRY_EXPIREDS = 10;
	/**
	 * 最小的重试等待时间
	 */
	public static int MIN_RETRY_AFTER = 30; // 30s
	/**
	 * 最大重试等待时间
	 */
	public static int MAX_RETRY_AFTER = 24 * 60 * 60; // 24h
	/**
	 * 最大重定向次数
	 */
	public static int MAX_REDIRECTS = 5;
	/**
	 * 首次重试延迟时间
	 */
	public static int RETRY_FIRST_DELAY = 30;
	public static final int BUFFER_SIZE = 4096;
	/**
	 * 1024 * 1024 * 100 = 104857600, a 100 MiB margin; the product is computed in int and fits
	 * before widening to long.
	 */
	public static long AVAILABLE_BYTES_MARGIN = 1024 * 1024 * 100;
	public static final long MIN_PROGRESS_TIME = 1500;
	/**
	 * 20 * 1024 = 20480.
	 */
	public static final int MIN_PROGRESS_STEP = 20 * 1024;
	public static final String KEY＿ID = "ID";
	public static final String ACTION_LIST = "android.intent.action.DOWNLOAD_LIST";
	public static final String ACTION_OPEN = "android.intent.action.DOWNLOAD_OPEN";
	public static final String ACTION_HIDE = "android.intent.action.DOWNLOAD_HIDE";
	public static final String ACTION_RETRY = "android.intent.action.DOWNLOAD_WAKEUP";
	public static final String DEFAULT_DL_FILENAME = "downloadfile";
	public static final String DEFAULT_DL_HTML_EXTENSION = ".html";
	public static final String DEFAULT_DL_TEXT_EXTENSION = ".txt";
	public static final String DEFAULT_DL_BINARY_EXTENSION = ".bin";
	public static final String RETRY_AFTER_X_REDIRECT_COUNT = "method";
	public static final String ETAG = "etag";
	public static final String FAILED_CONNECTIONS = "numfailed";
	public static final String ACTION_NOTIFICATION_CLICK = "download.ACTION_NOTIFICATION_CLICK";
	public static final String ACTION_DOWNLOAD_JUST_SUCCESS = "download.ACTION_DOWNLOAD_JUST_SUCCESS";
	public static final String ACTION_NOTIFICATION_SUCCESS_REMOVE = "download.ACTION_NOTIFICATION_SUCCESS_REMOVE";

	public static final String MIMETYPE_APK = "application/vnd.android.package";

	public static final String DEFAULT_USER_AGENT = "AndroidDownloadManager";
	// 用于清理
	public static final String RECOVERY_DIRECTORY = "recovery";
	public static final String KNOWN_SPURIOUS_FILENAME = "lost+found";

	/**
	 * download策略
	 */
	private static DownloadStrategy DOWNLOAD_STRATEGY = new FIFODownloadStrategy();

	/**
	 * The constructed object has no state of its own; its only effect is this copy into the shared
	 * static fields.
	 */
	private DownloadConfig(Builder builder) {
		MAX_DOWNLOADS = builder.MAX_DOWNLOADS;
		MAX_DOWNLOAD_TASKS = builder.MAX_DOWNLOAD_TASKS;
		MAX_RETRIES = builder.MAX_RETRIES;
		MIN_RETRY_AFTER = builder.MIN_RETRY_AFTER;
		MAX_RETRY_AFTER = builder.MAX_RETRY_AFTER;
		MAX_REDIRECTS = builder.MAX_REDIRECTS;
		RETRY_FIRST_DELAY = builder.RETRY_FIRST_DELAY;
		DOWNLOAD_STRATEGY = builder.DOWNLOAD_STRATEGY_UTIL;
	}

	/**
	 * Returns whichever strategy the last build() installed, or the FIFO default if build() was
	 * never called.
	 */
	public static DownloadStrategy getDownloadStrategy() {
		return DOWNLOAD_STRATEGY;
	}

	/**
	 * Each setter returns the builder so calls can be chained before build().
	 */
	public static class Builder {
		/**
		 * 总共可以放在下载队列里面的最大任务量，再多的就放在不可选中的下载区里面了 TODO 配置
		 */
		private int MAX_DOWNLOADS = 1000;
		/**
		 * 最大的下载任务量
		 */
		private int MAX_DOWNLOAD_TASKS = 3;
		/**
		 * 最大重试次数
		 */
		private int MAX_RETRIES = 5;
		/**
		 * 最小的重试等待时间
		 */
		private int MIN_RETRY_AFTER = 30; // 30s
		/**
		 * 最大重试等待时间
		 */
		private int MAX_RETRY_AFTER = 24 * 60 * 60; // 24h
		/**
		 * 最大重定向次数
		 */
		private int MAX_REDIRECTS = 5;
		/**
		 * 首次重试延迟时间
		 */
		private int RETRY_FIRST_DELAY = 30;
		/**
		 * download策略
		 */
		private DownloadStrategy DOWNLOAD_STRATEGY_UTIL = new FIFODownloadStrategy();

		/**
		 * 总共可以放在下载队列里面的最大任务量，再多的就放在不可选中的下载区里面了 TODO 配置
		 */
		public Builder setMaxDownloads(int maxDownloads) {
			this.MAX_DOWNLOADS = maxDownloads;
			return this;
		}

		/**
		 * 最大的下载任务量
		 */
		public Builder setMaxDownloadTasks(int maxDownloadTasks) {
			this.MAX_DOWNLOAD_TASKS = maxDownloadTasks;
			return this;
		}

		/**
		 * 最大重试次数
		 */
		public Builder setMaxRetries(int maxRetries) {
			this.MAX_RETRIES = maxRetries;
			return this;
		}

		/**
		 * 最小的重试等待时间
		 */
		public Builder setMinRetryAfter(int minRetryAfter) {
			this.MIN_RETRY_AFTER = minRetryAfter;
			return this;
		}

		/**
		 * 最大重试等待时间
		 */
		public Builder setMaxRetryAfter(int maxRetryAfter) {
			this.MAX_RETRY_AFTER = maxRetryAfter;
			return this;
		}

		/**
		 * 最大重定向次数
		 */
		public Builder setMaxRedirects(int maxRedirects) {
			this.MAX_REDIRECTS = maxRedirects;
			return this;
		}

		/**
		 * 首次重试延迟时间
		 */
		public Builder setRetryFirstDelay(int retryFirstDelay) {
			this.RETRY_FIRST_DELAY = retryFirstDelay;
			return this;
		}

		/**
		 * download策略
		 */
		public Builder setDownloadStrategyUtil(DownloadStrategy downloadStrategyUtil) {
			this.DOWNLOAD_STRATEGY_UTIL = downloadStrategyUtil;
			return this;
		}

		/**
		 * Every call creates a new DownloadConfig and so reapplies all of this builder's values
		 * globally.
		 */
		public DownloadConfig build() {
			return new DownloadConfig(this);
		}
	}// builder

}
