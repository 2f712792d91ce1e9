/*
 * Has only a no-argument constructor and no fields, so it carries no data.
 */
package com.beldetor.business.dto.user;

public class CWUserFindPasswordUpdateRequest {

    public CWUserFindPasswordUpdateRequest() {
    }
}
