// Stand-in for the Sophix hot-fix SDK (not served by any registry; patches come from its servers):
// told how loading a patch went.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
