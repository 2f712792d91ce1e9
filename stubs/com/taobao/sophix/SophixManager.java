// Stand-in for the Sophix hot-fix SDK (not served by any registry; patches come from its servers):
// there is no patch server here, so initialize() and queryAndLoadNewPatch() load nothing and report
// CODE_NO_PATCH (on the main thread, after the call returns) to the status listener.
package com.taobao.sophix;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    public static final int MODE_LOAD = 0;
    public static final int MODE_QUERY = 1;
    /** No patch was found (neither on the phone nor on the server). */
    public static final int CODE_NO_PATCH = 6;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private boolean enableDebug;
    private boolean enableFullLog;
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application context) {
        this.context = context;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.enableDebug = enableDebug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        this.enableFullLog = true;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /** Loads the patch kept on the phone; there never is one. */
    public void initialize() {
        report(MODE_LOAD);
    }

    /** Asks the server for a new patch; there is no server, so there is none. */
    public void queryAndLoadNewPatch() {
        report(MODE_QUERY);
    }

    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }

    private void report(final int mode) {
        final PatchLoadStatusListener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                current.onLoad(mode, CODE_NO_PATCH, "no patch (app version " + appVersion + ")", 0));
    }
}
