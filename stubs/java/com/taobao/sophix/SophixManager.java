// Stand-in for the Sophix hot-fix SDK's manager (com.taobao.sophix.SophixManager), a vendor SDK
// that no registry serves. There is no patch server here: queryAndLoadNewPatch reports "no update"
// (code 6) to the app's status stub, on the main thread after the call returns, and no patch is
// ever loaded.
package com.taobao.sophix;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusStub;

import java.util.ArrayList;
import java.util.List;

public final class SophixManager {

    private static final String TAG = "SophixManager";
    /** Status code for "the server has no newer patch", as the app's stub reads it. */
    private static final int CODE_NO_UPDATE = 6;
    private static final int MODE_QUERY = 1;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    /**
     * The version, keys, tags and log flags are stored and never read again, unlike the library,
     * which sends them to its patch server when it queries for a patch.
     */
    private String appVersion;
    private String appId;
    private String appSecret;
    private String rsaKey;
    private final List<String> tags = new ArrayList<>();
    private boolean enableDebug;
    private boolean fullLog;
    private PatchLoadStatusStub statusStub;
    private boolean initialized;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public synchronized SophixManager setContext(Application application) {
        this.context = application;
        return this;
    }

    public synchronized SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public synchronized SophixManager setSecretMetaData(String appId, String appSecret, String rsaKey) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.rsaKey = rsaKey;
        return this;
    }

    public synchronized SophixManager setTags(List<String> tags) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
        return this;
    }

    public synchronized SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public synchronized SophixManager setEnableFullLog() {
        this.fullLog = true;
        return this;
    }

    public synchronized SophixManager setPatchLoadStatusStub(PatchLoadStatusStub stub) {
        this.statusStub = stub;
        return this;
    }

    /** Starts the loader. No patch has ever been downloaded on this device, so none is loaded. */
    public synchronized void initialize() {
        if (context == null) {
            throw new IllegalStateException("setContext must be called before initialize");
        }
        initialized = true;
    }

    /** Asks for a newer patch: the answer is always "no update". */
    public void queryAndLoadNewPatch() {
        final PatchLoadStatusStub stub;
        synchronized (this) {
            if (!initialized) {
                Log.w(TAG, "queryAndLoadNewPatch before initialize: ignored");
                return;
            }
            stub = statusStub;
        }
        if (stub == null) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                stub.onLoad(MODE_QUERY, CODE_NO_UPDATE, "no update", 0);
            }
        };
        Looper main = Looper.getMainLooper();
        if (main == null) {
            report.run();
        } else {
            new Handler(main).post(report);
        }
    }

    /** Ends this process so that a loaded patch takes effect on the next start. */
    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
