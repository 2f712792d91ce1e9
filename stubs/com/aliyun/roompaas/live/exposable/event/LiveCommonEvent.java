// Stand-in for the Aliyun RoomPaaS SDK (a live-room service that can't run here): a live started or
// stopped (it carries nothing the app reads).
package com.aliyun.roompaas.live.exposable.event;

public class LiveCommonEvent {
}
