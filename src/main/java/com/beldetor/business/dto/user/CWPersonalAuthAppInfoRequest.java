/*
 * Holds a group ID, an app ID and an app secret string.
 */
package com.beldetor.business.dto.user;

public class CWPersonalAuthAppInfoRequest {
    /**
     * Both IDs are boxed Integers and stay null until set, so code that reads them must handle
     * null before unboxing.
     */
    private Integer groupId;
    private Integer appId;
    private String appSecret;

    public CWPersonalAuthAppInfoRequest() {
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
