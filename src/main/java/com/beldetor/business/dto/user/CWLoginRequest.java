package com.beldetor.business.dto.user;

public class CWLoginRequest {
    private String password;
    private String newPassword;

    public CWLoginRequest() {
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
