/*
 * Delivers messages on the main looper to a listener held only through a weak reference, so the
 * handler does not keep the listener alive.
 */
package calsadex.app.oldapp.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程handler
 * 
 */
public class IPHandler extends Handler {
	private WeakReference<HandlerMessageListener> mHandlerMessageListenerReference;

	public IPHandler(HandlerMessageListener handlerMessageListener) {
		super(Looper.getMainLooper());
		mHandlerMessageListenerReference = new WeakReference<IPHandler.HandlerMessageListener>(
				handlerMessageListener);
	}

	@Override
	public void handleMessage(Message msg) {
		// Once the listener has been garbage collected, incoming messages are dropped.
		HandlerMessageListener l = mHandlerMessageListenerReference.get();
		if (l != null) {
			l.handleMessage(msg);
		}
	}

	/**
	 * 主线程传递过来的消息
	 * 
	 *
	 */
	public interface HandlerMessageListener {

		void handleMessage(Message msg);
	}

}
