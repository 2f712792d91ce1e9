/*
 * Empty request type with no fields, only a no-argument constructor.
 */
package com.beldetor.business.util.login.dto;

public class CWOneKeyDealerLoginRequest {

    public CWOneKeyDealerLoginRequest() {
    }
}
