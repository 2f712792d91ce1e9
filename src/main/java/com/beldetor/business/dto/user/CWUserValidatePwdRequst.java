/*
 * Carries a user ID, an int isSmsCode flag and a password string.
 */
package com.beldetor.business.dto.user;

public class CWUserValidatePwdRequst {
    private int userID;
    /**
     * isSmsCode is an int rather than a boolean, so values other than 0 and 1 can be set; when
     * unset it reads 0.
     */
    private int isSmsCode;
    private String password;

    public CWUserValidatePwdRequst() {
    }

    public int getIsSmsCode() {
        return isSmsCode;
    }

    public void setIsSmsCode(int isSmsCode) {
        this.isSmsCode = isSmsCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
