// Stand-in for the Aliyun AUI pusher SDK (camera capture and stream push to a live server, which
// can't run here): the anchor's pusher. It remembers the settings the room changes (push muted,
// camera open or closed, front or back camera, preview and push mirroring); there is no camera or
// stream behind it.
package com.aliyun.auipusher;

public class LivePusherService {

    private boolean mutePush;
    private boolean cameraOpen = true;
    private boolean frontCamera = true;
    private boolean previewMirror;
    private boolean pushMirror;

    public void setMutePush(boolean mute) {
        mutePush = mute;
    }

    public void openCamera() {
        cameraOpen = true;
    }

    public void closeCamera() {
        cameraOpen = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
    }

    public void setPushMirror(boolean mirror) {
        pushMirror = mirror;
    }
}
