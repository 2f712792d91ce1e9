/*
 * Carries a user ID, a login user ID and an int confirmation flag.
 */
package com.beldetor.business.dto.user;

public class CWUserCancelRequest {
    private int userID;
    private int loginUserID;
    /**
     * isConfirm is an int, not a boolean, so any integer can be set; the two user IDs are separate
     * fields, and nothing here requires them to match.
     */
    private int isConfirm;

    public CWUserCancelRequest() {
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(int loginUserID) {
        this.loginUserID = loginUserID;
    }
}
