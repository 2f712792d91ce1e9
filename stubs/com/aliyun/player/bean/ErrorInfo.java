// Stand-in for the Aliyun VOD player SDK (a player of videos served by the Aliyun VOD service,
// which can't run here): a playback error (the app reads nothing from it).
package com.aliyun.player.bean;

public class ErrorInfo {
}
