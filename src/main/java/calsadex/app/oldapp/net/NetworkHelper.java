/*
 * Tracks the device's Wi-Fi and mobile connection state as bit flags and tells attached listeners
 * when Wi-Fi state changes. onCreate gives the shared instance a context and registers a broadcast
 * receiver; get throws until then, and onDestroy unregisters it and clears the context. Each state
 * query rebuilds netState in checkNetworkInfo under a lock, which also wakes threads blocked in
 * waitNetworkReady. A Wi-Fi network-state broadcast triggers a rebuild and dispatches a
 * NetworkEvent with the new flags. The static helpers read the state or the network name without
 * registration.
 */
package calsadex.app.oldapp.net;

import android.accounts.NetworkErrorException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import calsadex.app.oldapp.events.Listener;
import calsadex.app.oldapp.events.ListenerContext;
import calsadex.app.utils.StringUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NetworkHelper {
	/**
	 * The flags are distinct bits (0, 1, 4, 8, 16), so netState can hold several at once; for
	 * example, Wi-Fi connected while mobile is connecting gives 4|16 = 20.
	 */
	public static final short NET_NOTCONNECT = 0;
	public static final short NET_MOBILE = 1;
	public static final short NET_WIFI = 4;
	public static final short NET_CONNECTING = 16;
	public static final short NET_SUSPENDED = 8;
	public static final long DELAY_START_UPDATES = 35000;
	private Context context;
	/**
	 * wifi地址
	 */
	private String wifeIpAddress = "";
	/**
	 * 当前有效网络
	 */
	private short netState = NET_NOTCONNECT;
	private ConnectionChangeReceiver wifiWatcher;
	private ListenerContext listeners = new ListenerContext();
	private Lock lock = new ReentrantLock();
	/**
	 * Paired with lock; waitNetworkReady sleeps on it, and each state refresh signals it.
	 */
	private Condition condition = lock.newCondition();

	NetworkHelper() {
	}

	/**
	 * Only a call made while no context is set has any effect; later calls are ignored until
	 * onDestroy clears it. The receiver is registered only when the Wi-Fi service exists.
	 */
	public static synchronized void onCreate(Context context) {
		if (NetworkHelperSingleTon.INSTANCE.helper.context == null) {
			NetworkHelper helper = NetworkHelperSingleTon.INSTANCE.helper;
			helper.context = context;
			WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiMgr != null) {
				helper.RegisterWifiWatcher();

			}
		}
	}

	/**
	 * 取IP地址
	 */
	public String getIpAddress() {
		// When no address is stored, scans every interface and joins each address that is neither
		// link-local nor loopback, each followed by a newline; two such addresses give two lines.
		if (StringUtils.isBlank(wifeIpAddress)) {
			try {
				String strIpAddress = "";
				Enumeration<NetworkInterface> interfaces = NetworkInterface
						.getNetworkInterfaces();
				while (interfaces.hasMoreElements()) {
				NetworkInterface intf = interfaces.nextElement();
				Enumeration<InetAddress> enumAddress = intf.getInetAddresses();
				while (enumAddress.hasMoreElements()) {
					InetAddress inetAddress = enumAddress.nextElement();
					if (!inetAddress.isLinkLocalAddress()
							&& !inetAddress.isLoopbackAddress()) {
						strIpAddress += inetAddress.getHostAddress() + "\n";
					}
				}
				}
				return strIpAddress;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return wifeIpAddress;
	}

	private static String intToIp(int i) {

		return (i >> 24 & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 8) & 0xFF)
				+ "." + (i & 0xFF);
	}

	public synchronized void onDestroy() {

		if (context != null) {
			UnregisterWifiWatcher();

			context = null;
		}
	}

	/**
	 * Throws before onCreate and again after onDestroy, since both leave the context null.
	 */
	public static synchronized NetworkHelper get() {

		if (NetworkHelperSingleTon.INSTANCE.helper.context != null) {
			return NetworkHelperSingleTon.INSTANCE.helper;
		} else {
			throw new RuntimeException("not regist");

		}

	}

	/**
	 * The name of the network in use: the wifi's SSID on wifi, else the mobile operator's name;
	 * "" when there is none.
	 */
	public static String getAirtelName(Context context) {
		// getNetWorkState returns one flag, so this test is true only when the active network is
		// Wi-Fi.
		if ((getNetWorkState(context) & NET_WIFI) == NET_WIFI) {
			WifiManager wifiMgr = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiMgr != null && wifiMgr.getConnectionInfo() != null
					&& wifiMgr.getConnectionInfo().getSSID() != null) {
				// The SSID comes back wrapped in double quotes, and every quote is removed.
				return wifiMgr.getConnectionInfo().getSSID().replace("\"", "");
			}
			return "";
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service or operator name both give "".
		String name = tm == null ? null : tm.getNetworkOperatorName();
		return name == null ? "" : name;
	}

	/**
	 * The current state flags (NET_WIFI, NET_MOBILE, NET_NOTCONNECT), read from the system at
	 * once; needs no onCreate.
	 */
	public static short getNetWorkState(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMan == null ? null : conMan.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NET_NOTCONNECT;
		}
		// Any connected active network that is not Wi-Fi is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
	}

	/**
	 * 判别WIFI是否生效
	 */
	public boolean isWifiConnected() {
		this.checkNetworkInfo();
		return (netState & NET_WIFI) == NET_WIFI;
	}

	/**
	 * 判别移动网络是否生效 2g,3g,4g
	 */
	public boolean isMobileConnected() {
		checkNetworkInfo();
		return (netState & NET_MOBILE) == NET_MOBILE;
	}

	/**
	 * 是否已连接 (wifi 或移动网络)
	 */
	public boolean isConnected() {
		// Each of the two calls refreshes the state again.
		return (this.isWifiConnected() || this.isMobileConnected());
	}

	/**
	 * 是否已断开
	 */
	public boolean isDisconnected() {
		this.checkNetworkInfo();
		// Disconnected means no flag at all, so a state that is only CONNECTING (16) or SUSPENDED
		// (8) does not count.
		return 0 == this.netState;
	}

	/**
	 * 是否正在连接
	 */
	public boolean isConnecting() {
		checkNetworkInfo();
		// 正在连接
		if ((netState & NET_CONNECTING) == NET_CONNECTING) {
			// This re-reads the state. netState 17 (mobile|connecting) gives false; netState 20
			// (wifi|connecting) has no mobile bit, so it gives true.
			if (isMobileConnected() && isConnected()) { // mobile connecting
														// finished.
														// wifi finished first.
														// still valid.

				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * 注册
	 */
	public boolean attach(Listener listener) {
		return this.listeners.attach(listener);

	}

	public boolean detach(Listener listener) {
		return this.listeners.detach(listener);

	}

	/**
	 * 等待到某一网络状态可用
	 * 
	 * @throws InterruptedException
	 * @throws NetworkErrorException
	 */
	public void waitNetworkReady(short waitState, long timeoutMs)
			throws InterruptedException, NetworkErrorException {
		// The lock is reentrant, so checkNetworkInfo can take it again through isDisconnected and
		// testState callers.
		lock.lock();
		try {
			// Fails at once when no flag is set, so waiting only starts from a state that has some
			// flag.
			if (this.isDisconnected()) {
				throw new NetworkErrorException("disconnected");
			}
			if (testState(waitState)) {
				return;
			}

			// Waits for at most timeoutMs in total; netState only changes if another thread runs
			// checkNetworkInfo, which signals all waiters.
			long nanos = TimeUnit.MILLISECONDS.toNanos(timeoutMs);
			// awaitNanos returns the time left, so a timeoutMs of zero or less skips waiting and
			// goes straight to the final check.
			while (!testState(waitState) && nanos > 0) {
				nanos = condition.awaitNanos(nanos); // may spurious
														// wakeup.
			}
			// Hands a wakeup on to one other waiting thread before the final test.
			condition.signal();

			if (testState(waitState)) {
				return;
			}
			throw new NetworkErrorException("waiting state flag timeout.");
		} finally {
			lock.unlock();
		}

	}

	/**
	 * 判别网络状态
	 */
	private boolean testState(short waitState) {
		// A positive mask matches any shared bit: waitState 5 (mobile|wifi) matches netState 4.
		// Zero or less needs an exact match.
		if (waitState > 0) {
			if ((this.netState & waitState) > 0) {
				return true;
			}
		} else if (this.netState == waitState) {
			return true;
		}
		return false;
	}

	/**
	 * 取当前可用网络状态
	 * 
	 */
	private void checkNetworkInfo() {
		lock.lock();
		try {
			ConnectivityManager conMan = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Starts again from zero and ORs in the flags for both networks. DISCONNECTED, UNKNOWN
			// and other states add nothing, and the context set by onCreate is needed here.
			netState = NET_NOTCONNECT;
			// 判别wifi
			NetworkInfo.State state = NetworkInfo.State.UNKNOWN;
			NetworkInfo wifiInfo = conMan
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo == null) {
				// Missing info counts as UNKNOWN, which matches no case below.
				state = NetworkInfo.State.UNKNOWN;
			} else {
				state = wifiInfo.getState();
			}
			switch (state) {
			case CONNECTED:
				netState |= NET_WIFI;
				break;
			case CONNECTING:
				netState |= NET_CONNECTING;

				break;
			case SUSPENDED:
				netState |= NET_SUSPENDED;
				break;
			}

			// 判别移动网络
			NetworkInfo mobileInfo = conMan
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo == null) {
				state = NetworkInfo.State.UNKNOWN;
			} else {
				state = mobileInfo.getState();
			}
			switch (state) {
			case CONNECTED:
				netState |= NET_MOBILE;
				break;
			case CONNECTING:
				netState |= NET_CONNECTING;
				break;
			case SUSPENDED:
				netState |= NET_SUSPENDED;
				break;

			}
			condition.signalAll();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Reuses an existing receiver object. Four Wi-Fi actions are registered, but onReceive acts
	 * only on NETWORK_STATE_CHANGED_ACTION.
	 */
	private void RegisterWifiWatcher() {
		if (wifiWatcher == null) {
			wifiWatcher = new ConnectionChangeReceiver();
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter
				.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

		context.registerReceiver(wifiWatcher, intentFilter);

	}

	private void UnregisterWifiWatcher() {
		// Clearing the field lets a later onCreate register a fresh receiver.
		if (wifiWatcher != null) {
			context.unregisterReceiver(wifiWatcher);
			wifiWatcher = null;
		}
	}

	private class ConnectionChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				String actionString = intent.getAction();
				// Other actions are ignored, and any exception while refreshing or dispatching is
				// caught so the broadcast returns normally.
				if (actionString
						.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {// wifi网络状态变化
					NetworkHelper.this.checkNetworkInfo();
					// The flags are read right after the refresh; dispatch runs listeners on the
					// context's pool, not on the broadcast thread.
					NetworkHelper.this.listeners.dispatch(new NetworkEvent(
							NetworkHelper.this.netState));
				}

			} catch (Exception e) {
			}
		}
	}
}
