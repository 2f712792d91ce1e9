// Stand-in for the dingpaas SDK (request and answer models of the Aliyun RoomPaaS interaction
// service, which can't run here): a room's detail as handed to the room components once the room is
// entered.
package com.alibaba.dingpaas.room;

public class RoomDetail {

    public RoomInfo roomInfo;
}
