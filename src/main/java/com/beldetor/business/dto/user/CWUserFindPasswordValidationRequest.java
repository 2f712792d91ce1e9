/*
 * Holds both values as strings with no checks, so a code with leading zeros keeps them.
 */
package com.beldetor.business.dto.user;

/**
 * 找回密码验证：手机号与短信验证码
 */
public class CWUserFindPasswordValidationRequest {
    /**
     * Either field stays null if its setter is never called.
     */
    private String mobile;
    private String code;

    public CWUserFindPasswordValidationRequest() {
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
}
