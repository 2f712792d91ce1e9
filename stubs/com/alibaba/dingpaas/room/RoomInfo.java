// Stand-in for the dingpaas SDK (request and answer models of the Aliyun RoomPaaS interaction
// service, which can't run here): the room part of RoomDetail (its viewer count).
package com.alibaba.dingpaas.room;

public class RoomInfo {

    public int uv;
}
