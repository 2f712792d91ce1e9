// Stand-in for the dingpaas SDK (request and answer models of the Aliyun RoomPaaS interaction
// service, which can't run here): the answer to ImCancelMuteAllReq (it carries nothing the app
// reads).
package com.alibaba.dingpaas.interaction;

public class ImCancelMuteAllRsp {
}
