// Stand-in for the Aliyun interaction SDK (the live-room IM and room service, which can't run
// here): the state of a live that the room components show (not yet started, ended).
package com.aliyun.aliinteraction.common.biz.exposable.enums;

public enum LiveStatus {

    NOT_START,
    END
}
