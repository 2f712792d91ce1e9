// Stand-in for the dingpaas SDK (request and answer models of the Aliyun RoomPaaS interaction
// service, which can't run here): asks to lift the mute of every member of an IM group.
package com.alibaba.dingpaas.interaction;

public class ImCancelMuteAllReq {

    public String groupId;
    public int broadCastType;
}
