/*
 * Single-field request body; liveRoomID is an Integer and stays null until it is set.
 */
package com.aliyun.auiappserver.model;

/**
 * 描述：获取直播间推送商品
 * - LiveRoomID:直播间id
 */
public class CWLiveRoomExposureProductRequest {

    private Integer liveRoomID;

    public Integer getLiveRoomID() {
        return liveRoomID;
    }

    public void setLiveRoomID(Integer liveRoomID) {
        this.liveRoomID = liveRoomID;
    }

}
