// Stand-in for the Aliyun VOD player SDK (a player of videos served by the Aliyun VOD service,
// which can't run here): told when playback is stopped.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnStoppedListener {

    void onStop();
}
