/*
 * Carries one string named token, null until setToken is called, and nothing else.
 */
package com.beldetor.business.entity.user;

public class CWDealerAgreeGoBoChe {
    private String token;

    public CWDealerAgreeGoBoChe() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
