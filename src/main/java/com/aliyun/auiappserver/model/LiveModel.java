package com.aliyun.auiappserver.model;

import java.io.Serializable;

/**
 * 直播间信息: 标题, 扩展信息 (JSON 字符串), 统计数据.
 */
public class LiveModel implements Serializable {

    public String title;

    public String extendsInfo;

    public Metrics metrics;

    public LiveModel() {
    }

    /**
     * 直播间统计: 观看人数 uv, 点赞数 likeCount.
     */
    public static class Metrics implements Serializable {

        public Integer uv;

        public Integer likeCount;

        public Metrics() {
        }
    }
}
