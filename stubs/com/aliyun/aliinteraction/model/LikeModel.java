// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): the payload of a like message, the room's like count.
package com.aliyun.aliinteraction.model;

public class LikeModel {

    public Integer likeCount;
}
