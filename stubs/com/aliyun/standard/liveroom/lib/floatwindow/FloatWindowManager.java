// Stand-in for the Aliyun standard live-room SDK (a live-room service that can't run here): the
// floating live window. The SDK's live-room page shows it (on the "show_float_window" event); the
// stand-in page (LiveRoomActivity) shows none, so no floating window is ever showing.
package com.aliyun.standard.liveroom.lib.floatwindow;

public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    public static FloatWindowManager instance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return false;
    }
}
