// Stand-in for the Yuntongxun IM SDK's device entry (com.yuntongxun.ecsdk.ECDevice), a vendor SDK
// that no registry serves. Only the group manager is called; it keeps its groups in memory.
package com.yuntongxun.ecsdk;

public final class ECDevice {

    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    private static final ECGroupManager GROUP_MANAGER = new ECGroupManager();

    private ECDevice() {
    }

    public static ECGroupManager getECGroupManager() {
        return GROUP_MANAGER;
    }
}
