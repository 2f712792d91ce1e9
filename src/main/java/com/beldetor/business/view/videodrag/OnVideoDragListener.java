/*
 * Callback for joining or closing a room by its id.
 */
package com.beldetor.business.view.videodrag;

public interface OnVideoDragListener {

    void onJoinRoom(String roomId);

    void onCloseRoom(String roomId);
}
