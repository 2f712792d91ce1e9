package com.beldetor.business.dto.user;

public class CWPersonalAuthAppInfoRequest {
    private int groupId;
    private int appId;
    private String appSecret;

    public CWPersonalAuthAppInfoRequest() {
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
