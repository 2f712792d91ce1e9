// Stand-in for the dingpaas SDK (request and answer models of the Aliyun RoomPaaS interaction
// service, which can't run here): a live's detail (its anchor's nickname).
package com.alibaba.dingpaas.scenelive;

public class SceneGetLiveDetailRsp {

    public String anchorNick;
}
