/*
 * Carries an int operation type and an int user ID, together with a code key string and a code
 * string.
 */
package com.beldetor.business.dto.user;

public class CWUserValidateAndSendCodeParam {
    /**
     * operateType defaults to 0 and accepts any int value.
     */
    private int operateType;
    private int userID;
    /**
     * codeKey and code are set independently and either may be null; this class does not tie one
     * to the other.
     */
    private String codeKey;
    private String code;

    public CWUserValidateAndSendCodeParam() {
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
