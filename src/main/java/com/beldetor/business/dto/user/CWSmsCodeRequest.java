/*
 * Carries a code purpose number and an optional target mobile number for a verification code
 * request.
 */
package com.beldetor.business.dto.user;

/**
 * 安全验证码请求：type 为验证码用途(4 原手机号，5 新手机号，8 修改密码...)，mobile 为空时发送到当前用户手机
 */
public class CWSmsCodeRequest {
    /**
     * An unset type reads 0, and nothing here restricts it to the documented purpose values.
     */
    private int type;
    private String mobile;

    public CWSmsCodeRequest() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
