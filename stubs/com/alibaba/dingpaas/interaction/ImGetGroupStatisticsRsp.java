// Stand-in for the dingpaas SDK (request and answer models of the Aliyun RoomPaaS interaction
// service, which can't run here): an IM group's statistics (viewers, likes, whether everyone is
// muted), handed to the room components with the "GetGroupStatisticsSuccess" event.
package com.alibaba.dingpaas.interaction;

public class ImGetGroupStatisticsRsp {

    public int uv;
    public int likeCount;
    public boolean isMuteAll;
}
