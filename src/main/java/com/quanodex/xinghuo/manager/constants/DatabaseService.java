/*
 * Keeps one DatabaseHelper for the app, acquired through ORMLite's OpenHelperManager in onCreate
 * and released in onDestroy. Both methods run under one lock, so the null check and the acquire or
 * release happen together. getHelper reads without the lock and returns null before onCreate or
 * after onDestroy.
 */
package com.quanodex.xinghuo.manager.constants;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据库操作接口 注意：如果在application中使用，请务必在onDestroy中调用onDestroy，如果没有这样使用请在其他地方调用该接口
 * 
 */
public enum DatabaseService {
	/**
	 * singleton instance
	 */
	INSTANCE;
	private DatabaseHelper databaseHelper = null;
	private Lock lock = new ReentrantLock();

	public void onCreate(Context context) {
		lock.lock();
		try {
			if (this.databaseHelper == null) {
				this.databaseHelper = OpenHelperManager.getHelper(context,
						DatabaseHelper.class);
			}
		} finally {
			lock.unlock();
		}
	}

	public void onDestroy() {
		lock.lock();
		try {
			if (this.databaseHelper != null) {
				OpenHelperManager.releaseHelper();
				this.databaseHelper = null;
			}
		} finally {
			lock.unlock();
		}
	}

	public DatabaseHelper getHelper() {
		return this.databaseHelper;
	}

}
