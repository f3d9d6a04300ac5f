// Stand-in for the Sophix hot-fix SDK's patch status listener, a vendor SDK that no registry
// serves. The app passes a lambda to SophixManager.setPatchLoadStatusStub; the codes it checks are
// 1 (patch loaded), 12 (patch loaded, restart needed) and 6 (no update).
package com.taobao.sophix.listener;

public interface PatchLoadStatusStub {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
