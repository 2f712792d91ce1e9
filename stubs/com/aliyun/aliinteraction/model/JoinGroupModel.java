// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): the payload of a "member joined the group" message, with the group's statistics.
package com.aliyun.aliinteraction.model;

public class JoinGroupModel {

    public Statistics statistics;

    public static class Statistics {

        public Integer uv;
    }
}
