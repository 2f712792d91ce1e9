// Stand-in for the Aliyun VOD player SDK (a player of videos served by the Aliyun VOD service,
// which can't run here): told whether a switch of the video quality worked.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnChangeQualityListener {

    void onChangeQualitySuccess(String finalQuality);

    void onChangeQualityFail(int code, String msg);
}
