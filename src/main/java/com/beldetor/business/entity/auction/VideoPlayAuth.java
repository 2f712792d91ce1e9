/*
 * Holds the play auth string together with a nested VideoMeta object that carries a cover URL and
 * a video id, and both levels are plain properties.
 */
package com.beldetor.business.entity.auction;

/**
 * 视频播放凭证
 * <p>
 * - PlayAuth: 播放凭证
 * - VideoMeta: 视频信息
 */
public class VideoPlayAuth {
    private String playAuth;
    /**
     * This stays null until setVideoMeta runs, so calling getVideoMeta().getVideoId() on an object
     * whose metadata was never set throws a NullPointerException.
     */
    private VideoMeta videoMeta;

    public VideoPlayAuth() {
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public VideoMeta getVideoMeta() {
        return videoMeta;
    }

    public void setVideoMeta(VideoMeta videoMeta) {
        this.videoMeta = videoMeta;
    }

    /**
     * 视频信息
     * <p>
     * - CoverURL: 封面地址
     * - VideoId: 视频ID
     */
    public static class VideoMeta {
        /**
         * coverURL and videoId are independent strings; VideoMeta is static, so it needs no
         * enclosing VideoPlayAuth instance and can be built on its own.
         */
        private String coverURL;
        private String videoId;

        public VideoMeta() {
        }

        public String getCoverURL() {
            return coverURL;
        }

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
