/*
 * Carries one video ID string, which is null until set and passed through unchanged.
 */
package com.beldetor.business.dto.auction;

public class GetVideoPlayAuthRequest {
    private String videoId;

    public GetVideoPlayAuthRequest() {
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
