// Stand-in for the Aliyun VOD player SDK (a player of videos served by the Aliyun VOD service,
// which can't run here): the player's control bar; the app uses only its "more" button listener.
package com.aliyun.player.alivcplayerexpand.view.control;

public class ControlView {

    public interface OnShowMoreClickListener {
        void showMore();
    }
}
