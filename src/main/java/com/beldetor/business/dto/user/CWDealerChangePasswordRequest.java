package com.beldetor.business.dto.user;

public class CWDealerChangePasswordRequest {
    private String code;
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
}
