// Stand-in for the Aliyun standard live-room SDK (a live-room service that can't run here): how the
// floating live window looks (its border colour).
package com.aliyun.standard.liveroom.lib.floatwindow;

public class FloatWindowConfig {

    public int borderColor;
}
