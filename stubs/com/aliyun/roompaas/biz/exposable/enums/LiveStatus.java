// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): the state of a
// live that the room components show (not yet started, ended).
package com.aliyun.roompaas.biz.exposable.enums;

public enum LiveStatus {

    NOT_START,
    END
}
