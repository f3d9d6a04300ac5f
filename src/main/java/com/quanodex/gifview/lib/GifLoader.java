/*
 * Decodes GIF images from file paths or raw resources into frame lists off the UI thread and hands
 * the result to waiting listeners on the UI thread. Each request is keyed by its path, or by its
 * resource id as a decimal string. Registering, cancelling and notifying all run through
 * runOnUIThread, while the decode runs as a task on threadPool. A request for a key that is
 * already in gifLoadListenerMap stores its listener under that key and queues no second decode.
 * onFinish or onError removes the key and calls each listener in the returned list.
 */
package com.quanodex.gifview.lib;

import calsadex.app.oldapp.lib.GifDecode;
import calsadex.app.oldapp.lib.IPHandlerProxy;
import calsadex.app.oldapp.lib.OMMap;
import calsadex.app.oldapp.lib.ThreadPool;
import android.content.res.Resources;

import calsadex.app.oldapp.lib.GifDecode.GifFrame;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifLoader {

	/**
	 * Key-to-listener storage shared by two threads: the UI thread registers, cancels and
	 * notifies, and the pool thread only checks containsKey before decoding. remove(key) yields
	 * the List of listeners stored for that key.
	 */
	private OMMap<String, GifLoadListener> gifLoadListenerMap = new OMMap<String, GifLoader.GifLoadListener>();

	private ThreadPool threadPool = new ThreadPool(1);
	public static GifLoader instance;

	private GifLoader() {
		super();
	}

	/**
	 * Creates the single loader lazily, with a second null check inside the class lock so that
	 * racing callers build only one instance.
	 */
	public static GifLoader getInstance() {
		if (instance == null) {
			synchronized (GifLoader.class) {
				if (instance == null) {
					instance = new GifLoader();
				}
			}
		}
		return instance;
	}

	public void loadGif(final String filePath, final GifLoadListener gifLoadListener) {
		IPHandlerProxy.runOnUIThread(new Runnable() {

			@Override
			public void run() {
				// A key already present means a decode is queued or running, so the new listener
				// is stored and waits for that decode's result.
				if (gifLoadListenerMap.containsKey(filePath)) {
					gifLoadListenerMap.put(filePath, gifLoadListener);
					return;
				}
				gifLoadListenerMap.put(filePath, gifLoadListener);
				load(filePath);
			}
		});
	}

	public void loadGif(final Resources res, final int resId, final GifLoadListener gifLoadListener) {

		IPHandlerProxy.runOnUIThread(new Runnable() {

			@Override
			public void run() {

				if (gifLoadListenerMap.containsKey(String.valueOf(resId))) {
					gifLoadListenerMap.put(String.valueOf(resId), gifLoadListener);
					return;
				}
				gifLoadListenerMap.put(String.valueOf(resId), gifLoadListener);
				load(res, resId);
			}
		});
	}
	
	/**
	 * Removes only this listener from the path's entry, on the UI thread; other listeners for the
	 * same path stay registered.
	 */
	public void cancle(final String filePath,final GifLoadListener gifLoadListener){
		IPHandlerProxy.runOnUIThread(new Runnable() {
			
			@Override
			public void run() {
				gifLoadListenerMap.remove(filePath,gifLoadListener);
			}
		});
	}

	private void load(final String filePath) {

		threadPool.addTask(new Runnable() {

			@Override
			public void run() {
				// Checked again on the pool thread, so a key whose entry was cleared before the
				// task ran is skipped without opening the file.
				if (!gifLoadListenerMap.containsKey(filePath)) {
					return;
				}

				InputStream ips = null;
				try {
					ips = new FileInputStream(filePath);
					GifDecode gifDecode = new GifDecode();
					int status = gifDecode.read(ips);
					// Status 0 is treated as success, and every frame index from 0 to
					// getFrameCount()-1 is copied; for example, a 3-frame GIF yields frames 0, 1
					// and 2. Any other status reports an error.
					if (status == 0) {
						ArrayList<GifFrame> gif = new ArrayList<GifDecode.GifFrame>();
						int size = gifDecode.getFrameCount();
						for (int i = 0; i < size; i++) {
							gif.add(gifDecode.getGifFrame(i));
						}
						onFinish(filePath, gif);
					} else {
						onError(filePath);
					}
				} catch (Throwable e) {
					// Any Throwable, such as a missing file or an out-of-memory error, is reported
					// to the listeners instead of ending the pool task silently.
					onError(filePath);
					e.printStackTrace();
				} finally {
					// Closing in finally releases the stream after success, a bad status or an
					// exception alike.
					if (ips != null) {
						try {
							ips.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	private void load(final Resources res, final int resId) {

		threadPool.addTask(new Runnable() {

			@Override
			public void run() {
				// Same flow as the file loader, but the stream comes from openRawResource and the
				// key is the id as a string; for example, id 7 is keyed as "7".
				if (!gifLoadListenerMap.containsKey(String.valueOf(resId))) {
					return;
				}

				InputStream ips = null;
				try {
					ips = res.openRawResource(resId);
					GifDecode gifDecode = new GifDecode();
					int status = gifDecode.read(ips);
					if (status == 0) {
						ArrayList<GifFrame> gif = new ArrayList<GifDecode.GifFrame>();
						int size = gifDecode.getFrameCount();
						for (int i = 0; i < size; i++) {
							gif.add(gifDecode.getGifFrame(i));
						}
						onFinish(String.valueOf(resId), gif);
					} else {
						onError(String.valueOf(resId));
					}
				} catch (Throwable e) {
					onError(String.valueOf(resId));
					e.printStackTrace();
				} finally {
					if (ips != null) {
						try {
							ips.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	public void onFinish(final String filePath, final ArrayList<GifFrame> gif) {
		IPHandlerProxy.runOnUIThread(new Runnable() {

			@Override
			public void run() {
				// The entry is removed before notifying, so a later loadGif for this key starts a
				// fresh decode. A null result means the key was already cleared.
				List<GifLoadListener> gifLoadListeners = gifLoadListenerMap.remove(filePath);
				if (gifLoadListeners != null) {
					for (int i = 0; i < gifLoadListeners.size(); i++) {
						GifLoadListener gifLoadListener = gifLoadListeners.get(i);
						gifLoadListener.onFinish(filePath, gif);
					}
				}
			}
		});
	}

	public void onError(final String filePath) {
		IPHandlerProxy.runOnUIThread(new Runnable() {

			@Override
			public void run() {
				List<GifLoadListener> gifLoadListeners = gifLoadListenerMap.remove(filePath);
				if (gifLoadListeners != null) {
					for (int i = 0; i < gifLoadListeners.size(); i++) {
						GifLoadListener gifLoadListener = gifLoadListeners.get(i);
						gifLoadListener.onError(filePath);
					}
				}
			}
		});
	}

	/**
	 * Both callbacks run on the UI thread. filePath is the request key, which is the resource id
	 * string for resource loads.
	 */
	public interface GifLoadListener {

		public void onFinish(String filePath, ArrayList<GifFrame> gif);

		public void onError(String filePath);
	}
}
