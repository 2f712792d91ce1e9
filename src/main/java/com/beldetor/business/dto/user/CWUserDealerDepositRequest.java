/*
 * Has no fields, only a no-argument constructor, so it carries nothing beyond its type.
 */
package com.beldetor.business.dto.user;

public class CWUserDealerDepositRequest {

    public CWUserDealerDepositRequest() {
    }
}
