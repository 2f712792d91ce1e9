/*
 * Carries a user ID, a mobile number and a code.
 */
package com.beldetor.business.dto.user;

public class UserMobileUpdateRequest {
    private int userID;
    /**
     * mobile and code are strings that stay null if unset, and this class does not check that both
     * are present.
     */
    private String mobile;
    private String code;

    public UserMobileUpdateRequest() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
