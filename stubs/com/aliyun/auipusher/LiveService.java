// Stand-in for the Aliyun AUI pusher SDK (camera capture and stream push to a live server, which
// can't run here): a room's live service, giving the room's pusher.
package com.aliyun.auipusher;

public class LiveService {

    private final LivePusherService pusherService = new LivePusherService();

    public LivePusherService getPusherService() {
        return pusherService;
    }
}
