// Stand-in for the Aliyun VOD player SDK (a player of videos served by the Aliyun VOD service,
// which can't run here): a VOD video to play, named by its id and a play authorisation, with its
// cover picture.
package com.aliyun.player.source;

public class VidAuth {

    private String vid;
    private String playAuth;
    private String coverPath;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
