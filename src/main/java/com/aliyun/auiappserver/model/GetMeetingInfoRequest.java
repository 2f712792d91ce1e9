/*
 * Carries only a room ID string, and Jackson skips unknown JSON keys when it parses this class.
 */
package com.aliyun.auiappserver.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 创建（查询）会议时请求
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMeetingInfoRequest {

    public String roomId; // 会议房间ID
}
