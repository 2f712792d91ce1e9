/*
 * Carries one String user ID; no checks are made, so null or empty values pass through unchanged.
 */
package com.beldetor.business.dto;

public class UserIdRequest {
    private String userId;

    public UserIdRequest() {
    }

    public UserIdRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
