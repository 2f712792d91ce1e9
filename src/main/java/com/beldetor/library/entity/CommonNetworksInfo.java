/*
 * Carries the shared request parameters as text, one field per parameter; getCommonNetworksInfo
 * fills every field from the current account, the device and saved settings. All values are
 * Strings, numbers included, so a logged-out user shows as "0" or an empty string in the id fields
 * rather than null.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * 请求公共参数
 */
public class CommonNetworksInfo implements Serializable {
    private String sessionId;
    private String requestGroupID;
    /**
     * Always "3" when filled by getCommonNetworksInfo, which uses the REQUEST_SOURCE constant.
     */
    private String requestSource;
    private String clientInstitutionID;
    private String loginUserID;
    private String clientIP;
    /**
     * Filled from the platform's ANDROID_ID secure setting.
     */
    private String endDeviceNumber;
    /**
     * Filled from the saved "UserSelectCitiesName" preference, not from any location lookup.
     */
    private String address;
    /**
     * Set to the app's package name.
     */
    private String bundleID;

    public CommonNetworksInfo() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRequestGroupID() {
        return requestGroupID;
    }

    public void setRequestGroupID(String requestGroupID) {
        this.requestGroupID = requestGroupID;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public String getClientInstitutionID() {
        return clientInstitutionID;
    }

    public void setClientInstitutionID(String clientInstitutionID) {
        this.clientInstitutionID = clientInstitutionID;
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getEndDeviceNumber() {
        return endDeviceNumber;
    }

    public void setEndDeviceNumber(String endDeviceNumber) {
        this.endDeviceNumber = endDeviceNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBundleID() {
        return bundleID;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }
}
