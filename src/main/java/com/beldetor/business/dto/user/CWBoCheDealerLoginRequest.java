/*
 * Carries a login token string for a dealer login; the class stores it without any check.
 */
package com.beldetor.business.dto.user;

public class CWBoCheDealerLoginRequest {
    private String loginToken;

    public CWBoCheDealerLoginRequest() {
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
