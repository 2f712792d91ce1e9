package com.aliyun.auiappserver.bus;

import java.io.Serializable;

/**
 * 描述：直播组件的登录用户（SDKCWUserUtils 以 JSON 保存）
 */
public class SDKCWAccount implements Serializable {

    private int userID;
    private String sessionID;

    public SDKCWAccount() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
