// Stand-in for the Aliyun VOD player SDK (a player of videos served by the Aliyun VOD service,
// which can't run here): whether the player shows in its place on the page or full screen.
package com.aliyun.player.aliyunplayerbase.util;

public enum AliyunScreenMode {

    Small,
    Full
}
