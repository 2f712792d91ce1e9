package com.aliyun.aliinteraction.roompaas.message.model;

import com.aliyun.aliinteraction.roompaas.message.annotation.MessageType;

import java.io.Serializable;

/**
 * 挂断连麦
 */
@MessageType(13000)
public class BreakLinkMicModel implements Serializable {
}
