/*
 * Carries a login token string and an int login institution ID.
 */
package com.beldetor.business.dto.user;

public class CWOneKeyDealerLoginRequest {
    private String loginToken;
    /**
     * The institution ID is a primitive int, so a request that never sets it carries 0.
     */
    private int loginInstitutionID;

    public CWOneKeyDealerLoginRequest() {
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getLoginInstitutionID() {
        return loginInstitutionID;
    }

    public void setLoginInstitutionID(int loginInstitutionID) {
        this.loginInstitutionID = loginInstitutionID;
    }
}
