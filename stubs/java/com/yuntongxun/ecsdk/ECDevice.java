// Stand-in for the Yuntongxun IM SDK's device entry (com.yuntongxun.ecsdk.ECDevice), a vendor SDK
// that no registry serves: the account logged in on this device, and the group manager, which keeps
// its groups in memory.
package com.yuntongxun.ecsdk;

public final class ECDevice {

    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    private static final ECGroupManager GROUP_MANAGER = new ECGroupManager();
    private static volatile String account;

    private ECDevice() {
    }

    public static ECGroupManager getECGroupManager() {
        return GROUP_MANAGER;
    }

    /** Logs an IM account in on this device; null logs it out. */
    public static void login(String imAccount) {
        account = imAccount;
    }

    /** The account logged in, or null. */
    public static String getAccount() {
        return account;
    }
}
