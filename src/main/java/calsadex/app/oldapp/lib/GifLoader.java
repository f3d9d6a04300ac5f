/*
 * Decodes GIFs from file paths or raw resources on a single background thread and reports the
 * frame lists to listeners. Requests are keyed by the path, or by the resource id as a string.
 * Listeners are registered and notified inside runnables passed to IPHandlerProxy.runOnUIThread,
 * while the decode runs as a ThreadPool task. Only the first request for a key starts a decode;
 * later ones join it. On success or failure the key's whole entry is removed and every listener it
 * returns is called, so the next request for that key starts a new decode.
 */
package calsadex.app.oldapp.lib;

import android.content.res.Resources;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载gif
 *
 */
public class GifLoader {

	public static GifLoader instance = null;

	/**
	 * Lazily creates the single loader. The second null check, inside the class lock, stops two
	 * threads that both saw null from each building an instance.
	 */
	public static GifLoader getInstance() {
		if (instance == null) {
			synchronized (GifLoader.class) {
				if (instance == null)
					instance = new GifLoader();
			}
		}
		return instance;
	}

	/**
	 * Holds pending requests: an entry is added when a load is requested and removed when its
	 * result is reported, and remove(key) returns the list of listeners to call.
	 */
	private OMMap<String, GifLoadListener> gifLoadListenerMap;

	private ThreadPool threadPool;

	private GifLoader() {
		gifLoadListenerMap = new OMMap<>();
        // With one worker thread, decodes run one after another in the order they were requested.
        threadPool = new ThreadPool(1);
	}

	/**
	 * 加载gif 文件
	 *
	 * @param filePath
	 * @param gifLoadListener
	 */
	public void loadGif(final String filePath, final GifLoadListener gifLoadListener) {
        IPHandlerProxy.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // An existing key means a decode for it is already queued or running, so this
                // listener only joins it; a new key starts a decode.
                if (gifLoadListenerMap.containsKey(filePath)) {
                    gifLoadListenerMap.put(filePath, gifLoadListener);
                } else {
                    gifLoadListenerMap.put(filePath, gifLoadListener);
                    GifLoader.this.load(filePath);
                }
            }
        });

	}

	/**
	 * 加载gif 资源文件
	 *
	 * @param resources
	 * @param res
	 * @param gifLoadListener
	 */
	public void loadGif(final Resources resources, final int res, final GifLoadListener gifLoadListener) {
        IPHandlerProxy.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Resource ids share the map with file paths through their decimal string, so id
                // 42 is keyed as "42".
                if (gifLoadListenerMap.containsKey(String.valueOf(res))) {
                    gifLoadListenerMap.put(String.valueOf(res), gifLoadListener);
                } else {
                    gifLoadListenerMap.put(String.valueOf(res), gifLoadListener);
                    GifLoader.this.load(resources, res);
                }
            }
        });
	}

	/**
	 * 取消加载
	 * 
	 * @param filePath
	 * @param gifLoadListener
	 */
	public void cancle(final String filePath, final GifLoadListener gifLoadListener) {
		IPHandlerProxy.runOnUIThread(new Runnable() {
			@Override
			public void run() {
				// Takes only this listener out of the path's entry. A decode that is already
				// running is not stopped, and other listeners for the same path are still
				// notified.
				gifLoadListenerMap.remove(filePath, gifLoadListener);
			}
		});
	}

	private void load(final String filePath) {
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. If the key is gone by the time the task starts, the
                // file is never opened or decoded.
                if (gifLoadListenerMap.containsKey(filePath)) {
                    InputStream in = null;

                    try {
                        in = new FileInputStream(filePath);
                        GifDecode gif = new GifDecode();
                        int status = gif.read(in);
                        // Any status other than STATUS_OK from GifDecode.read is reported as an error.
                        if (status == GifDecode.STATUS_OK) {
                            ArrayList<GifDecode.GifFrame> gifSources = new ArrayList<GifDecode.GifFrame>();
                            // Copies each decoded frame into a new list in index order; that list
                            // is what every listener receives.
                            int count = gif.getFrameCount();
                            for (int i = 0; i < count; i++) {
                                GifDecode.GifFrame frame = gif.getGifFrame(i);
                                gifSources.add(frame);
                            }
                            onFinish(filePath, gifSources);
                        } else {
                            onError(filePath);
                        }

                    } catch (Throwable t) {
                        // Any throwable during opening or decoding is reported as an error, so the
                        // waiting listeners still get a callback.
                        onError(filePath);
                        t.printStackTrace();
                    } finally {
                        // The stream is closed whether decoding succeeded or failed; a failure to
                        // close is only logged.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
	}

	private void load(final Resources resources, final int res) {
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                // Same flow as the file variant, except that it reads the raw resource stream and
                // uses the id's string as the key throughout.
                if (gifLoadListenerMap.containsKey(String.valueOf(res))) {
                    InputStream in = null;

                    try {
                        in = resources.openRawResource(res);
                        GifDecode gif = new GifDecode();
                        int status = gif.read(in);
                        if (status == GifDecode.STATUS_OK) {
                            ArrayList<GifDecode.GifFrame> gifSources = new ArrayList<GifDecode.GifFrame>();
                            int count = gif.getFrameCount();
                            for (int i = 0; i < count; i++) {
                                GifDecode.GifFrame frame = gif.getGifFrame(i);
                                gifSources.add(frame);
                            }
                            onFinish(String.valueOf(res), gifSources);
                        } else {
                            onError(String.valueOf(res));
                        }

                    } catch (Throwable t) {
                        onError(String.valueOf(res));
                        t.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

    }

	public void onFinish(final String filePath, final ArrayList<GifDecode.GifFrame> gif) {
        IPHandlerProxy.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The whole entry is removed before the listeners are called, so a later request
                // for the same key starts a new decode instead of joining one that has finished.
                List<GifLoadListener> listeners = gifLoadListenerMap.remove(filePath);
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onFinish(filePath, gif);
                    }
                }
            }
        });
	}

	public void onError(final String filePath) {
        IPHandlerProxy.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Same hand-off as onFinish, but each listener receives only the key.
                List<GifLoadListener> listeners = gifLoadListenerMap.remove(filePath);
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onError(filePath);
                    }
                }
            }
        });
	}

	/**
	 * Both callbacks come from a runnable passed to IPHandlerProxy.runOnUIThread, with the same
	 * key that the request used.
	 */
	public interface GifLoadListener {
		void onFinish(String filePath, ArrayList<GifDecode.GifFrame> gif);

		void onError(String filePath);
	}
}
