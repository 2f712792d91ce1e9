/*
 * Carries a user ID, a verification code and the new password for a password change.
 */
package com.beldetor.business.dto.user;

public class CWDealerChangePasswordRequest {
    private int userID;
    private String code;
    /**
     * The new password is kept as the caller's String exactly as set, and no length or format rule
     * is enforced here.
     */
    private String newPassword;

    public CWDealerChangePasswordRequest() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
