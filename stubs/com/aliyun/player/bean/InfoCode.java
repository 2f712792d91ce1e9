// Stand-in for the Aliyun VOD player SDK (a player of videos served by the Aliyun VOD service,
// which can't run here): the kinds of info event a player reports.
package com.aliyun.player.bean;

public enum InfoCode {

    AutoPlayStart,
    BufferedPosition,
    CurrentPosition
}
