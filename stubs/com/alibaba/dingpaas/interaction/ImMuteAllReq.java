// Stand-in for the dingpaas SDK (request and answer models of the Aliyun RoomPaaS interaction
// service, which can't run here): asks to mute every member of an IM group.
package com.alibaba.dingpaas.interaction;

public class ImMuteAllReq {

    public String groupId;
    public int broadCastType;
}
