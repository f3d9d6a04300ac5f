/*
 * A QR-scanning host supplies crop bounds, a Handler and a capture flag, and receives the decoded
 * text.
 */
package com.zbar.lib;

import android.os.Handler;

public interface QRContentI {
	boolean isNeedCapture();// 二维码获取和显示的逻辑
	void handleDecode(String resultString);// 二维码获取和显示的逻辑

	int getX();

	int getY();

	int getCropWidth();

	int getCropHeight();

	Handler getHandler();
}
