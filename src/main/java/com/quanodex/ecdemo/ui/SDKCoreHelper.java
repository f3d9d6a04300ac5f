/*
 * Holds a static connect state that init sets and logout clears, beside a singleton with no state
 * of its own. init reads the account from the current user, logs in when it is present and records
 * the client user. It broadcasts ACTION_SDK_CONNECT in either case, so receivers read
 * getConnectState to learn the outcome.
 */
package com.quanodex.ecdemo.ui;

import android.content.Context;
import android.content.Intent;

import com.quanodex.ecdemo.common.CCPAppManager;
import com.quanodex.ecdemo.common.ClientUser;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.yuntongxun.ecsdk.ECDevice;

/**
 * The IM connection of this device: init logs the user's IM account in (and tells the chat
 * screens with the SDK-connect broadcast), logout logs it out.
 */
public class SDKCoreHelper {

    public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";

    private static final SDKCoreHelper INSTANCE = new SDKCoreHelper();
    private static ECDevice.ECConnectState connectState;

    private SDKCoreHelper() {
    }

    public static SDKCoreHelper getInstance() {
        return INSTANCE;
    }

    /** Null before the first init. */
    public static ECDevice.ECConnectState getConnectState() {
        return connectState;
    }

    /** Logs the current user's IM account in; fails when the user has none. */
    public static void init(Context context) {
        String account = AppHelper.getIUser().getCcpAccount();
        // With a null or empty account there is no login call and the state is CONNECT_FAILED, but
        // the broadcast below is still sent.
        if (account == null || account.isEmpty()) {
            connectState = ECDevice.ECConnectState.CONNECT_FAILED;
        } else {
            ECDevice.login(account);
            CCPAppManager.setClientUser(new ClientUser(account));
            connectState = ECDevice.ECConnectState.CONNECT_SUCCESS;
        }
        context.sendBroadcast(new Intent(ACTION_SDK_CONNECT));
    }

    public static void logout() {
        // Resets the state to null, the same as before the first init.
        ECDevice.login(null);
        connectState = null;
    }
}
