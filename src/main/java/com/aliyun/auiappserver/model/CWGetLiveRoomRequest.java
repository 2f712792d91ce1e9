/*
 * Carries the live ID and user ID used to look up one live room.
 */
package com.aliyun.auiappserver.model;

public class CWGetLiveRoomRequest {
    public String liveID;
    public String userId;
}
