/*
 * Carries a user ID together with a current password and a new password.
 */
package com.beldetor.business.dto.user;

public class CWLoginRequest {
    private int userID;
    private String password;
    /**
     * newPassword is an independent field; nothing here compares it with password or requires it
     * to be set, so it can stay null.
     */
    private String newPassword;

    public CWLoginRequest() {
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
