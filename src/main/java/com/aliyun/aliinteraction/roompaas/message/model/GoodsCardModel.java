/*
 * Serializable goods-card message, registered under message type 12000, that carries its payload
 * as one string.
 */
package com.aliyun.aliinteraction.roompaas.message.model;

import com.aliyun.aliinteraction.roompaas.message.annotation.MessageType;

import java.io.Serializable;

/**
 * 商品卡片
 */
@MessageType(12000)
public class GoodsCardModel implements Serializable {
    public String data;
}
