/*
 * Maps negative API error codes to fixed messages. valueOf(int) finds the entry by a linear search
 * over the declared constants.
 */
package com.beldetor.library.constant;

/**
 * 接口返回的错误码(code小于0)
 */
public enum ErrorCode {
    UNKNOWN(-1, "未知错误"),
    CWNetErrorCodeServerException(-2, "服务器异常"),
    CWNetErrorCodeSignatureFailure(-3, "签名失败"),
    CWNetErrorCodeSessionExpired(-4, "会话已失效，请重新登录"),
    CWNetErrorCodeDataCheckException(-5, "数据检查异常");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 根据错误码查找，未定义时返回null
     */
    public static ErrorCode valueOf(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        // Any code not listed, including zero and positive codes, yields null, so the result must
        // be checked before getMessage is called.
        return null;
    }
}
