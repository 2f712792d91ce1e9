/*
 * Holds an authorization URL and an int authStatus. authStatus defaults to 0, so a status of 0
 * looks the same as one that was never set.
 */
package com.beldetor.business.entity.user;

public class UserAuthGetModel {
    private String authUrl;
    private int authStatus;

    public UserAuthGetModel() {
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
