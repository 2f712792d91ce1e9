package com.beldetor.business.dto.auction;

public class GetVideoPlayAuthRequest {
    private int videoId;

    public GetVideoPlayAuthRequest() {
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
