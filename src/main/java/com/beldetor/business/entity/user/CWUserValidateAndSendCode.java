/*
 * Carries a code key and a mobile number as plain Strings, null until set, with no format or
 * length checks on either.
 */
package com.beldetor.business.entity.user;

/**
 * 描述：手机用于老用户升级为正式用户，需要校验号码与发送验证码
 */
public class CWUserValidateAndSendCode {
    private String codeKey;	// 校验码
    private String mobile;	// 提现用户的手机号，号码要与注册手机保持一致

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
